/*
 * Shows a grid of map entries with a description area, and enters a map when the selected entry is
 * tapped again. setMapEntries fills the list and selects the first entry. A selection posts
 * message 0, whose handler refreshes the grid and the description. Cells are registered in
 * cellViews through setCellView, and both find methods return a cell only once each entry has one.
 * pendingEnter makes a repeat tap on the mission's scene enter it directly, and hide and
 * clearShowing reset the loaded and pending state.
 */
package uilayout.worldmap;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.ChatMessage;
import app.battle.BattleScene;

import java.util.ArrayList;

import tutorial.TutorialManager;
import uilayout.CardView;
import uilayout.task.MissionTipsView;

public final class WorldMapView extends CardView {

   private GridView gridView;
   private WorldMapAdapter gridAdapter;
   private TextView descText;
   private ImageView descIcon;
   private ImageButton enterButton;
   private ImageButton exitButton;
   /**
    * Created on the first onShown and null before that.
    */
   ArrayList mapEntries;
   /**
    * Set to -1 on each show, meaning nothing is selected.
    */
   int currentIndex;
   private AdapterView.OnItemClickListener itemClickListener = new WorldMapItemClickListener(this);
   /**
    * At most 16 cells are kept; setCellView ignores positions outside 0 to 15.
    */
   View[] cellViews = new View[16];
   /**
    * Indexed by the seed index that BattleScene gives for an entry's name; indexes outside these
    * ten entries use the not-open icon.
    */
   private int[] mapIconIds = new int[] {R.drawable.map_icon_house, R.drawable.map_icon_home, R.drawable.map_icon_cave, R.drawable.map_icon_garden, R.drawable.map_icon_back_street, R.drawable.map_icon_hall, R.drawable.map_icon_pet_room, R.drawable.map_icon_tavern, R.drawable.map_icon_arena, R.drawable.map_icon_hero_hall};
   /**
    * When true and the selected entry is the mission scene, entering goes through enterMap with
    * the mission value instead of enterMapTarget.
    */
   public boolean pendingEnter;
   public boolean dataLoaded;
   private static WorldMapView instance;

   public WorldMapView() {
      super(R.layout.ui_world_map);
   }

   static void setCellView(WorldMapView view, int position, View cell) {
      if(position >= 0 && position < view.cellViews.length) {
         view.cellViews[position] = cell;
      }
   }

   /**
    * Null hides the icon and clears the text; an entry shows its icon and its time field as text.
    */
   private void showDescription(ChatMessage entry) {
      if(entry == null) {
         this.descIcon.setVisibility(View.GONE);
         this.descText.setText("");
      } else {
         this.descIcon.setVisibility(View.VISIBLE);
         this.descIcon.setImageResource(this.getIconFor(entry));
         this.descText.setText(entry.time);
      }
   }

   /**
    * While the tutorial is active, every tap only selects, even on the current index.
    */
   final void selectIndex(int index) {
      // a second tap on the selected entry enters it
      if(!TutorialManager.getInstance().isActive() && this.currentIndex == index) {
         ChatMessage entry = this.getCurrentEntry();
         boolean isCurrentMap;
         // An entry counts as the current map when its from name equals the mission scene name.
         if(entry != null && entry.from.equals(GameScreen.instance.getMissionSceneName())) {
            isCurrentMap = true;
         } else {
            isCurrentMap = false;
         }

         // Enters the mission map with the selected index and mission value, clears the flag, then
         // registers a pending cell with BattleScene.
         if(this.pendingEnter && isCurrentMap) {
            GameScreen.worldScene.enterMap(GameScreen.instance.selectedIndex, GameScreen.instance.getMissionValue());
            this.pendingEnter = false;
            BattleScene.setPendingCell(1, GameScreen.instance.getMissionValue());
         } else {
            // Any other repeat tap goes to refreshEnterState, which enters the entry's own target
            // when one is selected.
            this.refreshEnterState();
         }
      } else {
         // The new selection is drawn later, when message 0 is handled.
         this.currentIndex = index;
         Message message = new Message();
         message.what = 0;
         this.postMessage(message);
      }

   }

   public static WorldMapView getInstance() {
      if(instance == null) {
         instance = new WorldMapView();
      }

      return instance;
   }

   /**
    * Uses the same pending check as selectIndex. Without a pending enter it enters the selected
    * entry's map by name, and with no selection it does nothing.
    */
   final void refreshEnterState() {
      ChatMessage entry = this.getCurrentEntry();
      boolean isCurrentMap;
      if(entry != null && entry.from.equals(GameScreen.instance.getMissionSceneName())) {
         isCurrentMap = true;
      } else {
         isCurrentMap = false;
      }

      if(this.pendingEnter && isCurrentMap) {
         GameScreen.worldScene.enterMap(GameScreen.instance.selectedIndex, GameScreen.instance.getMissionValue());
         this.pendingEnter = false;
         BattleScene.setPendingCell(1, GameScreen.instance.getMissionValue());
      } else if(entry != null) {
         GameScreen.worldScene.enterMapTarget(entry.from);
      }
   }

   /**
    * For example, seed index 2 gives the cave icon, while -1 or 12 give the not-open icon.
    */
   public final int getIconFor(ChatMessage entry) {
      int iconIndex = BattleScene.indexOfSeedName(entry.from);
      if(iconIndex >= 0 && iconIndex < this.mapIconIds.length) {
         iconIndex = this.mapIconIds[iconIndex];
      } else {
         iconIndex = R.drawable.map_icon_not_open;
      }

      return iconIndex;
   }

   /**
    * Returns null if any of the first count cells is not registered yet.
    */
   public final View findCellViewByName(String name) {
      int count = this.mapEntries.size();

      int position;
      for(position = 0; position < count; ++position) {
         if(this.cellViews[position] == null) {
            return null;
         }
      }

      // Linear search for the first entry whose from equals name, skipping null names. For
      // example, with three registered cells and a match at position 1, it returns cellViews[1].
      for(position = 0; position < count && (((ChatMessage)this.mapEntries.get(position)).from == null || !((ChatMessage)this.mapEntries.get(position)).from.equals(name)); ++position) {
      }

      // A name that is not found becomes -1, and then null is returned.
      if(position >= count) {
         position = -1;
      }

      if(position != -1 && position < this.cellViews.length) {
         return this.cellViews[position];
      } else {
         return null;
      }
   }

   @Override
   public final void onShown() {
      super.onShown();
      // Views are looked up and click listeners replaced on every show; grid, adapter and list are
      // created only once.
      this.descIcon = (ImageView)this.rootView.findViewById(R.id.world_map_desc_icon);
      this.descText = (TextView)this.rootView.findViewById(R.id.world_map_desc_text);
      this.enterButton = (ImageButton)this.rootView.findViewById(R.id.world_map_enter_btn);
      this.exitButton = (ImageButton)this.rootView.findViewById(R.id.world_map_exit_btn);
      this.enterButton.setOnClickListener(new WorldMapConfirmListener(this));
      this.exitButton.setOnClickListener(new WorldMapCloseListener(this));
      if(this.gridAdapter == null) {
         this.gridAdapter = new WorldMapAdapter(this);
         this.mapEntries = new ArrayList();
         this.gridView = (GridView)this.rootView.findViewById(R.id.world_map_grid);
         this.gridView.setAdapter(this.gridAdapter);
         this.gridView.setOnItemClickListener(this.itemClickListener);
      }

      // Resetting to -1 makes the next setMapEntries select index 0 instead of treating it as a
      // repeat tap.
      this.currentIndex = -1;
      this.showDescription((ChatMessage)null);
      GameScreen.worldScene.resetMapView();
   }

   /**
    * Null or empty input leaves the old entries and dataLoaded unchanged. If currentIndex is
    * already 0 and no tutorial is active, the closing selectIndex(0) takes the repeat-tap path.
    */
   public final void setMapEntries(ChatMessage[] entries) {
      if(entries != null && entries.length != 0) {
         this.mapEntries.clear();
         int length = entries.length;

         for(int index = 0; index < length; ++index) {
            this.mapEntries.add(entries[index]);
         }

         this.dataLoaded = true;
         this.selectIndex(0);
      }
   }

   @Override
   public final void onMessageReceived(Message message) {
      super.onMessageReceived(message);
      switch(message.what) {
      // Redraws the grid, then the description for currentIndex; an out-of-range index clears the
      // description.
      case 0:
         this.gridAdapter.notifyDataSetChanged();
         int index = this.currentIndex;
         ChatMessage entry;
         if(index >= 0 && index < this.mapEntries.size()) {
            entry = (ChatMessage)this.mapEntries.get(index);
         } else {
            entry = null;
         }

         this.showDescription(entry);
         return;
      default:
      }
   }

   @Override
   public final void hide() {
      super.hide();
      this.dataLoaded = false;
   }

   @Override
   public final void clearShowing() {
      // Cells are cleared so both find methods return null until setCellView fills them again.
      super.clearShowing();
      this.pendingEnter = false;
      MissionTipsView.getInstance().detachView();

      for(int index = 0; index < this.cellViews.length; ++index) {
         this.cellViews[index] = null;
      }

      this.dataLoaded = false;
   }

   /**
    * Same checks as findCellViewByName, but matches the entry whose seed index equals sceneId; a
    * null or empty mapEntries gives null.
    */
   public final View findCellViewForScene(int sceneId) {
      if(this.mapEntries != null) {
         if(this.mapEntries.size() == 0) {
            return null;
         }

         int count = this.mapEntries.size();

         int position;
         for(position = 0; position < count; ++position) {
            if(this.cellViews[position] == null) {
               return null;
            }
         }

         for(position = 0; position < count && BattleScene.indexOfSeedName(((ChatMessage)this.mapEntries.get(position)).from) != sceneId; ++position) {
         }

         if(position >= count) {
            position = -1;
         }

         if(position != -1 && position < this.cellViews.length) {
            String message = "sceneId: " + sceneId + " ,position: " + position;
            return this.cellViews[position];
         }
      }

      return null;
   }

   public final ImageButton getEnterButton() {
      return this.enterButton;
   }

   /**
    * Bounds-checked, returning null when nothing is selected.
    */
   public final ChatMessage getCurrentEntry() {
      ChatMessage entry;
      if(this.currentIndex >= 0 && this.currentIndex < this.mapEntries.size()) {
         entry = (ChatMessage)this.mapEntries.get(this.currentIndex);
      } else {
         entry = null;
      }

      return entry;
   }

}
