package app.battle;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.protocol.ActivityInfo;
import app.protocol.BattleStats;
import app.protocol.CharacterInfo;
import app.protocol.DRecord;
import app.protocol.EquipSlot;
import app.protocol.FamilyData;
import app.protocol.FriendInfo;
import app.protocol.IndexRecord;
import app.protocol.ItemSlot;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.SlotRecord;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import app.slide.MoveSprite;
import app.ui.Fighter;
import app.ui.FighterManager;
import app.ui.PetCatchScene;
import app.ui.QteController;
import com.lanmera.GameScreen;
import com.xgame91.R;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import tutorial.TutorialManager;
import uilayout.CardView;
import uilayout.PetDetailView;
import uilayout.RankingPage;
import uilayout.RankingPanel;
import uilayout.card.CardFuseView;
import uilayout.family.FamilyMemberPage;
import uilayout.family.FamilyPage;
import uilayout.fight.FightFailView;
import uilayout.fight.FightState;
import uilayout.fight.MonsterFightLayer;
import uilayout.fight.PetSelectDialog;
import uilayout.fight.PveInfoPage;
import uilayout.handbook.HandbookPage;
import uilayout.pet.PetAdvancedUi;
import uilayout.pet.PetBirthScreen;
import uilayout.pet.PetConfigLayout;
import uilayout.pet.PetDrillPanel;
import uilayout.pet.PetFosterScreen;
import uilayout.pet.PetInfoPage;
import uilayout.pet.PetInfoView;
import uilayout.pet.PetStrengthenPanel;
import uilayout.task.AcceptRewardDialog;
import uilayout.task.MissionTipsView;
import uilayout.task.TaskGuideHelper;
import uilayout.worldmap.RoleChooseView;

public final class BattleScene extends BasePage {

    private static byte mode;
    private static long syncTime;
    private static int activeSceneId;
    private static int stageLevel;
    private static boolean autoBattle;
    private static int attackerId;
    public static boolean debugMode;
    public static boolean isBattleOver;
    public static boolean inFight;
    public static boolean fightEnded;
    public static boolean sceneSaved;
    public static int actionType;
    public static int defenderId;
    public static int afterHitState;
    public static int defenderCount;
    public static PlayerDetail player = new PlayerDetail();
    private static boolean loadingBusy = false;
    /**
     * -1 means no pending effect. lastRoundId picks how it is resolved: 1 releases an element, 2
     * shows a monster tip.
     */
    private static int lastEffectId = -1;
    private static int lastRoundId = -1;
    /**
     * Holds the mode-2 fight values for side 0 and side 1.
     */
    private static int[] lastNpcIds = new int[2];
    public Actor activeFighter;
    public PetData[] cardSlots;
    private boolean fightActive;
    private TaskGuideHelper dialogPanel;
    private boolean isLocked;
    private boolean hasUpdated;
    private int pageIndex;
    private boolean endFightPending;
    private boolean attackDone;
    private int colIndex;
    private float offsetX;
    private float offsetY3;
    private long eventTime;
    private int battleRound;
    private int boxRight;
    private float boxAlpha;
    private int boxVisible;
    private FriendInfo[] effects;
    private DRecord[] dropList;
    private boolean isDirtyUi;
    private boolean isConnected;
    private String lastMessage;
    private int pendingAction;
    private int maxRetry;
    private SlotRecord[] slotRecords;
    private int stateIndex;
    private ActivityInfo currentBattle;
    private int lastSceneId;
    private boolean isSpecialAttack;
    private int savedSceneId;
    private boolean resultReceived;
    private Dialog confirmDialog;
    private long lastAttackTime;
    private long lastDefendTime;
    private long attackStartTime;
    private long stateEnterTime;
    private boolean showPveInfo;
    private boolean showMonsterLayer;
    private long checkTime;
    private boolean showHandbookTip;
    private Actor attackerFighter;
    private long roundStartTime;
    private long expireTime;
    public EquipSlot[] slots;
    private int[] allowedIds = {293};
    private int friendIndex = -1;
    private int guildIndex = -1;
    private ArrayList congZhen = new ArrayList<>();
    private int pendingFocusIndex = -1;
    /**
     * Copy-on-write sets give iterators a snapshot, so adds during iteration do not throw.
     */
    private CopyOnWriteArraySet addedNpcs = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet joinedNpcs = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet changedNpcs = new CopyOnWriteArraySet<>();
    public FightState battleState = new FightState();
    private int[] cooldownRange;
    /**
     * -1 means no pending scene action.
     */
    private byte sceneAction;
    private int fightSceneType;
    /**
     * fightMode is -1 outside a fight. fightSceneType is -1 when no fight entry is pending.
     */
    private int fightMode;

    @Override
    public final void onPetChanged(final int n, final PetData object) {
        // n must index into cardSlots. The network wait ends whether or not a pet page is open.
        this.cardSlots[n] = object;
        final CardView currentPage = GameScreen.instance.activity.currentPage;
        if (currentPage instanceof PetInfoPage) {
            final PetInfoPage petInfoPage = (PetInfoPage) currentPage;
            petInfoPage.selectPetAndRefresh(petInfoPage.selectedIndex);
        }
        else if (currentPage instanceof PetBirthScreen) {
            final PetBirthScreen petBirthScreen = (PetBirthScreen) currentPage;
            petBirthScreen.extraNames = null;
            petBirthScreen.requestRefresh();
        }
        else if (currentPage instanceof PetAdvancedUi) {
            final Message message = new Message();
            message.what = 1;
            ((PetAdvancedUi) currentPage).postMessage(message);
        }
        else if (currentPage instanceof PetStrengthenPanel) {
            ((PetStrengthenPanel) currentPage).requestRefresh();
        }
        else if (currentPage instanceof PetDrillPanel) {
            final Message message2 = new Message();
            message2.what = 1;
            ((PetDrillPanel) currentPage).postMessage(message2);
        }
        else if (currentPage instanceof PetFosterScreen) {
            final Message message3 = new Message();
            message3.what = 1;
            ((PetFosterScreen) currentPage).postMessage(message3);
        }
        this.game.endNetworkWait();
    }

    public final void onDialogEvent(final int what, final Object data) {
        switch (what) {
            case 0: {
                this.handleEvent(0, data);
                break;
            }
            case 3: {
                final View inflate = LayoutInflater.from(GameScreen.instance.activity).inflate(R.layout.ui_cave_upgrade_info, null);
                final Dialog confirmDialog = GameScreen.instance.activity.createDialog(inflate);
                (this.confirmDialog = confirmDialog).setCancelable(false);
                confirmDialog.show();
                CardView.setStrokeText((RelativeLayout) inflate.findViewById(R.id.cave_upgrade_title_layout), null, 3, true);
                final ImageButton imageButton = (ImageButton) inflate.findViewById(R.id.cave_upgrade_btn_up);
                final ImageButton imageButton2 = (ImageButton) inflate.findViewById(R.id.cave_upgrade_btn_back);
                imageButton.setOnClickListener(new DismissClickListener(this, confirmDialog));
                // The back button gets no listener during an active tutorial. The dialog is not
                // cancelable, so only the upgrade button can close it then.
                if (!TutorialManager.getInstance().isActive()) {
                    imageButton2.setOnClickListener(new BackClickListener(this, confirmDialog));
                }
                final int[] array = { R.id.cave_upgrade_info_1, R.id.cave_upgrade_info_2, R.id.cave_upgrade_info_3, R.id.cave_upgrade_info_4, R.id.cave_upgrade_info_5 };
                final String[] array2 = new String[array.length];
                // With null data, the five labels keep their layout text.
                if (data != null) {
                    final BattleStats battleStats = (BattleStats) data;
                    array2[0] = "" + battleStats.x;
                    array2[1] = "" + battleStats.y;
                    array2[2] = "" + battleStats.width;
                    // color holds milliseconds. It is shown as hours and minutes with seconds
                    // dropped; for example, 7,380,000 ms shows as 2小时3分钟.
                    final int n = (int) (battleStats.color / 1000L);
                    array2[3] = n / 3600 + "小时" + (n - n / 3600 * 3600) / 60 + "分钟";
                    array2[4] = battleStats.label;
                    for (int i = 0; i < array2.length; ++i) {
                        ((TextView) inflate.findViewById(array[i])).setText(array2[i]);
                    }
                }
                break;
            }
            case 4: {
                this.handleEvent(1, data);
                break;
            }
            default:
                break;
        }
    }

    public final void sendCommand(final int cmd, final String text) {
        // An encoding failure is only logged, and no network wait starts.
        try {
            final byte[] encodeCommand = this.encodeCommand(cmd, text);
            this.game.netClient.send(407, encodeCommand);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void setPendingMessage(final int pendingAction, final String lastMessage, final int maxRetry) {
        this.isConnected = true;
        this.pendingAction = pendingAction;
        this.lastMessage = lastMessage;
        this.maxRetry = maxRetry;
    }

    public final void sendRoomOp(final int opType, final String body, final int roomId, final int mapId) {
        // mapId is narrowed to a byte, so only its low 8 bits are sent; 300 goes out as 44.
        final byte b = (byte) mapId;
        try {
            final byte[] encodeRoomOp = this.encodeRoomOp(0, body, roomId, b);
            this.game.netClient.send(902, encodeRoomOp);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void sendTeamInfo(final int equipPets, final String bag, final String res, final int belongHeroId, final byte[] dungeonId, final int[] org, final short[] petLevel) {
        try {
            final byte[] encodeTeamInfo = this.encodeTeamInfo(equipPets, bag, res, belongHeroId, dungeonId, org, petLevel);
            this.game.netClient.send(363, encodeTeamInfo);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void sendSkill(final int dungeonItemId, final short foods) {
        try {
            final byte[] encodeSkill = this.encodeSkill(dungeonItemId, foods);
            this.game.netClient.send(383, encodeSkill);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void sendItemUse(final int scrollIdx, final short scrollId, final int petIdx) {
        try {
            final byte[] encodeItemUse = this.encodeItemUse(scrollIdx, scrollId, petIdx);
            this.game.netClient.send(341, encodeItemUse);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void sendFormation(final int partnerId, final int[] array, final byte b) {
        try {
            final byte[] encodeFormation = this.encodeFormation(partnerId, array, b);
            // Formation sends start no network wait, so no reply is awaited.
            this.game.netClient.send(412, encodeFormation);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void handleIntAndI(final int n, final IndexRecord[] array) {
        this.game.endNetworkWait();
        final CardView currentPage = GameScreen.instance.activity.currentPage;
        // An open RankingPage takes the row index. Otherwise the shared RankingPanel takes it as
        // its sort mode.
        if (currentPage instanceof RankingPage) {
            ((RankingPage) currentPage).selectedRow = n;
            final Message message = new Message();
            message.what = 1;
            message.obj = array;
            ((RankingPage) currentPage).postMessage(message);
        }
        else {
            final RankingPanel releaseTask = RankingPanel.releaseTask();
            releaseTask.sortMode = n;
            final Message message2 = new Message();
            message2.what = 1;
            message2.obj = array;
            releaseTask.postMessage(message2);
        }
    }

    @Override
    public final void handleIntAndThreeJ(final int n, final MonsterInfo[] array, final MonsterInfo[] array2, final MonsterInfo[] array3) {
        PetConfigLayout.obtain(PetConfigLayout.currentPetIndex).updateSkills(n, array, array2, array3);
    }

    @Override
    public final void handleIntAndL(final int n, final FamilyData[] families) {
        this.game.endNetworkWait();
        final CardView currentPage = GameScreen.instance.activity.currentPage;
        if (currentPage instanceof FamilyPage) {
            ((FamilyPage) currentPage).setFamilies(families, n);
        }
    }

    @Override
    public final void handleIntAndStrings(final int petCount, final String[] petNames) {
        this.game.endNetworkWait();
        final PetSelectDialog releaseTask = PetSelectDialog.releaseTask();
        releaseTask.setPetNames(petCount, petNames);
        // An open dialog is refreshed by message; otherwise it is shown.
        if (releaseTask.isShowing) {
            final Message message = new Message();
            message.what = 1;
            releaseTask.postMessage(message);
        }
        else {
            this.game.activity.showView(releaseTask);
        }
    }

    @Override
    public final void update(final long delta) {
        SceneManager.updateScene(delta);
        if (SceneManager.elementStackSize > 0) {
            if (!inFight) {
                // place the portals of the current map, with a sign beside those near a map edge
                if (this.effects != null && SceneManager.heroElement != null) {
                    final int length = this.effects.length;
                    for (int i = 0; i < length; ++i) {
                        if (this.effects[i] != null) {
                            final int id = this.effects[i].id;
                            final int count = this.effects[i].count;
                            final Actor addElement = SceneManager.addElement(2, 0, count, 300, false, 0);
                            addElement.writeIntToState(0, 4, id);
                            addElement.markDirty(true);
                            // Each portal takes the next counter value plus 10099, and its sign
                            // takes the incremented value plus 10399. With activeSceneId at 0, the
                            // portal gets 10099 and its sign 10400.
                            addElement.sceneId = activeSceneId + 10099;
                            ++activeSceneId;
                            final StringBuilder sb = new StringBuilder();
                            sb.append("传送门");
                            sb.append(i + 1);
                            sb.append(" ID: ");
                            sb.append(id);
                            sb.append(" ,posx: ");
                            sb.append(count);
                            final String string = sb.toString();
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append("目标地图: ");
                            sb2.append(this.effects[i].name);
                            final String string2 = sb2.toString();
                            boolean b = true;
                            // Only portals within 100 px of either map edge get a sign. On a 2000
                            // px wide map, x = 80 or 1950 qualifies but x = 500 does not. Seed
                            // name index 6 never gets a sign.
                            if (count > 100 && count < TileMap.getMapWidth() - 100) {
                                b = false;
                            }
                            final int indexOfSeedName = indexOfSeedName(this.effects[i].name);
                            if (b && indexOfSeedName != 6) {
                                final int expire = this.effects[i].expire;
                                int n2;
                                if (expire > 0) {
                                    // The sign frame is 14 + 2·(expire − 1) when expire is
                                    // positive, for example 18 for expire 3. Otherwise it is twice
                                    // the seed name index. Portals in the left half use the next,
                                    // odd frame.
                                    n2 = (expire - 1) * 2 + 14;
                                }
                                else {
                                    n2 = indexOfSeedName * 2;
                                }
                                int n5 = 50;
                                int n4;
                                // The sign sits 50 px toward the map centre and 50 px above the
                                // hero, or 20 px above on map 6.
                                if (count < (TileMap.getMapWidth() >> 1)) {
                                    n2++;
                                    n4 = count + 50;
                                }
                                else {
                                    n4 = count - 50;
                                }
                                if (SceneManager.getCurrentMapId() == 6) {
                                    n5 = 20;
                                }
                                final Actor addElement2 = SceneManager.addElement(126, n2, n4, (int) SceneManager.heroElement.posY - n5, false, 0);
                                addElement2.markDirty(true);
                                addElement2.sceneId = activeSceneId + 10399;
                                addElement2.fadeIn(500);
                            }
                        }
                    }
                    // The portal list is consumed here. Portals are placed once per assignment of
                    // effects, not every frame.
                    this.effects = null;
                }
                // NPCs and drops are cleared every frame outside a fight, after any portals are
                // placed.
                this.clearNpcs();
                this.clearDrops();
            }
            this.addPendingNpcs();
            // The monster layer is shown only if this scene is current, but the flag is cleared
            // regardless.
            if (this.showMonsterLayer && !inFight) {
                this.showMonsterLayer = false;
                if (this.game.currentScene == this) {
                    final MonsterFightLayer releaseTask = MonsterFightLayer.releaseTask();
                    releaseTask.requestShow();
                    final Message message = new Message();
                    message.what = 0;
                    releaseTask.postMessage(message);
                }
            }
            if (this.isDirtyUi) {
                this.isDirtyUi = false;
                debugMode = true;
                this.resetScene();
            }
            this.flushPendingUpdates();
            // hasUpdated is cleared even when the hero is missing, so the focus request is dropped
            // in that case.
            if (this.hasUpdated) {
                this.hasUpdated = false;
                if (SceneManager.heroElement != null) {
                    SceneManager.heroElement.focusAt(this.pendingFocusIndex);
                    this.pendingFocusIndex = -1;
                }
            }
            if (this.isLocked) {
                this.isLocked = false;
                if (GameScreen.instance.inventoryScene != null) {
                    SceneManager.spawnHero(player.gold);
                }
            }
            this.releaseAnimations();
            this.processPendingSeeds();
            // The network wait is ended only once per autoBattle request while loading is busy.
            if (loadingBusy && autoBattle) {
                autoBattle = false;
                this.game.endNetworkWait();
            }
            if (lastEffectId >= 0) {
                switch (lastRoundId) {
                    case 1: {
                        // Mode 1 retries every frame until the element with this uid exists, then
                        // releases it once.
                        final Actor findElementByUid = SceneManager.findElementByUid(lastEffectId);
                        if (findElementByUid != null) {
                            lastEffectId = -1;
                            findElementByUid.releaseToWorld();
                        }
                        break;
                    }
                    case 2: {
                        // Mode 2 shows the tip only after the monster view has been shown and is
                        // still shown at least 1000 ms later. The first sighting only records
                        // checkTime. If the view is hidden on the later check, checkTime stays set
                        // and the check repeats every frame.
                        if (this.checkTime > 0L && System.currentTimeMillis() - this.checkTime < 1000L) {
                            break;
                        }
                        final MonsterFightLayer releaseTask2 = MonsterFightLayer.releaseTask();
                        final int findMonsterIndex = MonsterFightLayer.findMonsterIndex(lastEffectId);
                        if (findMonsterIndex >= 0) {
                            final View monsterView = releaseTask2.getMonsterView(findMonsterIndex);
                            if (monsterView != null && monsterView.isShown()) {
                                if (this.checkTime == 0L) {
                                    this.checkTime = System.currentTimeMillis();
                                    break;
                                }
                                this.checkTime = 0L;
                                lastEffectId = -1;
                                MissionTipsView.getInstance().showTip(monsterView, 1);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // The tip flag is cleared even when the left bar is not ready. In that case the bar is
            // only made visible and refreshed, and no tip appears.
            if (this.showHandbookTip && !inFight && GameScreen.instance.activity.currentPage == null) {
                if (GameScreen.instance.leftBar.isReady()) {
                    final MoveSprite displayEntry = GameScreen.instance.leftBar.getEntry(13);
                    final String string3 = GameScreen.instance.activity.getString(R.string.active_new_handbook);
                    MissionTipsView.getInstance().showText(displayEntry, string3);
                }
                else {
                    GameScreen.instance.leftBar.visible = true;
                    GameScreen.instance.leftBar.refresh();
                }
                this.showHandbookTip = false;
            }
        }
        if (this.fightSceneType != -1) {
            // The fight scene id is the requested type plus 10; for example, type 3 enters scene
            // 13. fightSceneType goes back to -1 first, so entry happens once per request.
            final int fightSceneType = this.fightSceneType + 10;
            this.fightSceneType = -1;
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("to fight sceneID: ");
            sb3.append(this.getSceneName(fightSceneType));
            final String string4 = sb3.toString();
            final int currentMapId2 = SceneManager.getCurrentMapId();
            // The return map is captured only while sceneSaved is false, so repeated fight entries
            // keep the first saved map.
            if (!sceneSaved) {
                this.savedSceneId = currentMapId2;
            }
            MonsterFightLayer.releaseTask().requestHide();
            inFight = true;
            this.resultReceived = false;
            this.lastSceneId = -1;
            this.currentBattle = null;
            actionType = -3;
            afterHitState = -1;
            defenderCount = -1;
            // Slots, states and flags are reset before enterScene, so the new scene starts from a
            // cleared fight state.
            this.resetSlots();
            this.resetStates();
            this.isSpecialAttack = false;
            this.pauseAnimation();
            this.enterScene(fightSceneType);
            final long currentTimeMillis = System.currentTimeMillis();
            // Both cooldowns are picked at random within cooldownRange from the same moment.
            // cooldownRange must hold at least two entries.
            this.lastAttackTime = GameScreen.getRandomRange(this.cooldownRange[0], this.cooldownRange[1]) + currentTimeMillis;
            this.lastDefendTime = currentTimeMillis + GameScreen.getRandomRange(this.cooldownRange[0], this.cooldownRange[1]);
            PetCatchScene.getInstance().reset();
        }
        if (!inFight && this.isConnected) {
            this.isConnected = false;
            final int pendingAction = this.pendingAction;
            final String lastMessage = this.lastMessage;
            final int maxRetry = this.maxRetry;
            // A stored failure message is shown only out of a fight, and only if its element still
            // exists and is the current seed. Otherwise it is discarded, because isConnected is
            // already cleared.
            if (SceneManager.findElementByUid(pendingAction) != null && isCurrentSeed(pendingAction)) {
                final FightFailView releaseTask3 = FightFailView.releaseTask();
                releaseTask3.setData(lastMessage, maxRetry);
                this.game.activity.showView(releaseTask3);
            }
        }
        // A friend or guild transition runs only while the game is not paused, but both indices
        // and game flag 0 are cleared either way. A request made during a pause is dropped.
        if (this.friendIndex >= 0 || this.guildIndex >= 0) {
            if (GameScreen.isNotPaused()) {
                boolean finishTransition = false;
                final int readyPlots = this.countReadyPlots();
                if (this.congZhen.size() > 0) {
                    // With fewer than 2 ready plots, the first NPC sprite is released and may
                    // finish the transition. Otherwise the role chooser is shown and the
                    // transition is not finished here.
                    if (readyPlots < 2) {
                        final Actor firstNpcSprite = this.getFirstNpcSprite(0);
                        if (firstNpcSprite != null) {
                            finishTransition = firstNpcSprite.releaseToWorld();
                        }
                    }
                    else {
                        RoleChooseView.releaseTask().loadRoles();
                        GameScreen.instance.activity.showView(RoleChooseView.releaseTask());
                    }
                }
                else {
                    this.startSlideIn(this.friendIndex, this.guildIndex);
                    finishTransition = true;
                }
                if (finishTransition) {
                    // selectFriend needs a non-null hero element.
                    SceneManager.heroElement.selectFriend(this.friendIndex);
                    GameScreen.instance.releaseUi();
                }
            }
            GameScreen.clearGameFlag(0);
            this.friendIndex = -1;
            this.guildIndex = -1;
        }
        // A scene action waits until no dialog is showing and no fight is running. Only action 0
        // does anything, but any value is consumed.
        if (this.sceneAction != -1 && !GameScreen.instance.activity.isDialogShowing() && !inFight) {
            if (this.sceneAction == 0) {
                this.showSelector(SceneManager.heroElement);
            }
            this.sceneAction = -1;
        }
        // Ending a fight clears inFight before enterScene returns to the saved map. The save data
        // (opcode 943) is sent without starting a network wait.
        if (this.endFightPending) {
            this.endFightPending = false;
            fightEnded = true;
            inFight = false;
            this.fightMode = -1;
            this.enterScene(this.savedSceneId);
            try {
                final byte[] encodeSaveData = this.encodeSaveData();
                this.game.netClient.send(943, encodeSaveData);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            final StringBuilder sb4 = new StringBuilder();
            sb4.append("=================================endFight() m_saveSceneId: ");
            sb4.append(this.savedSceneId);
            sb4.toString();
        }
        TutorialManager.getInstance().updateTutorial();
        this.updateLayouts(delta);
        if (inFight && this.fightActive) {
            switch (actionType) {
                // Both fighters must exist and have settled before the catch scene opens and the
                // round clock starts.
                case -2: {
                    final Fighter fighter = FighterManager.getInstance().getFighter(0);
                    final Fighter fighter2 = FighterManager.getInstance().getFighter(1);
                    if (fighter != null && fighter2 != null && fighter.isSettled() && fighter2.isSettled()) {
                        actionType = -1;
                        this.roundStartTime = System.currentTimeMillis();
                        PetCatchScene.getInstance().show();
                    }
                    break;
                }
                case -1: {
                    // States -1, 8–10, 18 and 19 reset after a fixed wait of 2000 ms or 1500 ms
                    // from roundStartTime. State 20 resets on the same frame.
                    if (System.currentTimeMillis() - this.roundStartTime > 2000L) {
                        this.resetBattle();
                        releaseUnusedCrops();
                    }
                    break;
                }
                case 0: {
                    final Fighter active = FighterManager.getInstance().getActive();
                    final Fighter view = FighterManager.getInstance().getView();
                    // attackDone lets the attack resolve only once per round, and only after both
                    // the active and viewed fighters have settled. If the local pet is neither
                    // attacker nor defender, only the two side values go into lastNpcIds.
                    if (active != null && view != null && !this.attackDone && active.isSettled() && view.isSettled()) {
                        this.attackStartTime = System.currentTimeMillis();
                        this.attackDone = true;
                        final int myPetId = this.findMatchingSlot();
                        final StringBuilder sb5 = new StringBuilder();
                        sb5.append("myPetId: ");
                        sb5.append(myPetId);
                        sb5.append(" ,attId ");
                        sb5.append(attackerId);
                        sb5.append(" ,defId: ");
                        sb5.append(defenderId);
                        sb5.toString();
                        if (myPetId != attackerId && myPetId != defenderId) {
                            lastNpcIds[0] = this.computeFightDamage(0, 2);
                            lastNpcIds[1] = this.computeFightDamage(1, 2);
                        }
                        else {
                            int n6;
                            if (myPetId == attackerId) {
                                n6 = 0;
                            }
                            else {
                                n6 = 1;
                            }
                            final int computeFightDamage = this.computeFightDamage(n6, 0);
                            // A zero from mode 1 applies the result at once. Otherwise a QTE stage
                            // starts for the computed column. currentBattle must be non-null here.
                            if (this.computeFightDamage(n6, 1) == 0) {
                                this.applyFightResult(this.currentBattle.id, computeFightDamage, 0);
                            }
                            else {
                                this.colIndex = computeFightDamage;
                                this.attackStartTime = 0L;
                                final MonsterInfo track = this.getTrack(computeFightDamage);
                                QteController.getInstance().startStage(track);
                            }
                            lastNpcIds[0] = this.computeFightDamage(0, 2);
                            lastNpcIds[1] = this.computeFightDamage(1, 2);
                        }
                    }
                    break;
                }
                case 1:
                case 2:
                case 3:
                case 7: {
                    final long n7 = System.currentTimeMillis() - this.expireTime;
                    // The settle delay is 3500 ms once GameScreen.hasLoaded is set, otherwise 2000
                    // ms.
                    final long n8 = GameScreen.hasLoaded ? 3500L : 2000L;
                    boolean b2;
                    if (this.expireTime > 0L && n7 > n8) {
                        // These states reset only once the delay has passed, the attacker is idle,
                        // and the defender is idle or at 0 hp. An expireTime of 0 disarms the
                        // check. isBattleOver is cleared as soon as the attacker is idle, even
                        // while the defender is still acting.
                        final boolean attackerIdle = this.attackerFighter.actionId == 0;
                        if (attackerIdle) {
                            isBattleOver = false;
                        }
                        final Fighter fighter3 = FighterManager.getInstance().getFighter(this.findSlotIndex(defenderId));
                        final boolean defenderIdle = !(this.activeFighter.actionId != 0 && fighter3.character.hp > 0);
                        b2 = attackerIdle && defenderIdle;
                    }
                    else {
                        b2 = false;
                    }
                    if (b2) {
                        this.expireTime = 0L;
                        this.resetBattle();
                    }
                    break;
                }
                case 5:
                case 6:
                case 12: {
                    this.attackStartTime = 0L;
                    final long n9 = System.currentTimeMillis() - this.roundStartTime;
                    // The round ends only after at least 1 s, a received result, and a state other
                    // than 4. A non-negative battleState.index moves to state 14 with the selector
                    // over the local fighter. Without such a fighter, or with a negative index,
                    // the battle ends at once.
                    if (n9 >= 1000L && this.resultReceived && this.battleState.state != 4) {
                        if (this.battleState.index >= 0) {
                            actionType = 14;
                            this.stateEnterTime = System.currentTimeMillis();
                            final Fighter fighter4 = FighterManager.getInstance().findByType(this.findMatchingSlot());
                            if (fighter4 != null) {
                                this.showSelector(fighter4.getSprite());
                            }
                            else {
                                this.handleBattleEnd();
                            }
                        }
                        else {
                            this.handleBattleEnd();
                        }
                    }
                    // Past 100 s with no result, showTimeout is called on every frame until a
                    // result arrives or the state changes.
                    if (n9 > 100000L && !this.resultReceived) {
                        final StringBuilder sb6 = new StringBuilder();
                        sb6.append("timeWait..............");
                        sb6.append(n9);
                        sb6.toString();
                        this.game.showTimeout();
                    }
                    break;
                }
                case 8:
                case 9:
                case 10: {
                    if (System.currentTimeMillis() - this.roundStartTime > 1500L) {
                        this.resetBattle();
                    }
                    break;
                }
                case 14: {
                    // State 14 measures from stateEnterTime, not roundStartTime.
                    if (System.currentTimeMillis() - this.stateEnterTime > 1500L) {
                        this.handleBattleEnd();
                    }
                    break;
                }
                case 18:
                case 19: {
                    if (System.currentTimeMillis() - this.roundStartTime > 1500L) {
                        this.resetBattle();
                    }
                    break;
                }
                case 20: {
                    this.resetBattle();
                    break;
                }
                default:
                    break;
            }
            FighterManager.getInstance().updateAll();
            final long currentTimeMillis2 = System.currentTimeMillis();
            // The 50 s guard only counts while attackStartTime is positive. Starting a QTE clears
            // it, so a player taking long on a QTE never hits this timeout.
            if (this.attackStartTime > 0L && currentTimeMillis2 - this.attackStartTime > 50000L) {
                final StringBuilder sb7 = new StringBuilder();
                sb7.append("time...................");
                sb7.append(currentTimeMillis2);
                sb7.toString();
                final StringBuilder sb8 = new StringBuilder();
                sb8.append("mCheckTimeOutStart...................");
                sb8.append(this.attackStartTime);
                sb8.toString();
                this.attackStartTime = 0L;
                this.game.showTimeout();
            }
        }
        if (this.boxVisible != 0) {
            switch (this.boxVisible) {
                case 1: {
                    // The fades step 0.04 per frame, not per millisecond. A full fade in or out
                    // takes 25 frames whatever the frame time.
                    this.boxAlpha += 0.04f;
                    if (this.boxAlpha >= 1.0f) {
                        this.setStateMode(2);
                    }
                    break;
                }
                case 2: {
                    final long currentTimeMillis3 = System.currentTimeMillis();
                    // The hold lasts 16 s from eventTime, then the next load is polled, or the box
                    // fades out when there is none. An eventTime of 0 holds indefinitely.
                    if (this.eventTime > 0L && currentTimeMillis3 - this.eventTime > 16000L) {
                        this.eventTime = 0L;
                        if (!this.pollNextLoad()) {
                            this.setStateMode(3);
                        }
                    }
                    break;
                }
                case 3: {
                    this.boxAlpha -= 0.04f;
                    if (this.boxAlpha <= 0.0f) {
                        this.setStateMode(0);
                    }
                    break;
                }
                default:
                    break;
            }
            // Scrolling uses delta, 0.08 px per ms; a 16 ms frame moves 1.28 px. Once the right
            // edge passes battleRound, the strip wraps to battleRound + boxRight.
            this.offsetX -= 0.08f * delta;
            if (this.offsetX + this.offsetY3 < this.battleRound) {
                this.offsetX = this.battleRound + this.boxRight;
            }
        }
        this.dialogPanel.update();
    }

    @Override
    public final void handleAc(final CharacterInfo characterInfo) {
        this.game.endNetworkWait();
        if (characterInfo != null) {
            final PveInfoPage releaseTask = PveInfoPage.releaseTask();
            // The page is shown only the first time after showPveInfo is set. Its info is
            // refreshed on every non-null packet.
            if (this.showPveInfo) {
                this.showPveInfo = false;
                GameScreen.instance.activity.showView(releaseTask);
            }
            releaseTask.setInfo(characterInfo);
            releaseTask.sendUpdateProgress();
        }
    }

    @Override
    public final void handleAl(final ItemSlot itemSlot) {
        this.game.endNetworkWait();
        // NotifyTask runs on the UI thread, because it touches views.
        GameScreen.instance.activity.runOnUiThread(new NotifyTask(this, itemSlot));
    }

    @Override
    public final void handleLPacket(final FamilyData familyData) {
        this.game.endNetworkWait();
        final CardView currentPage = GameScreen.instance.activity.currentPage;
        if (currentPage instanceof FamilyMemberPage) {
            ((FamilyMemberPage) currentPage).loadMembers(familyData);
        }
    }

    @Override
    public final void handleXPacket(final PetData petData) {
        this.game.endNetworkWait();
        // The condition holds only when defaultFlag is 3.
        if (PetInfoView.defaultFlag != 2 && PetInfoView.defaultFlag != 1 && PetInfoView.defaultFlag != 0 && PetInfoView.defaultFlag == 3) {
            CardFuseView.releaseTask();
        }
    }

    @Override
    public final void handleXByte(final PetData petData, final byte b) {
        this.game.endNetworkWait();
        // The current page takes precedence. Otherwise mode 0 stores the pet and mode 1 opens the
        // handbook detail. Any other mode ignores the packet.
        final CardView currentPage = GameScreen.instance.activity.currentPage;
        if (currentPage instanceof PetInfoPage) {
            PetInfoPage.getInstance().showFeedPets(petData);
        }
        else if (currentPage instanceof PetDetailView) {
            PetDetailView.obtain(player, PetDetailView.viewMode).updateSkillList(petData);
        }
        else if (mode == 0) {
            PetDetailView.currentPet = petData;
        }
        else if (mode == 1) {
            HandbookPage.releaseTask().showPetDetail(petData, b);
        }
    }

    @Override
    public final void handleYString(final EquipSlot equipSlot, final String s) {
        AcceptRewardDialog.showTaskInUi(equipSlot, s);
    }

    public final void onEnterScene(final Object o) {
        // o must be a SceneRef; any other type throws ClassCastException.
        final SceneRef sceneRef = (SceneRef) o;
        GameScreen.instance.activity.showViewWithCallback(new ItemCallback(this, sceneRef), sceneRef.label);
    }

    @Override
    public final void handleStringByte(final String s, final byte b) {
        this.game.endNetworkWait();
        GameScreen.instance.showToast(s);
    }

    public final void sendChat(final String s, final int n) {
        try {
            // Chat carries player.hpMax alongside the text and channel.
            final byte[] encodeChat = this.encodeChat(s, n, player.hpMax);
            this.game.netClient.send(261, encodeChat);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
