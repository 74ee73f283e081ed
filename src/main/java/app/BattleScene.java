package app;

import android.os.Message;

import com.lanmera.DeviceInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import app.ui.Fighter;
import app.ui.FighterManager;
import app.ui.PetCatchScene;
import app.ui.floattext.BattleTextPopups;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import app.protocol.Card;
import app.protocol.DRecord;
import app.protocol.EquipSlot;
import net.data.FamilyInfo;
import app.protocol.MonsterInfo;
import app.protocol.PacketCodec;
import app.protocol.PlayerDetail;
import net.data.TrackInfo;
import ndplatform.GoldBuyView;
import pay.util.PayResultHandler;
import app.scene.Actor;
import app.scene.SceneManager;
import tutorial.TutorialManager;

import uilayout.AccountLayout;
import uilayout.BuyScreen;
import uilayout.CardView;
import uilayout.dialog.ChoiceListLayout;
import uilayout.pet.EncouragementChoiceLayout;
import uilayout.dialog.ExchangeDialog;
import uilayout.dialog.NoticePanel;
import uilayout.fight.MonsterFightLayer;
import uilayout.task.RewardsPanel;
import uilayout.login.CreateRoleScreen;
import uilayout.task.CompletePanel;
import uilayout.task.TaskDialog;

public final class BattleScene extends BasePage {
    private static long serverTime;
    private static long serverTimeOffset;
    private static int actionCounter;
    private static int battleTurn;
    private static int fightType;
    private static int attackCount;
    private static int pendingE;
    private static int attackerId;
    public static int missionId;
    private static int extraTarget;
    public static boolean isBattleOver;
    public static boolean flagOne;
    public static boolean fightEnded;
    public static int actionType;
    public static int attackerCount;
    private static int currentScene = -1;
    public static boolean enabled = true;
    private static int boxLeft = 72;
    public static PlayerDetail playerData = new PlayerDetail();
    public Card[] entities;
    private int flashHeight;
    private TaskDialog dialogPanel;
    private boolean hasUpdated;
    private boolean isLocked;
    private int fightMode;
    private byte introStep;
    private boolean hasCombatLog;
    private int roundCount;
    private int hoverIndex2;
    private ArrayList messageQueue;
    private boolean dirty;
    int selectedIndex;
    private int cursorX;
    private TrackInfo pendingTrack;
    private boolean hasBlock;
    private MonsterInfo activeTrack;
    public EquipSlot[] slots;
    private int[] allowedIds = {293};
    public EquipSlot[][] battleArrayCopies = new EquipSlot[4][];
    private int[] cooldowns = new int[10];
    public int currentSceneId = -1;
    private int friendIndex = -1;
    private int guildIndex = -1;
    private ArrayList chatLog = new ArrayList<>();
    private String helpText = "";
    private int pendingFocusIndex = -1;
    private CopyOnWriteArraySet listenersA = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet changedNpcs = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet listenersD = new CopyOnWriteArraySet<>();
    private Map cacheMap = new HashMap<>();
    public String chatText = "";
    public EquipSlot[][] reserveSlots;
    private int cursorIndex2;
    private int battleState;
    private ArrayList activeViews;

    /**
     * Resolves both fighters from the static attackerId and attackerCount, so those must be set
     * for this action first. Returns true only when both fighters and both sprites exist and
     * extraTarget is non-zero; otherwise nothing is applied.
     */
    public final boolean applyAttack(boolean isFriendly) {
        boolean result = false;
        // attackerId = source fighter, attackerCount = target fighter
        int srcIdx = findSlotIndex(attackerId);
        int tgtIdx = findSlotIndex(attackerCount);

        Fighter attacker = FighterManager.getInstance().getFighter(srcIdx);
        Fighter target = FighterManager.getInstance().getFighter(tgtIdx);

        if (attacker != null && target != null) {
            Actor srcActor = attacker.getSprite();
            Actor tgtActor = target.getSprite();

            if (srcActor != null && tgtActor != null) {
                // A non-zero extraTarget is applied as damage. Zero plays action 18 on the target
                // instead and skips damage, the hit element and the hit sound.
                if (extraTarget != 0) {
                    target.takeDamage(extraTarget);
                    Actor hitSprite = target.getSprite();
                    // The hit element is placed half of the second hit-box value below posY. For
                    // example, posY 100 and a value of 40 give hitY 120.
                    int hitY = (int) hitSprite.posY + (hitSprite.getHitBoxRaw()[1] >> 1);
                    SceneManager.addElement(GameScreen.getLayoutHeight(), 0,
                            (int) hitSprite.posX, hitY, hitSprite.isFlipped(), 0);

                    if (target != null) {
                        Actor tAct = target.getSprite();
                        if (tAct != null) {
                            // Hit sound: 7 for the utility range, 10 for the item range. Otherwise
                            // -1 is passed to playEffect.
                            int sound = -1;
                            if (tAct.isUtilityRange()) {
                                sound = 7;
                            } else if (tAct.isItemRange()) {
                                sound = 10;
                            } else {
                                sound = -1;
                            }
                            game.playEffect(sound);
                        }
                    }
                } else {
                    target.getSprite().setActionId(18, true);
                }

                // activeTrack is dereferenced without a check, so it must be set before an attack
                // is applied.
                int projType = activeTrack.mp;
                // A projectile is spawned only when both cursorIndex2 and mp are positive.
                // cursorIndex2 == 1 launches it from the attacker; any larger value launches it
                // from the target.
                if (cursorIndex2 > 0 && projType > 0) {
                    Actor projOrigin = (cursorIndex2 == 1)
                            ? attacker.getSprite()
                            : target.getSprite();
                    projType += 0x85;
                    // The projectile id is mp + 0x85 - 1. For example, mp 1 gives 0x85 (133) and
                    // mp 3 gives 135.
                    SceneManager.addProjectile(projType - 1, 0,
                            (int) projOrigin.posX, (int) projOrigin.posY,
                            projOrigin.isFacingLeft(), projOrigin.sceneId, false);
                }

                // actionType 2 maps to popup type 0 and actionType 7 to type 1. Every other action
                // shows the popup with type -1.
                int popupType = -1;
                switch (actionType) {
                    case 2:
                        popupType = 0;
                        break;
                    case 7:
                        popupType = 1;
                        break;
                }
                BattleTextPopups.getInstance().showResultPopup(
                        extraTarget, popupType, true, tgtActor);

                // A target at or below zero hp gets next action 22, plus sound 1 for the pet range
                // or 6 for the utility range. A surviving target returns to action 0.
                if (target.character.hp <= 0) {
                    tgtActor.nextActionId = 22;
                    if (target != null) {
                        Actor tAct = target.getSprite();
                        if (tAct != null) {
                            int sound = -1;
                            if (tAct.isPetRange()) {
                                sound = 1;
                            } else if (tAct.isUtilityRange()) {
                                sound = 6;
                            } else {
                                sound = -1;
                            }
                            game.playEffect(sound);
                        }
                    }
                } else {
                    tgtActor.nextActionId = 0;
                }

                result = (extraTarget != 0);
            }
        }
        return result;
    }

    /**
     * Most senders start the network wait before building and sending. Some start it only after
     * sendPacket returns, so an exception from either step skips the wait in those.
     */
    public final void sendSignIn() {
        try {
            game.beginNetworkWait();
            byte[] data = buildSignIn();
            game.netClient.sendPacket(563, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendSignInDay(int day) {
        try {
            game.beginNetworkWait();
            byte[] data = buildSignInDay(day);
            game.netClient.sendPacket(940, data);
        } catch (Exception e1) {
        }
    }

    public final void sendSignInReward() {
        try {
            game.beginNetworkWait();
            byte[] data = buildSignInReward();
            game.netClient.sendPacket(568, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendUse(int itemid) {
        try {
            game.beginNetworkWait();
            byte[] inteDataDB = buildUse(itemid);
            game.netClient.sendPacket(450, inteDataDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The wait starts only after the packet is sent. If building or sending throws, no wait is
     * started.
     */
    public final void sendSyncState() {
        try {
            byte[] data = buildSyncState();
            game.netClient.sendPacket(387, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Only type 0 starts a network wait. Type 30 sends an empty device id; every other type sends
     * DeviceInfo.getDeviceId().
     */
    public final void sendLogin(int type) {
        try {
            if (type == 0) {
                game.beginNetworkWait();
            }
            String deviceId = "";
            switch (type) {
                case 30:
                    break;
                default:
                    deviceId = DeviceInfo.getDeviceId();
                    break;
            }
            byte[] data = buildLogin((byte) type, deviceId);
            game.netClient.sendPacket(10, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendActivityList() {
        try {
            byte[] data = buildActivityList();
            game.netClient.sendPacket(927, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendJoinActivity(int activityId) {
        try {
            game.beginNetworkWait();
            byte[] data = buildJoinActivity(activityId);
            game.netClient.sendPacket(465, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendPing() {
        try {
            game.beginNetworkWait();
            byte[] prefiReqsDB = buildPing();
            game.netClient.sendPacket(104, prefiReqsDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendEquipIds(int equipIds) {
        try {
            game.beginNetworkWait();
            byte[] joinActsDB = buildEquipIds(equipIds);
            game.netClient.sendPacket(466, joinActsDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends without starting a network wait, as sendHeartbeat and sendItemBuy also do.
     */
    public final void sendStats() {
        try {
            byte[] inactivityCounterDB = buildStats();
            game.netClient.sendPacket(234, inactivityCounterDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendStartImport(int ipi) {
        try {
            game.beginNetworkWait();
            byte[] fightDataDB = buildStartImport(ipi);
            game.netClient.sendPacket(607, fightDataDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendHeartbeat() {
        try {
            byte[] homeLayerIps = buildHeartbeat();
            game.netClient.sendPacket(235, homeLayerIps);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendSelectPet(int petId) {
        try {
            game.beginNetworkWait();
            byte[] data = buildSelectPet(petId);
            game.netClient.sendPacket(398, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendReset() {
        try {
            game.beginNetworkWait();
            byte[] data = buildReset();
            game.netClient.sendPacket(239, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onShareResult(int result) {
        game.endNetworkWait();
        if (result == 1) {
            game.showToast(game.activity.getString(R.string.share_result));
        }
    }

    public final void sendLoginData() {
        try {
            game.beginNetworkWait();
            byte[] usersDataDB = buildLoginData();
            game.netClient.sendPacket(240, usersDataDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendTeam() {
        try {
            game.beginNetworkWait();
            byte[] userFollowsDB = buildTeam();
            game.netClient.sendPacket(243, userFollowsDB);
        } catch (Exception e1) {
        }
    }

    public final void sendRank() {
        try {
            game.beginNetworkWait();
            byte[] userPksDB = buildRank();
            game.netClient.sendPacket(245, userPksDB);
        } catch (Exception e1) {
        }
    }

    public final void sendMailList() {
        try {
            game.beginNetworkWait();
            byte[] data = buildMailList();
            game.netClient.sendPacket(933, data);
        } catch (Exception e1) {
        }
    }

    public final void sendMailRead() {
        try {
            game.beginNetworkWait();
            byte[] data = buildMailRead();
            game.netClient.sendPacket(935, data);
        } catch (Exception e1) {
        }
    }

    public final void sendProfile() {
        try {
            game.beginNetworkWait();
            byte[] data = buildProfile();
            game.netClient.sendPacket(448, data);
        } catch (Exception e1) {
        }
    }

    public final void sendFriendList() {
        try {
            game.beginNetworkWait();
            byte[] data = buildFriendList();
            game.netClient.sendPacket(463, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final boolean isBattleEnded() {
        // State 3 is the only value treated as ended.
        return battleState == 3;
    }

    /**
     * Count stored in the third slot group for the slot with the same id.
     */
    public final short getSlotCount(EquipSlot item) {
        int result = 0;
        if (battleArrayCopies[2] == null) {
            return (short) result;
        }
        int wuXinCount = battleArrayCopies[2].length;
        int petId = item.id;
        for (int i2 = 0; i2 < wuXinCount; i2++) {
            if (petId == battleArrayCopies[2][i2].id) {
                result = battleArrayCopies[2][i2].count;
            }
        }
        return (short) result;
    }

    public final void sendBagSort(byte bagType) {
        try {
            byte[] data = buildBagSort(bagType);
            game.netClient.sendPacket(291, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendBagMove(byte bagType, int id) {
        try {
            byte[] data = buildBagMove(bagType, id);
            game.netClient.sendPacket(917, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendBagUpdate(byte bagType, int value, int position) {
        // The position is narrowed to short, so values above 32767 wrap. For example, 40000
        // becomes -25536.
        short positionShort = (short) position;
        try {
            byte[] data = buildBagUpdate(bagType, value, positionShort);
            game.netClient.sendPacket(385, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendNameAction(byte s, int s2, String s3) {
        try {
            byte[] data = buildNameAction((byte) 1, (byte) 0, s2, s3);
            game.netClient.sendPacket(303, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void ackLoadGuild(byte type, String slotInfo) {
        game.endNetworkWait();
        // The choice type and text are stored on the layout before message 3 is posted, so the
        // handler reads the new values.
        EncouragementChoiceLayout freshTask = EncouragementChoiceLayout.releaseTask();
        freshTask.choiceType = type;
        freshTask.choiceText = slotInfo;
        Message sheldonMessage = new Message();
        sheldonMessage.what = 3;
        freshTask.postMessage(sheldonMessage);
    }

    public final void sendTradeOffer(int id, byte value) {
        try {
            byte[] data = buildTradeOffer(id, value);
            game.netClient.sendPacket(409, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void ackAuthRecharge(int code, int payment) {
        game.endNetworkWait();
        // Both outcomes release the buy view and clear the pending order. Only the toast differs.
        if (code == 1) {
            GoldBuyView.releaseTask();
            GoldBuyView.clearPendingOrder();
            game.showToast("充值成功,当前金币：" + payment);
        } else {
            game.showToast("充值失败");
            GoldBuyView.releaseTask();
            GoldBuyView.clearPendingOrder();
        }
        // payment is written to playerData.posX and the buy screen refreshed whatever the result
        // code was.
        playerData.posX = payment;
        BuyScreen gBuy = BuyScreen.updatePakNumber();
        gBuy.sendRefresh();
    }

    public final void sendPetTrain(int petId, int value, byte type) {
        try {
            byte[] data = buildPetTrain(petId, value, type);
            game.netClient.sendPacket(470, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendItemBuy(int bf, int buyId, int num) {
        // Both values are narrowed before encoding. For example, bf 300 becomes 44 and num 70000
        // becomes 4464.
        byte bfB = (byte) bf;
        short num2 = (short) num;
        try {
            byte[] data = PacketCodec.encodeByteIntShort(bfB, buyId, num2);
            game.netClient.sendPacket(312, data);
        } catch (Exception e1) {
        }
    }

    public final void sendHorseUp(int first, int second, int third, int fourth) {
        // Each argument is narrowed to a byte, so values above 127 wrap. For example, 200 becomes
        // -56.
        byte b1 = (byte) first;
        byte b2 = (byte) second;
        byte b3 = (byte) third;
        byte b4 = (byte) fourth;
        try {
            byte[] data = buildHorseUp(b1, b2, b3, b4);
            game.netClient.sendPacket(445, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void ackRefreshGuildListProgress(int code, String text) {
        // The notice text and code are static fields and must be set before the panel is shown on
        // the UI thread.
        NoticePanel.noticeText = text;
        NoticePanel.noticeCode = code;
        NoticePanel pg = NoticePanel.releaseTask();
        pg.sendOnUiThread();
        game.endNetworkWait();
    }

    @Override
    public final void onServerTime(long serverTime) {
        BattleScene.serverTime = serverTime;
        // The offset is local time minus server time. For example, local 1,000,500 and server
        // 1,000,000 give 500, so server time ≈ currentTimeMillis() - offset.
        serverTimeOffset = System.currentTimeMillis() - BattleScene.serverTime;
        dirty = false;
    }

    @Override
    public final void ackQueryFamilyResult(FamilyInfo family) {
        game.endNetworkWait();
        if (family != null) {
            playerData.rank = family.id;
            game.showToast("*" + family.name + "* 创建成功");
        }
    }

    @Override
    public final void ackQueryGuildStocks(Card card) {
        game.endNetworkWait();
        if (game.touchControl != null) {
            game.touchControl.showCard(card);
        }
    }

    @Override
    public final void ackRefreshName(String thisFunctionToRefreshDeathRanKingLoop) {
        game.endNetworkWait();
        CreateRoleScreen cRole = CreateRoleScreen.releaseTask();
        cRole.pendingNickName = thisFunctionToRefreshDeathRanKingLoop;
        CreateRoleScreen cRole2 = CreateRoleScreen.releaseTask();
        Message cm = new Message();
        cm.what = 1;
        cRole2.postMessage(cm);
    }

    public final void sendAddFriend(String name, byte type) {
        try {
            byte[] data = buildAddFriend(name, (byte) 0);
            game.netClient.sendPacket(365, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void ackFly(String message, int missionId) {
        game.endNetworkWait();
        // The mission id is stored in the static field even when no tutorial target matches it (id
        // < 0).
        int id = TutorialManager.lookupTargetId(missionId);
        String thisLineH = "handler_Accept_Mission_Response......." + missionId;
        BattleScene.missionId = missionId;
        if (id >= 0) {
            TutorialManager.pendingNoticePhase = id;
            if (id == 6) {
                PetCatchScene.showHint = true;
            }
            String noticeLine = "通知激活一个引导: " + id;
        }
        // The complete panel is refreshed only while it is the current view.
        if (GameScreen.instance.activity.currentView instanceof CompletePanel) {
            CompletePanel qLayout = CompletePanel.releaseTask();
            qLayout.showLater();
        }
        game.showToast(message);
    }

    @Override
    public final void ackQueryEncouragementInfo(String missionButtonText, DRecord[] records) {
        game.endNetworkWait();
        game.showToast(missionButtonText);
        // records must hold at least one element; its first entry goes to addDrop without a null
        // check.
        addDrop(records[0]);
    }

    public final void removeActiveView(CardView view) {
        // Only the first occurrence is removed. activeViews must be non-null here.
        if (activeViews.contains(view)) {
            activeViews.remove(view);
        }
    }

    @Override
    public final void ackHandleMailListData(int[] deletedIds) {
        // The ids go into a set, so repeated ids are stored once.
        for (int id : deletedIds) {
            listenersD.add(Integer.valueOf(id));
        }
        String mailTag = "删除人数: " + deletedIds.length;
        String mailIds = "ids: ";
        for (int i2 = 0; i2 < deletedIds.length; i2++) {
            mailIds += deletedIds[i2] + ", ";
        }
    }

    @Override
    public final void ackQueryCombatUnits(DRecord[] friendLists) {
        game.endNetworkWait();
        // friendLists must hold at least one element.
        addDrop(friendLists[0]);
    }

    @Override
    public final void ackAuthLocalization(MonsterInfo[] possibleAreas) {
        game.endNetworkWait();
        ChoiceListLayout areaTask = ChoiceListLayout.releaseTask();
        areaTask.setChoices(possibleAreas);
        areaTask.showOnUiThread();
    }

    @Override
    public final void ackProvideGuildResourceDetails(Card[] playerFleet) {
        game.endNetworkWait();
        // The array is stored as received, and hasBlock marks that entities has been filled.
        entities = playerFleet;
        hasBlock = true;
    }

    @Override
    public final void ackQueryEntityStatus(EquipSlot[] battleArray2Nodes,
                                            EquipSlot[] battleArray3Nodes,
                                            EquipSlot[] draftArrayNodes) {
        game.endNetworkWait();
        // The three groups are stored only while the rewards panel is the current view; otherwise
        // only the wait ends. reserveSlots must already hold at least three rows. Message 10 is
        // posted after all three rows are set.
        if (GameScreen.instance.activity.currentView instanceof RewardsPanel) {
            reserveSlots[0] = filterValidPlots(battleArray2Nodes);
            reserveSlots[1] = filterValidPlots(battleArray3Nodes);
            reserveSlots[2] = filterValidPlots(draftArrayNodes);
            Message msg = new Message();
            msg.what = 10;
            GameScreen.instance.postUiMessage(msg);
        }
    }

    public final void sendInvite(String[] names) {
        try {
            byte[] data = buildInvite(names);
            game.netClient.sendPacket(367, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void ackStartEniyedlBrowse() {
        GameScreen.instance.activity.setActivePad(0, 0, -1);
        currentSceneId = 25;
    }

    public final void sendRoleChange(byte value) {
        try {
            byte[] data = buildRoleChange(value);
            game.netClient.sendPacket(430, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onCounterUpdate(byte type, int value) {
        int index = -1;
        // Type 0 updates status index 1 and type 1 updates index 4. Any other type is ignored.
        switch (type) {
            case 0:
                index = 1;
                break;
            case 1:
                index = 4;
                break;
            default:
                break;
        }
        if (index >= 0) {
            if (GameScreen.instance.statusBar != null) {
                GameScreen.instance.statusBar.setValue(index, value);
            } else {
                // Kept until the status bar exists
                GameScreen.instance.pendingValues[index] = value;
                GameScreen.instance.pendingFlags[index] = true;
            }
        }
    }

    @Override
    public final void onExchangeResult(byte type, int value, String text) {
        game.endNetworkWait();
        ExchangeDialog dialog = ExchangeDialog.getInstance();
        if (dialog.isShowing) {
            dialog.showResult(type, value, text);
        }
    }

    @Override
    public final void onMailBindResult(byte result, String text) {
        game.endNetworkWait();
        // The cast assumes the account layout is the current view; any other view throws
        // ClassCastException. Results other than 0 to 3 only end the wait.
        AccountLayout layout = (AccountLayout) GameScreen.instance.activity.currentView;
        if (result == 0) {
            layout.onBindSuccess();
        } else if (result == 1) {
            layout.setTip((String) GameScreen.instance.activity.getText(R.string.mail_bound_have), text);
            layout.showTip();
        } else if (result == 2) {
            layout.setTip((String) GameScreen.instance.activity.getText(R.string.mail_bound_send_mail), text);
            layout.showTip();
        } else if (result == 3) {
            layout.setTip("", text);
            layout.showError();
        }
    }

    public final void sendTargetAction(int trueFull, byte isRealName) {
        try {
            // Sends the same packet, id 409 with the same builder, as sendTradeOffer.
            byte[] data = buildTradeOffer(trueFull, isRealName);
            game.netClient.sendPacket(409, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void setActorState(int actorId, int state) {
        Actor actor = SceneManager.findActor(actorId);
        // Unknown actor ids are ignored.
        if (actor != null) {
            actor.applyStatus(state);
        }
    }

    public final void sendAttack(int action, int type, byte value) {
        try {
            byte[] data = buildAttack((byte) action, type, value);
            game.netClient.sendPacket(442, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendSkillUpgrade(int unused, int skillId, int level) {
        try {
            byte[] data = buildSkillUpgrade(0, skillId, level);
            game.netClient.sendPacket(394, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onPlayerDetail(PlayerDetail detail) {
        game.endNetworkWait();
        // The local player data is replaced only when none exists or the detail is for the same
        // player. The account layout is shown in either case.
        if (playerData == null || playerData.playerId == detail.playerId) {
            setPlayerData(detail);
        }
        AccountLayout layout = AccountLayout.create(detail, AccountLayout.defaultMode);
        GameScreen.instance.activity.runOnUiThread(new ShowLayoutTask(this, layout));
    }

    @Override
    public final void onPayResult(String result) {
        // A null result skips handling, but the network wait still ends.
        if (result != null) {
            new PayResultHandler();
            PayResultHandler.handle(result);
        }
        game.endNetworkWait();
    }

    public final void sendRename(String name, byte type) {
        try {
            byte[] data = buildRename(name, (byte) 0);
            game.netClient.sendPacket(907, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void ackQueryBondState(String questTitle, DRecord[] questDetails) {
        game.endNetworkWait();
        game.showToast(questTitle);
        DRecord record = questDetails[0];
        // Only a non-null first record is added. questDetails must still hold at least one
        // element.
        if (record != null) {
            addDrop(record);
        }
    }

    @Override
    public final void onIdsCleared(int[] ids) {
    }

    @Override
    public final void ackPostPurchaseRefresh(DRecord[] records) {
        game.endNetworkWait();
        // records must be non-empty. Only a non-null record is posted as event 4.
        DRecord r = records[0];
        addDrop(r);
        if (r != null) {
            postEvent(4, r);
        }
    }

    public final boolean isCurrentBattle(Actor asSprite) {
        // Compares by identity with the first NPC sprite, not by equality.
        if (asSprite == getFirstNpcSprite(0)) {
            return true;
        }
        return false;
    }

    public final void sendShopRefresh(byte type) {
        try {
            byte[] data = buildShopRefresh(type);
            game.netClient.sendPacket(457, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void ackNotifyGuildAd(byte type, String message) {
        // Null or empty messages are ignored. The queue is created on first use, and the type is
        // stored before pollNextLoad reads the queue.
        if (message != null && message.length() != 0) {
            if (messageQueue == null) {
                messageQueue = new ArrayList();
            }
            this.hoverIndex2 = type;
            messageQueue.add(message);
            pollNextLoad();
        }
        String noticeLine = "通告推送: " + message;
    }

    public final void enterScene(int id) {
        String curPage = "---------------当前场景: " + getSceneName(id);
        // Runs against currentScene, the scene being left, before the key state, layers and scene
        // are torn down. changeScene runs last, once the images have been switched.
        resetIfMatches(currentScene);
        GameScreen.clearKeys();
        redrawCurrent();
        MonsterFightLayer.releaseTask().requestHide();
        PetCatchScene.getInstance().hide();
        game.releaseScene();
        game.overlay.reset();
        game.inventoryScene.onSceneChanged(id);
        GameImages.getInstance().switchScene(flagOne, fightEnded);
        game.changeScene(this, true);
    }

    public final void sendSkillSet(int skillId, byte isAdd) {
        try {
            byte[] data = buildSkillSet(skillId, isAdd);
            game.netClient.sendPacket(472, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendFormationSet(int x, int y, int Id) {
        try {
            game.beginNetworkWait();
            byte[] data = buildFormationSet(x, y, Id);
            game.netClient.sendPacket(431, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void ackQueryEncouragementStatus(String journalEntries) {
        game.showToast(journalEntries);
        game.endNetworkWait();
    }

    public final void sendIdList(int[] ids) {
        try {
            game.beginNetworkWait();
            byte[] data = buildIdList(ids);
            game.netClient.sendPacket(454, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void ackRefreshData(DRecord[] updatedRecords) {
        game.endNetworkWait();
        // updatedRecords must be non-empty. A null first record is skipped.
        DRecord r = updatedRecords[0];
        if (r != null) {
            addDrop(r);
        }
    }

    @Override
    public final int[] getAllowedIds() {
        return allowedIds;
    }

    /**
     * Returns the stored group itself, not a copy, when mask is 0 or the group is null. Otherwise
     * returns a new array of the entries whose type bit is set in mask. For example, mask 5
     * (binary 101) keeps types 0 and 2.
     */
    public final EquipSlot[] filterSlotsByMask(int group, int mask) {
        EquipSlot[] nss = battleArrayCopies[group];
        if (mask != 0 && nss != null) {
            ArrayList nsls = new ArrayList();
            for (int i2 = 0; i2 < nss.length; i2++) {
                int r = nss[i2].type;
                // Java uses only the low five bits of a shift count, so types must lie in 0 to 31.
                // For example, type 33 tests bit 1.
                if ((mask & (1 << r)) != 0) {
                    nsls.add(nss[i2]);
                }
            }
            int size = nsls.size();
            nss = new EquipSlot[size];
            for (int i3 = 0; i3 < size; i3++) {
                nss[i3] = (EquipSlot) nsls.get(i3);
            }
        }
        return nss;
    }
}
