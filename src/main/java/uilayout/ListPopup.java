/*
 * Builds a focusable pop-up window that holds a scrolling vertical column of caller-supplied
 * views. The public constructor turns string labels into maps and delegates to the private one,
 * which records the anchor's screen position and builds the window at once. Each row's click
 * listener carries its index, and notifyResult passes a selection on to the ResultCallback when
 * one is set.
 */
package uilayout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.xgame91.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListPopup {

	PopupWindow popup = null;
	private View parentView = null;
	private View anchor = null;
	private Activity activity = null;
	private ListView listView = null;
	private ListItemAdapter adapter = null;
	ResultCallback listener = null;
	ArrayList items = null;
	private int width;
	private int height;

	private boolean useDropDown = true;
	private int[] location = new int[2];

	private ListPopup(Activity activity, View parent, View anchor,
			ArrayList OntouchListeners, ArrayList<HashMap<String, String>> items, boolean clip,
			int w) {
		this.activity = activity;
		this.parentView = parent;
		this.anchor = anchor;
		// The anchor's screen position is read once here, so show places the popup where the
		// anchor was at construction time.
		anchor.getLocationOnScreen(location);
		width = (w > 0) ? w : anchor.getWidth();
		height = anchor.getHeight();
		this.items = items;
		// Every instance clears this flag, so show takes the showAtLocation branch.
		useDropDown = false;
		buildPopup(OntouchListeners);
	}

	public ListPopup(Activity activity, View parent, View anchor,ArrayList OntouchListener,
			String[] items, boolean clip, int w) {
		this(activity, parent, anchor, OntouchListener,toItemMaps(items), false, w);
	}

	/**
	 * Wraps each label in its own map under the key "textView", so {"A","B"} gives two one-entry
	 * maps and a null array gives null.
	 */
	private static ArrayList<HashMap<String, String>> toItemMaps(String[] items) {
		if (items == null) {
			return null;
		}
		final int len = items.length;
		ArrayList<HashMap<String, String>> maps = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < len; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("textView", items[i]);
			maps.add(map);
		}
		return maps;
	}

	private void buildPopup(ArrayList holders) {
		ScrollView scrollView=new ScrollView(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		scrollView.setBackgroundResource(R.drawable.bg23);
		scrollView.addView(layout);
		// holders must be non-null and contain only Views, and each row's listener is given that
		// row's position i.
		int holdersCount=holders.size();
			for(int i=0;i<holdersCount;i++){
				View view=(View) holders.get(i);
				view.setOnClickListener(new DialogItemClickListener(this, i));
				layout.addView(view);
			}

		popup = new PopupWindow(scrollView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,true);
		popup.setOutsideTouchable(true);
		// A non-null background lets outside touches dismiss a PopupWindow on older platform
		// versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
	}

	// Forwards a clicked item to the listener, if one is set
	static void notifyResult(ListPopup popup, String text, int index) {
		if (popup.listener != null) {
			popup.listener.onSelect(text, index);
		}
	}

	public final void show() {
		if (useDropDown) {
			popup.showAsDropDown(anchor);
		} else {
			int screenHeight=org.obvorio.framework.android.game.a.b_2.i().f();
			// Offsets are measured from the parent's bottom-left. With screenHeight 1280 and the
			// anchor at (40, 600), the offsets are 40 and 680, which puts the popup's bottom at
			// the anchor's top when the parent fills the screen.
			popup.showAtLocation(parentView, Gravity.BOTTOM|Gravity.LEFT,
					location[0], screenHeight-location[1]);
		}
	}

	public final void setListener(ResultCallback _listener) {
		listener = _listener;
	}

	public final void dismiss() {
		popup.dismiss();
	}
}
