package uilayout;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.ui.SpriteLoader;

/**
 * Copies the panel's fields into its views. It touches Android views, so it must run on the UI
 * thread.
 */
final class ArtificePanelRefresher implements Runnable {
    private ArtificeInfoPage panel;

    ArtificePanelRefresher(ArtificeInfoPage panel2) {
        this.panel = panel2;
    }

    @Override
    public final void run() {
        this.panel.countView.setText(String.valueOf(this.panel.itemName) + "x" + this.panel.count);
        this.panel.cardButton.setImageResource(SpriteLoader.getInstance().getSpriteResource(1, this.panel.iconIndex));
        this.panel.cardNameView.setText(this.panel.itemKey);
        // itemQty is shown as one image per decimal digit. For example, 12 adds the image for
        // '1', then the image for '2'.
        String countString = "" + this.panel.itemQty;
        int length = countString.length();
        // Clearing first keeps a second run from appending another set of digit images.
        this.panel.cardNumLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView icon = new ImageView(GameScreen.instance.activity);
            // one digit image per character, the digit drawables are consecutive resource ids
            icon.setImageResource(Integer.valueOf(countString.charAt(i) - '0').intValue() + 2130837860);
            this.panel.cardNumLayout.addView(icon);
        }
        this.panel.itemNameView.setText(this.panel.itemKey);
        // tags needs at least seven slots. Even slots take label strings and odd slots take
        // values. Every slot must be non-null for the span pass below.
        this.panel.tags[0] = ArtificeInfoPage.getString(R.string.artifice_info_2);
        this.panel.tags[1] = this.panel.itemIcon + "-" + this.panel.itemDesc;
        this.panel.tags[2] = ArtificeInfoPage.getString(R.string.artifice_info_3);
        this.panel.tags[3] = this.panel.itemExtra;
        this.panel.tags[4] = ArtificeInfoPage.getString(R.string.artifice_info_4);
        this.panel.tags[5] = this.panel.itemIcon;
        this.panel.tags[6] = ArtificeInfoPage.getString(R.string.artifice_info_5);
        StringBuffer concat = new StringBuffer();
        for (CharSequence append : this.panel.tags) {
            concat.append(append);
        }
        SpannableString text = new SpannableString(concat.toString());
        // offset tracks where each part starts in the joined text. Parts of lengths 4 and 3 get
        // spans [0,4) and [4,7).
        int offset = 0;
        for (int i2 = 0; i2 < this.panel.tags.length; i2++) {
            int color = -2163845;
            // Value parts 1, 3 and 5 keep the first color; label parts get the second.
            if (!(i2 == 1 || i2 == 3 || i2 == 5)) {
                color = -16777216;
            }
            text.setSpan(new ForegroundColorSpan(color), offset, this.panel.tags[i2].length() + offset, 33);
            offset += this.panel.tags[i2].length();
        }
        this.panel.itemDescView.setText(text);
    }
}
