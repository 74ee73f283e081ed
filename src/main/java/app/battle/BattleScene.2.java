package app.battle;

import android.os.Message;
import app.math.MathUtil;
import app.protocol.Cooldown;
import app.protocol.EquipSlot;
import app.protocol.EventInfo;
import app.protocol.GuildInfo;
import app.protocol.MailInfo;
import app.protocol.MarketItem;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.RewardItem;
import app.scene.Actor;
import app.scene.SceneManager;
import app.slide.SlotPanel;
import app.ui.BattleIntroScreen;
import app.ui.PetCatchScene;
import com.lanmera.GameScreen;
import com.xgame91.R;
import java.util.ArrayList;
import text.TextFlag;
import tutorial.TutorialManager;
import uilayout.AlertDialog;
import uilayout.AwardView;
import uilayout.CardView;
import uilayout.ContinuousFightScreen;
import uilayout.GuildListView;
import uilayout.PenHouseScreen;
import uilayout.SmithyScreen;
import uilayout.bless.BlessPanel;
import uilayout.cardselect.StoreBuyView;
import uilayout.worldmap.DailyBoxView;
import uilayout.encouragement.FightResultUi;
import uilayout.fight.FightResult;
import uilayout.fight.MonsterFightLayer;
import uilayout.fight.PetTrainView;
import uilayout.pet.PetBirthScreen;
import uilayout.pet.PetConfigLayout;
import uilayout.pet.PetDrillConvertScreen;
import uilayout.pet.PetFosterScreen;

/**
 * Receives server results for battle, pet, mail, guild, chat and shop features, hands each one to
 * the screen that shows it, and builds and sends the matching requests. Most result handlers call
 * endNetworkWait so the wait started by a request is closed.
 */
public final class BattleScene extends BasePage {
  private static int currentStateId;
  private static byte mode;
  private static int lastActionId;
  public static int lastMenuId;
  public static boolean enabled;
  public static PlayerDetail playerData;
  public static boolean isBattleOver;
  public static int[] fightStats;
  public static boolean flagOne;
  public static int defendPetNum;
  public byte operType;
  public int battleSceneId;
  public int operParam1;
  private int cursorX;
  private int roundCount;
  private boolean cardLocked;
  private long expireTime;
  public BattleIntroScreen battleAnimator;
  public EquipSlot[] slots;
  private EquipSlot[][] battleArrays = new EquipSlot[4][];
  public EquipSlot[][] battleArrayCopies = new EquipSlot[4][];
  private ArrayList pendingAnimIds = new ArrayList<>();
  private int[] cooldowns = new int[10];
  public int currentSceneId = -1;
  private int friendIndex = -1;
  private int guildIndex = -1;
  private ArrayList chatLog = new ArrayList<>();
  public String chatText = "";
  public FightResult battleState = new FightResult();

  static {
    currentStateId = -1;
    lastActionId = -1;
    enabled = true;
    playerData = new PlayerDetail();
    fightStats = new int[5];
  }

  @Override
  public final void onFightResult(byte result, byte type, int hpGain, int powerGain, EquipSlot[] items, String message, int expGain, int moneyGain, byte grade) {
    // playerData is set in the static block, so these checks only matter if something later sets
    // it to null.
    if (playerData != null) {
      playerData.hpMax = playerData.hpMax + hpGain;
    }
    if (playerData != null) {
      playerData.power = playerData.power + powerGain;
    }
    CardView cs = GameScreen.instance.activity.currentView;
    battleState.result = result;
    battleState.type = type;
    battleState.items = items;
    battleState.message = message;
    battleState.hpGain = hpGain;
    battleState.powerGain = powerGain;
    battleState.expGain = expGain;
    battleState.moneyGain = moneyGain;
    battleState.grade = grade;
    // Only a result of 1 counts as a win.
    if (result == 1) {
      MonsterFightLayer.winCount = MonsterFightLayer.winCount + 1;
    }
    // While flagOne is set the result is only stored and the card is locked, and PetTrainView gets
    // no message.
    if (flagOne) {
      cardLocked = true;
    } else if ((cs instanceof PetTrainView)) {
      PetTrainView pt = (PetTrainView) cs;
      Message msg = new Message();
      msg.what = 2;
      pt.handleMessage(msg);
    }
  }

  @Override
  public final void onFriendChanged(byte result, byte command, int targetId, String name) {
    game.endNetworkWait();
    int s0;
    // A result of 0 means the friend was added. Any other value uses the removal text.
    if (result == 0) {
      s0 = R.string.friend_add_succe;
    } else s0 = R.string.friend_del_succe;
    String substVal;
    // A null or empty name leaves the message as the bare text.
    if ((name == null) || (name.length() <= 0)) {
      substVal = "";
    } else substVal = name;
    String message = game.activity.getString(s0) + substVal;
    game.showToast(message);
  }

  @Override
  public final void onChatMessage(byte chatType, byte channel, long timestamp, int senderId, byte senderLevel, int senderResourceId, byte vipLevel, String senderName, String guildName, String rawText) {
    uilayout.chat.ChatEntry chatEntry = new uilayout.chat.ChatEntry();
    chatEntry.channel = channel;
    chatEntry.chatType = chatType;
    chatEntry.guildName = guildName;
    chatEntry.senderId = senderId;
    chatEntry.senderResourceId = senderResourceId;
    chatEntry.senderName = senderName;
    chatEntry.rawText = rawText;
    chatEntry.senderLevel = senderLevel;
    uilayout.chat.ChatView view = uilayout.chat.ChatView.releaseTask();
    view.notifyMessage(chatEntry);
  }

  public final void requestGear(byte tabIndex, int gearResourceId) {
    try {
      byte[] payload = encodeGearRequest(tabIndex, gearResourceId);
      game.netClient.send(459, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onToolbarUpdate(byte oper, int intValue, int intValue1) {
    this.operType = oper;
    this.battleSceneId = intValue1;
    this.operParam1 = intValue;
    // The operation fields are stored even with no toolbar, but unlockCount is only updated when
    // the toolbar exists.
    if (GameScreen.instance.toolbar != null) {
      SlotPanel.unlockCount = intValue;
      GameScreen.instance.toolbar.updateSlot(0, intValue1);
      GameScreen.instance.toolbar.refresh();
    }
    MonsterFightLayer layer = MonsterFightLayer.releaseTask();
    layer.requestRefresh();
  }

  @Override
  public final void onDrillConvertResult(byte type, int compressCost, int resultId, String easeName) {
    PetDrillConvertScreen screen = PetDrillConvertScreen.releaseTask();
    // The result info must be set before message 8 is handled, because the handler reads it.
    screen.setResultInfo(type, compressCost, resultId, easeName);
    PetDrillConvertScreen screen2 = PetDrillConvertScreen.releaseTask();
    Message msg = new Message();
    msg.what = 8;
    screen2.handleMessage(msg);
    game.endNetworkWait();
    String info = "operType226......" + type + "....." + compressCost + "...." + resultId + "...." + easeName;
  }

  @Override
  public final void onDrillConvertInfo(byte type, int isUseItem, int compressCost, String easeName, int subType) {
    PetDrillConvertScreen screen = PetDrillConvertScreen.releaseTask();
    // Same order as above: request info first, then message 7.
    screen.setRequestInfo(type, isUseItem, compressCost, easeName, subType);
    PetDrillConvertScreen screen2 = PetDrillConvertScreen.releaseTask();
    Message msg = new Message();
    msg.what = 7;
    screen2.handleMessage(msg);
    game.endNetworkWait();
  }

  @Override
  public final void onSlotUpdate(byte action, int position, EquipSlot info) {
    // The array for this action must already be set, and action must be 0 to 3 because
    // battleArrays has four rows.
    int oldSize = this.battleArrays[action].length;
    info.mp = position;
    int newPos = position;
    // A position at or past the end grows the array by one and puts the slot at index oldSize, not
    // at position. For example, with oldSize 3 and position 5 the new array has length 4 and the
    // slot sits at index 3, while info.mp still holds 5.
    if (newPos >= oldSize) {
      EquipSlot[] newArr = new EquipSlot[oldSize + 1];
      System.arraycopy(this.battleArrays[action], 0, newArr, 0, oldSize);
      newArr[oldSize] = info;
      this.battleArrays[action] = newArr;
    } else this.battleArrays[action][position] = info;
    // The sorted copy is rebuilt on every update so battleArrayCopies always matches the latest
    // slots of this action.
    this.battleArrayCopies[action] = sortSlots(this.battleArrays[action]);
    CardView view = GameScreen.instance.activity.currentView;
    if ((view instanceof PetBirthScreen)) {
      PetBirthScreen birthScreen = (PetBirthScreen) view;
      Message msg = new Message();
      msg.what = 6;
      birthScreen.handleMessage(msg);
    } else if ((view instanceof uilayout.ExchangeScreen)) {
    } else if ((view instanceof PenHouseScreen)) {
      PenHouseScreen peninhouse = (PenHouseScreen) view;
      peninhouse.refreshTab(action);
    } else if ((view instanceof uilayout.PatInfoScreen)) {
      uilayout.PatInfoScreen patInfo = (uilayout.PatInfoScreen) view;
      patInfo.refresh();
    } else if ((view instanceof SmithyScreen)) {
      SmithyScreen smithy = (SmithyScreen) view;
      smithy.handleMessage(new Message());
    } else if ((view instanceof PetConfigLayout)) {
      PetConfigLayout configLayout = (PetConfigLayout) view;
      configLayout.showPage(configLayout.selectedIndex);
    } else if ((view instanceof uilayout.pet.PetUpdateView)) {
      uilayout.pet.PetUpdateView updateView = (uilayout.pet.PetUpdateView) view;
      updateView.showPage(updateView.selectedIndex);
    }
    // The wait ends only after the current screen has been refreshed.
    game.endNetworkWait();
  }

  @Override
  public final void onPurchaseNotice(byte type, int price, String resourceName) {
    game.endNetworkWait();
    // A negative type shows resourceName as a toast. Otherwise the notice is skipped while a
    // tutorial is active, and the network wait has already ended either way.
    if (type >= 0) {
      TutorialManager tutManager = TutorialManager.getInstance();
      boolean isActive = tutManager.isActive();
      if (isActive) return;
      game.showNotice(type, price, resourceName);
    } else game.showToast(resourceName);
  }

  public final void requestBuy(byte buyType, int quantity, short sourceType, int price) {
    try {
      byte[] payload = encodeBuyRequest(buyType, quantity, sourceType, 0);
      game.netClient.send(349, payload);
      game.beginNetworkWait();
      return;
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public final void requestPetAction(byte useRealGold, int petId, boolean autoSend) {
    try {
      byte[] payload = encodePetAction(useRealGold, petId);
      game.netClient.send(315, payload);
      // With autoSend false no wait indicator is shown. An encode or send failure is dropped
      // without output.
      if (autoSend) {
        game.beginNetworkWait();
      }
    } catch (Exception e) {
    }
  }

  @Override
  public final void onMarketItems(byte isVip, int page, MarketItem[] items) {
    game.endNetworkWait();
    StoreBuyView storeBuyView = StoreBuyView.releaseTask();
    String enhanceAdd = "marketItem120.........................." + items.length;
    storeBuyView.setGoods(items, isVip, page);
  }

  @Override
  public final void onResultMessage(byte type, String message) {
    game.endNetworkWait();
    // Types outside 0 to 2 only end the wait.
    if (type == 0) {
      game.showToast(message);
    } else if (type == 1) {
      uilayout.card.CardUpgradePage cardInfo = uilayout.card.CardUpgradePage.releaseTask();
      cardInfo.setResultInfo(message);
    } else if (type == 2) {
      PetFosterScreen screen = PetFosterScreen.releaseTask();
      screen.showMessage(message);
    }
  }

  @Override
  public final void onCatchProgress(byte type, String resourceName, int progress, short timeoutSec) {
    if (progress < 0) return;
    // The incoming type is remapped before use: 1 becomes 2, 2 becomes 0, and any other value
    // drops the update. A negative progress has already dropped it above.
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
      scene.updateProgress(type, timeoutSec, progress);
    }
  }

  @Override
  public final void onBlessInfo(byte level, String percent, long time) {
    game.endNetworkWait();
    String format1 = MathUtil.replacePlaceholder(game.activity.getString(R.string.bless_info_lev), level + "");
    String format2 = MathUtil.replacePlaceholder(game.activity.getString(R.string.bless_info_percent), percent);
    // Integer division turns milliseconds into whole minutes, so 150000 shows as 2.
    String format3 = MathUtil.replacePlaceholder(game.activity.getString(R.string.bless_info_time), (time / 60000) + "");
    game.showToast(TextFlag.wrap(format1, 0) + TextFlag.wrap(format2, 1) + TextFlag.wrap(format3, 2));
  }

  @Override
  public final void onAwardInfo(byte itemNum, String owner, String name, String job, short score, int awardedCount, int maxAwardCount, int rank) {
    game.endNetworkWait();
    AwardView view = AwardView.releaseTask();
    view.setInfo(itemNum, owner, name, job, score, awardedCount, maxAwardCount, rank);
    GameScreen.instance.activity.showView(view);
  }

  @Override
  public final void onPetOperationResult(byte result, String petName, EquipSlot[] items) {
    game.endNetworkWait();
    // defaultFlag picks the panel that gets the result. handleNpcCommand sets it to 1 for case 14
    // and to 2 for cases 15 to 19.
    if (uilayout.pet.PetInfoView.defaultFlag == 2) {
      uilayout.pet.PetStrengthenPanel dt = uilayout.pet.PetStrengthenPanel.releaseTask();
      dt.dialogTitle = petName;
      if (result == 1) {
        dt.showSuccessDialog();
      } else {
        dt.showFailDialog();
      }
    } else if (uilayout.pet.PetInfoView.defaultFlag == 1) {
      uilayout.pet.PetAdvancedUi advancedUi = uilayout.pet.PetAdvancedUi.releaseTask();
      advancedUi.petName = petName;
      Message msg = new Message();
      msg.what = 4;
      advancedUi.handleMessage(msg);
    } else if (uilayout.pet.PetInfoView.defaultFlag == 0) {
      PetBirthScreen birthScreen = PetBirthScreen.releaseTask();
    }
  }

  @Override
  public final void onNpcReward(byte type, String messageArg, EquipSlot[] items, int number, int limit, int npcId) {
    game.endNetworkWait();
    // The NPC's interaction is ended before any reward is shown. Types other than 0 and 1 do
    // nothing more.
    Actor npc = SceneManager.findElementByUid(npcId);
    if (npc != null) {
      npc.endInteraction();
    }
    switch (type) {
      case 0:
        FightResultUi fightResult = FightResultUi.releaseTask();
        // The view is shown before showResult fills it.
        GameScreen.instance.activity.showView(fightResult);
        fightResult.showResult(items, messageArg);
        break;
      case 1:
        int size = items.length;
        String s0[] = new String[items.length];
        // Each line reads as name*count, with the count cut to int. For example, "Potion*3".
        for (int i = 0; i < size; i++) s0[i] = items[i].name + "*" + (int) items[i].count;
        String title = GameScreen.instance.activity.getString(R.string.second_confirm_title);
        AlertDialog.showConfirmDialogSized(s0, messageArg, number, limit, title);
        break;
    }
  }

  @Override
  public final void onCombatPowerUpdate(byte type, short baseCp, short emptyCp, short petCp, short petCount, short petWarCount, String petName) {
    GameScreen.showToast(petName);
    // playerData is used without a null check here.
    PlayerDetail playerDetail = playerData;
    playerDetail.baseCp = baseCp;
    playerDetail.emptyCp = emptyCp;
    playerDetail.petCp = petCp;
    playerDetail.petCount = petCount;
    playerDetail.petWarCount = petWarCount;
    CardView view = GameScreen.instance.activity.currentView;
    // Stats are only redrawn when the player info view is the current screen.
    if ((view instanceof uilayout.PlayerInfoView)) {
      uilayout.PlayerInfoView petInfoView = uilayout.PlayerInfoView.obtain(playerData, uilayout.PlayerInfoView.viewMode);
      petInfoView.refreshAndShowStats();
      return;
    }
  }

  @Override
  public final void onMailList(byte type, final MailInfo[] items) {
    game.endNetworkWait();
    CardView cardSelect = GameScreen.instance.activity.currentView;
    uilayout.mail.MailBox mailBox = uilayout.mail.MailBox.releaseTask();
    // Type 0 replaces the mail list. Any other type appends to it.
    if (type == 0) {
      mailBox.setMails(items);
    } else mailBox.appendMails(items);
    if ((cardSelect instanceof uilayout.mail.MailDetailScreen)) {
      // sendEnabled is a one-shot flag and is cleared before the detail view is refreshed. items
      // must then hold at least one mail.
      if (uilayout.mail.MailDetailScreen.sendEnabled) {
        uilayout.mail.MailDetailScreen.sendEnabled = false;
        uilayout.mail.MailDetailScreen detailView = (uilayout.mail.MailDetailScreen) cardSelect;
        detailView.mail = items[0];
        Message msg = new Message();
        msg.what = 0;
        detailView.handleMessage(msg);
      }
    }
  }

  @Override
  public final void onGuildList(byte groupId, GuildInfo[] record) {
    game.endNetworkWait();
    CardView view = GameScreen.instance.activity.currentView;
    // The guild list is dropped when another screen is current.
    if ((view instanceof GuildListView)) {
      GuildListView guildList = (GuildListView) view;
      guildList.setGuilds(groupId, record);
    }
  }

  @Override
  public final void onEncouragements(byte type, EquipSlot[] encouragements) {
    game.endNetworkWait();
    // Any type other than 1 clears the encouragement instead of showing choices.
    if (type == 1) {
      uilayout.encouragement.EncouragementChoiceUi encouragementChoice = uilayout.encouragement.EncouragementChoiceUi.releaseTask();
      encouragementChoice.showChoices(encouragements);
    } else game.clearEncouragement();
  }

  public final void queueAnimation(int actorParam) {
    // Negative ids and ids whose actor is already in the scene are never queued.
    if (actorParam < 0 || SceneManager.findElementOfType(actorParam) != null) return;
    boolean isSpecial = false;
    // These fixed ids, and the selected pet's own model, count as special and are never queued.
    if ((actorParam == 0) || (actorParam == 1) || (actorParam == 130) || (actorParam == 128) || (actorParam == GameScreen.getLayoutHeight())) {
      isSpecial = true;
    } else {
      PetData selectedPet = findSelectedTarget();
      if (selectedPet != null) {
        int modelResId = selectedPet.modelResId;
        // ids from 20001 on map to 67 and up, lower ids are shifted by 7
        modelResId = (modelResId >= 20001) ? modelResId - 20001 + 67 : modelResId - 0 + 7;
        if (modelResId == actorParam) {
          isSpecial = true;
        }
      }
    }
    // Each id is queued at most once.
    if ((!isSpecial) && (!pendingAnimIds.contains(actorParam))) {
      pendingAnimIds.add(Integer.valueOf(actorParam));
    }
  }

  public final void requestChannelPage(int page, byte channel) {
    try {
      byte[] payload = encodeChannelPage(page, channel);
      game.netClient.send(357, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public final void requestPetType(int petId, byte type, byte petType) {
    try {
      byte[] data = encodePetType(petId, type, petType);
      game.netClient.send(429, data);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public final void requestGearUpgrade(int gear, byte part, byte cell, int count, byte favor) {
    short petXp = (short) favor;
    try {
      byte[] payload = encodeGearUpgrade(gear, part, cell, count, petXp);
      game.netClient.send(359, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The mode switch happens before currentSceneId changes. The hero then gets action 3 and the
   * view scrolls to the hero's x position.
   */
  public final void enterScene(int sceneId, int p2) {
    GameScreen.instance.activity.switchMode(1, 0, p2);
    this.currentSceneId = sceneId;
    Actor heroElement = SceneManager.heroElement;
    heroElement.setAction(3, false);
    this.scrollTo(((int) (SceneManager.heroElement.posX)));
  }

  public final void requestPetTab(int petId, int mainTab, byte subTab) {
    try {
      byte[] payload = encodePetTab(petId, mainTab, subTab);
      game.netClient.send(468, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public final void requestGardenOperation(int gardenOp, int petId, byte action, byte resultType) {
    try {
      String resultTypetext = "protection..................." + resultType;
      byte[] payload = encodeGardenOperation(gardenOp, petId, action, resultType);
      game.netClient.send(404, payload);
      game.beginNetworkWait();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public final void requestConfirm(int confirmType, int type, byte action, int gear) {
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

  public final void requestList(int page, int listType, int pageSize) {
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
    MonsterFightLayer layer = MonsterFightLayer.releaseTask();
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
      layer.handleMessage(msg);
    } else if (tab == 1) {
      ContinuousFightScreen cf = ContinuousFightScreen.releaseTask();
      // With a catch pending, the open screen is refreshed without being shown again. The flag is
      // then cleared and the hang-up prompt appears.
      if (!MonsterFightLayer.catchPending) {
        cf.monsterName = monsterName;
        cf.exp = exp;
        // fightCount takes the fightState value.
        cf.fightCount = fightState;
        cf.fightTime = timeUsed;
        cf.addCount = addCount;
        GameScreen.instance.activity.showView(cf);
        // firstTouch is reset only when the screen is newly shown.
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
        GameScreen.showMessageRes(R.string.hangup_prompt);
      }
    } else if (tab == 2) {
      Message msg = new Message();
      msg.what = 3;
      layer.handleMessage(msg);
    }
  }

  public final void requestPage(int junZhu, int page, int pageSize, int sceneId) {
    try {
      // The wait begins before encoding, so it is already active when the send is attempted.
      game.beginNetworkWait();
      byte[] data = encodePageRequest(junZhu, page, pageSize, sceneId);
      game.netClient.send(604, data);
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void requestEquip(int petId, int tabType, int petType, int actionType, int level, int resultId, int value) {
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

  @Override
  public final void onFightReward(int exp, int money, int honor, int petExp, int score, int rank, short level, RewardItem[] drops) {
    PetTrainView trainView = PetTrainView.releaseTask();
    trainView.exp = exp;
    trainView.money = money;
    trainView.honor = honor;
    trainView.petExp = petExp;
    trainView.score = score;
    trainView.rank = rank;
    trainView.drops = drops;
    trainView.level = level;
    Message message = new Message();
    message.what = 3;
    trainView.handleMessage(message);
    game.endNetworkWait();
  }

  public final void sendStatus(int addCount, int junZhu, long monsterRel) {
    // Status is sent only while enabled is true, and no network wait is shown for it.
    if (!BattleScene.enabled) return;
    try {
      byte[] data = encodeStatus(addCount, junZhu, monsterRel);
      game.netClient.send(214, data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Records the actor's effectValue unless it is already in chatLog. A null actor, or a value
   * already present, clears the whole list. So with [4, 9], adding 9 empties it, and adding 5
   * gives [4, 9, 5].
   */
  public final void trackActor(int id, int type, Actor actor) {
    this.friendIndex = id;
    this.guildIndex = type;
    int isAdded = 0;
    if (actor != null) {
      int isFound = 0;
      int lastId = actor.effectValue;
      int size = chatLog.size();
      for(int i = 0; i < size; i = i + 1) {
        int element = ((Integer) chatLog.get(i)).intValue();
        if (element == lastId) {
          isFound = 1;
        }
      }
      if (isFound == 0) {
        chatLog.add(Integer.valueOf(lastId));
        isAdded = 1;
      }
    }
    if (isAdded == 0) {
      chatLog.clear();
    }
  }

  @Override
  public final void onBlessPanel(int blessType, int blessValue, short remain, byte status) {
    game.endNetworkWait();
    BlessPanel blessPanel = BlessPanel.releaseTask();
    blessPanel.setData(blessType, blessValue, remain, status);
    GameScreen.instance.activity.showView(blessPanel);
  }

  @Override
  public final void onStatsUpdate(int vipLevel, int exp, short upExp, int lvl) {
    // Array order is vip level, upExp, level, exp. Index 4 is left as it was.
    fightStats[0] = vipLevel;
    fightStats[1] = upExp;
    fightStats[2] = lvl;
    fightStats[3] = exp;
    if (GameScreen.instance.menuPanel != null) {
      GameScreen.instance.menuPanel.setStats(fightStats);
    }
  }

  @Override
  public final void onDailyBox(int currentUse, int dailyLimit, EventInfo[] events, Cooldown[] buyInfo) {
    game.endNetworkWait();
    DailyBoxView dailyBoxView = DailyBoxView.releaseTask();
    dailyBoxView.setData(currentUse, dailyLimit, events, buyInfo);
  }

  public final void handleNpcCommand(int type, Actor actor) {
    // modelId stays -1 when the actor or its linked NPC is missing, and every case keyed on 0 or 1
    // then does nothing.
    int modelId = -1;
    if ((actor != null) && (actor.linkedNpc != null)) {
      modelId = actor.linkedNpc.npcType;
    }
    switch (type) {
      case 21:
        // modelId 0 sends a guild invite and modelId 1 sends a team invite. The break inside the
        // try stops the team branch from running after a guild send.
        if (modelId == 0) {
          try {
            byte[] data = encodeGuildInvite(this.chatText);
            game.netClient.send(559, data);
            game.beginNetworkWait();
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
        // The effect plays even if encoding or sending failed.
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
        PetBirthScreen petBirth = PetBirthScreen.releaseTask();
        GameScreen.instance.activity.showView(petBirth);
        break;
      case 14:
        // defaultFlag 1 routes a later onPetOperationResult to the advanced panel.
        uilayout.pet.PetInfoView.defaultFlag = 1;
        uilayout.pet.PetAdvancedUi petAdvancedUi = uilayout.pet.PetAdvancedUi.releaseTask();
        petAdvancedUi.loadPets();
        uilayout.pet.PetAdvancedUi petAdvancedUi2 = uilayout.pet.PetAdvancedUi.releaseTask();
        Message msg = new Message();
        msg.what = 0;
        petAdvancedUi2.handleMessage(msg);
        GameScreen.instance.activity.showView(uilayout.pet.PetAdvancedUi.releaseTask());
        break;
      case 15:
        // The strengthen cases 15 to 19 differ only in strengthenType, 3 to 7. It is set before
        // loadPets so the panel loads the right pets.
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 3;
        uilayout.pet.PetStrengthenPanel dt1 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt1.loadPets();
        uilayout.pet.PetStrengthenPanel dt2 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt2.requestReload();
        uilayout.pet.PetStrengthenPanel dt3 = uilayout.pet.PetStrengthenPanel.releaseTask();
        GameScreen.instance.activity.pushView(dt3, 0);
        break;
      case 16:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 4;
        uilayout.pet.PetStrengthenPanel dt4 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt4.loadPets();
        uilayout.pet.PetStrengthenPanel dt5 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt5.requestReload();
        uilayout.pet.PetStrengthenPanel dt6 = uilayout.pet.PetStrengthenPanel.releaseTask();
        GameScreen.instance.activity.pushView(dt6, 0);
        break;
      case 17:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 5;
        uilayout.pet.PetStrengthenPanel dt7 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt7.loadPets();
        uilayout.pet.PetStrengthenPanel dt8 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt8.requestReload();
        uilayout.pet.PetStrengthenPanel dt9 = uilayout.pet.PetStrengthenPanel.releaseTask();
        GameScreen.instance.activity.pushView(dt9, 0);
        break;
      case 18:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 6;
        uilayout.pet.PetStrengthenPanel dt10 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt10.loadPets();
        uilayout.pet.PetStrengthenPanel dt11 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt11.requestReload();
        uilayout.pet.PetStrengthenPanel dt12 = uilayout.pet.PetStrengthenPanel.releaseTask();
        GameScreen.instance.activity.pushView(dt12, 0);
        break;
      case 19:
        uilayout.pet.PetInfoView.defaultFlag = 2;
        uilayout.pet.PetStrengthenPanel.strengthenType = 7;
        uilayout.pet.PetStrengthenPanel dt13 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt13.loadPets();
        uilayout.pet.PetStrengthenPanel dt14 = uilayout.pet.PetStrengthenPanel.releaseTask();
        dt14.requestReload();
        uilayout.pet.PetStrengthenPanel dt15 = uilayout.pet.PetStrengthenPanel.releaseTask();
        GameScreen.instance.activity.pushView(dt15, 0);
        break;
      case 20:
        this.enterScene(8, 1);
        break;
      case 29:
        int resourceId;
        // modelId 0 sends a guild message carrying playerData.mpMax. modelId 1 sends a team
        // message carrying lastMenuId.
        if (modelId == 0) {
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
        // Type 23 passes 3 and type 22 passes 2. modelId 0 enters scene 16 and modelId 1 enters
        // scene 10.
        if (type == 23) {
          resourceId = 3;
        } else resourceId = 2;
        if (modelId == 0) {
          this.enterScene(16, resourceId);
        } else if (modelId == 1) {
          this.enterScene(10, resourceId);
        }
        break;
      case 41:
        BattleScene bs = this;
        // The callback is bound to this scene and runs only if the user confirms.
        OnFinishCallback callback = new OnFinishCallback(bs);
        GameScreen.instance.activity.showConfirm(callback, R.string.second_confirm_remove_garden_item);
        break;
      case 0x2B:
        // This case reads chatText and game from GameScreen.instance.battleScene, not from this.
        BattleScene scene = GameScreen.instance.battleScene;
        try {
          byte[] payload = encodeGardenRequest(scene.chatText);
          scene.game.netClient.send(932, payload);
          scene.game.beginNetworkWait();
        } catch(Exception e43) {
        }
        break;
    }
  }

}
