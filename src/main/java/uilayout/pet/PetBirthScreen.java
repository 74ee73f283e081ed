/*
 * Shows a pet growth screen. It copies the pets with a level above zero from the world scene,
 * builds one icon button per pet with the rank drawn as digit images, and shows the selected pet's
 * five growth values and states next to any pending new values in extraNames. Most refreshes go
 * through posted messages, and each message code chooses which of loadPets, refreshPetList,
 * selectPet, refreshPetStats and refreshRightInfo run. While extraNames is non-null, hiding opens
 * a dialog instead of closing the panel.
 */
package uilayout.pet;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.PetData;
import app.ui.SpriteLoader;
import com.xgame91.R;
import text.TextFlag;
import uilayout.CardView;
import uilayout.SelectionListener;

public final class PetBirthScreen extends CardView implements SelectionListener {
    private static String lookupText(int id) {
        return (String) com.lanmera.GameScreen.activity.getText(id);
    }

    private static PetBirthScreen instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static PetBirthScreen getInstance() {
        if (instance == null) {
            instance = new PetBirthScreen();
        }
        return instance;
    }

    /**
     * Filtered copy of the world scene's card slots, rebuilt by loadPets; its indices match
     * petButtons and selectedPetIndex.
     */
    public PetData[] pets;
    private ImageButton[] petButtons;
    /**
     * Pending new growth texts. When non-null, refreshPetStats reads indices 0 through 4, and hide
     * opens the replace dialog instead of closing.
     */
    public String[] extraNames;
    private LinearLayout petIconScroll;
    /**
     * Index into pets of the highlighted pet; it survives list rebuilds, so messages 1 and 5 can
     * reselect it.
     */
    public int selectedPetIndex;
    private int tabIndex = 0;
    private ImageButton exitButton, rebirthButton, replaceButton;
    private TextView growthText1, growthText2, growthText3, growthText4, growthText5, growthStateText1, growthStateText2, growthStateText3,
            growthStateText4, growthStateText5, growthNewText1, growthNewText2, growthNewText3, growthNewText4, growthNewText5,
            growthNewStateText1, growthNewStateText2, growthNewStateText3, growthNewStateText4, growthNewStateText5,
            rightInfoText, rightInfoCountText, rightEditText;

    public PetBirthScreen() {
        super(R.layout.pet_brith_newnew);
        loadPets();
        exitButton = (ImageButton) rootView.findViewById(R.id.eixtBut);
        rebirthButton = (ImageButton) rootView.findViewById(R.id.chongshengBut);
        replaceButton = (ImageButton) rootView.findViewById(R.id.tihuanBut);
        growthText1 = (TextView) rootView.findViewById(R.id.chengzhang1);
        growthText2 = (TextView) rootView.findViewById(R.id.chengzhang2);
        growthText3 = (TextView) rootView.findViewById(R.id.chengzhang3);
        growthText4 = (TextView) rootView.findViewById(R.id.chengzhang4);
        growthText5 = (TextView) rootView.findViewById(R.id.chengzhang5);
        growthStateText1 = (TextView) rootView.findViewById(R.id.chengzhang1_state);
        growthStateText2 = (TextView) rootView.findViewById(R.id.chengzhang2_state);
        growthStateText3 = (TextView) rootView.findViewById(R.id.chengzhang3_state);
        growthStateText4 = (TextView) rootView.findViewById(R.id.chengzhang4_state);
        growthStateText5 = (TextView) rootView.findViewById(R.id.chengzhang5_state);
        growthNewText1 = (TextView) rootView.findViewById(R.id.chengzhang1new);
        growthNewText2 = (TextView) rootView.findViewById(R.id.chengzhang2new);
        growthNewText3 = (TextView) rootView.findViewById(R.id.chengzhang3new);
        growthNewText4 = (TextView) rootView.findViewById(R.id.chengzhang4new);
        growthNewText5 = (TextView) rootView.findViewById(R.id.chengzhang5new);
        growthNewStateText1 = (TextView) rootView.findViewById(R.id.chengzhang1new_state);
        growthNewStateText2 = (TextView) rootView.findViewById(R.id.chengzhang2new_state);
        growthNewStateText3 = (TextView) rootView.findViewById(R.id.chengzhang3new_state);
        growthNewStateText4 = (TextView) rootView.findViewById(R.id.chengzhang4new_state);
        growthNewStateText5 = (TextView) rootView.findViewById(R.id.chengzhang5new_state);
        rightInfoText = (TextView) rootView.findViewById(R.id.rightinfo1);
        rightInfoCountText = (TextView) rootView.findViewById(R.id.rightinfo11);
        rightEditText = (TextView) rootView.findViewById(R.id.rightEdit1);
        // Order matters: pets must be loaded before refreshPetList builds buttons from them, and
        // selectPet needs those buttons before it can highlight index 0 and refresh the stats.
        refreshPetList();
        selectPet(0);
        refreshRightInfo();
        refreshPetStats();
        exitButton.setOnClickListener(new PetResetClickListener(this));
        rebirthButton.setOnClickListener(new SubmitClickListener(this));
        replaceButton.setOnClickListener(new PetCancelClickListener(this));
    }

    /**
     * Sums the level of every entry in battleArrayCopies[1] whose id is 1010. For example, levels
     * 1 and 2 give 3, shown as "3/1" with the title6 text, while a sum of 0 shows "0/1" with
     * title5.
     */
    private void refreshRightInfo() {
        int count = 0;
        for (int i = 0; i < com.lanmera.GameScreen.worldScene.battleArrayCopies[1].length; i++) {
            if (com.lanmera.GameScreen.worldScene.battleArrayCopies[1][i].id == 1010) {
                count += com.lanmera.GameScreen.worldScene.battleArrayCopies[1][i].level;
            }
        }
        if (count > 0) {
            rightInfoText.setText(lookupText(R.string.pet_new_title6));
        } else {
            rightInfoText.setText(lookupText(R.string.pet_new_title5));
        }
        rightInfoCountText.setText(count + "/" + 1);
    }

    /**
     * Works in two passes. The first counts pets with a level above zero so the array is sized
     * exactly; the second copies them in source order. Levels {3, 0, 1} give a two-element array
     * holding the first and third slots. If the source is null or empty, pets keeps whatever it
     * held before.
     */
    private void loadPets() {
        PetData[] source = com.lanmera.GameScreen.worldScene.cardSlots;
        if (source != null && source.length > 0) {
            int count = 0;
            for (int i = 0; i < source.length; i++) {
                if (source[i].level > 0) {
                    count++;
                }
            }
            pets = new PetData[count];
            int index = 0;
            for (int i = 0; i < source.length; i++) {
                PetData pet = source[i];
                if (pet.level > 0) {
                    pets[index] = pet;
                    index++;
                }
            }
        }
    }

    /**
     * Rebuilds the scrolling icon row from pets. petButtons is replaced by a new array, so callers
     * reselect afterwards to restore the highlight.
     */
    private void refreshPetList() {
        petIconScroll = (LinearLayout) rootView.findViewById(R.id.pet_icon_left_scroll);
        petIconScroll.removeAllViews();
        if (pets != null) {
            petButtons = new ImageButton[pets.length];
            for (int i = 0; i < pets.length; i++) {
                PetData pet = pets[i];
                View view;
                if (pet == null) {
                    view = null;
                } else {
                    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(com.lanmera.GameScreen.activity).inflate(
                            R.layout.role_train_pet_item, null);
                    short rank = pet.rank;
                    LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.pet_lv_num_layout);
                    // Worked example: rank 12 becomes "12", which adds two images, one for digit 1
                    // and then one for digit 2, at offsets 1 and 2 from the base drawable.
                    String digits = rank + "";
                    int length = digits.length();
                    for (int i1 = 0; i1 < length; i1++) {
                        ImageView view1 = new ImageView(com.lanmera.GameScreen.activity);
                        // digit images are consecutive drawables starting at the one for 0
                        view1.setImageResource(Integer.valueOf(digits.charAt(i1) - '0') + 2130837849);
                        layout1.addView(view1);
                    }
                    layout.setClickable(true);
                    view = layout;
                }
                petButtons[i] = (ImageButton) view.findViewById(R.id.pet_item);
                petButtons[i].setImageResource(SpriteLoader.getInstance().getSpriteResource(1, pets[i].iconId));
                // Each listener is built with the loop index i, which matches this button's
                // position in pets and petButtons.
                petButtons[i].setOnClickListener(new ItemClickListener(this, i));
                petIconScroll.addView(view);
            }
        }
    }

    @Override
    public final void onShown() {
        // Selects the first pet at once, then posts message 5 so that loading, rebuilding and
        // reselecting run in onMessageReceived.
        super.onShown();
        selectPet(0);
        Message message = new Message();
        message.what = 5;
        postMessage(message);
    }

    @Override
    public final void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        // Message codes: 5 does a full reload, 0 only rebuilds the list, 1 also reselects the
        // current pet, 2 reloads and refreshes the stats, 6 refreshes the right-hand count and 3
        // closes the panel.
        switch (message.what) {
            case 5:
                loadPets();
                refreshRightInfo();
                refreshPetList();
                selectPet(selectedPetIndex);
                break;
            case 0:
                loadPets();
                refreshPetList();
                break;
            case 1:
                loadPets();
                refreshPetList();
                selectPet(selectedPetIndex);
                break;
            case 2:
                // Case 2 continues into case 6, so it also runs refreshRightInfo.
                loadPets();
                refreshPetStats();
            case 6:
                refreshRightInfo();
                break;
            case 3:
                com.lanmera.GameScreen.activity.closePanel();
                break;
            default:
                break;
        }
    }

    @Override
    public final void hide() {
        // With pending extraNames, the replace dialog opens in mode 1; otherwise the panel closes
        // immediately.
        if (extraNames != null) {
            showReplaceDialog(1);
        } else {
            com.lanmera.GameScreen.activity.closePanel();
        }
    }

    /**
     * Reuses the sale-money input layout by hiding its second section, showing the third,
     * replacing the title and hiding the number field. The OK listener receives this screen, the
     * dialog and mode; the cancel listener receives this screen and the dialog.
     */
    public final void showReplaceDialog(int mode) {
        RelativeLayout layout = (RelativeLayout) inflateLayout(R.layout.ui_sale_money_input);
        Dialog dialog = com.lanmera.GameScreen.activity.createDialog(layout);
        dialog.show();
        ((RelativeLayout) layout.findViewById(R.id.input_sale_bg_linear2)).setVisibility(View.GONE);
        ((RelativeLayout) layout.findViewById(R.id.input_sale_bg_linear3)).setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.number_title_quchu)).setText(lookupText(R.string.pet_birth_new_title));
        ImageButton button = (ImageButton) layout.findViewById(R.id.input_btn_ok);
        ImageButton button1 = (ImageButton) layout.findViewById(R.id.input_btn_cancel);
        button.setOnClickListener(new PetConfirmClickListener(this, dialog, mode));
        button1.setOnClickListener(new DialogDismissListener2(this, dialog));
        ((EditText) layout.findViewById(R.id.number_edit_text_quchu)).setVisibility(View.GONE);
    }

    /**
     * Stores the index even when no buttons exist yet. The selected button gets the bg6_0
     * background and is disabled, so it fires no clicks; every other button gets bg6 and is
     * enabled. Stats refresh only when buttons exist.
     */
    public final void selectPet(int index) {
        this.selectedPetIndex = index;
        if (petButtons != null && petButtons.length != 0 && petButtons[0] != null) {
            for (int i = 0; i < petButtons.length; i++) {
                if (i == this.selectedPetIndex) {
                    petButtons[i].setBackgroundResource(R.drawable.bg6_0);
                    petButtons[i].setEnabled(false);
                } else {
                    petButtons[i].setBackgroundResource(R.drawable.bg6);
                    petButtons[i].setEnabled(true);
                }
            }
            refreshPetStats();
        }
    }

    /**
     * Posts message 2, so the reload and the stats refresh happen in onMessageReceived rather than
     * during the caller's own call.
     */
    public final void requestRefresh() {
        Message message = new Message();
        message.what = 2;
        postMessage(message);
    }

    public final void refreshPetStats() {
        // Does nothing unless pets has a non-null entry at selectedPetIndex. The growth values
        // appear as plain numbers and the states as TextFlag spannables; extraNames, when set,
        // must hold at least five entries, and when it is null the five new-value texts are
        // blanked.
        if (pets != null && selectedPetIndex < pets.length && pets[selectedPetIndex] != null) {
            growthText1.setText(pets[selectedPetIndex].growth1 + "");
            growthText2.setText(pets[selectedPetIndex].growth2 + "");
            growthText3.setText(pets[selectedPetIndex].growth3 + "");
            growthText4.setText(pets[selectedPetIndex].growth4 + "");
            growthText5.setText(pets[selectedPetIndex].growth5 + "");
            growthStateText1.setText(TextFlag.getInstance().toSpannable(pets[selectedPetIndex].growthState1));
            growthStateText2.setText(TextFlag.getInstance().toSpannable(pets[selectedPetIndex].growthState2));
            growthStateText3.setText(TextFlag.getInstance().toSpannable(pets[selectedPetIndex].growthState3));
            growthStateText4.setText(TextFlag.getInstance().toSpannable(pets[selectedPetIndex].growthState4));
            growthStateText5.setText(TextFlag.getInstance().toSpannable(pets[selectedPetIndex].growthState5));
            if (extraNames != null) {
                growthNewText1.setText(TextFlag.getInstance().toSpannable(extraNames[0]));
                growthNewText2.setText(TextFlag.getInstance().toSpannable(extraNames[1]));
                growthNewText3.setText(TextFlag.getInstance().toSpannable(extraNames[2]));
                growthNewText4.setText(TextFlag.getInstance().toSpannable(extraNames[3]));
                growthNewText5.setText(TextFlag.getInstance().toSpannable(extraNames[4]));
            } else {
                growthNewText1.setText("");
                growthNewText2.setText("");
                growthNewText3.setText("");
                growthNewText4.setText("");
                growthNewText5.setText("");
            }
        }
    }
}
