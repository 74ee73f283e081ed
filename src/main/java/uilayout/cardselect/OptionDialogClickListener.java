/*
 * Opens the item filter dialog for a StoreBuyView, resets its filter and sort choices, and wires
 * the OK and cancel buttons and six check boxes. The boxes are stored on the StoreBuyView so that
 * their change listeners can reach and uncheck one another.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xgame91.R;

final class OptionDialogClickListener implements View.OnClickListener {
    private StoreBuyView owner;

    OptionDialogClickListener(StoreBuyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        StoreBuyView store = this.owner;
        RelativeLayout layout = (RelativeLayout) store.inflateLayout(R.layout.ui_select_item);
        Dialog dialog = com.lanmera.GameScreen.activity.createDialog(layout);
        dialog.show();
        // These are reset on every opening, before any box is touched, so a choice from an earlier
        // dialog does not carry over.
        store.filterMode = 0;
        store.sortMode = 1;
        ImageButton okButton = (ImageButton) layout.findViewById(R.id.ok_but);
        ImageButton cancelButton = (ImageButton) layout.findViewById(R.id.cancel_but);
        okButton.setOnClickListener(new ConfirmBuyClickListener(store, dialog));
        cancelButton.setOnClickListener(new DismissClickListener2(store, dialog));
        // Each field is replaced with this dialog's box when it opens. The pet and skill listeners
        // set filterMode 0 and 1 and uncheck the other three of the first four boxes.
        store.checkBoxOne = (CheckBox) layout.findViewById(R.id.petCheckBox);
        store.checkBoxOne.setOnCheckedChangeListener(new PetCheckChangeListener(store));
        store.checkBoxTwo = (CheckBox) layout.findViewById(R.id.skillCheckBox);
        store.checkBoxTwo.setOnCheckedChangeListener(new SkillCheckChangeListener(store));
        store.checkBoxThree = (CheckBox) layout.findViewById(R.id.oreCheckBox);
        store.checkBoxThree.setOnCheckedChangeListener(new TypeTwoCheckListener(store));
        store.checkBoxFour = (CheckBox) layout.findViewById(R.id.advanceCheckBox);
        store.checkBoxFour.setOnCheckedChangeListener(new MaxCheckListener(store));
        store.checkBoxFive = (CheckBox) layout.findViewById(R.id.descendingCheckBox);
        store.checkBoxFive.setOnCheckedChangeListener(new ModeOneCheckListener(store));
        store.checkBoxSix = (CheckBox) layout.findViewById(R.id.ascendingCheckBox);
        store.checkBoxSix.setOnCheckedChangeListener(new ModeCheckListener(store));
    }
}
