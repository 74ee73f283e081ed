/*
 * Modal list dialog built entirely in its constructor. The constructor inflates the list layout,
 * shows it through the activity's createDialog, fills a ListView with one text row per given
 * string, and sets the title. Row clicks go to an ItemSelectListener that holds this object and
 * can read its callback, entries and dialog fields.
 */
package uilayout;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

public final class ListDialog {
   ArrayList entries;
   private ListView listView;
   SelectCallback callback;
   Dialog dialog;
   private LinearLayout listContainer;
   private AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener(this);

   public ListDialog(String title, String[] items, SelectCallback callback) {
      this.callback = callback;
      this.listContainer = (LinearLayout)LayoutInflater.from(GameScreen.instance.activity).inflate(R.layout.ui_dialog_list, null);
      this.dialog = GameScreen.instance.activity.createDialog(this.listContainer);
      // The dialog is shown before its rows and title are filled in. Because the constructor
      // creates and changes views, it has to run on the UI thread.
      this.dialog.show();
      this.listView = (ListView)this.listContainer.findViewById(R.id.dialog_menu_list);
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.entries = toList(items);
      this.listView.setAdapter(new ArrayAdapter(GameScreen.instance.activity, R.layout.dialog_list_item, this.entries));
      ((TextView)this.listContainer.findViewById(R.id.dialog_menu_title)).setText(title);
   }

   /**
    * Copies the array element by element into a new list, in the same order; a null array throws a
    * NullPointerException when its length is read.
    */
   private static ArrayList toList(String[] value) {
      ArrayList v = new ArrayList();

      for(int x = 0; x < value.length; ++x) {
         v.add(value[x]);
      }

      return v;
   }

   public final Dialog getDialog() {
      return this.dialog;
   }
}
