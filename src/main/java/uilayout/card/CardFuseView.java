/*
 * Shows a card fuse panel built from one layout, with a main item in slot 0 of fuseMaterials and
 * up to three material requirements in slots 1 to 3. The constructor draws the panel and wires its
 * buttons. After that, messages redraw parts of it: what 0 redraws the main item, 1 redraws the
 * materials and then the main item, and 2 redraws the have-pet and no-pet areas. updatePetPanel
 * and updateEnhanceVisibility both set the visibility of havePetLayout and noPetLayout, so
 * whichever runs last decides it. getInstance creates one shared instance lazily.
 */
package uilayout.card;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.EquipSlot;

import uilayout.CardView;

public final class CardFuseView extends CardView {
   /**
    * When null, updateEnhanceVisibility shows the no-pet area instead of the have-pet area.
    */
   public EquipSlot selectedPet;
   public int selectedIndex = -1;
   public int targetIndex = -1;
   /**
    * Slot 0 holds the main item. Slots 1 to 3 hold materials whose level field is read as the
    * required count.
    */
   public EquipSlot[] fuseMaterials = new EquipSlot[4];
   public int pendingIndex;
   private RelativeLayout havePetLayout = (RelativeLayout)this.rootView.findViewById(R.id.havePetRela);
   private RelativeLayout noPetLayout = (RelativeLayout)this.rootView.findViewById(R.id.noPetRela);
   private RelativeLayout petInfoLayout = (RelativeLayout)this.rootView.findViewById(R.id.petInfoRightTop);
   private RelativeLayout noPetInfoLayout = (RelativeLayout)this.rootView.findViewById(R.id.noPetRightTop);
   private Button petButton = (Button)this.rootView.findViewById(R.id.petBut);
   private ImageButton petImageButton = (ImageButton)this.rootView.findViewById(R.id.petImgBut);
   private TextView petNameText = (TextView)this.rootView.findViewById(R.id.petName);
   private TextView petDescText = (TextView)this.rootView.findViewById(R.id.petDesc);
   private ImageButton enhanceButton = (ImageButton)this.rootView.findViewById(R.id.qianghuaBut);
   private ImageButton exitButton = (ImageButton)this.rootView.findViewById(R.id.eixtBut);
   private TextView tool1Text = (TextView)this.rootView.findViewById(R.id.tool1);
   private EditText tool2Input = (EditText)this.rootView.findViewById(R.id.tool2);
   private TextView tool3Text = (TextView)this.rootView.findViewById(R.id.tool3);
   private TextView tool11Text = (TextView)this.rootView.findViewById(R.id.tool11);
   private EditText tool22Input = (EditText)this.rootView.findViewById(R.id.tool22);
   private TextView tool33Text = (TextView)this.rootView.findViewById(R.id.tool33);
   private TextView tool111Text = (TextView)this.rootView.findViewById(R.id.tool111);
   private EditText tool222Input = (EditText)this.rootView.findViewById(R.id.tool222);
   private TextView tool333Text = (TextView)this.rootView.findViewById(R.id.tool333);
   private ImageButton closeButton = (ImageButton)this.rootView.findViewById(R.id.eixtBut);
   private static CardFuseView instance;
   public static int sPetCount = 0;
   /**
    * Looks up a string resource through the game activity and casts the result to String.
    */
   public static String getResourceText(int resId) {
      return (String)GameScreen.activity.getText(resId);
   }

   /**
    * Creates the view on the first call and returns that same object on every later call.
    */
   public static CardFuseView getInstance() {
      if(instance == null) {
         instance = new CardFuseView();
      }

      return instance;
   }

   @Override
   public final void onMessageReceived(Message message) {
      super.onMessageReceived(message);
      switch(message.what) {
      case 0:
         this.updatePetPanel();
         return;
      case 1:
         this.updateFuseSlots();
         this.updatePetPanel();
         return;
      case 2:
         this.updateEnhanceVisibility();
         return;
      // Any other code does nothing here beyond what the base class handler already did.
      default:
      }
   }

   @Override
   public final void hide() {
      // Closes through the activity's panel mechanism instead of the base class hide.
      GameScreen.activity.closePanel();
   }

   public CardFuseView() {
      super(R.layout.card_fuse_new_new_ui);
      // Runs while fuseMaterials is still all null, so the first draw takes the no-main-item
      // branch.
      this.updatePetPanel();
      this.closeButton.setOnClickListener(new ClearCardSlotsListener(this));
      this.petButton.setOnClickListener(new OpenCardFuseListener(this));
      this.petImageButton.setOnClickListener(new OpenCardFuseAltListener(this));
      // Runs after updatePetPanel, so with selectedPet still null the no-pet area is what shows
      // first.
      this.updateEnhanceVisibility();
      this.enhanceButton.setOnClickListener(new CardLocateListener(this));
      this.updateFuseSlots();
   }

   public final void updatePetPanel() {
      // Both branches make havePetLayout visible and noPetLayout invisible; only the info panels
      // and the two pet buttons switch.
      if(this.fuseMaterials[0] != null) {
         this.havePetLayout.setVisibility(View.VISIBLE);
         this.noPetLayout.setVisibility(View.INVISIBLE);
         this.petInfoLayout.setVisibility(View.VISIBLE);
         this.noPetInfoLayout.setVisibility(View.INVISIBLE);
         this.petButton.setVisibility(View.INVISIBLE);
         this.petImageButton.setVisibility(View.VISIBLE);
         // The icon index is atk minus 10, kept only within 0 to 23. For example, atk 15 gives 5,
         // while atk 5 gives -5 and atk 40 gives 30, and both of those are replaced by 23.
         int iconIndex = this.fuseMaterials[0].atk - 10;
         int iconOffset = 23;
         // out-of-range values fall back to the last icon
         if(iconIndex >= 0 && iconIndex <= 23) {
            iconOffset = iconIndex;
         }

         // The checked index is added to a fixed base resource id to pick the image.
         this.petImageButton.setImageResource(iconOffset + 2130837801);
         this.petNameText.setText(getResourceText(R.string.card_fuse_tool_des));
         // The main item's icon field is shown as the description text.
         this.petDescText.setText(this.fuseMaterials[0].icon);
      } else {
         this.havePetLayout.setVisibility(View.VISIBLE);
         this.noPetLayout.setVisibility(View.INVISIBLE);
         this.petInfoLayout.setVisibility(View.INVISIBLE);
         this.noPetInfoLayout.setVisibility(View.VISIBLE);
         this.petButton.setVisibility(View.VISIBLE);
         this.petImageButton.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * When slot 1 is set, slots 0, 2 and 3 must be set as well, since all four are read without
    * further checks.
    */
   public final void updateFuseSlots() {
      int owned;
      if(this.fuseMaterials[1] != null) {
         this.tool1Text.setTextColor(-1024);
         this.tool11Text.setTextColor(-1024);
         this.tool111Text.setTextColor(-1024);
         // Materials 1 and 2 are counted with getItemCount, and material 3 with countOwnedAlt.
         owned = GameScreen.worldScene.getItemCount(this.fuseMaterials[1]);
         // When a material is the same item as the main item, one owned copy is treated as the
         // main item itself and left out, never going below zero. For example, 4 owned with the
         // same id as slot 0 gives 3.
         if(this.fuseMaterials[1].id == this.fuseMaterials[0].id && owned > 0) {
            --owned;
         }

         // The ready text needs a nonzero count at least equal to level. 3 owned against level 3
         // shows title6 and "3/3", 2 against 3 shows title5 and "2/3", and 0 against level 0 still
         // shows title5.
         if(owned != 0 && owned >= this.fuseMaterials[1].level) {
            this.tool1Text.setText(getResourceText(R.string.pet_new_title6));
         } else {
            this.tool1Text.setText(getResourceText(R.string.pet_new_title5));
         }

         this.tool2Input.setText(this.fuseMaterials[1].name);
         this.tool3Text.setText(owned + "/" + (int)this.fuseMaterials[1].level);
         // Material 2 takes the same count, duplicate check and texts as material 1.
         owned = GameScreen.worldScene.getItemCount(this.fuseMaterials[2]);
         if(this.fuseMaterials[2].id == this.fuseMaterials[0].id && owned > 0) {
            --owned;
         }

         if(owned != 0 && owned >= this.fuseMaterials[2].level) {
            this.tool11Text.setText(getResourceText(R.string.pet_new_title6));
         } else {
            this.tool11Text.setText(getResourceText(R.string.pet_new_title5));
         }

         this.tool22Input.setText(this.fuseMaterials[2].name);
         this.tool33Text.setText(owned + "/" + (int)this.fuseMaterials[2].level);
         // Material 3 takes the same steps but counts through countOwnedAlt.
         int altOwned = GameScreen.worldScene.countOwnedAlt(this.fuseMaterials[3]);
         owned = altOwned;
         // Same subtraction as above, written so that a count of zero stays zero.
         if(this.fuseMaterials[3].id == this.fuseMaterials[0].id) {
            owned = altOwned;
            if(altOwned > 0) {
               owned = altOwned - 1;
            }
         }

         if(owned != 0 && owned >= this.fuseMaterials[3].level) {
            this.tool111Text.setText(getResourceText(R.string.pet_new_title6));
         } else {
            this.tool111Text.setText(getResourceText(R.string.pet_new_title5));
         }

         this.tool222Input.setText(this.fuseMaterials[3].name);
         this.tool333Text.setText(owned + "/" + (int)this.fuseMaterials[3].level);
         this.tool1Text.setTextColor(-1024);
         this.tool11Text.setTextColor(-1024);
         this.tool111Text.setTextColor(-1024);
      } else {
         // With no material in slot 1, all three rows show placeholder strings and reset their
         // colors, whatever slots 2 and 3 hold.
         this.tool1Text.setText(getResourceText(R.string.pet_new_title2));
         this.tool1Text.setTextColor(-1);
         this.tool11Text.setTextColor(-1);
         this.tool111Text.setTextColor(-1);
         this.tool2Input.setText(getResourceText(R.string.pet_new_title3));
         this.tool3Text.setText(getResourceText(R.string.pet_new_title4));
         this.tool11Text.setText(getResourceText(R.string.pet_new_title2));
         this.tool22Input.setText(getResourceText(R.string.pet_new_title3));
         this.tool33Text.setText(getResourceText(R.string.pet_new_title4));
         this.tool111Text.setText(getResourceText(R.string.pet_new_title2));
         this.tool222Input.setText(getResourceText(R.string.pet_new_title3));
         this.tool333Text.setText(getResourceText(R.string.pet_new_title4));
         this.tool2Input.setTextColor(-3092272);
         this.tool22Input.setTextColor(-3092272);
         this.tool222Input.setTextColor(-3092272);
      }

   }

   /**
    * Only toggles the two top-level areas; it runs at construction and on message 2.
    */
   public final void updateEnhanceVisibility() {
      if(this.selectedPet != null) {
         this.havePetLayout.setVisibility(View.VISIBLE);
         this.noPetLayout.setVisibility(View.INVISIBLE);
      } else {
         this.havePetLayout.setVisibility(View.INVISIBLE);
         this.noPetLayout.setVisibility(View.VISIBLE);
      }
   }
}
