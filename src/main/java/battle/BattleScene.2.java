package battle;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;
import app.math.MathUtil;
import app.protocol.ActivityInfo;
import app.protocol.Card;
import app.protocol.EquipSlot;
import app.protocol.ItemRecord;
import app.protocol.MissionInfo;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import net.protocol.PlotInfo;
import app.protocol.ServerEntry;
import app.protocol.SkillInfo;
import net.protocol.TrackInfo;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import app.slide.FlagBits;
import app.ui.BattleIntroScreen;
import app.ui.Fighter;
import app.ui.FighterManager;
import app.ui.floattext.BattleTextPopups;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;
import uilayout.CardView;
import uilayout.TipsDialog;
import uilayout.board.MessageBoardScreen;
import uilayout.board.SendMessageBoard;
import uilayout.fight.BattleState;
import uilayout.fight.MonsterFightLayer;
import uilayout.task.TaskGuideHelper;

public final class BattleScene extends BasePage {
    private static long lastUpdateTime;
    private static long startTime;
    private static int activeSceneId;
    private static int homeSceneId;
    private static int touchIndex;
    private static int viewMode;
    private static int viewIndex;
    private static int closeAction;
    private static boolean autoBattle;
    private static int attackerId;
    public static int targetId;
    public static int x;
    public static int y;
    private static int currentScene = -1;
    public static boolean isOwnMap = true;
    private static int panelWidth = 50;
    private static int boxTop = 309;
    private static int boxLeft = 72;
    public static PlayerDetail playerData = new PlayerDetail();
    private static boolean isSkillEnabled = false;
    public static int[] fightStats = new int[5];
    private static int lastEffectId = -1;
    private static int lastRoundId = -1;
    private static int[] lastNpcIds = new int[2];
    public static boolean showEffects = true;
    private static short[] pendingIds = new short[0];
    public byte operType;
    public int operParam1;
    public int battleSceneId;
    public PetData[] entities;
    public EquipSlot[][] battleItems;
    public Actor activeFighter;
    public PetData[] cardSlots;
    private int flashPhase;
    private long flashStartTime;
    private float alpha;
    private boolean isFlashing;
    private TaskGuideHelper dialogPanel;
    private boolean isDirtyUi;
    private int lastStatus;
    private boolean dirty;
    private int cursorX;
    private int cursorY;
    private EditText familyNameInput;
    private EditText familyInfoInput;
    private int stageIndex;
    private String banner;
    private float scrollSpeed;
    private float bannerX;
    private long eventTime;
    private ArrayList messageQueue;
    private int baseSpeed;
    private int extraSpeed;
    private int scrollMode;
    int pollCount;
    private boolean waitingReply;
    private String pendingText;
    private int rowCount;
    private int colCount;
    private Card[] attackers;
    private Card[] defenders;
    private int selectedSlot;
    private ActivityInfo currentBattle;
    private int waveIndex;
    private boolean waveDone;
    private int effectX;
    private int effectY;
    private long effectStartTime;
    private long layoutLogTimer;
    private boolean awaitingName;
    private ItemRecord[] addedNpcs;
    private Actor attackerFighter;
    private TrackInfo activeTrack;
    public BattleIntroScreen battleAnimator;
    public EquipSlot[][] battleArrayCopies = new EquipSlot[4][];
    private int currentSelection = -1;
    private int lastEffect = -1;
    private ArrayList trackedUids = new ArrayList<>();
    private String lastMessage = "";
    private CopyOnWriteArraySet joinedPlayers = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet leftPlayers = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet joinedNpcs = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet changedNpcs = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet removedUids = new CopyOnWriteArraySet<>();
    public String chatText = "";
    private ArrayList actionQueue = new ArrayList<>();
    private int[] lastSlot = new int[2];
    public ServerEntry[][] cardArrays = new ServerEntry[3][];
    public BattleState battleState = new BattleState();
    private byte[][] levelMatrix;
    public EquipSlot[][] reserveSlots;
    private Integer cachedSceneId;
    private ArrayList activeViews;

    /**
     * Ends any network wait first, then clears the pending join, leave and change queues before
     * switching to the home scene, so updates queued for the old scene are never applied to the
     * new one.
     */
    private void resetScene() {
        game.endNetworkWait();
        currentScene = -1;
        resetFlags();
        clearQueues();
        changeScene(homeSceneId);
    }

    private void redrawCurrent() {
        selectIndex(currentSelection);
    }

    private void pauseAnimation() {
        dirty = false;
        if (battleAnimator != null) {
            battleAnimator.stop();
        }
    }

    private void harvestPlot() {
        // The fighter index modulo 2 picks one of the two lastNpcIds entries. The entry is zeroed
        // after use, so the popup and the MP restore happen once per stored value.
        int i = toFighterIndex(attackerId) % 2;
        if (lastNpcIds[i] != 0) {
            BattleTextPopups.getInstance().showResultPopup(lastNpcIds[i], -1, false, attackerFighter);
            FighterManager.getInstance().getFighter(toFighterIndex(attackerId)).restoreMp(lastNpcIds[i]);
            lastNpcIds[i] = 0;
        }
    }

    // Counts tracked actors that are loaded, not hidden and, off the own map, not remote.
    private int countActiveTracked() {
        // A tracked uid whose actor is missing, remote while off the own map, not yet loaded, or
        // hidden is not counted.
        int i = trackedUids.size() - 1;
        int count = 0;
        for (; i >= 0; i--) {
            Actor actor = SceneManager.findElementByUid(((Integer) trackedUids.get(i)).intValue());
            count = actor != null && (isOwnMap || !actor.isRemote()) && actor.isLoaded() && !actor.isHidden() ? count + 1 : count;
        }
        return count;
    }

    private void triggerEvents() {
        int length = pendingIds.length;
        for (int i = 0; i < length; i++) {
            eventDispatcher.dispatch(pendingIds[i], this);
        }
    }

    private void clearQueues() {
        joinedPlayers.clear();
        leftPlayers.clear();
        joinedNpcs.clear();
        changedNpcs.clear();
        removedUids.clear();
        actionQueue.clear();
    }

    private void flushPendingUpdates() {
        // Removing from a CopyOnWriteArraySet while iterating over it is allowed because the
        // iterator walks a snapshot. Entries added during the loop wait for the next flush.
        if (joinedPlayers.size() > 0) {
            for (PlayerDetail player : (CopyOnWriteArraySet<PlayerDetail>) joinedPlayers) {
                int gold = player.gold;
                int imageIndex;
                if (gold != -1) {
                    // On a large screen the index is always 208. Otherwise gold at or above 20001
                    // maps to gold - 20001 + 67 (20005 gives 71), and lower gold maps to gold + 7
                    // (3 gives 10). A gold of -1 selects 0 or 1 by sex.
                    imageIndex = GameScreen.isLargeScreen ? 208
                            : gold >= 20001 ? gold - 20001 + 67 : gold + 7;
                } else if (player.sex == 0) {
                    imageIndex = 0;
                } else {
                    imageIndex = 1;
                }
                Actor actor = SceneManager.findElementByUid(player.mpMax);
                if (actor == null) {
                    // Vertical jitter is a twentieth of the screen height, capped at 30. A height
                    // of 480 gives ±24; a height of 800 gives 40, which is cut to ±30.
                    int range = GameScreen.screenHeight / 20;
                    if (range > 30) {
                        range = 30;
                    }
                    int offset = GameScreen.randomRange(-range, range);
                    actor = SceneManager.addElementWithMode(imageIndex, 0, player.posX,
                            offset + (int) SceneManager.heroElement.posY, false, 0, true);
                }
                // Keeps every actor, new or reused, at least 10 units inside each horizontal map
                // edge.
                actor.posX = (float) MathUtil.clampDouble(actor.posX, 10.0, TileMap.getMapWidth() - 10);
                actor.effectValue = player.mpMax;
                actor.groupIndex = player.sex;
                actor.hitCount = 1;
                actor.setBubble(player.phone);
                actor.isSelected = player.flag > 0;
                // Players with gold -1 take their look from the motto config; all others get a
                // helper effect from grade and tier.
                if (gold == -1) {
                    actor.parseItemConfig(player.motto);
                } else {
                    actor.setHelperEffect(player.grade, player.tier);
                }
                joinedPlayers.remove(player);
            }
        }
        if (joinedNpcs.size() > 0) {
            for (MissionInfo mission : (CopyOnWriteArraySet<MissionInfo>) joinedNpcs) {
                Actor actor = SceneManager.findElementByUid(mission.id);
                if (actor != null) {
                    actor.startMoveTo(mission.groupId, mission.index, mission.time, mission.id);
                }
                joinedNpcs.remove(mission);
            }
        }
        // Leaves are processed after joins, so a player who joined and left within one flush is
        // created and then marked for removal.
        if (leftPlayers.size() > 0) {
            for (PlayerDetail player : (CopyOnWriteArraySet<PlayerDetail>) leftPlayers) {
                Actor actor = SceneManager.findElementByUid(player.mpMax);
                if (actor != null) {
                    actor.pendingRemove = true;
                }
                leftPlayers.remove(player);
            }
        }
        if (changedNpcs.size() > 0) {
            for (MissionInfo mission : (CopyOnWriteArraySet<MissionInfo>) changedNpcs) {
                Actor actor = SceneManager.findElementByUid(mission.id);
                if (actor != null) {
                    // The animation type is saved before setActionFrame so that the -1 branch can
                    // restore it afterwards.
                    int state = actor.animType;
                    int posX = (int) actor.posX;
                    int posY = (int) actor.posY;
                    // Placed one unit below the actor.
                    SceneManager.addElementWithMode(130, 0, posX, posY + 1, false, -1, true);
                    int progress = mission.progress;
                    // A progress of -1 picks frame 1 for group 0 and frame 0 for any other group.
                    // Otherwise the frame is progress + 7, so a progress of 2 gives 9.
                    actor.setActionFrame(progress != -1 ? progress + 7 : actor.groupIndex == 0 ? 1 : 0, 0, posX, posY, false, 0);
                    if (progress == -1) {
                        actor.parseItemConfig(mission.title);
                        restoreAnimType(state);
                        actor.resetBorn();
                    } else {
                        actor.setHelperEffect(mission.status, mission.repeat);
                    }
                }
                changedNpcs.remove(mission);
            }
        }
        if (removedUids.size() > 0) {
            for (Integer id : (CopyOnWriteArraySet<Integer>) removedUids) {
                Actor actor = SceneManager.findElementByUid(id.intValue());
                if (actor != null) {
                    actor.pendingRemove = true;
                }
                removedUids.remove(id);
            }
        }
    }

    private void processPendingSeeds() {
        if (actionQueue.size() > 0) {
            // Walking backwards lets remove(i) drain the list without shifting the indices still
            // to be visited. Null records are dropped. Each record updates only the first actor
            // whose linked plot has the same key.
            for (int i = actionQueue.size() - 1; i >= 0; i--) {
                PlotInfo record = (PlotInfo) actionQueue.remove(i);
                if (record != null) {
                    for (int j = 0; j < SceneManager.elementStackSize; j++) {
                        Actor actor = SceneManager.elements[j];
                        PlotInfo plot = actor.linkedNpc;
                        if (plot != null && plot.key.equals(record.key)) {
                            actor.linkedNpc = record;
                            // Type 2 records drive the action from specialAction; all others drive
                            // it from phase.
                            actor.setActionId(record.type == 2 ? record.specialAction : (int) record.phase, true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false and shows a tip when the name or the info is empty. Once both are non-empty it
     * returns true, even if building or sending throws, because the exception is discarded.
     */
    final boolean submitFamilyInfo() {
        String name = familyNameInput.getText().toString();
        String info = familyInfoInput.getText().toString();
        if (name == null || name.length() == 0 || name.equals("")) {
            GameScreen.instance.showTipRes(R.string.family_name_null_erro);
            return false;
        }
        if (info == null || info.length() == 0 || info.equals("")) {
            GameScreen.instance.showTipRes(R.string.family_info_null_erro);
            return false;
        }
        BattleScene battle = GameScreen.instance.battleScene;
        try {
            byte[] packet = buildFamilyInfo(name, info);
            battle.game.netClient.send(319, packet);
            // The network wait starts only if the send returned without throwing.
            battle.game.beginNetworkWait();
        } catch (Exception e2) {
        }
        return true;
    }

    /**
     * Finds the position of a card owned by the current player that sits at the attacker or target
     * position. Attackers are searched before defenders, and -1 means neither side has one.
     */
    private int findMatchingSlot() {
        for (int i = 0; i < attackers.length; i++) {
            if (attackers[i].ownerId == playerData.mpMax
                    && (attackers[i].position == attackerId || attackers[i].position == targetId)) {
                return attackers[i].position;
            }
        }
        for (int i = 0; i < defenders.length; i++) {
            if (defenders[i].ownerId == playerData.mpMax
                    && (defenders[i].position == attackerId || defenders[i].position == targetId)) {
                return defenders[i].position;
            }
        }
        return -1;
    }

    private void resetSlots() {
        for (int i = 0; i < 2; i++) {
            lastSlot[i] = -1;
        }
    }

    /**
     * Sends fighters 0 to 5 back to their slots, except the active and the viewed fighter.
     */
    private static void releaseUnusedCrops() {
        Fighter activeOne = FighterManager.getInstance().getActive();
        Fighter viewOne = FighterManager.getInstance().getView();
        for (int i = 0; i < 6; i++) {
            Fighter slotOne = FighterManager.getInstance().getFighter(i);
            if (slotOne != null && slotOne != activeOne && slotOne != viewOne) {
                slotOne.returnToSlot();
            }
        }
    }

    /**
     * A new banner is taken only when none is running, which is when eventTime is 0. A null entry
     * in the queue switches to state mode 3 and starts no banner. The banner begins offset by its
     * own text width.
     */
    private boolean pollNextLoad() {
        if (eventTime == 0L && messageQueue != null && messageQueue.size() > 0) {
            banner = (String) messageQueue.remove(0);
            if (banner == null) {
                setStateMode(3);
                return false;
            }
            bannerX = GameScreen.imageCache.stringWidth(banner);
            scrollSpeed = baseSpeed + extraSpeed;
            // Scroll mode 2 keeps state mode 2; every other scroll mode uses state mode 1.
            setStateMode(scrollMode == 2 ? 2 : 1);
            eventTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Requires levelMatrix to be at least 2 by 3; every cell of that block is set to -1.
     */
    private void resetStates() {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                levelMatrix[i][j] = -1;
            }
        }
    }

    private void addPendingNpcs() {
        if (addedNpcs != null) {
            // Locks on cachedSceneId, so that field must be non-null whenever addedNpcs is set.
            synchronized (cachedSceneId) {
                int length = addedNpcs.length;
                for (int i = 0; i < length; i++) {
                    if (addedNpcs[i] != null) {
                        Actor actor = SceneManager.findElementByUid(addedNpcs[i].uid);
                        // NPCs already on the scene are updated in place; missing ones are
                        // created. The batch is cleared afterwards, so each batch is applied once.
                        if (actor != null) {
                            applyNpcState(actor, addedNpcs[i], -1);
                        } else {
                            showNpc(addedNpcs[i], true);
                            String msg = "\u6dfb\u52a0NPC: " + addedNpcs[i].name;
                        }
                    }
                }
                addedNpcs = null;
            }
        }
    }

    /**
     * A stageIndex of 0 or less falls back to the track name. Otherwise the name comes from the
     * resource stage1 + (stageIndex - 1), so stage ids must be consecutive: stageIndex 3 reads
     * stage1 + 2.
     */
    private String getStageName() {
        int index = stageIndex - 1;
        if (index < 0) {
            return activeTrack.name;
        }
        GameScreen.instance.activity.getString(R.string.stage1 + index);
        return GameScreen.instance.activity.getString(index + R.string.stage1);
    }

    /**
     * Returns true while either fighter has not yet reached its position.
     */
    private boolean areBothSlotsRipe() {
        Fighter leftFighter = FighterManager.getInstance().getFighter(toFighterIndex(attackerId));
        Fighter rightFighter = FighterManager.getInstance().getFighter(toFighterIndex(targetId));
        return !leftFighter.isAtPosition() || !rightFighter.isAtPosition();
    }

    private void handleEvent(int eventType, Object payload) {
        View view = LayoutInflater.from(GameScreen.instance.activity).inflate(R.layout.ui_garden_view_info, null);
        Dialog dialog = GameScreen.instance.activity.createDialog(view);
        dialog.show();
        ((ImageButton) view.findViewById(R.id.garden_view_btn_back))
                .setOnClickListener(new CloseDialogListener(this, dialog));
        CardView.setStrokeText((RelativeLayout) view.findViewById(R.id.garden_view_title_layout), null, 3, true);
        if (payload != null) {
            PlotInfo record = (PlotInfo) payload;
            TextView seedText = (TextView) view.findViewById(R.id.garden_view_seed);
            seedText.setText(record.seedName);
            // Visibility 0 is View.VISIBLE and 8 is View.GONE.
            seedText.setVisibility(0);
            // Type 1 hides both the seed title and the seed name that was just shown.
            if (eventType == 1) {
                TextView seedTitleText = (TextView) view.findViewById(R.id.garden_view_seed_title);
                seedTitleText.setText(R.string.cave_view_config_title);
                seedTitleText.setVisibility(8);
                seedText.setVisibility(8);
            }
            TextView phaseText = (TextView) view.findViewById(R.id.garden_view_phase);
            phaseText.setVisibility(0);
            // Phase and robber-state strings are looked up by offset from a base resource, so
            // those resource ids must stay consecutive and in order.
            phaseText.setText(GameScreen.instance.activity.getString(R.string.seedphase_i + record.phase));
            ((TextView) view.findViewById(R.id.garden_view_time)).setText(record.timeText);
            TextView stateText = (TextView) view.findViewById(R.id.garden_view_state);
            stateText.setText(GameScreen.instance.activity.getString(R.string.robber_type + record.state));
            stateText.setVisibility(8);
            // The description row is shown only for a non-empty robber name, and the name fills
            // both placeholders.
            if (record.robberName != null && record.robberName.length() > 0) {
                ((LinearLayout) view.findViewById(R.id.garden_view_desc_layout)).setVisibility(0);
                ((TextView) view.findViewById(R.id.garden_view_desc_text))
                        .setText(MathUtil.replacePlaceholders(
                                GameScreen.instance.activity.getString(R.string.garden_view_robber_title),
                                record.robberName, record.robberName));
            } else {
                ((LinearLayout) view.findViewById(R.id.garden_view_desc_layout)).setVisibility(8);
            }
        }
    }

    public static boolean isCurrentSeed(int id) {
        return playerData.mpMax == id;
    }

    // Keeps only the entries whose id is not negative.
    private static EquipSlot[] filterValidSlots(EquipSlot[] slots) {
        // Two passes produce an array of exactly the kept size. A null array or a null entry
        // throws NullPointerException.
        int i = 0;
        Vector vector = new Vector<>();
        for (int j = 0; j < slots.length; j++) {
            if (slots[j].id >= 0) {
                vector.add(slots[j]);
            }
        }
        int size = vector.size();
        EquipSlot[] result = new EquipSlot[size];
        for (; i < size; i++) {
            result[i] = (EquipSlot) vector.elementAt(i);
        }
        return result;
    }

    private void updateLayouts(long elapsed) {
        int size = activeViews.size();
        if (size != 0) {
            // Iterates backwards and skips null views. The timer advances only while views exist
            // and wraps after more than 2000 ms.
            for (int i = size - 1; i >= 0; i--) {
                CardView layout = (CardView) activeViews.get(i);
                if (layout != null) {
                    layout.onTick(elapsed);
                }
            }
            layoutLogTimer += elapsed;
            if (layoutLogTimer > 2000L) {
                layoutLogTimer = 0L;
                if (size > 0) {
                    String msg = "updateLayouts size: " + size;
                }
            }
        }
    }

    private void showSelector(Actor actor) {
        if (actor != null) {
            int tileX = (int) actor.posX;
            int tileY = (int) actor.posY;
            SceneManager.addElement(128, 0, tileX, tileY + 1, false, -1);
            // Records where and when the selector effect began.
            effectStartTime = System.currentTimeMillis();
            effectX = tileX;
            effectY = tileY;
            game.playEffect(4);
        }
    }

    public static int indexOfSeedName(String name) {
        for (int i = 0; i < mapNames.length; i++) {
            if (mapNames[i].equals(name)) {
                return i;
            }
        }
        // An unknown name yields 0, the same result as a match at index 0.
        return 0;
    }

    public static void resetIfMatches(int value) {
        // Acts only for the scene currently shown. currentScene is reset to -1, so a repeated call
        // with the same value does nothing.
        if (value == currentScene) {
            currentScene = -1;
            GameScreen.hideActivePad();
            if (closeAction == 0) {
                GameScreen.hideActivePad();
                touchIndex = 0;
            } else if (closeAction == 1) {
                GameScreen.instance.restoreView();
            }
        }
    }

    public static int parseSuffixNumber(String mapLevel) {
        // "3.7" gives 7 and "3.7.2" also gives 7; "3" gives 0. A non-numeric second part throws
        // NumberFormatException.
        String[] levels = mapLevel.split("\\.");
        if (levels.length <= 1) {
            return 0;
        }
        return Integer.valueOf(levels[1]).intValue();
    }

    public static String toResourceKey(String mapLevel) {
        if (mapLevel == null) {
            return "";
        }
        // A null level maps to ""; "3.7" maps to "3_7".
        return mapLevel.replace('.', '_');
    }

    private void applyFightResult(int first, int second, int result) {
        // Only the low 8 bits of the result are sent, so 300 becomes 44.
        byte resultByte = (byte) result;
        try {
            byte[] packet = buildFightResult(first, second, resultByte);
            game.netClient.send(802, packet);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static boolean hasSeeds() {
        return playerData.flag > 0;
    }

    public static void setPendingCell(int row, int col) {
        lastRoundId = 1;
        lastEffectId = col;
    }

    public static String getSeedName(int index) {
        // Any index outside mapNames maps to the fixed name "scene-10".
        return index >= 0 && index < mapNames.length ? mapNames[index] : "scene-10";
    }

    private void startSlideIn(int dx, int dy) {
        // A view height of 480 gives a panel width of 48. Every element's special flag is cleared
        // when the slide starts.
        panelWidth = viewHeight / 10;
        cursorX = TileMap.getCameraX() + dx;
        cursorY = TileMap.getCameraY() + dy;
        flashPhase = 1;
        alpha = 1.0F;
        isFlashing = true;
        flashStartTime = System.currentTimeMillis();
        for (int i = 0; i < SceneManager.elementStackSize; i++) {
            SceneManager.elements[i].setSpecialFlag(false);
        }
    }

    public static long elapsedSinceStart() {
        return System.currentTimeMillis() - startTime;
    }

    private void sendCommandAction(int target, int mode) {
        // Only the low 8 bits of the mode are sent. sendCommand0, sendCommand1 and sendCommand2
        // pass 0, 1 and 2.
        byte modeByte = (byte) mode;
        try {
            byte[] packet = buildCommandAction(target, modeByte);
            game.netClient.send(369, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private int computeFightDamage(int row, int col) {
        int dmg;
        try {
            // The title holds rows separated by ';' and columns separated by ','. For "1,2;3,4",
            // row 1 col 0 gives 3. A missing row or column, a non-numeric value or a null title
            // gives 0.
            dmg = MathUtil.splitInts(currentBattle.title.split(";")[row], ",")[col];
        } catch (Exception e2) {
            e2.printStackTrace();
            dmg = 0;
        }
        return dmg;
    }

    public static void resetFlags() {
        isSkillEnabled = false;
        // After a reset, auto battle is on and the skill flag is off.
        autoBattle = true;
        activeSceneId = 0;
    }

    public static String currentSeedName() {
        return getSeedName(SceneManager.getCurrentMapId());
    }

    public final int findReadyIndex() {
        // Returns the first slot with status 1, or -1 when there are no slots or none is ready.
        if (cardSlots == null || cardSlots.length == 0) {
            return -1;
        }
        for (int i = 0; i < cardSlots.length; i++) {
            if (cardSlots[i].status == 1) {
                return i;
            }
        }
        return -1;
    }

    public final void sendWaterPlot(int slot) {
        try {
            byte[] packet = buildWaterPlot(slot);
            game.netClient.send(440, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void showToastAndIdle(String text) {
        game.showToast(text);
        game.endNetworkWait();
    }

    public final void sendSyncRequest() {
        try {
            byte[] packet = buildSyncRequest();
            game.netClient.send(419, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void sendSlotOp(int slot) {
        try {
            byte[] packet = buildSlotOp(slot);
            game.netClient.send(910, packet);
            afterSend();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void idleAndShowToast(String text) {
        game.endNetworkWait();
        game.showToast(text);
    }

    public final void sendHarvestRequest() {
        try {
            byte[] packet = buildHarvestRequest();
            game.netClient.send(456, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void sendSlotClear(int slot) {
        try {
            byte[] packet = buildSlotClear(0);
            game.netClient.send(911, packet);
            game.beginNetworkWait();
            afterSend();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void applyFlags(String text) {
        FlagBits.setFlags(text);
    }

    public final void sendStealRequest() {
        try {
            byte[] packet = buildStealRequest();
            game.netClient.send(461, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void sendItemCheck(int slot) {
        try {
            byte[] packet = buildItemCheck(slot);
            game.netClient.send(325, packet);
            game.beginNetworkWait();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void showToolsText(String text) {
        MonsterFightLayer layer = MonsterFightLayer.releaseTask();
        // toolsText is set before the message with what 8 is posted, so the layer reads the new
        // text when it handles it.
        layer.toolsText = text;
        Message message = new Message();
        message.what = 8;
        layer.postMessage(message);
    }

    public final void sendListRequest() {
        try {
            byte[] packet = buildTextRequest(chatText);
            game.netClient.send(567, packet);
        } catch (Exception ignored) {
        }
    }

    public final void sendBagAction(int slot) {
        try {
            byte[] packet = buildBagAction(slot);
            game.netClient.send(327, packet);
            game.beginNetworkWait();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void showScreenTip(String text) {
        GameScreen.instance.showTip(text);
    }

    public final void sendRefreshRequest() {
        try {
            byte[] packet = buildTextQuery(chatText);
            game.netClient.send(561, packet);
            game.beginNetworkWait();
        } catch (Exception ignored) {
        }
    }

    public final void sendCommand0(int target) {
        sendCommandAction(target, 0);
    }

    public final void sendNameQuery(String text) {
        try {
            awaitingName = true;
            byte[] packet = buildNameQuery(text);
            game.netClient.send(905, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void sendBuyRequest() {
        try {
            // The wait begins before the packet is built, so it is already active even if building
            // throws.
            game.beginNetworkWait();
            byte[] packet = buildFlagRequest();
            game.netClient.send(361, packet);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void sendCommand1(int target) {
        sendCommandAction(target, 1);
    }

    @Override
    public final void showConfirmAndIdle(String text) {
        TipsDialog.showConfirm(text);
        game.endNetworkWait();
    }

    public final void sendPlantRequest() {
        try {
            byte[] packet = buildHeartbeat();
            game.netClient.send(246, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void sendCommand2(int target) {
        sendCommandAction(target, 2);
    }

    @Override
    public final void idleAndShowTip(String text) {
        game.endNetworkWait();
        GameScreen.instance.showTip(text);
    }

    public final void sendCollectRequest() {
        try {
            byte[] packet = buildCancelAll();
            game.netClient.send(920, packet);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void sendSellItem(int slot) {
        try {
            byte[] packet = buildSellItem(slot);
            game.netClient.send(371, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void sendNameText(String text) {
        try {
            byte[] packet = buildNameText(text);
            game.netClient.send(565, packet);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void returnToFight() {
        game.endNetworkWait();
        MainActivity.showFightUi();
    }

    public final void sendItemAction(int slot) {
        try {
            // The wait begins before building, so it is active even if building or sending fails.
            game.beginNetworkWait();
            byte[] packet = buildItemAction(slot);
            game.netClient.send(375, packet);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Adds a line to the message board, keeping at most 100 entries.
    @Override
    public final void addBoardWord(String text) {
        SkillInfo skillInfo = new SkillInfo();
        skillInfo.name = text;
        MessageBoardScreen board = SendMessageBoard.getInstance();
        board.words.add(skillInfo);
        if (board.words.size() > 100) {
            board.words.remove(0);
        }
        board.refreshList();
    }

    public final void sendFertilizeRequest(int value) {
        try {
            byte[] packet = buildByteAction((byte) value);
            game.netClient.send(929, packet);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void finishWithToast(String text) {
        game.endNetworkWait();
        game.showToast(text);
    }
}
