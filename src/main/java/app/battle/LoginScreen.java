/*
 * Runs the game's login flow as a state machine whose screen depends on loginState: 0 main menu, 1
 * register, 2 enter-game options, 3 server list, 4 create role. User actions call setMode, which
 * stores a pending action code, starts the network wait and points the client at the primary
 * server. handleReset later reads that code and validates input or sends the matching packet.
 * Server replies come back through handleG2s (server list), ignoreByte (accept flag), handleString
 * (message) and handleAf (player details), and these move the state forward. The last login and
 * chosen server id are kept in two RecordStore records, and draw paints the background as three
 * slices with a sliding banner.
 */
package app.battle;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.math.MathUtil;
import app.protocol.EquipInfo;
import app.protocol.PlayerDetail;
import app.scene.PlayerSprite;
import com.lanmera.DeviceInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import ndplatform.GoldBuyView;
import ndplatform.NdSdkManager;
import tutorial.TutorialManager;
import uilayout.login.CreateRoleScreen;
import uilayout.login.EnterGameOptionScreen;
import uilayout.login.MainMenuScreen;
import uilayout.login.RegisterScreen;
import uilayout.login.ServersListScreen;

public final class LoginScreen extends BasePage {
    /**
     * Set in ignoreByte, and true only when the reply byte was 1.
     */
    private boolean accepted;

    /**
     * Guards the one-time sendLogin(0) in handleReset, and nothing here sets it back to false.
     */
    private boolean commandSent;

    private org.obvorio.framework.android.game.a.a.d_2[] frameImages;

    private org.obvorio.framework.android.game.a.a.d_2 backgroundImage;

    private int bgWidth;

    private int bgHeight;

    private int originX;

    private int originY;

    private int frameWidth;

    private int menuSpacing = 20;

    private int bannerHeight;

    /**
     * Static, so it is shared by every instance. handleReset sets it and clearLoginReady clears
     * it, and submitRegister checks it to choose between sending at once and going through
     * setMode(2) first.
     */
    public static boolean loginReady = false;

    /**
     * Makes the stored login and server records load only on the first entry to state 0 of this
     * instance.
     */
    private boolean needsRestore = true;

    public boolean rememberPassword = true;

    public String savedAccount = "";

    public String savedPassword = "";

    private Marquee rightButton;

    private Marquee leftButton;

    private Marquee animButton;

    /**
     * Returned by getPageIds. Id 22 is also the background loaded here, and 23 and 24 are the two
     * button images.
     */
    private int[] imageIds = { 22, 23, 24 };

    private static final int[] optionIds = { 18, 19, 20, 21 };

    /**
     * The constructor registers each of these types with the network client, with this screen as
     * handler.
     */
    private static short[] eventTypes = { 4, 100, 203, 226, 231, 272 };

    private int menuIndex;

    private String versionText;

    private int itemHeight = 80;

    /**
     * Evaluated once at construction from itemHeight, so it is 30 * 80 = 2400, and later changes
     * to itemHeight do not update it.
     */
    private int scrollLimit = 30 * itemHeight;

    public EquipInfo[] servers;

    public EquipInfo selectedServer;

    private int topMargin;

    private int unitSize;

    private boolean firstRun = true;

    /**
     * Stays -1 until the first reset. changeState copies the old value into previousState before
     * overwriting it, so previousState holds the state just left.
     */
    private int loginState = -1;

    private int previousState = -1;

    private String sessionToken;

    private String sessionUser;

    /**
     * -1 means no stored choice. The value is loaded from the DBserverId record and written back
     * in handleReset case 4.
     */
    private int selectedServerId = -1;

    private String inputAccount = "";

    private String inputPassword = "";

    /**
     * Code read by handleReset: 1 login, 2 register, 3 create role, 4 choose server, 5 flush view,
     * 6 submit gender. Any other value, such as the 0 set on the first reset, only ends the
     * network wait.
     */
    private int pendingAction;

    private String serverListTitle = "";

    private long animStartTime;

    private int animDistance;

    private int animOffset;

    private static int[] slotWidths = { 10, 20 };

    private static int[] slotCounts = { 2, 1 };

    private static int[] frameDelays = { 2, 1, 1, 8, 4 };

    private static int[] frameHeights = { 10, 20, 20, 5, 11 };

    private static int[][] layoutSizeA = { { 80, 50 }, { 30, 35 } };

    private static int[][] layoutSizeB = { { 40, 35 }, { 30, 28 } };

    private static int loginStoreSlot = 1;

    private static int serverStoreSlot = 1;

    /**
     * Registers this screen for each entry of eventTypes on the game's net client, so replies of
     * those types reach the handle methods below.
     */
    public LoginScreen(GameScreen game) {
        this.game = game;
        this.eventDispatcher = this.game.netClient;
        int count = eventTypes.length;
        for (int i = 0; i < count; i++) {
            this.eventDispatcher.addHandler(eventTypes[i], this);
        }
    }

    public static SpannableStringBuilder buildServerLabel(EquipInfo serverInfo) {
        SpannableStringBuilder spannableStringBuilder;
        if (serverInfo == null) {
            spannableStringBuilder = null;
        } else {
            // The state text comes from a resource id found by adding the server's part value to a
            // fixed base id.
            String stateText = GameScreen.instance.activity.getString(2131363602 + serverInfo.part);
            String label = serverInfo.name + "  " + MathUtil.bracket(stateText) + "  " + MathUtil.bracket(serverInfo.icon);
            // Only the text from the first "[" through the first "]" of the whole label is
            // colored, using the color ServersListScreen gives the same part value.
            int openIndex = label.indexOf("[");
            int closeIndex = label.indexOf("]");
            int color = ServersListScreen.colorForState(serverInfo.part);
            spannableStringBuilder = new SpannableStringBuilder(label);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge
            // of the span does not take the color.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), openIndex, closeIndex + 1, 33);
        }

        return spannableStringBuilder;
    }

    /**
     * After this call submitRegister goes through setMode(2) again until handleReset sets the flag
     * once more.
     */
    public static void clearLoginReady() {
        loginReady = false;
    }

    public static void refreshSession() {
        GameScreen.instance.activity.closeDialogs();
        GameScreen.instance.activity.clearPages();
    }

    @Override
    public void update(long n) {
    }

    @Override
    public void reset() {
        this.menuIndex = 0;
        // The connection is started only on the first reset, while loginState is still -1, with
        // pending action 0. handleReset treats that code as default, so apart from its one-time
        // sendLogin(0) it does nothing more.
        if (this.loginState < 0) {
            this.setMode(0);
        }

        // Every reset shows the main menu, restoring saved login data if that has not happened
        // yet.
        this.changeState(0);
        this.game.removeMainLayer();
        // Both values come from image 25, the banner. draw places the banner at x = screenWidth -
        // topMargin.
        topMargin = this.game.sceneLoader.getImageWidth(25);
        this.bannerHeight = this.game.sceneLoader.getImageHeight(25);
        this.unitSize = GameScreen.screenWidth / 40;
        this.game.tipsScene.resetBuffState();
        // backgroundImage is null on first use and again after releaseImages, so the slices are
        // rebuilt in both cases.
        if (this.backgroundImage == null) {
            this.loadImages();
        }

        this.bgWidth = this.backgroundImage.d();
        this.bgHeight = this.backgroundImage.e();
        // Subtraction binds tighter than >>, so this is (screenWidth - bgWidth) / 2, for example
        // 100 for 800 and 600. A background wider than the screen gives a negative origin.
        this.originX = GameScreen.screenWidth - this.bgWidth >> 1;
        this.originY = GameScreen.screenHeight - this.bgHeight >> 1;
        // Built once per instance from the app's version name.
        if (this.versionText == null) {
            this.versionText = "Ver " + DeviceInfo.getVersionName();
        }
    }

    /**
     * Stores the state being left in previousState, then shows the screen for the new state. A
     * value outside 0 to 4 is stored but shows no screen.
     */
    public void changeState(int n) {
        this.previousState = this.loginState;
        this.loginState = n;
        switch (n) {
            case 0:
                this.menuIndex = 0;
                if (this.needsRestore) {
                    this.needsRestore = false;
                    // The login record holds a boolean and two UTF strings, in the same order
                    // handleG2s writes them. If a read fails, fields already read keep their new
                    // values and the rest keep their old ones.
                    byte[] loginRecord = RecordStore.readRecord("DBlogin1", loginStoreSlot);
                    if (loginRecord != null) {
                        ByteArrayInputStream byteStream = new ByteArrayInputStream(loginRecord);
                        DataInputStream dataStream = new DataInputStream(byteStream);
                        try {
                            this.rememberPassword = dataStream.readBoolean();
                            this.savedAccount = dataStream.readUTF();
                            this.savedPassword = dataStream.readUTF();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    byte[] serverRecord = RecordStore.readRecord("DBserverId", serverStoreSlot);
                    if (serverRecord != null) {
                        ByteArrayInputStream byteStream = new ByteArrayInputStream(serverRecord);
                        DataInputStream dataStream = new DataInputStream(byteStream);
                        try {
                            // A corrupt record resets the id to -1, so selectDefaultServer falls
                            // back to the quality check.
                            this.selectedServerId = dataStream.readInt();
                        } catch (Exception e) {
                            this.selectedServerId = -1;
                            e.printStackTrace();
                        }
                    }
                }

                // Every entry to state 0 restarts the banner slide: the offset starts at minus the
                // banner height, and draw moves it up to 0.
                this.animStartTime = System.currentTimeMillis();
                this.animDistance = -this.game.sceneLoader.getImageHeight(25);
                this.animOffset = this.animDistance;
                GameScreen.instance.activity.showScreen(MainMenuScreen.getInstance());
                break;
            case 1:
                GameScreen.instance.activity.showScreen(RegisterScreen.getInstance());
                break;
            case 2:
                GameScreen.instance.activity.showScreen(EnterGameOptionScreen.getInstance());
                break;
            case 3:
                GameScreen.instance.activity.showScreen(ServersListScreen.getInstance());
                break;
            case 4:
                GameScreen.instance.activity.showScreen(CreateRoleScreen.getInstance());
            // Case 4 falls into default, which does nothing more.
            default:
        }
    }

    /**
     * changeState overwrites previousState, so calling this twice switches back and forth between
     * the last two states rather than walking further back.
     */
    public void restorePreviousState() {
        if (this.previousState != -1) {
            this.changeState(this.previousState);
        }
    }

    @Override
    public void draw() {
        MathUtil.drawBackground(this.canvas);
        int frameX = this.originX;

        // The three slices built in loadImages are placed side by side, with x stepping by
        // frameWidth from originX, in the same order they were cut.
        for (int i = 0; i < 3; ++i) {
            this.canvas.a(this.frameImages[i], frameX, this.originY);
            frameX += this.frameWidth;
        }

        this.canvas.b(this.menuSpacing);
        this.canvas.a(-1);
        this.canvas.a(this.versionText, 10, 10, 20);
        this.game.tipsScene.drawBuffs(this.canvas);
        // The banner appears only in main menu state.
        if (this.loginState == 0) {
            int slotX = GameScreen.screenWidth - topMargin;
            if (this.animButton == null) {
                int slotSize = this.game.sceneLoader.getImageHeight(25);
                // Created once and reused. Its x equals that of the sliding banner, so it takes
                // over where the slide stops.
                this.animButton = new Marquee(this, 25, slotX, 0, slotSize / 10, 1600);
            }

            if (this.animOffset < 0) {
                // Slide the banner in from above over 500 ms
                float progress = (float) (System.currentTimeMillis() - this.animStartTime) / 500.0F;
                int distance = this.animDistance;
                // With a 100-pixel banner, animDistance is -100, and after 250 ms progress is 0.5,
                // so the offset is 0.5 * 100 - 100 = -50. From 500 ms the offset is 0 or above,
                // and later frames draw the marquee instead.
                this.animOffset = (int) (progress * (float) (0 - this.animDistance)) + distance;
                this.game.sceneLoader.drawImageInSlot(25, slotX, this.animOffset, 20, this.canvas);
            } else {
                this.animButton.draw(this.canvas);
            }
        }

        // Both buttons are built on the first draw and kept for the life of this instance.
        if (this.leftButton == null) {
            int leftSize = this.game.sceneLoader.getImageHeight(23);
            int rightSize = this.game.sceneLoader.getImageHeight(24);
            this.leftButton = new Marquee(this, 23, GameScreen.halfWidth + 20, bannerHeight, leftSize >> 2, 1200);
            this.rightButton = new Marquee(this, 24, GameScreen.halfWidth - rightSize, 20, rightSize >> 2, 1000);
        }

        this.leftButton.draw(this.canvas);
        this.rightButton.draw(this.canvas);
    }

    /**
     * Sends sendLogin(0) only on the first call per instance, sets the shared loginReady flag and
     * flushes pending world updates, then carries out the action stored by setMode.
     */
    public final void handleReset() {
        boolean firstCommand = false;
        if (!commandSent) {
            this.game.worldScene.sendLogin(0);
            firstCommand = true;
            commandSent = true;
        }

        LoginScreen.loginReady = true;
        this.game.worldScene.flushPendingUpdates();
        byte[] packet;
        switch (this.pendingAction) {
            case 1:
                if (!LoginScreen.loginReady) {
                    this.setMode(1);
                    return;
                }

                // Login is sent only through the primary server. If the client points elsewhere,
                // it reconnects and returns with pendingAction still 1.
                if (!GameScreen.primaryServer.equals(this.game.netClient.address)) {
                    this.game.reconnect();
                    return;
                }

                String account = MainMenuScreen.getInstance().userIdEdit.getText().toString();
                String password = MainMenuScreen.getInstance().passwordEdit.getText().toString();
                this.inputAccount = account;
                this.inputPassword = password;
                int messageResource = -1;
                // Checks run in order: empty account, then an account under 2 characters, then an
                // empty password. Only the first failure is shown, and nothing is sent. For
                // example, account "a" with an empty password reports only the short account.
                if (account != null && account.length() != 0) {
                    if (account.length() < 2) {
                        messageResource = R.string.login_error_02_acount_too_short;
                    } else if (password == null || password.length() == 0) {
                        messageResource = R.string.login_error_03_password_null;
                    }
                } else {
                    messageResource = R.string.login_error_01_acount_null;
                }

                if (messageResource >= 0) {
                    this.game.showToast(this.game.activity.getString(messageResource));
                    return;
                }

                try {
                    this.game.beginNetworkWait();
                    // The wait starts before the packet is built. The constant 2 is the same one
                    // passed to the other build calls.
                    packet = buildLoginPacket(account, password, (byte) 2, (byte) GameScreen.getCursorState());
                    this.game.netClient.send(265, packet);
                } catch (Exception loginException) {
                    String error = "loginCommit: " + loginException.toString();
                    loginException.printStackTrace();
                }
                break;
            case 2:
                this.submitRegister();
                break;
            case 3:
                try {
                    // Role creation uses the nickname and gender from CreateRoleScreen and the SDK
                    // login uin, and is sent as command 227.
                    String nickName = CreateRoleScreen.getInstance().nickName;
                    int gender = CreateRoleScreen.getInstance().gender;
                    String info = ".....91 ,HomeActivity.uin: " + NdSdkManager.loginUin + " ,sex: " + gender + " ,channel: 2";
                    packet = buildRolePacket(NdSdkManager.loginUin, nickName, (byte) gender, (byte) 2);
                    this.game.netClient.send(227, packet);
                    this.game.beginNetworkWait();
                } catch (Exception roleException) {
                    roleException.printStackTrace();
                }
                break;
            case 4:
                try {
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    DataOutputStream dataStream = new DataOutputStream(byteStream);
                    // The chosen id is saved before the request, so it becomes the default the
                    // next time the record is read, even if sending fails.
                    dataStream.writeInt(this.selectedServerId);
                    RecordStore.saveRecord(byteStream.toByteArray(), "DBserverId", serverStoreSlot);
                } catch (Exception saveException) {
                    saveException.printStackTrace();
                }

                try {
                    this.game.beginNetworkWait();
                    // Requests the server with the account kept from the last login or register
                    // attempt.
                    packet = buildServerPacket(this.inputAccount);
                    this.game.netClient.send(230, packet);
                } catch (Exception serverException) {
                    serverException.printStackTrace();
                }
                break;
            case 5:
                GameScreen.instance.flushView();
                break;
            case 6:
                CreateRoleScreen.getInstance().submitGender();
                break;
            default:
                // The wait is ended only if this call did not just send sendLogin(0). On the first
                // call the wait keeps running.
                if (!firstCommand) {
                    GameScreen.instance.endNetworkWait();
                }
                break;
        }
    }

    @Override
    public final void ignoreByte(byte n) {
        byte[] packet;
        this.accepted = n == 1;
        if (this.accepted) {
            // An accepted reply in state 2 is followed by command 228 with the kept account. In
            // any other state it opens the enter-game options, and a rejected reply opens role
            // creation.
            if (this.loginState == 2) {
                try {
                    this.game.beginNetworkWait();
                    packet = buildAccountPacket(this.inputAccount, (byte) 2);
                    this.game.netClient.send(228, packet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.game.endNetworkWait();
                this.changeState(2);
            }
        } else {
            this.game.endNetworkWait();
            this.changeState(4);
        }
    }

    @Override
    public final void handleString(String s) {
        if (s != null) {
            s.length();
        }

        // Shows the server's text and ends the wait, with no change of state.
        this.game.showToast(s);
        this.game.endNetworkWait();
    }

    @Override
    public final void handleStringG2s(String title, EquipInfo[] infos) {
        // Keeps the title, then treats the list exactly as handleG2s does.
        this.serverListTitle = title;
        this.handleG2s(infos);
    }

    @Override
    public final void handleAf(PlayerDetail detail) {
        // Player details end the login: dialogs close, the wait stops, and the world scene is
        // cleared before the new player data is set.
        GameScreen.instance.activity.closeDialogs();
        this.game.endNetworkWait();
        this.game.worldScene.setStep(0);
        this.game.worldScene.clearCards();
        this.game.worldScene.resetSlots();
        this.game.worldScene.clearQueues();
        BattleScene.setPlayerData(detail);
        BattleScene.debugMode = true;
        // posZ holds the phase. Phase 0 selects sendLogin(2) and switches straight to the battle
        // scene, and any other value selects sendLogin(3), checks pending gold orders and goes
        // through applySession.
        int phase = detail.posZ;
        if (phase == 0) {
            this.game.worldScene.sendLogin(2);
        } else {
            this.game.worldScene.sendLogin(3);
        }

        // The tutorial phase only moves forward, so a lower value from the server leaves the
        // current phase in place.
        if (phase > TutorialManager.currentPhase) {
            TutorialManager.currentPhase = phase;
        }

        String phaseText = "\u5f15\u5bfc\u8fdb\u5ea6 phase: " + phase;
        PlayerSprite.pendingGlobal = detail.level;
        BattleScene.lastMenuId = detail.mpMax;
        BattleScene.isOwnMap = true;
        // email and nick are kept as token and user for applySession.
        this.sessionToken = detail.email;
        this.sessionUser = detail.nick;
        if (phase == 0) {
            this.game.changeScene(this.game.battleScene, false);
        } else {
            GoldBuyView.getInstance().checkPendingOrder();
            this.applySession(true);
        }
    }

    /**
     * sessionToken is replaced by its resource key, so a second call converts a value that was
     * already converted.
     */
    public final void applySession(boolean reset) {
        if (reset) {
            BattleScene.resetFlags();
        }

        String previousToken = this.sessionToken;
        this.sessionToken = BattleScene.toResourceKey(previousToken);
        // The suffix is parsed from the token before conversion, and the index from the converted
        // key. Both go to setStatusMessage with the user, and the index also goes into
        // BattleScene.actionCounter.
        int suffix = BattleScene.parseSuffixNumber(previousToken);
        int pageSize = BattleScene.indexOfSeedName(this.sessionToken);
        BattleScene.actionCounter = pageSize;
        this.game.worldScene.setStatusMessage(this.sessionUser, pageSize, suffix);
        this.game.flushView();
    }

    /**
     * In role creation state (4), choosing a server leads to action 3 (create role). In any other
     * state it leads to action 4, which saves the id and requests the server. handleReset acts on
     * the code.
     */
    public final void onServerSelected() {
        EquipInfo server = this.selectedServer;
        byte action;
        if (this.loginState == 4) {
            action = 3;
        } else {
            action = 4;
        }

        this.pendingAction = action;
        this.game.onServerInfo(server);
    }

    @Override
    public final void handleG2s(EquipInfo[] infos) {
        int index = 0;
        this.game.endNetworkWait();
        boolean saveLogin;
        // Login data is saved only when the list arrives in state 0 or 1. This is decided before
        // changeState below moves on.
        if (this.loginState != 0 && this.loginState != 1) {
            saveLogin = false;
        } else {
            saveLogin = true;
        }

        // A null list changes nothing beyond ending the wait.
        if (infos != null) {
            this.servers = infos;
            int count = infos.length;

            for (; index < count; ++index) {
                String serverLine = "server" + (index + 1) + ": " + infos[index].name + " ,ip: " + infos[index].desc;
            }

            this.selectDefaultServer();
            // The main menu leads on to enter-game options and register leads to role creation.
            // Other states stay as they are, and case 1 falls into the default's break.
            switch (this.loginState) {
                case 0:
                    this.changeState(2);
                    break;
                case 1:
                    this.changeState(4);
                default:
                    break;
            }

            if (saveLogin) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream dataStream = new DataOutputStream(byteStream);

                try {
                    // changeState above has already set previousState to the state left, so 0 here
                    // means the list came after a main-menu login, and the checkbox decides. After
                    // registering, the earlier rememberPassword is kept.
                    if (this.previousState == 0) {
                        this.rememberPassword = MainMenuScreen.getInstance().rememberChecked;
                    }

                    dataStream.writeBoolean(this.rememberPassword);
                    dataStream.writeUTF(this.inputAccount);
                    // With remember off, an empty string is saved in place of the password, which
                    // keeps the three-field format that changeState reads.
                    dataStream.writeUTF(this.rememberPassword ? this.inputPassword : "");
                    RecordStore.saveRecord(byteStream.toByteArray(), "DBlogin1", loginStoreSlot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Prefers the stored server id, otherwise the first server whose quality flag is 1.
    private EquipInfo selectDefaultServer() {
        EquipInfo selected;
        if (this.servers == null) {
            selected = null;
        } else {
            selected = null;
            if (this.selectedServerId != -1) {
                for (int i = 0; i < this.servers.length; ++i) {
                    // There is no break, so if two servers share the id the last one wins.
                    if (this.servers[i].equipId == this.selectedServerId) {
                        selected = this.servers[i];
                    }
                }
            }

            if (selected == null) {
                for (int i = 0; i < this.servers.length; ++i) {
                    if (this.servers[i].quality == 1) {
                        selected = this.servers[i];
                        break;
                    }
                }
            }

            // If nothing matches, selectedServer and selectedServerId keep their previous values.
            if (selected != null) {
                this.selectedServerId = selected.equipId;
                this.selectedServer = selected;
            }
        }

        return selected;
    }

    /**
     * serverInfo is dereferenced, so null throws a NullPointerException. Both fields are set
     * together, so handleReset case 4 saves the id of the server shown.
     */
    public final void selectServer(EquipInfo serverInfo) {
        this.selectedServer = serverInfo;
        this.selectedServerId = serverInfo.equipId;
    }

    public final void loadImages() {
        // Builds only what is missing: slices and a background that already exist are kept.
        if (this.frameImages == null) {
            this.frameImages = new org.obvorio.framework.android.game.a.a.d_2[3];
        }

        if (this.backgroundImage == null) {
            this.backgroundImage = GameScreen.instance.sceneLoader.getImage(22);
        }

        // The third slice takes the remainder, so the three add up to the full value. For example,
        // 1000 gives 333, 333 and 334.
        this.frameWidth = this.backgroundImage.d() / 3;
        int index = 0;

        while (index < 3) {
            if (this.frameImages[index] == null) {
                int width = this.frameWidth;
                if (index == 2) {
                    width = this.backgroundImage.d() - this.frameWidth * 2;
                }

                // Each slice is a new RGB_565 bitmap. The background is passed with x offset
                // -index * frameWidth, for example -333 for the middle slice, so that slice's
                // column starts at 0.
                this.frameImages[index] = org.obvorio.framework.android.game.a.a.d_2.a(width, this.backgroundImage.e(), true, Bitmap.Config.RGB_565);
                this.frameImages[index].b().a(this.backgroundImage, -index * this.frameWidth, 0);
            }

            ++index;
        }
    }

    /**
     * Stores the action for handleReset, starts the network wait, resets the client address to the
     * primary server and passes this screen to the game's onAuthenticated.
     */
    public final void setMode(int n) {
        this.pendingAction = n;
        GameScreen.instance.beginNetworkWait();
        this.game.netClient.address = GameScreen.primaryServer;
        this.game.onAuthenticated(this);
    }

    @Override
    public final void dispose() {
        // Handles key input by state. In state 0, two keys step menuIndex through the four
        // optionIds, a held key on option 21 asks to exit, and another key toggles
        // BattleScene.enabled. In other states one key returns to state 0.
        switch (this.loginState) {
            case 0:
                if (GameScreen.isKeyDoubleTapped(32776)) {
                    this.menuIndex = MathUtil.nextIndex(this.menuIndex, optionIds.length);
                    return;
                }

                if (GameScreen.isKeyDoubleTapped(516)) {
                    this.menuIndex = MathUtil.prevIndex(this.menuIndex, optionIds.length);
                    return;
                }

                if (GameScreen.isKeyHeld(4112)) {
                    // Only option 21 has an action, and the method returns whichever option is
                    // held.
                    switch (optionIds[this.menuIndex]) {
                        case 21:
                            GameScreen.confirmExit(GameScreen.instance);
                    }

                    return;
                }

                if (GameScreen.isKeyHeld(131072)) {
                    BattleScene.enabled = !BattleScene.enabled;
                }
                break;
            default:
                if (GameScreen.isKeyHeld(64)) {
                    this.changeState(0);
                }
        }
    }

    public final void submitRegister() {
        byte [] registerPacket;
        int messageResource;
        // Account and password are kept in fields for saving in handleG2s and for the server
        // request in handleReset.
        String userAcount = RegisterScreen.getInstance().userIdField.getText().toString();
        String userPassword = RegisterScreen.getInstance().passwordField.getText().toString();
        String userPasswordRep = RegisterScreen.getInstance().passwordRepeatField.getText().toString();
        this.inputAccount = userAcount;
        this.inputPassword = userPassword;
        messageResource = -1;
        // Checks run in order: empty account, short account, empty password, then a repeat that
        // differs. Only the first failure is shown.
        if (userAcount.length() == 0) {
            messageResource = R.string.login_error_01_acount_null;
        }else if (userAcount.length() < 2) {
            messageResource = R.string.login_error_02_acount_too_short;
        }else if (userPassword.length() == 0) {
            messageResource = R.string.login_error_03_password_null;
        }else if (!userPassword.equals(userPasswordRep)){
            messageResource = R.string.login_error_04_password_not_same;
        }
        if (messageResource >= 0) {
            String message = this.game.activity.getString(messageResource);
            this.game.showToast(message);
        } else if (!LoginScreen.loginReady) {
            this.setMode(2);
        } else {
            try {
                this.game.beginNetworkWait();
                registerPacket = buildRegisterPacket(userAcount, userPassword, (byte) 2, (byte) GameScreen.getCursorState());
                this.game.netClient.send(266, registerPacket);
            } catch (Exception registerException) {
            }
            // This runs after the try block, whether or not the send succeeded.
            this.game.worldScene.sendLogin(1);
        }

    }

    /**
     * Nulls the slices and background after releasing them, so reset and loadImages rebuild them
     * on next use.
     */
    public final void releaseImages() {
        if (this.frameImages != null) {
            int index = 0;

            while (index < 3) {
                if (this.frameImages[index] != null) {
                    this.frameImages[index].g();
                    this.frameImages[index] = null;
                }

                ++index;
            }
        }

        if (this.backgroundImage != null) {
            this.backgroundImage.g();
            this.backgroundImage = null;
        }
    }

    @Override
    public final int[] getPageIds() {
        return this.imageIds;
    }
}
