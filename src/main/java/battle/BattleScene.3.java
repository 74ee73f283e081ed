package battle;

import android.os.Message;
import app.protocol.AchievementInfo;
import app.protocol.ActivityInfo;
import app.protocol.BattleStats;
import app.protocol.Card;
import app.protocol.ChatMessage;
import app.protocol.ComposeItem;
import app.protocol.DropRecord;
import app.protocol.EquipData;
import app.protocol.EquipSlot;
import app.protocol.FriendInfo;
import app.protocol.ItemRecord;
import app.protocol.MailInfo;
import app.protocol.MissionInfo;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.ProfileInfo;
import app.protocol.RoomInfo;
import app.protocol.ServerEntry;
import app.protocol.ServerInfo;
import app.protocol.ShopItem;
import app.protocol.SkillInfo;
import app.protocol.TaskInfo;
import app.protocol.TradeInfo;
import com.lanmera.GameScreen;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import app.math.MathUtil;
import app.scene.Actor;
import app.scene.SceneManager;
import app.slide.WorldMapLayer;
import app.ui.PetCatchScene;
import uilayout.ArtificeInfoPage;
import uilayout.BuyScreen;
import uilayout.CardView;
import uilayout.EverydayPage;
import uilayout.ExchangeScreen;
import uilayout.GradeView;
import uilayout.PatInfoScreen;
import uilayout.PvpRankingPage;
import uilayout.RankingPage;
import uilayout.TipsDialog;
import uilayout.ToolsPanel;
import uilayout.board.BulletinBoard;
import uilayout.board.MessageBoardScreen;
import uilayout.campaign.CampaignPanel;
import uilayout.card.CardFuseView;
import uilayout.card.CardUpgradePage;
import uilayout.cardselect.MarketView;
import uilayout.compose.ComposePanel;
import uilayout.fight.CaptureSuccessScreen;
import uilayout.fight.PetTrainView;
import uilayout.handbook.HandbookPage;
import uilayout.pet.EncouragementChoicePanel;
import uilayout.pet.PetAdvancedUi;
import uilayout.pet.PetBirthScreen;
import uilayout.pet.PetConfigLayout;
import uilayout.pet.PetDrillConvertScreen;
import uilayout.pet.PetDrillPanel;
import uilayout.pet.PetInfoPage;
import uilayout.pet.PetInfoView;
import uilayout.pet.PetStrengthenPanel;
import uilayout.pet.PetStudyPanel;
import uilayout.pet.PetUpdateView;
import uilayout.pet.UpdateDialog;
import uilayout.sacrifice.SacrificePanel;
import uilayout.task.NpcTaskListScreen;
import uilayout.task.RewardScreen;
import uilayout.task.TaskScreen;
import uilayout.worldmap.WorldMapView;

public final class BattleScene extends BasePage
{

    private static int actionCounter;
    private static int fightType;
    private static int battleTurn;
    private static int attackCount;
    public static int lastMenuId;
    public static int attackerCount;
    public static int defenderCount;
    public static int attackPetNum;
    public static int defendPetNum;
    /**
     * Starts true, so the player counts as on their own map until the first map change response.
     */
    public static boolean isOwnMap = true;
    public static PlayerDetail playerData = new PlayerDetail();
    private static boolean loadingBusy = false;
    public int battleSceneId;
    public EquipSlot battleItems[][];
    public Actor activeFighter;
    public int battleFlag;
    public PetData cardSlots[];
    private boolean isLocked;
    private boolean hasUpdated;
    private byte introStep;
    private FriendInfo effects[];
    private ItemRecord npcList[];
    private DropRecord dropList[];
    private boolean isDirtyUi;
    private Card attackers[];
    private Card defenders[];
    private ActivityInfo battleRounds[];
    private int roundCount;
    private ItemRecord addedNpcs[];
    public EquipSlot slots[];
    private EquipSlot battleArrays[][] = new EquipSlot[4][];
    public EquipSlot battleArrayCopies[][] = new EquipSlot[4][];
    private String lastKey = "";
    /**
     * Holds -1 until a profile update stores the previous gold value here.
     */
    private int pendingFocusIndex = -1;
    private int maxRounds = 30;
    /**
     * These four sets are copy-on-write, so an iteration in progress sees a snapshot and is not
     * disturbed by the adds in handlePlayersMissions.
     */
    private CopyOnWriteArraySet joinedPlayers = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet leftPlayers = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet joinedNpcs = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet changedNpcs = new CopyOnWriteArraySet<>();
    private Map cacheMap = new HashMap<>();
    public ServerEntry cardArrays[][] = new ServerEntry[3][];
    private Integer cachedSceneId;
    private int fightSceneType;
    private int fightMode;
    private ArrayList activeViews;

    @Override
    public final void handleStringFiveIntsByte(String songType, int p3, int songId, int p5, int selectedLevel, int p7, byte isCity) {
        game.endNetworkWait();
        CardView current = GameScreen.instance.activity.currentPage;
        // Card info goes to whichever of three pages is showing. Any other page falls through to
        // PetStudyPanel.
        if(current == PetInfoPage.getInstance()) {
            PetInfoPage.getInstance().showOperationDialog(songType, p3, songId, p5, selectedLevel, p7, isCity);
        } else if(current == ToolsPanel.getInstance()) {
            ToolsPanel tools = ToolsPanel.getInstance();
            CardUpgradePage upgradePage = CardUpgradePage.releaseTask();
            // From the tools panel the upgrade page opens in mode 1 for the currently selected
            // card.
            upgradePage.setCardInfo(1, songType, p3, songId, p5, selectedLevel, p7, isCity, tools, tools.getSelectedCard());
            upgradePage.showFirst();
        } else if(current == PetUpdateView.releaseTask()) {
            PetUpdateView.releaseTask().openCardDialog(songType, p3, songId, p5, selectedLevel, p7, isCity);
        } else {
            PetStudyPanel.releaseTask().openCardDialog(songType, p3, songId, p5, selectedLevel, p7, isCity);
        }

    }

    public final void setStatusMessage(String stageName, int mapType, int dungeonLevel) {
        String level = "";
        if(dungeonLevel > 0) {
            // Level names sit at consecutive string resource ids, one per level: dungeonLevel 1
            // reads the base id itself and dungeonLevel 4 reads base + 3. A level of zero or below
            // adds no level text.
            level = GameScreen.instance.activity.getString(2131362592 + dungeonLevel - 1);
        }

        String suffix = "";
        // Only map types 0 through 3 and 6 carry a bracketed stage name, built as " [stageName]"
        // with a leading space. Every other type yields an empty string.
        String bracketed = ((mapType >= 0 && mapType <= 3 || mapType == 6)?1:0) == 0?"":" ["+stageName+"]";
        // The bracket is appended only on another player's map. On the player's own map the key is
        // just the scene name plus the level text.
        if(!isOwnMap) {
            suffix = bracketed;
        }
        this.lastKey = getSceneName(mapType)+level+suffix;
    }

    @Override
    public final void handleStringIntIntString(String mapType, int mapID, int sceneConfigID, String stageName) {
        // With no hero element the response is only logged. Map id, scene config and status text
        // all keep their previous values.
        if(SceneManager.heroElement == null) {
            System.out.println("handler_Change_Map_Response() s_Hero is null");
        } else {
            String key = toResourceKey(mapType);
            int value = parseSuffixNumber(mapType);
            String message = "\u76ee\u6807\u5730\u56fe: "+key+"<"+value+"\u5c42>";
            // lastMenuId must be assigned before isOwnMap is computed. The map counts as the
            // player's own only when the scene config id equals playerData.mpMax.
            lastMenuId = sceneConfigID;
            isOwnMap = playerData.mpMax == lastMenuId;
            // setStatusMessage reads actionCounter as the map type and isOwnMap to decide on the
            // bracket, so both must be set before that call.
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
        ArtificeInfoPage page = ArtificeInfoPage.releaseTask();
        page.setInfo(name, needZoneId, zoneId, levelName, zoneName, gifUrl);
        // The page is reused. When already showing it is updated in place, otherwise it is opened.
        if(page.isShowing) {
            page.updateOnUi();
        } else {
            GameScreen.instance.activity.showPage(page);
        }

    }

    @Override
    public final void handleLongStringPacket(String songName, int coin, String playCondition, int unlockId, String handler, String gameType, int callbackId, String versionInfo, String preUpdate, String updateInfo, String url[], int musicGameTypeId) {
        game.endNetworkWait();
        UpdateDialog.releaseTask().showUpdate(songName, coin, playCondition, unlockId, handler, gameType, callbackId, versionInfo, preUpdate, updateInfo, url, musicGameTypeId);
    }

    @Override
    public final void handleStringLong(String powerValue, long time) {
        game.endNetworkWait();
        StringBuffer buffer = new StringBuffer();
        buffer.append(GameScreen.instance.activity.getString(com.xgame91.R.string.god_tear_num)+powerValue+"\n");
        // A negative time omits the countdown line; zero is still shown.
        if(time >= 0L) {
            String clock = MathUtil.formatClock(time);
            buffer.append(GameScreen.instance.activity.getString(com.xgame91.R.string.god_tear_time)+"("+clock+")\n");
        }

        buffer.append(GameScreen.instance.activity.getString(com.xgame91.R.string.god_tear_desc));
        String title = GameScreen.instance.activity.getString(com.xgame91.R.string.god_tear_title);
        game.activity.showInfoDialog(title, buffer.toString());
    }

    @Override
    public final void handleStringPlayer(String tips, PlayerDetail profileData) {
        if(tips != null && tips.length() > 0) {
            game.showToast(tips);
        }

        // Both values are captured before setPlayerData runs, so the motto comparison and
        // pendingFocusIndex use the profile held before this update.
        String oldMotto = playerData.motto;
        this.pendingFocusIndex = playerData.gold;
        setPlayerData(profileData);
        // isLocked is raised only when a previous motto existed and differs from the new one. A
        // null old motto never raises it.
        if(oldMotto != null && !oldMotto.equals(profileData.motto)) {
            this.isLocked = true;
        }

        this.hasUpdated = true;
        CardView current = GameScreen.instance.activity.currentPage;
        // Of all pages, only an open ExchangeScreen is sent UI message 6 here.
        if(current instanceof ExchangeScreen) {
            ExchangeScreen exchange = (ExchangeScreen)current;
            Message message = new Message();
            message.what = 6;
            exchange.postUiMessage(message);
        }

    }

    public final void sendChatRequest(String userId, String itemIndex) {
        try {
            byte[] data = writeStringPairWithFlag(userId, itemIndex, (byte)2);
            // beginNetworkWait follows the send. If encoding or sending throws, no wait is started
            // and the exception is only printed.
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
        // Only a flag of exactly 1 attaches the ShowCallback; any other value passes null.
        boolean withCallback = isThunderbolt == 1;
        ShowCallback callback = new ShowCallback(this);
        if(!withCallback) {
            callback = null;
        }

        // Dialog work goes through runOnUiThread because Android views may only be touched from
        // the UI thread.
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
        // Rooms go only to a task, reward or NPC task screen. On any other page they are dropped.
        if(current instanceof TaskScreen) {
            TaskScreen taskScreen = (TaskScreen)current;
            taskScreen.setTasks(roomArray);
        } else if(current instanceof RewardScreen) {
            RewardScreen rewardScreen = RewardScreen.releaseTask();
            rewardScreen.showRewards(roomArray, this.battleSceneId);
        } else if(current instanceof NpcTaskListScreen) {
            NpcTaskListScreen npcTasks = NpcTaskListScreen.releaseTask();
            npcTasks.showTasks(roomArray, url);
        }

        // The toast comes after routing and appears whatever page is current. A null or empty text
        // shows nothing.
        if(content != null && content.length() > 0) {
            game.showToast(content);
        }

    }

    @Override
    public final void handleStringShopItemsIntString(String timeInfo, ShopItem rankAwards[], int myRank, String myAward) {
        PetTrainView page = PetTrainView.releaseTask();
        // All page fields are set before message 4 is posted, so the message handler sees the new
        // values.
        page.timeInfo = timeInfo;
        page.rankAwards = rankAwards;
        page.myRank = myRank;
        page.myAward = myAward;
        Message message = new Message();
        message.what = 4;
        page.postUiMessage(message);
        game.endNetworkWait();
    }

    @Override
    public final void handleStringDrops(String tips, DropRecord dataArray[]) {
        // Only the first drop record is applied; the rest of the array is ignored.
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

        // The capture screen opens only for a non-empty pet list. A message, if present, is shown
        // either way.
        if(petList != null && petList.length > 0) {
            CaptureSuccessScreen screen = CaptureSuccessScreen.releaseTask();
            screen.setPets(petList);
            GameScreen.instance.activity.showPage(CaptureSuccessScreen.releaseTask());
        }

    }

    @Override
    public final void handleShortsIntStringBytes(short tipX, short tipY, int value, String text, byte type, byte flag) {
        game.endNetworkWait();
        PetConfigLayout.obtain(PetConfigLayout.currentPetIndex).showTipOnUiThread(tipX, tipY, value, text, type, flag);
    }

    /**
     * No network wait is started here, unlike sendChatRequest. A failed encode or send is printed
     * and dropped.
     */
    public final void sendMoveRequest(short fromX, short fromY, short toX, short toY) {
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
        PetDrillConvertScreen page = PetDrillConvertScreen.releaseTask();
        page.setConvertCounts(longArray);
    }

    @Override
    public final void handleIntsIntsStrings(int bigArray[], int numbers[], String name[]) {
        game.endNetworkWait();
        PetDrillPanel page = PetDrillPanel.releaseTask();
        page.setBaseValues(bigArray, numbers, name);
    }

    @Override
    public final void handleIntsStringsMixed(int bigArray[], String name[], String pinyinName, String englishName, int longBigArray, String country) {
        game.endNetworkWait();
        PetDrillPanel page = PetDrillPanel.releaseTask();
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

    /**
     * Batches are ignored unless this page is the game's current scene. All four arrays must be
     * non-null; an empty array adds nothing.
     */
    @Override
    public final void handlePlayersMissions(PlayerDetail[] joinedList, MissionInfo[] updatedList, PlayerDetail[] leftList, MissionInfo[] changedList) {
        if(this.game.currentScene != this) {
            return;
        }

        // Players and missions are queued into sets, so adding an element the set already holds
        // has no effect. Missions from updatedList go into joinedNpcs and those from changedList
        // into changedNpcs.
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
        PetTrainView page = PetTrainView.releaseTask();
        page.pets = allowDetailLeft;
        page.status = cardDelFlag;
        page.rivals = allowDetailRight;
        page.requestBattleUpdate();
    }

    @Override
    public final void handleFriendInfos(FriendInfo[] dataArray) {
        this.effects = dataArray;
        String countText = "\u65b0\u6dfb\u52a0\u4f20\u9001\u70b9,\u4e2a\u6570: " + dataArray.length;
    }

    @Override
    public final void handleFriendsItemsDrops(FriendInfo[] points, ItemRecord[] npcs, DropRecord[] drops) {
        this.effects = points;
        this.npcList = npcs;
        String countText = "m_npc.leng>>>>>>>>>>>>>>>>>>" + this.npcList.length;

        for(int i = 0; i < this.npcList.length; ++i) {
            String name = "m_npc   name    " + this.npcList[i].name;
        }
        this.dropList = drops;
        // loadingBusy is raised last, after all three arrays are stored. npcs must be non-null
        // because its length is read above.
        loadingBusy = true;
    }

    @Override
    public final void handleComposeItems(ComposeItem[] compoundList) {
        game.endNetworkWait();
        ComposePanel page = ComposePanel.releaseTask();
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
        WorldMapView page = WorldMapView.releaseTask();
        page.setMapEntries(chatArray);
    }

    @Override
    public final void handleMailInfos(MailInfo[] mailArray) {
        game.endNetworkWait();
        HandbookPage page = HandbookPage.releaseTask();
        page.setSkills(mailArray);
    }

    @Override
    public final void handleItemRecords(ItemRecord[] itemArray) {
        // A null array leaves addedNpcs unchanged.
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
        // Expects the current page to be a GradeView. Grade mode 1 fills the skill entries; any
        // other mode fills the secondary list.
        GradeView view = (GradeView)GameScreen.instance.activity.currentPage;
        if(GradeView.gradeMode == 1) {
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
        // A null array leaves the board untouched. An empty array clears it, and otherwise it is
        // refilled in order and refreshed.
        if(wordArray != null) {
            board.words.clear();
            int count = wordArray.length;

            for(int i = 0; i < count; ++i) {
                board.words.add(wordArray[i]);
            }

            board.refreshList();
        }

    }

    @Override
    public final void handleBattleStats(BattleStats[] response) {
        this.game.endNetworkWait();
        // Only the first stats entry is used, and only when it is non-null. The array must hold at
        // least one element.
        BattleStats latest = response[0];
        if(latest != null) {
            this.handleResponse(3, latest);
        }

    }

    @Override
    public final void handleDrops(DropRecord[] drops) {
        game.endNetworkWait();
        // A null or empty array, or a null first entry, leaves drops untouched. Otherwise the
        // first drop is both added and reported with code 0.
        if(drops != null && drops.length > 0) {
            DropRecord latest = drops[0];
            if(latest != null) {
                this.addDrop(latest);
                this.handleResponse(0, latest);
            }

        }
    }

    @Override
    public final void handleMonsterInfos(MonsterInfo[] points) {
        int i = 0;

        // Entries are keyed by id, so a later entry with the same id replaces the earlier one. The
        // array must be non-null.
        for(int len = points.length; i < len; ++i) {
            int id = points[i].id;
            this.cacheMap.put(Integer.valueOf(id), points[i]);
        }
    }

    @Override
    public final void handleProfilePair(ProfileInfo[] cardArray, ProfileInfo[] otherArray) {
        game.endNetworkWait();
        // Each array is optional. The refresh message is sent even when both are null.
        if(cardArray != null) {
            MarketView page = MarketView.releaseTask();
            page.setCards(cardArray);
        }

        if(otherArray != null) {
            MarketView page2 = MarketView.releaseTask();
            page2.setOtherCards(otherArray);
        }

        MarketView page3 = MarketView.releaseTask();
        page3.sendRefreshMessage();
    }

    @Override
    public final void handleAchievementPair(AchievementInfo[] halfArray, AchievementInfo[] slotArray) {
        PetCatchScene.getInstance().setSlotIds(halfArray, slotArray);
    }

    @Override
    public final void handleRooms(RoomInfo[] rows) {
        game.endNetworkWait();
        // The campaign panel is created on first use and reused afterwards.
        if(CampaignPanel.instance == null) {
            CampaignPanel.instance = new CampaignPanel();
        }

        CampaignPanel.instance.setItems(rows);
    }

    /**
     * Preconditions: defenderArray and itemNum must each hold at least one element, because
     * defenderArray[0] and savedIndices[0] are read below.
     */
    @Override
    public final void handleBattleStart(Card[] attackerArray, Card[] defenderArray, ActivityInfo roundArray, byte battleSceneId, byte battleType, int itemNum[], byte battleWay) {
        game.endNetworkWait();
        // The byte id is sign-extended when widened, so wire values above 127 arrive negative;
        // 0x80, for example, is stored as -128.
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
        // The single round record is wrapped in a one-element array so it goes through the same
        // setReports path as handleActivityInfos.
        setReports(new ActivityInfo[] {roundArray});
        attackPetNum = attackers.length;
        defendPetNum = defenders.length;
        String defenderInfo = "defenders100.length>>>>>>>>>>>>>>>>>>>>>>>>"+defenderArray.length+"   "+defenderArray[0].detail;
        PetCatchScene.savedIndices = itemNum;
        String startText = "\u6218\u6597\u5f00\u59cb: "+attackers.length+" ,>>>>>>>>>>>>>>> "+defenders.length+" ,battleSceneId: "+(int)battleSceneId+" ,mFightType: "+fightMode+" mBattleItemNum:"+PetCatchScene.savedIndices[0]+"mAttPetNum:"+attackPetNum+"mDefPetNum:"+defendPetNum;
        // roundCount is read only after setReports has run. When battleRounds is null, roundCount
        // keeps its previous value.
        if(battleRounds != null) {
            roundCount = battleRounds.length;
        }

    }

    @Override
    public final void handleEquipData(EquipData[] rewardId) {
        // The rewards are stored before message 0 is posted, for the same reason.
        EverydayPage.releaseTask().rewards = rewardId;
        EverydayPage page = EverydayPage.releaseTask();
        Message message = new Message();
        message.what = 0;
        page.postUiMessage(message);
        game.endNetworkWait();
    }

    @Override
    public final void handleActivityInfos(ActivityInfo roundArray[]) {
        // Reports are stored first and then applied, so applyReports works on this batch.
        setReports(roundArray);
        applyReports();
    }

    @Override
    public final void handleTradeInfos(TradeInfo[] dataArray) {
        game.endNetworkWait();
        HandbookPage page = HandbookPage.releaseTask();
        page.setPets(dataArray);
    }

    @Override
    public final void handlePets(PetData[] petList) {
        // cardSlots is stored before the info page is rebound.
        cardSlots = petList;
        // The info page is rebuilt and shown only when PetInfoPage.isBusy is set. Clearing the
        // flag first means a later pet list only updates cardSlots.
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
        slots = compactSlots(propArray);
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
            // defaultFlag chooses the receiver. Flag 2 needs at least four entries, flag 3 at
            // least three, and flag 1 takes one to three.
            if(PetInfoView.defaultFlag == 2) {
                PetStrengthenPanel panel = PetStrengthenPanel.releaseTask();
                panel.mainSlot = configNodes[0];
                panel.subSlot1 = configNodes[1];
                panel.subSlot2 = configNodes[2];
                panel.protectSlot = configNodes[3];
                panel.requestReload();
            } else if(PetInfoView.defaultFlag == 0) {
                // For flag 0 the screen is only obtained; the received slots are not passed to it.
                PetBirthScreen.releaseTask();
            } else if(PetInfoView.defaultFlag == 1) {
                PetAdvancedUi advanced = PetAdvancedUi.releaseTask();
                // Slots beyond the array length are cleared to null. A length outside 1..3 leaves
                // all three slots as they were, but the refresh below still runs.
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
                CardFuseView fuse = CardFuseView.releaseTask();
                // The first two entries supply both the indices, via mp, and fuse materials 1 and
                // 2. Material slot 0 is never written here.
                fuse.selectedIndex = configNodes[0].mp;
                fuse.targetIndex = configNodes[1].mp;
                fuse.fuseMaterials[1] = configNodes[0];
                fuse.fuseMaterials[2] = configNodes[1];
                fuse.fuseMaterials[3] = configNodes[2];
                fuse.pendingIndex = openView;
                // Message 2 is posted before message 1, so the page handles them in that order.
                Message message = new Message();
                message.what = 2;
                fuse.postUiMessage(message);
                message = new Message();
                message.what = 1;
                fuse.postUiMessage(message);
            }
        }

    }

    @Override
    public final void handleSlotsIntsByte(EquipSlot props[], int total, int currentVip, byte flag) {
        SacrificePanel page = SacrificePanel.releaseTask();
        // A flag of 1 maps to true; every other byte maps to false.
        page.setSacrificeInfo(props, total, currentVip, flag == 1);
    }

    @Override
    public final void handleSlotsThree(EquipSlot[] propArray1, EquipSlot[] propArray2, EquipSlot[] propArray3) {
        game.endNetworkWait();
        // Four rows are allocated but only three are filled here, so battleItems[3] stays null.
        battleItems = new EquipSlot[4][];
        battleItems[0] = filterValidPlots(propArray1);
        battleItems[1] = filterValidPlots(propArray2);
        battleItems[2] = filterValidPlots(propArray3);
        BuyScreen page = BuyScreen.updatePakNumber();
        GameScreen.instance.activity.showPage(page);
    }

    /**
     * The raw arrays and their compacted copies are kept side by side, row for row.
     */
    @Override
    public final void handleSlotsFour(EquipSlot[] propArray1, EquipSlot[] propArray2, EquipSlot[] propArray3, EquipSlot[] propArray4) {
        this.battleArrays[0] = propArray1;
        this.battleArrays[1] = propArray2;
        this.battleArrays[2] = propArray3;
        this.battleArrays[3] = propArray4;
        this.battleArrayCopies[0] = compactSlots(propArray1);
        this.battleArrayCopies[1] = compactSlots(propArray2);
        this.battleArrayCopies[2] = compactSlots(propArray3);
        this.battleArrayCopies[3] = compactSlots(propArray4);
        // maxRounds follows the length of the first array. When that array is null it keeps its
        // previous value, 30 at first.
        if(propArray1 != null) {
            maxRounds = propArray1.length;
        }

        // Only the three pages listed are refreshed, each with its own current state.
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
        PetBirthScreen pager = PetBirthScreen.releaseTask();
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
        EncouragementChoicePanel page = EncouragementChoicePanel.releaseTask();
        page.setChoices(nameArray, valueArray);
        page.refresh();
    }

    @Override
    public final void handleStringsIntArrayStrings(String names[], int numbers[], String icons[]) {
        game.endNetworkWait();
        // Only page states 1 and 2 deliver data. For any other state the response just ends the
        // network wait.
        if(RankingPage.pageState == 1) {
            RankingPage ranking = RankingPage.releaseTask();
            ranking.setData(names, numbers, icons);
            ranking = RankingPage.releaseTask();
            Message message = new Message();
            message.what = 0;
            ranking.postUiMessage(message);
        } else if(RankingPage.pageState == 2) {
            PvpRankingPage pvpRanking = PvpRankingPage.releaseTask();
            pvpRanking.setData(names, numbers, icons);
            pvpRanking = PvpRankingPage.releaseTask();
            Message message = new Message();
            message.what = 0;
            pvpRanking.postUiMessage(message);
        }

    }

    /**
     * Returns true only when the view was not already listed; containment follows the view's
     * equals.
     */
    public final boolean addUniqueView(CardView view) {
        boolean added;
        if(this.activeViews.contains(view)) {
            added = false;
        } else {
            this.activeViews.add(view);
            added = true;
        }

        return added;
    }

}
