package app.battle;

import android.os.Message;
import android.util.Log;

import app.protocol.Card;
import app.protocol.EquipSlot;
import app.protocol.ItemSlot;
import app.protocol.PacketCodec;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.scene.Actor;
import app.scene.SceneManager;
import app.slide.SlotPanel;
import app.ui.BattleHud;
import app.ui.Fighter;
import app.ui.FighterManager;
import com.lanmera.GameScreen;
import java.util.ArrayList;
import uilayout.BuyScreen;
import uilayout.TipsDialog;
import uilayout.ToolsPanel;
import uilayout.chat.TipView;
import uilayout.family.FamilyMemberPage;
import uilayout.fight.MonsterFightLayer;
import uilayout.fight.PveInfoPage;
import uilayout.pet.BathePetPage;
import uilayout.pet.DrillFailPanel;
import uilayout.pet.PetQuickenUi;
import uilayout.task.RewardsPanel;

public final class BattleScene extends BasePage {
    /**
     * Static state is shared by every BattleScene instance and survives across resets.
     */
    private static byte mode;
    private static long fightStartTime;
    private static long elapsedTime;
    private static long lastPingTime;
    private static int sceneIndex;
    private static int touchIndex;
    private static int pendingState;
    private static boolean autoBattle;
    private static int attackerId;
    public static boolean debugMode;
    public static boolean isBattleOver;
    public static boolean flagOne;
    public static boolean fightEnded;
    public static boolean isAutoMode;
    public static int actionType;
    public static int lockTargetId;
    public static int attackPetNum;
    public static int defendPetNum;
    public static int actionCounter;
    private static boolean firstEnter = true;
    private static int currentStateId = -1;
    private static int lastActionId = -1;
    private static int currentScene = -1;
    public static boolean enabled = true;
    private static int currentSelection = -1;
    private static int panelWidth = 50;
    private static int boxTop = 309;
    public static PlayerDetail playerData = new PlayerDetail();
    public PetData[] petSlots;
    public int cardCount;
    public PetData[] cardSlots;
    private int actorIndex;
    private long lastTickTime;
    private float zoom;
    private boolean dirty;
    private boolean fightActive;
    private RewardsPanel dialogPanel;
    private boolean hasUpdated;
    private int battleRound;
    private int cacheKey;
    private byte introStep;
    private boolean allowDrag;
    private boolean canShowTutorial;
    private int boxLeft;
    private int boxWidth;
    private int rowHeight;
    private int boxPadding;
    private int boxHeight;
    private boolean hasCombatLog;
    private ItemSlot[] itemSlots;
    int pollCount;
    private boolean isDirtyUi;
    private Card[] attackers;
    private Card[] defenders;
    private int selectedSlot;
    private long attackStartTime;
    private boolean hasMiss;
    public EquipSlot[] slots;
    private int[] allowedIds = {293};
    public EquipSlot[][] battleArrayCopies = new EquipSlot[4][];
    private int[] cooldowns = new int[10];
    private int introFrame = -1;
    private int lastTargetId = -1;
    private ArrayList mapItems = new ArrayList<>();
    private String helpText = "";
    private int maxRounds = 30;
    public String chatText = "";
    private byte sceneAction;
    private int fightMode;
    private short[] effectIds;

    /**
     * Re-entry into the battle scene. Order matters: the previous state id is saved into
     * lastActionId before currentStateId is zeroed, and fighters are rebuilt only after
     * FighterManager has been laid out and cleared.
     */
    @Override
    public final void reset() {
        if (firstEnter) {
            firstEnter = false;
        }
        hasUpdated = false;
        SceneManager.updateScene(20L);
        GameScreen.clearKeys();
        resetIfMatches(currentScene);
        redrawCurrent();
        // Assumes effectIds has been allocated with at least four entries; only the first four are
        // zeroed.
        for (int index = 0; index < 4; index++) {
            effectIds[index] = 0;
        }
        introFrame = 15;
        introStep = 0;
        // Must run before the next line; once currentStateId is set to 0 the previous state would
        // be lost.
        lastActionId = currentStateId;
        currentStateId = 0;
        // keep a short history of previous states
        if (currentStateId == 0) {
            cacheKey = 0;
        } else if (lastActionId >= 0) {
            // cooldowns is a ten-entry ring; cacheKey wraps back to 0 at 10, so the eleventh id
            // overwrites the first.
            cooldowns[cacheKey++] = lastActionId;
            if (cacheKey >= 10) {
                cacheKey = 0;
            }
        }
        isDirtyUi = false;
        fightActive = false;
        if (flagOne) {
            isAutoMode = true;
            FighterManager.layout();
            // Unlike getPlayerIds, this path reads .length directly, so attackers and defenders
            // must both be non-null whenever flagOne is set.
            Card[] localAttackers = this.attackers;
            Card[] localDefenders = this.defenders;
            int attackerLength = localAttackers.length;
            int defenderLength = localDefenders.length;
            // Clearing first keeps fighters from an earlier fight out of the slots filled below.
            FighterManager.getInstance().clear();
            attackStartTime = System.currentTimeMillis();
            for (int index = 0; index < attackerLength; index++) {
                // Attackers take the even fighter slots and defenders the odd ones, so the two
                // sides interleave. Attacker 2 goes to slot 4 and defender 2 to slot 5.
                showCard(localAttackers[index], index << 1);
            }
            for (int index = 0; index < defenderLength; index++) {
                showCard(localDefenders[index], (index << 1) + 1);
            }
            fightActive = true;
            // A pending -3 action becomes -2 once the fighters are placed and the fight is marked
            // active.
            if (actionType == -3) {
                actionType = -2;
            }
        } else if (autoBattle) {
            game.beginNetworkWait();
        }
        TipView.getInstance().showPendingTip();
        // Both flags are cleared before any dialog opens, so end-of-fight handling runs once per
        // finished fight.
        if (fightEnded) {
            isAutoMode = false;
            fightEnded = false;
            switch (fightMode) {
                case 3:
                    {
                        PveInfoPage pveInfo = PveInfoPage.getInstance();
                        GameScreen.instance.activity.showDialog(pveInfo);
                        // Starts the PVE round only when the page reports a positive state4.
                        if (pveInfo.state4 > 0) {
                            pveInfo.sendStart();
                        }
                        break;
                    }
                default:
                    break;
            }
            if (isMaxTier(SceneManager.getCurrentMapId())) {
                MonsterFightLayer.getInstance().requestShow();
            }
        }
        canShowTutorial = false;
        game.statusLayer.refresh();
        game.releaseScene();
        game.updateLayers();
        // layout metrics are computed once from the screen size
        if (boxHeight == 0) {
            boxHeight = GameScreen.screenHeight / 5 + 26;
            boxPadding = GameScreen.screenHeight / 25;
            int height = boxPadding + 12;
            int width = contentWidth;
            // Subtraction binds tighter than the shift, so this is (screenWidth - width) / 2,
            // which centres the box. For screenWidth 480 and contentWidth 400 it gives 40.
            boxLeft = screenWidth - width >> 1;
            boxWidth = width;
            rowHeight = height;
        }
        if (debugMode) {
            try {
                byte[] bytes = buildDebugDump();
                game.netClient.send(204, bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when building or sending the dump fails, so one debugMode request sends
            // at most one dump.
            debugMode = false;
        }
        dialogPanel = RewardsPanel.getInstance();
    }

    public final void sendByteAction(byte value) {
        try {
            byte[] bytes = buildCloseRequest(value);
            game.netClient.send(219, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onByteMessage(byte type, String info) {
        game.endNetworkWait();
        String msg = "\u7528\u6237\u4fe1\u606f\u8fd4\u56de type: " + (int) type + " ,info: " + info;
        switch (type) {
            case 0:
                showMessages(info, true);
                break;
            case 1:
                showMessages(info, false);
                break;
            case 2:
                {
                    Log.v("", "\u6a21\u62df\u5668\u767b\u9646");
                    game.onSimulatorLogin();
                    break;
                }
            default:
                break;
        }
    }

    public final void sendIntByte(int id, byte value) {
        try {
            byte[] bytes = buildIntByteRequest(id, value);
            game.netClient.send(321, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
        }
    }

    /**
     * pollCount is stored before the request is built, so it is set even when the send fails.
     */
    public final void sendPolledIntPair(int id, int pollCount) {
        try {
            this.pollCount = pollCount;
            byte[] bytes = buildRankRequest(id);
            game.netClient.send(212, bytes);
            game.beginNetworkWait();
            clearPendingCommand();
        } catch (Exception e) {
        }
    }

    /**
     * The fighter is looked up by the slot that holds attackerId.
     */
    public final Fighter getSelfTarget() {
        return FighterManager.getInstance().getFighter(findSlotIndex(attackerId));
    }

    public final void sendStatusByte(byte value) {
        try {
            byte[] bytes = buildStatusByteRequest((byte) 1);
            game.netClient.send(942, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only clears the selection when id is the last target. Any other id leaves the selection as
     * it is.
     */
    public final void clearSelection(int id) {
        if (lastTargetId == id) {
            currentSelection = -1;
            lastTargetId = -1;
            GameScreen.instance.refresh();
        }
    }

    public final void sendItemByte(int id, byte value) {
        try {
            byte[] bytes = buildItemRequest(id, (byte) 0);
            game.netClient.send(323, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
        }
    }

    /**
     * Only the low byte of value is sent, so 300 goes out as 44 and values above 127 wrap to
     * negatives.
     */
    public final void sendIntPair(int id, int value) {
        byte flag = (byte) value;
        try {
            byte[] bytes = buildRoomRequest(id, flag);
            game.netClient.send(381, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as getSelfTarget, but for the locked target id.
     */
    public final Fighter getLockTarget() {
        return FighterManager.getInstance().getFighter(findSlotIndex(lockTargetId));
    }

    public final void sendByteOnly(byte value) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildByteOnlyRequest(value);
            game.netClient.send(284, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result 1000 gives an empty label. Any other result is added to the base string resource id,
     * so result 5 reads the resource five ids above the base.
     */
    public final void postInfoMessage(int result) {
        String msg = "";
        switch (result) {
            case 1000:
                break;
            default:
                msg = game.activity.getString(2131363520 + result);
                break;
        }
        SceneRef sceneRef = new SceneRef(this);
        sceneRef.label = msg;
        sceneRef.index = result;
        // The toast handler is passed a message with what 6 that carries the label and result
        // through SceneRef.
        Message message = new Message();
        message.what = 6;
        message.obj = sceneRef;
        game.showToast(message);
    }

    @Override
    public final void onGuideNotify(int result, byte flag) {
        String msg = "\u901a\u77e5\u6fc0\u6d3b\u4e00\u4e2a\u5f15\u5bfc: " + result + " , " + (int) flag;
    }

    public final void sendPairValue(int id, int value) {
        try {
            byte[] bytes = buildPairRequest(id, value);
            game.netClient.send(435, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attackers come first and defenders second, each in array order. A null side is skipped, so
     * the list may be empty.
     */
    public final ArrayList getPlayerIds() {
        ArrayList ids = new ArrayList<>();
        if (attackers != null) {
            int attackerLength = attackers.length;
            for (int i = 0; i < attackerLength; i++) {
                ids.add(Integer.valueOf(toPetSlot(attackers[i])));
            }
        }
        if (defenders != null) {
            int defenderLength = defenders.length;
            for (int i = 0; i < defenderLength; i++) {
                ids.add(Integer.valueOf(toPetSlot(defenders[i])));
            }
        }
        return ids;
    }

    @Override
    public final void setSceneAction(byte action) {
        this.sceneAction = action;
    }

    /**
     * Cases 7 and 9 both just refresh the tools list. The send cases read the selected card id
     * from ToolsPanel at the moment of the call.
     */
    public final void handleMenuAction(int action) {
        switch (action) {
            case 3:
                showToolsOptions();
                break;
            case 4:
                showToolsDetail();
                break;
            case 7:
                refreshToolsList();
                break;
            case 8:
                try {
                    byte[] bytes = buildSelectRequest(ToolsPanel.getInstance().getSelectedCardId(), chatText);
                    game.netClient.send(501, bytes);
                    game.beginNetworkWait();
                } catch (Exception ignored) {
                }
                // Runs whether or not the send succeeded.
                GameScreen.instance.activity.refreshView();
                break;
            case 9:
                refreshToolsList();
                break;
            case 10:
                {
                    int cardId = ToolsPanel.getInstance().getSelectedCardId();
                    try {
                        byte[] bytes = buildEquipRequest(cardId, chatText);
                        game.netClient.send(505, bytes);
                        game.beginNetworkWait();
                    } catch (Exception ignored) {
                    }
                    refreshToolsList();
                    GameScreen.instance.activity.refreshView();
                    break;
                }
            case 16:
                {
                    int cardId2 = ToolsPanel.getInstance().getSelectedCardId();
                    try {
                        byte[] bytes = buildGemRequest(cardId2, chatText);
                        game.netClient.send(553, bytes);
                        game.beginNetworkWait();
                    } catch (Exception ignored) {
                    }
                    refreshToolsList();
                    GameScreen.instance.activity.refreshView();
                    break;
                }
            case 18:
                sendRefreshRequest();
                GameScreen.instance.activity.refreshView();
                break;
            case 20:
                try {
                    byte[] bytes = buildListRequest();
                    game.netClient.send(333, bytes);
                    game.beginNetworkWait();
                } catch (Exception ignored) {
                }
                break;
            case 21:
                {
                    // Sends through the scene held by GameScreen rather than through this
                    // instance.
                    BattleScene scene = GameScreen.instance.battleScene;
                    int memberId = FamilyMemberPage.getInstance().getSelectedMemberId();
                    try {
                        byte[] bytes = buildMemberDetailRequest(memberId);
                        scene.game.netClient.send(331, bytes);
                        scene.game.beginNetworkWait();
                    } catch (Exception ignored) {
                    }
                    break;
                }
            case 25:
                sendAwardAction((byte) ToolsPanel.getInstance().subType, ToolsPanel.getInstance().getSelectedCardId(), true);
                GameScreen.instance.activity.refreshView();
                break;
            case 26:
                GameScreen.instance.battleScene.sendBagMove((byte) 3, ToolsPanel.getInstance().getSelectedCardId());
                GameScreen.instance.activity.refreshView();
                // Set after the bag move is requested, so the slot panel treats the next touch as
                // a first touch.
                SlotPanel.firstTouch = true;
                break;
            default:
                break;
        }
    }

    public final void sendCountPair(int from, int to) {
        try {
            byte[] bytes = buildTimedRequest(from, -1);
            game.netClient.send(373, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendNameOnly(String name) {
        try {
            byte[] bytes = buildNameRequest(name);
            game.netClient.send(210, bytes);
            game.beginNetworkWait();
            clearPendingCommand();
        } catch (Exception e) {
        }
    }

    /**
     * Sends only while enabled and no state is pending. When disabled, the scene is reset instead.
     */
    public final void sendPendingRequest() {
        if (enabled) {
            if (pendingState == 0) {
                int touch = BattleScene.touchIndex;
                try {
                    byte[] bytes = buildSceneRequest(touch);
                    game.netClient.send(207, bytes);
                    game.beginNetworkWait();
                    clearPendingCommand();
                } catch (Exception e) {
                }
            }
        } else {
            resetScene();
        }
    }

    @Override
    public final void setInputLocked(byte value) {
        GameScreen.setInputLocked(value == 1);
    }

    public final void handleMenuSelect(int index) {
        switch (index) {
            case 0:
                {
                    // Case 0 sends with both flags zero and an empty text for the current message
                    // slot. Either way the switch then ends.
                    int messageSlot = GameScreen.messageSlot;
                    try {
                        byte[] bytes = buildFourArgRequest((byte) 0, (byte) 0, messageSlot, "");
                        game.netClient.send(303, bytes);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            case 10:
                game.worldScene.postEvent(11, GameScreen.messageSlot);
                break;
            case 14:
                game.worldScene.postEvent(17, GameScreen.messageSlot);
                break;
            case 19:
                game.worldScene.postEvent(18, GameScreen.messageSlot);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onHudValue(int id, int value) {
        BattleHud.getInstance().update(id, value);
    }

    @Override
    public final void onNoticeText(String text) {
        game.endNetworkWait();
        game.showToast(text);
    }

    /**
     * Only state 0 reacts. A tap below half the screen height is routed to handleTap. A tap on the
     * upper half clears the map items.
     */
    @Override
    public final void checkPendingScene() {
        switch (currentStateId) {
            case 0:
                if (SceneManager.heroElement != null) {
                    SceneManager.heroElement.isAttackType();
                    if (GameScreen.isTapActive()) {
                        if (GameScreen.getTapY() > GameScreen.halfHeight) {
                            handleTap(GameScreen.getTapX(), GameScreen.getTapY(), null);
                            break;
                        }
                        mapItems.clear();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void markMiss(byte value) {
        hasMiss = true;
    }

    public final void handleMenuCancel(int index) {
        switch (index) {
            case 10:
                game.worldScene.postEvent(12, GameScreen.messageSlot);
                break;
            case 14:
                game.worldScene.postEvent(15, GameScreen.messageSlot);
                break;
            default:
                break;
        }
    }

    /**
     * Only the low 16 bits of value are sent, so 70000 goes out as 4464.
     */
    public final void sendShortValue(int id, int value) {
        short flag = (short) value;
        try {
            byte[] bytes = buildShortRequest(id, flag);
            game.netClient.send(918, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResultText(String text) {
        game.endNetworkWait();
        game.showToast(text);
    }

    /**
     * An unknown uid shows the missing-player alert instead of interacting.
     */
    public final void selectPlayer(int id) {
        Actor player = SceneManager.findElementByUid(id);
        if (player == null) {
            game.showMessageRes(com.xgame91.R.string.alert_player_not_exsit);
        } else {
            player.onInteract();
        }
    }

    public final void sendByteIntValue(int type, int value) {
        try {
            byte[] bytes = buildByteIntRequest((byte) type, value);
            game.netClient.send(337, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPromptText(String text) {
        BathePetPage.promptMessage = text;
    }

    public final void clearMessages() {
        mapItems.clear();
    }

    public final void sendPlayerId(int id) {
        if (enabled) {
            try {
                byte[] bytes = buildPlayerRequest(id);
                game.netClient.send(215, bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void sendIdPair(int id, int value) {
        try {
            String s = "id......................" + id;
            game.beginNetworkWait();
            byte[] bytes = buildTextRequest(id, value);
            game.netClient.send(949, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMessageText(String text) {
        GameScreen.instance.showText3(text);
        game.endNetworkWait();
    }

    /**
     * Returns the live list itself, so changes made by the caller show up in this scene and
     * clearMessages empties it for every holder.
     */
    public final ArrayList getMapItems() {
        return mapItems;
    }

    public final void sendOnlineStatus(int status) {
        try {
            byte[] bytes = buildBatchRequest((byte) status);
            game.netClient.send(305, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendEquipValue(int id, int value) {
        try {
            byte[] bytes = buildCountRequest(0, value);
            game.netClient.send(339, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleNameText(String text) {
        game.endNetworkWait();
        PetQuickenUi.getInstance().setContent(text);
    }

    /**
     * Before login the text is kept and home tab 5 is opened; it is sent as a type-2 message only
     * once login is ready. A null helpText sends nothing.
     */
    public final void sendHelpText() {
        if (this.helpText != null) {
            String text = this.helpText;
            if (!LoginScreen.loginReady) {
                this.helpText = text;
                GameScreen.instance.tipsScene.selectHome(5);
            } else {
                try {
                    byte[] bytes = buildMessageRequest(text, (byte) 2);
                    game.netClient.send(267, bytes);
                    game.beginNetworkWait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void sendBatchType(int id) {
        try {
            byte[] bytes = PacketCodec.encodeBatchType((byte) 0);
            game.netClient.send(309, bytes);
        } catch (Exception ignored) {
        }
    }

    /**
     * Mode 0 sends a status request and mode 1 a record request. Any other mode sends nothing.
     */
    public final void sendSwitchPair(int mode, int value) {
        try {
            game.beginNetworkWait();
            switch (mode) {
                case 0:
                    {
                        byte[] bytes = buildStatusRequest((byte) value);
                        game.netClient.send(425, bytes);
                        break;
                    }
                case 1:
                    {
                        byte[] bytes = buildRecordRequest((byte) value);
                        game.netClient.send(443, bytes);
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showDrill(String text) {
        super.showDrill(text);
        game.endNetworkWait();
        DrillFailPanel.getInstance().setTimes(text);
    }

    @Override
    public final void setPosX(int x) {
        // playerData may be null here, in which case only the base class and the buy screen see
        // the new x.
        super.setPosX(x);
        if (playerData != null) {
            playerData.posX = x;
        }
        BuyScreen.getInstance().sendRefresh();
    }

    /**
     * mode is static, so setting it to 1 here is seen by every instance until sendModeReset sets
     * it back to 0. Only type 0 sends anything.
     */
    public final void sendModeAction(int type, int value) {
        try {
            game.beginNetworkWait();
            switch (type) {
                case 0:
                    {
                        mode = 1;
                        byte[] bytes = buildAwardRequest(value);
                        game.netClient.send(427, bytes);
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfirmText(String text) {
        game.endNetworkWait();
        TipsDialog.showConfirm(text);
    }

    public final void sendPageQuery() {
        try {
            byte[] bytes = buildPageRequest();
            game.netClient.send(224, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void refreshActor(int id) {
        Actor actor = SceneManager.findElementByUid(id);
        if (actor != null) {
            actor.update();
        }
    }

    @Override
    public final void onTipText(String text) {
        TipsDialog.showConfirm(text);
        game.endNetworkWait();
    }

    public final void sendCurrentTask() {
        try {
            byte[] bytes = buildTaskRequest();
            game.netClient.send(211, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendMixedRequest(int type, int value) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildFlagRequest((byte) type, value);
            game.netClient.send(396, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onOverlayText(String text) {
        game.showToast(text);
        game.endNetworkWait();
    }

    /**
     * Returns maxRounds, which starts at 30.
     */
    public final int getPageSize() {
        return maxRounds;
    }

    public final void sendModeReset(int id) {
        try {
            // Resets the shared static mode before the entry request is built.
            mode = 0;
            byte[] bytes = buildEntryRequest(id);
            game.netClient.send(447, bytes);
            game.beginNetworkWait();
            clearPendingCommand();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFlashText(String text) {
        game.showToast(text);
        game.endNetworkWait();
    }

    public final void sendRankList() {
        try {
            byte[] bytes = PacketCodec.encodeEmptyH();
            game.netClient.send(401, bytes);
        } catch (Exception ignored) {
        }
    }

    public final void sendSlotRequest(int id) {
        try {
            byte[] bytes = buildIdRequest(id);
            game.netClient.send(209, bytes);
            game.beginNetworkWait();
            clearPendingCommand();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onSlotText(String text) {
        game.showToast(text);
        game.endNetworkWait();
    }

    public final void sendTaskList() {
        try {
            byte[] bytes = PacketCodec.encodeEmptyP();
            game.netClient.send(600, bytes);
        } catch (Exception ignored) {
        }
    }

    public final void sendFormIdRequest(int id) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildSkillRequest((byte) id);
            game.netClient.send(930, bytes);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onFormText(String text) {
        game.endNetworkWait();
        game.showToast(text);
    }

    /**
     * Heartbeats go out only after a fight start time is set and at least 30000 ms after the last
     * one. Once sendHeartbeat succeeds it sets hasCombatLog, and no further ping is sent until
     * that flag is cleared.
     */
    public final void pingIfDue() {
        if (!hasCombatLog) {
            long now = System.currentTimeMillis();
            long elapsed = now - lastPingTime;
            if (fightStartTime > 0L && elapsed >= 30000L) {
                lastPingTime = now;
                sendHeartbeat();
            }
        }
    }

    public final void sendStatusRequest(int id) {
        try {
            byte[] bytes = buildEntryStatusRequest(id);
            game.netClient.send(379, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStatusText(String text) {
        game.endNetworkWait();
        game.showToast(text);
    }

    public final void sendHeartbeat() {
        try {
            byte[] bytes = buildHeartbeatRequest(System.currentTimeMillis());
            game.netClient.send(1, bytes);
            // Set only if the send does not throw, so a failed heartbeat is tried again on the
            // next due check.
            hasCombatLog = true;
        } catch (Exception e) {
        }
    }

    public final void sendCountRequest(int id) {
        try {
            byte[] bytes = buildSkillSetRequest(id);
            game.netClient.send(408, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCountText(String text) {
        game.endNetworkWait();
        game.showToast(text);
    }

    public final void sendAttrRequest(int id) {
        try {
            byte[] bytes = buildAttrRequest(id);
            game.netClient.send(411, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReloadText(String text) {
        game.showToast(text);
        game.endNetworkWait();
        // The refresh is posted with runOnUiThread, so it runs later on the Android UI thread, not
        // inside this callback.
        GameScreen.instance.activity.runOnUiThread(new UiRefreshTask(this));
    }

    public final void sendDetailRequest(int id) {
        try {
            byte[] bytes = buildSellRequest(id);
            game.netClient.send(405, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSearchName(String text) {
        try {
            byte[] bytes = buildSearchRequest(text);
            game.netClient.send(110, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSummary(int id) {
        try {
            byte[] bytes = buildBuyRequest(id);
            game.netClient.send(406, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSummaryText(String text) {
        game.showToast(text);
        game.endNetworkWait();
    }

    /**
     * Returns the last slot whose status is 1, or slot 0 when none is. Returns null for a null or
     * empty array. Every entry must be non-null.
     */
    public final PetData getSelectedPet() {
        PetData pet;
        if (cardSlots != null && cardSlots.length != 0) {
            pet = cardSlots[0];
            for (int index = 0; index < cardSlots.length; index++) {
                if (cardSlots[index].status == 1) {
                    pet = GameScreen.instance.battleScene.cardSlots[index];
                }
            }
        } else {
            pet = null;
        }
        return pet;
    }

    public final void sendEquipIndex(int id) {
        try {
            byte[] bytes = buildEquipIndexRequest(id);
            game.netClient.send(421, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendTextMessage(String text) {
        try {
            byte[] bytes = buildTextMessageRequest(text, (byte) 2);
            game.netClient.send(365, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
