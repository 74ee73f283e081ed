/*
 * Sliding button that MenuPanel builds for its first column; the overridden o() runs the base
 * behaviour, passes the stored action code to MenuPanel.dispatchAction and reports the click to
 * the tutorial.
 */
package app.slide;

import tutorial.TutorialManager;

final class ItemButton extends MoveSprite {

    ItemButton(MenuPanel menu, int index, org.obvorio.framework.android.game.a.a.d_2 sprite, String mask,
            int row,
            int c, int x, int y, int action) {
        super(index, sprite, mask, 2, 1, 0, 0);
        this.menu = menu;
        this.actionCode = action;
    }
    private MenuPanel menu;
    private int actionCode;
    @Override
    public final void o() {
        super.o();
        MenuPanel.dispatchAction(actionCode);
        TutorialManager.getInstance().onFocusClicked(this);
    }

}
