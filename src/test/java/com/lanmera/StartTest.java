package com.lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.battle.BattleScene;
import app.battle.LogoSplashScreen;
import com.nd.commplatform.NdCommplatform;
import com.xgame91.R;
import ndplatform.GoldBuyView;
import server.StandInServer;
import uilayout.CardView;
import uilayout.login.CreateRoleScreen;
import uilayout.login.EnterGameOptionScreen;
import uilayout.login.MainMenuScreen;
import uilayout.login.RegisterScreen;
import uilayout.login.ServersListScreen;

/** The start jobs (J1-J6) through MainActivity, its pages and the network code, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
	private static StandInServer server;

	private static int accounts;

	private MainActivity activity;

	private GameScreen game;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start("127.0.0.1", 0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.close();
	}

	@Before
	public void start() {
		GameScreen.primaryServer = server.address();
		NdCommplatform.getInstance().ndLogout(1, null);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = GameScreen.instance;
	}

	/** Runs frames until the condition holds (network replies come on their own threads). */
	private void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		}
		assertTrue(condition.call());
	}

	private void untilPage(final Object page) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.currentPage == page && !activity.isLoading();
			}
		});
	}

	private View view(int id) {
		View view = activity.findViewById(id);
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int k = dialogs.size() - 1; view == null && k >= 0; k--) {
			view = dialogs.get(k).isShowing() ? dialogs.get(k).findViewById(id) : null;
		}
		assertNotNull(view);
		return view;
	}

	/** The text of the last toast (the game's toasts hold a TextView in a LinearLayout). */
	private static String toast() {
		return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
	}

	private void click(int id) {
		view(id).performClick();
	}

	private void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	/** Signs in on the platform with a new account and waits for the server list. */
	private String signIn() throws Exception {
		untilPage(MainMenuScreen.releaseTask());
		String account = "player" + ++accounts;
		click(R.id.mainMenuloginBut);
		type(R.id.nd3_account_login_account, account);
		type(R.id.nd3_account_login_password, "secret");
		click(android.R.id.button1);
		untilPage(EnterGameOptionScreen.releaseTask());
		return account;
	}

	/** Enters the chosen server with an account that has no role yet. */
	private void enterNewAccount() throws Exception {
		signIn();
		click(R.id.enter_game_option_enter_btn);
		untilPage(CreateRoleScreen.releaseTask());
	}

	@Test
	public void theSplashShowsThenTheLoginScreen() throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.currentScene instanceof LogoSplashScreen;
			}
		});
		assertEquals(null, activity.currentPage);
		untilPage(MainMenuScreen.releaseTask());
		assertSame(game.menuScene, game.currentScene);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenuloginBut).getVisibility());
	}

	@Test
	public void aPlatformSignInLogsInAndShowsTheServerList() throws Exception {
		signIn();
		assertEquals(1, game.menuScene.servers.length);
		assertEquals(server.port(), game.menuScene.servers[0].power);
		assertSame(game.menuScene.servers[0], game.menuScene.selectedServer);
	}

	@Test
	public void registeringAnAccountLeadsToCreatingARole() throws Exception {
		untilPage(MainMenuScreen.releaseTask());
		click(R.id.mainMenuRegBut);
		untilPage(RegisterScreen.releaseTask());
		type(R.id.userId, "reg" + ++accounts);
		type(R.id.password, "secret");
		type(R.id.passwordReset, "other");
		click(R.id.commit);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(RegisterScreen.releaseTask(), activity.currentPage);
		assertEquals(activity.getString(R.string.login_error_04_password_not_same), toast());

		type(R.id.passwordReset, "secret");
		click(R.id.commit);
		untilPage(CreateRoleScreen.releaseTask());
		assertEquals(1, game.menuScene.servers.length);
	}

	@Test
	public void theServerListPicksAServerAndReturns() throws Exception {
		signIn();
		click(R.id.enter_game_option_other_btn);
		untilPage(ServersListScreen.releaseTask());
		assertSame(EnterGameOptionScreen.releaseTask(), ServersListScreen.releaseTask().childPage);
		click(R.id.servers_list_select_btn);
		untilPage(EnterGameOptionScreen.releaseTask());
		assertFalse(ServersListScreen.releaseTask().isShowing);
		assertTrue(((TextView) activity.findViewById(R.id.enter_game_option_server_name)).getText().toString()
				.startsWith(game.menuScene.selectedServer.name));
	}

	@Test
	public void enteringWithoutARoleAsksForOne() throws Exception {
		enterNewAccount();
		assertEquals(server.address(), game.netClient.address);
	}

	@Test
	public void aNewRoleEntersTheWorldUnderItsName() throws Exception {
		enterNewAccount();
		type(R.id.create_role_nick_name_edit, "Role" + accounts);
		click(R.id.create_role_enter_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.currentScene == game.worldScene && !activity.isLoading();
			}
		});
		assertEquals("Role" + accounts, BattleScene.playerData.name);
		assertEquals(null, activity.currentPage);
	}

	@Test
	public void pagesStackOverTheGameView() throws Exception {
		untilPage(MainMenuScreen.releaseTask());
		CardView first = new CardView(R.layout.ui_tips);
		CardView second = new CardView(R.layout.ui_tips);
		assertSame(MainMenuScreen.releaseTask(), activity.showPage(first, 0));
		assertSame(first, activity.showPage(second, 0));
		assertSame(first, activity.showPage(second, 1));
		assertSame(activity.getGameFrame(), first.rootView.getParent());

		activity.showPage(first, 0);
		assertSame(first, activity.currentPage);
		assertEquals(null, second.rootView.getParent());
		assertFalse(second.isShowing);

		first.hide();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		assertSame(MainMenuScreen.releaseTask(), activity.currentPage);
		assertEquals(null, first.rootView.getParent());

		activity.showScreen(RegisterScreen.releaseTask());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(RegisterScreen.releaseTask(), activity.currentPage);
		assertEquals(null, MainMenuScreen.releaseTask().rootView.getParent());
		assertSame(MainMenuScreen.releaseTask(), RegisterScreen.releaseTask().childPage);

		Dialog dialog = activity.createDialog(new TextView(activity));
		dialog.show();
		assertTrue(activity.isDialogShowing());
		MainActivity.closeDialogs();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aPurchaseOnTheGoldPageEndsUnpaid() throws Exception {
		untilPage(MainMenuScreen.releaseTask());
		BattleScene.playerData = new app.protocol.PlayerDetail();
		activity.showPage(GoldBuyView.releaseTask());
		untilPage(GoldBuyView.releaseTask());
		type(R.id.charge_fee_num_edit, "100");
		click(R.id.charge_btn_ok);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("充值失败", toast());
	}
}
