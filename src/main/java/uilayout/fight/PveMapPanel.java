/*
 * Lists the challenge maps and shows details for the one picked. A click goes through
 * ItemClickListener to selectMap, which posts message 0 to redraw the list and, for a valid index,
 * message 1 with the chosen map. Message 1 fills in the title, level line, icon and description,
 * and enables the enter button only for open maps. Entering passes the selected map's host to
 * enterMapTarget. selectedIndex -1 means nothing is selected.
 */
package uilayout.fight;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.battle.BattleScene;
import app.protocol.ServerInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

import java.util.ArrayList;

/**
 * 挑战面板
 *
 */
public final class PveMapPanel extends CardView
{
	/** 静态实例 */
	public static PveMapPanel instance;
	/** 可选择的地图 */
	ArrayList maps;
	/** 地图列表 */
	private ListView mapList;
	/** 地图列表适配器 */
	private PveMapListAdapter adapter;
	private RelativeLayout titleLayout;
	private RelativeLayout listLayout;
	private RelativeLayout listTitleLayout;
	/** 地图图像 */
	private ImageView mapImage;
	/** 地图描述 */
	private TextView descText;
	/** 指针位置, -1表示选中"无" */
	int selectedIndex;
	/** 进入按钮 */
	private ImageButton enterButton;
	/** 退出按钮 */
	private ImageButton exitButton;
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	/** 地图图标 */
	private int[] mapIcons = new int[]
	 {
		R.drawable.map_icon_forest,	
		R.drawable.map_icon_snow,	
		R.drawable.map_icon_lava,	
		R.drawable.map_icon_hell,
	 };
	private View.OnClickListener enterClickListener = new ClickConfirmListener(this);
	private View.OnClickListener exitClickListener = new ClickRefreshListener(this);
	
	/**
	 * 构造函数
	 */
	public PveMapPanel()
	{
		super(R.layout.ui_pve_map);
		
		// The list, its backing array and its adapter are created in the constructor, so maps is
		// never null afterwards.
		if (adapter == null)
		{
			mapList = (ListView)rootView.findViewById(R.id.pve_map_list);
			maps = new ArrayList();
			adapter = new PveMapListAdapter(this);
			mapList.setAdapter(adapter);
			mapList.setOnItemClickListener(itemClickListener);
		}
		
		// 基本信息
		titleLayout = (RelativeLayout)rootView.findViewById(R.id.pve_map_title_layout);
		listLayout = (RelativeLayout)rootView.findViewById(R.id.pve_map_lv_layout);
		listTitleLayout = (RelativeLayout)rootView.findViewById(R.id.pve_map_list_title_layout);
		CardView.setStrokeText(listTitleLayout, null, 3, true);
		mapImage = (ImageView)rootView.findViewById(R.id.pve_map_image);
		descText = (TextView)rootView.findViewById(R.id.pve_map_desc);
		
		// 按钮设置
		if (enterButton == null)
		{
			enterButton = (ImageButton)rootView.findViewById(R.id.pve_map_btn_enter);
			exitButton = (ImageButton)rootView.findViewById(R.id.pve_map_btn_exit);
			enterButton.setOnClickListener(enterClickListener);
			exitButton.setOnClickListener(exitClickListener);
		}
	}
	
	/**
	 * 进入选中的地图
	 */
	void enterSelectedMap()
	{
		// releaseTask returns the map at selectedIndex, or null when the index is out of range.
		ServerInfo map = releaseTask();
		GameScreen.worldScene.enterMapTarget(map.host);
	}
	
	/**
	 * 选中指定位置的地图并刷新显示
	 * @param index 地图位置
	 */
	void selectMap(int index)
	{
		selectedIndex = index;
		// The list redraw is always posted, and the detail update only for a valid index: with 4
		// maps, index 4 or -1 only redraws the list.
		Message message = new Message();
		message.what = 0;
		postMessage(message);
		if (selectedIndex >= 0 && selectedIndex < maps.size())
		{
			Message selectMessage = new Message();
			selectMessage.what = 1;
			selectMessage.obj = releaseTask();
			postMessage(selectMessage);
		}
	}
	
	/**
	 * 指定地图是否可以打开
	 */
	public static boolean isOpen(ServerInfo map)
	{
		// Only mode 1 counts as open, and it decides both the row layout and whether the enter
		// button works.
		return map.mode == 1;
	}
	
	static String buildTitle(ServerInfo map)
	{
		// Joins port and timeout with " - " and adds the level string, so values 10 and 20 give
		// "10 - 20" and then the level text.
		return map.port + " - " + map.timeout + GameScreen.activity.getString(R.string.pve_map_state_lv);
	}
	
	/**
	 * 根据ServerInfo获取地图图标
	 * @param map 地图信息
	 * @return 图标id
	 */
	int getMapIcon(ServerInfo map)
	{
		// The icon index is the seed-name index of the host minus 10, and anything out of range
		// uses the first icon: 12 gives index 2 (the lava icon), 3 gives -7 and so the forest
		// icon.
		int iconIndex = BattleScene.indexOfSeedName(map.host);
		iconIndex = iconIndex - 10;
		if (iconIndex < 0 || iconIndex >= mapIcons.length) 
			iconIndex = 0;
		return mapIcons[iconIndex];
	}
	
	final ServerInfo releaseTask()
	{
		if (selectedIndex < 0 || selectedIndex >= maps.size())
			return null;
		return (ServerInfo)maps.get(selectedIndex);
	}
	
	@Override
	public void onMessageReceived(Message msg) 
	{
		super.onMessageReceived(msg);
		
		switch (msg.what)
		{
		case 0 :
			adapter.notifyDataSetChanged();
			break;
			
		case 1 : 
			// 绑定选中的地图
			ServerInfo map = (ServerInfo)msg.obj;
			// A null map, from an invalid selection, leaves the details unchanged.
			if (map != null)
			{
				CardView.setStrokeText(titleLayout, map.user, 3, true);
				CardView.setStrokeText(listLayout, buildTitle(map), 3, true);
				mapImage.setImageResource(getMapIcon(map));
				descText.setText(map.path);
				
				enterButton.setEnabled(isOpen(map));
			}
			break;
		}
	}
}
