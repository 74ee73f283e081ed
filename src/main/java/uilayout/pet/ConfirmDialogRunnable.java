/*
 * Builds and shows a confirmation dialog that cannot be cancelled. The dialog has a title, a
 * message, either a type icon with a count or a coin amount, and OK and cancel buttons. Because it
 * is a Runnable, the dialog is built only when it is run. Each button listener receives this
 * runnable together with the dialog.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.math.MathUtil;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

final class ConfirmDialogRunnable implements Runnable {
    /**
     * owner and mode are package-visible and final, unlike the other fields, and this runnable is
     * what the button listeners are given.
     */
    final PetConfigLayout owner;
    private String message;
    private int typeId;
    private int count;
    private int coin;
    private int enabledFlag;
    final int mode;

    ConfirmDialogRunnable(PetConfigLayout owner, String message, int typeId,
                          int count, int coin, int enabledFlag, int mode) {
        this.owner = owner;
        this.message = message;
        this.typeId = typeId;
        this.count = count;
        this.coin = coin;
        this.enabledFlag = enabledFlag;
        this.mode = mode;
    }

    @Override
    public final void run() {
        View root = owner.inflateLayout(R.layout.ui_second_confirm);
        View contentView = owner.inflateLayout(R.layout.ui_skill_drop);
        Dialog dialog = GameScreen.activity.createDialog(root);
        dialog.show();
        // With setCancelable(false), the back key does not close the dialog.
        dialog.setCancelable(false);

        TextView titleView = (TextView)root.findViewById(R.id.second_confirm_title);
        titleView.setText(R.string.pet_card_drop_title);

        LinearLayout contentLayout = (LinearLayout)root.findViewById(R.id.second_confirm_content_linear);
        contentLayout.removeAllViews();
        // -1 is MATCH_PARENT, so the inflated content fills the container that was just emptied.
        contentLayout.addView(contentView, new RelativeLayout.LayoutParams(-1, -1));

        LinearLayout infoLayout = (LinearLayout)contentView.findViewById(R.id.skill_drop_info_1);
        TextView coinText = (TextView)contentView.findViewById(R.id.skill_drop_info_2);
        TextView infoText = (TextView)contentView.findViewById(R.id.skill_drop_info_tips);
        ImageView iconView = (ImageView)infoLayout.findViewById(R.id.skill_drop_info_icon);
        TextView countText = (TextView)infoLayout.findViewById(R.id.skill_drop_info_num);

        infoText.setText(message);

        // A typeId of 0 or above shows CardView.getTypeIcon(typeId) with the count and hides the
        // coin text; for example, typeId 3 and count 5 show that icon beside "5". A negative
        // typeId hides the whole icon row and shows the coin string, with its placeholder replaced
        // by coin.
        if (typeId >= 0) {
            int icon = CardView.getTypeIcon(typeId);
            coinText.setVisibility(View.GONE);
            iconView.setImageResource(icon);
            countText.setText("" + count);
        } else {
            infoLayout.setVisibility(View.GONE);
            String str = GameScreen.activity.getString(R.string.pet_card_drop_coin);
            str = MathUtil.replacePlaceholder(str, "" + coin);
            coinText.setText(str);
        }

        // Only enabledFlag 1 enables OK; 0, 2 or any other value leaves it disabled, while cancel
        // is never disabled here.
        boolean enabled = enabledFlag == 1;

        ImageButton okBtn = (ImageButton)root.findViewById(R.id.second_confirm_btn_ok);
        ImageButton cancelBtn = (ImageButton)root.findViewById(R.id.second_confirm_btn_cancel);

        okBtn.setEnabled(enabled);
        okBtn.setOnClickListener(new ConfirmDialogListener2(this, dialog));
        cancelBtn.setOnClickListener(new CancelDialogListener2(this, dialog));
    }
}
