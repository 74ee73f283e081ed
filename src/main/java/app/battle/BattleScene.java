/*
 * Routes server replies for battles, pets, mail, guilds, chat, shops and the world map to the page
 * singletons that show them, usually by filling page fields and posting a numbered Message. It
 * also encodes and sends the matching requests on game.netClient under fixed command ids; most of
 * these open a network wait that the reply handler closes with endNetworkWait. A fight plays out
 * in steps: handleBattleStart stores both sides and the scene type, the next update() enters the
 * fight scene and sets flagOne, and reset() lays the fighters out. update() then steps the
 * actionType state machine through the ActivityInfo rounds with nextRound, while draw() paints
 * effects and the special-attack intro. World changes (joined or left players, NPCs, portals,
 * drops) arrive on handler calls, are parked in fields or copy-on-write sets, and are applied to
 * SceneManager on the following update().
 */
package app.battle;

import android.app.Dialog;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.math.MathUtil;
import app.protocol.AchievementInfo;
import app.protocol.ActivityInfo;
import app.protocol.BattleStats;
import app.protocol.Card;
import app.protocol.CharacterInfo;
import app.protocol.ChatMessage;
import app.protocol.ComposeItem;
import app.protocol.Cooldown;
import app.protocol.DRecord;
import app.protocol.EquipData;
import app.protocol.EquipSlot;
import app.protocol.EventInfo;
import app.protocol.FamilyData;
import app.protocol.FriendInfo;
import app.protocol.GroupInfo;
import app.protocol.GuildInfo;
import app.protocol.IndexRecord;
import app.protocol.ItemRecord;
import app.protocol.ItemSlot;
import app.protocol.MailInfo;
import app.protocol.MissionInfo;
import app.protocol.MonsterInfo;
import app.protocol.PacketCodec;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.ProfileInfo;
import app.protocol.RankInfo;
import app.protocol.RoomInfo;
import app.protocol.ServerEntry;
import app.protocol.ServerInfo;
import app.protocol.ShopItem;
import app.protocol.SkillInfo;
import app.protocol.TaskInfo;
import app.protocol.TradeInfo;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import app.slide.FlagBits;
import app.slide.MoveSprite;
import app.slide.SlotPanel;
import app.slide.WorldMapLayer;
import app.ui.BattleHud;
import app.ui.BattleIntroScreen;
import app.ui.Fighter;
import app.ui.FighterManager;
import app.ui.PetCatchScene;
import app.ui.QteController;
import app.ui.floattext.BattleTextPopups;
import com.lanmera.DeviceInfo;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

import data.model.ItemInfo;
import ndplatform.GoldBuyView;
import pay.util.PayResultHandler;
import text.TextFlag;
import tutorial.TutorialManager;
import tutorial.TutorialShieldView;
import uilayout.ArtificeInfoPage;
import uilayout.BuyScreen;
import uilayout.CardView;
import uilayout.ContinuousFightScreen;
import uilayout.EverydayPage;
import uilayout.HeroHallPage;
import uilayout.ExchangeScreen;
import uilayout.FriendsScreen;
import uilayout.PatInfoScreen;
import uilayout.PetPage;
import uilayout.PvpRankingPage;
import uilayout.RankingPage;
import uilayout.RankingPanel;
import uilayout.TipsDialog;
import uilayout.ToolsPanel;
import uilayout.bless.BlessPanel;
import uilayout.board.BulletinBoard;
import uilayout.board.MessageBoardScreen;
import uilayout.board.SendMessageBoard;
import uilayout.campaign.CampaignPanel;
import uilayout.card.CardFuseView;
import uilayout.card.CardUpgradePage;
import uilayout.cardselect.MarketView;
import uilayout.cardselect.StoreBuyPanel;
import uilayout.cardselect.StoreBuyView;
import uilayout.chat.TipView;
import uilayout.compose.ComposePanel;
import uilayout.dialog.NoticePanel;
import uilayout.encouragement.FightResultUi;
import uilayout.family.FamilyMemberPage;
import uilayout.family.FamilyPage;
import uilayout.fight.CaptureSuccessScreen;
import uilayout.fight.FightFailView;
import uilayout.fight.FightResult;
import uilayout.fight.FightResultPanel;
import uilayout.fight.MonsterFightLayer;
import uilayout.fight.PetSelectDialog;
import uilayout.fight.PetTrainView;
import uilayout.fight.PveInfoPage;
import uilayout.handbook.HandbookPage;
import uilayout.login.CreateRoleScreen;
import uilayout.login.MainMenuScreen;
import uilayout.pet.BathePetPage;
import uilayout.pet.DrillFailPanel;
import uilayout.pet.EncouragementChoiceLayout;
import uilayout.pet.EncouragementChoicePanel;
import uilayout.pet.LeaveWordPage;
import uilayout.pet.PetAdvancedUi;
import uilayout.pet.PetBirthScreen;
import uilayout.pet.PetConfigLayout;
import uilayout.pet.PetDrillConvertScreen;
import uilayout.pet.PetDrillPanel;
import uilayout.pet.PetFosterScreen;
import uilayout.pet.PetInfoPage;
import uilayout.pet.PetInfoView;
import uilayout.pet.PetQuickenUi;
import uilayout.pet.PetStrengthenPanel;
import uilayout.pet.PetStudyPanel;
import uilayout.pet.PetUpdateView;
import uilayout.sacrifice.SacrificePanel;
import uilayout.task.AcceptRewardDialog;
import uilayout.task.CompletePanel;
import uilayout.task.MissionTipsView;
import uilayout.task.NpcCompleteScreen;
import uilayout.task.NpcTaskListScreen;
import uilayout.task.RewardScreen;
import uilayout.task.RewardsPanel;
import uilayout.task.TaskGuideHelper;
import uilayout.task.TaskScreen;
import uilayout.worldmap.DailyBoxView;
import uilayout.worldmap.RoleChooseView;
import uilayout.worldmap.WorldMapView;

/**
 * Receives server results for battle, pet, mail, guild, chat and shop features, hands each one to
 * the screen that shows it, and builds and sends the matching requests. Most result handlers call
 * endNetworkWait so the wait started by a request is closed.
 *
 * Battle scene page. Most of its state is static, so the static helpers such as applyTouch,
 * setFlag and getAnimSet can use it without an instance, and every instance shares it.
 */
public final class BattleScene extends BasePage {
    /**
     * Static, so selectEntry (1) and openPetInfo (0) set it for every instance. handleXByte reads
     * it to decide whether incoming pet data becomes the current pet (0) or is shown in the
     * handbook (1).
     */
    public  static byte     mode;

    private static int       pendingMode;

    private static int       pendingTarget;

    private static int       pendingSource;

    /**
     * The y at which draw paints the banner box: 0 on maps of tier 10 and above while auto mode is
     * off, otherwise boxTargetY.
     */
    private static int       barY;

    /**
     * Slot of the fighter acting in the current round, copied from the round by nextRound.
     * findSlotIndex turns it into a fighter index, and findMatchingSlot, applyReport and
     * advanceTurn all read it.
     */
    private static int       attackerId;


    /**
     * Set when a round's skill type is neither 0 nor 1, so the intro animation plays; resetBattle
     * clears it.
     */
    public  static boolean   specialAttackShown;


    /**
     * Set by handleBattleEnd (except in fight mode 4) and by the end-fight step of update(). The
     * next reset() consumes it, clears auto mode and, in fight mode 3, reopens the PvE info page.
     */
    public  static boolean   fightEnded;

    /**
     * Set by reset() when it lays out a fight, and cleared by resetBattle and when reset()
     * consumes a finished fight. draw reads it to place the banner box.
     */
    public  static boolean   isAutoMode;

    /**
     * The battle state machine that update() drives. -3 marks fight entry, -2 lasts while the
     * first fighters move in and -1 is the opening pause. After that each round's type from
     * nextRound applies, then 14 for the pause before the result and 15 once handleBattleEnd has
     * run.
     */
    public  static int       actionType;

    /**
     * Slot of the fighter targeted in the current round; nextRound sets it together with
     * attackerId.
     */
    public  static int       defenderId;

    public  static int       fightParam;

    /**
     * Number of attacker cards that findSlotIndex scans. handleBattleStart sets it to the
     * attackers array length, so it never exceeds that array.
     */
    public  static int       attackPetNum;

    /**
     * Number of defender cards that findSlotIndex scans; it is set the same way as attackPetNum.
     */
    public  static int       defendPetNum;

    private static boolean   canShowTutorial = true;

    /**
     * draw and dispose act only in state 0. reset() saves the previous value in lastActionId and
     * sets 0; setStep can set another state.
     */
    private static int       currentStateId  = -1;

    private static int       previousStateId = -1;

    /**
     * While true, taps open a pad or wheel, and arrival, move and scene requests are sent. While
     * false, applyTouch reads the tapped element's stored values instead, and sendPendingRequest
     * resets the scene.
     */
    public  static boolean   enabled         = true;

    /**
     * Width at which the cursor flash stops. draw grows flashSize toward it over 500 ms and ends
     * the flash once this width is passed.
     */
    private static int       flashMaxSize    = 50;

    /**
     * The local player's record. Its mpMax serves as the player's id throughout (own-map check,
     * isCurrentSeed, findMatchingSlot), and its score holds the bits that hasFlag and setFlag use.
     * setPlayerData replaces it.
     */
    public static PlayerDetail playerData    = new PlayerDetail();

    /**
     * Uid of an element that update() still has to act on, or -1. lastRoundId picks the action: 1
     * releases the actor, 2 shows a tip on the matching monster view.
     */
    private static int       lastEffectId    = -1;

    /**
     * Kind of the pending action on lastEffectId. setPendingCell sets 1; resetBattle sets 0, which
     * matches neither case in update().
     */
    private static int       lastRoundId     = -1;

    /**
     * Chooses how skill types 0 and 1 open an attack in nextRound; resetFlags sets it false at
     * each map entry.
     */
    public  static boolean   isSkillEnabled  = true;

    /**
     * clearPendingCommand resets it to 0, together with commandTarget, after the scene, name,
     * rank, entry and task requests go out.
     */
    public int               commandValue;

    public int               commandTarget;

    /**
     * Sprite of the defender in the current attack round. nextRound sets it, and the attack-wait
     * states check its action before moving on.
     */
    public Actor             activeFighter;

    /**
     * The battleWay byte of the last handleBattleStart.
     */
    public int               battleFlag;

    /**
     * Current width of the cursor flash ellipse; its height is half of this.
     */
    private int              flashSize;

    /**
     * Start time of the cursor flash, set by startSlideIn; draw measures the 500 ms animation from
     * it.
     */
    private long             flashStartTime;

    /**
     * Opacity of the cursor flash. It falls from 1.0 and is never drawn below 0.2.
     */
    private float            flashAlpha;

    private boolean          isFlashing;

    /**
     * Progress of the fade-in drawn after reset(): 0 while it runs, 1 on its last frame, 2 once it
     * is over.
     */
    private byte             introStep;

    /**
     * Set when nextRound prepares the intro animation for a special skill. draw then plays
     * battleAnimator each frame and starts the attack when the animation reports it is finished.
     */
    private volatile boolean animating;

    /**
     * World x of the cursor flash centre (camera x plus the tap offset), set by startSlideIn;
     * cursorY is set the same way.
     */
    private int              cursorX;

    private int              cursorY;


    /**
     * Set each time showCreateFamilyDialog runs. submitFamilyInfo reads this field and
     * familyInfoInput, so that dialog must have been shown first.
     */
    private EditText         familyNameInput;

    private EditText         familyInfoInput;

    /**
     * Makes state 0 of update() resolve a round's opening exchange only once; nextRound clears it
     * for each type-0 round.
     */
    private boolean          attackDone;

    /**
     * Reset to false for every round and read by shouldCastSkill.
     */
    private boolean          awaitingReply;

    /**
     * When positive, skill types 0 and 1 pop the stage name from getStageName instead of the skill
     * name.
     */
    private int              extraParam;

    /**
     * Track id that state 0 hands to the QTE; onQteSuccess and onQteFailure report it together
     * with the round id.
     */
    private int              fightChoice;

    private boolean          isTargetChosen;

    private String           bannerText;

    /**
     * Text x that draw uses for the banner; pollNextLoad sets it for each new notice.
     */
    private float            bannerX;

    private int              boxX;

    /**
     * Banner box width; reset() sets it once to contentWidth.
     */
    private int              boxWidth;

    /**
     * Banner box height. reset() computes the banner layout only while this is 0, so the metrics
     * are set once.
     */
    private int              boxHeight;

    private int              boxFontSize;

    /**
     * Opacity of the banner box and its text. It changes by 0.04 per update while fading in or
     * out.
     */
    private float            boxAlpha;

    /**
     * Banner phase used by setFadeState and update(): 0 hidden, 1 fading in, 2 shown, 3 fading
     * out. draw paints the box whenever it is not 0.
     */
    private int              boxVisible;

    /**
     * Y of the banner box whenever barY is not forced to 0.
     */
    private int              boxTargetY;

    private boolean          visible;

    /**
     * Uid from setPendingMessage. Outside a fight, update() shows the fail view only if that
     * element exists and the uid is the local player's.
     */
    private int              pendingAction;

    /**
     * Attacker cards of the current fight, from handleBattleStart; entry i is laid out at fighter
     * slot 2i.
     */
    private Card             attackers[];

    /**
     * Defender cards of the current fight; entry i is laid out at fighter slot 2i+1.
     */
    private Card             defenders[];

    /**
     * Rounds of the battle report now playing; setReports replaces them.
     */
    private ActivityInfo[]   battleRounds;

    private int              roundCount;

    /**
     * Round now playing, null until nextRound reaches the first one. Its title holds the comma-
     * and semicolon-separated values that the round types parse.
     */
    private ActivityInfo     currentBattle;

    /**
     * Index of currentBattle in battleRounds. It is -1 before the first round, so nextRound's
     * increment plays index 0.
     */
    private int              roundIndex;

    private boolean          roundFlag;

    /**
     * World x of the rising image and of the last selector shown; effectY is set the same way.
     */
    private int              effectX;

    private int              effectY;

    /**
     * While positive, draw plays the rising image from this time and sets it back to 0 after 1.5
     * s.
     */
    private long             riseStartTime;

    /**
     * The non-cancelable cave upgrade dialog of postEvent 3; resetBattle dismisses it and drops
     * the reference.
     */
    private Dialog           confirmDialog;

    /**
     * Start of the current wait for an attack to resolve. When positive and more than 50 s old,
     * update() shows the timeout and clears it; 0 turns the check off.
     */
    private long             attackStartTime;


    private Actor            attackerFighter;

    /**
     * Skill info of the current attack round, looked up by the round's skill id. Its name feeds
     * the popups, and its mp sets the projectile type in advanceTurn.
     */
    private MonsterInfo      activeTrack;

    /**
     * Time the current round began; the fixed-pause states measure their wait from it.
     */
    private long             roundStartTime;

    /**
     * Time the attack animation started. update() also uses it to delay the monster tip by one
     * second.
     */
    private long             checkTime;

    /**
     * Created on the first special skill and reused after that; pauseAnimation stops it.
     */
    public BattleIntroScreen battleAnimator;

    /**
     * Returned by getPageIds.
     */
    private int[]            allowedIds        = {293};

    /**
     * The four raw slot groups as received, including entries with negative ids; onSlotUpdate
     * edits them in place.
     */
    private EquipSlot[][]    battleArrays      = new EquipSlot[4][];

    /**
     * Each group of battleArrays with negative-id entries removed by filterValidPlots.
     * getItemCount, countOwnedAlt and queryItems read these copies.
     */
    public  EquipSlot[][]    battleArrayCopies = new EquipSlot[4][];

    /**
     * Countdown of the fade-in. reset() sets 15, and each frame draw paints overlay frame
     * introFrame and decrements it until it reaches -1.
     */
    private int              introFrame        = -1;

    private int              targetIndex       = -1;

    /**
     * Line drawn centred at the top of the screen while no fight is active.
     */
    private String           statusText        = "";

    private int              selectedSlot      = -1;

    /**
     * Length of the first slot group from the last handleSlotsFour, returned by getCardCount; 30
     * until then.
     */
    private int              maxRounds         = 30;

    /**
     * Copy-on-write sets, so iterating during a draw tolerates concurrent adds and removes.
     * These four sets are copy-on-write, so an iteration in progress sees a snapshot and is not
     * disturbed by the adds in handlePlayersMissions.
     */
    private CopyOnWriteArraySet joinedPlayers  = new CopyOnWriteArraySet<>();

    private CopyOnWriteArraySet joinedPets     = new CopyOnWriteArraySet<>();

    private CopyOnWriteArraySet joinedNpcs     = new CopyOnWriteArraySet<>();

    private CopyOnWriteArraySet joinedMonsters = new CopyOnWriteArraySet<>();

    /**
     * Skill info by id from handleMonsterInfos. getTrack reads it, so a round naming an id that
     * never arrived finds no track.
     */
    private Map              cacheMap          = new HashMap<>();

    /**
     * Drop records from addDrop waiting for processPendingSeeds, which applies them to the
     * matching scene elements on the next update.
     */
    private ArrayList        actionQueue       = new ArrayList<>();

    /**
     * The last fight result from onFightResult; resultCode 3 (isBattleEnded) and 4 steer how the
     * fight ends.
     */
    public FightResult battleState = new FightResult();

    /**
     * Sound ids indexed by a skill's soundIndex. A null array, or an index outside it, plays no
     * skill sound.
     */
    private int              skillSoundIds[];


    /**
     * Fight type from handleBattleStart. Types 3 and 4 get their own end flows in dispatchScene,
     * handleBattleEnd and reset(); the end-fight step sets -1.
     */
    private int              fightMode;

    /**
     * Pixels the rising image climbs over its 1.5 s animation.
     */
    private int              riseDistance;

  /**
   * The previous currentStateId, saved by reset() before it switches to state 0.
   */
  private static int lastActionId = -1;
  /**
   * sceneConfigID of the last map change. isOwnMap compares it with the local player's id, and
   * team messages carry it.
   */
  public static int lastMenuId;
  public static boolean isBattleOver;
  /**
   * Five stat values. onStatsUpdate fills indexes 0 to 3 and hands the array to the mail panel.
   */
  public static int[] fightStats = new int[5];
  /**
   * True while the fight scene is active. Fight entry in update() sets it, and the end-fight step
   * clears it before returning to the saved map. Portals, map NPCs, drops and pending fail views
   * wait while it is set.
   */
  public static boolean flagOne;
  /**
   * operType, operParam1 and battleSceneId hold the last toolbar update; getBattleId returns
   * battleSceneId.
   */
  public byte operType;
  public int battleSceneId;
  public int operParam1;
  /**
   * Time the current attack started (onAttackStarted). The attack-wait states move on only once it
   * is positive and old enough; resetBattle sets 0.
   */
  private long expireTime;
  /**
   * Last slot list from handleSlots, with negative-id entries removed.
   */
  public EquipSlot[] missions;
  /**
   * Animation types queued by releaseAnim, without duplicates. On the next update,
   * releaseAnimations frees their images if no element of that type is still on screen.
   */
  private ArrayList pendingAnimIds = new ArrayList<>();
  /**
   * Ring of 10 state ids that reset() writes at cacheKey.
   */
  private int[] cooldowns = new int[10];
  /**
   * Set by enterScene(int, int) and by ackStartEniyedlBrowse (25).
   */
  public int currentSceneId = -1;
  /**
   * Tap coordinates from showActorMenu, together with guildIndex. update() acts once either one is
   * 0 or more, then resets both to -1.
   */
  private int friendIndex = -1;
  private int guildIndex = -1;
  /**
   * Uids of tapped actors in tap order, as showActorMenu records them. getFirstNpcSprite and
   * countReadyPlots read the list, and RoleChooseView lists it.
   */
  private ArrayList tappedActorUids = new ArrayList<>();
  /**
   * Text sent by the guild, team, tools and garden requests; pages set it before calling those
   * actions.
   */
  public String chatText = "";

  static {
    currentStateId = -1;
    lastActionId = -1;
    enabled = true;
    playerData = new PlayerDetail();
    fightStats = new int[5];
  }

    private static long syncTime;
    /**
     * Counter for the sceneIds given to portals (10099 plus n) and their signs (10399 plus n);
     * resetFlags sets it to 0 at each map entry.
     */
    private static int activeSceneId;
    private static int stageLevel;
    /**
     * Set by resetFlags at a map entry. reset() then opens a network wait outside a fight, and
     * update() closes it once handleFriendsItemsDrops has set loadingBusy.
     */
    private static boolean autoBattle;
    /**
     * Set when update() applies a map change; reset() then sends the debug dump (command 204) once
     * and clears it.
     */
    public static boolean debugMode;
    /**
     * While true, fight entry keeps the earlier savedSceneId instead of saving the current map.
     */
    public static boolean sceneSaved;
    /**
     * Counts defenders that selectCard brought in; fight entry sets it to -1.
     */
    public static int currentDefenderIndex;
    /**
     * Set by handleFriendsItemsDrops; together with autoBattle it lets update() end the map-entry
     * wait.
     */
    private static boolean loadingBusy = false;
    /**
     * MP to restore for each side (0 attacker side, 1 defender side), taken from column 2 of rows
     * 0 and 1 of a type-0 round. applySideMpRestore applies an entry and clears it.
     */
    private static int[] sideMpRestores = new int[2];
    /**
     * The player's pets from handlePets. getCurrentPet and findReadyIndex scan them for status 1,
     * and onPetChanged replaces one entry.
     */
    public PetData[] cardSlots;
    /**
     * Set by reset() once the fighters are laid out; update() runs the state machine only while
     * this and flagOne are both set.
     */
    private boolean fightActive;
    /**
     * reset() sets it, and every update() calls its update, so reset() must run before the first
     * update.
     */
    private TaskGuideHelper dialogPanel;
    /**
     * Set when a profile update changes the motto; the next update() respawns the hero with the
     * new avatar.
     */
    private boolean isLocked;
    /**
     * Set by each profile update; the next update() summons the partner for previousAvatarId and
     * then clears it.
     */
    private boolean hasUpdated;
    public static int pageIndex;
    /**
     * Set by flagExit (only during a fight) or by endFight; the next update() ends the fight and
     * returns to savedSceneId.
     */
    private boolean endFightPending;
    /**
     * Scroll position of the banner. update() lowers it by 0.08 per ms of elapsed time and wraps
     * it to battleRound plus boxRight once offsetX plus offsetY3 drops below battleRound.
     */
    private float offsetX;
    private float offsetY3;
    /**
     * Time the current notice was shown. After 16 s in the shown phase the next notice replaces it
     * or the box fades out; 0 means no notice is being timed.
     */
    private long eventTime;
    private int battleRound;
    private int boxRight;
    /**
     * Portal records from handleFriendInfos or handleFriendsItemsDrops. The next update() outside
     * a fight places them and then drops the list.
     */
    private FriendInfo[] effects;
    /**
     * Drop records of the map; clearDrops turns them into scene elements on the next update
     * outside a fight.
     */
    private DRecord[] dropList;
    /**
     * Set by a map change; the next update() sets debugMode and resets the scene.
     */
    private boolean isDirtyUi;
    /**
     * Set by setPendingMessage. update() consumes it, with pendingAction, lastMessage and
     * maxRetry, once no fight is active.
     */
    private boolean isConnected;
    private String lastMessage = "";
    private int maxRetry;
    private EquipSlot[] slotRecords;
    private int stateIndex;
    private boolean isSpecialAttack;
    /**
     * Map to return to when a fight ends, saved at fight entry unless sceneSaved is set.
     */
    private int savedSceneId;
    /**
     * Cleared at fight entry and set by onFightResult. The ending states wait for it, and after
     * 100 s without it update() shows the timeout.
     */
    private boolean resultReceived;
    /**
     * Random times 5 to 20 s after fight entry, drawn from cooldownRange, like lastDefendTime.
     */
    private long lastAttackTime;
    private long lastDefendTime;
    /**
     * Time state 14 began; handleBattleEnd runs 1.5 s later.
     */
    private long stateEnterTime;
    /**
     * Set by openPveMap, so the next handleAc opens the PvE info page once.
     */
    private boolean showPveInfo;
    /**
     * Set when the map's monsters arrive. The next update() outside a fight shows the monster
     * layer, but only if this scene is current.
     */
    private boolean showMonsterLayer;
    /**
     * When set, the next update() outside a fight with no page open points a tip at the handbook
     * button, or marks the button pending.
     */
    private boolean showHandbookTip;
    private ArrayList congZhen = new ArrayList<>();
    /**
     * Holds -1 until a profile update stores the previous avatarId here.
     */
    private int previousAvatarId = -1;
    /**
     * NPC records from handleItemRecords, applied by addPendingNpcs; both lock cachedSceneId
     * around it.
     */
    private ItemRecord[] addedNpcs;
    /**
     * NPCs whose look changed, from handlePlayersMissions; flushPendingUpdates drains it.
     */
    private CopyOnWriteArraySet changedNpcs = new CopyOnWriteArraySet<>();
    /**
     * Lower and upper bounds in ms for the random times set at fight entry.
     */
    private int[] cooldownRange = {5000, 20000};
    /**
     * Set by setSceneAction. update() acts on it when no dialog shows and no fight is active: 0
     * shows the selector under the hero, and then it is set to -1. A byte field starts at 0, so
     * the first such update shows the selector once.
     */
    private byte sceneAction;
    /**
     * battleSceneId of a fight that has started but not yet been entered. update() enters scene
     * fightSceneType + 10 and sets this back to -1.
     */
    private int fightSceneType = -1;

    /**
     * pingIfDue pings only once this is positive.
     */
    private static long fightStartTime;
    private static long elapsedTime;
    /**
     * Time of the last ping sent by pingIfDue.
     */
    private static long lastPingTime;
    private static int sceneIndex;
    /**
     * The touched index that sendPendingRequest sends with command 207; applyTouch and
     * interactWithScene set it.
     */
    private static int touchIndex;
    /**
     * sendPendingRequest sends only while this is 0.
     */
    private static int pendingState;
    /**
     * Slot of the locked target that getRightFighter resolves.
     */
    public static int lockTargetId;
    /**
     * Map type index of the last map entry (or of a tapped element while disabled); resetScene
     * enters this scene.
     */
    public static int actionCounter;
    private static boolean firstEnter = true;
    /**
     * sceneId of the last touched actor, or -1 for none. applyTouch ignores repeat touches of the
     * same actor, and resetIfMatches clears it.
     */
    private static int currentScene = -1;
    /**
     * Selection that redrawCurrent re-applies; clearSelection(int) sets it to -1.
     */
    private static int currentSelection = -1;
    private static int panelWidth = 50;
    private static int boxTop = 309;
    /**
     * Monsters of the map, from ackProvideGuildResourceDetails.
     */
    public PetData[] monsters;
    public int cardCount;
    private int actorIndex;
    private long lastTickTime;
    private float zoom;
    private boolean dirty;
    /**
     * Write index into cooldowns, wrapping at 10.
     */
    private int cacheKey;
    private boolean allowDrag;
    /**
     * Left x of the banner layout: half of the screen width that contentWidth leaves over.
     */
    private static int boxLeft = 72;
    private int rowHeight = 35;
    private int boxPadding;
    /**
     * Set once a heartbeat has been sent; after that pingIfDue sends nothing.
     */
    private boolean hasCombatLog;
    private ItemSlot[] itemSlots;
    /**
     * Stored by openPetOption before the rank request goes out.
     */
    int pollCount;
    private boolean hasMiss;
    /**
     * Target id that clearSelection(int) must match before it clears the selection.
     */
    private int lastTargetId = -1;
    /**
     * Cleared by dispose on an upper-half tap and by clearMessages; getMapItems returns it.
     */
    private ArrayList mapItems = new ArrayList<>();
    /**
     * Text that sendHelpText sends; it is kept while login is not ready.
     */
    private String helpText = "";
    /**
     * Four ids, zeroed by each reset().
     */
    private short[] effectIds = new short[4];

    private static long serverTime;
    /**
     * Local clock minus server clock, set by onServerTime.
     */
    private static long serverTimeOffset;
    private static int battleTurn;
    private static int fightType;
    private static int menuY;
    /**
     * What the last tap opens while enabled: 0 a pad, 1 the wheel for tabSlots[index].
     */
    private static int touchAction;
    /**
     * Mission id from the last ackFly.
     */
    public static int missionId;
    /**
     * Field 1 of an attack round (0 for type 3), the damage that advanceTurn applies. When it is
     * 0, the defender plays action 18 instead.
     */
    private static int extraTarget;
    private int flashHeight;
    private int hoverIndex2;
    /**
     * Notices from ackNotifyGuildAd waiting for the banner, oldest first.
     */
    private ArrayList messageQueue = new ArrayList<>();
    public static int selectedIndex;
    private MonsterInfo pendingTrack;
    private CopyOnWriteArraySet listenersA = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet listenersD = new CopyOnWriteArraySet<>();
    /**
     * Three slot groups from ackQueryEntityStatus, filtered the same way as battleArrayCopies.
     */
    public EquipSlot[][] reserveSlots = new EquipSlot[3][];
    /**
     * Field 2 of an attack round: 1 spawns the skill projectile at the attacker, any other
     * positive value at the target, and 0 spawns none.
     */
    private int cursorIndex2;
    /**
     * Views that updateLayouts ticks on each update; containsCard adds one and onTipHidden removes
     * it.
     */
    private ArrayList activeViews = new ArrayList();

    private static byte currentMode;
    private static long lastUpdateTime;
    private static long lastSyncTime;
    private static long lastCheckTime;
    private static int pendingIndex;
    private static int frameTick;
    private static boolean sceneReady;
    private static int retryCount;
    /**
     * Index of the first match found by containsId.
     */
    public static int matchIndex;
    public static boolean showTips;
    public static boolean isLoading;
    public static boolean isTeamMode;
    public static boolean isReady;
    public static int battleCount;
    public static int currentAttackerIndex;
    public static int selectedItem;
    private static int lastMapId = -1;
    private static int lastNpcId = -1;
    private static int defaultLevel = 14;
    public static int[] petIdList = {1095, 17, 1102, 30001, 30007, 50};
    public static int[] skillIdList = {4, 1101, 34, 1107, 14};
    private static PlayerDetail[][] playerGroups = new PlayerDetail[3][];
    public static int selectedNpcId = -1;
    /**
     * getAnimSet picks a row by element type and tier: rows 3 to 8 for type 120 and rows 9 to 14
     * for type 121. The own map uses the base row and other maps the row after it.
     */
    private static byte[][] attackAnimSets = {{}, {}, {}, {20}, {21}, {21, 22, 23, 41}, {21, 43},
            {24, 21, 41}, {29, 21, 43}, {26, 23, 21}, {21, 43}, {21, 22, 23, 26}, {21, 43}, {25, 21}, {29, 21, 43}};
    /**
     * getAltAnimSet picks row 0 or 1 for type 120 and row 2 or 3 for type 121, taking the second
     * row of each pair when the map is not the player's own.
     */
    private static byte[][] defendAnimSets = {
            {21, 22, 20, 24, 41},
            {21, 29, 43},
            {21, 22, 25},
            {21, 29, 43}
    };
    /**
     * applyTouch indexes this with its index argument when touchAction is 1, so that index must be
     * 0, 1 or 2.
     */
    public static final byte[][] tabSlots = {{15, 16, 18, 17, 19}, {14}, {13}};
    /**
     * True on the local player's own map, where lastMenuId equals the player's id. It picks
     * animation rows, decides which remote actors countReadyPlots counts, and changes the map
     * title.
     */
    public static boolean isOwnMap = true;
    private static int progressWidth = 50;
    private static int panelX = 309;
    private static int panelY = 72;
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
    public int operParam2;
    public ItemInfo[] items;
    public ItemSlot[][] itemGroups;
    public Actor focusActor;
    public ItemInfo[] shopItems;
    private int scrollOffset;
    private float scale;
    private TaskGuideHelper taskGuide;
    private int lastStatus;
    private int frameCount;
    private boolean isMoving;
    private boolean inputShown;
    private EditText nameInput;
    private EditText messageInput;
    private boolean isSending;
    private boolean isWaiting;
    private int waitTicks;
    private int dialogType;
    private String pendingText;
    private float touchX;
    private float touchY;
    private int touchCount;
    private ArrayList rewardList;
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    private int fadeTicks;
    private boolean hasRound;
    private EquipSlot[] equipSlots;
    private ItemRecord[] npcList;
    int waitCounter;
    private boolean isShaking;
    private boolean isBlocked;
    private String tipText;
    private int tipTime;
    private int tipColor;
    private boolean roundPlaying;
    private int roundStep;
    private boolean skipRound;
    private int listOffset;
    private int listSize;
    private long lastDialogTime;
    private Dialog dialog;
    private long effectStartTime;
    private boolean logShown;
    private boolean isAuto;
    private ItemRecord[] pendingNpcs;
    String inputText;
    private boolean inputDone;
    private Actor selectedActor;
    private MonsterInfo currentTrack;
    public BattleHud hud;
    public ItemSlot[] rewards;
    private ItemSlot[][] slotPages = new ItemSlot[4][];
    public ItemSlot[][] bagPages = new ItemSlot[4][];
    private int[] history = new int[10];
    private int focusIndex = -1;
    private String lastKey = "";
    private String pendingName = "";
    private int refreshInterval = 30;
    private CopyOnWriteArraySet activeIds = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet hitIds = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet buffIds = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet deadIds = new CopyOnWriteArraySet<>();
    // names of the battle event types, indexed by event id
    private String[] eventNames = {"\u521d\u59cb\u5316", "\u653b\u51fb", "\u66b4\u51fb", "miss", "buff",
            "\u653b\u51fb\u65b9\u80dc\u5229", "\u9632\u5b88\u65b9\u80dc\u5229", "\u683c\u6321",
            "\u7279\u6b8aBUFF\u901a\u77e5\u6d88\u606f", "BUFF \u653b\u51fb\u65b9\u7279\u6548",
            "BUFF \u9632\u5b88\u65b9\u7279\u6548", "\u6293\u5ba0\u6210\u529f", "\u5ba0\u7269\u9003\u8dd1",
            "\u6293\u5ba0\u5931\u8d25", "\u5347\u7ea7\u52a8\u753b", "NO", "NO", "NO", "\u8fde\u51fb", "\u8ffd\u51fb",
            "\u53cd\u51fb", "NO", "NO", "NO", "NO"};
    /**
     * Slots of the attacker and defender that last entered the fight. selectCard skips a card that
     * is already in, and resetSlots sets both to -1.
     */
    private int[] lastSlot = new int[2];
    public ShopItem[][] shopPages = new ShopItem[3][];
    private boolean isClosing = false;
    private int tabCount = 3;
    private int tabSize = 7;
    private int tabLimit = 61;
    private byte[][] cellFlags = new byte[2][3];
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

    private static long startTime;
    private static int homeSceneId;
    /** The map keys by map id, in the order of the map icons (world map, then the PvE maps). */
    private static final String[] mapNames = {"house", "home", "cave", "garden", "back_street", "hall", "pet_room",
            "tavern", "arena", "hero_hall", "forest", "snow", "lava", "hell"};
    private static int viewMode;
    private static int viewIndex;
    private static int closeAction;
    public static int x;
    public static int y;
    public static boolean showEffects = true;
    /**
     * Ids for which the constructor registers this scene with the event dispatcher.
     */
    private static short[] pendingIds = new short[0];
    /**
     * Three filtered slot groups from handleSlotsThree for the buy screen; index 3 stays null.
     */
    public EquipSlot[][] battleItems;
    private int flashPhase;
    private float alpha;
    /**
     * Stage used by getStageName: 1 gives the first stage string, and 0 or less gives the skill
     * name.
     */
    private int stageIndex;
    /**
     * Text of the notice in the banner box, taken from messageQueue by pollNextLoad.
     */
    private String banner;
    /**
     * Set to baseSpeed plus extraSpeed for each new notice.
     */
    private float scrollSpeed;
    private int baseSpeed;
    private int extraSpeed;
    /**
     * 2 shows a new notice at full opacity at once; any other value fades it in.
     */
    private int scrollMode;
    private boolean waitingReply;
    private int rowCount;
    private int colCount;
    private int waveIndex;
    private boolean waveDone;
    private long layoutLogTimer;
    /**
     * Set when an activation code is sent.
     */
    private boolean awaitingName;
    private int lastEffect = -1;
    private ArrayList trackedUids = new ArrayList<>();
    private CopyOnWriteArraySet leftPlayers = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet removedUids = new CopyOnWriteArraySet<>();
    /**
     * Three server entry lists from handleServerEntriesThree; clearCards sets them to null.
     */
    public ServerEntry[][] cardArrays = new ServerEntry[3][];
    /**
     * Filled with -1 by resetStates at fight entry.
     */
    private byte[][] levelMatrix = new byte[2][3];
    /**
     * Lock that handleItemRecords and addPendingNpcs share around addedNpcs. It is created with
     * new, so the lock object belongs to this instance and is not the shared boxed Integer; it
     * must not be reassigned.
     */
    private Integer cachedSceneId = new Integer(0);
    /** The tutorial phase, kept by setPhase. */
    public int phase;
    /** The link that a server message carries after its text; StringArrayTask sets it. */
    String playerName;
    private int statusTextX;
    /**
     * Width of the banner layout, from which reset() derives boxWidth and boxLeft.
     */
    private int contentWidth = 400;

    /**
     * Leaves a finished fight by fight type. In mode 3, resultCode 0 sends the escape request, and
     * any other result reopens the PvE info page and restarts it while repeatCount is positive;
     * flagExit follows either way. Mode 4 opens the pet training view on the current pet without
     * flagExit. Other modes only call flagExit.
     */
    public final void dispatchScene() {
        switch (fightMode) {
            case 3:
                if (battleState.resultCode == 0) {
                    sendEscapeRequest();
                } else {
                    PveInfoPage pdlg = PveInfoPage.getInstance();
                    GameScreen.instance.activity.showPage(pdlg);

                    if (pdlg.repeatCount > 0) {
                        pdlg.sendStart();
                    }
                }

                flagExit();
                break;

            case 4: {
                PetTrainView ptv = PetTrainView.getInstance();
                // setMode here sends command 961 with 0; it is a request, not a local setter.
                setMode(0);
                ptv.myPet = getCurrentPet();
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
     * Does nothing outside a fight; inside one, the next update() performs the exit.
     */
    public final void flagExit() {
        if (flagOne) {
            endFightPending = true;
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
     * is on neither side. The id is a card's slot, as the rounds name a fighter and selectCard
     * finds it (card.id is the sprite it is drawn as, which two fighters may share).
     */
    public final int findSlotIndex(int id) {
        for (int i = 0; i < attackPetNum; i++) {
            if (id == attackers[i].cardSlot) {
                return i * 2;
            }
        }

        for (int i = 0; i < defendPetNum; i++) {
            if (id == defenders[i].cardSlot) {
                return i * 2 + 1;
            }
        }

        return -1;
    }

    /**
     * The dialog is shown before its views are wired. The create and cancel buttons get listeners
     * that hold this scene and the dialog.
     */
    public final void showCreateFamilyDialog() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(GameScreen.instance.activity)
                .inflate(R.layout.create_family_input_ui, null);
        Dialog dlg = GameScreen.instance.activity.createDialog(view);
        dlg.show();

        RelativeLayout rlCreateFamily = (RelativeLayout) view.findViewById(R.id.create_family_title_layout);
        RelativeLayout rlFamilyInfo = (RelativeLayout) view.findViewById(R.id.create_family_info_layout);

        CardView.setStrokeText(rlCreateFamily, null, 3, true);
        CardView.setStrokeText(rlFamilyInfo, null, 3, true);

        ImageButton createBtn = (ImageButton) view.findViewById(R.id.family_create_yes_but);
        ImageButton cancelBtn = (ImageButton) view.findViewById(R.id.family_create_exit_but);

        createBtn.setOnClickListener(new ConditionalDismissListener(this, dlg));
        cancelBtn.setOnClickListener(new DismissOnlyListener(this, dlg));

        // Kept so that submitFamilyInfo can read the name and description later.
        familyNameInput = (EditText) view.findViewById(R.id.create_famliy_edit_text);
        familyInfoInput = (EditText) view.findViewById(R.id.create_family_info_edit_text);
    }

    @Override
    public final void showWarn(String message) {
        game.endNetworkWait();
        game.showToast(message);
    }

    /**
     * Tears down fight state. It clears the flags and the queued world updates, detaches the QTE,
     * ends the tutorial, resets the catch scene and hides the tutorial shield. It also dismisses
     * the upgrade dialog, stops the animator and zeroes the round counters.
     */
    public final void resetBattle() {
        flagOne = false;
        isAutoMode = false;
        PetCatchScene.showHint = false;
        clearQueues();
        QteController.getInstance().detach();
        TutorialManager.getInstance().endTutorial(false);
        PetCatchScene.getInstance().resetState();
        TutorialShieldView.getInstance().hide();

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        pauseAnimation();
        roundIndex = 0;
        roundCount = 0;
        specialAttackShown = false;
        // With lastEffectId at -1, update() has no pending element action left to run.
        lastRoundId = 0;
        lastEffectId = -1;
        expireTime = 0L;
    }

    @Override
    public final void showInfo(String message) {
        game.endNetworkWait();
        game.showToast(message);
    }

    /**
     * Id of the round now playing, or 0 before any round. The QTE reports send this same id.
     */
    public final int getTurnCount() {
        return currentBattle == null ? 0 : currentBattle.id;
    }

    /**
     * Opens the wait, then encodes and sends command 945; the reply handler closes the wait.
     */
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
        GameScreen.instance.showMessage(tip, 0L, -1);
    }

    /**
     * Command 947 with the skill id; the wait opens before the send.
     */
    public final void sendSkillRequest(int skillId) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildSkillBytes(skillId);
            game.netClient.send(947, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside the pet config page it toasts and refreshes the study panel; the wait ends in either
     * case.
     */
    @Override
    public final void showPageMessage(String message) {
        game.endNetworkWait();

        if (!(GameScreen.instance.activity.currentPage instanceof PetConfigLayout)) {
            GameScreen.instance.showToast(message);
            PetStudyPanel.getInstance().postUpdate();
        }
    }

    /**
     * True when the round's reply flag was 1. Attack type 0, and melee fighters on type 1, then
     * cast action 11 in place instead of jumping.
     */
    public final boolean shouldCastSkill() {
        return awaitingReply;
    }

    /**
     * Advances to the next round and starts showing it. Once roundIndex reaches roundCount only
     * the index grows, so the state machine keeps its last state until handleActivityInfos brings
     * more rounds. Each round sets actionType, attackerId and defenderId, clears the reply flag
     * and stamps roundStartTime for the timed states.
     */
    public final void nextRound() {
        roundIndex++;
        if (roundIndex < roundCount) {
            currentBattle = battleRounds[roundIndex];
            actionType = currentBattle.type;

            String stateLog = "==========================战报-->状态: " + eventNames[actionType];
            String textLog = "==========================战报-->text: " + currentBattle.title;

            attackerId = currentBattle.attackerId;
            defenderId = currentBattle.defenderId;

            // A type-0 round opens an exchange. applyReport applies indexes 1 and 2, and index 0
            // sets the catch-scene bar targets divided by 5: 250 and 100 become 50.0 and 20.0.
            if (actionType == 0) {
                applyReport(currentBattle);
                ActivityInfo r = currentBattle;

                if (r != null) {
                    int redHp = r.ids[0], blueHp = r.values[0];
                    AchievementInfo[] blue = r.rewards;
                    AchievementInfo[] red = r.items;

                    PetCatchScene.getInstance().setBarTargets((redHp / 5.0f), (blueHp / 5.0f));
                    PetCatchScene.getInstance().setBuffs(blue, red);
                }
            }

            awaitingReply = false;
            String idLog = "m_attId: " + attackerId + " ," + "m_defId: " + defenderId;
            roundStartTime = System.currentTimeMillis();  // 记录回合开始时间

            switch (actionType) {
                // Both fighters of a type-0 round enter through selectCard, attacker side first.
                // Clearing attackDone lets state 0 in update() resolve the exchange once they have
                // settled.
                case 0: {
                    int attackerIndex = attackerId;
                    int defenderIndex = defenderId;

                    isTargetChosen = false;
                    selectCard(attackerIndex);
                    selectCard(defenderIndex);

                    attackDone = false;
                    break;
                }

                // Attack types parse the round text, resolve both sprites, look up the skill and
                // start the animation that matches its skill type.
                case 1:
                case 2:
                case 3:
                case 7: {
                    // The round text is a comma-separated list of ints: [0] skill id, [1] target,
                    // [2] attack round, [3] extra parameter, [4] reply flag. Fields 2 to 4 are
                    // optional. When a field is absent, extraParam and cursorIndex2 keep their
                    // values from an earlier round.
                    int[] params = MathUtil.splitInts(currentBattle.title, ",");
                    if (params.length > 3) {
                        extraParam = params[3];
                    }

                    awaitingReply = false;
                    if (params.length > 4) {
                        awaitingReply = (params[4] == 1);
                    }

                    // getFighter's result is used at once, so both slots must be laid out;
                    // findSlotIndex returns -1 for an id on neither side.
                    attackerFighter = FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).getSprite();
                    activeFighter = FighterManager.getInstance().getFighter(findSlotIndex(defenderId)).getSprite();
                    attackStartTime = System.currentTimeMillis();

                    // Without both sprites, or without skill info for field 0, no animation starts
                    // and onAttackStarted is not called, so expireTime keeps its earlier value.
                    if (attackerFighter != null && activeFighter != null) {
                        int[] s = MathUtil.splitInts(currentBattle.title, ",");
                        MonsterInfo m = getTrack(s[0]);

                        if (m != null) {
                            activeTrack = m;

                            int e = m.type;
                            String attackLog = "===============================================攻击     acttackID: " + e;

                            // Type 3 rounds deal no damage: extraTarget is 0, and advanceTurn
                            // plays the defender's action 18.
                            if (actionType != 3) {
                                extraTarget = s[1];
                            } else {
                                extraTarget = 0;
                            }

                            if (s.length > 2) {
                                cursorIndex2 = s[2];
                            }

                            // Only a positive skill type plays a skill sound. A soundIndex outside
                            // skillSoundIds yields -1, which skips playback instead of indexing
                            // out of range.
                            if (e > 0) {
                                byte soundIndex = m.soundIndex;
                                int setFrame;

                                if (skillSoundIds != null && soundIndex >= 0 && soundIndex < skillSoundIds.length) {
                                    setFrame = skillSoundIds[soundIndex];
                                } else {
                                    setFrame = -1;
                                }

                                if (setFrame != -1) {
                                    game.playEffect(setFrame);
                                }
                            }

                            // The jump target is 6 plus the defender's side. A defender in slot 3
                            // gives 3 % 2 + 6 = 7, and one in an even slot gives 6.
                            int tabOffset = getTabOffset(currentBattle.defenderId);

                            // skill type 0 either casts in place or moves toward the target. For
                            // type 1, melee fighters do the same, while ranged fighters play
                            // action 12 where they stand. Any other type starts the intro
                            // animation, and draw() finishes that attack once the animation
                            // reports it is done.
                            switch (e) {
                                case 0: {
                                    if (isSkillEnabled) {
                                        if (shouldCastSkill()) {
                                            attackerFighter.setActionId(11, true);
                                        } else {
                                            attackerFighter.startJump(tabOffset, 4);
                                        }

                                        if (extraParam > 0) {
                                            BattleTextPopups.getInstance().showSkillText(attackerFighter.bubbleText, getStageName(), false);
                                        } else {
                                            BattleTextPopups.getInstance().showSkillText(attackerFighter.bubbleText, activeTrack.name, false);
                                        }
                                    } else {
                                        attackerFighter.startJump(tabOffset, 4);
                                        BattleTextPopups.getInstance().showSkillText(attackerFighter.bubbleText, activeTrack.name, false);
                                    }

                                    checkTime = System.currentTimeMillis();
                                    onAttackStarted();
                                    break;
                                }

                                case 1: {
                                    if (isSkillEnabled) {
                                        if (attackerFighter.isMelee()) {
                                            if (shouldCastSkill()) {
                                                attackerFighter.setActionId(11, true);
                                            } else {
                                                attackerFighter.startJump(tabOffset, 4);
                                            }

                                            if (extraParam > 0) {
                                                BattleTextPopups.getInstance().showSkillText(attackerFighter.bubbleText, getStageName(), false);
                                            } else {
                                                BattleTextPopups.getInstance().showSkillText(attackerFighter.bubbleText, activeTrack.name, false);
                                            }
                                        } else {
                                            attackerFighter.setActionId(12, true);
                                            BattleTextPopups.getInstance().showSkillText(attackerFighter.bubbleText, activeTrack.name, false);
                                        }
                                    } else {
                                        if (attackerFighter.isMelee()) {
                                            attackerFighter.startJump(tabOffset, 4);
                                        } else {
                                            attackerFighter.setActionId(12, true);
                                        }

                                        BattleTextPopups.getInstance().showSkillText(attackerFighter.bubbleText, activeTrack.name, false);
                                    }

                                    checkTime = System.currentTimeMillis();
                                    onAttackStarted();
                                    break;
                                }

                                default: {
                                    attackerFighter.setActionId(0, true);
                                    Actor f = attackerFighter;
                                    Actor t = activeFighter;

                                    specialAttackShown = true;

                                    // Created on first use and prepared with attacker and target.
                                    // draw() plays it because animating is now set.
                                    if (battleAnimator == null) {
                                        battleAnimator = new BattleIntroScreen();
                                    }

                                    battleAnimator.prepare(f, t);
                                    animating = true;
                                    break;
                                }
                            }

                            // Melee attackers play sound 5; ranged ones pass -1 to playEffect.
                            Fighter fighter = FighterManager.getInstance().getFighter(findSlotIndex(attackerId));

                            if (fighter != null) {// 攻击音效
                                Actor act = fighter.getSprite();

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

                // Types 8 and 9 show the round title as coloured text over the attacker and type
                // 10 over the defender; update() moves on after 1.5 s.
                case 8: {
                    Actor actor = FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).getSprite();
                    BattleTextPopups.getInstance().showColoredText(currentBattle.title, actor);
                    break;
                }

                case 9: {
                    Actor actor = FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).getSprite();
                    BattleTextPopups.getInstance().showColoredText(currentBattle.title, actor);
                    break;
                }

                case 10: {
                    Actor actor = FighterManager.getInstance().getFighter(findSlotIndex(defenderId)).getSprite();
                    BattleTextPopups.getInstance().showColoredText(currentBattle.title, actor);
                    break;
                }

                // Passes true for type 11 and false for type 13, with the viewed fighter's sprite.
                case 11:
                case 13: {
                    PetCatchScene.getInstance().startCatch(actionType == 11, FighterManager.getInstance().getView().getSprite());
                    break;
                }

                // Types 18 and 19 apply the HP and MP report, then pop battle_pat_boss_t for 18
                // and the resource id after it for 19.
                case 18:
                case 19: {
                    applyReport(currentBattle);

                    Actor actor = FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).getSprite();

                    if (actor != null) {
                        int r = actionType - 18 + R.string.battle_pat_boss_t;
                        String content = GameScreen.instance.activity.getString(r);
                        BattleTextPopups.getInstance().showSkillText(actor.bubbleText, content, false);
                    }

                    break;
                }

                // Type 20 reads the round text through computeFightDamage. Row 0 column 0 is one
                // id, and rows 1 to 3 give two values each for the catch scene's hit result.
                // update() plays the next round on the same frame.
                case 20: {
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

                    PetCatchScene.getInstance().setHitResult(did, hps, retSp, rets1);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Command 283 with the pet id; the wait opens first.
     */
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
     * Ends the wait, then runs DailyBoxTask with the text on the UI thread.
     */
    @Override
    public final void postToUi(String text) {
        game.endNetworkWait();
        GameScreen.instance.activity.runOnUiThread(new DailyBoxTask(this, text));
    }

    /**
     * Reports a passed QTE (1) for the current round, with the track chosen in state 0, through
     * command 802; onQteFailure sends 0.
     */
    public final void onQteSuccess() {
        applyFightResult(currentBattle.id, fightChoice, 1);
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

    public final void sendMail(String text) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildChatBytes(text);
            game.netClient.send(290, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onQteFailure() {
        applyFightResult(currentBattle.id, fightChoice, 0);
    }

    /**
     * Sends command 345 with 0 as the encoded field, then opens the wait. If encoding or sending
     * throws, no wait opens.
     */
    public final void sendCancelRequest(int extra) {
        try {
            byte[] bytes = buildCancelBytes(0);
            game.netClient.send(345, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets state 15, which no case of update()'s state machine handles, so round playback stops.
     * resultCode 3 goes to the PvE page (mode 3), the pet training view (mode 4) or flagExit; any
     * other result posts UI message 9.
     */
    public final void handleBattleEnd() {
        actionType = 15;

        if (battleState.resultCode == 3) {
            switch (fightMode) {
                case 3: {
                    PveInfoPage pdlg = PveInfoPage.getInstance();
                    GameScreen.instance.activity.showPage(pdlg);

                    if (pdlg.repeatCount > 0) {
                        pdlg.sendStart();
                    }

                    break;
                }

                case 4: {
                    PetTrainView ptv = PetTrainView.getInstance();

                    if (battleState.resultCode == 0) {
                        ptv.resultValue = battleState.attackerResult;
                    } else {
                        ptv.resultValue = battleState.defenderResult;
                    }

                    ptv.updateResult();
                    ptv.requestBattleUpdate();
                    GameScreen.instance.activity.showPage(PetTrainView.getInstance());
                    break;
                }

                default:
                    flagExit();
                    break;
            }
        } else {
            // fightEnded makes the next reset() run the finished-fight steps; fight mode 4 leaves
            // it false.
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

    /**
     * Command 355. The wait opens only after a successful send, and failures are dropped without a
     * trace.
     */
    public final void sendItemUseRequest(int propId) {
        try {
            byte[] bytes = buildItemUseBytes(propId);
            game.netClient.send(355, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
        }
    }

    /**
     * Command 909 without a network wait; dispatchScene sends it to leave a mode-3 fight whose
     * resultCode is 0.
     */
    public final void sendEscapeRequest() {
        try {
            byte[] bytes = buildEscapeBytes();
            game.netClient.send(909, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 221 with the id cast to short, so ids above 32767 wrap; no wait.
     */
    public final void sendDropRequest(int id) {
        try {
            byte[] bytes = buildIdBytes((short) id);
            game.netClient.send(221, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 900 without a wait.
     */
    public final void viewBattle() {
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

    /**
     * Command 913 goes out before the wait opens.
     */
    public final void sendLeaveRequest() {
        try {
            byte[] bytes = buildLeaveBytes();
            game.netClient.send(913, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 238 with val and no wait.
     */
    public final void onSurrender(int val) {
        try {
            byte[] bytes = buildSurrenderBytes(val);
            game.netClient.send(238, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 281; the wait opens first.
     */
    public final void confirmLeave() {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildTeamBytes();
            game.netClient.send(281, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 936; exceptions are ignored.
     */
    public final void sendCommandRequest(int extra) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildCommandBytes(extra);
            game.netClient.send(936, bytes);
        } catch (Exception e) {
        }
    }

    /**
     * Command 287; the wait opens first.
     */
    public final void startFight() {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildReadyBytes();
            game.netClient.send(287, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 937 with the flag cast to byte; exceptions are ignored.
     */
    public final void sendFlagRequest(int flag) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildFlagBytes((byte) flag);
            game.netClient.send(937, bytes);
        } catch (Exception e) {
        }
    }

    /**
     * Sums the counts of every group-1 entry with the holder's id, so entries of 3 and 4 give 7. A
     * null group gives 0, and since the sum is a short, totals above 32767 wrap.
     */
    public final short getItemCount(EquipSlot holder) {
        short total = 0;

        if (battleArrayCopies[1] != null) {
            int count = battleArrayCopies[1].length;
            int propId = holder.id;

            for (int i = 0; i < count; i++) {
                if (propId == battleArrayCopies[1][i].id) {
                    total += battleArrayCopies[1][i].count;
                }
            }
        }

        return total;
    }

    /**
     * Paints only in state 0, in layer order: ground, scene, cursor flash, rising image, fight
     * popups, buffs, the special-attack intro, overlay, the status line outside fights, the banner
     * box and finally the fade-in frames.
     */
    @Override
    public final void draw() {
        switch (currentStateId) {
            case 0:
                game.tipsScene.drawGround(canvas);
                game.inventoryScene.drawScene(canvas);

                // expanding, fading ellipse around the cursor
                if (isFlashing) {
                    // The ellipse is flashSize wide and half as tall, centred on the cursor in
                    // screen space.
                    int h = (int) (flashSize / 2.0f);
                    canvas.f(0, 0, screenWidth, screenHeight);
                    canvas.a(-1);
                    canvas.a(flashAlpha);
                    canvas.c(cursorX - TileMap.getCameraX() - (flashSize >> 1), cursorY - TileMap.getCameraY() - (h >> 1), flashSize, h);
                    canvas.a(1.0f);

                    // Over 500 ms the ellipse grows toward flashMaxSize while fading. At 250 ms
                    // the ratio is 0.5, giving size 25 and alpha 0.6; just past 500 ms the size
                    // exceeds 50 and the flash ends.
                    float animRatio = (System.currentTimeMillis() - flashStartTime) / 500.0f;
                    flashSize = (int) (flashMaxSize * animRatio);
                    flashAlpha = 1.0f - animRatio * 0.8f;

                    if (flashSize > flashMaxSize) {
                        isFlashing = false;
                    }

                    // Alpha never goes below 0.2.
                    if (flashAlpha < 0.2f) {
                        flashAlpha = 0.2f;
                    }
                }

                // image rising and fading out over 1.5 seconds
                if (riseStartTime > 0L) {
                    // The ratio is capped at 1, so the image climbs riseDistance times the ratio
                    // while fading to nothing. With riseDistance 60, at 750 ms it is 30 px up at
                    // half opacity.
                    float animRatio = (System.currentTimeMillis() - riseStartTime) / 1500.0f;

                    if (animRatio > 1.0f) {
                        animRatio = 1.0f;
                    }

                    int w = GameImages.getInstance().upgradeWordImage.d();
                    int h = GameImages.getInstance().upgradeWordImage.e();

                    int x = effectX - TileMap.getCameraX() - (w >> 1);
                    int y = effectY - (int) (riseDistance * animRatio) - h - TileMap.getCameraY();

                    canvas.a(1.0f - animRatio);
                    canvas.a(GameImages.getInstance().upgradeWordImage, x, y);
                    canvas.a(1.0f);

                    // Only the full ratio ends it, 1.5 s after the start.
                    if (animRatio == 1.0f) {
                        riseStartTime = 0L;
                    }
                }

                // Damage and skill popups are drawn only during a fight.
                if (flagOne) {
                    BattleTextPopups.getInstance().drawAll(canvas);
                }

                game.tipsScene.drawBuffs(canvas);

                // When the intro finishes, the attack itself starts. The skill name pops, the
                // attacker jumps with action 15 to its tab offset, the animator restarts at the
                // attacker's screen position, and onAttackStarted stamps expireTime.
                if (animating) {
                    battleAnimator.draw(canvas);
                    battleAnimator.update();

                    if (battleAnimator.isFinished()) {
                        pauseAnimation();

                        int urId = getTabOffset(currentBattle.defenderId);
                        BattleTextPopups.getInstance().showSkillText(attackerFighter.bubbleText, activeTrack.name, true);
                        checkTime = System.currentTimeMillis();
                        attackerFighter.startJump(urId, 15);
                        battleAnimator.start(attackerFighter.getDrawX() - TileMap.getCameraX(), attackerFighter.getDrawY() - TileMap.getCameraY());
                        onAttackStarted();
                    }
                }

                game.tipsScene.drawOverlay(canvas);

                // statusText is drawn only outside fights.
                if (!flagOne) {
                    canvas.b(26);
                    canvas.a(statusText, statusTextX, 0, -1, -16776961, 17);
                }

                // framed banner box with its text
                if (boxVisible != 0) {
                    // On maps of tier 10 and above, the box sits at the top while auto mode is
                    // off.
                    if (isAdvancedTier(SceneManager.getCurrentMapId()) && !isAutoMode) {
                        barY = 0;
                    } else {
                        barY = boxTargetY;
                    }

                    canvas.a(boxAlpha);
                    ImageBank.drawTintedRect(canvas, game.animCache, 10, boxX, barY, boxWidth, boxHeight);
                    canvas.a(10592672);
                    canvas.a(boxAlpha);
                    canvas.d(boxX, barY, boxWidth - 1, boxHeight - 1);
                    canvas.a(1840128);
                    canvas.a(boxAlpha);
                    canvas.d(boxX + 1, barY + 1, boxWidth - 3, boxHeight - 3);
                    canvas.f(boxX, barY, boxWidth, boxHeight);

                    canvas.b(boxFontSize);
                    canvas.a(boxAlpha);
                    drawOutlinedText(banner, canvas, (int) bannerX, barY, 0xffffff, 20);
                    canvas.a(boxAlpha);
                    canvas.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                    canvas.a(1.0f);
                }

                // reset() sets 15, so frames 15 down to 0 are painted, 16 in all. introStep
                // becomes 1 after frame 1 is painted (introFrame is then 0) and 2 after frame 0.
                if (introFrame >= 0 && introFrame < 16) {
                    ImageBank.drawTintedRect(canvas, game.animCache, introFrame, 0, 0, screenWidth, screenHeight);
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

    /**
     * Command 397; it goes out before the wait opens.
     */
    public final void requestGoodsFiltered(byte activeFlag, byte dir, int defaultVal) {
        try {
            byte[] bytes = buildRoundInfo(activeFlag, dir, defaultVal);
            game.netClient.send(397, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type -1 hides the mission NPC; other types set and load its mission info. Only state 1 ends
     * the network wait and selects mission 1.
     */
    @Override
    public final void showTaskIcon(byte state, byte type, int x, int y, String name, String accept, String submit, byte lvl, byte m) {
        String iconLog = "任务图标 type161: " + (int) type;

        if (type == -1) {
            game.setMissionNpcVisible(false);
        } else {
            game.setMissionInfo(type, x, y, name, accept, submit, lvl, m, state);
            game.loadMissionImage();
        }

        switch (state) {
            case 1: {
                game.endNetworkWait();
                game.selectMission(1);
                break;
            }

            default:
                break;
        }
    }

  /**
   * Stores the result in battleState and adds the HP-max and power gains to playerData. Result 1
   * counts a win for the monster layer. During a fight, resultReceived lets the ending states
   * proceed; outside one, a showing pet training view gets message 2.
   */
  @Override
  public final void onFightResult(byte result, byte type, int hpGain, int powerGain, EquipSlot[] items, String message, int expGain, int moneyGain, byte grade) {
    if (playerData != null) {
      playerData.hpMax = playerData.hpMax + hpGain;
    }
    if (playerData != null) {
      playerData.power = playerData.power + powerGain;
    }
    CardView cs = GameScreen.instance.activity.currentPage;
    battleState.resultCode = result;
    battleState.type = type;
    battleState.drops = items;
    battleState.message = message;
    battleState.hpGain = hpGain;
    battleState.powerGain = powerGain;
    battleState.exp = expGain;
    battleState.moneyGain = moneyGain;
    battleState.grade = grade;
    if (result == 1) {
      MonsterFightLayer.winCount = MonsterFightLayer.winCount + 1;
    }
    if (flagOne) {
      resultReceived = true;
    } else if ((cs instanceof PetTrainView)) {
      PetTrainView pt = (PetTrainView) cs;
      Message msg = new Message();
      msg.what = 2;
      pt.postMessage(msg);
    }
  }

  /**
   * Result 0 uses the add-success string and any other value the delete-success string; a null or
   * empty name appends nothing.
   */
  @Override
  public final void onFriendChanged(byte result, byte command, int targetId, String name) {
    game.endNetworkWait();
    int s0;
    if (result == 0) {
      s0 = R.string.friend_add_succe;
    } else s0 = R.string.friend_del_succe;
    String substVal;
    if ((name == null) || (name.length() <= 0)) {
      substVal = "";
    } else substVal = name;
    String message = game.activity.getString(s0) + substVal;
    game.showToast(message);
  }

  /**
   * Copies the message into a chat board entry and hands it to the board. No network wait is ended
   * here.
   */
  @Override
  public final void onChatMessage(byte chatType, byte channel, long timestamp, int senderId, byte senderLevel, int senderResourceId, byte vipLevel, String senderName, String guildName, String rawText) {
    uilayout.chat.ChatMessage chatEntry = new uilayout.chat.ChatMessage();
    chatEntry.type = channel;
    chatEntry.chatType = chatType;
    chatEntry.guildName = guildName;
    chatEntry.senderId = senderId;
    chatEntry.senderResourceId = senderResourceId;
    chatEntry.sender = senderName;
    chatEntry.content = rawText;
    chatEntry.senderLevel = senderLevel;
    uilayout.chat.ChatBoardView view = uilayout.chat.ChatBoardView.getInstance();
    view.notifyMessage(chatEntry);
  }

  /**
   * Command 459; it goes out before the wait opens.
   */
  public final void setTabIndex(byte tabIndex, int gearResourceId) {
    try {
      byte[] payload = encodeGearRequest(tabIndex, gearResourceId);
      game.netClient.send(459, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the toolbar values. When the toolbar exists, intValue becomes the slot panel's unlock
   * count and slot 0 is set to intValue1. The monster layer refreshes in either case.
   */
  @Override
  public final void onToolbarUpdate(byte oper, int intValue, int intValue1) {
    this.operType = oper;
    this.battleSceneId = intValue1;
    this.operParam1 = intValue;
    if (GameScreen.instance.toolbar != null) {
      SlotPanel.unlockCount = intValue;
      GameScreen.instance.toolbar.selectSlot(0, intValue1);
      GameScreen.instance.toolbar.reload();
    }
    MonsterFightLayer layer = MonsterFightLayer.getInstance();
    layer.requestRefresh();
  }

  /**
   * Stores the conversion result on the screen and posts message 8; onDrillConvertInfo posts 7 for
   * the request details.
   */
  @Override
  public final void onDrillConvertResult(byte type, int compressCost, int resultId, String easeName) {
    PetDrillConvertScreen screen = PetDrillConvertScreen.getInstance();
    screen.setResultInfo(type, compressCost, resultId, easeName);
    PetDrillConvertScreen screen2 = PetDrillConvertScreen.getInstance();
    Message msg = new Message();
    msg.what = 8;
    screen2.postMessage(msg);
    game.endNetworkWait();
    String info = "operType226......" + type + "....." + compressCost + "...." + resultId + "...." + easeName;
  }

  /** A drill's result: the drill panel shows it by its code (message 3). */
  @Override
  public final void onDrillResult(byte code, String detail) {
    PetDrillPanel page = PetDrillPanel.getInstance();
    page.resultCode = code;
    page.resultDetail = detail;
    Message msg = new Message();
    msg.what = 3;
    page.postMessage(msg);
    game.endNetworkWait();
  }

  @Override
  public final void onDrillConvertInfo(byte type, int isUseItem, int compressCost, String easeName, int subType) {
    PetDrillConvertScreen screen = PetDrillConvertScreen.getInstance();
    screen.setRequestInfo(type, isUseItem, compressCost, easeName, subType);
    PetDrillConvertScreen screen2 = PetDrillConvertScreen.getInstance();
    Message msg = new Message();
    msg.what = 7;
    screen2.postMessage(msg);
    game.endNetworkWait();
  }

  /**
   * Replaces or appends one slot of group action, refilters that group and refreshes whichever
   * page shows it. battleArrays[action] must already exist.
   */
  @Override
  public final void onSlotUpdate(byte action, int position, EquipSlot info) {
    int oldSize = this.battleArrays[action].length;
    info.mp = position;
    int newPos = position;
    // A position at or past the end appends one entry at the end, not at that position. With 5
    // entries and position 8, the entry lands at index 5 while its mp stays 8.
    if (newPos >= oldSize) {
      EquipSlot[] newArr = new EquipSlot[oldSize + 1];
      System.arraycopy(this.battleArrays[action], 0, newArr, 0, oldSize);
      newArr[oldSize] = info;
      this.battleArrays[action] = newArr;
    } else this.battleArrays[action][position] = info;
    // Rebuilt so that readers of battleArrayCopies see the change.
    this.battleArrayCopies[action] = filterValidPlots(this.battleArrays[action]);
    CardView view = GameScreen.instance.activity.currentPage;
    if ((view instanceof PetBirthScreen)) {
      PetBirthScreen birthScreen = (PetBirthScreen) view;
      Message msg = new Message();
      msg.what = 6;
      birthScreen.postMessage(msg);
    } else if ((view instanceof uilayout.ExchangeScreen)) {
    } else if ((view instanceof ToolsPanel)) {
      ToolsPanel peninhouse = (ToolsPanel) view;
      peninhouse.sendRefresh(action);
    } else if ((view instanceof uilayout.PatInfoScreen)) {
      uilayout.PatInfoScreen patInfo = (uilayout.PatInfoScreen) view;
      patInfo.releaseTask();
    } else if ((view instanceof uilayout.pet.PetEquipForgeScreen)) {
      uilayout.pet.PetEquipForgeScreen smithy = (uilayout.pet.PetEquipForgeScreen) view;
      smithy.postMessage(new Message());
    } else if ((view instanceof PetConfigLayout)) {
      PetConfigLayout configLayout = (PetConfigLayout) view;
      configLayout.sendRefresh(configLayout.state);
    } else if ((view instanceof uilayout.pet.PetUpdateView)) {
      uilayout.pet.PetUpdateView updateView = (uilayout.pet.PetUpdateView) view;
      updateView.sendRefresh(updateView.state);
    }
    game.endNetworkWait();
  }

  /**
   * Non-negative types show the priced message, except while a tutorial is active; negative types
   * only toast the resource name.
   */
  @Override
  public final void onPurchaseNotice(byte type, int price, String resourceName) {
    game.endNetworkWait();
    if (type >= 0) {
      TutorialManager tutManager = TutorialManager.getInstance();
      boolean isActive = tutManager.isActive();
      if (isActive) return;
      game.showMessageAt(type, price, resourceName);
    } else game.showToast(resourceName);
  }

  /**
   * Command 349 with the buy type, quantity and source type, and 0 as the last field.
   */
  public final void sendTrade(byte buyType, int quantity, short sourceType, int price) {
    try {
      byte[] payload = encodeBuyRequest(buyType, quantity, sourceType, 0);
      game.netClient.send(349, payload);
      game.beginNetworkWait();
      return;
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Command 315. autoSend decides whether a wait opens after the send; errors are dropped.
   */
  public final void sendAwardAction(byte useRealGold, int petId, boolean autoSend) {
    try {
      byte[] payload = encodePetAction(useRealGold, petId);
      game.netClient.send(315, payload);
      if (autoSend) {
        game.beginNetworkWait();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Hands the goods page, with the VIP flag and page number, to the store view.
   */
  @Override
  public final void onMarketItems(byte isVip, int page, ProfileInfo[] items) {
    game.endNetworkWait();
    StoreBuyView storeBuyView = StoreBuyView.getInstance();
    String enhanceAdd = "marketItem120.........................." + items.length;
    storeBuyView.setGoods(items, isVip, page);
  }

  /**
   * Type 0 toasts, 1 goes to the card upgrade page and 2 to the foster screen; other types only
   * end the wait.
   */
  @Override
  public final void onResultMessage(byte type, String message) {
    game.endNetworkWait();
    if (type == 0) {
      game.showToast(message);
    } else if (type == 1) {
      uilayout.card.CardUpgradePage cardInfo = uilayout.card.CardUpgradePage.getInstance();
      cardInfo.setResultInfo(message);
    } else if (type == 2) {
      PetFosterScreen screen = PetFosterScreen.getInstance();
      screen.showMessage(message);
    }
  }

  /**
   * Negative progress is ignored. Type 1 becomes bar 2, type 2 becomes bar 0, and other types are
   * dropped. For example, type 1 with progress 40 calls setPetValue(2, 40, timeoutSec).
   */
  @Override
  public final void onCatchProgress(byte type, String resourceName, int progress, short timeoutSec) {
    if (progress < 0) return;
    switch (type) {
      case 1:
        type = 2;
        break;
      case 2:
        type = 0;
        break;
      default:
        type = -1;
        break;
    }
    if (type == -1) {
    } else {
      PetCatchScene scene = PetCatchScene.getInstance();
      scene.setPetValue(type, progress, timeoutSec);
    }
  }

  /**
   * Builds three lines from string templates (level, percent, and time in whole minutes, so 150000
   * ms gives 2) and toasts them joined.
   */
  @Override
  public final void onBlessInfo(byte level, String percent, long time) {
    game.endNetworkWait();
    String format1 = MathUtil.replacePlaceholder(game.activity.getString(R.string.bless_info_lev), level + "");
    String format2 = MathUtil.replacePlaceholder(game.activity.getString(R.string.bless_info_percent), percent);
    String format3 = MathUtil.replacePlaceholder(game.activity.getString(R.string.bless_info_time), (time / 60000) + "");
    game.showToast(TextFlag.D(format1, 0) + TextFlag.D(format2, 1) + TextFlag.D(format3, 2));
  }

  /**
   * Fills the hero hall page and shows it.
   */
  @Override
  public final void onAwardInfo(byte itemNum, String owner, String name, String job, short score, int awardedCount, int maxAwardCount, int rank) {
    game.endNetworkWait();
    HeroHallPage view = HeroHallPage.getInstance();
    view.setHeroInfo(itemNum, owner, name, job, score, awardedCount, maxAwardCount, rank);
    GameScreen.instance.activity.showPage(view);
  }

  @Override
  public final void onPetOperationResult(byte result, String petName, EquipSlot[] items) {
    game.endNetworkWait();
    // defaultFlag picks the panel that gets the result. performAction sets it to 1 for case 14
    // and to 2 for cases 15 to 19.
    if (uilayout.pet.PetInfoView.defaultFlag == 2) {
      uilayout.pet.PetStrengthenPanel dt = uilayout.pet.PetStrengthenPanel.getInstance();
      dt.dialogTitle = petName;
      if (result == 1) {
        dt.showSuccessDialog();
      } else {
        dt.showFailDialog();
      }
    } else if (uilayout.pet.PetInfoView.defaultFlag == 1) {
      uilayout.pet.PetAdvancedUi advancedUi = uilayout.pet.PetAdvancedUi.getInstance();
      advancedUi.petName = petName;
      Message msg = new Message();
      msg.what = 4;
      advancedUi.postMessage(msg);
    } else if (uilayout.pet.PetInfoView.defaultFlag == 0) {
      PetBirthScreen birthScreen = PetBirthScreen.getInstance();
    }
  }

  /**
   * Ends the interaction of the NPC with uid npcId if it is on screen. Type 0 shows the reward
   * page. Type 1 lists name*count lines, such as Herb*3, in a confirm table with number and limit.
   * Other types show nothing.
   */
  @Override
  public final void onNpcReward(byte type, String messageArg, EquipSlot[] items, int number, int limit, int npcId) {
    game.endNetworkWait();
    Actor npc = SceneManager.findElementByUid(npcId);
    if (npc != null) {
      npc.endInteraction();
    }
    switch (type) {
      case 0:
        FightResultUi fightResult = FightResultUi.getInstance();
        GameScreen.instance.activity.showPage(fightResult);
        fightResult.showResult(items, messageArg);
        break;
      case 1:
        int size = items.length;
        String s0[] = new String[items.length];
        for (int i = 0; i < size; i++) s0[i] = items[i].name + "*" + (int) items[i].count;
        String title = GameScreen.instance.activity.getString(R.string.second_confirm_title);
        TipsDialog.showItemsTable(s0, messageArg, number, limit, title);
        break;
    }
  }

  /**
   * Toasts petName, copies the combat power values into playerData and refreshes the role page
   * when it is current. No network wait is ended.
   */
  @Override
  public final void onCombatPowerUpdate(byte type, short baseCp, short emptyCp, short petCp, short petCount, short petWarCount, String petName) {
    GameScreen.instance.showToast(petName);
    PlayerDetail playerDetail = playerData;
    playerDetail.baseCp = baseCp;
    playerDetail.emptyCp = emptyCp;
    playerDetail.petCp = petCp;
    playerDetail.petCount = petCount;
    playerDetail.petWarCount = petWarCount;
    CardView view = GameScreen.instance.activity.currentPage;
    if ((view instanceof PetPage)) {
      PetPage petInfoView = PetPage.obtain(playerData, PetPage.viewMode);
      petInfoView.refreshAndShowStats();
      return;
    }
  }

  @Override
  public final void onMailList(byte type, final GroupInfo[] items) {
    game.endNetworkWait();
    CardView cardSelect = GameScreen.instance.activity.currentPage;
    uilayout.mail.MailInboxScreen mailBox = uilayout.mail.MailInboxScreen.getInstance();
    // Type 0 replaces the mail list. Any other type updates the mails shown.
    if (type == 0) {
      mailBox.setMails(items);
    } else mailBox.postMails(items);
    // A detail screen waiting on a send takes items[0] as its mail, so the reply must then hold at
    // least one mail. sendEnabled is cleared so this happens once.
    if ((cardSelect instanceof uilayout.mail.MailDetailScreen)) {
      if (uilayout.mail.MailDetailScreen.sendEnabled) {
        uilayout.mail.MailDetailScreen.sendEnabled = false;
        uilayout.mail.MailDetailScreen detailView = (uilayout.mail.MailDetailScreen) cardSelect;
        detailView.mail = items[0];
        Message msg = new Message();
        msg.what = 0;
        detailView.postMessage(msg);
      }
    }
  }

  @Override
  public final void onGuildList(byte groupId, GuildInfo[] record) {
    game.endNetworkWait();
    CardView view = GameScreen.instance.activity.currentPage;
    // The list is dropped when the friends screen is not current.
    if ((view instanceof FriendsScreen)) {
      FriendsScreen guildList = (FriendsScreen) view;
      guildList.setFriends(groupId, record);
    }
  }

  /**
   * Type 1 shows the choices; any other type clears the encouragement.
   */
  @Override
  public final void onEncouragements(byte type, EquipSlot[] encouragements) {
    game.endNetworkWait();
    if (type == 1) {
      uilayout.encouragement.EncouragementChoiceUi encouragementChoice = uilayout.encouragement.EncouragementChoiceUi.getInstance();
      encouragementChoice.showChoices(encouragements);
    } else game.clearEncouragement();
  }

  /**
   * Queues an animation type for release. Negative types, types still on screen, the fixed types
   * 0, 1, 128 and 130, the layout-height type, the current pet's model type and duplicates are
   * never queued.
   */
  public final void releaseAnim(int actorParam) {
    if (actorParam < 0 || SceneManager.findElementOfType(actorParam) != null) return;
    boolean isSpecial = false;
    if ((actorParam == 0) || (actorParam == 1) || (actorParam == 130) || (actorParam == 128) || (actorParam == GameScreen.getLayoutHeight())) {
      isSpecial = true;
    } else {
      PetData selectedPet = getCurrentPet();
      if (selectedPet != null) {
        int modelResId = selectedPet.modelResId;
        // ids from 20001 on map to 67 and up, lower ids are shifted by 7
        modelResId = (modelResId >= 20001) ? modelResId - 20001 + 67 : modelResId - 0 + 7;
        // A pet model 20003 gives 69, and 15 gives 22.
        if (modelResId == actorParam) {
          isSpecial = true;
        }
      }
    }
    if ((!isSpecial) && (!pendingAnimIds.contains(actorParam))) {
      pendingAnimIds.add(Integer.valueOf(actorParam));
    }
  }

  /**
   * Command 357 with page and channel; it goes out before the wait opens.
   */
  public final void requestPatInfo(int page, byte channel) {
    try {
      byte[] payload = encodeChannelPage(page, channel);
      game.netClient.send(357, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Command 429 with pet id, type and pet type; sendPetAction encodes the same fields under 990.
   */
  public final void requestFoster(int petId, byte type, byte petType) {
    try {
      byte[] data = encodePetType(petId, type, petType);
      game.netClient.send(429, data);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A drill of the pet's attribute, easy (0) or hard (1). Its body has the foster request's form,
   * so it goes under an id of its own: the server could not tell the two apart.
   */
  public final void sendPetAction(int petId, byte attr, byte mode) {
    try {
      byte[] data = encodePetType(petId, attr, mode);
      game.netClient.send(990, data);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Command 359; favor goes in as the final short.
   */
  public final void requestTransfer(int gear, byte part, byte cell, int count, short favor) {
    short petXp = favor;
    try {
      byte[] payload = encodeGearUpgrade(gear, part, cell, count, petXp);
      game.netClient.send(359, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Switches the activity to mode 1 with p2, records the scene id, sets the hero to action 3 and
   * centres the camera on it. The hero element must exist.
   */
  public final void enterScene(int sceneId, int p2) {
    GameScreen.instance.activity.switchMode(1, 0, p2);
    this.currentSceneId = sceneId;
    Actor heroElement = SceneManager.heroElement;
    heroElement.setActionId(3, false);
    TileMap.setFocus(SceneManager.heroElement, true);
  }

  public final void sendCardAction(int petId, int mainTab, byte subTab) {
    try {
      byte[] payload = encodePetTab(petId, mainTab, subTab);
      game.netClient.send(468, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public final void sendStrengthen(int gardenOp, int petId, byte action, byte resultType) {
    try {
      String resultTypetext = "protection..................." + resultType;
      byte[] payload = encodeGardenOperation(gardenOp, petId, action, resultType);
      game.netClient.send(404, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public final void sendFightRequest(int confirmType, int type, byte action, int gear) {
    byte[] payload;
    try {
      payload = encodeConfirm(confirmType, type, action, gear);
      game.netClient.send(915, payload);
      game.beginNetworkWait();
      return;
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * pageSize is cast to short before encoding, under command 423.
   */
  public final void sendFeed(int page, int listType, int pageSize) {
    short petCp = (short) pageSize;
    try {
      byte[] enhanceAdd = encodeListRequest(page, listType, petCp);
      game.netClient.send(423, enhanceAdd);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onMonsterFight(int exp, int killCount, int toolCount, byte fightState, String timeUsed, byte tab, String monsterName, String toolsText, int addCount) {
    game.endNetworkWait();
    MonsterFightLayer layer = MonsterFightLayer.getInstance();
    layer.expGained = exp;
    layer.killCount = killCount;
    layer.toolCount = toolCount;
    layer.fightState = fightState;
    layer.timeUsed = timeUsed;
    layer.extraInfo = monsterName;
    layer.toolsText = toolsText;
    if (tab == 0) {
      Message msg = new Message();
      msg.what = 1;
      layer.postMessage(msg);
    } else if (tab == 1) {
      ContinuousFightScreen cf = ContinuousFightScreen.getInstance();
      if (!MonsterFightLayer.catchPending) {
        cf.monsterName = monsterName;
        cf.exp = exp;
        cf.fightCount = fightState;
        cf.fightTime = timeUsed;
        cf.addCount = addCount;
        GameScreen.instance.activity.showPage(cf);
        SlotPanel.firstTouch = false;
        cf.refresh();
      } else {
        cf.monsterName = monsterName;
        cf.exp = exp;
        cf.fightCount = fightState;
        cf.fightTime = timeUsed;
        cf.addCount = addCount;
        cf.refresh();
        MonsterFightLayer.catchPending = false;
        GameScreen.instance.showMessageRes(R.string.hangup_prompt);
      }
    } else if (tab == 2) {
      Message msg = new Message();
      msg.what = 3;
      layer.postMessage(msg);
    }
  }

  /**
   * Command 604; the wait opens first.
   */
  public final void sendCardOperation(int petId, int page, int pageSize, int sceneId) {
    try {
      game.beginNetworkWait();
      byte[] data = encodePageRequest(petId, page, pageSize, sceneId);
      game.netClient.send(604, data);
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Command 343 with 0, tabType as a byte, petType, 0, level as a short, 0 and value, in that
   * order.
   */
  public final void sendSellRequest(int petId, int tabType, int petType, int actionType, int level, int resultId, int value) {
    byte confirmType = (byte) tabType;
    short equipLevel = (short) level;
    try {
      byte[] payload = encodeEquipRequest((byte) 0, confirmType, petType, 0, equipLevel, (byte) 0, value);
      game.netClient.send(343, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills the training view's reward figures and posts message 3.
   */
  @Override
  public final void onFightReward(int exp, int money, int honor, int petExp, int score, int rank, short level, EquipSlot[] drops) {
    PetTrainView trainView = PetTrainView.getInstance();
    trainView.exp = exp;
    trainView.money = money;
    trainView.honor = honor;
    trainView.petExp = petExp;
    trainView.score = score;
    trainView.curRanking = rank;
    trainView.drops = drops;
    trainView.level = level;
    Message message = new Message();
    message.what = 3;
    trainView.postMessage(message);
    game.endNetworkWait();
  }

  /**
   * Command 214 with start, target and arrival time. It is sent only while enabled and opens no
   * network wait.
   */
  public final void scheduleMove(int fromX, int toX, long arriveMs) {
    if (!BattleScene.enabled) return;
    try {
      byte[] data = encodeStatus(fromX, toX, arriveMs);
      game.netClient.send(214, data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Records the actor's effectValue unless it is already in tappedActorUids. A null actor, or a
   * value already present, clears the whole list. So with [4, 9], adding 9 empties it, and adding 5
   * gives [4, 9, 5].
   */
  public final void showActorMenu(int id, int type, Actor actor) {
    this.friendIndex = id;
    this.guildIndex = type;
    int isAdded = 0;
    if (actor != null) {
      int isFound = 0;
      int lastId = actor.effectValue;
      int size = tappedActorUids.size();
      for(int i = 0; i < size; i = i + 1) {
        int element = ((Integer) tappedActorUids.get(i)).intValue();
        if (element == lastId) {
          isFound = 1;
        }
      }
      if (isFound == 0) {
        tappedActorUids.add(Integer.valueOf(lastId));
        isAdded = 1;
      }
    }
    if (isAdded == 0) {
      tappedActorUids.clear();
    }
  }

  /**
   * Fills the bless panel and shows it.
   */
  @Override
  public final void onBlessPanel(int blessType, int blessValue, short remain, byte status) {
    game.endNetworkWait();
    BlessPanel blessPanel = BlessPanel.getInstance();
    blessPanel.setBlessInfo(blessType, blessValue, remain, status);
    GameScreen.instance.activity.showPage(blessPanel);
  }

  /**
   * Stores vip level, needed exp, level and exp at indexes 0 to 3, leaving index 4 as it was, and
   * pushes all five to the mail panel if it exists.
   */
  @Override
  public final void onStatsUpdate(int vipLevel, int exp, short upExp, int lvl) {
    fightStats[0] = vipLevel;
    fightStats[1] = upExp;
    fightStats[2] = lvl;
    fightStats[3] = exp;
    if (GameScreen.instance.mailPanel != null) {
      GameScreen.instance.mailPanel.setTabValues(fightStats);
    }
  }

  /**
   * Passes the daily box counts, events and buy info to the daily box view.
   */
  @Override
  public final void onDailyBox(int currentUse, int dailyLimit, EventInfo[] events, Cooldown[] buyInfo) {
    game.endNetworkWait();
    DailyBoxView dailyBoxView = DailyBoxView.getInstance();
    dailyBoxView.setData(currentUse, dailyLimit, events, buyInfo);
  }

  /**
   * Runs a wheel action on an actor. modelId is the kind of the actor's linked record, or -1
   * without one. For the invite, message and enter actions, kind 0 uses encodeGuildInvite,
   * encodeGuildMessage and scene 16, and kind 1 uses encodeTeamInvite, encodeTeamMessage and scene
   * 10.
   */
  public final void performAction(int type, Actor actor) {
    int modelId = -1;
    if ((actor != null) && (actor.linkedNpc != null)) {
      modelId = actor.linkedNpc.kind;
    }
    switch (type) {
      case 21:
        if (modelId == 0) {
          try {
            byte[] data = encodeGuildInvite(this.chatText);
            game.netClient.send(559, data);
            game.beginNetworkWait();
            // The break inside the try leaves the switch, so a kind-0 invite never reaches the
            // kind-1 branch.
            break;
          } catch (Exception e21) {
            break;
          }
        }
        if (modelId == 1) {
          try {
            byte[] data = encodeTeamInvite(this.chatText);
            game.netClient.send(511, data);
            game.beginNetworkWait();
          } catch (Exception e21) {
          }
        }
        break;
      case 24:
        try {
          byte[] payload = encodeTeamApply(this.chatText);
          game.netClient.send(503, payload);
          game.beginNetworkWait();
        } catch (Exception e24) {
        }
        // The sound plays even when the request could not be sent.
        game.playEffect(11);
        break;
      case 25:
        try {
          byte[] payload = encodeGuildApply(this.chatText);
          game.netClient.send(555, payload);
          game.beginNetworkWait();
        } catch (Exception e25) {
        }
        game.playEffect(11);
        break;
      case 26:
        try {
          byte[] payload = encodeGuildQuery(this.chatText);
          game.netClient.send(551, payload);
          game.beginNetworkWait();
        } catch (Exception e26) {
        }
        break;
      case 13:
        PetBirthScreen petBirth = PetBirthScreen.getInstance();
        GameScreen.instance.activity.showPage(petBirth);
        break;
      case 14:
        uilayout.pet.PetInfoView.defaultFlag = 1;
        uilayout.pet.PetAdvancedUi petAdvancedUi = uilayout.pet.PetAdvancedUi.getInstance();
        petAdvancedUi.loadPets();
        uilayout.pet.PetAdvancedUi petAdvancedUi2 = uilayout.pet.PetAdvancedUi.getInstance();
        Message msg = new Message();
        msg.what = 0;
        petAdvancedUi2.postMessage(msg);
        GameScreen.instance.activity.showPage(uilayout.pet.PetAdvancedUi.getInstance());
        break;
      // Cases 15 to 19 open the strengthen panel with strengthenType 3 to 7 (the action minus 12)
      // and defaultFlag 2, so later pet results are routed there.
      case 15:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 3;
        uilayout.pet.PetStrengthenPanel dt1 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt1.loadPets();
        uilayout.pet.PetStrengthenPanel dt2 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt2.requestReload();
        uilayout.pet.PetStrengthenPanel dt3 = uilayout.pet.PetStrengthenPanel.getInstance();
        GameScreen.instance.activity.showPage(dt3);
        break;
      case 16:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 4;
        uilayout.pet.PetStrengthenPanel dt4 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt4.loadPets();
        uilayout.pet.PetStrengthenPanel dt5 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt5.requestReload();
        uilayout.pet.PetStrengthenPanel dt6 = uilayout.pet.PetStrengthenPanel.getInstance();
        GameScreen.instance.activity.showPage(dt6);
        break;
      case 17:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 5;
        uilayout.pet.PetStrengthenPanel dt7 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt7.loadPets();
        uilayout.pet.PetStrengthenPanel dt8 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt8.requestReload();
        uilayout.pet.PetStrengthenPanel dt9 = uilayout.pet.PetStrengthenPanel.getInstance();
        GameScreen.instance.activity.showPage(dt9);
        break;
      case 18:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 6;
        uilayout.pet.PetStrengthenPanel dt10 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt10.loadPets();
        uilayout.pet.PetStrengthenPanel dt11 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt11.requestReload();
        uilayout.pet.PetStrengthenPanel dt12 = uilayout.pet.PetStrengthenPanel.getInstance();
        GameScreen.instance.activity.showPage(dt12);
        break;
      case 19:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 7;
        uilayout.pet.PetStrengthenPanel dt13 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt13.loadPets();
        uilayout.pet.PetStrengthenPanel dt14 = uilayout.pet.PetStrengthenPanel.getInstance();
        dt14.requestReload();
        uilayout.pet.PetStrengthenPanel dt15 = uilayout.pet.PetStrengthenPanel.getInstance();
        GameScreen.instance.activity.showPage(dt15);
        break;
      // Enters scene 8 with 1 as the activity mode parameter.
      case 20:
        this.enterScene(8, 1);
        break;
      case 29:
        int resourceId;
        if (modelId == 0) {
          // A kind-0 message carries the player's id (mpMax); a kind-1 message carries lastMenuId.
          resourceId = playerData.mpMax;
          try {
            byte[] payload = encodeGuildMessage(resourceId, this.chatText);
            game.netClient.send(557, payload);
            game.beginNetworkWait();
            break;
          } catch(Exception e29) {
            break;
          }
        }
        if (modelId == 1) {
          try {
            byte[] payload = encodeTeamMessage(lastMenuId, this.chatText);
            game.netClient.send(507, payload);
            game.beginNetworkWait();
          } catch(Exception e30) {
          }
        }
        break;
      case 22:
      case 23:
        // Action 23 passes 3 and action 22 passes 2 as the activity mode parameter.
        if (type == 23) {
          resourceId = 3;
        } else resourceId = 2;
        if (modelId == 0) {
          this.enterScene(16, resourceId);
        } else if (modelId == 1) {
          this.enterScene(10, resourceId);
        }
        break;
      case 27:
        // The wheel's item to found a family (the family list only joins one).
        showCreateFamilyDialog();
        break;
      case 41:
        BattleScene bs = this;
        OnFinishCallback callback = new OnFinishCallback(bs);
        // Asks for confirmation first; OnFinishCallback holds this scene.
        GameScreen.instance.activity.showConfirmDialog(callback, R.string.second_confirm_remove_garden_item);
        break;
      case 0x2B:
        // This case reads chatText and game from GameScreen.worldScene, not from this.
        BattleScene scene = GameScreen.worldScene;
        try {
          byte[] payload = encodeGardenRequest(scene.chatText);
          scene.game.netClient.send(932, payload);
          scene.game.beginNetworkWait();
        } catch(Exception e43) {
        }
        break;
    }
  }

    /**
     * Replaces pet n (cardSlots must exist and hold index n) and refreshes whichever pet page is
     * current. The info page reselects, the birth screen drops its extra names, and the others get
     * message 1 or a refresh. The wait ends last.
     */
    @Override
    public final void onPetChanged(final int n, final PetData object) {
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

    /**
     * 0 and 4 open the garden view, as variants 0 and 1. 3 opens the cave upgrade dialog and fills
     * its five lines from a BattleStats payload; a null payload leaves them unset.
     */
    public final void postEvent(final int what, final Object data) {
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
                // While a tutorial is active the back button gets no listener, and since the
                // dialog is not cancelable, only the upgrade button has a listener.
                if (!TutorialManager.getInstance().isActive()) {
                    imageButton2.setOnClickListener(new DismissDialogListener(this, confirmDialog));
                }
                final int[] array = { R.id.cave_upgrade_info_1, R.id.cave_upgrade_info_2, R.id.cave_upgrade_info_3, R.id.cave_upgrade_info_4, R.id.cave_upgrade_info_5 };
                final String[] array2 = new String[array.length];
                if (data != null) {
                    final BattleStats battleStats = (BattleStats) data;
                    array2[0] = "" + battleStats.x;
                    array2[1] = "" + battleStats.y;
                    array2[2] = "" + battleStats.width;
                    // color holds milliseconds: 5400000 gives 5400 seconds, shown as 1 hour and 30
                    // minutes.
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

    /**
     * Command 407 with cmd and the text.
     */
    public final void sendPetRename(final int cmd, final String text) {
        try {
            final byte[] encodeCommand = this.encodeCommand(cmd, text);
            this.game.netClient.send(407, encodeCommand);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parks a fail message for uid pendingAction; update() shows it in the fail view once no fight
     * is active.
     */
    @Override
    public final void setPendingMessage(final int pendingAction, final String lastMessage, final int maxRetry) {
        this.isConnected = true;
        this.pendingAction = pendingAction;
        this.lastMessage = lastMessage;
        this.maxRetry = maxRetry;
    }

    /**
     * Command 902 with 0, body, roomId and mapId cast to byte, so map ids above 127 wrap (200
     * becomes -56).
     */
    public final void requestFight(final int opType, final String body, final int roomId, final int mapId) {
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

    /**
     * Command 363; it goes out before the wait opens.
     */
    public final void sendNewMail(final int equipPets, final String bag, final String res, final int belongHeroId, final byte[] dungeonId, final int[] org, final short[] petLevel) {
        try {
            final byte[] encodeTeamInfo = this.encodeTeamInfo(equipPets, bag, res, belongHeroId, dungeonId, org, petLevel);
            this.game.netClient.send(363, encodeTeamInfo);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Command 383 for the gold shop; buyStoreItem sends the same body as 989.
     */
    public final void buyItem(final int dungeonItemId, final short foods) {
        try {
            final byte[] encodeSkill = this.encodeSkill(dungeonItemId, foods);
            this.game.netClient.send(383, encodeSkill);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Buys count of the NPC store's good at index; buyItem buys from the gold shop. */
    public final void buyStoreItem(final int index, final short count) {
        try {
            final byte[] data = encodeSkill(index, count);
            this.game.netClient.send(989, data);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Command 341 with the scroll index, scroll id and pet index.
     */
    public final void sendSell(final int scrollIdx, final short scrollId, final int petIdx) {
        try {
            final byte[] encodeItemUse = this.encodeItemUse(scrollIdx, scrollId, petIdx);
            this.game.netClient.send(341, encodeItemUse);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Command 412 without a network wait.
     */
    public final void sendCardConfig(final int partnerId, final int[] array, final byte b) {
        try {
            final byte[] encodeFormation = this.encodeFormation(partnerId, array, b);
            this.game.netClient.send(412, encodeFormation);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A current ranking page gets the row and message 1 with the entries. Otherwise the ranking
     * panel takes the value as its sort mode and gets the same message.
     */
    @Override
    public final void handleIntAndI(final int n, final IndexRecord[] array) {
        this.game.endNetworkWait();
        final CardView currentPage = GameScreen.instance.activity.currentPage;
        if (currentPage instanceof RankingPage) {
            ((RankingPage) currentPage).selectedRow = n;
            final Message message = new Message();
            message.what = 1;
            message.obj = array;
            ((RankingPage) currentPage).postMessage(message);
        }
        else {
            final RankingPanel rankingPanel = RankingPanel.getInstance();
            rankingPanel.sortMode = n;
            final Message message2 = new Message();
            message2.what = 1;
            message2.obj = array;
            rankingPanel.postMessage(message2);
        }
    }

    /**
     * Passes the skill lists to the config page of the current pet; no wait is ended.
     */
    @Override
    public final void handleIntAndThreeJ(final int n, final MonsterInfo[] array, final MonsterInfo[] array2, final MonsterInfo[] array3) {
        PetConfigLayout.obtain(PetConfigLayout.currentPetIndex).updateSkills(n, array, array2, array3);
    }

    /**
     * Families reach the family page only while it is current.
     */
    @Override
    public final void handleIntAndL(final int n, final FamilyData[] families) {
        this.game.endNetworkWait();
        final CardView currentPage = GameScreen.instance.activity.currentPage;
        if (currentPage instanceof FamilyPage) {
            ((FamilyPage) currentPage).setFamilies(families, n);
        }
    }

    /**
     * Updates the pet select dialog with message 1 while it is showing, otherwise opens it.
     */
    @Override
    public final void handleIntAndStrings(final int petCount, final String[] petNames) {
        this.game.endNetworkWait();
        final PetSelectDialog petSelectDialog = PetSelectDialog.getInstance();
        petSelectDialog.setPetNames(petCount, petNames);
        if (petSelectDialog.isShowing) {
            final Message message = new Message();
            message.what = 1;
            petSelectDialog.postMessage(message);
        }
        else {
            this.game.activity.showPage(petSelectDialog);
        }
    }

    /**
     * Per-frame step. While scene elements exist it applies whatever handlers parked: portals,
     * NPCs, drops, players and pending tips. It then enters a started fight, shows pending fail
     * views, handles taps on tracked actors, ends a pending fight, ticks the tutorial and views,
     * runs the fight state machine during a fight and animates the banner.
     */
    @Override
    public final void update(final long delta) {
        SceneManager.updateScene(delta);
        if (SceneManager.elementStackSize > 0) {
            // Portals, map NPCs and drops are placed only outside a fight; until then they stay
            // parked.
            if (!flagOne) {
                // place the portals of the current map, with a sign beside those near a map edge
                if (this.effects != null && SceneManager.heroElement != null) {
                    final int length = this.effects.length;
                    for (int i = 0; i < length; ++i) {
                        if (this.effects[i] != null) {
                            final int id = this.effects[i].id;
                            final int count = this.effects[i].count;
                            // Each portal is element type 2 at the portal's x and y 300, with its
                            // target id written into the state bytes.
                            final Actor addElement = SceneManager.addElement(2, 0, count, 300, false, 0);
                            addElement.writeIntToState(0, 4, id);
                            addElement.markDirty(true);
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
                            // A portal within 100 px of either map edge also gets a sign, except
                            // when its target is map index 6. On a 1000 px map, x 950 gets one and
                            // x 500 does not.
                            if (count > 100 && count < TileMap.getMapWidth() - 100) {
                                b = false;
                            }
                            final int indexOfSeedName = indexOfSeedName(this.effects[i].name);
                            if (b && indexOfSeedName != 6) {
                                final int expire = this.effects[i].expire;
                                int n2;
                                // Sign frame: an expiring portal uses (expire - 1) * 2 + 14,
                                // otherwise twice the target map's index. A portal in the left
                                // half adds 1 and puts the sign 50 px right of it, otherwise 50 px
                                // left. A cave portal (index 2) at x 60 on a 1000 px map gives
                                // frame 5 at x 110.
                                if (expire > 0) {
                                    n2 = (expire - 1) * 2 + 14;
                                }
                                else {
                                    n2 = indexOfSeedName * 2;
                                }
                                int n5 = 50;
                                int n4;
                                if (count < (TileMap.getMapWidth() >> 1)) {
                                    n2++;
                                    n4 = count + 50;
                                }
                                else {
                                    n4 = count - 50;
                                }
                                // On map 6 the sign sits 20 px above the hero's y instead of 50.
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
                    // Dropped after placing, so each list is placed only once.
                    this.effects = null;
                }
                this.clearNpcs();
                this.clearDrops();
            }
            // NPC additions apply even during a fight, unlike the map lists above.
            this.addPendingNpcs();
            // The monster layer shows only if this scene is still the current one.
            if (this.showMonsterLayer && !flagOne) {
                this.showMonsterLayer = false;
                if (this.game.currentScene == this) {
                    final MonsterFightLayer monsterLayer = MonsterFightLayer.getInstance();
                    monsterLayer.requestShow();
                    final Message message = new Message();
                    message.what = 0;
                    monsterLayer.postMessage(message);
                }
            }
            // A map change resets the scene here and arms the debug dump for the next reset().
            if (this.isDirtyUi) {
                this.isDirtyUi = false;
                debugMode = true;
                this.resetScene();
            }
            // Drains the joined, moved, left, changed and removed queues filled by
            // handlePlayersMissions and ackHandleMailListData.
            this.flushPendingUpdates();
            // The summon uses the avatar id saved before the profile changed.
            if (this.hasUpdated) {
                this.hasUpdated = false;
                if (SceneManager.heroElement != null) {
                    SceneManager.heroElement.summonPartner(this.previousAvatarId);
                    this.previousAvatarId = -1;
                }
            }
            // A motto change respawns the hero with the new avatar, but only once the inventory
            // scene exists.
            if (this.isLocked) {
                this.isLocked = false;
                if (GameScreen.instance.inventoryScene != null) {
                    SceneManager.spawnHero(playerData.avatarId);
                }
            }
            this.releaseAnimations();
            this.processPendingSeeds();
            // The map-entry wait opened in reset() ends once the map data has arrived.
            if (loadingBusy && autoBattle) {
                autoBattle = false;
                this.game.endNetworkWait();
            }
            if (lastEffectId >= 0) {
                switch (lastRoundId) {
                    case 1: {
                        final Actor findElementByUid = SceneManager.findElementByUid(lastEffectId);
                        if (findElementByUid != null) {
                            lastEffectId = -1;
                            findElementByUid.releaseToWorld();
                        }
                        break;
                    }
                    // Kind 2 points a tip at the monster view for lastEffectId. The first frame on
                    // which the view shows stamps checkTime, and the tip appears on the first
                    // frame at least 1 s later. Then checkTime and lastEffectId are cleared.
                    case 2: {
                        if (this.checkTime > 0L && System.currentTimeMillis() - this.checkTime < 1000L) {
                            break;
                        }
                        final MonsterFightLayer monsterLayer = MonsterFightLayer.getInstance();
                        final int findMonsterIndex = MonsterFightLayer.findMonsterIndex(lastEffectId);
                        if (findMonsterIndex >= 0) {
                            final View monsterView = monsterLayer.getMonsterView(findMonsterIndex);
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
            // With the left bar open the tip points at button 13; otherwise the bar marks the
            // handbook pending and lays itself out again.
            if (this.showHandbookTip && !flagOne && GameScreen.instance.activity.currentPage == null) {
                if (GameScreen.instance.leftBar.isOpen()) {
                    final MoveSprite displayEntry = GameScreen.instance.leftBar.findButton(13);
                    final String string3 = GameScreen.instance.activity.getString(R.string.active_new_handbook);
                    MissionTipsView.getInstance().showText(displayEntry, string3);
                }
                else {
                    GameScreen.instance.leftBar.handbookPending = true;
                    GameScreen.instance.leftBar.refreshLayout();
                }
                this.showHandbookTip = false;
            }
        }
        // Fight entry, with scene id = battle scene type + 10, so type 3 enters scene 13. The
        // current map is saved for the return; fight flags and slot memories reset, the animator
        // stops and the catch scene resets before the scene switch.
        if (this.fightSceneType != -1) {
            final int fightSceneType = this.fightSceneType + 10;
            this.fightSceneType = -1;
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("to fight sceneID: ");
            sb3.append(this.getSceneName(fightSceneType));
            final String string4 = sb3.toString();
            final int currentMapId2 = SceneManager.getCurrentMapId();
            if (!sceneSaved) {
                this.savedSceneId = currentMapId2;
            }
            MonsterFightLayer.getInstance().requestHide();
            flagOne = true;
            this.resultReceived = false;
            // roundIndex -1 makes the first nextRound play round 0.
            this.roundIndex = -1;
            this.currentBattle = null;
            // reset() moves -3 to -2 once the fighters are laid out.
            actionType = -3;
            currentAttackerIndex = -1;
            currentDefenderIndex = -1;
            this.resetSlots();
            this.resetStates();
            this.isSpecialAttack = false;
            this.pauseAnimation();
            this.enterScene(fightSceneType);
            final long currentTimeMillis = System.currentTimeMillis();
            this.lastAttackTime = GameScreen.randomRange(this.cooldownRange[0], this.cooldownRange[1]) + currentTimeMillis;
            this.lastDefendTime = currentTimeMillis + GameScreen.randomRange(this.cooldownRange[0], this.cooldownRange[1]);
            PetCatchScene.getInstance().resetState();
        }
        // A parked fail message is shown only if its uid is an element on screen and is the local
        // player's id.
        if (!flagOne && this.isConnected) {
            this.isConnected = false;
            final int pendingAction = this.pendingAction;
            final String lastMessage = this.lastMessage;
            final int maxRetry = this.maxRetry;
            if (SceneManager.findElementByUid(pendingAction) != null && isCurrentSeed(pendingAction)) {
                final FightFailView failView = FightFailView.getInstance();
                failView.setData(lastMessage, maxRetry);
                this.game.activity.showPage(failView);
            }
        }
        // Handles a tap set by showActorMenu while the game is not paused. With no tracked actors,
        // the cursor flash starts at the tap. With fewer than two ready tracked actors, the first
        // is released to the world; with two or more, the role chooser opens. A finished
        // transition drags the hero to the tap x, and the tap is consumed either way.
        if (this.friendIndex >= 0 || this.guildIndex >= 0) {
            if (GameScreen.isNotPaused()) {
                boolean finishTransition = false;
                final int readyPlots = this.countReadyPlots();
                if (this.tappedActorUids.size() > 0) {
                    if (readyPlots < 2) {
                        final Actor firstNpcSprite = this.getFirstNpcSprite(0);
                        if (firstNpcSprite != null) {
                            finishTransition = firstNpcSprite.releaseToWorld();
                        }
                    }
                    else {
                        RoleChooseView.getInstance().loadRoles();
                        GameScreen.instance.activity.showPage(RoleChooseView.getInstance());
                    }
                }
                else {
                    this.startSlideIn(this.friendIndex, this.guildIndex);
                    finishTransition = true;
                }
                if (finishTransition) {
                    // dragTo needs a non-null hero element.
                    SceneManager.heroElement.dragTo(this.friendIndex);
                    GameScreen.instance.releaseUi();
                }
            }
            GameScreen.clearGameFlag(0);
            this.friendIndex = -1;
            this.guildIndex = -1;
        }
        // Waits until no dialog is showing and no fight runs. Action 0 shows the selector under
        // the hero; other values are only cleared.
        if (this.sceneAction != -1 && !GameScreen.instance.activity.isDialogShowing() && !flagOne) {
            if (this.sceneAction == 0) {
                this.showSelector(SceneManager.heroElement);
            }
            this.sceneAction = -1;
        }
        // Ending a fight clears flagOne before enterScene returns to the saved map. The save data
        // (opcode 943) is sent without starting a network wait.
        if (this.endFightPending) {
            this.endFightPending = false;
            fightEnded = true;
            flagOne = false;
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
        // The fight state machine. Each timed state measures from roundStartTime, expireTime or
        // stateEnterTime.
        if (flagOne && this.fightActive) {
            switch (actionType) {
                // State -2 waits until fighters 0 and 1 (the first attacker and defender) have
                // settled, then starts the 2 s pause and shows the catch scene.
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
                    // States -1, 8–10, 18 and 19 play the next round after a fixed wait of 2000
                    // ms or 1500 ms from roundStartTime. State 20 does so on the same frame.
                    if (System.currentTimeMillis() - this.roundStartTime > 2000L) {
                        this.nextRound();
                        releaseUnusedCrops();
                    }
                    break;
                }
                case 0: {
                    final Fighter active = FighterManager.getInstance().getActive();
                    final Fighter view = FighterManager.getInstance().getView();
                    // attackDone lets the attack resolve only once per round, and only after both
                    // the active and viewed fighters have settled. If the local pet is neither
                    // attacker nor defender, only the two side values go into sideMpRestores.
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
                            sideMpRestores[0] = this.computeFightDamage(0, 2);
                            sideMpRestores[1] = this.computeFightDamage(1, 2);
                        }
                        else {
                            int n6;
                            if (myPetId == attackerId) {
                                n6 = 0;
                            }
                            else {
                                n6 = 1;
                            }
                            // Row n6 holds the local side's values: column 0 is the track and
                            // column 1 a QTE flag. With flag 0 the result goes out at once with
                            // result 0. Otherwise the QTE starts on that track, and
                            // attackStartTime 0 stops the watchdog while the player acts.
                            final int computeFightDamage = this.computeFightDamage(n6, 0);
                            if (this.computeFightDamage(n6, 1) == 0) {
                                this.applyFightResult(this.currentBattle.id, computeFightDamage, 0);
                            }
                            else {
                                this.fightChoice = computeFightDamage;
                                this.attackStartTime = 0L;
                                final MonsterInfo track = this.getTrack(computeFightDamage);
                                QteController.getInstance().startStage(track);
                            }
                            sideMpRestores[0] = this.computeFightDamage(0, 2);
                            sideMpRestores[1] = this.computeFightDamage(1, 2);
                        }
                    }
                    break;
                }
                case 1:
                case 2:
                case 3:
                case 7: {
                    // Moves on once the attack is older than 3500 ms (2000 ms while
                    // GameScreen.hasLoaded is false), the attacker is idle, and the defender is
                    // idle or out of HP. With hasLoaded set, an attack 3000 ms old still waits.
                    final long n7 = System.currentTimeMillis() - this.expireTime;
                    final long n8 = GameScreen.hasLoaded ? 3500L : 2000L;
                    boolean b2;
                    if (this.expireTime > 0L && n7 > n8) {
                        final boolean attackerIdle = this.attackerFighter.actionId == 0;
                        if (attackerIdle) {
                            isBattleOver = false;
                        }
                        final Fighter fighter3 = FighterManager.getInstance().getFighter(this.findSlotIndex(defenderId));
                        // A defender at 0 HP counts as done even while it is still animating.
                        final boolean defenderIdle = !(this.activeFighter.actionId != 0 && fighter3.character.hp > 0);
                        b2 = attackerIdle && defenderIdle;
                    }
                    else {
                        b2 = false;
                    }
                    if (b2) {
                        this.expireTime = 0L;
                        this.nextRound();
                    }
                    break;
                }
                // Ending states. After 1 s, with a result received and resultCode not 4, a
                // battleState.index of 0 or more shows the selector under the local fighter and
                // enters state 14 for 1.5 s; if that fighter is missing, or the index is negative,
                // the fight ends at once.
                case 5:
                case 6:
                case 12: {
                    this.attackStartTime = 0L;
                    final long n9 = System.currentTimeMillis() - this.roundStartTime;
                    if (n9 >= 1000L && this.resultReceived && this.battleState.resultCode != 4) {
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
                    // With no result after 100 s, the timeout is shown.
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
                        this.nextRound();
                    }
                    break;
                }
                case 14: {
                    if (System.currentTimeMillis() - this.stateEnterTime > 1500L) {
                        this.handleBattleEnd();
                    }
                    break;
                }
                case 18:
                case 19: {
                    if (System.currentTimeMillis() - this.roundStartTime > 1500L) {
                        this.nextRound();
                    }
                    break;
                }
                case 20: {
                    this.nextRound();
                    break;
                }
                default:
                    break;
            }
            // Fighters animate on every frame of a fight, whatever the state.
            FighterManager.getInstance().updateAll();
            final long currentTimeMillis2 = System.currentTimeMillis();
            // Watchdog: an attack left unresolved for 50 s shows the timeout once and is cleared.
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
                // Fades in by 0.04 per update, so about 25 updates take it from 0 to full.
                case 1: {
                    this.boxAlpha += 0.04f;
                    if (this.boxAlpha >= 1.0f) {
                        this.setFadeState(2);
                    }
                    break;
                }
                // Holds for 16 s; then the next queued notice replaces it, or the box fades out.
                case 2: {
                    final long currentTimeMillis3 = System.currentTimeMillis();
                    if (this.eventTime > 0L && currentTimeMillis3 - this.eventTime > 16000L) {
                        this.eventTime = 0L;
                        if (!this.pollNextLoad()) {
                            this.setFadeState(3);
                        }
                    }
                    break;
                }
                case 3: {
                    this.boxAlpha -= 0.04f;
                    if (this.boxAlpha <= 0.0f) {
                        this.setFadeState(0);
                    }
                    break;
                }
                default:
                    break;
            }
            // Moves the banner with elapsed time rather than frame count.
            this.offsetX -= 0.08f * delta;
            if (this.offsetX + this.offsetY3 < this.battleRound) {
                this.offsetX = this.battleRound + this.boxRight;
            }
        }
        // dialogPanel is set by reset().
        this.dialogPanel.update();
    }

    /**
     * Null info only ends the wait. Otherwise the PvE page receives the info and sends its
     * progress update; it is opened only when openPveMap asked for it.
     */
    @Override
    public final void handleAc(final CharacterInfo characterInfo) {
        this.game.endNetworkWait();
        if (characterInfo != null) {
            final PveInfoPage pveInfoPage = PveInfoPage.getInstance();
            if (this.showPveInfo) {
                this.showPveInfo = false;
                GameScreen.instance.activity.showPage(pveInfoPage);
            }
            pveInfoPage.setInfo(characterInfo);
            pveInfoPage.sendUpdateProgress();
        }
    }

    /**
     * Runs NotifyTask with the slot on the UI thread.
     */
    @Override
    public final void handleAl(final ItemSlot itemSlot) {
        this.game.endNetworkWait();
        GameScreen.instance.activity.runOnUiThread(new NotifyTask(this, itemSlot));
    }

    /**
     * Members reach the family member page only while it is current.
     */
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
        if (PetInfoView.defaultFlag != 2 && PetInfoView.defaultFlag != 1 && PetInfoView.defaultFlag != 0 && PetInfoView.defaultFlag == 3) {
            CardFuseView.getInstance();
        }
    }

    /**
     * Routes pet details by the current page: the info page shows the feed pets and the role page
     * updates its skill list. Otherwise mode 0 stores them as the current pet, and mode 1 shows
     * them in the handbook with b.
     */
    @Override
    public final void handleXByte(final PetData petData, final byte b) {
        this.game.endNetworkWait();
        final CardView currentPage = GameScreen.instance.activity.currentPage;
        if (currentPage instanceof PetInfoPage) {
            PetInfoPage.getInstance().showFeedPets(petData);
        }
        else if (currentPage instanceof PetPage) {
            PetPage.obtain(playerData, PetPage.viewMode).updateSkillList(petData);
        }
        else if (mode == 0) {
            PetPage.currentPet = petData;
        }
        else if (mode == 1) {
            HandbookPage.getInstance().showPetDetail(petData, b);
        }
    }

    /**
     * Shows the task reward through AcceptRewardDialog; no wait is ended.
     */
    @Override
    public final void handleYString(final EquipSlot equipSlot, final String s) {
        AcceptRewardDialog.showTaskInUi(equipSlot, s);
    }

    /**
     * o must be a SceneRef. Its label becomes the confirm text, and ItemCallback carries the
     * reference.
     */
    public final void onEnterScene(final Object o) {
        final SceneRef sceneRef = (SceneRef) o;
        GameScreen.instance.activity.showConfirmDialog(new ItemCallback(this, sceneRef), sceneRef.label);
    }

    @Override
    public final void handleStringByte(final String s, final byte b) {
        this.game.endNetworkWait();
        GameScreen.instance.showToast(s);
    }

    public final void sendChat(final String s, final int n) {
        try {
            // Chat carries playerData.hpMax alongside the text and channel.
            final byte[] encodeChat = this.encodeChat(s, n, playerData.hpMax);
            this.game.netClient.send(261, encodeChat);
            this.game.beginNetworkWait();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prepares the scene each time it becomes active. It steps the scene once, clears touches and
     * keys, restarts the fade-in and enters state 0. During a fight it lays out all fighters, and
     * after a finished fight it reopens the follow-up pages. It also computes the banner layout
     * once and sends a pending debug dump.
     */
    @Override
    public final void reset() {
        if (firstEnter) {
            firstEnter = false;
        }
        hasUpdated = false;
        // Advances the scene by 20 ms before the first draw.
        SceneManager.updateScene(20L);
        GameScreen.clearKeys();
        // Passing currentScene always matches, so the last touch is cleared and its pad hidden.
        resetIfMatches(currentScene);
        redrawCurrent();
        for (int index = 0; index < 4; index++) {
            effectIds[index] = 0;
        }
        introFrame = 15;
        introStep = 0;
        lastActionId = currentStateId;
        currentStateId = 0;
        // keep a short history of previous states
        if (currentStateId == 0) {
            cacheKey = 0;
        } else if (lastActionId >= 0) {
            cooldowns[cacheKey++] = lastActionId;
            if (cacheKey >= 10) {
                cacheKey = 0;
            }
        }
        isDirtyUi = false;
        fightActive = false;
        // Attackers go to even slots and defenders to odd ones, so defender 2 lands in slot 5.
        // attackStartTime arms the 50 s watchdog.
        if (flagOne) {
            isAutoMode = true;
            FighterManager.layout();
            Card[] localAttackers = this.attackers;
            Card[] localDefenders = this.defenders;
            int attackerLength = localAttackers.length;
            int defenderLength = localDefenders.length;
            FighterManager.getInstance().clear();
            attackStartTime = System.currentTimeMillis();
            for (int index = 0; index < attackerLength; index++) {
                showCard(localAttackers[index], index << 1);
            }
            for (int index = 0; index < defenderLength; index++) {
                showCard(localDefenders[index], (index << 1) + 1);
            }
            fightActive = true;
            // Only the first reset() after fight entry moves -3 to -2; a later one keeps the
            // current state.
            if (actionType == -3) {
                actionType = -2;
            }
        } else if (autoBattle) {
            game.beginNetworkWait();
        }
        TipView.getInstance().showPendingTip();
        // A finished fight is consumed here. Fight mode 3 reopens the PvE page and restarts it
        // when state4 is positive.
        if (fightEnded) {
            isAutoMode = false;
            fightEnded = false;
            switch (fightMode) {
                case 3:
                    {
                        PveInfoPage pveInfo = PveInfoPage.getInstance();
                        GameScreen.instance.activity.showPage(pveInfo);
                        if (pveInfo.state4 > 0) {
                            pveInfo.sendStart();
                        }
                        break;
                    }
                default:
                    break;
            }
            // On maps 10 and above, the monster layer shows and gets message 10.
            if (isMaxTier(SceneManager.getCurrentMapId())) {
                MonsterFightLayer.getInstance().requestShow();
                // A series of fights goes on with its next timer; none starts once it is done.
                Message nextSeries = new Message();
                nextSeries.what = 10;
                MonsterFightLayer.getInstance().postMessage(nextSeries);
            }
        }
        canShowTutorial = false;
        game.tipsScene.resetBuffState();
        game.releaseScene();
        game.initLayers();
        // layout metrics are computed once from the screen size
        if (boxHeight == 0) {
            // Box metrics come from the screen height: 480 px gives boxHeight 122, boxPadding 19
            // and rowHeight 31. boxLeft centres contentWidth, so an 800 px screen gives (800 -
            // 400) >> 1 = 200.
            boxHeight = GameScreen.screenHeight / 5 + 26;
            boxPadding = GameScreen.screenHeight / 25;
            int height = boxPadding + 12;
            int width = contentWidth;
            boxLeft = screenWidth - width >> 1;
            boxWidth = width;
            rowHeight = height;
            // The status line is drawn centred (anchor 17) at the top of the screen.
            statusTextX = screenWidth >> 1;
        }
        // Sent once after a map change; a send failure still clears the flag.
        if (debugMode) {
            try {
                byte[] bytes = buildDebugDump();
                game.netClient.send(204, bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            debugMode = false;
        }
        dialogPanel = TaskGuideHelper.getInstance();
    }

    /**
     * Command 219 with the byte.
     */
    public final void sendOperation(byte value) {
        try {
            byte[] bytes = buildCloseRequest(value);
            game.netClient.send(219, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 shows the semicolon-separated info with the error flag set, type 1 without it, and
     * type 2 runs the simulator login.
     */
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

    public final void sendPetOperation(int id, byte value) {
        try {
            byte[] bytes = buildIntByteRequest(id, value);
            game.netClient.send(321, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
        }
    }

    /**
     * Stores pollCount, sends command 212, opens the wait and clears the pending command.
     */
    public final void openPetOption(int id, int pollCount) {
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
     * The fighter for the current attackerId.
     */
    public final Fighter getLeftFighter() {
        return FighterManager.getInstance().getFighter(findSlotIndex(attackerId));
    }

    /**
     * Command 942 always encodes the byte 1.
     */
    public final void sendStatusByte(byte value) {
        try {
            byte[] bytes = buildStatusByteRequest((byte) 1);
            game.netClient.send(942, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Lets go of the actors that taps tracked (showActorMenu), once one of them is dealt with. */
    public final void clearSelection() {
        tappedActorUids.clear();
    }

    /**
     * Clears the selection only when id is the last target, then asks for a redraw.
     */
    public final void clearSelection(int id) {
        if (lastTargetId == id) {
            currentSelection = -1;
            lastTargetId = -1;
            GameScreen.instance.requestRefresh();
        }
    }

    /**
     * Command 323 with the id and the byte 0.
     */
    public final void sendQuicken(int id, byte value) {
        try {
            byte[] bytes = buildItemRequest(id, (byte) 0);
            game.netClient.send(323, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
        }
    }

    /**
     * value is cast to byte; command 381, without a wait.
     */
    public final void sendFamilyJob(int id, int value) {
        byte flag = (byte) value;
        try {
            byte[] bytes = buildRoomRequest(id, flag);
            game.netClient.send(381, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as getLeftFighter, but for the locked target id.
     */
    public final Fighter getRightFighter() {
        return FighterManager.getInstance().getFighter(findSlotIndex(lockTargetId));
    }

    public final void sendConvertType(byte value) {
        try {
            game.beginNetworkWait();
            byte[] bytes = buildByteOnlyRequest(value);
            game.netClient.send(284, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a SceneRef whose label is a string resource offset by result (empty for 1000) and
     * posts it as UI message 6.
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
        Message message = new Message();
        message.what = 6;
        message.obj = sceneRef;
        game.postUiMessage(message);
    }

    @Override
    public final void onGuideNotify(int result, byte flag) {
        String msg = "\u901a\u77e5\u6fc0\u6d3b\u4e00\u4e2a\u5f15\u5bfc: " + result + " , " + (int) flag;
    }

    /**
     * Command 435 with the id and value.
     */
    public final void sendFamilyQuery(int id, int value) {
        try {
            byte[] bytes = buildPairRequest(id, value);
            game.netClient.send(435, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Model types of all attacker cards, then all defender cards: card 20010 gives 76, and card 30
     * gives 37. A null side is skipped.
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
     * Tools menu actions. 3 and 4 open the tools page; 7 and 9 refresh it; 8, 10 and 16 send the
     * selected card with chatText (501, 505, 553). 18 refreshes by text, 20 asks for a list, 21
     * for the selected family member's detail through the world scene, 25 sends the award action
     * and 26 a bag move.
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
                    BattleScene scene = GameScreen.worldScene;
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
                GameScreen.worldScene.sendBagMove((byte) 3, ToolsPanel.getInstance().getSelectedCardId());
                GameScreen.instance.activity.refreshView();
                // The bag move (type 3) goes through the world scene, then the slot panel's
                // first-touch flag is set again.
                SlotPanel.firstTouch = true;
                break;
            default:
                break;
        }
    }

    /**
     * Command 373 encodes from and -1.
     */
    public final void sendAction(int from, int to) {
        try {
            byte[] bytes = buildTimedRequest(from, -1);
            game.netClient.send(373, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 210 with the name, then the pending command is cleared.
     */
    public final void enterMapTarget(String name) {
        try {
            byte[] bytes = buildNameRequest(name);
            game.netClient.send(210, bytes);
            game.beginNetworkWait();
            clearPendingCommand();
        } catch (Exception e) {
        }
    }

    /**
     * While enabled, sends touchIndex as command 207 when pendingState is 0; while disabled,
     * resets the scene instead.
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

    /**
     * Entry 0 sends command 303 for GameScreen.messageSlot without a wait. Entries 10, 14 and 19
     * post events 11, 17 and 18 to the world scene with that slot.
     */
    public final void handleMenuSelect(int index) {
        switch (index) {
            case 0:
                {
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
     * In state 0, a tap in the lower half drags the hero to the tap x and one in the upper half
     * clears mapItems. Without a hero or an active tap nothing happens.
     */
    @Override
    public final void dispose() {
        switch (currentStateId) {
            case 0:
                if (SceneManager.heroElement != null) {
                    SceneManager.heroElement.isAttackType();
                    if (GameScreen.isTapActive()) {
                        if (GameScreen.getTapY() > GameScreen.halfHeight) {
                            SceneManager.heroElement.dragTo(GameScreen.getTapX());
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

    /**
     * Cancels for entries 10 and 14 post events 12 and 15.
     */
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
     * value is cast to short; command 918, without a wait.
     */
    public final void requestTaskState(int id, int value) {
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
     * Interacts with the element of that uid, or shows a not-exist message.
     */
    public final void selectReward(int id) {
        Actor player = SceneManager.findElementByUid(id);
        if (player == null) {
            game.showMessageRes(com.xgame91.R.string.alert_player_not_exsit);
        } else {
            player.onInteract();
        }
    }

    /**
     * type is cast to byte; command 337, without a wait.
     */
    public final void sendConvertAmount(int type, int value) {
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

    /**
     * Command 215, sent only while enabled and without a wait.
     */
    public final void notifyArrived(int id) {
        if (enabled) {
            try {
                byte[] bytes = buildPlayerRequest(id);
                game.netClient.send(215, bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Command 949; the wait opens before encoding.
     */
    public final void sendPetSelect(int id, int value) {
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
        GameScreen.instance.showToast(text);
        game.endNetworkWait();
    }

    public final ArrayList getMapItems() {
        return mapItems;
    }

    /**
     * status is cast to byte; command 305.
     */
    public final void requestFriendList(int status) {
        try {
            byte[] bytes = buildBatchRequest((byte) status);
            game.netClient.send(305, bytes);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 339 encodes 0 and value.
     */
    public final void requestPetInfo(int id, int value) {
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
     * Before login the text is kept and the login screen reconnects with pending action 5; it is
     * sent as a type-2 message only once login is ready. A null helpText sends nothing.
     */
    public final void sendHelpText() {
        if (this.helpText != null) {
            String text = this.helpText;
            if (!LoginScreen.loginReady) {
                this.helpText = text;
                GameScreen.instance.menuScene.setMode(5);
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

    /**
     * Command 309 always encodes 0; errors are dropped.
     */
    public final void sendBatchType(int id) {
        try {
            byte[] bytes = PacketCodec.encodeBatchType((byte) 0);
            game.netClient.send(309, bytes);
        } catch (Exception ignored) {
        }
    }

    /**
     * The wait opens first. Mode 0 sends the value as a byte under 425, and mode 1 under 443.
     */
    public final void requestGoodsByPage(int mode, int value) {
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

    /**
     * The base class handles the text first; then the wait ends and the drill fail panel receives
     * the text.
     */
    @Override
    public final void showDrill(String text) {
        super.showDrill(text);
        game.endNetworkWait();
        DrillFailPanel.getInstance().setTimes(text);
    }

    /**
     * Mirrors x into playerData.posX, which ackAuthRecharge also writes, and refreshes the buy
     * screen's count.
     */
    @Override
    public final void setPosX(int x) {
        super.setPosX(x);
        if (playerData != null) {
            playerData.posX = x;
        }
        BuyScreen.updatePakNumber().sendRefresh();
    }

    /**
     * mode is static, so setting it to 1 here is seen by every instance until openPetInfo sets
     * it back to 0. Only type 0 sends anything.
     */
    public final void selectEntry(int type, int value) {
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

    /**
     * Command 224 without a wait.
     */
    public final void requestBulletinList() {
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
            actor.refreshAction();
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

    public final void requestAction(int type, int value) {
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
     * Returns maxRounds, the first slot group's length (30 before any arrive).
     */
    public final int getCardCount() {
        return maxRounds;
    }

    /**
     * Sets mode 0 so the reply becomes the current pet, then sends 447 and clears the pending
     * command.
     */
    public final void openPetInfo(int id) {
        try {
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

    public final void requestClearWords() {
        try {
            byte[] bytes = PacketCodec.encodeEmptyH();
            game.netClient.send(401, bytes);
        } catch (Exception ignored) {
        }
    }

    public final void continueTask(int id) {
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

    public final void clearBulletin() {
        try {
            byte[] bytes = PacketCodec.encodeEmptyP();
            game.netClient.send(600, bytes);
        } catch (Exception ignored) {
        }
    }

    /**
     * id is cast to byte; command 930, with the wait opened first.
     */
    public final void sendFamilyCommand(int id) {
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
     * Sends a heartbeat when a fight start time exists and 30 s have passed since the last ping.
     * sendHeartbeat sets hasCombatLog on success, after which this never sends again.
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

    public final void requestNpcTasks(int id) {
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

    /**
     * Command 1 with the current time and no wait; hasCombatLog is set only if the send did not
     * throw.
     */
    public final void sendHeartbeat() {
        try {
            byte[] bytes = buildHeartbeatRequest(System.currentTimeMillis());
            game.netClient.send(1, bytes);
            hasCombatLog = true;
        } catch (Exception e) {
        }
    }

    public final void requestRewardList(int id) {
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

    public final void requestTaskInfo(int id) {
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
        // Closing the mail composer is posted with runOnUiThread, so it runs later on the Android
        // UI thread, not inside this callback.
        GameScreen.instance.activity.runOnUiThread(new FlushTask(this));
    }

    public final void requestCardInfo(int id) {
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

    public final void requestTaskSubmit(int id) {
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
     * Starts with the first pet, then takes the last pet with status 1, read from the world
     * scene's list at that index. Statuses 0, 1, 1 give index 2. A null or empty list gives null,
     * and entries must not be null.
     */
    public final PetData getCurrentPet() {
        PetData pet;
        if (cardSlots != null && cardSlots.length != 0) {
            pet = cardSlots[0];
            for (int index = 0; index < cardSlots.length; index++) {
                if (cardSlots[index].status == 1) {
                    pet = GameScreen.worldScene.cardSlots[index];
                }
            }
        } else {
            pet = null;
        }
        return pet;
    }

    public final void requestRankingInfo(int id) {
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

    /**
     * Resolves both fighters from the static attackerId and defenderId, so those must be set
     * for this action first. Returns true only when both fighters and both sprites exist and
     * extraTarget is non-zero; otherwise nothing is applied.
     */
    public final boolean advanceTurn(boolean isFriendly) {
        boolean result = false;
        // attackerId = source fighter, defenderId = target fighter
        int srcIdx = findSlotIndex(attackerId);
        int tgtIdx = findSlotIndex(defenderId);

        Fighter attacker = FighterManager.getInstance().getFighter(srcIdx);
        Fighter target = FighterManager.getInstance().getFighter(tgtIdx);

        if (attacker != null && target != null) {
            Actor srcActor = attacker.getSprite();
            Actor tgtActor = target.getSprite();

            if (srcActor != null && tgtActor != null) {
                if (extraTarget != 0) {
                    target.takeDamage(extraTarget);
                    Actor hitSprite = target.getSprite();
                    // The hit effect (element type = layout height) appears at the target's x, and
                    // at its y plus half its hit box height.
                    int hitY = (int) hitSprite.posY + (hitSprite.getHitBoxRaw()[1] >> 1);
                    SceneManager.addElement(GameScreen.getLayoutHeight(), 0,
                            (int) hitSprite.posX, hitY, hitSprite.isFacingLeft(), 0);

                    if (target != null) {
                        Actor tAct = target.getSprite();
                        if (tAct != null) {
                            // The hit sound is 7 for utility-range sprites, 10 for item-range
                            // ones, otherwise -1.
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

                int projType = activeTrack.mp;
                // The projectile element type is the skill's mp + 0x85 - 1, so mp 2 gives 134.
                if (cursorIndex2 > 0 && projType > 0) {
                    Actor projOrigin = (cursorIndex2 == 1)
                            ? attacker.getSprite()
                            : target.getSprite();
                    projType += 0x85;
                    SceneManager.addElementWithMode(projType - 1, 0,
                            (int) projOrigin.posX, (int) projOrigin.posY,
                            projOrigin.isFacingLeft(), projOrigin.sceneId, false);
                }

                int popupType = -1;
                // Popup style: 0 for type 2, 1 for type 7, -1 for the rest.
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

                // A target at 0 HP or less queues action 22 and a death sound (1 for pet range, 6
                // for utility range); otherwise it returns to action 0.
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
     * Command 563 through sendPacket; the wait opens first.
     */
    public final void loadDailyBoxes() {
        try {
            game.beginNetworkWait();
            byte[] data = buildSignIn();
            game.netClient.sendPacket(563, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void enterMapScene(int day) {
        try {
            game.beginNetworkWait();
            byte[] data = buildSignInDay(day);
            game.netClient.sendPacket(940, data);
        } catch (Exception e1) {
        }
    }

    public final void handleMenuAction() {
        try {
            game.beginNetworkWait();
            byte[] data = buildSignInReward();
            game.netClient.sendPacket(568, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void requestCompose(int itemid) {
        try {
            game.beginNetworkWait();
            byte[] inteDataDB = buildUse(itemid);
            game.netClient.sendPacket(450, inteDataDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void requestPetEquipMakeList() {
        try {
            byte[] data = buildSyncState();
            game.netClient.sendPacket(387, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Only type 0 opens a wait. Type 30 sends an empty device id, and every other type sends the
     * device's id.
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

    /**
     * Logs in with the platform's account id and session: they take the place of the account and
     * password of the login screen, whose login (action 1) then runs on a fresh connection.
     */
    public final void login(String sessionId, String uin) {
        MainMenuScreen menu = MainMenuScreen.getInstance();
        menu.userIdEdit.setText(uin);
        menu.passwordEdit.setText(sessionId);
        game.menuScene.setMode(1);
    }

    /** A new player starts the scene at state step. */
    public final void setStep(int step) {
        currentStateId = step;
    }

    /** Drops the card lists of the last player. */
    public final void clearCards() {
        for (int i = 0; i < cardArrays.length; i++) {
            cardArrays[i] = null;
        }
    }

    /** Opens the campaign panel; its first tab asks for its campaigns (setCampaignId). */
    public final void openActivityPanel() {
        if (CampaignPanel.instance == null) {
            CampaignPanel.instance = new CampaignPanel();
        }
        game.activity.showPage(CampaignPanel.instance);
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

    public final void setCampaignId(int activityId) {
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

    public final void sendCardSelect(int equipIds) {
        try {
            game.beginNetworkWait();
            byte[] joinActsDB = buildEquipIds(equipIds);
            game.netClient.sendPacket(466, joinActsDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends without starting a network wait, as sendHeartbeat and sendSale also do.
     */
    public final void requestRoleGrade() {
        try {
            byte[] inactivityCounterDB = buildStats();
            game.netClient.sendPacket(234, inactivityCounterDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void requestJoinFamily(int ipi) {
        try {
            game.beginNetworkWait();
            byte[] fightDataDB = buildStartImport(ipi);
            game.netClient.sendPacket(607, fightDataDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendPetSelect(int petId) {
        try {
            game.beginNetworkWait();
            byte[] data = buildSelectPet(petId);
            game.netClient.sendPacket(398, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void resetPoints() {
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

    public final void openPveMap() {
        try {
            showPveInfo = true;
            game.beginNetworkWait();
            byte[] usersDataDB = buildLoginData();
            game.netClient.sendPacket(240, usersDataDB);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendTrainExit() {
        try {
            game.beginNetworkWait();
            byte[] userFollowsDB = buildTeam();
            game.netClient.sendPacket(243, userFollowsDB);
        } catch (Exception e1) {
        }
    }

    public final void requestTrainPrize() {
        try {
            game.beginNetworkWait();
            byte[] userPksDB = buildRank();
            game.netClient.sendPacket(245, userPksDB);
        } catch (Exception e1) {
        }
    }

    public final void requestMailList() {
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

    public final void requestWordList() {
        try {
            game.beginNetworkWait();
            byte[] data = buildFriendList();
            game.netClient.sendPacket(463, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * True when the last result code is 3, the code that handleBattleEnd also treats specially.
     */
    public final boolean isBattleEnded() {
        return battleState.resultCode == 3;
    }

    /**
     * Count stored in the third slot group for the slot with the same id.
     */
    public final short countOwnedAlt(EquipSlot item) {
        int result = 0;
        if (battleArrayCopies[2] == null) {
            return (short) result;
        }
        int slotCount = battleArrayCopies[2].length;
        int itemId = item.id;
        // Unlike getItemCount, the last matching entry wins: counts 2 then 5 give 5.
        for (int i2 = 0; i2 < slotCount; i2++) {
            if (itemId == battleArrayCopies[2][i2].id) {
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

    /**
     * position is cast to short; command 385.
     */
    public final void removeCards(byte bagType, int value, int position) {
        short positionShort = (short) position;
        try {
            byte[] data = buildBagUpdate(bagType, value, positionShort);
            game.netClient.sendPacket(385, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Drops count of the card in the bag slot; the tools page's sale goes through removeCards(byte,
     * int, int).
     */
    public final void removeCards(int bagType, int position, int count) {
        try {
            byte[] data = buildFormationSet(bagType, position, count);
            game.netClient.sendPacket(988, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Command 303 with bytes 1 and 0, the id and the name; entry 0 of handleMenuSelect uses 303
     * with 0 and 0.
     */
    public final void sendFriendRequest(byte s, int s2, String s3) {
        try {
            byte[] data = buildNameAction((byte) 1, (byte) 0, s2, s3);
            game.netClient.sendPacket(303, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Stores the choice type and text, then posts message 3 to the choice layout.
     */
    @Override
    public final void ackLoadGuild(byte type, String slotInfo) {
        game.endNetworkWait();
        EncouragementChoiceLayout freshTask = EncouragementChoiceLayout.getInstance();
        freshTask.choiceType = type;
        freshTask.choiceText = slotInfo;
        Message sheldonMessage = new Message();
        sheldonMessage.what = 3;
        freshTask.postMessage(sheldonMessage);
    }

    /**
     * The drill panel's question what a drill of the attribute needs. Its body has the form of
     * sendRequest's (409), so it goes under an id of its own: the server could not tell the two
     * apart.
     */
    public final void setPetAttribute(int id, byte value) {
        try {
            byte[] data = buildTradeOffer(id, value);
            game.netClient.sendPacket(991, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Either result clears the pending order and toasts. payment is written to playerData.posX in
     * both cases, and the buy screen refreshes.
     */
    @Override
    public final void ackAuthRecharge(int code, int payment) {
        game.endNetworkWait();
        if (code == 1) {
            GoldBuyView.getInstance();
            GoldBuyView.clearPendingOrder();
            game.showToast("充值成功,当前金币：" + payment);
        } else {
            game.showToast("充值失败");
            GoldBuyView.getInstance();
            GoldBuyView.clearPendingOrder();
        }
        playerData.posX = payment;
        BuyScreen gBuy = BuyScreen.updatePakNumber();
        gBuy.sendRefresh();
    }

    public final void sendArtificeCount(int petId, int value, byte type) {
        try {
            byte[] data = buildPetTrain(petId, value, type);
            game.netClient.sendPacket(470, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void sendSale(int bf, int buyId, int num) {
        byte bfB = (byte) bf;
        short num2 = (short) num;
        try {
            byte[] data = PacketCodec.encodeByteIntShort(bfB, buyId, num2);
            game.netClient.sendPacket(312, data);
        } catch (Exception e1) {
        }
    }

    public final void sendHorseUp(int first, int second, int third, int fourth) {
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

    /**
     * Stores the text and code in the notice panel's statics, then has the panel update on the UI
     * thread.
     */
    @Override
    public final void ackRefreshGuildListProgress(int code, String text) {
        NoticePanel.noticeText = text;
        NoticePanel.noticeCode = code;
        NoticePanel pg = NoticePanel.getInstance();
        pg.sendOnUiThread();
        game.endNetworkWait();
    }

    /**
     * The offset is local minus server: local 1000500 and server 1000000 give 500.
     */
    @Override
    public final void onServerTime(long serverTime) {
        BattleScene.serverTime = serverTime;
        serverTimeOffset = System.currentTimeMillis() - BattleScene.serverTime;
        dirty = false;
    }

    @Override
    public final void ackQueryFamilyResult(FamilyData family) {
        game.endNetworkWait();
        if (family != null) {
            playerData.rank = family.id;
            game.showToast("*" + family.name + "* 创建成功");
        }
    }

    @Override
    public final void ackQueryGuildStocks(PetData card) {
        game.endNetworkWait();
        if (game.touchControl != null) {
            game.touchControl.showItemMenu(card);
        }
    }

    @Override
    public final void ackRefreshName(String thisFunctionToRefreshDeathRanKingLoop) {
        game.endNetworkWait();
        CreateRoleScreen cRole = CreateRoleScreen.getInstance();
        cRole.pendingNickName = thisFunctionToRefreshDeathRanKingLoop;
        CreateRoleScreen cRole2 = CreateRoleScreen.getInstance();
        Message cm = new Message();
        cm.what = 1;
        cRole2.postMessage(cm);
    }

    public final void sendMailAction(String name, byte type) {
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
        if (GameScreen.instance.activity.currentPage instanceof CompletePanel) {
            CompletePanel qLayout = CompletePanel.getInstance();
            qLayout.showLater();
        }
        game.showToast(message);
    }

    @Override
    public final void ackQueryEncouragementInfo(String missionButtonText, DRecord[] records) {
        game.endNetworkWait();
        game.showToast(missionButtonText);
        addDrop(records[0]);
    }

    public final void onTipHidden(CardView view) {
        if (activeViews.contains(view)) {
            activeViews.remove(view);
        }
    }

    @Override
    public final void ackHandleMailListData(int[] deletedIds) {
        for (int id : deletedIds) {
            removedUids.add(Integer.valueOf(id));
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
        addDrop(friendLists[0]);
    }

    @Override
    public final void ackAuthLocalization(MonsterInfo[] possibleAreas) {
        game.endNetworkWait();
        EncouragementChoiceLayout areaTask = EncouragementChoiceLayout.getInstance();
        areaTask.setChoices(possibleAreas);
        areaTask.showOnUiThread();
    }

    @Override
    public final void ackProvideGuildResourceDetails(PetData[] playerFleet) {
        game.endNetworkWait();
        // The monsters of the map are stored as received; the next update shows them in the
        // monster layer.
        monsters = playerFleet;
        showMonsterLayer = true;
    }

    @Override
    public final void ackQueryEntityStatus(EquipSlot[] battleArray2Nodes,
                                            EquipSlot[] battleArray3Nodes,
                                            EquipSlot[] draftArrayNodes) {
        game.endNetworkWait();
        // The three groups are stored only while the rewards panel or the NPC store (StoreBuyPanel
        // reads them) is the current view; otherwise only the wait ends. Message 10 is posted
        // after all three rows are set.
        CardView current = GameScreen.instance.activity.currentPage;
        if (current instanceof RewardsPanel || current instanceof StoreBuyPanel) {
            reserveSlots[0] = filterValidPlots(battleArray2Nodes);
            reserveSlots[1] = filterValidPlots(battleArray3Nodes);
            reserveSlots[2] = filterValidPlots(draftArrayNodes);
            Message msg = new Message();
            msg.what = 10;
            GameScreen.instance.postUiMessage(msg);
        }
    }

    public final void deleteMails(String[] names) {
        try {
            byte[] data = buildInvite(names);
            game.netClient.sendPacket(367, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void ackStartEniyedlBrowse() {
        GameScreen.setActivePad(0, 0, -1);
        currentSceneId = 25;
    }

    public final void requestRankingList(byte value) {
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
            if (GameScreen.instance.toolbar != null) {
                GameScreen.instance.toolbar.selectSlot(index, value);
            } else {
                // Kept until the status bar exists
                GameScreen.instance.slotFlags[index] = value;
                GameScreen.instance.slotDirty[index] = true;
            }
        }
    }

    @Override
    public final void onExchangeResult(byte type, int value, String text) {
        game.endNetworkWait();
        ExchangeScreen dialog = ExchangeScreen.instance2;
        if (dialog != null && dialog.isShowing) {
            dialog.showResult(type, value, text);
        }
    }

    @Override
    public final void onMailBindResult(byte result, String text) {
        game.endNetworkWait();
        // The cast assumes the role page (PetPage) is the current view; any other view throws
        // ClassCastException. Results other than 0 to 3 only end the wait.
        PetPage layout = (PetPage) GameScreen.instance.activity.currentPage;
        if (result == 0) {
            layout.requestBindMail();
        } else if (result == 1) {
            layout.setMailTexts((String) GameScreen.instance.activity.getText(R.string.mail_bound_have), text);
            layout.requestBindResult();
        } else if (result == 2) {
            layout.setMailTexts((String) GameScreen.instance.activity.getText(R.string.mail_bound_send_mail), text);
            layout.requestBindResult();
        } else if (result == 3) {
            layout.setMailTexts("", text);
            layout.requestBindMailInfo();
        }
    }

    public final void sendRequest(int trueFull, byte isRealName) {
        try {
            byte[] data = buildTradeOffer(trueFull, isRealName);
            game.netClient.sendPacket(409, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void setActorState(int actorId, int state) {
        Actor actor = SceneManager.findElementByUid(actorId);
        if (actor != null) {
            actor.notifySignal(state);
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
        // player. The role page is shown in either case.
        if (playerData == null || playerData.playerId == detail.playerId) {
            setPlayerData(detail);
        }
        PetPage layout = PetPage.obtain(detail, PetPage.viewMode);
        GameScreen.instance.activity.runOnUiThread(new RefreshTask(this, layout));
    }

    @Override
    public final void onPayResult(String result) {
        if (result != null) {
            new PayResultHandler();
            PayResultHandler.handle(result);
        }
        game.endNetworkWait();
    }

    public final void sendFightFlag(String name, byte type) {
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
        DRecord r = records[0];
        addDrop(r);
        if (r != null) {
            postEvent(4, r);
        }
    }

    public final boolean canInteract(Actor asSprite) {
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
        resetIfMatches(currentScene);
        GameScreen.clearKeys();
        redrawCurrent();
        MonsterFightLayer.getInstance().requestHide();
        PetCatchScene.getInstance().hide();
        game.releaseScene();
        game.overlay.reset();
        game.inventoryScene.changeMap(id);
        GameImages.getInstance().switchScene(flagOne, fightEnded);
        game.changeScene(this, true);
    }

    public final void notifyPetSelected(int skillId, byte isAdd) {
        try {
            byte[] data = buildSkillSet(skillId, isAdd);
            game.netClient.sendPacket(472, data);
            game.beginNetworkWait();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void equipCard(int x, int y, int Id) {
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

    public final void startPetFight(int[] ids) {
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
        DRecord r = updatedRecords[0];
        if (r != null) {
            addDrop(r);
        }
    }

    @Override
    public final int[] getPageIds() {
        return allowedIds;
    }

    public final EquipSlot[] queryItems(int group, int mask) {
        EquipSlot[] nss = battleArrayCopies[group];
        if (mask != 0 && nss != null) {
            ArrayList nsls = new ArrayList();
            for (int i2 = 0; i2 < nss.length; i2++) {
                int r = nss[i2].type;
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

    public BattleScene(GameScreen gameScreen_) {
        game = gameScreen_;
        imageBank = game.sceneLoader;
        eventDispatcher = game.netClient;
        triggerEvents();
    }

    public static void reloadAssets() {
        GameScreen.instance.activity.showPage(FightResultPanel.getInstance());
    }

    public static boolean isMaxTier(int actionCount) {
        return actionCount >= 10;
    }

    public static boolean isAdvancedTier(int tier) {
        return tier >= 10;
    }

    public static boolean hasFlag(int scene) {
        return (playerData.score & (1 << scene)) != 0;
    }

    private static int toPetSlot(Card card) {
        int petId = card.id;
        return petId - (petId < 20001 ? 0 : 20001) + (petId < 20001 ? 7 : 67);
    }

    public static void setFlag(int offset, boolean set) {
        if (set) {
            playerData.score |= (1 << offset);
        } else {
            playerData.score &= ~(1 << offset);
        }
        BattleScene battle = GameScreen.worldScene;
        int flags = playerData.score;
        try {
            byte[] bytes = encodeFlags(flags);
            battle.game.netClient.sendPacket(250, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void showRewards(BattleScene battle, String title, ItemSlot[] items, String text) {
        if (GameScreen.instance.activity.currentPage instanceof NpcCompleteScreen) {
            NpcCompleteScreen.getInstance().hide();
        }
        RewardsPanel panel = RewardsPanel.getInstance();
        panel.setRewards(title, items, text);
        GameScreen.instance.activity.runOnUiThread(new RunAiTask(battle, panel));
    }

    /**
     * Acts only when the actor's sceneId differs from currentScene, so touching the same actor
     * again does nothing until currentScene changes. touchAction values other than 0 and 1 are
     * stored but trigger nothing while enabled.
     */
    public static void applyTouch(Actor actor, int index, int actorX, int actionId) {
        int sceneId = actor.sceneId;
        if (currentScene != sceneId) {
            currentScene = sceneId;
            touchAction = actionId;
            fightType = actorX;
            if (enabled) {
                if (touchAction == 0) {
                    touchIndex = index;
                    menuY = (int) SceneManager.heroElement.posY - 220;
                    int mapWidth = TileMap.getMapWidth();
                    // The pad type depends on actorX against the map width. With a width of
                    // 800, an x of 50 gives 0, 750 gives 1 and 400 gives 2.
                    int padType = actorX <= 100 ? 0 : actorX >= mapWidth - 100 ? 1 : 2;
                    GameScreen.setActivePad(padType, actorX, menuY);
                    battleTurn = 0;
                } else if (touchAction == 1) {
                    battleTurn = index;
                    menuY = (int) actor.posY - 280;
                    GameScreen.instance.touchControl.openWheel(tabSlots[index], actorX, menuY, actor);
                }
            } else {
                actionCounter = SceneManager.getSceneElement(sceneId).readActionByte(0, 4);
                SceneManager.heroElement.frameIndex = actor.readActionByte(1, 2);
                battleTurn = 0;
                fightType = SceneManager.readSceneValue(sceneId, 6, 2);
                menuY = (int) SceneManager.heroElement.posY;
            }
        }
    }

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
            if (i >= 0) {
                npc.sceneId = i + 10199;
            }
            npc.effectValue = data.seq;
            npc.setBubble(bubbleText);
            npc.stateBytes = flip;
            npc.animSubState = status;
            String debugMsg = "npc任务状态更新: " + status;
            if (npcId < 10000) {
                npc.notifySignal(npcId);
            }
        }
    }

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
                applyNpcState(npc, data, lastStatus);
                lastStatus++;
            }
            if (data.typeId == 2 && npc != null) {
                npc.hitCount = 2;
                npc.setFlipFlag(data.seq % 2 == 1);
                npc.effectValue = data.seq;
            }
            if (npcType == 4 && data.kind == 5 && npc != null) {
                Actor treasure = SceneManager.addElement(129, data.posX, data.posY, data.posZ, false, 0);
                treasure.markDirty(true);
                treasure.posX = npc.posX + GameScreen.randomRange(-100, 100);
                treasure.posY = npc.posY + GameScreen.randomRange(-10, 10);
                treasure.jumpSpeed = npc.posX;
            }
            if (addElement && npc != null && (npcType == 126 || npcType == 5 || npcType == 6)) {
                npc.fadeIn(1000);
            }
        }
    }

    private void addDrop(DRecord drop) {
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

    private void applyReport(ActivityInfo report) {
        int battleTypeA = findSlotIndex(attackerId);
        int attackerIndex = findSlotIndex(defenderId);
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
     * sceneType is not used. The first tappedActorUids entry is taken as an element uid, and an
     * empty list gives null.
     */
    private Actor getFirstNpcSprite(int sceneType) {
        if (tappedActorUids.size() <= 0) {
            return null;
        }
        int actorId = ((Integer) tappedActorUids.get(0)).intValue();
        return SceneManager.findElementByUid(actorId);
    }

    private MonsterInfo getTrack(int sceneId) {
        if (cacheMap == null) {
            throw new NullPointerException();
        }
        return (MonsterInfo) cacheMap.get(sceneId);
    }

    // localized scene name, "scene" for ids outside the table
    private static String getSceneName(int sceneId) {
        return sceneId >= 0 && sceneId < 30 ? GameScreen.instance.activity.getString(2131362562 + sceneId) : "scene";
    }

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
            int battleIndex = findSlotIndex(cardId);
            Fighter fighter = FighterManager.getInstance().getFighter(battleIndex);
            fighter.enterBattle();//出战
            fighter.initHp(attackers[ai].hp, attackers[ai].hpMax);
            fighter.initMp(attackers[ai].mp, attackers[ai].mpMax);
            FighterManager.getInstance().setActiveIndex(battleIndex);
            ++currentAttackerIndex;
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
            int defIndex = findSlotIndex(cardId);
            Fighter fighter = FighterManager.getInstance().getFighter(defIndex);
            fighter.enterBattle();//出战
            fighter.initHp(defenders[di].hp, defenders[di].hpMax);
            fighter.initMp(defenders[di].mp, defenders[di].mpMax);
            FighterManager.getInstance().setViewIndex(defIndex);
            ++currentDefenderIndex;
            isTargetChosen = true;
            return;
        }
    }

    private int getTabOffset(int earningsIndex) {
        return findSlotIndex(earningsIndex) % 2 + 6;
    }

    private void setFadeState(int fadeState) {
        this.boxVisible = fadeState;
        switch (this.boxVisible) {
            case 1:
                boxAlpha = 0.0F;
                break;
            case 2:
                boxAlpha = 1.0F;
                break;
            case 3:
                eventTime = 0L;
                break;
            default:
                break;
        }
    }

    public static String getSexName(int sex) {
        int sexId = sex == 1 ? com.xgame91.R.string.sex_male : com.xgame91.R.string.sex_female;
        return GameScreen.instance.activity.getString(sexId);
    }

    private void handleResponse(int operType, Object value) {
        Message msg = new Message();
        msg.what = 7;
        msg.obj = value;
        msg.arg1 = operType;
        game.postUiMessage(msg);
    }

    public static void setPlayerData(PlayerDetail player) {
        if (player != null) {
            playerData = player;
            if (GameScreen.instance.statusPanel != null) {
                GameScreen.instance.statusPanel.refresh();
            }
            FlagBits.setFlags(playerData.titleText);
            if (SceneManager.heroElement != null) {
                SceneManager.heroElement.isSelected = hasSeeds();
            }
        }
    }

    /**
     * A null array is ignored. Otherwise roundCount follows the new length and roundIndex goes
     * back to -1.
     */
    private void setReports(ActivityInfo[] reports) {
        if (reports != null) {
            battleRounds = reports;
            roundIndex = -1;
            roundCount = reports.length;
            String info = "---------------------战报长度: " + roundCount;
        }
    }

    public static boolean isSceneActive() {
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
            for (int i = pendingAnimIds.size() - 1; i >= 0; i--) {
                int animId = (Integer) pendingAnimIds.remove(i);
                if (SceneManager.findElementOfType(animId) == null) {
                    short[] idList = game.inventoryScene.getAnimation(animId).getSpriteIds();
                    String msg = "ids: ";
                    for (int j = 0; j < idList.length; j++) {
                        short group = idList[j];
                        msg += group + ", ";
                        if (group < 0 || group == 23) {
                            continue;
                        }
                        GameScreen.instance.inventoryScene.releaseImage(group);
                        GameScreen.instance.inventoryScene.releaseTileImages(group);
                    }
                    String info1 = "同屏，图鉴释放,animType: " + animId;
                }
            }
        }
    }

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
                    dropNpc.linkedNpc = dropList[i];
                    dropNpc.effectValue = 100000000 + i;
                    dropNpc.markDirty(true);
                    dropNpc.sceneId = 10299 + i;
                }
            }
            dropList = null;
        }
    }

    private void resetScene() {
        game.endNetworkWait();
        currentScene = -1;
        resetFlags();
        clearQueues();
        // The map type of the last map entry (handleStringIntIntString, applySession).
        enterScene(actionCounter);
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

    private void applySideMpRestore() {
        // The fighter index modulo 2 picks one of the two sideMpRestores entries. The entry is
        // zeroed after use, so the popup and the MP restore happen once per stored value.
        int i = findSlotIndex(attackerId) % 2;
        if (sideMpRestores[i] != 0) {
            BattleTextPopups.getInstance().showResultPopup(sideMpRestores[i], -1, false, attackerFighter);
            FighterManager.getInstance().getFighter(findSlotIndex(attackerId)).restoreMp(sideMpRestores[i]);
            sideMpRestores[i] = 0;
        }
    }

    // Counts tracked actors that are loaded, not hidden and, off the own map, not remote.
    private int countReadyPlots() {
        int i = tappedActorUids.size() - 1;
        int count = 0;
        for (; i >= 0; i--) {
            Actor actor = SceneManager.findElementByUid(((Integer) tappedActorUids.get(i)).intValue());
            count = actor != null && (isOwnMap || !actor.isRemote()) && actor.isLoaded() && !actor.isHidden() ? count + 1 : count;
        }
        return count;
    }

    private void triggerEvents() {
        int length = pendingIds.length;
        for (int i = 0; i < length; i++) {
            eventDispatcher.addHandler(pendingIds[i], this);
        }
    }

    final void clearQueues() {
        joinedPlayers.clear();
        leftPlayers.clear();
        joinedNpcs.clear();
        changedNpcs.clear();
        removedUids.clear();
        actionQueue.clear();
    }

    final void flushPendingUpdates() {
        if (joinedPlayers.size() > 0) {
            for (PlayerDetail player : (CopyOnWriteArraySet<PlayerDetail>) joinedPlayers) {
                int avatarId = player.avatarId;
                int imageIndex;
                if (avatarId != -1) {
                    // On a large screen the index is always 208. Otherwise an avatarId at or above
                    // 20001 maps to avatarId - 20001 + 67 (20005 gives 71), and a lower one maps to
                    // avatarId + 7 (3 gives 10). An avatarId of -1 selects 0 or 1 by sex.
                    imageIndex = GameScreen.isLargeScreen ? 208
                            : avatarId >= 20001 ? avatarId - 20001 + 67 : avatarId + 7;
                } else if (player.sex == 0) {
                    imageIndex = 0;
                } else {
                    imageIndex = 1;
                }
                Actor actor = SceneManager.findElementByUid(player.mpMax);
                if (actor == null) {
                    int range = GameScreen.screenHeight / 20;
                    if (range > 30) {
                        range = 30;
                    }
                    int offset = GameScreen.randomRange(-range, range);
                    actor = SceneManager.addElementWithMode(imageIndex, 0, player.posX,
                            offset + (int) SceneManager.heroElement.posY, false, 0, true);
                }
                actor.posX = (float) MathUtil.clampDouble(actor.posX, 10.0, TileMap.getMapWidth() - 10);
                actor.effectValue = player.mpMax;
                actor.groupIndex = player.sex;
                // Sub-state 1 gives a player its wheel (chat, pet info, friend, challenge).
                actor.animSubState = 1;
                actor.setBubble(player.phone);
                actor.isSelected = player.flag > 0;
                // Players with avatarId -1 take their look from the motto config; all others get
                // a helper effect from grade and tier.
                if (avatarId == -1) {
                    actor.setAppearance(player.motto);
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
                    // The animation type is saved before init so that the -1 branch can
                    // restore it afterwards.
                    int state = actor.animType;
                    int posX = (int) actor.posX;
                    int posY = (int) actor.posY;
                    SceneManager.addElementWithMode(130, 0, posX, posY + 1, false, -1, true);
                    int progress = mission.progress;
                    actor.init(progress != -1 ? progress + 7 : actor.groupIndex == 0 ? 1 : 0, 0, posX, posY, false, 0);
                    if (progress == -1) {
                        actor.setAppearance(mission.title);
                        actor.animType = state;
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
            for (int i = actionQueue.size() - 1; i >= 0; i--) {
                DRecord record = (DRecord) actionQueue.remove(i);
                if (record != null) {
                    for (int j = 0; j < SceneManager.elementStackSize; j++) {
                        Actor actor = SceneManager.elements[j];
                        DRecord plot = actor.linkedNpc;
                        if (plot != null && plot.key.equals(record.key)) {
                            actor.linkedNpc = record;
                            actor.setActionId(record.type == 2 ? record.specialAction : record.phase, true);
                            break;
                        }
                    }
                }
            }
        }
    }

    final boolean submitFamilyInfo() {
        String name = familyNameInput.getText().toString();
        String info = familyInfoInput.getText().toString();
        if (name == null || name.length() == 0 || name.equals("")) {
            GameScreen.instance.showMessageRes(R.string.family_name_null_erro);
            return false;
        }
        if (info == null || info.length() == 0 || info.equals("")) {
            GameScreen.instance.showMessageRes(R.string.family_info_null_erro);
            return false;
        }
        BattleScene battle = GameScreen.worldScene;
        try {
            byte[] packet = buildFamilyInfo(name, info);
            battle.game.netClient.send(319, packet);
            battle.game.beginNetworkWait();
        } catch (Exception e2) {
        }
        return true;
    }

    private int findMatchingSlot() {
        for (int i = 0; i < attackers.length; i++) {
            if (attackers[i].ownerId == playerData.mpMax
                    && (attackers[i].position == attackerId || attackers[i].position == defenderId)) {
                return attackers[i].position;
            }
        }
        for (int i = 0; i < defenders.length; i++) {
            if (defenders[i].ownerId == playerData.mpMax
                    && (defenders[i].position == attackerId || defenders[i].position == defenderId)) {
                return defenders[i].position;
            }
        }
        return -1;
    }

    final void resetSlots() {
        for (int i = 0; i < 2; i++) {
            lastSlot[i] = -1;
        }
    }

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

    private boolean pollNextLoad() {
        if (eventTime == 0L && messageQueue != null && messageQueue.size() > 0) {
            banner = (String) messageQueue.remove(0);
            if (banner == null) {
                setFadeState(3);
                return false;
            }
            bannerX = GameScreen.imageCache.a(banner);
            scrollSpeed = baseSpeed + extraSpeed;
            setFadeState(scrollMode == 2 ? 2 : 1);
            eventTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    private void resetStates() {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                levelMatrix[i][j] = -1;
            }
        }
    }

    private void addPendingNpcs() {
        if (addedNpcs != null) {
            // Locks on cachedSceneId, as handleItemRecords does.
            synchronized (cachedSceneId) {
                int length = addedNpcs.length;
                for (int i = 0; i < length; i++) {
                    if (addedNpcs[i] != null) {
                        Actor actor = SceneManager.findElementByUid(addedNpcs[i].uid);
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

    private String getStageName() {
        int index = stageIndex - 1;
        if (index < 0) {
            return activeTrack.name;
        }
        GameScreen.instance.activity.getString(R.string.stage1 + index);
        return GameScreen.instance.activity.getString(index + R.string.stage1);
    }

    private boolean areBothSlotsRipe() {
        Fighter leftFighter = FighterManager.getInstance().getFighter(findSlotIndex(attackerId));
        Fighter rightFighter = FighterManager.getInstance().getFighter(findSlotIndex(defenderId));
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
            DRecord record = (DRecord) payload;
            TextView seedText = (TextView) view.findViewById(R.id.garden_view_seed);
            seedText.setText(record.seedName);
            seedText.setVisibility(View.VISIBLE);
            if (eventType == 1) {
                TextView seedTitleText = (TextView) view.findViewById(R.id.garden_view_seed_title);
                seedTitleText.setText(R.string.cave_view_config_title);
                seedTitleText.setVisibility(View.GONE);
                seedText.setVisibility(View.GONE);
            }
            TextView phaseText = (TextView) view.findViewById(R.id.garden_view_phase);
            phaseText.setVisibility(View.VISIBLE);
            phaseText.setText(GameScreen.instance.activity.getString(R.string.seedphase_i + record.phase));
            ((TextView) view.findViewById(R.id.garden_view_time)).setText(record.timeText);
            TextView stateText = (TextView) view.findViewById(R.id.garden_view_state);
            stateText.setText(GameScreen.instance.activity.getString(R.string.robber_type + record.state));
            stateText.setVisibility(View.GONE);
            if (record.robberName != null && record.robberName.length() > 0) {
                ((LinearLayout) view.findViewById(R.id.garden_view_desc_layout)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.garden_view_desc_text))
                        .setText(MathUtil.replacePlaceholders(
                                GameScreen.instance.activity.getString(R.string.garden_view_robber_title),
                                record.robberName, record.robberName));
            } else {
                ((LinearLayout) view.findViewById(R.id.garden_view_desc_layout)).setVisibility(View.GONE);
            }
        }
    }

    public static boolean isCurrentSeed(int id) {
        return playerData.mpMax == id;
    }

    // Keeps only the entries whose id is not negative.
    private static EquipSlot[] filterValidPlots(EquipSlot[] slots) {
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
        return 0;
    }

    public static void resetIfMatches(int value) {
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
        return mapLevel.replace('.', '_');
    }

    private void applyFightResult(int first, int second, int result) {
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
        return index >= 0 && index < mapNames.length ? mapNames[index] : "scene-10";
    }

    private void startSlideIn(int dx, int dy) {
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
            dmg = MathUtil.splitInts(currentBattle.title.split(";")[row], ",")[col];
        } catch (Exception e2) {
            e2.printStackTrace();
            dmg = 0;
        }
        return dmg;
    }

    public static void resetFlags() {
        isSkillEnabled = false;
        autoBattle = true;
        activeSceneId = 0;
    }

    public static String currentSeedName() {
        return getSeedName(SceneManager.getCurrentMapId());
    }

    public final int findReadyIndex() {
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
            GameScreen.instance.activity.refreshView();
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
            GameScreen.instance.activity.refreshView();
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
        MonsterFightLayer layer = MonsterFightLayer.getInstance();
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
        GameScreen.instance.showToast(text);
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

    public final void sendActivationCode(String text) {
        try {
            awaitingName = true;
            byte[] packet = buildNameQuery(text);
            game.netClient.send(905, packet);
            game.beginNetworkWait();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void onBlessConfirm() {
        try {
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
        GameScreen.instance.showToast(text);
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

    public final void sendWord(String text) {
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

    @Override
    public final void handleStringFiveIntsByte(String songType, int p3, int songId, int p5, int selectedLevel, int p7, byte isCity) {
        game.endNetworkWait();
        CardView current = GameScreen.instance.activity.currentPage;
        if(current == PetInfoPage.getInstance()) {
            PetInfoPage.getInstance().showOperationDialog(songType, p3, songId, p5, selectedLevel, p7, isCity);
        } else if(current == ToolsPanel.getInstance()) {
            ToolsPanel tools = ToolsPanel.getInstance();
            CardUpgradePage upgradePage = CardUpgradePage.getInstance();
            upgradePage.setCardInfo(1, songType, p3, songId, p5, selectedLevel, p7, isCity, tools, tools.getSelectedCard());
            upgradePage.showFirst();
        } else if(current == PetUpdateView.getInstance()) {
            PetUpdateView.getInstance().openCardDialog(songType, p3, songId, p5, selectedLevel, p7, isCity);
        } else {
            PetStudyPanel.getInstance().showUpgradeCard(songType, p3, songId, p5, selectedLevel, p7, isCity);
        }

    }

    public final void setStatusMessage(String stageName, int mapType, int dungeonLevel) {
        String level = "";
        if(dungeonLevel > 0) {
            level = GameScreen.instance.activity.getString(2131362592 + dungeonLevel - 1);
        }

        String suffix = "";
        String bracketed = ((mapType >= 0 && mapType <= 3 || mapType == 6)?1:0) == 0?"":" ["+stageName+"]";
        if(!isOwnMap) {
            suffix = bracketed;
        }
        this.lastKey = getSceneName(mapType)+level+suffix;
    }

    @Override
    public final void handleStringIntIntString(String mapType, int mapID, int sceneConfigID, String stageName) {
        if(SceneManager.heroElement == null) {
            System.out.println("handler_Change_Map_Response() s_Hero is null");
        } else {
            String key = toResourceKey(mapType);
            int value = parseSuffixNumber(mapType);
            String message = "\u76ee\u6807\u5730\u56fe: "+key+"<"+value+"\u5c42>";
            lastMenuId = sceneConfigID;
            isOwnMap = playerData.mpMax == lastMenuId;
            actionCounter = indexOfSeedName(key);
            SceneManager.heroElement.frameIndex = mapID;
            isDirtyUi = true;
            setStatusMessage(stageName, actionCounter, value);
            if(isOwnMap) {
                game.enterOwnMap();
            } else {
                game.enterOtherMap();
            }
        }

    }

    @Override
    public final void handleStringIntIntThreeStrings(String name, int needZoneId, int zoneId, String levelName, String zoneName, String gifUrl) {
        game.endNetworkWait();
        ArtificeInfoPage page = ArtificeInfoPage.getInstance();
        page.setInfo(name, needZoneId, zoneId, levelName, zoneName, gifUrl);
        if(page.isShowing) {
            page.updateOnUi();
        } else {
            GameScreen.instance.activity.showPage(page);
        }

    }

    @Override
    public final void handleLongStringPacket(String songName, int coin, String playCondition, int unlockId, String handler, String gameType, int callbackId, String versionInfo, String preUpdate, String updateInfo, String url[], int musicGameTypeId) {
        game.endNetworkWait();
        PetFosterScreen.getInstance().setFosterInfo(songName, coin, playCondition, unlockId, handler, gameType, callbackId, versionInfo, preUpdate, updateInfo, url, musicGameTypeId);
    }

    @Override
    public final void handleStringLong(String powerValue, long time) {
        game.endNetworkWait();
        StringBuffer buffer = new StringBuffer();
        buffer.append(GameScreen.instance.activity.getString(com.xgame91.R.string.god_tear_num)+powerValue+"\n");
        if(time >= 0L) {
            String clock = MathUtil.formatClock(time);
            buffer.append(GameScreen.instance.activity.getString(com.xgame91.R.string.god_tear_time)+"("+clock+")\n");
        }

        buffer.append(GameScreen.instance.activity.getString(com.xgame91.R.string.god_tear_desc));
        String title = GameScreen.instance.activity.getString(com.xgame91.R.string.god_tear_title);
        game.activity.showConfirmDialog(null, title, buffer.toString());
    }

    @Override
    public final void handleStringPlayer(String tips, PlayerDetail profileData) {
        if(tips != null && tips.length() > 0) {
            game.showToast(tips);
        }

        // Both values are captured before setPlayerData runs, so the motto comparison and
        // previousAvatarId use the profile held before this update.
        String oldMotto = playerData.motto;
        this.previousAvatarId = playerData.avatarId;
        setPlayerData(profileData);
        if(oldMotto != null && !oldMotto.equals(profileData.motto)) {
            this.isLocked = true;
        }

        this.hasUpdated = true;
        CardView current = GameScreen.instance.activity.currentPage;
        if(current instanceof ExchangeScreen) {
            ExchangeScreen exchange = (ExchangeScreen)current;
            Message message = new Message();
            message.what = 6;
            exchange.postMessage(message);
        }

    }

    public final void sendChatRequest(String userId, String itemIndex) {
        try {
            byte[] data = writeStringPairWithFlag(userId, itemIndex, (byte)2);
            game.netClient.send(260, data);
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleTwoStringsByte(String title, String content, byte isThunderbolt) {
        game.endNetworkWait();
        String contents = title +"\n\n"+ content;
        boolean withCallback = isThunderbolt == 1;
        ShowCallback callback = new ShowCallback(this);
        if(!withCallback) {
            callback = null;
        }

        game.activity.runOnUiThread(new LoadImageTask(this, callback, contents));
    }

    @Override
    public final void handleFourStringsTwoIntsSlots(String price, String name, String uri, String quantity, int pakId, int windowId, EquipSlot equipSlots[]) {
        game.endNetworkWait();
        GameScreen.instance.activity.runOnUiThread(new ForwardTask(this, quantity, equipSlots, uri));
    }

    @Override
    public final void handleTwoStringsRoomsInt(String content, String url, RoomInfo roomArray[], int state) {
        game.endNetworkWait();
        CardView current = GameScreen.instance.activity.currentPage;
        if(current instanceof TaskScreen) {
            TaskScreen taskScreen = (TaskScreen)current;
            taskScreen.setTasks(roomArray);
        } else if(current instanceof RewardScreen) {
            RewardScreen rewardScreen = RewardScreen.getInstance();
            rewardScreen.showRewards(roomArray, state);
        } else if(current instanceof NpcTaskListScreen) {
            NpcTaskListScreen npcTasks = NpcTaskListScreen.getInstance();
            npcTasks.showTasks(roomArray, url);
        }

        if(content != null && content.length() > 0) {
            game.showToast(content);
        }

    }

    @Override
    public final void handleStringShopItemsIntString(String timeInfo, ShopItem rankAwards[], int myRank, String myAward) {
        PetTrainView page = PetTrainView.getInstance();
        page.timeInfo = timeInfo;
        page.rankAwards = rankAwards;
        page.myRank = myRank;
        page.myAward = myAward;
        Message message = new Message();
        message.what = 4;
        page.postMessage(message);
        game.endNetworkWait();
    }

    @Override
    public final void handleStringDrops(String tips, DRecord dataArray[]) {
        this.addDrop(dataArray[0]);
        game.showToast(tips);
        game.endNetworkWait();
    }

    @Override
    public final void handleStringPets(String msg, PetData[] petList) {
        game.endNetworkWait();
        if(msg != null && msg.length() > 0) {
            game.showToast(msg);
        }

        if(petList != null && petList.length > 0) {
            CaptureSuccessScreen screen = CaptureSuccessScreen.getInstance();
            screen.setPets(petList);
            GameScreen.instance.activity.showPage(CaptureSuccessScreen.getInstance());
        }

    }

    @Override
    public final void handleShortsIntStringBytes(short tipX, short tipY, int value, String text, byte type, byte flag) {
        game.endNetworkWait();
        PetConfigLayout.obtain(PetConfigLayout.currentPetIndex).showTipOnUiThread(tipX, tipY, value, text, type, flag);
    }

    public final void applyBonuses(short fromX, short fromY, short toX, short toY) {
        try {
            byte[] data = writeFourShorts(fromX, fromY, toX, toY);
            this.game.netClient.send(223, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleInts(int longArray[]) {
        game.endNetworkWait();
        PetDrillConvertScreen page = PetDrillConvertScreen.getInstance();
        page.setConvertCounts(longArray);
    }

    @Override
    public final void handleIntsIntsStrings(int bigArray[], int numbers[], String name[]) {
        game.endNetworkWait();
        PetDrillPanel page = PetDrillPanel.getInstance();
        page.setBaseValues(bigArray, numbers, name);
    }

    @Override
    public final void handleIntsStringsMixed(int bigArray[], String name[], String pinyinName, String englishName, int longBigArray, String country) {
        game.endNetworkWait();
        PetDrillPanel page = PetDrillPanel.getInstance();
        page.setNeedValues(bigArray, name, pinyinName, englishName, longBigArray, country);
    }

    @Override
    public final void handleServerInfos(ServerInfo serverData[]) {
        game.endNetworkWait();
        WorldMapLayer page = WorldMapLayer.getInstance();
        page.setZoneData(serverData);
        page.show();
    }

    @Override
    public final void handlePlayers(PlayerDetail[] players) {
        game.endNetworkWait();
    }

    @Override
    public final void handlePlayersMissions(PlayerDetail[] joinedList, MissionInfo[] updatedList, PlayerDetail[] leftList, MissionInfo[] changedList) {
        if(this.game.currentScene != this) {
            return;
        }

        for(PlayerDetail player : joinedList) {
            this.joinedPlayers.add(player);
        }

        for(MissionInfo mission : updatedList) {
            this.joinedNpcs.add(mission);
        }

        for(PlayerDetail player : leftList) {
            this.leftPlayers.add(player);
        }

        for(MissionInfo mission : changedList) {
            this.changedNpcs.add(mission);
        }

        String joinText = "\u8fdb\u5165\u4eba\u6570: " + joinedList.length;
        String joinIds = "ids: ";
        for(int i = 0; i < joinedList.length; ++i) {
            joinIds = joinIds + joinedList[i].mpMax + ", ";
        }

        String updateText = "\u66f4\u65b0\u4eba\u6570: " + updatedList.length;
        String updateIds = "ids2: ";
        for(int i = 0; i < updatedList.length; ++i) {
            updateIds = updateIds + updatedList[i].id + ", ";
        }

        String leaveText = "\u9000\u51fa\u4eba\u6570: " + leftList.length;
        String leaveIds = "ids: ";
        for(int i = 0; i < leftList.length; ++i) {
            leaveIds = leaveIds + leftList[i].mpMax + ", ";
        }

        String changeText = "\u53d8\u8eab\u4eba\u6570: " + changedList.length;
        String changeIds = "ids: ";
        for(int i = 0; i < changedList.length; ++i) {
            changeIds = changeIds + changedList[i].id + ", ";
        }

    }

    @Override
    public final void handlePlayersPetsByte(PlayerDetail[] allowDetailLeft, PetData[] allowDetailRight, byte cardDelFlag) {
        game.endNetworkWait();
        PetTrainView page = PetTrainView.getInstance();
        page.pets = allowDetailLeft;
        page.status = cardDelFlag;
        page.rivals = allowDetailRight;
        // The ladder, highest first, is also the ranking list (rank, name, points).
        page.extraPets = new RankInfo[allowDetailLeft.length];
        for (int i = 0; i < allowDetailLeft.length; i++) {
            page.extraPets[i] = new RankInfo();
            page.extraPets[i].rankNo = i + 1;
            page.extraPets[i].playerName = allowDetailLeft[i].phone;
            page.extraPets[i].score = allowDetailLeft[i].points;
        }
        page.requestBattleUpdate();
    }

    @Override
    public final void handleFriendInfos(FriendInfo[] dataArray) {
        this.effects = dataArray;
        String countText = "\u65b0\u6dfb\u52a0\u4f20\u9001\u70b9,\u4e2a\u6570: " + dataArray.length;
    }

    @Override
    public final void handleFriendsItemsDrops(FriendInfo[] points, ItemRecord[] npcs, DRecord[] drops) {
        this.effects = points;
        this.npcList = npcs;
        String countText = "m_npc.leng>>>>>>>>>>>>>>>>>>" + this.npcList.length;

        for(int i = 0; i < this.npcList.length; ++i) {
            String name = "m_npc   name    " + this.npcList[i].name;
        }
        this.dropList = drops;
        loadingBusy = true;
    }

    /** The recipes of the last compose list; the smithy's formula list counts them. */
    public ComposeItem[] formulas = new ComposeItem[0];

    public final BattleScene getFormulaInfo() {
        return this;
    }

    @Override
    public final void handleComposeItems(ComposeItem[] compoundList) {
        game.endNetworkWait();
        formulas = compoundList;
        ComposePanel page = ComposePanel.getInstance();
        page.setItems(compoundList);
        if(page.isShowing) {
            page.refresh();
        } else {
            GameScreen.instance.activity.showPage(page);
        }
    }

    @Override
    public final void handleChatMessages(ChatMessage chatArray[]) {
        game.endNetworkWait();
        WorldMapView page = WorldMapView.getInstance();
        page.setMapEntries(chatArray);
    }

    @Override
    public final void handleMailInfos(MailInfo[] mailArray) {
        game.endNetworkWait();
        HandbookPage page = HandbookPage.getInstance();
        page.setSkills(mailArray);
    }

    @Override
    public final void handleItemRecords(ItemRecord[] itemArray) {
        if(itemArray == null) {
            return;
        }

        synchronized(this.cachedSceneId) {
            this.addedNpcs = itemArray;
            String countText = "\u6dfb\u52a0NPC mAddNpc \u4e2a\u6570: " + this.addedNpcs.length;

            for(int i = 0; i < this.addedNpcs.length; ++i) {
                String entry = "mAddNpc[" + i + "].name: " + this.addedNpcs[i].name + " ,x: " + this.addedNpcs[i].x;
            }
        }
    }

    @Override
    public final void handleTaskInfos(TaskInfo[] recordList) {
        // Expects the current page to be the role page (PetPage). Grade mode 1 fills the skill entries; any
        // other mode fills the secondary list.
        PetPage view = (PetPage)GameScreen.instance.activity.currentPage;
        if(PetPage.gradeMode == 1) {
            view.skillEntries = recordList;
        } else {
            view.secondaryEntries = recordList;
        }

        view.requestGradeView();
        game.endNetworkWait();
    }

    @Override
    public final void handleSkillInfos(SkillInfo[] wordArray) {
        game.endNetworkWait();
        MessageBoardScreen board = BulletinBoard.getInstance();
        // The leave-word page asks for its words the same way and takes them while it is shown.
        LeaveWordPage leaveWord = GameScreen.instance.activity.currentPage instanceof LeaveWordPage
                ? LeaveWordPage.getInstance() : null;
        ArrayList words = leaveWord != null ? leaveWord.words : board.words;
        if(wordArray != null) {
            words.clear();
            int count = wordArray.length;

            for(int i = 0; i < count; ++i) {
                words.add(wordArray[i]);
            }

            if (leaveWord != null) {
                leaveWord.refreshList();
            } else {
                board.refreshList();
            }
        }

    }

    @Override
    public final void handleBattleStats(BattleStats[] response) {
        this.game.endNetworkWait();
        BattleStats latest = response[0];
        if(latest != null) {
            this.handleResponse(3, latest);
        }

    }

    @Override
    public final void handleDrops(DRecord[] drops) {
        game.endNetworkWait();
        if(drops != null && drops.length > 0) {
            DRecord latest = drops[0];
            if(latest != null) {
                this.addDrop(latest);
                this.handleResponse(0, latest);
            }

        }
    }

    @Override
    public final void handleMonsterInfos(MonsterInfo[] points) {
        int i = 0;

        for(int len = points.length; i < len; ++i) {
            int id = points[i].id;
            this.cacheMap.put(Integer.valueOf(id), points[i]);
        }
    }

    @Override
    public final void handleProfilePair(ProfileInfo[] cardArray, ProfileInfo[] otherArray) {
        game.endNetworkWait();
        if(cardArray != null) {
            MarketView page = MarketView.getInstance();
            page.setCards(cardArray);
        }

        if(otherArray != null) {
            MarketView page2 = MarketView.getInstance();
            page2.setOtherCards(otherArray);
        }

        MarketView page3 = MarketView.getInstance();
        page3.sendRefreshMessage();
    }

    @Override
    public final void handleAchievementPair(AchievementInfo[] halfArray, AchievementInfo[] slotArray) {
        PetCatchScene.getInstance().setBuffs(halfArray, slotArray);
    }

    @Override
    public final void handleRooms(RoomInfo[] rows) {
        game.endNetworkWait();
        if(CampaignPanel.instance == null) {
            CampaignPanel.instance = new CampaignPanel();
        }

        CampaignPanel.instance.setItems(rows);
    }

    @Override
    public final void handleBattleStart(Card[] attackerArray, Card[] defenderArray, ActivityInfo roundArray, byte battleSceneId, byte battleType, int itemNum[], byte battleWay) {
        game.endNetworkWait();
        fightSceneType = battleSceneId;
        fightMode = battleType;
        attackers = attackerArray;
        defenders = defenderArray;
        String defenderIds = "[";
        String attackerIds = "[";

        int i;
        for(i = 0; i < attackers.length; ++i) {
            attackerIds = attackerIds+attackers[i].id+", ";
        }

        for(i = 0; i < defenders.length; ++i) {
            defenderIds = defenderIds+defenders[i].id+", ";
        }

        String attackerList = attackerIds+"]";
        String defenderList = defenderIds+"]";
        String attackerText = "\u653b\u51fb\u65b9: " + attackerList;
        String defenderText = "\u9632\u5b88\u65b9: " + defenderList;
        String playerText = "\u73a9\u5bb6id: " + playerData.mpMax;
        battleFlag = battleWay;
        setReports(new ActivityInfo[] {roundArray});
        attackPetNum = attackers.length;
        defendPetNum = defenders.length;
        String defenderInfo = "defenders100.length>>>>>>>>>>>>>>>>>>>>>>>>"+defenderArray.length+"   "+defenderArray[0].detail;
        PetCatchScene.savedIndices = itemNum;
        String startText = "\u6218\u6597\u5f00\u59cb: "+attackers.length+" ,>>>>>>>>>>>>>>> "+defenders.length+" ,battleSceneId: "+(int)battleSceneId+" ,mFightType: "+fightMode+" mBattleItemNum:"+PetCatchScene.savedIndices[0]+"mAttPetNum:"+attackPetNum+"mDefPetNum:"+defendPetNum;
        if(battleRounds != null) {
            roundCount = battleRounds.length;
        }

    }

    @Override
    public final void handleEquipData(EquipData[] rewardId) {
        EverydayPage.getInstance().items = rewardId;
        EverydayPage page = EverydayPage.getInstance();
        Message message = new Message();
        message.what = 0;
        page.postMessage(message);
        game.endNetworkWait();
    }

    @Override
    public final void handleActivityInfos(ActivityInfo roundArray[]) {
        setReports(roundArray);
        nextRound();
    }

    @Override
    public final void handleTradeInfos(TradeInfo[] dataArray) {
        game.endNetworkWait();
        HandbookPage page = HandbookPage.getInstance();
        page.setPets(dataArray);
    }

    @Override
    public final void handlePets(PetData[] petList) {
        cardSlots = petList;
        if(PetInfoPage.isBusy) {
            PetInfoPage infoPage = PetInfoPage.getInstance();
            PetInfoPage.isBusy = false;
            infoPage.releaseTask();
            infoPage.bindPetList();
            infoPage.bindBattleButton();
            infoPage.bindFangshengButton();
            infoPage.bindRenameButton();
            GameScreen.instance.activity.showPage(infoPage);
        }

        game.endNetworkWait();
    }

    @Override
    public final void handleSlots(EquipSlot[] propArray) {
        missions = filterValidPlots(propArray);
        CardView current = GameScreen.instance.activity.currentPage;
        if(current instanceof PatInfoScreen) {
            ((PatInfoScreen)current).releaseTask();
        }

        game.endNetworkWait();
    }

    @Override
    public final void handleSlotsByte(EquipSlot[] configNodes, byte openView) {
        game.endNetworkWait();
        if(configNodes != null) {
            if(PetInfoView.defaultFlag == 2) {
                PetStrengthenPanel panel = PetStrengthenPanel.getInstance();
                panel.mainSlot = configNodes[0];
                panel.subSlot1 = configNodes[1];
                panel.subSlot2 = configNodes[2];
                panel.protectSlot = configNodes[3];
                panel.requestReload();
            } else if(PetInfoView.defaultFlag == 0) {
                PetBirthScreen.getInstance();
            } else if(PetInfoView.defaultFlag == 1) {
                PetAdvancedUi advanced = PetAdvancedUi.getInstance();
                if(configNodes.length == 1) {
                    advanced.slot1 = configNodes[0];
                    advanced.slot2 = null;
                    advanced.slot3 = null;
                } else if(configNodes.length == 2) {
                    advanced.slot1 = configNodes[0];
                    advanced.slot2 = configNodes[1];
                    advanced.slot3 = null;
                } else if(configNodes.length == 3) {
                    advanced.slot1 = configNodes[0];
                    advanced.slot2 = configNodes[1];
                    advanced.slot3 = configNodes[2];
                }

                advanced.requestRefresh();
            } else if(PetInfoView.defaultFlag == 3) {
                CardFuseView fuse = CardFuseView.getInstance();
                fuse.selectedIndex = configNodes[0].mp;
                fuse.targetIndex = configNodes[1].mp;
                fuse.fuseMaterials[1] = configNodes[0];
                fuse.fuseMaterials[2] = configNodes[1];
                fuse.fuseMaterials[3] = configNodes[2];
                fuse.pendingIndex = openView;
                Message message = new Message();
                message.what = 2;
                fuse.postMessage(message);
                message = new Message();
                message.what = 1;
                fuse.postMessage(message);
            }
        }

    }

    @Override
    public final void handleSlotsIntsByte(EquipSlot props[], int total, int currentVip, byte flag) {
        SacrificePanel page = SacrificePanel.getInstance();
        page.setSacrificeInfo(props, total, currentVip, flag == 1);
    }

    @Override
    public final void handleSlotsThree(EquipSlot[] propArray1, EquipSlot[] propArray2, EquipSlot[] propArray3) {
        game.endNetworkWait();
        battleItems = new EquipSlot[4][];
        battleItems[0] = filterValidPlots(propArray1);
        battleItems[1] = filterValidPlots(propArray2);
        battleItems[2] = filterValidPlots(propArray3);
        BuyScreen page = BuyScreen.updatePakNumber();
        GameScreen.instance.activity.showPage(page);
    }

    @Override
    public final void handleSlotsFour(EquipSlot[] propArray1, EquipSlot[] propArray2, EquipSlot[] propArray3, EquipSlot[] propArray4) {
        this.battleArrays[0] = propArray1;
        this.battleArrays[1] = propArray2;
        this.battleArrays[2] = propArray3;
        this.battleArrays[3] = propArray4;
        this.battleArrayCopies[0] = filterValidPlots(propArray1);
        this.battleArrayCopies[1] = filterValidPlots(propArray2);
        this.battleArrayCopies[2] = filterValidPlots(propArray3);
        this.battleArrayCopies[3] = filterValidPlots(propArray4);
        if(propArray1 != null) {
            maxRounds = propArray1.length;
        }

        CardView current = GameScreen.instance.activity.currentPage;
        if(current instanceof ToolsPanel) {
            ToolsPanel tools = (ToolsPanel)current;
            tools.sendRefresh(tools.state);
        } else if(current instanceof PetConfigLayout) {
            PetConfigLayout config = (PetConfigLayout)current;
            config.sendRefresh(config.state);
        } else if(current instanceof PetUpdateView) {
            PetUpdateView pet = (PetUpdateView)current;
            pet.sendRefresh(pet.state);
        }

        game.endNetworkWait();
    }

    @Override
    public final void handleServerEntriesThree(ServerEntry[] baseArray1, ServerEntry[] baseArray2, ServerEntry[] baseArray3) {
        this.cardArrays[0] = baseArray1;
        this.cardArrays[1] = baseArray2;
        this.cardArrays[2] = baseArray3;
        game.endNetworkWait();
    }

    @Override
    public final void handleStrings(String[] nameArray) {
        PetBirthScreen pager = PetBirthScreen.getInstance();
        String countText = "dataArray220.................." + nameArray.length;
        pager.extraNames = nameArray;
        pager.requestRefresh();
        this.game.endNetworkWait();
    }

    @Override
    public final void handleStringsInts(String[] nameArray, int x, int width) {
        TipsDialog.showItemsTable(nameArray, null, x, width, GameScreen.instance.activity.getString(com.xgame91.R.string.second_confirm_gain));
        this.game.endNetworkWait();
    }

    @Override
    public final void handleStringsIntArray(String[] nameArray, int valueArray[]) {
        game.endNetworkWait();
        EncouragementChoicePanel page = EncouragementChoicePanel.getInstance();
        page.setChoices(nameArray, valueArray);
        page.refresh();
    }

    @Override
    public final void handleStringsIntArrayStrings(String names[], int numbers[], String icons[]) {
        game.endNetworkWait();
        if(RankingPage.pageState == 1) {
            RankingPage ranking = RankingPage.getInstance();
            ranking.setData(names, numbers, icons);
            ranking = RankingPage.getInstance();
            Message message = new Message();
            message.what = 0;
            ranking.postMessage(message);
        } else if(RankingPage.pageState == 2) {
            PvpRankingPage pvpRanking = PvpRankingPage.getInstance();
            pvpRanking.setData(names, numbers, icons);
            pvpRanking = PvpRankingPage.getInstance();
            Message message = new Message();
            message.what = 0;
            pvpRanking.postMessage(message);
        }

    }

    public final boolean containsCard(CardView view) {
        boolean added;
        if(this.activeViews.contains(view)) {
            added = false;
        } else {
            this.activeViews.add(view);
            added = true;
        }

        return added;
    }

    // Requests that the pages send and that no sender of the merged pieces covered. Each one
    // carries its arguments in order (Records.Body); the command ids 950 to 987 are used by no
    // other request.

    public final void requestPetTrainChallenge(int playerId) {
        sendIntRequest(950, playerId, true);
    }

    public final void requestVisitHome(int playerId) {
        sendIntRequest(951, playerId, true);
    }

    public final void sendPageRequest(int pageGroup) {
        sendIntRequest(952, pageGroup, true);
    }

    public final void sendPetChangeLife(int petId) {
        sendIntRequest(953, petId, true);
    }

    public final void sendPetInfo(int petId) {
        sendIntRequest(954, petId, true);
    }

    public final void sendRideRequest(int index) {
        sendIntRequest(955, index, true);
    }

    public final void selectPet(int petId) {
        sendIntRequest(956, petId, true);
    }

    public final void selectEncouragement(int choice) {
        sendIntRequest(957, choice, true);
    }

    public final void selectTask(int taskId) {
        sendIntRequest(958, taskId, true);
    }

    public final void selectSlot(int id) {
        sendIntRequest(959, id, true);
    }

    public final void selectLevel(int level) {
        sendIntRequest(960, level, true);
    }

    public final void setMode(int mode) {
        sendIntRequest(961, mode, true);
    }

    public final void refreshMarket(int page) {
        sendIntRequest(962, page, true);
    }

    public final void deleteWord(int index) {
        sendIntRequest(963, index, true);
    }

    public final void endCompose(int id) {
        sendIntRequest(964, id, false);
    }

    /**
     * The tutorial phase is kept for TutorialManager and reported to the server, which hands it
     * back as PlayerDetail.posZ at the next login.
     */
    public final void setPhase(int phase) {
        this.phase = phase;
        sendIntRequest(965, phase, false);
    }

    public final void openBubble(int id) {
        sendIntRequest(966, id, false);
    }

    public final void triggerAction(int actionId) {
        sendIntRequest(967, actionId, false);
    }

    public final void selectItem(int id, int flag) {
        sendPairRequest(968, id, flag, true);
    }

    public final void sendCompose(int id, int mode) {
        sendPairRequest(969, id, mode, false);
    }

    public final void sendEntrySwitch(int id, int value) {
        sendPairRequest(970, id, value, false);
    }

    public final void sendTutorialStep(int step, int state) {
        sendPairRequest(971, step, state, false);
    }

    public final void submitAmount(int id, int count) {
        sendPairRequest(972, id, count, true);
    }

    public final void requestPetStudy(byte petId, byte skillType, int itemId, int count) {
        try {
            game.netClient.send(973, buildStudyRequest(petId, skillType, itemId, count));
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void selectCard(int count, byte flag) {
        try {
            game.netClient.send(974, buildItemRequest(count, flag));
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendMailMemo(String memo) {
        try {
            game.netClient.send(975, buildTextQuery(memo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setBatheStage(int stage) {
        sendIntRequest(985, stage, false);
    }

    public final void enterMap(int index, int cell) {
        sendPairRequest(986, index, cell, true);
    }

    public final void confirmPackItem(int pakId, int cardId, int count) {
        try {
            game.netClient.send(987, buildFormationSet(pakId, cardId, count));
            game.beginNetworkWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openEntryOne() {
        sendEmptyRequest(976, true);
    }

    public final void openEntryFour() {
        sendEmptyRequest(977, true);
    }

    public final void openEntryFive() {
        sendEmptyRequest(978, true);
    }

    public final void openMainMenu() {
        sendEmptyRequest(979, true);
    }

    public final void resetDrill() {
        sendEmptyRequest(980, true);
    }

    public final void showDrillPanel() {
        sendEmptyRequest(981, true);
    }

    public final void resetMapView() {
        sendEmptyRequest(982, true);
    }

    public final void onTutorialElement() {
        sendEmptyRequest(983, false);
    }

    public final void onPetTrainClosed() {
        sendEmptyRequest(984, false);
    }

    private void sendIntRequest(int cmd, int value, boolean wait) {
        try {
            game.netClient.send(cmd, buildIdRequest(value));
            if (wait) {
                game.beginNetworkWait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendPairRequest(int cmd, int first, int second, boolean wait) {
        try {
            game.netClient.send(cmd, buildPairRequest(first, second));
            if (wait) {
                game.beginNetworkWait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendEmptyRequest(int cmd, boolean wait) {
        try {
            game.netClient.send(cmd, packEmpty());
            if (wait) {
                game.beginNetworkWait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // World-scene state and actions the pages and the scene's own code use.

    /** A tap on the scene element with this uid is sent as the scene request. */
    public final void interactWithScene(int uid) {
        touchIndex = uid;
        sendPendingRequest();
    }

    /** Ends the fight on the next update, which returns to the saved map. */
    public final void endFight() {
        endFightPending = true;
    }

    public final void showWorld() {
        GameScreen.instance.activity.clearPages();
    }

    /** The uids of the tracked actors that RoleChooseView lists. */
    public final ArrayList getRoleList() {
        return tappedActorUids;
    }

    public final boolean isInBattle() {
        return flagOne;
    }

    public final int getBattleId() {
        return battleSceneId;
    }

    private void clearPendingCommand() {
        commandValue = 0;
        commandTarget = 0;
    }

    final void selectIndex(int index) {
        currentSelection = index;
        GameScreen.instance.requestRefresh();
    }

    private void onAttackStarted() {
        expireTime = System.currentTimeMillis();
    }

    private void refreshToolsList() {
        ToolsPanel tools = ToolsPanel.getInstance();
        tools.sendRefresh(tools.state);
    }

    // Tools menu actions 3 and 4 open the tools page in its use mode (0) or its tab mode (1).
    private void showToolsOptions() {
        ToolsPanel.getInstance().setPendingMode(0, 0);
        GameScreen.instance.activity.showPage(ToolsPanel.getInstance());
    }

    private void showToolsDetail() {
        ToolsPanel.getInstance().setPendingMode(1, 0);
        GameScreen.instance.activity.showPage(ToolsPanel.getInstance());
    }

    /** Opens the tools page on the bag group with this index. */
    final void openGroup(int index) {
        ToolsPanel tools = ToolsPanel.getInstance();
        GameScreen.instance.activity.showPage(tools);
        tools.showPage(index);
    }

    final void showSlots(String title, EquipSlot[] slots, String text) {
        FightResultUi view = FightResultUi.getInstance();
        GameScreen.instance.activity.showPage(view);
        view.showResult(slots, text);
    }

    private static void drawOutlinedText(String text, org.obvorio.framework.android.game.a.a.d.b_2 canvas, int x, int y, int color, int anchor) {
        canvas.a(text, x, y, color, 0xff000000, anchor);
    }
}
