/*
 * Lets the player put pick-order badges on pets taken from the controller's card slots.
 * setPetNames supplies the names, per-card lock flags and unlocked count that onShown and
 * randomBadges read. onShown builds one row per pet with a positive key, sizes assignedSlots to
 * match and starts a FightTimerRunnable thread with active set. Card clicks go through selectCard,
 * which posts message 0 to redraw the selection and then cycles that card's badge; message 1
 * redraws the names.
 */
package uilayout.fight;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.PetData;
import com.lanmera.GameScreen;
import text.TextFlag;
import uilayout.CardView;

import java.util.ArrayList;

/**
 * Pet picker card. Each pet card can carry a badge from 1 to 3 that marks its pick order; 0 means
 * no badge. getInstance returns one shared instance.
 */
public final class PetSelectDialog extends CardView {
   private static PetSelectDialog instance;
   /**
    * Names indexed by position among the shown pets, filled by setPetNames.
    */
   private String[] petNames;
   private ImageButton okButton;
   private ImageButton randomButton;
   private ImageButton resetButton;
   private ImageButton cureButton;
   private LinearLayout listLayout;
   private View.OnClickListener okClickListener = new StartFightClickListener(this);
   private View.OnClickListener resetClickListener = new FightCancelListener(this);
   private View.OnClickListener randomClickListener = new FightActionListener(this);
   private View.OnClickListener cureClickListener = new FightConfirmListener(this);
   int selectedIndex;
   /**
    * One badge per shown card, 0 for none; each onShown recreates it empty.
    */
   int[] assignedSlots;
   ArrayList cardList = new ArrayList();
   TextView tipsView;
   /**
    * Tip code shown by each onShown; setPetNames replaces the default 8.
    */
   int tipCode = 8;
   /**
    * Per-name lock flag from setPetNames; a non-zero flag disables that card's button and keeps it
    * out of randomBadges.
    */
   byte[] locked;
   /**
    * Count of zero entries in locked.
    */
   int unlockedCount;
   long startTime;
   /**
    * Set true in onShown before the timer thread starts; stopTimer and clearShowing clear it.
    */
   boolean active;

   public PetSelectDialog() {
      super(R.layout.ui_pvp_chose_pet);
      this.setClickEnabled(false);
   }

   private void setCardBadge(int index, int badge) {
      ImageView badgeView = (ImageView)this.listLayout.getChildAt(index).findViewById(R.id.pvp_chose_pet_item_num);
      // Badge 0 hides the view; badges 1 to 3 show it.
      if(badge == 0) {
         badgeView.setVisibility(View.GONE);
      } else {
         badgeView.setVisibility(View.VISIBLE);
         // badge images are consecutive drawable ids starting at badge 1
         badgeView.setImageResource(2130837567 + badge - 1);
      }

   }

   /**
    * Steps the card's badge up to the next value no card holds, and wraps to 0 past maxBadge.
    * Example with 3 cards all at 0: clicking card 0 gives 1, card 1 then gets 2, and card 0 again
    * skips its own 1 and the used 2 to reach 3. A further click finds 4 over the max and resets it
    * to 0. A negative index only posts the redraw.
    */
   static void selectCard(PetSelectDialog dialog, int index) {
      dialog.selectedIndex = index;
      Message msg = new Message();
      msg.what = 0;
      dialog.postMessage(msg);
      if(index >= 0) {
         int badge = dialog.assignedSlots[index];
         int maxBadge = Math.min(dialog.assignedSlots.length, 3);
         // advance to the next badge number no card uses, wrapping back to 0
         while(dialog.isSlotAssigned(badge) && ++badge <= maxBadge) {
         }

         if(badge > maxBadge) {
            badge = 0;
         }

         dialog.assignedSlots[index] = badge;
         dialog.setCardBadge(index, badge);
      }

   }

   /**
    * Returns the first card holding badge, or -1; badge 0 finds the first card without a badge.
    */
   static int findCardWithBadge(PetSelectDialog dialog, int badge) {
      for(int i = 0; i < dialog.assignedSlots.length; ++i) {
         if(dialog.assignedSlots[i] == badge) {
            return i;
         }
      }

      return -1;
   }

   static void resetBadges(PetSelectDialog dialog) {
      int count = dialog.assignedSlots.length;

      for(int i = 0; i < count; ++i) {
         dialog.assignedSlots[i] = 0;
         dialog.setCardBadge(i, 0);
      }

   }

   /**
    * Clears all badges, then numbers min(unlockedCount, 3) distinct unlocked cards 1, 2, 3 in the
    * order they are drawn, and redraws every card once at the end.
    */
   static void randomBadges(PetSelectDialog dialog) {
      int count = dialog.assignedSlots.length;
      int pickCount = Math.min(dialog.unlockedCount, 3);

      for(int i = 0; i < count; ++i) {
         dialog.assignedSlots[i] = 0;
      }

      int assigned = 0;

      // Keeps drawing until pickCount distinct cards with lock flag 0 are found, so that many must
      // exist among the shown cards.
      while(assigned < pickCount) {
         int slot = GameScreen.randomInt(count);
         if(dialog.assignedSlots[slot] == 0 && dialog.locked[slot] == 0) {
            dialog.assignedSlots[slot] = assigned + 1;
            ++assigned;
         }
      }

      for(int i = 0; i < count; ++i) {
         dialog.setCardBadge(i, dialog.assignedSlots[i]);
      }

   }

   private String getPetName(int index) {
      // Empty string when there is no name list or the index is out of range.
      return this.petNames != null && index >= 0 && index < this.petNames.length?this.petNames[index]:"";
   }

   /**
    * Despite the parameter name, index is compared with badge values: returns true if any card
    * holds that badge.
    */
   final boolean isSlotAssigned(int index) {
      int i = 0;

      while(true) {
         if(i < this.assignedSlots.length) {
            if(this.assignedSlots[i] != index) {
               ++i;
               continue;
            }

            return true;
         }

         return false;
      }
   }

   final void showTip(int code) {
      // Runs PetSelectTextRunnable on the UI thread with the given code.
      GameScreen.instance.activity.runOnUiThread(new PetSelectTextRunnable(this, code));
   }

   static void stopTimer(PetSelectDialog dialog) {
      dialog.active = false;
   }

   public static PetSelectDialog getInstance() {
      if(instance == null) {
         instance = new PetSelectDialog();
      }

      return instance;
   }

   @Override
   public final void onShown() {
      super.onShown();
      // The first show looks the list up; later shows remove the old rows before rebuilding.
      if(this.listLayout == null) {
         this.listLayout = (LinearLayout)this.rootView.findViewById(R.id.pvp_chose_pet_list_linear);
      } else {
         this.listLayout.removeAllViews();
      }

      this.cardList.clear();
      PetData[] pets = GameScreen.instance.controller.cardSlots;
      int cardIndex = 0;

      // cardIndex counts only non-null pets with a positive key, so names, lock flags and badges
      // line up with shown cards, not raw slot positions.
      for(int i = 0; i < pets.length; ++i) {
         PetData pet = pets[i];
         if(pet != null && pet.key > 0) {
            this.cardList.add(pet);
            LinearLayout item = (LinearLayout)this.inflateLayout(R.layout.ui_pvp_chose_pet_list_item);
            LinearLayout cardContainer = (LinearLayout)item.findViewById(R.id.pvp_chose_pet_item_card);
            TextView nameText = (TextView)item.findViewById(R.id.pvp_chose_pet_item_text);
            nameText.setText(TextFlag.getInstance().toSpannable(this.getPetName(cardIndex)));
            View cardView = this.createItemCard(pet);
            ImageButton cardButton = (ImageButton)cardView.findViewById(R.id.card_item);
            cardContainer.addView(cardView);
            if(this.locked != null) {
               cardButton.setEnabled(this.locked[cardIndex] == 0);
            }

            this.listLayout.addView(item);
            cardButton.setOnClickListener(new PetSelectClickListener(this, cardIndex));
            ++cardIndex;
         }
      }

      // Every show starts with no badges.
      this.assignedSlots = new int[this.cardList.size()];
      // Buttons are looked up and wired once, on the first show.
      if(this.okButton == null) {
         this.okButton = (ImageButton)this.rootView.findViewById(R.id.pvp_chose_pet_btn_ok);
         this.randomButton = (ImageButton)this.rootView.findViewById(R.id.pvp_chose_pet_btn_random);
         this.resetButton = (ImageButton)this.rootView.findViewById(R.id.pvp_chose_pet_btn_reset);
         this.cureButton = (ImageButton)this.rootView.findViewById(R.id.pvp_chose_pet_btn_cure);
         this.okButton.setOnClickListener(this.okClickListener);
         this.randomButton.setOnClickListener(this.randomClickListener);
         this.resetButton.setOnClickListener(this.resetClickListener);
         this.cureButton.setOnClickListener(this.cureClickListener);
      }

      if(this.tipsView == null) {
         this.tipsView = (TextView)this.rootView.findViewById(R.id.pvp_chose_pet_tips);
      }

      // startTime and active are written before the thread starts.
      this.startTime = System.currentTimeMillis();
      this.showTip(this.tipCode);
      this.active = true;
      (new Thread(new FightTimerRunnable(this))).start();
   }

   /**
    * names must be non-null. A lock flag that is not a valid byte makes Byte.parseByte throw
    * NumberFormatException, and a missing flag leaves 0, which counts the pet as unlocked.
    */
   public final void setPetNames(int type, String[] names) {
      this.tipCode = type;
      int count = names.length;
      this.petNames = new String[count];
      this.locked = new byte[count];
      this.unlockedCount = 0;

      for(int i = 0; i < count; ++i) {
         // each entry is "name" or "name;lockFlag"
         String[] parts = names[i].split(";");
         this.petNames[i] = parts[0];
         if(parts.length > 1) {
            this.locked[i] = Byte.parseByte(parts[1]);
         }

         if(this.locked[i] == 0) {
            ++this.unlockedCount;
         }
      }

   }

   @Override
   public final void onMessageReceived(Message msg) {
      super.onMessageReceived(msg);
      int cardCount;
      int i;
      LinearLayout cardContainer;
      LinearLayout listItem;
      switch(msg.what) {
         case 0:
            // Marks only the card at selectedIndex as selected; -1 clears every selection.
            cardCount = this.listLayout.getChildCount();

            for(i = 0; i < cardCount; ++i) {
               listItem = (LinearLayout)this.listLayout.getChildAt(i);
               cardContainer = (LinearLayout)listItem.findViewById(R.id.pvp_chose_pet_item_card);
               RelativeLayout cardLayout = (RelativeLayout)cardContainer.getChildAt(0);
               ImageButton cardButton = (ImageButton)cardLayout.findViewById(R.id.card_item);
               cardButton.setSelected(this.selectedIndex == i);
            }

            return;
         case 1:
            // Re-applies every row's name from petNames.
            cardCount = this.listLayout.getChildCount();

            for(i = 0; i < cardCount; ++i) {
               listItem = (LinearLayout)this.listLayout.getChildAt(i);
               TextView nameText = (TextView)listItem.findViewById(R.id.pvp_chose_pet_item_text);
               nameText.setText(TextFlag.getInstance().toSpannable(this.getPetName(i)));
            }

            return;
         default:
      }
   }

   @Override
   public final void clearShowing() {
      // Clears active after the base cleanup when the card closes.
      super.clearShowing();
      this.active = false;
   }
}
