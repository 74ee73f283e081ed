/*
 * Holds a label and an index alongside the BattleScene given at construction.
 */
package app.battle;

final class SceneRef {
    private BattleScene owner;
    String label;
    int index;

    SceneRef(BattleScene owner) {
        this.owner = owner;
    }
}
