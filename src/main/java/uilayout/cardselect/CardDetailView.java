/*
 * Turns a selected ProfileInfo into three display strings and a summary, and clears all four when
 * given null. CardListView delivers each selection, or null, through bind on the UI thread, and
 * reset clears the view directly.
 */
package uilayout.cardselect;

import com.lanmera.MainActivity;
import com.xgame91.R;

import app.battle.BattleScene;
import app.protocol.ProfileInfo;
import uilayout.CardView;

public class CardDetailView extends CardView implements CardBindListener {
    /**
     * Three cells: the category text, the integer part of posX, and the channel label.
     */
    private String[] lines = new String[3];
    public String summary;

    public CardDetailView(int layoutId) {
        super(layoutId);
    }

    private void bindData(ProfileInfo info) {
        if (info == null) {
            for (int i = 0; i < this.lines.length; i++) {
                this.lines[i] = "";
            }
            this.summary = "";
        } else {
            String[] lines = this.lines;
            MainActivity activity = com.lanmera.GameScreen.activity;
            byte flag = info.flag;
            // flag indexes a four-entry table of string ids, so it must lie in 0 to 3; for
            // example, flag 3 yields the option_card_card text.
            lines[0] = activity.getString((new int[]{R.string.option_card_func, R.string.option_card_stuff,
                    R.string.option_card_adom, R.string.option_card_card})[flag]);
            this.lines[1] = "" + (int) info.posX;
            String[] cells = this.lines;
            byte channel = info.channel;
            // Channel values above 1 show the no-limit text, while 0 and 1 go to
            // BattleScene.getSexName.
            cells[2] = channel > 1 ? com.lanmera.GameScreen.activity.getString(R.string.sex_no_limit) : BattleScene.getSexName((int) channel);
            this.summary = info.target;
        }
    }

    @Override
    public void bind(ProfileInfo info, CardListView list) {
        bindData(info);
    }

    public void reset() {
        bindData(null);
    }
}
