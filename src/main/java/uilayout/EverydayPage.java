/*
 * Card page that lists daily-activity entries from the public items array under a two-tab option
 * group. The list adapter is built when the first what-0 message arrives after items has been
 * filled. Later what-0 messages only refresh the list. Choosing a tab resets state to 0 and asks
 * the controller for a mode, with the index inverted. The page is a lazily created singleton.
 */
package uilayout;

import android.os.Message;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.protocol.EquipData;
import com.lanmera.GameScreen;
import com.xgame91.R;

public final class EverydayPage extends CardView implements SelectionListener {
   /**
    * Filled from outside this class; while it is null, what-0 messages only reset state and the
    * list has no adapter.
    */
   public EquipData[] items;
   public int state;
   /** The row the adapter binds last. */
   int currentIndex;

   private EverydayActivityAdapter btnAdapter;
   private static EverydayPage page;
   private int mode;
   private ListView lv;
   /**
    * Drawable ids for the two option tabs, handed to the OptionButtonGroup.
    */
   private int[] buttons;
   private AdapterView.OnItemClickListener listener = new ItemSelectListener3(this);

   public static String getText(int id) {
      return (String)GameScreen.instance.activity.getText(id);
   }

   public EverydayPage() {
      super(R.layout.ui_everyday_activity);
      this.buttons = new int[]{R.drawable.option_card_text_dangqianhu, R.drawable.option_card_text_quanbuhuod};
      // panel is the field inherited from CardView; it must exist before onHidden runs on the next
      // line, because onHidden adds its buttons to the layout.
      this.panel = new OptionButtonGroup(this.buttons, this);
      // Called here so the option buttons are placed into the optioncard layout during
      // construction.
      this.onHidden();
      if(this.items != null){
         this.lv = (ListView)this.rootView.findViewById(R.id.activityInfo);
         this.btnAdapter = new EverydayActivityAdapter(this);
         this.lv.setAdapter(this.btnAdapter);
         this.lv.setOnItemClickListener(this.listener);
      }

      ((ImageButton)this.rootView.findViewById(R.id.eixt)).setOnClickListener(new CloseClickListener2(this));
   }

   @Override
   public final void onShown() {
      super.onShown();
   }

   @Override
   public final void onHidden() {
      // Adds the option group's buttons to the optioncard layout; runs once from the constructor
      // and again each time the page is hidden.
      LinearLayout l = (LinearLayout)this.rootView.findViewById(R.id.optioncard);
      this.panel.addButtonsTo(l);
   }

   @Override
   public final void onMessageReceived(Message message) {
      super.onMessageReceived(message);
      switch(message.what) {
      case 0:
         this.state = 0;
         // Together the two checks build the adapter only once, on the first what-0 message after
         // items is set; later messages reuse it.
         if(this.items != null && this.btnAdapter == null) {
            this.lv = (ListView)this.rootView.findViewById(R.id.activityInfo);
            this.btnAdapter = new EverydayActivityAdapter(this);
            this.lv.setAdapter(this.btnAdapter);
            this.lv.setOnItemClickListener(this.listener);
         }

         if(this.btnAdapter != null) {
            // Makes the list redraw its rows from the current items array.
            this.btnAdapter.notifyDataSetChanged();
         }
         break;
      default:
         break;
      }

   }

   @Override
   public final void onSelected(int index) {
      this.mode = index;
      // Example: tab 1 stores mode 1 and calls setMode(0), and tab 0 calls setMode(1). Any other
      // index only updates mode.
      switch(index) {
      case 0:
         this.state = 0;
         GameScreen.instance.controller.setMode(1);
         break;
      case 1:
         this.state = 0;
         GameScreen.instance.controller.setMode(0);
         break;
      default:
         break;
      }

   }

   /**
    * Builds the page on the first call; later calls return the same object.
    */
   public static EverydayPage getInstance(){
      if(page == null){
         page = new EverydayPage();
      }
      return page;
   }
}
