package battle;

import android.app.Dialog;
import android.os.Message;
import android.widget.EditText;

import com.lanmera.GameScreen;
import app.protocol.ActivityInfo;
import app.protocol.Card;
import data.model.DropInfo;
import app.protocol.EquipSlot;
import data.model.ItemInfo;
import app.protocol.ItemRecord;
import app.protocol.ItemSlot;
import app.protocol.MonsterInfo;
import app.protocol.PlayerDetail;
import app.protocol.ShopItem;
import fight.BattleHud;
import app.ui.Fighter;
import app.ui.FighterManager;
import app.ui.PetCatchScene;
import app.ui.floattext.BattleTextPopups;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import uilayout.fight.FightResultPanel;
import uilayout.fight.FightState;
import uilayout.task.NpcCompleteScreen;
import uilayout.task.RewardsPanel;
import uilayout.task.TaskGuideHelper;
import app.slide.FlagBits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Battle scene page. Most of its state is static, so the static helpers such as applyTouch,
 * setFlag and getAnimSet can use it without an instance, and every instance shares it.
 */
public final class BattleScene extends BasePage {
    private static byte currentMode;
    private static long lastUpdateTime;
    private static long lastSyncTime;
    private static long lastCheckTime;
    private static int pendingIndex;
    private static int actionCounter;
    private static int battleTurn;
    private static int fightType;
    private static int attackCount;
    private static int touchIndex;
    private static int pendingE;
    private static int frameTick;
    private static boolean sceneReady;
    private static int attackerId;
    public static int selectedIndex;
    private static int retryCount;
    public static int matchIndex;
    public static boolean showTips;
    public static int pageIndex;
    public static boolean isLoading;
    public static boolean flagOne;
    public static boolean isTeamMode;
    public static boolean isReady;
    public static int battleCount;
    public static int attackerCount;
    public static int pendingAction2;
    public static int defenderCount;
    public static int selectedTab;
    public static int selectedItem;
    private static boolean firstEnter = true;
    private static int lastMapId = -1;
    private static int lastNpcId = -1;
    private static int defaultLevel = 14;
    public static int[] specialIds = {1095, 17, 1102, 30001, 30007, 50};
    public static int[] guideIds = {4, 1101, 34, 1107, 14};
    private static PlayerDetail[][] playerGroups = new PlayerDetail[3][];
    private static String lastMessage = "";
    private static int currentScene = -1;
    public static boolean enabled = true;
    private static int selectedNpc = -1;
    /**
     * Indexed by getAnimSet. Anim type 120 uses entries 3, 5 or 7 and type 121 uses 9, 11 or 13,
     * with one added off the own map, so 14 is the highest index read. Entries 0 to 2 are never
     * reached from there.
     */
    private static byte[][] attackAnimSets = {{}, {}, {}, {20}, {21}, {21, 22, 23, 41}, {21, 43},
            {24, 21, 41}, {29, 21, 43}, {26, 23, 21}, {21, 43}, {21, 22, 23, 26}, {21, 43}, {25, 21}, {29, 21, 43}};
    /**
     * Indexed by getAltAnimSet: 0 and 1 for anim type 120, 2 and 3 for type 121. The odd entry is
     * used when isOwnMap is false.
     */
    private static byte[][] defendAnimSets = {
            {21, 22, 20, 24, 41},
            {21, 29, 43},
            {21, 22, 25},
            {21, 29, 43}
    };
    /**
     * applyTouch indexes this with its index argument when pendingE is 1, so that index must be 0,
     * 1 or 2.
     */
    public static final byte[][] tabSlots = {{15, 16, 18, 17, 19}, {14}, {13}};
    public static boolean isOwnMap = true;
    private static int progressWidth = 50;
    private static int panelX = 309;
    private static int panelY = 72;
    public static PlayerDetail playerData = new PlayerDetail();
    private static boolean isEditing = false;
    // resource keys of the scenes, indexed by scene id
    private static String[] sceneNames = {"house", "house_outside", "cave", "garden", "hall", "back_street", "petroom",
            "tavern", "arena", "hero_hall", "forest", "snow", "lava_cave", "hell", "swamp", "forest_2", "snow_2",
            "lava_cave_2", "hell_2", "swamp_2", "abbey", "float_sea", "tower", "mystery_space", "wheel", "abbey_2",
            "float_sea_2", "tower_2", "mystery_space_2", "wheel_2"};
    public static int[] slotIds = new int[5];
    private static int selectedRow = -1;
    private static int selectedColumn = -1;
    private static int[] pointerPos = new int[2];
    public static boolean canMove = true;
    private static short[] emptyIds = new short[0];
    private static short[][] guideGroups = {{36, 37, 38, 39, 40, 41, 43}, {45, 46}, {47, 48, 49, 52}, {49, 73, 74}, {49, 53},
            {53, 288}, {84, 85, 86}, {138, 139, 140, 141, 142}, {219, 220}, {234, 235}, {268, 269, 270, 271},
            {221, 222, 223, 224, 225, 291}, {285, 287}, {289, 292, 290, 288}, {294, 295}, {44, 42},
            {317, 318, 319, 320, 321}, {322, 323, 324, 325}, {229, 230, 231, 232}, {378, 379, 380}, {378, 381},
            {378, 382}, {227, 228}};

    public byte operType;
    public int operParam1;
    public int operParam2;
    public ItemInfo[] items;
    public ItemSlot[][] itemGroups;
    public Actor focusActor;
    public int battleFlag;
    public ItemInfo[] shopItems;
    private int scrollOffset;
    private long fightStartTime;
    private float scale;
    private boolean dirty;
    private boolean hasUpdated;
    private TaskGuideHelper taskGuide;
    private boolean fightEnded;
    private boolean isSpecialAttack;
    private int lastStatus;
    private int frameCount;
    private byte introStep;
    private boolean isMoving;
    private int barY;
    private int flashHeight;
    private boolean inputShown;
    private EditText nameInput;
    private EditText messageInput;
    private boolean isSending;
    private boolean isWaiting;
    private int waitTicks;
    private int dialogType;
    private boolean isTargetChosen;
    private String pendingText;
    private float touchX;
    private float touchY;
    private int touchCount;
    private long fadeStartTime;
    private ArrayList rewardList;
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    private float fadeAlpha;
    private int fadeState;
    private int fadeTicks;
    private boolean hasRound;
    private EquipSlot[] equipSlots;
    private ItemRecord[] npcList;
    private DropInfo[] dropList;
    int waitCounter;
    private boolean isShaking;
    private boolean isBlocked;
    private String tipText;
    private int tipTime;
    private int tipColor;
    private Card[] attackers;
    private Card[] defenders;
    private ActivityInfo[] battleRounds;
    private int roundCount;
    private ActivityInfo currentBattle;
    private int lastSceneId;
    private boolean roundPlaying;
    private int roundStep;
    private boolean skipRound;
    private int listOffset;
    private int listSize;
    private long lastDialogTime;
    private Dialog dialog;
    private long lastPingTime;
    private long roundStartTime;
    private long eventTime;
    private long effectStartTime;
    private long elapsedTime;
    private boolean logShown;
    private boolean isAuto;
    private ItemRecord[] pendingNpcs;
    private long lastAttackTime;
    String inputText;
    private boolean inputDone;
    private Actor selectedActor;
    private MonsterInfo currentTrack;
    private long lastDefendTime;
    private long checkTime;
    public BattleHud hud;
    public ItemSlot[] rewards;
    private int[] allowedIds = {293};
    private ItemSlot[][] slotPages = new ItemSlot[4][];
    public ItemSlot[][] bagPages = new ItemSlot[4][];
    private ArrayList pendingAnimIds = new ArrayList<>();
    private int[] history = new int[10];
    private int focusIndex = -1;
    private int rowHeight = 35;
    private int introFrame = -1;
    public int currentSelection = -1;
    private String lastKey = "";
    private int friendIndex = -1;
    private int guildIndex = -1;
    private ArrayList chatLog = new ArrayList<>();
    private String pendingName = "";
    private int lastTargetId = -1;
    private int refreshInterval = 30;
    /**
     * CopyOnWriteArraySet iterates over a snapshot, so these sets can be changed while being
     * iterated without a ConcurrentModificationException.
     */
    private CopyOnWriteArraySet activeIds = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet hitIds = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet buffIds = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet effectIds = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet deadIds = new CopyOnWriteArraySet<>();
    private Map cacheMap = new HashMap<>();
    public String statusText = "";
    private ArrayList actionQueue = new ArrayList<>();
    // names of the battle event types, indexed by event id
    private String[] eventNames = {"\u521d\u59cb\u5316", "\u653b\u51fb", "\u66b4\u51fb", "miss", "buff",
            "\u653b\u51fb\u65b9\u80dc\u5229", "\u9632\u5b88\u65b9\u80dc\u5229", "\u683c\u6321",
            "\u7279\u6b8aBUFF\u901a\u77e5\u6d88\u606f", "BUFF \u653b\u51fb\u65b9\u7279\u6548",
            "BUFF \u9632\u5b88\u65b9\u7279\u6548", "\u6293\u5ba0\u6210\u529f", "\u5ba0\u7269\u9003\u8dd1",
            "\u6293\u5ba0\u5931\u8d25", "\u5347\u7ea7\u52a8\u753b", "NO", "NO", "NO", "\u8fde\u51fb", "\u8ffd\u51fb",
            "\u53cd\u51fb", "NO", "NO", "NO", "NO"};
    /**
     * Slot 0 holds the last attacker card entered by selectCard and slot 1 the last defender.
     * Selecting the same card again is ignored.
     */
    private int[] lastSlot = new int[2];
    public ShopItem[][] shopPages = new ShopItem[3][];
    public FightState fightState = new FightState();
    private boolean isClosing = false;
    private int tabCount = 3;
    private int tabSize = 7;
    private int tabLimit = 61;
    private byte[][] cellFlags = new byte[2][3];
    private int[] timeouts = {5000, 20000};
    public ItemSlot[][] equipPages = new ItemSlot[4][];
    private Integer pendingCount = 0;
    private byte selectedType = -1;
    private int[] iconIds = {13, 14, 15, -1, 12, -1};
    private int columnCount = 2;
    private int dragStart = -1;
    private int dragEnd = -1;
    private short[] memberIds = new short[4];
    private String[] memberNames = new String[4];
    private short[] memberLevels = new short[4];
    private short[] memberHp = new short[4];
    private short[] memberMp = new short[4];
    private short[] memberIcons = new short[4];
    private byte[] memberStates = new byte[4];
    private int maxLength = 200;
    private ArrayList messageQueue = new ArrayList<>();

    public BattleScene(GameScreen gameScreen_) {
        game = gameScreen_;
        sceneLoader = game.sceneLoader;
        eventDispatcher = game.netClient;
        triggerEvents();
    }

    public static void reloadAssets() {
        GameScreen.instance.activity.showPanel(FightResultPanel.getInstance());
    }

    public static boolean isMaxTier(int actionCount) {
        return actionCount >= 10;
    }

    public static boolean isAdvancedTier(int tier) {
        return tier >= 10;
    }

    /**
     * Java masks an int shift to its low 5 bits, so scene must be 0 to 31. Scene 33, for example,
     * tests bit 1.
     */
    public static boolean hasFlag(int scene) {
        return (playerData.score & (1 << scene)) != 0;
    }

    /**
     * Ids below 20001 become id + 7 and ids from 20001 become id - 20001 + 67. For example, 5
     * gives 12 and 20003 gives 69.
     */
    private static int toPetSlot(Card card) {
        int petId = card.id;
        return petId - (petId < 20001 ? 0 : 20001) + (petId < 20001 ? 7 : 67);
    }

    /**
     * The same 0 to 31 range applies to offset. The local bit changes first, then the whole flag
     * word goes out as packet 250. If the send throws, the exception is only printed and the local
     * bit stays changed.
     */
    public static void setFlag(int offset, boolean set) {
        if (set) {
            playerData.score |= (1 << offset);
        } else {
            playerData.score &= ~(1 << offset);
        }
        BattleScene battle = GameScreen.instance.battleScene;
        int flags = playerData.score;
        try {
            byte[] bytes = encodeFlags(flags);
            battle.game.netClient.sendPacket(250, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any open NpcCompleteScreen is dismissed before the rewards panel is filled. Showing the
     * panel is posted with runOnUiThread because Android views may only be touched on the UI
     * thread.
     */
    static void showRewards(BattleScene battle, String title, ItemSlot[] items, String text) {
        if (GameScreen.instance.activity.currentPanel instanceof NpcCompleteScreen) {
            NpcCompleteScreen.getInstance().dismiss();
        }
        RewardsPanel panel = RewardsPanel.getInstance();
        panel.setRewards(title, items, text);
        GameScreen.instance.activity.runOnUiThread(new ShowRewardsTask(battle, panel));
    }

    /**
     * Acts only when the actor's sceneId differs from currentScene, so touching the same actor
     * again does nothing until currentScene changes. pendingE values other than 0 and 1 are stored
     * but trigger nothing while enabled.
     */
    public static void applyTouch(Actor actor, int index, int arrayIndex, int x2) {
        int sceneId = actor.sceneId;
        if (currentScene != sceneId) {
            currentScene = sceneId;
            pendingE = x2;
            fightType = arrayIndex;
            if (enabled) {
                if (pendingE == 0) {
                    touchIndex = index;
                    attackCount = (int) SceneManager.heroElement.posY - 220;
                    int halfScreen = TileMap.getMapWidth();
                    // The pad type depends on arrayIndex against the map width. With a width of
                    // 800, an x of 50 gives 0, 750 gives 1 and 400 gives 2.
                    int padType = arrayIndex <= 100 ? 0 : arrayIndex >= halfScreen - 100 ? 1 : 2;
                    GameScreen.setActivePad(padType, arrayIndex, attackCount);
                    battleTurn = 0;
                } else if (pendingE == 1) {
                    battleTurn = index;
                    attackCount = (int) actor.posY - 280;
                    GameScreen.instance.showActionIcons(tabSlots[index], arrayIndex, attackCount, actor);
                }
            } else {
                actionCounter = SceneManager.getSceneElement(sceneId).readActionByte(0, 4);
                SceneManager.heroElement.frameIndex = actor.readActionByte(1, 2);
                battleTurn = 0;
                fightType = SceneManager.readSceneValue(sceneId, 6, 2);
                attackCount = (int) SceneManager.heroElement.posY;
            }
        }
    }

    /**
     * A null npc is ignored. The record's stateBytes are decremented in place, so applying the
     * same record twice lowers them twice.
     */
    private static void applyNpcState(Actor npc, ItemRecord data, int i) {
        if (npc != null) {
            int npcId = data.kind;
            byte status = data.value;
            String bubbleText = data.name;
            byte[] flip = data.stateBytes;
            if (flip != null) {
                for (int j = 0; j < flip.length; j++) {
                    flip[j]--;
                }
            }
            npc.markDirty(true);
            // A non-negative i gives sceneId 10199 + i, so i = 0 gives 10199. A negative i leaves
            // the actor's sceneId unchanged.
            if (i >= 0) {
                npc.sceneId = i + 10199;
            }
            npc.effectValue = data.seq;
            npc.setBubble(bubbleText);
            npc.stateBytes = flip;
            npc.byteValue = status;
            String debugMsg = "npc任务状态更新: " + status;
            if (npcId < 10000) {
                npc.setMagicLevel(npcId);
            }
        }
    }

    /**
     * Does nothing while flagOne is set.
     */
    private void showNpc(ItemRecord data, boolean addElement) {
        if (!flagOne) {
            String npcName = "npc: " + data.name + " ,typeId: " + data.typeId;
            int npcType;
            int id = data.kind;
            // map the npc kind to the actor type
            if (id == 2000) {
                npcType = 131;
            } else if (id == 54 || id == 55) {
                npcType = id - 54 + 5;
            } else if (id >= 20001) {
                npcType = id - 20001 + 67;
            } else if (id >= 2001) {
                npcType = id - 2001 + 7;
            } else if (id >= 1000) {
                npcType = id - 1000 + 117;
            } else {
                npcType = 4;
            }
            Actor npc = SceneManager.addElement(npcType, data.posX, data.posY, data.posZ, false, 0);
            if (npc != null) {
                // lastStatus only advances for actors that were created. Since clearNpcs resets it
                // to 0, the created npcs get scene ids 10199, 10200 and so on in creation order.
                applyNpcState(npc, data, lastStatus);
                lastStatus++;
            }
            if (data.typeId == 2) {
                npc.hitCount = 2;
                npc.setFlipFlag(data.seq % 2 == 1);
                npc.effectValue = data.seq;
            }
            // Kind 5 falls into the type-4 branch above. It also places a type-129 element up to
            // 100 to the side and 10 up or down from the npc.
            if (npcType == 4 && data.kind == 5) {
                Actor treasure = SceneManager.addElement(129, data.posX, data.posY, data.posZ, false, 0);
                treasure.markDirty(true);
                treasure.posX = npc.posX + GameScreen.randomRange(-100, 100);
                treasure.posY = npc.posY + GameScreen.randomRange(-10, 10);
                treasure.jumpSpeed = npc.posX;
            }
            // The fade-in happens only when addElement is true. clearNpcs passes false, so npcs
            // loaded in bulk appear at once.
            if (addElement && (npcType == 126 || npcType == 5 || npcType == 6)) {
                npc.fadeIn(1000);
            }
        }
    }

    private void addDrop(DropInfo drop) {
        actionQueue.add(drop);
    }

    private static void showCard(Card card, int barIndex) {
        int cardOrder = card.cardSlot;//显示出战的宠物
        Actor cardActor = SceneManager.addElement(toPetSlot(card), 0, -1, -1, barIndex % 2 == 1, -1);
        if (cardActor != null) {
            cardActor.effectValue = cardOrder;
            cardActor.setBubble(card.bubble);
            cardActor.resetFlag();
            FighterManager.getInstance().addFighter(cardActor, barIndex, card);
            cardActor.setHelperEffect(card.offsetX, card.offsetY);
        }
    }

    /**
     * Nothing is applied unless both fighters exist. Entries 1 of ids and values are damage to
     * fighters A and B, and entries 2 are restores, so both arrays need at least 3 entries. Zero
     * amounts are skipped and produce no popup.
     */
    private void applyReport(ActivityInfo report) {
        int battleTypeA = toFighterIndex(attackerId);
        int attackerIndex = toFighterIndex(attackerCount);
        Fighter attackerA = FighterManager.getInstance().getFighter(battleTypeA);
        Fighter attackerB = FighterManager.getInstance().getFighter(attackerIndex);
        if (attackerA == null || attackerB == null) {
            return;
        }
        Actor npcA = attackerA.getSprite();
        Actor npcB = attackerB.getSprite();
        if (report != null && attackerA != null && attackerB != null) {
            int hp1 = report.ids[1];
            int mp1 = report.values[1];
            int hp2 = report.ids[2];
            int mp2 = report.values[2];
            PetCatchScene.coinCount = mp1;
            if (hp1 != 0) {
                attackerA.takeDamage(hp1);
                BattleTextPopups.getInstance().showResultPopup(hp1, -1, true, npcA);
            }
            if (mp1 != 0) {
                attackerB.takeDamage(mp1);
                BattleTextPopups.getInstance().showResultPopup(mp1, -1, true, npcB);
            }
            if (hp2 != 0) {
                attackerA.restoreMp(hp2);
                BattleTextPopups.getInstance().showResultPopup(hp2, -1, false, npcA);
            }
            if (mp2 != 0) {
                attackerB.restoreMp(mp2);
                BattleTextPopups.getInstance().showResultPopup(mp2, -1, false, npcB);
            }
        }
    }

    /**
     * A null text is ignored. split drops trailing empty strings: "a;b;" gives two messages, ";;"
     * gives none and returns, and "" still gives one empty message.
     */
    private void showMessages(String text, boolean error) {
        if (text == null) {
            return;
        }
        String[] messages = text.split(";");
        if (messages == null || messages.length == 0) {
            return;
        }
        GameScreen.instance.activity.runOnUiThread(new StringArrayTask(this, messages, error));
    }

    /**
     * matchIndex is set to the first matching position and keeps its old value when nothing
     * matches.
     */
    public static boolean containsId(int[] array, int target) {
        for (int i = 0; i < array.length; i++) {
            if (target == array[i]) {
                matchIndex = i;
                return true;
            }
        }
        return false;
    }

    // 形象ID
    public static byte[] getAnimSet(Actor actor) {
        // Tier 0 keeps the base, tiers 1 to 3 add 2 and tiers 4 and 5 add 4. Any other tier keeps
        // the base. For example, type 121, tier 4, off the own map gives index 14. Anim types
        // other than 120 and 121 return null.
        byte[] result = null;
        switch (actor.animType) {
            case 120:
                int baseIndex = 3;
                switch (actor.linkedNpc.tier) {
                    case 0:
                        break;
                    case 1:
                    case 2:
                    case 3:
                        baseIndex += 2;
                        break;
                    case 4:
                    case 5:
                        baseIndex += 4;
                        break;
                }
                result = attackAnimSets[isOwnMap ? baseIndex : baseIndex + 1];
                break;

            case 121:
                baseIndex = 9;
                switch (actor.linkedNpc.tier) {
                    case 0:
                        break;
                    case 1:
                    case 2:
                    case 3:
                        baseIndex += 2;
                        break;
                    case 4:
                    case 5:
                        baseIndex += 4;
                        break;
                }
                result = attackAnimSets[isOwnMap ? baseIndex : baseIndex + 1];
                break;

        }
        return result;
    }

    /**
     * sceneType is not used. The first chatLog entry is taken as an element uid, and an empty log
     * gives null.
     */
    private Actor getFirstNpcSprite(int sceneType) {
        if (chatLog.size() <= 0) {
            return null;
        }
        int actorId = ((Integer) chatLog.get(0)).intValue();
        return SceneManager.findElementByUid(actorId);
    }

    private MonsterInfo getTrack(int sceneId) {
        if (cacheMap == null) {
            throw new NullPointerException();
        }
        // The int key is boxed to Integer for the lookup. A missing key gives null.
        return (MonsterInfo) cacheMap.get(sceneId);
    }

    // localized scene name, "scene" for ids outside the table
    private static String getSceneName(int sceneId) {
        // Depends on the 30 scene string resources having consecutive ids starting at the base
        // value.
        return sceneId >= 0 && sceneId < 30 ? GameScreen.instance.activity.getString(2131362562 + sceneId) : "scene";
    }

    /**
     * Attackers are searched first, so a slot present in both lists is handled only as an
     * attacker. An attacker sets the active index, while a defender sets the view index.
     */
    private void selectCard(int cardId) {//选择出战，场上宠物
        if (attackers == null || defenders == null) {
            return;
        }
        for (int ai = 0; ai < attackers.length; ++ai) {
            if (cardId != attackers[ai].cardSlot) {
                continue;
            }
            if (lastSlot[0] == cardId) {//已经出战显示了
                return;
            }
            lastSlot[0] = cardId;
            int battleIndex = toFighterIndex(cardId);
            Fighter fighter = FighterManager.getInstance().getFighter(battleIndex);
            fighter.enterBattle();//出战
            fighter.initHp(attackers[ai].hp, attackers[ai].hpMax);
            fighter.initMp(attackers[ai].mp, attackers[ai].mpMax);
            FighterManager.getInstance().setActiveIndex(battleIndex);
            ++pendingAction2;
            isTargetChosen = true;
            return;
        }
        for (int di = 0; di < defenders.length; ++di) {
            if (cardId != defenders[di].cardSlot) {
                continue;
            }
            if (lastSlot[1] == cardId) {
                return;
            }
            lastSlot[1] = cardId;
            int defIndex = toFighterIndex(cardId);
            Fighter fighter = FighterManager.getInstance().getFighter(defIndex);
            fighter.enterBattle();//出战
            fighter.initHp(defenders[di].hp, defenders[di].hpMax);
            fighter.initMp(defenders[di].mp, defenders[di].mpMax);
            FighterManager.getInstance().setViewIndex(defIndex);
            ++defenderCount;
            isTargetChosen = true;
            return;
        }
    }

    /**
     * Gives 6 for an even fighter index and 7 for an odd one.
     */
    private int getTabOffset(int earningsIndex) {
        return toFighterIndex(earningsIndex) % 2 + 6;
    }

    /**
     * State 1 starts fully transparent, 2 fully opaque and 3 clears the start time. Other states
     * are only stored.
     */
    private void setFadeState(int fadeState) {
        this.fadeState = fadeState;
        switch (this.fadeState) {
            case 1:
                fadeAlpha = 0.0F;
                break;
            case 2:
                fadeAlpha = 1.0F;
                break;
            case 3:
                fadeStartTime = 0L;
                break;
            default:
                break;
        }
    }

    public static String getSexName(int sex) {
        // Only 1 gives male; every other value gives female.
        int sexId = sex == 1 ? com.xgame91.R.string.sex_male : com.xgame91.R.string.sex_female;
        return GameScreen.instance.activity.getString(sexId);
    }

    private void handleResponse(int operType, Object value) {
        // The UI handler receives what 7, with the operation in arg1 and the payload in obj.
        Message msg = new Message();
        msg.what = 7;
        msg.obj = value;
        msg.arg1 = operType;
        game.postUiMessage(msg);
    }

    /**
     * A null player is ignored and the previous data is kept. This replaces the shared static
     * object, then refreshes the view, the flag bits and the hero's selection state from it.
     */
    public static void setPlayerData(PlayerDetail player) {
        if (player != null) {
            playerData = player;
            if (GameScreen.instance.playerView != null) {
                GameScreen.instance.playerView.reset();
            }
            FlagBits.setFlags(playerData.titleText);
            if (SceneManager.heroElement != null) {
                SceneManager.heroElement.isSelected = hasSeeds();
            }
        }
    }

    /**
     * A null array is ignored. Otherwise roundCount follows the new length and lastSceneId goes
     * back to -1.
     */
    private void setReports(ActivityInfo[] reports) {
        if (reports != null) {
            battleRounds = reports;
            lastSceneId = -1;
            roundCount = reports.length;
            String info = "---------------------战报长度: " + roundCount;
        }
    }

    public static boolean isSceneActive() {
        // currentScene starts at -1, so this is false until applyTouch stores an actor's sceneId.
        return currentScene >= 0;
    }

    // 第二个形象ID
    public static byte[] getAltAnimSet(Actor actor) {
        byte[] result = null;
        switch (actor.animType) {
            case 120:
                int baseIndex = 0;
                result = defendAnimSets[isOwnMap ? baseIndex : baseIndex + 1];
                break;

            case 121:
                baseIndex = 2;
                result = defendAnimSets[isOwnMap ? baseIndex : baseIndex + 1];
                break;

        }
        return result;
    }

    // keeps the slots that hold something, remembering their original position
    private static ItemSlot[] compactItems(ItemSlot[] slots) {
        ItemSlot[] result;
        if (slots == null) {
            result = null;
        } else {
            ArrayList list = new ArrayList<>();
            int length = slots.length;
            for (int i = 0; i < length; i++) {
                ItemSlot slot = slots[i];
                if (slot != null && slot.count > 0) {
                    slot.index = i;
                    list.add(slot);
                }
            }
            int size = list.size();
            result = new ItemSlot[size];
            for (int i = 0; i < size; i++) {
                result[i] = (ItemSlot) list.get(i);
            }
        }
        return result;
    }

    private void releaseAnimations() {
        if (pendingAnimIds.size() > 0) {
            // Walking backwards keeps remove(i) from shifting entries not yet visited. Every id is
            // removed, whether or not its groups get released.
            for (int i = pendingAnimIds.size() - 1; i >= 0; i--) {
                int animId = (Integer) pendingAnimIds.remove(i);
                // Groups are released only when no element of that type is left in the scene.
                // Negative groups and group 23 are skipped.
                if (SceneManager.findElementOfType(animId) == null) {
                    short[] idList = game.inventoryScene.getItemRecord(animId).getIds();
                    String msg = "ids: ";
                    for (int j = 0; j < idList.length; j++) {
                        short group = idList[j];
                        msg += group + ", ";
                        if (group < 0 || group == 23) {
                            continue;
                        }
                        GameScreen.instance.inventoryScene.unlockSlot(group);
                        GameScreen.instance.inventoryScene.refreshSlot(group);
                    }
                    String info1 = "同屏，图鉴释放,animType: " + animId;
                }
            }
        }
    }

    /**
     * Spawns every pending npc record, then drops the list, so a second call does nothing.
     * lastStatus restarts at 0 so scene ids begin at 10199 again.
     */
    private void clearNpcs() {
        if (npcList != null) {
            int count = npcList.length;
            lastStatus = 0;
            for (int i = 0; i < count; i++) {
                if (npcList[i] != null) {
                    showNpc(npcList[i], false);
                }
            }
            npcList = null;
        }
    }

    private void clearDrops() {
        if (dropList != null) {
            int count = dropList.length;
            for (int i = 0; i < count; i++) {
                if (dropList[i] != null) {
                    int dropX = dropList[i].posX;
                    int dropY = dropList[i].posY;
                    byte firstByte = dropList[i].tier;
                    int spriteId;
                    // Kind 0 becomes sprite 121 and kind 1 becomes 120. Kind 2 is skipped, and any
                    // other kind uses 0.
                    switch (dropList[i].kind) {
                        case 0:
                            spriteId = 121;
                            break;
                        case 1:
                            spriteId = 120;
                            break;
                        case 2:
                            continue;
                        default:
                            spriteId = 0;
                            break;
                    }
                    Actor dropNpc = SceneManager.addElement(spriteId, firstByte, dropX, dropY, false, 0);
                    // getAnimSet reads the tier through linkedNpc for anim types 120 and 121.
                    dropNpc.linkedNpc = dropList[i];
                    // The ids follow the array position i, so skipped entries still use up a
                    // number. For example, i = 3 gives effectValue 100000003 and sceneId 10302.
                    dropNpc.effectValue = 100000000 + i;
                    dropNpc.markDirty(true);
                    dropNpc.sceneId = 10299 + i;
                }
            }
            dropList = null;
        }
    }
}
