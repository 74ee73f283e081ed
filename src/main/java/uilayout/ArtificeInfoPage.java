/*
 * Singleton card page for crafting one item, holding the item's data and a chosen count. The page
 * looks up its views and attaches button listeners the first time it is shown, then posts a
 * refresh to the UI thread on every showing. The static increaseCount and decreaseCount keep count
 * within 1..maxCount and update the count label. Both send the current count to the game
 * controller on every call, even when the bound blocks the change. setInfo only stores values; the
 * screen changes only when updateOnUi posts its ArtificePanelRefresher.
 */
package uilayout;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

public final class ArtificeInfoPage extends CardView {
   /**
    * Sent with every count update so the controller knows which item the count belongs to.
    */
   public int itemId;
   /**
    * Prefix of the count label, which reads name + "x" + count.
    */
   public String itemName;
   /** The crafted card, whose icon the page shows. */
   public int iconIndex;
   TextView itemDescView;
   TextView itemNameView;
   /**
    * Upper bound used by increaseCount; a count at or above it is not raised.
    */
   public int maxCount;
   private static ArtificeInfoPage page;
   TextView cardNameView;
   TextView countView;
   String itemKey;
   int itemQty;
   int itemPrice;
   String itemIcon;
   String itemDesc;
   String itemExtra;
   LinearLayout cardNumLayout;
   private ImageButton artificeButton;
   private ImageButton exitButton;
   private ImageView increaseButton;
   private ImageView reduceButton;
   ImageButton cardButton;
   /**
    * Starts at 1, and decreaseCount never takes it lower; onShown and setInfo do not reset it.
    */
   int count = 1;
   String[] tags = new String[7];

   /**
    * Resolves a string resource through the current game activity, so GameScreen.instance must
    * already be set.
    */
   public static String getString(int id) {
      return GameScreen.instance.activity.getString(id);
   }

   public ArtificeInfoPage() {
      super(R.layout.ui_artifice_info);
   }

   /**
    * Example: with count 2 and maxCount 3, count becomes 3 and the label reads name + "x3". A
    * further call leaves the count at 3 but still sends 3 to the controller.
    */
   static void increaseCount(ArtificeInfoPage infoPage) {
      int count = infoPage.count;
      if(count < infoPage.maxCount) {
         count++;
         infoPage.count = count;
         infoPage.countView.setText(infoPage.itemName + "x" + infoPage.count);
      }

      GameScreen.instance.controller.sendArtificeCount(infoPage.itemId, infoPage.count, (byte)0);
   }

   /**
    * Mirror of increaseCount with a floor of 1: at count 1 the label does not change, yet the
    * controller still receives 1.
    */
   static void decreaseCount(ArtificeInfoPage infoPage) {
      int count = infoPage.count;
      if(count > 1) {
         infoPage.count = count - 1;
         infoPage.countView.setText(infoPage.itemName + "x" + infoPage.count);
      }

      GameScreen.instance.controller.sendArtificeCount(infoPage.itemId, infoPage.count, (byte)0);
   }

   /**
    * Creates the shared page on the first call and returns that same object afterwards.
    */
   public static ArtificeInfoPage getInstance() {
      if(page == null) {
         page = new ArtificeInfoPage();
      }

      return page;
   }

   @Override
   public final void onShown() {
      super.onShown();
      // A null increaseButton marks a page that has not been bound yet, so view lookups and
      // listener setup happen only on the first showing.
      if(this.increaseButton == null) {
         this.countView = (TextView)this.rootView.findViewById(R.id.artifice_info_name);
         this.increaseButton = (ImageView)this.rootView.findViewById(R.id.artifice_info_btn_increase);
         this.reduceButton = (ImageView)this.rootView.findViewById(R.id.artifice_info_btn_reduce);
         this.cardButton = (ImageButton)this.rootView.findViewById(R.id.card_item);
         this.cardNameView = (TextView)this.rootView.findViewById(R.id.card_name);
         this.cardNumLayout = (LinearLayout)this.rootView.findViewById(R.id.card_num_number_layout);
         this.itemNameView = (TextView)this.rootView.findViewById(R.id.artifice_info_item_name);
         this.itemDescView = (TextView)this.rootView.findViewById(R.id.artifice_info_item_describe);
         this.increaseButton.setOnClickListener(new PanelCloseClick(this));
         this.reduceButton.setOnClickListener(new PanelRefreshClick(this));
         this.artificeButton = (ImageButton)this.rootView.findViewById(R.id.artifice_info_btn_artifice);
         this.exitButton = (ImageButton)this.rootView.findViewById(R.id.artifice_info_btn_exit);
         this.artificeButton.setOnClickListener(new ArtificeConfirmClick(this));
         this.exitButton.setOnClickListener(new ScreenRefreshListener(this));
      }

      // Runs on every showing, not only the first, so each showing requests a fresh refresh.
      this.updateOnUi();
   }

   /**
    * Only stores the six values; nothing on screen changes until updateOnUi runs, either directly
    * or through the next onShown.
    */
   public final void setInfo(String key, int qty, int price, String icon, String desc, String extra) {
      this.itemKey = key;
      this.itemQty = qty;
      this.itemPrice = price;
      this.itemIcon = icon;
      this.itemDesc = desc;
      this.itemExtra = extra;
   }

   /**
    * Wraps the refresh in runOnUiThread, so callers on other threads can request it.
    */
   public final void updateOnUi() {
      GameScreen.instance.activity.runOnUiThread(new ArtificePanelRefresher(this));
   }
}
