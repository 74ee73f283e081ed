package app.battle;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.math.MathUtil;
import app.protocol.AchievementInfo;
import app.protocol.ActivityInfo;
import app.protocol.Card;
import app.protocol.EquipSlot;
import app.protocol.MonsterInfo;
import app.protocol.PlayerDetail;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import app.ui.BattleIntroScreen;
import app.ui.Fighter;
import app.ui.FighterManager;
import app.ui.PetCatchScene;
import app.ui.QteController;
import app.ui.floattext.BattleTextPopups;
import com.lanmera.GameScreen;
import com.xgame91.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import tutorial.TutorialManager;
import tutorial.TutorialShieldView;
import uilayout.CardView;
import uilayout.fight.BattleStatus;
import uilayout.fight.PetTrainView;
import uilayout.fight.PveInfoPage;
import uilayout.pet.PetConfigLayout;
import uilayout.pet.PetStudyPanel;

public final class BattleScene extends BasePage {
    private  static byte     mode;

    private static int       pendingMode;

    private static int       pendingTarget;

    private static int       pendingSource;

    private static int       barY;

    private static int       attackerId;

    private static int       targetId;

    public  static boolean   specialAttackShown;

    public  static boolean   battleActive;

    public  static boolean   fightEnded;

    public  static boolean   isAutoMode;

    public  static int       actionType;

    public  static int       defenderId;

    public  static int       fightParam;

    public  static int       attackPetNum;

    public  static int       defendPetNum;

    private static boolean   canShowTutorial = true;

    private static int       currentStateId  = -1;

    private static int       previousStateId = -1;

    public  static boolean   enabled         = true;

    private static int       flashMaxSize    = 50;

    public static PlayerDetail playerData    = new PlayerDetail();

    private static int       lastEffectId    = -1;

    private static int       lastRoundId     = -1;

    public  static boolean   isSkillEnabled  = true;

    public int               commandValue;

    public int               commandTarget;

    public Actor             activeFighter;

    public int               battleFlag;

    private int              flashSize;

    private long             flashStartTime;

    private float            flashAlpha;

    private boolean          isFlashing;

    private byte             introStep;

    private boolean          animating;

    private int              cursorX;

    private int              cursorY;

    private boolean          exitRequested;

    private EditText         familyNameInput;

    private EditText         familyInfoInput;

    private boolean          attackDone;

    private boolean          awaitingReply;

    private int              extraParam;

    private int              fightChoice;

    private boolean          isTargetChosen;

    private String           bannerText;

    private float            bannerX;

    private int              boxX;

    private int              boxWidth;

    private int              boxHeight;

    private int              boxFontSize;

    private float            boxAlpha;

    private int              boxVisible;

    private int              boxTargetY;

    private boolean          visible;

    private int              pendingAction;

    private Card             attackers[];

    private Card             defenders[];

    private ActivityInfo[]   battleRounds;

    private int              roundCount;

    private ActivityInfo     currentBattle;

    private int              roundIndex;

    private boolean          roundFlag;

    private int              effectX;

    private int              effectY;

    private long             riseStartTime;

    private Dialog           confirmDialog;

    private long             attackStartTime;

    private long             lastRoundTime;

    private Actor            attackerFighter;

    private MonsterInfo      activeTrack;

    private long             roundStartTime;

    private long             checkTime;

    public BattleIntroScreen battleAnimator;

    private int[]            allowedIds        = {293};

    /**
     * Four slots, each null until filled.
     */
    private EquipSlot[][]    battleArrays      = new EquipSlot[4][];

    public  EquipSlot[][]    battleArrayCopies = new EquipSlot[4][];

    private int              introFrame        = -1;

    private int              targetIndex       = -1;

    private String           statusText        = "";

    private int              selectedSlot      = -1;

    private int              maxRounds         = 30;

    /**
     * Copy-on-write sets, so iterating during a draw tolerates concurrent adds and removes.
     */
    private CopyOnWriteArraySet joinedPlayers  = new CopyOnWriteArraySet<>();

    private CopyOnWriteArraySet joinedPets     = new CopyOnWriteArraySet<>();

    private CopyOnWriteArraySet joinedNpcs     = new CopyOnWriteArraySet<>();

    private CopyOnWriteArraySet joinedMonsters = new CopyOnWriteArraySet<>();

    private Map              cacheMap          = new HashMap<>();

    private ArrayList        actionQueue       = new ArrayList<>();

    public BattleStatus      battleState       = new BattleStatus();

    private int              skillSoundIds[];

    private int              attackRound;

    private int              fightMode;

    private int              riseDistance;

    /**
     * Mode 3 sends an escape request in state 0 and otherwise shows the PvE info page, which opens
     * only if it holds items. Both paths then request exit. Mode 4 shows the pet trainer without
     * requesting exit.
     */
    public final void dispatchScene() {
        switch (fightMode) {
            case 3:
                if (battleState.state == 0) {
                    sendEscapeRequest();
                } else {
                    PveInfoPage pdlg = PveInfoPage.getInstance();
                    GameScreen.instance.activity.showPage(pdlg);

                    if (pdlg.itemCount > 0) {
                        pdlg.open();
                    }
                }

                flagExit();
                break;

            case 4: {
                PetTrainView ptv = PetTrainView.getInstance();
                GameScreen.instance.petTrainer.reset(0);
                ptv.petId = GameScreen.instance.petTrainer.currentPetId();
                GameScreen.instance.activity.showPage(ptv);
                break;
            }

            default:
                flagExit();
                break;
        }
    }

    @Override
    public final void showHint(String tip) {
        game.endNetworkWait();
        game.showToast(tip);
    }

    /**
     * Has no effect outside an active battle.
     */
    public final void flagExit() {
        if (battleActive) {
            exitRequested = true;
        }
    }

    @Override
    public final void showStatus(String message) {
        game.endNetworkWait();
        game.showToast(message);
    }

    /**
     * Attackers map to even slots and defenders to odd ones: attacker index 2 gives 4, defender
     * index 2 gives 5. Only the first attackPetNum and defendPetNum entries are scanned, attackers
     * first, so an id present on both sides resolves to its attacker slot. Returns -1 when the id
     * is on neither side.
     */
    public final int findSlotIndex(int id) {
        for (int i = 0; i < attackPetNum; i++) {
            if (id == attackers[i].id) {
                return i * 2;
            }
        }

        for (int i = 0; i < defendPetNum; i++) {
            if (id == defenders[i].id) {
                return i * 2 + 1;
            }
        }

        return -1;
    }

    /**
     * The two input fields are taken from the latest dialog each time, replacing any previous
     * ones.
     */
    public final void showCreateFamilyDialog() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(GameScreen.instance.activity)
                .inflate(R.layout.create_family_input_ui, null);
        Dialog dlg = GameScreen.instance.activity.createDialog(view);
        dlg.show();

        RelativeLayout rlCreateFamily = (RelativeLayout) view.findViewById(R.id.create_family_title_layout);
        RelativeLayout rlFamilyInfo = (RelativeLayout) view.findViewById(R.id.create_family_info_layout);

        CardView.applyBackground(rlCreateFamily, null, 3, true);
        CardView.applyBackground(rlFamilyInfo, null, 3, true);

        ImageButton createBtn = (ImageButton) view.findViewById(R.id.family_create_yes_but);
        ImageButton cancelBtn = (ImageButton) view.findViewById(R.id.family_create_exit_but);

        createBtn.setOnClickListener(new ConditionalDismissListener(this, dlg));
        cancelBtn.setOnClickListener(new DismissOnlyListener(this, dlg));

        familyNameInput = (EditText) view.findViewById(R.id.create_famliy_edit_text);
        familyInfoInput = (EditText) view.findViewById(R.id.create_family_info_edit_text);
    }

    @Override
    public final void showWarn(String message) {
        game.endNetworkWait();
        game.showToast(message);
    }

    /**
     * Clears battle, tutorial, QTE and catch-scene state and dismisses any open confirm dialog. It
     * also rewinds the round cursor so the next battle report starts from a fresh index.
     */
    public final void resetBattle() {
        battleActive = false;
        isAutoMode = false;
        PetCatchScene.active = false;
        clearQueues();
        QteController.getInstance().reset();
        TutorialManager.getInstance().setActive(false);
        PetCatchScene.getInstance().reset();
        TutorialShieldView.getInstance().hide();

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        pauseAnimation();
        roundIndex = 0;
        roundCount = 0;
        specialAttackShown = false;
        lastRoundId = 0;
        lastEffectId = -1;
        lastRoundTime = 0L;
    }

    @Override
    public final void showInfo(String message) {
        game.endNetworkWait();
        game.showToast(message);
    }

    /**
     * Returns 0 while no round is current.
     */
    public final int getRoundId() {
        return currentBattle == null ? 0 : currentBattle.roundId;
    }

    public final void sendMoveRequest(int direction) {
        try {
            game.beginNetworkWait();
            byte[] sendContent = buildMoveBytes(direction);
            game.netClient.send(945, sendContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showMessage(String tip) {
        GameScreen.instance.showDialog(true, tip, false);
    }

    public final void sendSkillRequest(int skillId) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildSkillBytes(skillId);
            game.netClient.send(947, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showPageMessage(String message) {
        game.endNetworkWait();

        // While the pet config page is showing, the message and the study panel refresh are
        // skipped, but the network wait is still ended.
        if (!(GameScreen.instance.activity.currentPage instanceof PetConfigLayout)) {
            GameScreen.instance.showText(message);
            PetStudyPanel.getInstance().refresh();
        }
    }

    /**
     * Reports the reply flag taken from field [4] of the current round's text. It is reset to
     * false at the start of every round.
     */
    public final boolean isAutoFight() {
        return awaitingReply;
    }

    /**
     * Plays the next entry in battleRounds. The index is advanced before it is read, so the entry
     * at roundIndex when this is called counts as already played. Once roundIndex reaches
     * roundCount the call changes nothing beyond the increment.
     */
    public final void nextRound() {
        roundIndex++;
        if (roundIndex < roundCount) {
            currentBattle = battleRounds[roundIndex];
            actionType = currentBattle.type;

            String stateLog = "==========================战报-->状态: " + actionLabels[actionType];
            String textLog = "==========================战报-->text: " + currentBattle.text;

            attackerId = currentBattle.attackerId;
            defenderId = currentBattle.defenderId;

            if (actionType == 0) {
                applyReport(currentBattle);
                ActivityInfo r = currentBattle;

                if (r != null) {
                    // HP is scaled by 1/5 for the catch scene: a left HP of 250 shows as 50.0. The
                    // left-side values are passed first in both calls.
                    int redHp = r.leftHp[0], blueHp = r.rightHp[0];
                    AchievementInfo[] blue = r.leftEffects;
                    AchievementInfo[] red = r.rightEffects;

                    PetCatchScene.getInstance().setHp((redHp / 5.0f), (blueHp / 5.0f));
                    PetCatchScene.getInstance().setEffects(blue, red);
                }
            }

            awaitingReply = false;
            String idLog = "m_attId: " + attackerId + " ," + "m_defId: " + defenderId;
            roundStartTime = System.currentTimeMillis();  // 记录回合开始时间

            switch (actionType) {
                case 0: {
                    int attackerIndex = attackerId;
                    int defenderIndex = defenderId;

                    isTargetChosen = false;
                    selectCard(attackerIndex);
                    selectCard(defenderIndex);

                    attackDone = false;
                    break;
                }

                case 1:
                case 2:
                case 3:
                case 7: {
                    // The round text is a comma-separated list of ints: [0] skill id, [1] target,
                    // [2] attack round, [3] extra parameter, [4] reply flag. Fields 2 to 4 are
                    // optional. When a field is absent, extraParam and attackRound keep their
                    // values from an earlier round.
                    int[] params = MathUtil.splitInts(currentBattle.text, ",");
                    if (params.length > 3) {
                        extraParam = params[3];
                    }

                    // Reset on every round so that a text with fewer than five fields never
                    // inherits the reply flag of the previous round.
                    awaitingReply = false;
                    if (params.length > 4) {
                        awaitingReply = (params[4] == 1);
                    }

                    attackerFighter = FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).getActor();
                    activeFighter = FighterManager.getInstance().getFighter(findSlotIndex(defenderId)).getActor();
                    attackStartTime = System.currentTimeMillis();

                    if (attackerFighter != null && activeFighter != null) {
                        int[] s = MathUtil.splitInts(currentBattle.text, ",");
                        MonsterInfo m = findSkill(s[0]);

                        if (m != null) {
                            activeTrack = m;

                            int e = m.attackType;
                            String attackLog = "===============================================攻击     acttackID: " + e;

                            // Field [1] is read whenever actionType is not 3, so those texts need
                            // at least two fields. Type 3 always uses target 0.
                            if (actionType != 3) {
                                targetId = s[1];
                            } else {
                                targetId = 0;
                            }

                            if (s.length > 2) {
                                attackRound = s[2];
                            }

                            // Only a positive attackType plays a skill sound. A soundIndex outside
                            // skillSoundIds yields -1, which skips playback instead of indexing
                            // out of range.
                            if (e > 0) {
                                byte soundIndex = m.soundIndex;
                                int setFrame;

                                if (soundIndex >= 0 && soundIndex < skillSoundIds.length) {
                                    setFrame = skillSoundIds[soundIndex];
                                } else {
                                    setFrame = -1;
                                }

                                if (setFrame != -1) {
                                    game.playEffect(setFrame);
                                }
                            }

                            int tabOffset = getTabOffset(currentBattle.defenderId);

                            // attackType 0 either casts in place or moves toward the target. For
                            // type 1, melee fighters do the same, while ranged fighters play
                            // action 12 where they stand. Any other type starts the intro
                            // animation, and draw() finishes that attack once the animation
                            // reports it is done.
                            switch (e) {
                                case 0: {
                                    if (isSkillEnabled) {
                                        if (shouldCastSkill()) {
                                            attackerFighter.playAction(11, true);
                                        } else {
                                            attackerFighter.startMove(tabOffset, 4);
                                        }

                                        // A positive extra parameter from field [3] replaces the
                                        // skill name with the extra skill name in the popup.
                                        if (extraParam > 0) {
                                            BattleTextPopups.getInstance().show(attackerFighter.id, getExtraSkillName(), false);
                                        } else {
                                            BattleTextPopups.getInstance().show(attackerFighter.id, activeTrack.name, false);
                                        }
                                    } else {
                                        attackerFighter.startMove(tabOffset, 4);
                                        BattleTextPopups.getInstance().show(attackerFighter.id, activeTrack.name, false);
                                    }

                                    checkTime = System.currentTimeMillis();
                                    onAttackStarted();
                                    break;
                                }

                                case 1: {
                                    if (isSkillEnabled) {
                                        if (attackerFighter.isMelee()) {
                                            if (shouldCastSkill()) {
                                                attackerFighter.playAction(11, true);
                                            } else {
                                                attackerFighter.startMove(tabOffset, 4);
                                            }

                                            if (extraParam > 0) {
                                                BattleTextPopups.getInstance().show(attackerFighter.id, getExtraSkillName(), false);
                                            } else {
                                                BattleTextPopups.getInstance().show(attackerFighter.id, activeTrack.name, false);
                                            }
                                        } else {
                                            attackerFighter.playAction(12, true);
                                            BattleTextPopups.getInstance().show(attackerFighter.id, activeTrack.name, false);
                                        }
                                    } else {
                                        if (attackerFighter.isMelee()) {
                                            attackerFighter.startMove(tabOffset, 4);
                                        } else {
                                            attackerFighter.playAction(12, true);
                                        }

                                        BattleTextPopups.getInstance().show(attackerFighter.id, activeTrack.name, false);
                                    }

                                    checkTime = System.currentTimeMillis();
                                    onAttackStarted();
                                    break;
                                }

                                // No onAttackStarted call here. It is made from draw() when
                                // battleAnimator finishes, after the attacker has started moving
                                // with speed 15.
                                default: {
                                    attackerFighter.playAction(0, true);
                                    Actor f = attackerFighter;
                                    Actor t = activeFighter;

                                    animating = true;
                                    specialAttackShown = true;

                                    if (battleAnimator == null) {
                                        battleAnimator = new BattleIntroScreen();
                                    }

                                    battleAnimator.start(f, t);
                                    break;
                                }
                            }

                            Fighter fighter = FighterManager.getInstance().getFighter(findSlotIndex(attackerId));

                            if (fighter != null) {// 攻击音效
                                Actor act = fighter.getActor();

                                if (act != null) {
                                    int effectId = act.isMelee() ? 5 : -1;
                                    game.playEffect(effectId);
                                }
                            }

                            String skillLog = "skill name: " + m.name;
                        }
                    }

                    break;
                }

                case 8: {
                    Actor actor = FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).getActor();
                    BattleTextPopups.getInstance().showReport(currentBattle.text, actor);
                    break;
                }

                case 9: {
                    Actor actor = FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).getActor();
                    BattleTextPopups.getInstance().showReport(currentBattle.text, actor);
                    break;
                }

                case 10: {
                    Actor actor = FighterManager.getInstance().getFighter(findSlotIndex(defenderId)).getActor();
                    BattleTextPopups.getInstance().showReport(currentBattle.text, actor);
                    break;
                }

                case 11:
                case 13: {
                    PetCatchScene.getInstance().showBossEvent(actionType == 11, FighterManager.getInstance().getPlayerFighter().getActor());
                    break;
                }

                case 18:
                case 19: {
                    applyReport(currentBattle);

                    Actor actor = FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).getActor();

                    if (actor != null) {
                        // Type 18 shows battle_pat_boss_t and type 19 shows the string id one
                        // above it. This depends on the two string ids being adjacent.
                        int r = actionType - 18 + R.string.battle_pat_boss_t;
                        String content = GameScreen.instance.activity.getString(r);
                        BattleTextPopups.getInstance().show(actor.id, content, false);
                    }

                    break;
                }

                case 20: {
                    // The first query gives the id, then pairs (1,i), (2,i) and (3,i) are
                    // collected for both sides i = 0 and 1 and passed to updatePets in that order.
                    int did = computeFightDamage(0, 0);
                    int hps[] = new int[2];
                    int retSp[] = new int[2];
                    int rets1[] = new int[2];

                    hps[0] = computeFightDamage(1, 0);
                    hps[1] = computeFightDamage(1, 1);
                    retSp[0] = computeFightDamage(2, 0);
                    retSp[1] = computeFightDamage(2, 1);
                    rets1[0] = computeFightDamage(3, 0);
                    rets1[1] = computeFightDamage(3, 1);

                    for (int i = 0; i < rets1.length; i++) {
                        String petLog = "mps  " + rets1[i] + "hps...." + retSp[i] + " petIds..." + hps[i] + " defId" + did;
                    }

                    PetCatchScene.getInstance().updatePets(did, hps, retSp, rets1);
                    break;
                }

                default:
                    break;
            }
        }
    }

    public final void sendPetRequest(int petId) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildPetBytes(petId);
            game.netClient.send(283, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is handed to the UI thread, since it is shown from a non-UI caller.
     */
    @Override
    public final void postToUi(String text) {
        game.endNetworkWait();
        GameScreen.instance.activity.runOnUiThread(new DailyBoxTask(this, text));
    }

    /**
     * Requires a current round. Confirm passes 1 and cancel passes 0 as the last argument.
     */
    public final void confirmFightResult() {
        applyFightResult(currentBattle.roundId, fightChoice, 1);
    }

    public final void sendSummonRequest(int petId) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildSummonBytes(petId);
            game.netClient.send(286, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendChatRequest(String text) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildChatBytes(text);
            game.netClient.send(290, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cancelFightResult() {
        applyFightResult(currentBattle.roundId, fightChoice, 0);
    }

    /**
     * The argument is not used. The request is always built with 0.
     */
    public final void sendCancelRequest(int extra) {
        try {
            byte[] bytes = buildCancelBytes(0);
            // The wait starts only after send returns, so a send that throws leaves no network
            // wait open.
            game.netClient.send(345, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the battle as ended with actionType 15. State 3 opens the page for the current fight
     * mode. Any other state posts UI message 9, at most once while fightEnded is false. Mode 4
     * never sets fightEnded, so in that mode the message can be posted on every call.
     */
    public final void handleBattleEnd() {
        actionType = 15;

        if (battleState.state == 3) {
            switch (fightMode) {
                case 3: {
                    PveInfoPage pdlg = PveInfoPage.getInstance();
                    GameScreen.instance.activity.showPage(pdlg);

                    if (pdlg.itemCount > 0) {
                        pdlg.open();
                    }

                    break;
                }

                case 4: {
                    PetTrainView ptv = PetTrainView.getInstance();

                    if (battleState.state == 0) {
                        ptv.resultValue = battleState.attackerResult;
                    } else {
                        ptv.resultValue = battleState.defenderResult;
                    }

                    ptv.updateResult();
                    ptv.refreshView();
                    GameScreen.instance.activity.showPage(PetTrainView.getInstance());
                    break;
                }

                default:
                    flagExit();
                    break;
            }
        } else {
            // fightEnded is static, so it stays set across scenes until something clears it.
            if (!fightEnded) {
                if (!(fightMode == 4)) {
                    fightEnded = true;
                }

                Message m = new Message();
                m.what = 9;
                game.postUiMessage(m);
            }
        }
    }

    public final void sendItemUseRequest(int propId) {
        try {
            byte[] bytes = buildItemUseBytes(propId);
            game.netClient.send(355, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
        }
    }

    /**
     * No network wait is started for this request.
     */
    public final void sendEscapeRequest() {
        try {
            byte[] bytes = buildEscapeBytes();
            game.netClient.send(909, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendIdRequest(int id) {
        try {
            // The id is narrowed to a short: 40000 is sent as -25536.
            byte[] bytes = buildIdBytes((short) id);
            game.netClient.send(221, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendRecordRequest() {
        try {
            byte[] bytes = buildRecordBytes();
            game.netClient.send(900, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSwapRequest(int cardId) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildSwapBytes(cardId);
            game.netClient.send(389, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendLeaveRequest() {
        try {
            byte[] bytes = buildLeaveBytes();
            game.netClient.send(913, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSurrenderRequest(int val) {
        try {
            byte[] bytes = buildSurrenderBytes(val);
            game.netClient.send(238, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendTeamRequest() {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildTeamBytes();
            game.netClient.send(281, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendCommandRequest(int extra) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildCommandBytes(extra);
            game.netClient.send(936, bytes);
        } catch (Exception e) {
        }
    }

    public final void sendReadyRequest() {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildReadyBytes();
            game.netClient.send(287, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendFlagRequest(int flag) {
        try {
            game.beginNetworkWait();
            // The flag is narrowed to a byte: 200 is sent as -56.
            byte[] bytes = buildFlagBytes((byte) flag);
            game.netClient.send(937, bytes);
        } catch (Exception e) {
        }
    }

    /**
     * Adds the counts of every entry in battleArrayCopies[1] whose itemId matches the holder's
     * item. For example, counts of 3 and 4 give 7. Returns 0 when that array is null. The total is
     * a short, so sums above 32767 wrap negative.
     */
    public final short sumItemAmount(EquipSlot holder) {
        short total = 0;

        if (battleArrayCopies[1] != null) {
            int count = battleArrayCopies[1].length;
            int propId = holder.itemId;

            for (int i = 0; i < count; i++) {
                if (propId == battleArrayCopies[1][i].itemId) {
                    total += battleArrayCopies[1][i].count;
                }
            }
        }

        return total;
    }

    @Override
    public final void draw() {
        switch (currentStateId) {
            case 0:
                game.tipsScene.draw(canvas);
                game.inventoryScene.draw(canvas);

                // expanding, fading ellipse around the cursor
                if (isFlashing) {
                    // The ellipse is half as tall as it is wide. It is drawn with the previous
                    // frame's size and alpha, and the update follows below.
                    int h = (int) (flashSize / 2.0f);
                    canvas.setClip(0, 0, screenWidth, screenHeight);
                    canvas.setColor(-1);
                    canvas.setAlpha(flashAlpha);
                    canvas.fillOval(cursorX - TileMap.getViewX() - (flashSize >> 1), cursorY - TileMap.getViewY() - (h >> 1), flashSize, h);
                    canvas.setAlpha(1.0f);

                    // The ring grows over 500 ms. At 250 ms the ratio is 0.5, so the size is 25 of
                    // 50 and the alpha is 0.6. The alpha is floored at 0.2, and the effect stops
                    // once the size exceeds flashMaxSize.
                    float animRatio = (System.currentTimeMillis() - flashStartTime) / 500.0f;
                    flashSize = (int) (flashMaxSize * animRatio);
                    flashAlpha = 1.0f - animRatio * 0.8f;

                    if (flashSize > flashMaxSize) {
                        isFlashing = false;
                    }

                    if (flashAlpha < 0.2f) {
                        flashAlpha = 0.2f;
                    }
                }

                // image rising and fading out over 1.5 seconds
                if (riseStartTime > 0L) {
                    // The ratio is clamped to 1 so the image ends fully transparent, raised by
                    // exactly riseDistance. At 750 ms it is at half alpha and half height. The
                    // clamp also makes the equality check below reachable, and that check resets
                    // riseStartTime to 0, the inactive value.
                    float animRatio = (System.currentTimeMillis() - riseStartTime) / 1500.0f;

                    if (animRatio > 1.0f) {
                        animRatio = 1.0f;
                    }

                    int w = GameImages.getInstance().upgradeWordImage.getWidth();
                    int h = GameImages.getInstance().upgradeWordImage.getHeight();

                    int x = effectX - TileMap.getViewX() - (w >> 1);
                    int y = effectY - (int) (riseDistance * animRatio) - h - TileMap.getViewY();

                    canvas.setAlpha(1.0f - animRatio);
                    canvas.drawImage(GameImages.getInstance().upgradeWordImage, x, y);
                    canvas.setAlpha(1.0f);

                    if (animRatio == 1.0f) {
                        riseStartTime = 0L;
                    }
                }

                if (battleActive) {
                    BattleTextPopups.getInstance().draw(canvas);
                }

                game.tipsScene.drawEffects(canvas);

                if (animating) {
                    battleAnimator.draw(canvas);
                    battleAnimator.update();

                    if (battleAnimator.isFinished()) {
                        pauseAnimation();

                        int urId = getTabOffset(currentBattle.defenderId);
                        BattleTextPopups.getInstance().show(attackerFighter.id, activeTrack.name, true);
                        checkTime = System.currentTimeMillis();
                        attackerFighter.startMove(urId, 15);
                        battleAnimator.setPosition(attackerFighter.getX() - TileMap.getViewX(), attackerFighter.getY() - TileMap.getViewY());
                        onAttackStarted();
                    }
                }

                game.tipsScene.drawOverlay(canvas);

                if (!battleActive) {
                    canvas.setFontSize(26);
                    canvas.drawOutlinedString(statusText, statusTextX, 0, -1, -16776961, 17);
                }

                // framed banner box with its text
                if (boxVisible != 0) {
                    // On advanced-tier maps outside auto mode the banner is pinned to the top
                    // edge. Otherwise it sits at boxTargetY.
                    if (isAdvancedTier(SceneManager.getMapId()) && !isAutoMode) {
                        barY = 0;
                    } else {
                        barY = boxTargetY;
                    }

                    canvas.setAlpha(boxAlpha);
                    ImageBank.drawFrame(canvas, game.layers, 10, boxX, barY, boxWidth, boxHeight);
                    canvas.setColor(10592672);
                    canvas.setAlpha(boxAlpha);
                    canvas.drawRect(boxX, barY, boxWidth - 1, boxHeight - 1);
                    canvas.setColor(1840128);
                    canvas.setAlpha(boxAlpha);
                    canvas.drawRect(boxX + 1, barY + 1, boxWidth - 3, boxHeight - 3);
                    canvas.setClip(boxX, barY, boxWidth, boxHeight);

                    canvas.setFontSize(boxFontSize);
                    canvas.setAlpha(boxAlpha);
                    drawOutlinedText(bannerText, canvas, (int) bannerX, barY, 0xffffff, 20);
                    canvas.setAlpha(boxAlpha);
                    // The clip narrowed to the banner box must be restored to the full view here,
                    // or later drawing would be cut to the box.
                    canvas.setClip(0, 0, GameScreen.viewWidth, GameScreen.viewHeight);
                    canvas.setAlpha(1.0f);
                }

                // introFrame counts down one frame per draw call, showing frames 15 down to 0.
                // introStep becomes 1 after frame 1 is drawn and 2 after frame 0, when the counter
                // reaches -1 and drawing stops.
                if (introFrame >= 0 && introFrame < 16) {
                    ImageBank.drawFrame(canvas, game.layers, introFrame, 0, 0, screenWidth, screenHeight);
                    introFrame--;

                    if (introFrame == 0) {
                        introStep = 1;
                    } else if (introFrame == -1) {
                        introStep = 2;
                    }
                }

                break;

            default:
                break;
        }
    }

    public final void sendRoundInfo(byte activeFlag, byte dir, int defaultVal) {
        try {
            byte[] bytes = buildRoundInfo(activeFlag, dir, defaultVal);
            game.netClient.send(397, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showTaskIcon(byte state, byte type, int x, int y, String name, String accept, String submit, byte lvl, byte m) {
        String iconLog = "任务图标 type161: " + (int) type;

        // A type of -1 hides the mission NPC instead of setting mission info.
        if (type == -1) {
            game.setMissionNpcVisible(false);
        } else {
            game.setMissionInfo(type, x, y, name, accept, submit, lvl, m, state);
        }

        switch (state) {
            // Only state 1 ends the network wait and selects mission 1.
            case 1: {
                game.endNetworkWait();
                game.selectMission(1);
                break;
            }

            default:
                break;
        }
    }
}
