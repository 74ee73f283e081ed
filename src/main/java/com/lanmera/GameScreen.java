/*
 * Runs the game's main screen: it owns the scenes and HUD layers, the music and sound options, the
 * network wait state and a set of big-endian stream and byte helpers shared across the game. Key
 * callbacks and touch taps only record bits and coordinates into pending static fields, and update
 * copies them into frame-stable fields once per tick, so every reader in that tick sees the same
 * input. Start-up runs in steps: c creates the network client, sizes and loaders; initScenes
 * builds the scenes and reads the effect and tutorial tables; initLayoutSizes fixes screen
 * metrics; initMainLayer and initLayers build the layers. beginNetworkWait and endNetworkWait
 * bracket each request, and update turns a wait longer than 30 seconds into onNetworkError, which
 * tears the session down back to the login scene.
 */
package com.lanmera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.battle.BasePage;
import app.battle.BattleScene;
import app.battle.CgPage;
import app.battle.GameImages;
import app.battle.ImageBank;
import app.battle.LoginScreen;
import app.battle.LogoSplashScreen;
import app.battle.PageView;
import app.battle.RecordStore;
import com.xgame91.R;
import app.protocol.EquipInfo;
import app.protocol.NetManager;
import app.protocol.PacketListener;
import app.protocol.RoomInfo;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import app.slide.FlagBits;
import app.slide.MenuPanel;
import app.slide.MoveSprite;
import app.slide.OverlayManager;
import app.slide.SlotPanel;
import app.slide.TouchInput;
import app.slide.TransitionScene;
import app.hud.OffsetSprite;
import app.hud.StatusPanel;
import app.slide.mail.BottomSlideItem;
import app.slide.mail.MailPanel;
import text.TextFlag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;

import tutorial.TutorialManager;
import uilayout.CardView;
import uilayout.chat.ChatBoardView;
import uilayout.campaign.CampaignPanel;
import uilayout.chat.TipView;
import uilayout.encouragement.EncouragementChoiceUi;
import uilayout.fight.MonsterFightLayer;
import uilayout.pet.EncouragementChoiceLayout;
import uilayout.pet.EncouragementChoicePanel;
import uilayout.task.MissionTipsView;
import uilayout.task.TaskGuideHelper;
import uilayout.task.TaskPanel;
import uilayout.worldmap.WorldMapView;
import selreria.SelreRia;

public final class GameScreen extends org.obvorio.framework.android.game.a.a.e_2 implements org.obvorio.framework.android.game.a.e_2 {
	public static boolean initialized;
	public static org.obvorio.framework.android.game.a.a.d_2 sharedImage;
	public static boolean inputLocked;
	public static boolean vibrationEnabled;
	public static org.obvorio.framework.android.game.a.a.f_2 labelFont;
	private static int cursorState; //设置 鼠标的图片类型
	private static int frameCount;
	private static int randomSeed;
	/**
	 * Key bits currently down: pressKey sets a bit and releaseKey clears it; update copies the set
	 * into keysHeld.
	 */
	static int keysPending;
	/**
	 * Bits pressed since the previous update; update moves them into keysHeldPrev and then clears
	 * them, so a press is visible for exactly one tick.
	 */
	private static int keysPressed;
	/**
	 * Bits released since the previous update; update moves them into keysPrev and clears them.
	 */
	private static int keysReleased;
	private static int keysHeld;
	private static int keysHeldPrev;
	private static int keysPrev;
	/**
	 * Key set seen pressed twice within 6 updates; update sets it for a single tick and clears it
	 * on the next tick with no press.
	 */
	private static int doubleTapKeys;
	private static int lastTapKeys;
	private static int tapCount;
	/**
	 * Key bits that pressKey and releaseKey still accept while allowAllInput is false.
	 */
	private static int lockedKeys;
	static BlinkingSprite touchPadLeft;
	static BlinkingSprite touchPadRight;
	static BlinkingSprite touchPadCenter;
	private static BlinkingSprite activePad;
	/**
	 * True from beginNetworkWait until endNetworkWait; update counts the 30-second timeout from
	 * lastNetworkTime while it is set.
	 */
	private static boolean waitingNetwork;
	private static int dialogWidth;
	private static int dialogHeight;
	private static int dialogX;
	private static int dialogY;
	private static int dialogPad;
	private static long lastNetworkTime;
	public static GameScreen instance;
	/**
	 * Tap position latched by update from pendingTapX and pendingTapY; -1 means no tap in this
	 * tick.
	 */
	private static int tapX;
	private static int tapY;
	private static boolean tapActive;
	static boolean tapPending;
	private static boolean lastHoldActive;
	/**
	 * Set by queueTap and kept until releaseTap, so it marks a touch held across ticks, unlike
	 * tapPending, which update clears each tick.
	 */
	static boolean tapRequested;
	private static boolean lastCancelRequested;
	static boolean cancelRequested;
	private static int lastHoldX;
	private static int lastHoldY;
	private static int lastRelease;
	private static int pendingRelease;
	/**
	 * Sixty-four independent flag bits; isNotPaused is true only while no bit is set.
	 */
	private static long gameFlags;
	public static org.obvorio.framework.android.game.a.a.f_2 imageCache;
	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;
	public static boolean isLargeScreen;
	/** A 480x320 class screen: pages take their _480x320 layouts. */
	public static boolean hasLoaded;
	public static boolean keyFreeze = false;
	// The setting game.server (host:port) points the game at another login server.
	public static String primaryServer = System.getProperty("game.server", "203.0.113.10:7424");
	/**
	 * Indexed by serverIndex together with connectionTypes, so index 0 picks the primary server
	 * and the socket transport as a pair.
	 */
	private static String[] serverAddresses = {primaryServer, "203.0.113.20:9366"};
	public static String[] connectionTypes = {"socket", "http"};
	public static int serverIndex = 0;
	public static String accountName = "";
	public static boolean useTls = true;
	private static boolean needsInit = true;
	private static String serverIp = "";
	private static String[] loadingTexts = {"数据请求中", "发送中"};
	/**
	 * Holds up to eight bytes for the stream readers; every call overwrites what an earlier call
	 * left there.
	 */
	private static int[] tapCounters = new int[2];
	private static int messageType = -1;
	public static int messageSlot = -1;
	private static byte[] scratchBytes = new byte[8];
	private static int[] panelTextColors = {16773420, 10415924, 7666935, 16544322, 16777215, 2236962, 5592405};
	private static int[] panelShadowColors = {16496707, 5229341, 3123959, 16275468, 14540253, 0, 5592405};
	private static int[] grayLevels = {0, 11184810, 10066329, 8947848, 7829367, 6710886, 5592405};
	private static int[] backgroundColors = {1118730, 4931616, 464652};
	private static int[] borderColors = {4872016, 1121815};
	private static Random random = new Random();
	private static int stepCount = 0;
	static boolean allowAllInput = true;
	private static int pendingKey = -1;
	private static int previousKey = -1;
	static int pendingTapX = -1;
	static int pendingTapY = -1;
	static int holdX = -1;
	static int holdY = -1;
	/**
	 * Track order is fixed: updateMusicForScene plays 0 on maps 0 to 6, 1 on the login scene, 2
	 * when BattleScene.flagOne is set, and 3 on advanced-tier maps.
	 */
	private static int[] musicResources = {R.raw.garden, R.raw.home_town, R.raw.fight, R.raw.pve};
	public static boolean musicEnabled = true;
	public static boolean effectEnabled = true;

	public MenuPanel leftBar;
	public MenuPanel menu;
	public org.obvorio.framework.android.game.a.a.d_2[] animCache;
	public StatusPanel statusPanel;
	public MailPanel mailPanel;
	public BottomSlideItem mailTab;
	public org.obvorio.framework.android.game.a.a.a.a_2 mapButton; //进入世界地图的按钮
	public org.obvorio.framework.android.game.a.a.a.a.d_2 npcButton;
	public SlotPanel toolbar; //工具栏
	org.obvorio.framework.android.game.a.a.d.b_2 graphics;
	private org.obvorio.framework.android.game.a.a.a.a.d_2 gameLayer;
	private String[] tutorialTexts;
	private byte[] tutorialTypes;
	private byte[] tutorialFlags;
	private int tutorialCount;
	private FadingSprite packetHandler;
	long pendingTime;
	private MoveSprite[] hudButtons;
	private int missionId;
	String missionName;
	private boolean missionDirty; //任务提示图片需要重新加载
	org.obvorio.framework.android.game.a.a.d_2 missionImage;
	private int missionStars;
	private int missionType;
	private int missionIndex;
	boolean missionBlink;
	int blinkFrame;
	private MediaPlayer[] musicPlayers;
	private int effectCount;
	private String[] effectNames;
	private OffsetSprite statusTab;
	private org.obvorio.framework.android.game.a.a.a.a.d_2 hintPanel;
	int hintWidth;
	int hintHeight;
	int dragOffset;
	public org.obvorio.framework.android.game.a.a.a.a.d_2 mainLayout;
	public SelreRia touchControl;
	public NetManager netClient;
	public ImageBank sceneLoader;
	public SceneManager inventoryScene;
	public TileMap tipsScene;
	public BasePage currentScene;
	public static BattleScene worldScene;
	/** The world scene, as the request sender that pages call. */
	public static BattleScene controller;
	public LogoSplashScreen viewManager;
	public PageView overlay;
	public LoginScreen menuScene;
	public CgPage battleScene;
	private boolean mainPanelBuilt = false;
	private int[] slotX = new int[2];
	private int[] slotY = new int[2];
	private int[] slotWidth = new int[2];
	private int[] slotHeight = new int[2];
	private long[] slotTimes = new long[2];
	private int[] slotMax = new int[2];
	private int[] slotCurrent = new int[2];
	private long[] slotStart = new long[2];
	private org.obvorio.framework.android.game.a.a.d_2[] frameImages = new org.obvorio.framework.android.game.a.a.d_2[2];
	private int[] optionIcons = {R.drawable.option_card_text_gongneng, R.drawable.option_card_text_cailiao,
			R.drawable.option_card_text_kapai};
	/**
	 * Walks three frames forward and back: 0, 1, 2, then 1 before the cycle starts again.
	 */
	int[] frameSequence = {0, 1, 2, 1};
	/**
	 * Mission mode from setMissionInfo, -1 when none is set; it picks the image in
	 * loadMissionImage and the action in handleMissionAction, and setMissionNpcVisible(false)
	 * resets it.
	 */
	public int selectedIndex = -1;
	/**
	 * Two mission slots, written by setMissionInfo and read at the slot that selectMission stores
	 * in missionIndex.
	 */
	private int[] missionValues = new int[2];
	private String[] missionSceneNames = new String[2];
	float blinkScale = 1.0F;
	Matrix matrix = new Matrix();
	private int bottomPad = 6;
	/**
	 * Pending toolbar selections: initLayers passes each entry whose slotDirty bit is set to
	 * toolbar.selectSlot and then clears that bit.
	 */
	public int[] slotFlags = new int[8];
	public boolean[] slotDirty = new boolean[8]; //对应slotFlags，标记这个属性是否被重新赋值了
	/**
	 * Index into musicPlayers of the playing track, -1 when none; resumeMusic keeps a paused
	 * track's index for restoreMusic.
	 */
	private int currentMusic = -1;
	private int resumeMusic = -1;
	/**
	 * Scaled 0.0 to 1.0; setMusicVolume divides its 0 to 100 argument by 100.
	 */
	public float musicVolume = 0.5F;
	public float effectVolume = 0.5F;
	public static MainActivity activity;

	/**
	 * Stores itself in the static instance, which postUiMessage, onNetworkError and other static
	 * callers use, and keeps the activity in a static field shared by every instance.
	 */
	public GameScreen(MainActivity activity) {
		this.activity = activity;
		instance = this;
		imageCache = org.obvorio.framework.android.game.a.a.f_2.a(16);
		labelFont = org.obvorio.framework.android.game.a.a.f_2.a(26);
	}

	/**
	 * Clears both the pending tap fields and those latched by update, so the next tick sees no tap
	 * and no hold; cancelRequested and the key bits are left as they are.
	 */
	public static final void resetTouchState() {
		tapPending = false;
		tapRequested = false;
		pendingTapX = -1;
		pendingTapY = -1;
		holdX = -1;
		holdY = -1;
		tapX = -1;
		tapY = -1;
		tapActive = false;
		lastHoldActive = false;
	}

	/**
	 * When the key is not accepted, every key field is wiped rather than just this bit; with
	 * allowAllInput false and lockedKeys 0, releasing bit 2 clears all key state.
	 */
	private static void releaseKey(int keyBit) {
		if (!canAcceptKey(keyBit)) {
			clearKeys();
		} else {
			keysReleased |= keyBit;
			keysPending &= ~keyBit;
		}
	}

	/**
	 * 播放指定音乐
	 */
	private void playMusic(int which) {
		// With music off nothing happens, not even stopping another track.
		if (musicEnabled) {
			if (currentMusic != which) {
				// A different track is stopped first, so only one player runs at a time.
				stopMusicTrack(currentMusic);
			}
			if (which < 0 || which >= musicPlayers.length) {
				return;
			}
			currentMusic = which;
			// The volume is reapplied on each start, so a change made by setMusicVolume while the
			// track was stopped takes effect here.
			musicPlayers[which].setVolume(musicVolume, musicVolume);
			musicPlayers[which].start();
		}
	}

	private void stopMusicTrack(int which) {
		if (which >= 0 && which < musicPlayers.length) {
			musicPlayers[which].stop();
			try {
				// An Android MediaPlayer must be prepared again after stop before start can play
				// it, so each stopped track is made ready here for its next playMusic.
				musicPlayers[which].prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return 该游戏界面当前输入是否有设置为暂停
	 */
	public static boolean isNotPaused() {
		if (gameFlags == 0L) {
			return true;
		}

		return false;
	}

	public static int getLayoutHeight() {
		// 210 on a large screen and 119 otherwise.
		return isLargeScreen ? 210 : 119;
	}

	/**
	 * Returns a value in min to max, both ends included, and needs max at least min;
	 * randomRange(3, 5) takes the sum modulo 3, giving 0 to 2, then adds 3 for 3 to 5.
	 */
	public static int randomRange(int min, int max) {
		int val = Math.abs(random.nextInt() + randomSeed) % (max + 1 - min) + min;
		// The seed grows by 33 per call and wraps to 0 once above 999999, so repeated calls shift
		// the sum even for the same raw random value.
		randomSeed += 33;
		if (randomSeed > 999999) {
			randomSeed = 0;
		}
		return val;
	}

	static int resetDragOffset(GameScreen screen, int offset) {
		// Ignores its argument and always zeroes the offset.
		screen.dragOffset = 0;
		return 0;
	}

	public static int readIntFromStream(InputStream is) {
		int value = -1;
		try {
			for (int i = 0; i < 4; i++) {
				scratchBytes[i] = (byte) is.read();
			}
			// Combines the four bytes big-endian; -1 is returned only when a read throws.
			value = readIntAt(scratchBytes, 0);
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * Reads and discards bytes one at a time and returns how many reads went through before one
	 * threw.
	 */
	public static int skipBytes(InputStream is, int count) {
		int skipped = 0;
		while (skipped < count) {
			try {
				is.read();
				skipped++;
			} catch (Exception ex) {
				break;
			}
		}
		return skipped;
	}

	public static int readBytes(InputStream is, byte[] bs, int offset, int length) {

		try {
			for (int i = 0; i < length; i++) {
				// Fills bs from offset onward; the result is length on success or -1 if any read
				// throws, with no partial count.
				bs[offset + i] = (byte) is.read();
			}
		} catch (Exception ex) {
			length = -1;
		}
		return length;
	}

	public static final int readUnsignedShort(byte[] bytes, int offset) {
		int next = offset + 1;
		int high = bytes[offset];
		// Big-endian: the high byte is moved into 0 to 255 before the shift; the low byte is added
		// signed and then corrected by 256 when negative, so 0x01 and 0xFF give 256 - 1 + 256 =
		// 511.
		int value = ((high < 0 ? high + 256 : high) << 8) + bytes[next];
		return bytes[next] < 0 ? value + 256 : value;
	}

	public static long buildFlagMask(Actor element) {
		long flags = 0L;
		// Each value in the actor's animation set sets one bit; as Java masks long shift counts to
		// six bits, a value of 64 sets bit 0 again.
		byte[] vals = BattleScene.getAnimSet(element);
		for (int i = 0; i < vals.length; i++) {
			flags |= 1L << vals[i];
		}
		return flags;
	}

	public static void setCursorState(int state) {
		cursorState = state;
	}

	/**
	 * 显示指定的触摸提示精灵并放到给定位置
	 */
	public static void setActivePad(int which, int x, int y) {
		// Index 0 picks the left pad, 1 the right and 2 the centre; any other index leaves no pad.
		// The pad active before is not hidden here, and once replaced hideActivePad no longer
		// reaches it.
		activePad = null;
		switch (which) {
		case 0:
			activePad = touchPadLeft;
			break;
		case 1:
			activePad = touchPadRight;
			break;
		case 2:
			activePad = touchPadCenter;
			break;
		default:
			break;
		}
		if (activePad != null) {
			activePad.d(true);
			activePad.b(x, y);
		}
	}

	public static void confirmExit(GameScreen screen) {
		screen.activity.showConfirmDialog(new ExitConfirmListener(screen), R.string.second_confirm_exit);
	}

	static void queueTap(GameScreen screen, int x, int y) {
		// While allowAllInput is false taps are dropped. tapPending lasts one tick after update
		// latches it, while tapRequested stays set until releaseTap.
		if (allowAllInput) {
			pendingTapX = x;
			pendingTapY = y;
			tapPending = true;
			tapRequested = true;
		}
	}

	static void showQueuedMessage(GameScreen screen, Message message) {
		// Reads the PlayerSlot that showMessage packs: index carries the duration and count the
		// message id.
		PlayerSlot slot = (PlayerSlot) message.obj;
		String title = slot.title;
		int duration = slot.index;
		int messageId = slot.count;
		// Length is counted on the text with its format flags stripped, so markup does not push a
		// short message into the long layout.
		int length = TextFlag.getInstance().stripFlags(title).length();
		SpannableStringBuilder builder = TextFlag.getInstance().toSpannable(title);
		// A positive duration shows a toast; zero, as from showMessageAt, shows a confirm dialog
		// that carries the message id instead.
		if (duration > 0) {
			// Over 22 visible characters the toast uses Toast.LENGTH_LONG and half the screen
			// width; otherwise LENGTH_SHORT and a wrap-content width.
			int toastDuration = length > 22 ? 1 : 0;
			int width = length > 22 ? screenWidth >> 1 : -2;
			Toast toast = new Toast(screen.activity);
			toast.setDuration(toastDuration);
			// Gravity 17 is Gravity.CENTER, so the toast and its text sit at the centre.
			toast.setGravity(17, 0, 0);
			LinearLayout layout = new LinearLayout(screen.activity);
			layout.setBackgroundResource(R.drawable.bg33);
			layout.setPadding(16, 16, 16, 16);
			TextView view = new TextView(screen.activity);
			view.setTextColor(-131246);
			view.setText(builder);
			view.setGravity(17);
			layout.addView(view, new ViewGroup.LayoutParams(width, -2));
			layout.setGravity(17);
			toast.setView(layout);
			toast.show();
		} else {
			MessageDialogListener listener = new MessageDialogListener(screen);
			listener.messageId = messageId;
			screen.activity.showConfirmDialog(listener, title);
		}
	}

	static void setGraphics(GameScreen screen, org.obvorio.framework.android.game.a.a.d.b_2 graphics) {
		screen.graphics = graphics;
		// BasePage keeps its own static reference, so both are set together and the current scene
		// draws with the new value.
		BasePage.canvas = graphics;
		if (screen.currentScene != null) {
			screen.currentScene.draw();
		}
	}

	public static void drawTextWithColor(String text, org.obvorio.framework.android.game.a.a.d.b_2 g, int x, int y, int color, int anchor) {
		g.a(color);
		g.a(text, x, y, anchor);
	}

	public static void clearScreen(org.obvorio.framework.android.game.a.a.d.b_2 g, int color) {
		g.f(0, 0, screenWidth, screenHeight);
		g.a(0);
		g.d(0, 0, screenWidth, screenHeight);
	}

	public static void drawButtonFrame(org.obvorio.framework.android.game.a.a.d.b_2 g, int x, int y, int width, int height) {
		g.a(0xff000000);
		g.a(0.5f);
		g.d(x + 1, y + 1, width - 2, height - 2);
		g.a(1.0f);

		g.a(0xffffedab);
		g.a(1.0f);
		g.a(x + 1, y, width - 2, height - 2, 3, 3);
		g.a(0xffa09c5a);
		g.a(1.0f);
		g.a(x + 3, y + 2, width - 6, height - 6, 3, 3);
	}

	public static void clearRegion(org.obvorio.framework.android.game.a.a.d.b_2 g, int color, int x, int y, int w, int h) {
		g.f(0, 0, screenWidth, screenHeight);
		g.a(0);
		g.d(x, y, w, h);
	}

	public static void setInputLocked(boolean locked) {
		inputLocked = locked;
	}

	public static final void writeShort(byte[] bytes, int value, int offset) {
		bytes[offset] = (byte) (value >> 8);
		bytes[offset + 1] = (byte) value;
	}

	public static boolean isTapInRect(int left, int top, int width, int height) {
		// Tests the tap latched by the last update; with no tap, where tapX and tapY are -1, it is
		// false.
		if (tapX >= 0 && tapY >= 0) {
			return isPointInRect(tapX, tapY, left, top, width, height);
		}
		return false;
	}

	public static boolean isPointInRect(int pointX, int pointY, int left, int top, int width, int height) {
		// Both edges count as inside, so left 10 and width 20 accept x from 10 through 30.
		if (pointX < left || pointX > left + width || pointY < top || pointY > top + height) {
			return false;
		}
		return true;
	}

	private void loadTutorialText() {
		InputStream is = null;
		try {
			is = org.obvorio.framework.android.game.a.d.a_2.a("assets/tutorial.bin");
			DataInputStream dis = new DataInputStream(is);
			// The file holds a short count, then for each entry a UTF string, a type byte and a
			// flag byte, in that order.
			short count = dis.readShort();
			tutorialCount = count;
			tutorialTexts = new String[count];
			tutorialTypes = new byte[count];
			tutorialFlags = new byte[count];
			for (int i = 0; i < count; i++) {
				tutorialTexts[i] = dis.readUTF();
				tutorialTypes[i] = dis.readByte();
				tutorialFlags[i] = dis.readByte();
			}
			String text = "引导总数: " + (int) count;
		} catch (Exception e) {
			System.out.println("loadTutorialText error!!!");
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
				}
			}
		}

	}

	private void showMissionNpc() {
		// The NPC button is shown only while a mission mode is selected.
		if (npcButton != null && selectedIndex != -1) {
			npcButton.d(true);
		}
	}

	private void loadOptions() {
		DataInputStream dis;
		// Records 1 to 4 of DBoption hold the options in the layouts that saveOptions writes;
		// record 3 is skipped and a missing record keeps the field's current value.
		for (int i = 1; i <= 4; i++) {
			byte[] data = RecordStore.readRecord("DBoption", i);
			if (data != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
				dis = new DataInputStream(bis);
				try {
					switch (i) {
					case 1:
						musicEnabled = dis.readBoolean();
						musicVolume = dis.readFloat();
						break;
					case 2:
						effectEnabled = dis.readBoolean();
						effectVolume = dis.readFloat();
						s((int) (effectVolume * 100.0F));
						break;
					case 4:
						vibrationEnabled = dis.readBoolean();
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 初始化各种音乐，设置为循环播放，并且设置最大音量
	 */
	private void initMusic() {
		// Players are created once; the loop runs 4 times, matching the size of musicResources,
		// and each player loops its track until stopped.
		if (musicPlayers == null) {
			musicPlayers = new MediaPlayer[4];
			for (int i = 0; i < 4; i++) {
				musicPlayers[i] = MediaPlayer.create(activity, musicResources[i]);
				musicPlayers[i].setVolume(1.0F, 1.0F);
				musicPlayers[i].setLooping(true);
			}
		}
	}

	private void stopAllMusic() {
		// Marking no current track stops playMusic and setMusicVolume from touching the stopped
		// player.
		if (currentMusic != -1) {
			stopMusicTrack(currentMusic);
			currentMusic = -1;
		}
	}

	public static int getCursorState() {
		return cursorState;
	}

	public static int readShortFromStream(InputStream is) {
		int value = -1;
		try {
			for (int i = 0; i < 2; i++) {
				scratchBytes[i] = (byte) is.read();
			}
			// The two bytes are read big-endian as an unsigned value; -1 is returned only when a
			// read throws.
			value = readUnsignedShort(scratchBytes, 0);
		} catch (Exception ex) {
		}
		return value;
	}

	public static final int readIntAt(byte[] bytes, int offset) {
		int value = 0;

		for (int i = 0; i < 4; ++i) {
			// Each byte is added signed and corrected by 256 when negative, so 00 00 01 80 builds
			// 1, then 256 - 128 + 256 = 384.
			value = (value << 8) + bytes[offset];
			if (bytes[offset] < 0) {
				value += 256;
			}
			++offset;
		}

		return value;
	}

	static long resetPendingTime(GameScreen screen, long time) {
		screen.pendingTime = 0L;
		return 0L;
	}

	static void releaseTap(GameScreen screen, int x, int y) {
		tapRequested = false;
		cancelRequested = false;
		holdX = -1;
		holdY = -1;
		keysPending = 0;
	}

	public static int readUnsignedByte(InputStream is) {
		int value = -1;
		try {
			// Masking with 0xff puts the result in 0 to 255; only a thrown exception leaves -1.
			value = is.read() & 0xff;
		} catch (Exception e) {
		}
		return value;
	}

	public static final String readUtfAt(byte[] bytes, int offset) {
		String text = "";

		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
			// The string at offset must start with the two-byte length that
			// DataInputStream.readUTF expects; any failure returns an empty string.
			dis.skip(offset);
			text = dis.readUTF();
		} catch (Exception e) {

		}

		return text;
	}

	public static int readByte(InputStream is) {
		int value = -1;
		try {
			value = is.read();
		} catch (Exception e) {
		}
		return value;
	}

	public static final int readShortAt(byte[] bytes, int offset) {
		// Signed big-endian: the high byte keeps its sign, so FF FE gives -256 | 254 = -2.
		return bytes[offset] << 8 | bytes[offset + 1] & 0xff;
	}

	public static long readLong(InputStream is) {
		long value = -1L;

		try {
			// readBytes catches its own errors, so the value is built from whatever the scratch
			// buffer holds after the call.
			readBytes(is, scratchBytes, 0, 8);
			byte[] bytes = scratchBytes;
			value = ((long) bytes[0] << 56) + ((long) (bytes[1] & 0xff) << 48) + ((long) (bytes[2] & 0xff) << 40)
					+ ((long) (bytes[3] & 0xff) << 32) + ((long) (bytes[4] & 0xff) << 24) + ((bytes[5] & 0xff) << 16)
					+ ((bytes[6] & 0xff) << 8) + ((bytes[7] & 0xff) << 0);
		} catch (Exception e) {
		}

		return value;
	}

	public static int randomInt(int bound) {
		// bound must be positive; the result lies in 0 to bound - 1.
		return Math.abs(random.nextInt()) % bound;
	}

	public static final boolean isKeyPressed(int keyBit) {
		// True only in the tick when the key went down, since keysHeldPrev holds the presses
		// gathered before the last update.
		return (keysHeldPrev & keyBit) != 0;
	}

	public static void hideActivePad() {
		if (activePad != null) {
			activePad.d(false);
		}
	}

	private void handleMissionAction(boolean maxTier) {
		int mode = selectedIndex;
		// Mode 1 acts like mode 0 unless the mission's scene is a max-tier one.
		if (mode == 1 && !maxTier) {
			mode = 0;
		}

		switch (mode) {
		case 0:
		case 2: {
			// Modes 0 and 2 look up the actor whose uid is the selected slot's mission value;
			// nothing happens if none is found.
			Actor actor = SceneManager.findElementByUid(getMissionValue());
			if (actor != null) {
				actor.releaseToWorld();
			}
			break;
		}
		case 1: {
			MonsterFightLayer layer = MonsterFightLayer.getInstance();
			// Mode 1 shows a tip on the monster view for missionId, and nothing if the fight layer
			// has no such monster or view.
			int monsterIndex = MonsterFightLayer.findMonsterIndex(missionId);
			if (monsterIndex >= 0) {
				View view = layer.getMonsterView(monsterIndex);
				if (view != null) {
					MissionTipsView.getInstance().showTip(view, 1);
				}
			}
			break;
		}
		default:
			break;
		}

	}

	public static final boolean isKeyHeld(int keyBit) {
		// Reads the down set latched by update, so it stays true for as long as the key is down.
		return (keysHeld & keyBit) != 0;
	}

	public static final boolean isKeyDoubleTapped(int keyBit) {
		// Gives a repeating pulse: pressKey zeroes stepCount and update raises it, so a held key
		// fires at step 1, stays quiet through step 8, and then fires on the odd steps 9, 11, 13
		// and so on.
		if (((keysHeldPrev & keyBit) != 0 || ((keysHeld & keyBit) != 0 && (stepCount > 8))) && (stepCount % 2) == 1) {
			return true;
		} else {
			return false;
		}
	}

	public static void setGameFlag(int bit) {
		// Java masks long shift counts to six bits, so bit 64 sets the same flag as bit 0.
		gameFlags |= 1L << bit;
	}

	public static void clearGameFlag(int bit) {
		gameFlags &= ~(1L << bit);
	}

	public static int getTapX() {
		return tapX;
	}

	public static int getTapY() {
		return tapY;
	}

	public static boolean isTapActive() {
		return tapActive;
	}

	private static boolean canAcceptKey(int keyBit) {
		// Every key passes while allowAllInput is true; otherwise only the bits in lockedKeys
		// pass.
		if (allowAllInput || (lockedKeys & keyBit) != 0) {
			return true;
		}
		return false;
	}

	public static final void clearKeys() {
		// The double-tap fields are not cleared here, so a cleared key can still match lastTapKeys
		// on its next press.
		keysPending = 0;
		keysPressed = 0;
		keysReleased = 0;
		keysHeld = 0;
		keysHeldPrev = 0;
		keysPrev = 0;
	}

	private static void pressKey(int keyBit) {
		if (!canAcceptKey(keyBit)) {
			clearKeys();
		} else {
			keysPressed |= keyBit;
			keysPending |= keyBit;
			// Restarts the repeat timing that isKeyDoubleTapped counts from this press.
			stepCount = 0;
		}
	}

	/**
	 * The framework's press and release callbacks map onto key bits: presses set 4, 8, 1, 2 and
	 * 16, and releases clear 4, 8, 1 and 2.
	 */
	@Override
	public final void B() {
		pressKey(4);
	}

	@Override
	public final void C() {
		pressKey(8);
	}

	@Override
	public final void D() {
		pressKey(1);
	}

	@Override
	public final void E() {
		pressKey(2);
	}

	@Override
	public final void F() {
		pressKey(16);
	}

	@Override
	public final void G() {
		releaseKey(4);
	}

	@Override
	public final void H() {
		releaseKey(8);
	}

	@Override
	public final void I() {
		releaseKey(1);
	}

	@Override
	public final void J() {
		releaseKey(2);
	}

	public final void pauseAll() {
		if (worldScene != null) {
			// The world scene is pinged first, then music stops before the framework call.
			worldScene.sendPing();
		}
		stopAllMusic();
		org.obvorio.framework.android.game.a.b_2.e();
	}

	public final void handleBack() {
		// In the world scene the profile is sent; any other scene posts the refresh message
		// instead.
		if (currentScene == worldScene) {
			worldScene.sendProfile();
		} else {
			requestRefresh();
		}
	}

	public final void requestRefresh() {
		Message message = new Message();
		// Message code 4 is handed to MessageDispatcher on the UI thread.
		message.what = 4;
		postUiMessage(message);
	}

	public final int[] getOptionIcons() {
		return optionIcons;
	}

	public final void retractPanel() {
		if (toolbar != null) {
			toolbar.retract();
		}
	}

	public final void initHudButtons() {
		// The two buttons, ids 4 and 12, are made once and stacked top to bottom below the map
		// button at the right edge, so mapButton must exist first, as initLayers ensures.
		if (hudButtons == null) {
			hudButtons = new MoveSprite[2];
			int[] buttonIds = new int[]{4, 12};
			int topY = mapButton.b() + 20;
			for (int i = 0; i < 2; ++i) {
				int id = buttonIds[i];
				hudButtons[i] = new ClickableButton(this, id, GameImages.getInstance().mainButtons[id], "", 2, 1, 0, 0, id);
				hudButtons[i].b(screenWidth - hudButtons[i].a() - 10, topY);
				hudButtons[i].a(1.0F);
				hudButtons[i].d(true);
				topY = hudButtons[i].b() + 10 + topY;
			}
		}

		// They join the main layout only off the player's own map, and the NPC button is hidden
		// there.
		if (!BattleScene.isOwnMap) {
			setMissionNpcVisible(true);
			for (int i = 0; i < 2; i++) {
				mainLayout.a(hudButtons[i]);
			}
		}
	}

	/** Enters the world scene on the map that BattleScene.actionCounter names. */
	public final void flushView() {
		worldScene.enterScene(BattleScene.actionCounter);
	}

	/** On the player's own map the HUD buttons are off, elsewhere on. */
	public final void enterOwnMap() {
		releaseHudButtons();
	}

	public final void enterOtherMap() {
		initHudButtons();
	}

	/** Puts the camera back on the hero. */
	public final void restoreView() {
		TileMap.setFocus(SceneManager.heroElement, true);
	}

	/** Takes the encouragement choice off the screen. */
	public final void clearEncouragement() {
		EncouragementChoiceUi.getInstance().hide();
	}

	/** The server refuses a login from a simulator: back to the login scene, the session ends. */
	public final void onSimulatorLogin() {
		onNetworkError(false, null, false);
	}

	/** Joins the campaign chosen in the campaign panel's list. */
	public final void joinCampaign() {
		CampaignPanel panel = CampaignPanel.instance;
		if (panel.selectedIndex >= 0) {
			worldScene.setCampaignId(((RoomInfo) panel.items.get(panel.selectedIndex)).id);
		}
	}

	/** Ends the fight layer: it hides and its fight and series stop. */
	public final void closeFight() {
		MonsterFightLayer.getInstance().requestHide();
		MonsterFightLayer.getInstance().onFightEnd();
		MonsterFightLayer.getInstance().stopSeries();
	}

	public final void releaseHudButtons() {
		if (hudButtons != null) {
			// Removes both HUD buttons from the layout and then lets the NPC button show again if
			// a mission mode is selected.
			for (int i = 0; i < 2; i++) {
				mainLayout.b(hudButtons[i]);
			}
		}
		showMissionNpc();
	}

	public final int getMissionValue() {
		// Uses the slot that selectMission last chose.
		return this.missionValues[this.missionIndex];
	}

	public final String getMissionSceneName() {
		return this.missionSceneNames[this.missionIndex];
	}

	public final void loadMissionImage() {
		// Runs only after setMissionInfo marked slot 0 changed, so repeated calls do not decode
		// the same image again.
		if (this.missionDirty) {
			this.missionDirty = false;
			if (this.missionImage != null) {
				// The old image is released before a new one replaces it.
				this.missionImage.g();
				this.missionImage = null;
			}

			int resId;
			if (selectedIndex == 0) {
				// Mode 0 takes a resource id offset by missionId; modes 1 and 2 use another base,
				// and a missionId of 20001 or more counts from a third base, so 20005 gives that
				// base plus 4.
				resId = missionId + 2130838348;
				missionImage = org.obvorio.framework.android.game.a.a.d_2.a(decodeRawResource(resId));
			} else if (selectedIndex == 1 || selectedIndex == 2) {
				resId = 2130838442 + missionId;
				if (missionId >= 20001) {
					resId = 2130837990 + missionId - 20001;
				}
				missionImage = org.obvorio.framework.android.game.a.a.d_2.a(decodeRawResource(resId));
			}
			if (BattleScene.isOwnMap) {
				showMissionNpc();
			}
			// A positive star count starts the blink from scale 1 and frame 0; otherwise blinking
			// is off with the same reset values.
			if (missionStars > 0) {
				missionBlink = true;
				blinkScale = 1.0f;
				blinkFrame = 0;
			} else {
				missionBlink = false;
				blinkScale = 1.0f;
				blinkFrame = 0;
			}

		}
	}

	private Bitmap decodeRawResource(int resId) {
		InputStream rs = activity.getResources().openRawResource(resId);
		// The stream is closed even when decoding throws.
		try {
			return BitmapFactory.decodeStream(rs);
		} finally {
			try {
				rs.close();
			} catch (Exception ex) {
			}
		}
	}

	public final void saveMusicOption() {
		saveOptions(1);
	}

	public final void pauseMusic() {
		if (currentMusic != -1) {
			// The paused track's index moves to resumeMusic and currentMusic is cleared, so
			// stopAllMusic leaves the paused player alone and restoreMusic can start it again.
			musicPlayers[currentMusic].pause();
			resumeMusic = currentMusic;
			currentMusic = -1;
		}
		ab();
	}

	public final void restoreMusic() {
		if (resumeMusic != -1) {
			// playMusic calls start on the paused player, which resumes it, and does nothing at
			// all while music is off.
			playMusic(resumeMusic);
			resumeMusic = -1;
		}
	}

	public final void updateMusicForScene() {
		int music = -1;
		// Checked in order: the login scene wins, then the flagOne fight state, then the current
		// map id; maps above 6 that are not advanced tier play nothing.
		if (currentScene == menuScene) {
			music = 1;
		} else if (BattleScene.flagOne) {
			music = 2;
		} else {
			int mapId = SceneManager.getCurrentMapId();
			switch (mapId) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				music = 0;
				break;
			default:
				if (BattleScene.isAdvancedTier(mapId)) {
					music = 3;
				}
				break;
			}
		}

		if (music != -1) {
			playMusic(music);
		} else {
			stopAllMusic();
		}
	}

	public final void saveEffectOption() {
		saveOptions(2);
	}

	public final void setMissionInfo(int mode, int code, int param, String nameA, String nameB, String sceneA, int flag, int mode2, byte slot) {
		selectedIndex = mode;
		// Only slot 0 carries the main mission fields and marks the image for reload;
		// selectedIndex changes whatever the slot. Mode 0 takes nameA as the mission name and any
		// other mode nameB.
		if (slot == 0) {
			missionId = code;
			missionStars = flag;
			missionType = mode2;
			missionName = mode == 0 ? nameA : nameB;
			missionDirty = true;
		}
		// Both slots keep their own value and scene name for getMissionValue and
		// getMissionSceneName.
		this.missionValues[slot] = param;
		this.missionSceneNames[slot] = sceneA;
	}

	public final void showMessageAt(int type, int slot, String text) {
		// A duration of 0 makes showQueuedMessage open a dialog rather than a toast.
		showMessage(text, 0L, type);
		messageType = type;
		messageSlot = slot;
	}

	/**
	 * process timer
	 */
	public final void update(long timer) {
		// Latching comes first, so the scene update below sees one fixed input set; presses and
		// releases that arrive during the tick wait for the next one.
		keysHeldPrev = keysPressed;
		keysHeld = keysPending;
		keysPrev = keysReleased;
		keysPressed = 0;
		keysReleased = 0;
		stepCount++;
		previousKey = pendingKey;
		pendingKey = -1;
		tapCount++;
		if (keysHeldPrev != 0) {
			// A press of the same key set within 6 updates of the last one counts as a double tap:
			// press bit 1, press it again when tapCount is 3, and doubleTapKeys is 1 for that tick
			// while lastTapKeys is cleared.
			if (tapCount < 6 && keysHeldPrev == lastTapKeys) {
				doubleTapKeys = keysHeldPrev;
				lastTapKeys = 0;
			} else {
				tapCount = 0;
				doubleTapKeys = 0;
				lastTapKeys = keysHeldPrev;
			}
		} else if (doubleTapKeys != 0) {
			doubleTapKeys = 0;
		}

		// Pending touch values move to the latched fields and are reset, so a tap is seen in one
		// tick only.
		tapX = pendingTapX;
		tapY = pendingTapY;
		tapActive = tapPending;
		pendingTapX = -1;
		pendingTapY = -1;
		tapPending = false;
		lastHoldActive = tapRequested;
		lastCancelRequested = cancelRequested;
		lastHoldX = holdX;
		lastHoldY = holdY;
		lastRelease = pendingRelease;
		pendingRelease = -1;
		// A tap or a hold in this tick reaches the scene's dispose, except while a network wait is
		// on.
		boolean touched = tapX >= 0 || lastHoldX >= 0;
		if (touched && !waitingNetwork && currentScene != null) {
			currentScene.dispose();
		}

		if (this.currentScene != null) {
			this.currentScene.update(timer);
		}
		// 等待网络超过30秒视为超时
		if (waitingNetwork && currentScene != overlay && System.currentTimeMillis() - lastNetworkTime > 30000L) {
			onNetworkError(false, null, true);
		}
		frameCount++;
		if (worldScene != null) {
			// The world scene pings on its own schedule after each tick.
			worldScene.pingIfDue();
		}
	}

	public final void changeScene(BasePage page, boolean overlayMode) {
		// Music stops only when the page really changes.
		if (this.currentScene != page) {
			stopAllMusic();
		}

		// Leaving the battle scene releases it and leaving the login scene refreshes its session
		// before the overlay switches pages.
		if (battleScene != null && currentScene == battleScene) {
			battleScene.release();
		} else if (menuScene != null && currentScene == menuScene) {
			LoginScreen.refreshSession();
		}

		this.overlay.switchTo(page, overlayMode);
		Message message = new Message();
		// Message code 8 is posted to the activity after the switch.
		message.what = 8;
		instance.activity.postMessage(message);
	}

	public final void postUiMessage(Message message) {
		instance.activity.runOnUiThread(new MessageDispatcher(this, message));
	}

	public final void onAuthenticated(PacketListener listener) {
		// The wait starts before the session, so its timeout also covers the connect.
		beginNetworkWait();
		netClient.setFallbackHandler(listener);
		netClient.startSession();
	}

	public final void onServerInfo(EquipInfo info) {
		if (info == null) {
			showToast("no server");
		} else {
			// The old session stops before the new server is set; the server string is built as
			// desc:power, the same host:port form as primaryServer.
			netClient.stopSession();
			beginNetworkWait();
			String server = info.desc + ":" + info.power;
			netClient.setServer(server, accountName, useTls, connectionTypes[serverIndex]);
			netClient.startSession();
		}
	}

	public final void showToast(String text) {
		// A 1200 duration makes showQueuedMessage use a toast.
		showMessage(text, 1200L, -1);
	}

	public final void showMessage(String text, long duration, int id) {
		// Null or empty text is dropped, so showToast(null) shows nothing.
		if (text != null && text.length() != 0) {
			PlayerSlot slot = new PlayerSlot(this);
			slot.title = text;
			slot.index = (int) duration;
			slot.count = id;
			Message message = new Message();
			message.what = 3;
			message.obj = slot;
			postUiMessage(message);
		}
	}

	@Override
	public final void a(org.obvorio.framework.android.game.a.a.d.b_2 g) {
	}

	@Override
	public final void a(org.obvorio.framework.android.game.a.a.i event) {
		// Every touch is recorded for the slide panels, which read it while dragged; a move ends
		// no drag, so only a press or a lift goes on to grab or release a panel.
		TouchInput.set(event.x, event.y);
		if (event.action == MotionEvent.ACTION_MOVE) {
			return;
		}
		if (mailPanel != null) {
			if (mailTab.armed) {
				mailPanel.grab();
			} else {
				mailPanel.release();
			}
		}
		if (statusPanel != null) {
			if (statusTab.armed) {
				statusPanel.grab();
			} else {
				statusPanel.release();
			}
		}
	}

	public final void onNetworkError(boolean showNotice, String notice, boolean sendQuery) {
		// The wait ends first, so the timeout in update cannot fire again while the teardown runs.
		endNetworkWait();
		if (sendQuery) {
			worldScene.sendPing();
		}
		MainActivity.closeDialogs();
		setMissionNpcVisible(false);

		// A given notice is shown as is; otherwise the network timeout text is used.
		if (showNotice) {
			showToast(notice);
		} else {
			showToast(activity.getString(R.string.tips_net_time_out));
		}
		// Outside the login scene and the overlay, the pages and battle are reset and the game
		// returns to the login scene.
		if (currentScene != menuScene && currentScene != overlay) {
			releaseScene();
			worldScene.resetBattle();
			changeScene(menuScene, false);
		}

		TipView.getInstance().dismiss();
		LoginScreen.clearLoginReady();
		MonsterFightLayer.getInstance().requestHide();
		MonsterFightLayer.getInstance().onFightEnd();
		MonsterFightLayer.getInstance().stopSeries();
		ChatBoardView.getInstance();
		ChatBoardView.showChatBoard();
		TutorialManager.getInstance().endTutorial(false);
		activity.runOnUiThread(new UiRefreshTask(this));
		EncouragementChoiceLayout.getInstance().hide();
		EncouragementChoicePanel.getInstance().hide();

		// The session is stopped last, after the UI has been reset.
		if (instance.netClient != null) {
			instance.netClient.stopSession();
		}
	}

	public final void sendPacket(byte[] data, int offset, int length, Actor target) {
		// Does nothing until initLayers has made the FadingSprite.
		if (packetHandler != null) {
			packetHandler.showAt(data, offset, length, target);
		}
	}

	/**
	 * pass key event
	 */
	@Override
	public final boolean a(int keyCode, KeyEvent event) {
		// Each D-pad key reaching this handler clears its bit: left 1, right 2 and centre 16;
		// every key then goes on to the framework.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			releaseKey(1);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			releaseKey(2);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			releaseKey(16);
			break;
		default:
			break;
		}

		return super.a(keyCode, event);
	}

	public final void showMessageRes(int resId) {
		showMessage(activity.getString(resId), 1200L, -1);
	}

	public final void setMissionNpcVisible(boolean pause) {
		String text = "hideMissionNpcIcon pause: " + pause;
		if (npcButton != null) {
			// The button is always hidden; false also clears the selected mission mode, so
			// showMissionNpc keeps it hidden until a new mission is set.
			if (!pause) {
				selectedIndex = -1;
			}
			npcButton.d(false);
		}
	}

	public final String getTutorialText(int index) {
		// Out of range returns a marker string; the bounds come from tutorialTexts, which
		// getTutorialType and getTutorialFlag also use.
		return index >= 0 && index < tutorialTexts.length ? tutorialTexts[index] : "**null**";
	}

	/**
	 * 初始化网络连接、屏幕尺寸、资源和设置
	 */
	@Override
	public final void c() {
		// The network client is created once; with no serverIp set, the address at serverIndex is
		// used along with its connection type.
		if (netClient == null) {
			netClient = new NetManager();

			if ((serverIp == null) || (serverIp.length() <= 0)) {
				serverIp = serverAddresses[serverIndex];
			}

			String st = "服务器IP： " + serverIp;
			netClient.setServer(serverIp, accountName, useTls, connectionTypes[serverIndex]);
		}
		screenWidth = this.ah();
		screenHeight = this.ai();
		halfWidth = this.ah() >> 1;
		halfHeight = screenHeight >> 1;
		sceneLoader = new ImageBank(this);
		sceneLoader.loadTextTable();
		viewManager = new LogoSplashScreen(this);
		overlay = new PageView(this);
		// Options are read before the music players are created, and the loaded musicVolume is
		// applied when playMusic starts a track.
		loadOptions();
		initMusic();
		GameImages.getInstance().startLoading();
	}

	public final void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		// Turning music on replays the track that suits the current scene; either way record 1 is
		// saved.
		if (enabled) {
			updateMusicForScene();
		} else {
			stopAllMusic();
		}
		saveOptions(1);
	}

	public final byte getTutorialType(int index) {
		return index >= 0 && index < tutorialTexts.length ? tutorialTypes[index] : (byte) 0;
	}

	//初始化主界面的各控件
	public final void initMainLayer() {
		if (gameLayer == null) {
			// The full-screen touch layer is made once and reused on later calls.
			gameLayer = new TouchSprite(this, screenWidth, screenHeight);
			a(gameLayer);
		}
		TipView.getInstance().hideIfIdle();
		changeScene(viewManager, false);
	}

	public final void setEffectEnabled(boolean enabled) {
		effectEnabled = enabled;
		if (!enabled) {
			ab();
		}
		saveOptions(2);
	}

	public final byte getTutorialFlag(int index) {
		return index >= 0 && index < tutorialTexts.length ? tutorialFlags[index] : (byte) 0;
	}

	public final void initLayers() {
		if (mainLayout == null) {
			leftBar = new MenuPanel(0);
			menu = new MenuPanel(1);
			// The two menu panels name each other as parent and sit on one row, 10 pixels above
			// the bottom, at the left and right edges.
			leftBar.setParent(menu);
			menu.setParent(leftBar);
			int panelY = screenHeight - MenuPanel.getPanelHeight() - 10;
			leftBar.setOrigin(10, panelY);
			menu.setOrigin(screenWidth - MenuPanel.getHalfPanelWidth() - 10, panelY);
			mainLayout = new UpdateSprite(this, screenWidth, screenHeight);
			leftBar.attachTo(mainLayout);
			menu.attachTo(mainLayout);

			if (touchPadLeft == null) {
				touchPadLeft = new BlinkingSprite(this, GameImages.getInstance().tipsLeftImage, false);
				touchPadRight = new BlinkingSprite(this, GameImages.getInstance().tipsLeftImage, true);
				touchPadCenter = new BlinkingSprite(this, GameImages.getInstance().tipsUpImage, false);
				mainLayout.a(touchPadLeft);
				mainLayout.a(touchPadRight);
				mainLayout.a(touchPadCenter);
				// The touch pads start hidden, and setActivePad shows one at a time.
				touchPadLeft.d(false);
				touchPadRight.d(false);
				touchPadCenter.d(false);
			}

			if (touchControl == null) {
				touchControl = new SelreRia(mainLayout);
			}
			if (packetHandler == null) {
				packetHandler = new FadingSprite(this);
				mainLayout.a(packetHandler);
				packetHandler.d(false);
			}
		}
		a(mainLayout);
		if (toolbar == null) {
			int width = GameImages.getInstance().mainUiButtonImages[0].d() / 2;
			int height = GameImages.getInstance().mainUiButtonImages[0].e();
			// Panel width is width + 2 per button image plus SlotPanel.margin; with width 40 and
			// five images that is 210 plus the margin.
			int panelWidth = (width + 2) * GameImages.getInstance().mainUiButtonImages.length + SlotPanel.margin;
			toolbar = new SlotPanel(panelWidth, height + 18 + bottomPad);
			toolbar.open();
			// With operType 1 from the world scene, slot 0 takes the battle scene id and the
			// unlock count is set before the reload.
			if (worldScene.operType == 1) {
				toolbar.selectSlot(0, this.worldScene.battleSceneId);
				SlotPanel.unlockCount = worldScene.operParam1;
				toolbar.reload();
			}
			toolbar.enableSecond();
		}
		for (int i = 0; i < slotDirty.length; i++) {
			if (slotDirty[i]) {
				toolbar.selectSlot(i, slotFlags[i]);
				slotDirty[i] = false;
			}
		}
		if (mapButton == null) {
			mapButton = new WorldMapButton(this, "chakanshijieditu.png", "", 2, 1, 0, 0);
			mainLayout.a(mapButton);
			mapButton.b(screenWidth - mapButton.a() - 10, 0.0D);
		}
		if (statusPanel == null) {
			// The status panel takes 35 percent of the screen width; the mail panel below takes 65
			// percent with a height of 40 percent of that, so an 800-pixel screen gives 280, then
			// 520 by 208.
			int width = screenWidth * 35 / 100;
			int height = GameImages.getInstance().mainMenuIconBg.e() + 20;
			statusPanel = new StatusPanel(width, height);
			statusTab = new OffsetSprite(GameImages.getInstance().popupImages[1], 1, statusPanel);
			statusPanel.setOwner(statusTab);
			statusPanel.refresh();
			statusPanel.switchTab();
		}
		statusPanel.b(0.0D, -ai() - 200);
		statusTab.release();
		if (mailPanel == null) {
			int width = screenWidth * 65 / 100;
			int height = width * 40 / 100;
			mailPanel = new MailPanel(width, height);
			mailTab = new BottomSlideItem(GameImages.getInstance().popupImages[0], 4, mailPanel);
			mailPanel.setOwner(mailTab);
			instance.mailPanel.setTabValues(BattleScene.fightStats);
		}
		mailPanel.b((double) (screenWidth - mailPanel.a() - 1), (double) (-ai() - 200));

		// The mail tab is released only when flag 102 is set, the same flag that initTutorialState
		// uses to show the tab.
		if (FlagBits.getFlag(102)) {
			mailTab.release();
		}

		if (hintPanel == null) {
			hintWidth = GameImages.getInstance().baibaoxiangImage.d() / 3;
			hintHeight = GameImages.getInstance().baibaoxiangImage.e();
			hintPanel = new FrameAnimSprite(this, hintWidth, hintHeight);
			mainLayout.a(hintPanel);
			hintPanel.b(mailTab.D() - hintPanel.a(), 2.0D);
		}

		initHudButtons();

		if (npcButton == null) {
			// The bitmap is decoded only to size the button and is recycled right after.
			Bitmap bitmap = decodeRawResource(R.drawable.npc_icon_007);
			npcButton = new PulsingSprite(this, bitmap.getWidth(), bitmap.getHeight() + 12 + 4);
			// The button sits 20 pixels above the first HUD button, which initHudButtons just
			// above has made.
			int posY = (int) hudButtons[0].E() - 20;
			mainLayout.a(npcButton);
			int posX = screenWidth - npcButton.a();
			npcButton.b(posX, posY);
			bitmap.recycle();
			setMissionNpcVisible(true);
			loadMissionImage();
		}

		// needsInit is static, so the tutorial state is set up on the first build of the layers in
		// the process.
		if (needsInit) {
			needsInit = false;
			initTutorialState();
		}

		if (TutorialManager.currentPhase == 0) {
			TransitionScene.getInstance().start();
		}
	}

	public final void removeMainLayer() {
		if (mainLayout != null) {
			b(mainLayout);
		}
	}

	public final void initTutorialState() {
		// Each panel's visibility follows a saved flag: 90 for the left bar, 91 for the menu, 101
		// for the map button, 102 for the mail tab and 77 for the hint panel.
		if (!this.mainPanelBuilt && this.leftBar != null) {
			this.leftBar.refreshLayout();
			this.menu.refreshLayout();
			boolean flag = this.menu.isOpen();
			boolean module = FlagBits.getFlag(90);
			boolean gift = FlagBits.getFlag(91);
			this.leftBar.getMenuView().d(module);
			this.menu.getMenuView().d(gift);
			// A menu that is shut but has its gift flag set gets a tip.
			if (!flag && gift) {
				MissionTipsView.getInstance().showTip(this.menu.getMenuView(), 2);
			}

			boolean mapPanel = FlagBits.getFlag(101);
			this.mapButton.d(mapPanel);
			boolean pullOutMenu = FlagBits.getFlag(102);
			this.mailTab.d(pullOutMenu);
			this.mailPanel.refreshTabs();
			boolean infoFlag = FlagBits.getFlag(77);
			this.hintPanel.d(infoFlag);
			initialized = true;
		}
	}

	public final void flushPackets() {
		if (packetHandler != null) {
			packetHandler.startFadeIn();
		}
	}

	public final void sendPing() {
		if (packetHandler != null) {
			packetHandler.setState(3);
		}
	}

	public final void updateScreenSize() {
		screenWidth = this.ah();
		screenHeight = this.ai();
		BasePage.screenWidth = screenWidth;
		BasePage.screenHeight = screenHeight;
		// The half sizes are copied as they stand, so they must be set before this call, as
		// initLayoutSizes does.
		BasePage.halfWidth = halfWidth;
		BasePage.halfHeight = halfHeight;
	}

	public final String getLevelName(int level) {
		// Levels outside 0 to 5 fall back to 0; the string id is a base plus the level, so the six
		// strings must be consecutive resources.
		level = level >= 0 && level <= 5 ? level : 0;
		return this.activity.getString(level + 2131362832);
	}

	public final void initLayoutSizes() {
		screenWidth = this.ah();
		screenHeight = this.ai();
		TileMap.offlineMode = !org.obvorio.framework.android.game.a.b_2.i().a();
		halfWidth = screenWidth >> 1;
		halfHeight = screenHeight >> 1;
		// A height of 320 or less marks the small 480x320 layout class.
		hasLoaded = screenHeight <= 320;
		BasePage.initScreenSize();
		updateScreenSize();

		int textWidth = imageCache.a(loadingTexts[0]);
		dialogPad = 12;
		// The loading box is the text width plus 12 on each side and 40 high, centred; with text
		// 100 wide on 800x480 it is 124 wide at x 338 and y 220.
		dialogWidth = textWidth + (dialogPad << 1);
		dialogHeight = (dialogPad << 1) + 16;
		dialogX = screenWidth - dialogWidth >> 1;
		dialogY = screenHeight - dialogHeight >> 1;
		TileMap.setViewport(screenWidth, screenHeight);
		overlay.ensureBuffers();
	}

	public final String getOnlineStatusText(int status) {
		// Status 1 reads as online and any other value as offline.
		int resId = status == 1 ? R.string.onlin : R.string.offlin;
		return activity.getString(resId);
	}

	public final void initScenes() {
		worldScene = new BattleScene(this);
		// controller and worldScene point at the same object.
		controller = worldScene;
		menuScene = new LoginScreen(this);
		tipsScene = new TileMap(this);
		inventoryScene = new SceneManager(this);
		battleScene = new CgPage(this);
		InputStream is = null;
		try {
			is = org.obvorio.framework.android.game.a.d.a_2.a("assets/EffectSoundText.bin");
			DataInputStream dis = new DataInputStream(is);
			// The file holds a short count followed by that many UTF names, which playEffect
			// indexes.
			effectCount = dis.readShort();
			effectNames = new String[effectCount];
			for (int i = 0; i < effectCount; ++i) {
				effectNames[i] = dis.readUTF();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
				}
			}
		}
		loadTutorialText();
	}

	public final void reconnect() {
		beginNetworkWait();
		netClient.stopSession();
		// Always reconnects to primaryServer, with the current account, TLS setting and connection
		// type.
		netClient.setServer(primaryServer, accountName, useTls, connectionTypes[serverIndex]);
		netClient.startSession();
	}

	public final void selectMission(int missionIndex) {
		// Slot 0 with mission type 1 opens the task panel instead of moving toward the mission.
		if (missionIndex == 0 && this.missionType == 1) {
			instance.activity.showPage(TaskPanel.getInstance());
		} else {
			this.missionIndex = missionIndex;
			String sceneName = BattleScene.currentSeedName();
			String text = "任务快捷键 sceneName: " + sceneName + " ,mMissionSceneName: " + this.getMissionSceneName();
			boolean sameScene = sceneName.equals(this.getMissionSceneName());
			boolean maxTier = BattleScene.isMaxTier(BattleScene.indexOfSeedName(this.getMissionSceneName()));
			// In the mission's own scene the action runs at once; for a max-tier scene elsewhere
			// the world scene is asked to leave, and otherwise the world map opens, with the guide
			// target set and pendingEnter raised in both cases.
			if (maxTier) {
				if (sameScene) {
					this.handleMissionAction(maxTier);
				} else {
					WorldMapView.getInstance().pendingEnter = true;
					TaskGuideHelper.getInstance().setTarget(this.getMissionSceneName());
					this.worldScene.sendLeaveRequest();
				}
			} else if (sameScene) {
				this.handleMissionAction(maxTier);
			} else {
				WorldMapView.getInstance().pendingEnter = true;
				TaskGuideHelper.getInstance().setTarget(this.getMissionSceneName());
				instance.activity.showPage(WorldMapView.getInstance());
			}
		}
	}

	public final void beginNetworkWait() {
		// The timestamp starts the 30-second limit that update checks.
		lastNetworkTime = System.currentTimeMillis();
		waitingNetwork = true;
		activity.setLoading(true);
	}

	public final void saveOptions(int option) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			// Options 1 and 2 write a flag and a volume, option 4 a flag, matching loadOptions;
			// any other number saves an empty record.
			switch (option) {
			case 1:
				dos.writeBoolean(musicEnabled);
				dos.writeFloat(musicVolume);
				break;
			case 2:
				dos.writeBoolean(effectEnabled);
				dos.writeFloat(effectVolume);
				break;
			case 4:
				dos.writeBoolean(vibrationEnabled);
				break;
			default:
				break;
			}
			RecordStore.saveRecord(bos.toByteArray(), "DBoption", option);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the wait on the UI thread, where requests are sent and their waits begun, so that a
	 * reply that comes back before its sender has begun the wait still ends it.
	 */
	public final void endNetworkWait() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				waitingNetwork = false;
				activity.setLoading(false);
			}
		});
	}

	public final void setMusicVolume(int volume) {
		// A 0 to 100 input maps to 0.0 to 1.0, so 35 gives 0.35; it is applied now only if the
		// track is playing, otherwise at the next playMusic.
		musicVolume = volume / 100.0F;
		if (currentMusic >= 0 && currentMusic < musicPlayers.length && musicPlayers[currentMusic].isPlaying()) {
			musicPlayers[currentMusic].setVolume(musicVolume, musicVolume);
		}
	}

	public final void showTimeout() {
		onNetworkError(false, null, true);
	}

	public final void playEffect(int index) {
		if (effectEnabled && index >= 0) {
			String effectFile;
			// An index past the loaded table plays nothing; a valid one maps to its file name
			// under effect_sound.
			if (index >= 0 && index < effectCount) {
				effectFile = "effect_sound/" + effectNames[index];
			} else {
				effectFile = null;
			}
			String log = "playeEffectSound: " + effectFile;
			if (effectFile != null) {
				a(effectFile, false);
			}
		}
	}

	public final void releaseScene() {
		CardView page = activity.currentPage;
		// The chat board page is left open while any other current page is closed.
		if (page != null && page != ChatBoardView.getInstance()) {
			page.close();
			activity.currentPage = null;
		}
		if (touchControl != null) {
			touchControl.reset();
		}
		// Pages are cleared before the docked UI is released and the busy state dropped.
		activity.clearPages();
		releaseUi();
		activity.setBusy(false);
		OverlayManager.getInstance().hideAll();
	}

	public final void setEffectVolume(int volume) {
		effectVolume = volume / 100.0F;
		s(volume);
	}

	public final void hideDockBars() {
		// menu is made together with leftBar in initLayers, so one check covers both.
		if (leftBar != null) {
			leftBar.open();
			menu.open();
		}
	}

	public final void releaseTouchControl() {
		if (touchControl != null) {
			touchControl.beginClose();
		}
	}

	public final void releaseUi() {
		// Opens the bars, closes the touch control, sets the mail panel's state to 3 and retracts
		// the toolbar.
		hideDockBars();
		releaseTouchControl();
		if (mailPanel != null) {
			mailPanel.setState(3);
		}
		retractPanel();
	}

	public final int getTutorialCount() {
		return tutorialCount;
	}
}
