package com.lanmera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.protocol.EquipSlot;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import app.slide.WorldMapLayer;
import com.xgame91.R;
import server.StandInServer;
import uilayout.login.CreateRoleScreen;
import uilayout.login.EnterGameOptionScreen;
import uilayout.login.MainMenuScreen;
import uilayout.worldmap.WorldMapView;

/**
 * The game started through MainActivity against the stand-in server, as the launcher starts it.
 * The game keeps its state in statics, one game a process, so each test class runs in a process
 * of its own (surefire reuseForks false) and holds one test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameRun {
	protected StandInServer server;

	protected MainActivity activity;

	protected GameScreen game;

	@Before
	public void start() throws Exception {
		server = StandInServer.start("127.0.0.1", 0);
		server.startPhase = 1;
		GameScreen.primaryServer = server.address();
		// An hour-long track: Robolectric schedules a looping track's next end twice at each end, so
		// a 1 s track's pending ends doubled each second and stalled the looper after ~15 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = GameScreen.instance;
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	/**
	 * Runs frames until the condition holds, each frame taking its time on the clock too: the game
	 * times logos and loading by System.currentTimeMillis, and replies come on socket threads.
	 */
	protected void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			long due = System.currentTimeMillis() + 40;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
		}
		assertTrue("page " + activity.currentPage + (activity.isLoading() ? ", loading" : ""), condition.call());
	}

	/** Runs frames for ms of game time (40 ms a frame, on the clock too). */
	protected void play(int ms) throws Exception {
		final long end = System.currentTimeMillis() + ms;
		until(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() >= end;
			}
		});
	}

	/**
	 * Runs frames until a page of the type is on top and no network wait is open (the type, as
	 * the pages are made where they are first asked for, also on socket threads).
	 */
	protected void untilPage(final Class<?> type) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(activity.currentPage) && !activity.isLoading();
			}
		});
	}

	protected View view(int id) {
		View view = activity.findViewById(id);
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int k = dialogs.size() - 1; view == null && k >= 0; k--) {
			view = dialogs.get(k).isShowing() ? dialogs.get(k).findViewById(id) : null;
		}
		assertNotNull(view);
		return view;
	}

	protected void click(int id) {
		view(id).performClick();
	}

	protected void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	/** Runs frames until the text view shows the text. */
	protected void untilText(final TextView view, final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().toString().equals(text);
			}
		});
	}

	/**
	 * The text of the last toast (the game's toasts hold a TextView in a LinearLayout), once the
	 * network wait is over and the UI messages posted with its reply have run.
	 */
	protected String toast() throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading();
			}
		});
		play(80);
		return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
	}

	/** How many of the item kind the client's bag holds in the tab. */
	protected int count(int tab, int kind) {
		int n = 0;
		EquipSlot[] slots = game.worldScene.battleArrayCopies[tab];
		for (int i = 0; slots != null && i < slots.length; i++) {
			n += slots[i].id == kind ? slots[i].count : 0;
		}
		return n;
	}

	/** Runs frames until the bag holds n of the kind in the tab. */
	protected void untilCount(final int tab, final int kind, final int n) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return count(tab, kind) == n && !activity.isLoading();
			}
		});
	}

	/** Signs in on the platform as account and waits for the server list. */
	protected void signIn(String account) throws Exception {
		untilPage(MainMenuScreen.class);
		click(R.id.mainMenuloginBut);
		type(R.id.nd3_account_login_account, account);
		type(R.id.nd3_account_login_password, "secret");
		click(android.R.id.button1);
		untilPage(EnterGameOptionScreen.class);
	}

	/**
	 * Creates a role with the server's random name and waits until the world is shown (its HUD
	 * built) and what stands on the map has come.
	 */
	protected void enterWorld() throws Exception {
		enterNewAccount();
		final TextView name = (TextView) view(R.id.create_role_nick_name_edit);
		click(R.id.create_role_random_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return name.getText().length() > 0;
			}
		});
		click(R.id.create_role_enter_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.currentScene == game.worldScene && !activity.isLoading() && game.mainLayout != null;
			}
		});
		play(400);
	}

	/** A finger tapping the screen at (x, y), through the activity's window: down, a frame, up. */
	protected void tap(int x, int y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		play(40);
		touch(MotionEvent.ACTION_UP, x, y);
		play(40);
	}

	/** A finger pressing at (x, fromY), moving to (x, toY) 20 px a frame, and lifting there. */
	protected void drag(int x, int fromY, int toY) throws Exception {
		int step = toY > fromY ? 20 : -20;
		touch(MotionEvent.ACTION_DOWN, x, fromY);
		for (int y = fromY + step; step > 0 ? y < toY : y > toY; y += step) {
			play(40);
			touch(MotionEvent.ACTION_MOVE, x, y);
		}
		touch(MotionEvent.ACTION_UP, x, toY);
		play(40);
	}

	/** Opens the map grid with the HUD's map button and waits until its six places are shown. */
	protected GridView mapGrid() throws Exception {
		tap(game.mapButton);
		untilPage(WorldMapView.class);
		final GridView grid = (GridView) view(R.id.world_map_grid);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getCount() == 6 && grid.getChildCount() == 6;
			}
		});
		return grid;
	}

	/** Goes to the town place at the grid's index: a first tap shows it, a second enters it. */
	protected void enterPlace(int index) throws Exception {
		GridView grid = mapGrid();
		grid.performItemClick(grid.getChildAt(index), index, 0);
		play(200);
		grid.performItemClick(grid.getChildAt(index), index, 0);
	}

	/** Runs frames until a person of the name stands on the map, once loaded, and gives it. */
	protected Actor actor(final String name) throws Exception {
		final Actor[] found = new Actor[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < SceneManager.elementStackSize; i++) {
					found[0] = name.equals(SceneManager.elements[i].bubbleText) ? SceneManager.elements[i] : found[0];
				}
				return found[0] != null && !activity.isLoading();
			}
		});
		return found[0];
	}

	/** Taps the actor on the map (the hero walks to it) and waits for its wheel to open. */
	protected void openWheel(Actor actor) throws Exception {
		tap((int) actor.posX - TileMap.getCameraX(), (int) actor.posY - TileMap.getCameraY() - 40);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.touchControl.isOpened();
			}
		});
	}

	/** Opens the world map from the Coachman's wheel (item 30) and taps the zone of the index. */
	protected void tapWorldMapZone(int zone) throws Exception {
		openWheel(actor("Coachman"));
		tap(game.touchControl.findItem(30));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return WorldMapLayer.getInstance().isShown && !activity.isLoading();
			}
		});
		Rect rect = WorldMapLayer.getInstance().getZoneRect(zone);
		tap(rect.centerX(), rect.centerY());
	}

	/** Opens the left menu dock and taps its button of the code (ItemButton, ExtraButton). */
	protected void dock(int code) throws Exception {
		tap(game.leftBar.getMenuView());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.leftBar.isOpen();
			}
		});
		tap(game.leftBar.findButton(code));
	}

	/** Taps the middle of an engine node: a HUD button or panel, a wheel item. */
	protected void tap(org.obvorio.framework.android.game.a.c_2 node) throws Exception {
		tap((int) node.screenX() + node.a() / 2, (int) node.screenY() + node.b() / 2);
	}

	/**
	 * Scrolls the view into sight as a player scrolls its page, then asserts that it lies within
	 * the screen (its window); gives its middle there.
	 */
	protected int[] inSight(View view) throws Exception {
		View window = view.getRootView();
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		play(80);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		assertTrue("out of sight: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
				&& at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
		return new int[] { at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2 };
	}

	/** A finger tapping the view of a page or a dialog in sight (inSight): down, a frame, up. */
	protected void tapView(View view) throws Exception {
		int[] at = inSight(view);
		touch(view.getRootView(), MotionEvent.ACTION_DOWN, at[0], at[1]);
		play(40);
		touch(view.getRootView(), MotionEvent.ACTION_UP, at[0], at[1]);
		play(120);
	}

	private void touch(int action, int x, int y) {
		touch(activity.getWindow().getDecorView(), action, x, y);
	}

	private void touch(View window, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		window.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Enters the chosen server with an account that has no role yet. */
	protected void enterNewAccount() throws Exception {
		signIn("ann");
		click(R.id.enter_game_option_enter_btn);
		untilPage(CreateRoleScreen.class);
	}
}
