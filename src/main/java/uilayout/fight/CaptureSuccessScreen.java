/*
 * Shows the result card after a capture. A caller stores the pets with setPets, and each onShown
 * binds the buttons once, builds the stat rows once, then fills them, the animated icon, the level
 * digits and the element icon from the first pet. clearShowing closes the icon animation, sets the
 * static paused flag and moves the tutorial to phase 3 if it is earlier. bringShieldToFront
 * reopens the animation for pets[0], so pets must be set and onShown must have run first.
 */
package uilayout.fight;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.PetData;
import text.TextFlag;
import tutorial.TutorialManager;
import uilayout.CardView;
import uilayout.pet.PetInfoPage;

/**
 * Card shown after a capture. It shows the stats of the first entry in pets, the level drawn as
 * digit images and the element icon. One shared instance comes from getInstance.
 */
public final class CaptureSuccessScreen extends CardView {
   private static CaptureSuccessScreen instance;
   private MonsterPlayingView petIcon;
   private ImageButton dropButton;
   /**
    * Set to false in onShown and to true in clearShowing; it is false before the first show.
    */
   public static boolean paused;
   /**
    * One row per stat title, built on the first onShown; while it is null, fillInfoRow does
    * nothing.
    */
   private LinearLayout[] infoRows;
   private LinearLayout levelLayout;
   private ImageView elementIcon;
   /**
    * Stat titles in fill order: attack, defense, hp, mp, speed. The array length sets the row
    * count, and the fillInfoRow calls for indexes 0 to 4 rely on these five.
    */
   private int[] infoTitleIds = new int[]{R.string.pet_info_att, R.string.pet_info_def, R.string.pet_info_hp, R.string.pet_info_mp, R.string.pet_info_spd};
   /**
    * Only index 0 is displayed; a null or empty array skips filling the rows and icons.
    */
   PetData[] pets;
   private ImageButton shareButton;

   /**
    * Writes one stat row: value and growth as plain numbers, and the growth level through
    * TextFlag's spannable conversion; row must lie within infoRows.
    */
   private void fillInfoRow(int row, int value, int growth, String growthLevel) {
      if(this.infoRows != null) {
         TextView valueText = (TextView)this.infoRows[row].findViewById(R.id.handbook_pet_info_linear_item_content_1);
         TextView growthText = (TextView)this.infoRows[row].findViewById(R.id.handbook_pet_info_linear_item_content_2);
         TextView growthLevelText = (TextView)this.infoRows[row].findViewById(R.id.handbook_pet_info_linear_item_content_3);
         valueText.setText("" + value);
         growthText.setText("" + growth);
         growthLevelText.setText(TextFlag.getInstance().toSpannable(growthLevel));
      }

   }

   public static CaptureSuccessScreen getInstance() {
      if(instance == null) {
         instance = new CaptureSuccessScreen();
      }

      return instance;
   }

   @Override
   public final void onShown() {
      super.onShown();
      // A null petIcon marks that the views are not yet bound, so listeners are attached on the
      // first show only.
      if(this.petIcon == null) {
         this.petIcon = (MonsterPlayingView)this.rootView.findViewById(R.id.fight_capture_info_icon);
         ((ImageButton)this.rootView.findViewById(R.id.fight_capture_btn_exit)).setOnClickListener(new CloseClickListener(this));
         this.dropButton = (ImageButton)this.rootView.findViewById(R.id.fight_capture_btn_drop);
         this.dropButton.setOnClickListener(new DropConfirmClickListener(this));
         this.shareButton = (ImageButton)this.rootView.findViewById(R.id.fight_capture_btn_share);
         this.shareButton.setVisibility(View.INVISIBLE);
         this.shareButton.setOnClickListener(new OpenItemDialogListener(this));
         this.levelLayout = (LinearLayout)this.rootView.findViewById(R.id.fight_capture_info_lv_num_layout);
         this.elementIcon = (ImageView)this.rootView.findViewById(R.id.fight_capture_info_xi_icon);
      }

      if(this.infoRows == null) {
         int count = this.infoTitleIds.length;
         this.infoRows = new LinearLayout[count];
         LinearLayout container = (LinearLayout)this.rootView.findViewById(R.id.fight_capure_info_linears);

         // Each row is inflated from the shared item layout and detached from its inflated parent
         // so it can join this card's container. It then gets its stat title and the common growth
         // title.
         for(int i = 0; i < count; ++i) {
            LinearLayout item = (LinearLayout)this.inflateLayout(R.layout.ui_handbook_pet_info_linear_item);
            LinearLayout row = (LinearLayout)item.findViewById(R.id.handbook_pet_info_linear_item_base);
            item.removeView(row);
            TextView title = (TextView)row.findViewById(R.id.handbook_pet_info_linear_item_title_1);
            TextView growthTitle = (TextView)row.findViewById(R.id.handbook_pet_info_linear_item_title_2);
            title.setText(this.infoTitleIds[i]);
            growthTitle.setText(R.string.pet_info_grow);
            container.addView(row);
            this.infoRows[i] = row;
         }
      }

      if(this.pets != null && this.pets.length > 0) {
         PetData pet = this.pets[0];
         this.fillInfoRow(0, pet.attack, pet.attackGrowth, pet.attackGrowthLevel);
         this.fillInfoRow(1, pet.defense, pet.defenseGrowth, pet.defenseGrowthLevel);
         this.fillInfoRow(2, pet.hp, pet.hpGrowth, pet.hpGrowthLevel);
         this.fillInfoRow(3, pet.mp, pet.mpGrowth, pet.mpGrowthLevel);
         this.fillInfoRow(4, pet.speed, pet.speedGrowth, pet.speedGrowthLevel);
         this.petIcon.setAnim(pet.anim);
         this.petIcon.open();
         // The level is truncated to an int, and each decimal digit becomes one ImageView; for
         // example, level 12 gives two images, for 1 and for 2. Old digits are removed first so
         // that showing the card again does not stack them.
         String levelText = "" + (int)pet.level;
         int digitCount = levelText.length();
         this.levelLayout.removeAllViews();

         for(int i = 0; i < digitCount; ++i) {
            ImageView digit = new ImageView(GameScreen.activity);
            // digit images are consecutive drawables starting at the one for zero
            digit.setImageResource(Integer.valueOf(levelText.charAt(i) - 48).intValue() + 2130837955);
            this.levelLayout.addView(digit);
         }

         this.elementIcon.setImageResource(PetInfoPage.getElementIcon(pet.element));
      }

      paused = false;
      boolean dropEnabled;
      // Dropping the pet is allowed only when the tutorial phase is above 7; at phase 7 or below
      // the button is disabled.
      if(TutorialManager.getInstance().getCurrentPhase() > 7) {
         dropEnabled = true;
      } else {
         dropEnabled = false;
      }

      this.dropButton.setEnabled(dropEnabled);
   }

   public final void setPets(PetData[] pets) {
      this.pets = pets;
   }

   @Override
   public final void hide() {
      super.hide();
   }

   @Override
   public final void clearShowing() {
      super.clearShowing();
      if(this.petIcon != null) {
         this.petIcon.close();
      }

      paused = true;
      // Leaving the card before tutorial phase 3 sets both the current and the pending notice
      // phase to 3 and runs the notice check.
      if(TutorialManager.currentPhase < 3) {
         TutorialManager.pendingNoticePhase = 3;
         TutorialManager.currentPhase = 3;
         TutorialManager.getInstance().checkNoticeTutorial2();
      }
   }

   @Override
   public final void bringShieldToFront() {
      super.bringShieldToFront();
      // Requires pets to hold at least one entry and petIcon to be bound by onShown.
      this.petIcon.setAnim(this.pets[0].anim);
      this.petIcon.open();
   }

   public CaptureSuccessScreen() {
      super(R.layout.ui_fight_capture_succe);
   }
}
