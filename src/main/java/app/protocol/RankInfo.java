/*
 * Plain holder of a rank number, score and player name.
 */
package app.protocol;

public final class RankInfo {
    public int rankNo;
    public int score;
    public String playerName;
}
