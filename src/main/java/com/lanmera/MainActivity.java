package com.lanmera;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvorio.framework.android.game.LGameAndroid2DActivity;

import app.battle.BattleScene;
import app.battle.GameImages;
import com.xgame91.R;
import tutorial.TutorialManager;
import uilayout.CardView;
import uilayout.DialogBuilder;
import uilayout.FriendsScreen;
import uilayout.PetPage;
import uilayout.SysOptionPanel;
import uilayout.ToolsPanel;
import uilayout.board.SendMessageBoard;
import uilayout.chat.ChatBoardView;
import uilayout.fight.MonsterFightLayer;
import uilayout.handbook.HandbookPage;
import uilayout.help.HelpScreen;
import uilayout.mail.MailInboxScreen;
import uilayout.pet.PetInfoPage;
import uilayout.sacrifice.SacrificePanel;
import uilayout.task.TaskPanel;

/**
 * 游戏主界面：承载引擎画面 GameScreen，界面页（CardView）叠放在画面之上。
 * Pages form a stack over the game view: the last one shown is currentPage, and the pages under
 * it stay on screen. A page that has been hidden (isShowing false) leaves the stack on the next
 * frame. Dialogs made here are kept until closeDialogs.
 */
public class MainActivity extends LGameAndroid2DActivity implements Handler.Callback {
	private static final ArrayList<Dialog> dialogs = new ArrayList<Dialog>();

	/** The page on top, or null. */
	public CardView currentPage;

	/** Messages to the activity: see handleMessage. */
	public Handler handler = new Handler(Looper.getMainLooper(), this);

	private final ArrayList<CardView> pages = new ArrayList<CardView>();

	/** Pages asked for during a fight, not shown yet: see showPage. */
	private final ArrayList<CardView> held = new ArrayList<CardView>();

	private GameScreen game;

	private boolean started;

	private boolean busy;

	private boolean loading;

	private boolean cgPlaying;

	/** The role page's tab that openStage opens once its main pet has come, or -1. */
	private static int stageTab = -1;

	private ProgressBar loadingView;

	private final Runnable frame = new Runnable() {
		public void run() {
			onFrame();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	public void a() {
		l();
		game = new GameScreen(this);
		a(game);
		m();
		handler.post(frame);
	}

	/**
	 * Each frame: starts the game once the screen has run c() and the main images are loaded, opens
	 * the role page that openStage asked for, shows the held pages unless a scene is loading, and
	 * drops the pages that were hidden.
	 */
	private void onFrame() {
		if (!started && game.overlay != null && GameImages.ready) {
			started = true;
			game.initMainLayer();
		}
		if (stageTab >= 0 && !loading) {
			PetPage.obtain(BattleScene.playerData, PetPage.viewMode).showPage(stageTab);
			stageTab = -1;
		}
		while (!held.isEmpty() && game.currentScene != game.overlay) {
			held.remove(0).showFirst();
		}
		CardView top = currentPage;
		for (int i = pages.size() - 1; i >= 0; i--) {
			if (i < pages.size() && !pages.get(i).isShowing) {
				close(pages.get(i));
			}
		}
		comeBack(top);
	}

	/**
	 * Shows a page: the page shows its first tab, which comes back here through showPage(page,
	 * tab). Like the other page changes it runs on the UI thread, whatever thread asks. A page
	 * asked for during a fight is held to the frame after the engine's (onFrame), and while the
	 * scene that the fight's end goes to loads: the page shown at the end of a fight is the one
	 * on screen after that scene's release, as when the engine's frames run on a thread of their
	 * own.
	 */
	public void showPage(final CardView page) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (BattleScene.flagOne || !held.isEmpty()) {
					held.add(page);
				} else {
					page.showFirst();
				}
			}
		});
	}

	/**
	 * Puts page on top and returns the page under it. A page already in the stack comes back to
	 * the top and the pages over it close; a page already on top only changes its tab.
	 */
	public CardView showPage(CardView page, int tab) {
		int at = pages.indexOf(page);
		if (at < 0) {
			pages.add(page);
		} else {
			while (pages.size() > at + 1) {
				close(pages.get(pages.size() - 1));
			}
		}
		if (page.rootView.getParent() != getGameFrame()) {
			detach(page.rootView);
			page.showFocus();
		}
		page.isShowing = true;
		currentPage = page;
		return pages.size() > 1 ? pages.get(pages.size() - 2) : null;
	}

	/** Shows page in place of the page on top. */
	public void showScreen(final CardView page) {
		runOnUiThread(new Runnable() {
			public void run() {
				CardView replaced = currentPage;
				page.showFirst();
				if (replaced != null && replaced != page) {
					close(replaced);
				}
			}
		});
	}

	/** Closes the page on top; the one under it is then on top. */
	public void closePanel() {
		runOnUiThread(new Runnable() {
			public void run() {
				CardView top = currentPage;
				if (top != null) {
					close(top);
					comeBack(top);
				}
			}
		});
	}

	/** Closes every page. */
	public void clearPages() {
		runOnUiThread(new Runnable() {
			public void run() {
				while (!pages.isEmpty()) {
					close(pages.get(pages.size() - 1));
				}
			}
		});
	}

	private void close(CardView page) {
		pages.remove(page);
		detach(page.rootView);
		page.clearShowing();
		currentPage = pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	/**
	 * After top closed, the page that comes back on top redraws its values (what changed while it
	 * was under: a compose's bag), as refreshView has the page on top do.
	 */
	private void comeBack(CardView top) {
		if (currentPage != top && currentPage != null) {
			currentPage.bringShieldToFront();
		}
	}

	private static void detach(View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/** Adds a view over the game. */
	public void addView(View view) {
		getGameFrame().addView(view);
	}

	public void addView(View view, ViewGroup.LayoutParams params) {
		getGameFrame().addView(view, params);
	}

	/** Takes a view off the screen; a page whose view it is leaves the stack. */
	public void removeView(View view) {
		for (int i = pages.size() - 1; i >= 0; i--) {
			if (pages.get(i).rootView == view) {
				close(pages.get(i));
			}
		}
		detach(view);
	}

	/** Lays out and redraws the views over the game; the page on top brings the tutorial shield over it and redraws its own values. */
	public void refreshView() {
		if (currentPage != null) {
			currentPage.bringShieldToFront();
		}
		getGameFrame().requestLayout();
		getGameFrame().invalidate();
	}

	/** A dialog holding content; the caller shows and dismisses it. */
	public Dialog createDialog(View content) {
		Dialog dialog = new DialogBuilder(this).setCustomView(content).create();
		dialogs.add(dialog);
		return dialog;
	}

	public boolean isDialogShowing() {
		for (Dialog dialog : dialogs) {
			if (dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** Dismisses every dialog made by createDialog. */
	public static void closeDialogs() {
		for (Dialog dialog : dialogs) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		dialogs.clear();
	}

	public void showConfirmDialog(org.obvorio.framework.android.game.a.a_2 callback, int textId) {
		showConfirmDialog(callback, null, getString(textId));
	}

	public void showConfirmDialog(org.obvorio.framework.android.game.a.a_2 callback, CharSequence text) {
		showConfirmDialog(callback, null, text);
	}

	/**
	 * A confirm dialog: OK calls callback.a(), cancel callback.b(), both after closing it. With no
	 * callback it only tells the text and has OK alone.
	 */
	public void showConfirmDialog(final org.obvorio.framework.android.game.a.a_2 callback, CharSequence title, CharSequence text) {
		View root = View.inflate(this, R.layout.ui_second_confirm, null);
		final Dialog dialog = createDialog(root);
		TextView titleView = (TextView) root.findViewById(R.id.second_confirm_title);
		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		TextView content = new TextView(this);
		content.setText(text);
		((LinearLayout) root.findViewById(R.id.second_confirm_content_linear)).addView(content);
		ImageButton ok = (ImageButton) root.findViewById(R.id.second_confirm_btn_ok);
		ImageButton cancel = (ImageButton) root.findViewById(R.id.second_confirm_btn_cancel);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (callback != null) {
					callback.a();
				}
			}
		});
		if (callback == null) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					callback.b();
				}
			});
		}
		dialog.show();
	}

	/** Shows or hides the loading sign of a network wait. */
	public void setLoading(boolean on) {
		loading = on;
		runOnUiThread(new Runnable() {
			public void run() {
				if (loadingView == null) {
					loadingView = new ProgressBar(MainActivity.this);
					getGameFrame().addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
				}
				loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
				loadingView.bringToFront();
			}
		});
	}

	public boolean isLoading() {
		return loading;
	}

	/** Set while a page or shield holds the screen over the game. */
	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public boolean isOverlayShown() {
		return busy;
	}

	/** Set while the intro CG plays; the back key then does nothing. */
	public void setCgPlaying(boolean playing) {
		cgPlaying = playing;
	}

	public int getDimensionSize(int id) {
		return getResources().getDimensionPixelSize(id);
	}

	/** The number in a text field; 0 when it holds none. */
	public static int readIntText(TextView view) {
		try {
			return Integer.parseInt(view.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Waits one frame. */
	public static void sleepFrame() {
		try {
			Thread.sleep(FRAME_MS);
		} catch (InterruptedException e) {
		}
	}

	/** Sends a message to the activity's handler. */
	public void postMessage(Message message) {
		handler.sendMessage(message);
	}

	/**
	 * what 0: a menu code as text in obj opens its screen, without obj the chat board shows;
	 * 5: the wheel item arg1 was chosen; 8: the scene changed, its music plays.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj instanceof String) {
				openMenu(Integer.parseInt((String) msg.obj));
			} else {
				// No menu code: the chat board leaves (its slide-out ended, or the network reset).
				ChatBoardView.getInstance().resetState();
			}
			break;
		case 5:
			game.touchControl.onItemAction(msg.arg1);
			break;
		case 8:
			game.updateMusicForScene();
			break;
		default:
			break;
		}
		return true;
	}

	/** The screens of the menu codes (app.slide.MenuPanel, the HUD buttons). */
	private void openMenu(int code) {
		switch (code) {
		case 0:
			showPage(TaskPanel.getInstance());
			break;
		case 1:
			showPage(PetInfoPage.getInstance());
			break;
		case 2:
			// The bag in its use mode.
			game.worldScene.handleMenuAction(3);
			break;
		case 3:
			// The dock's Home: the role's home is its own map, where the HUD's go-home button (4)
			// also leads (LEAVE_MAP).
		case 4:
			game.worldScene.sendLeaveRequest();
			break;
		case 5:
			showPage(FriendsScreen.getInstance());
			break;
		case 6:
			openShop(0);
			break;
		case 7:
			showPage(MailInboxScreen.getInstance());
			break;
		case 8:
			showPage(ChatBoardView.getInstance());
			break;
		case 9:
			showPage(SacrificePanel.getInstance());
			break;
		case 12:
			// The word button: the board where a word is left (the mail panel's tab 4 lists them).
			showPage(SendMessageBoard.getInstance());
			break;
		case 13:
			showPage(HandbookPage.getInstance());
			break;
		case 15:
			showPage(SysOptionPanel.getInstance());
			break;
		case 16:
			showPage(HelpScreen.getInstance());
			break;
		default:
			break;
		}
	}

	/** Asks for the gold shop's goods; the reply (handleSlotsThree) opens the shop. */
	public void openShop(int tab) {
		game.worldScene.sendShopRefresh((byte) tab);
	}

	/**
	 * Opens the player's role page on a tab: 0 hero, 1 pet, 2 role values. The pet tab draws
	 * PetPage.currentPet, so the role's own main pet is asked for first, as wheel 37 asks for
	 * another player's; the reply (handleXByte) keeps it while no role page is on top, and the page
	 * opens once that wait is over (onFrame).
	 */
	public static void openStage(int tab) {
		GameScreen.instance.controller.openPetInfo(BattleScene.playerData.playerId);
		stageTab = tab;
	}

	/** Shows the fight layer again. */
	public static void showFightUi() {
		MonsterFightLayer.getInstance().requestShow();
	}

	/** A tutorial page that ends a stage starts that tutorial step. */
	public void handleStageEvent(int step) {
		TutorialManager.getInstance().advanceStep(step);
	}

	/**
	 * Entering another view of the scene closes the pages over it and opens the bag in the mode
	 * on its first tab, showing the item types of the mask to (BattleScene.enterScene: a plot's
	 * seeds or items, which a card's second tap puts on the plot).
	 */
	public void switchMode(int mode, int from, int to) {
		clearPages();
		ToolsPanel.getInstance().setPendingMode(mode, to);
		showPage(ToolsPanel.getInstance());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (cgPlaying) {
			return true;
		}
		if (game.currentScene == game.menuScene || game.currentScene == null) {
			GameScreen.confirmExit(game);
		} else if (currentPage != null) {
			currentPage.hide();
		} else {
			game.handleBack();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (started) {
			game.pauseMusic();
			game.pauseAll();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (started) {
			game.restoreMusic();
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(frame);
		super.onDestroy();
	}
}
