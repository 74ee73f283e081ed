/*
 * Lists the menu scene's servers and lets the player pick one. Each time it is shown, it copies
 * the menu scene's server array into its own list and preselects the entry that is the currently
 * selected server, compared by reference. A tap on a new row highlights it by posting message 0,
 * which makes the adapter redraw. A tap on the already highlighted row, or the select button, goes
 * to refreshSelection, which hands the server to the menu scene, tells a CreateRoleScreen or
 * EnterGameOptionScreen child page to refresh its label, and closes the list. Closing restores the
 * menu scene's previous state.
 */
package uilayout.login;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.math.MathUtil;
import app.protocol.EquipInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

import java.util.ArrayList;

public final class ServersListScreen extends CardView {
	private AdapterView.OnItemClickListener itemClickListener;
	private ItemListAdapter adapter;
	/**
	 * Index into servers of the highlighted row, or -1 for none; selectServer keeps it in range.
	 */
	int selectedIndex;
	private View.OnClickListener refreshListener;
	private View.OnClickListener backListener;
	/**
	 * Copy of the menu scene's server array, rebuilt on each show and read by refreshSelection.
	 */
	ArrayList servers;
	/**
	 * Text colours for the state label, indexed by a server's part value through colorForState.
	 */
	private static int[] stateColors;
	private ImageView titleView;
	private ListView listView;
	private ImageButton exitButton;
	private ImageButton selectButton;
	private static ServersListScreen instance;

	public ServersListScreen() {
		super(R.layout.ui_servers_list);
		this.servers = new ArrayList();
		this.itemClickListener = new ServerItemClickListener(this);
		this.refreshListener = new SelectServerListener(this);
		this.backListener = new ExitServersListener(this);
		this.titleView = (ImageView) this.rootView.findViewById(R.id.servers_list_title);
		this.listView = (ListView) this.rootView.findViewById(R.id.servers_list_listview);
		this.exitButton = (ImageButton) this.rootView.findViewById(R.id.servers_list_exit_btn);
		this.selectButton = (ImageButton) this.rootView.findViewById(R.id.servers_list_select_btn);
		this.exitButton.setOnClickListener(this.backListener);
		this.selectButton.setOnClickListener(this.refreshListener);
		this.adapter = new ItemListAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this.itemClickListener);
	}

	static {
		ServersListScreen.stateColors = new int[]{-14949364, -15609857, -51183, -187};
	}

	/**
	 * Fills one list row for a server. A non-null convertView is reused as is, so only a null one
	 * causes inflation; the name, the state label and the icon text (the last two passed through
	 * MathUtil.bracket) are overwritten on every call.
	 */
	public static View buildServerItemView(View convertView, EquipInfo server) {
		View itemView;
		if (convertView != null) {
			itemView = convertView;
		} else {
			LayoutInflater inflater = (LayoutInflater) GameScreen.instance.activity
					.getSystemService("layout_inflater");
			itemView = inflater.inflate(R.layout.servers_list_item, null);
		}

		TextView nameView = (TextView) itemView.findViewById(R.id.servers_list_item_name);
		TextView stateView = (TextView) itemView.findViewById(R.id.servers_list_item_state);
		TextView infoView = (TextView) itemView.findViewById(R.id.servers_list_item_info);
		// state labels are consecutive string resources
		String stateText = MathUtil.bracket(
				GameScreen.instance.activity.getString(2131363602 + server.part));
		String infoText = MathUtil.bracket(server.icon);
		nameView.setText(server.name);
		stateView.setText(stateText);
		infoView.setText(infoText);
		stateView.setTextColor(colorForState(server.part));
		return itemView;
	}

	/**
	 * Out-of-range states fall back to the first colour: with four colours, both state 7 and state
	 * -1 use index 0.
	 */
	public static int colorForState(int state) {
		if (state < 0 || state >= ServersListScreen.stateColors.length) {
			state = 0;
		}

		return ServersListScreen.stateColors[state];
	}

	/**
	 * An out-of-range index clears the selection without posting a redraw. The index already
	 * selected is confirmed through refreshSelection; a new index is stored, and message 0 is
	 * posted so the adapter is notified.
	 */
	final void selectServer(int index) {
		if (index >= 0 && index < this.servers.size()) {
			if (this.selectedIndex == index) {
				this.refreshSelection();
			} else {
				this.selectedIndex = index;
				Message message = new Message();
				message.what = 0;
				this.postMessage(message);
			}
		} else {
			this.selectedIndex = -1;
		}
	}

	public static ServersListScreen getInstance() {
		if (instance == null) {
			instance = new ServersListScreen();
		}
		return instance;
	}

	/**
	 * Looks up the highlighted server. Only when one exists does it pass the server to the menu
	 * scene and refresh the child page's server label; the list is hidden either way.
	 */
	final void refreshSelection() {
		EquipInfo server = null;
		int index = this.selectedIndex;
		if (index >= 0 && index < this.servers.size()) {
			server = (EquipInfo) this.servers.get(this.selectedIndex);
		}

		if (server != null) {
			GameScreen.instance.menuScene.selectServer(server);
			// CreateRoleScreen posts its own message through refreshTitle; EnterGameOptionScreen
			// gets message 0 posted directly, which makes it re-read the selected server.
			if (this.childPage instanceof CreateRoleScreen) {
				((CreateRoleScreen) this.childPage).refreshTitle();
			} else if (this.childPage instanceof EnterGameOptionScreen) {
				EnterGameOptionScreen optionScreen = (EnterGameOptionScreen) this.childPage;
				Message message = new Message();
				message.what = 0;
				optionScreen.postMessage(message);
			}
		}

		this.hide();
	}

	@Override
	public final void onShown() {
		super.onShown();
		EquipInfo[] list = GameScreen.instance.menuScene.servers;
		if (list != null && list.length != 0) {
			// Resetting to -1 first means the final selectServer call always sees a changed index
			// and only highlights, so showing the list never confirms a server.
			this.selectServer(-1);
			this.servers.clear();
			int count = list.length;

			int selected = -1;
			for (int i = 0; i < count; ++i) {
				this.servers.add(list[i]);
				// Reference equality: only the very object held as selectedServer matches, e.g. if
				// it is list[2], selected becomes 2.
				if (list[i] == GameScreen.instance.menuScene.selectedServer) {
					selected = i;
				}
			}

			this.selectServer(selected);
		} else {
			// With no servers, the old list contents are left in place and only the selection is
			// cleared.
			this.selectServer(-1);
		}
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
			case 0:
				// notifyDataSetChanged makes the list view rebind its rows from the adapter.
				this.adapter.notifyDataSetChanged();
			default:
		}
	}

	@Override
	public final void hide() {
		// Returns to whatever state the menu scene was in before, unlike the other login cards,
		// which set state 0.
		GameScreen.instance.menuScene.restorePreviousState();
	}
}
