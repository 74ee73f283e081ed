/*
 * Lists the roles from the world scene's role list as tappable rows, each with a name colored by
 * actor type and a matching icon. loadRoles must run before onShown for any rows to appear, and
 * onShown rebuilds the list from scratch each time. A ConsumeTouchListener is set on the outer
 * layout, and consumeTouch hides the view before passing the event to the base class. getInstance
 * creates one shared instance lazily.
 */
package uilayout.worldmap;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.scene.Actor;
import app.scene.SceneManager;
import app.ui.SpriteLoader;

import java.util.ArrayList;

import uilayout.CardView;

public final class RoleChooseView extends CardView {
   /**
    * Actor uids stored as Integer objects, read by onShown from last to first.
    */
   private ArrayList roles;
   private static RoleChooseView instance;
   public static RoleChooseView getInstance() {
      if(instance == null) {
         instance = new RoleChooseView();
      }

      return instance;
   }

   @Override
   public final void onShown() {
      super.onShown();
      if(this.roles != null) {
         int count = this.roles.size();
         if(count != 0) {
            LinearLayout roleList = (LinearLayout)this.rootView.findViewById(R.id.rolelist);
            // Old rows are removed first, so showing the view again does not duplicate them.
            roleList.removeAllViews();

            // Reversed order, so the last uid in roles becomes the top row.
            for(int index = count - 1; index >= 0; --index) {
               Actor actor = SceneManager.findElementByUid(((Integer)this.roles.get(index)).intValue());
               // Uids with no actor, or with a non-interactive actor, are skipped.
               if(actor != null && actor.isInteractive()) {
                  String name = actor.bubbleText;
                  RelativeLayout item = (RelativeLayout)LayoutInflater.from(GameScreen.activity).inflate(R.layout.role_item, null);
                  TextView nameText = (TextView)item.findViewById(R.id.npcListText);
                  nameText.setText(name);
                  int value;
                  // Player actors are colored by whether groupIndex is 0, isType4 actors get their
                  // own color, and every other actor gets a third one.
                  if(actor.isPlayerType()) {
                     if(actor.groupIndex == 0) {
                        value = -312679;
                     } else {
                        value = -12334849;
                     }
                  } else if(actor.isType4()) {
                     value = -53971;
                  } else {
                     value = -2213636;
                  }

                  nameText.setTextColor(value);
                  ImageView iconView = (ImageView)item.findViewById(R.id.npcListIcon);
                  int animType = actor.animType;
                  if(actor.isPlayerType()) {
                     if(actor.groupIndex == 0) {
                        value = R.drawable.nv_000;
                     } else {
                        value = R.drawable.nan_003;
                     }
                  } else if(actor.isType4()) {
                     // For isType4 actors the icon id is a fixed base plus the actor's scale.
                     value = actor.scale + 2130838348;
                  } else {
                     SpriteLoader.getInstance();
                     // animType 208 uses the common icon, and every other animation type is
                     // resolved through SpriteLoader.
                     if(animType == 208) {
                        value = R.drawable.icon_cmn;
                     } else {
                        value = SpriteLoader.getSpriteResource(1, SpriteLoader.toSpriteId(animType));
                     }
                  }

                  iconView.setImageResource(value);
                  // Each row's button carries the actor's effectValue into its
                  // RewardClickListener.
                  value = actor.effectValue;
                  ((ImageButton)item.findViewById(R.id.npc_btn)).setOnClickListener(new RewardClickListener(this, value));
                  roleList.addView(item);
               }
            }
         }
      }

      ((RelativeLayout)this.rootView.findViewById(R.id.role_chose_layout)).setOnTouchListener(new ConsumeTouchListener(this));
   }

   /**
    * Takes the list from the world scene; a null or empty list makes onShown add no rows.
    */
   public final void loadRoles() {
      this.roles = GameScreen.worldScene.getRoleList();
   }

   @Override
   public final void showPage(int page) {
      super.showPage(page);
      // After the base class shows the page, GameScreen releases touch control.
      GameScreen.instance.releaseTouchControl();
   }

   @Override
   public final boolean consumeTouch(View view, MotionEvent event) {
      this.hide();
      return super.consumeTouch(view, event);
   }

   public RoleChooseView() {
      super(R.layout.role_chose_ui);
   }

}
