package app.protocol;

/**
 * The one table of command ids that PacketCodec and the stand-in game server share.
 * <p>
 * Replies (server to client) carry the id of the PacketCodec callback that decodes them: the body
 * is the callback's parameters in order. Login-screen ids are the ones LoginScreen registers; the
 * world-scene ids are numbered from 1001 in the callbacks' alphabetical order.
 * <p>
 * Requests (client to server) carry the id given at their send site; the body is the encoder's
 * arguments in order. Only the requests the stand-in server answers are named here.
 * <p>
 * Body rules, for both directions (big-endian, as DataOutputStream writes): byte, short, int,
 * long and boolean as themselves; a String as writeUTF; an array as a short count (-1 for null)
 * and its elements; a record as a boolean (false for null) and then its fields in declaration
 * order (see Records).
 */
public final class Commands {
    // Requests
    /** packEmpty: first frame of every connection */
    public static final int CONNECT = 3;
    /** buildLogin(byte type, String deviceId) */
    public static final int STEP_REPORT = 10;
    /** buildIdBytes(short petId): let a caught pet go */
    public static final int LET_PET_GO = 221;
    /** buildRolePacket(String uin, String nickName, byte gender, byte channel) */
    public static final int CREATE_ROLE = 227;
    /** buildAccountPacket(String account, byte channel) */
    public static final int ENTER_GAME = 228;
    /** buildServerPacket(String account) */
    public static final int HAS_ROLE = 230;
    /** buildLoginPacket(String account, String password, byte channel, byte cursorState) */
    public static final int LOGIN = 265;
    /** buildRegisterPacket(String account, String password, byte channel, byte cursorState) */
    public static final int REGISTER = 266;
    /** buildBagSort(byte gender) */
    public static final int RANDOM_NAME = 291;
    /** encodeByteIntShort(byte 0, int itemKind, short price): reprice the own market listing */
    public static final int MARKET_PRICE = 312;
    /** encodePetAction(byte subType, int slot): use a functional item */
    public static final int USE_ITEM = 315;
    /** encodeItemUse(int itemKind, short amount, int npc): buy a market listing */
    public static final int MARKET_BUY = 341;
    /** encodeEquipRequest(byte 0, byte tab, int slot, int 0, short count, byte 0, int price): list goods */
    public static final int MARKET_LIST = 343;
    /** encodeBuyRequest(byte mode, int itemKind or -1 for all, short count, int 0): take listed goods back */
    public static final int MARKET_RECALL = 349;
    /** buildItemUseBytes(int item): 1 catch ball, 2 blue bottle */
    public static final int BATTLE_ITEM = 355;
    /** buildTimedRequest(int action, int -1): end the hang-up (1) or add a fight for a gold (2) */
    public static final int HANG_UP_ACTION = 373;
    /** encodeSkill(int itemKind, short count): buy from the gold shop */
    public static final int GOLD_BUY = 383;
    /** buildBagUpdate(byte tab, int slot, short count): sell */
    public static final int SELL_ITEM = 385;
    /** buildSyncState(): the equipment being made */
    public static final int EQUIP_MAKING = 387;
    /** buildRoundInfo(byte filter, byte sort, int group): market goods filtered and sorted */
    public static final int MARKET_FILTERED = 397;
    /** buildStatusRequest(byte group): market goods */
    public static final int MARKET_GOODS = 425;
    /** buildShopRefresh(byte tab): the gold shop's goods */
    public static final int GOLD_SHOP = 457;
    /** buildEquipIds(int itemKind): the compose recipes of an item */
    public static final int QUERY_COMPOSE = 466;
    /** buildPetTrain(int itemKind, int count, byte confirm): artifice info (0) or craft (1) */
    public static final int ARTIFICE = 470;
    /** buildFightResult(int roundId, int skill, byte result): the answer to a select or catch round */
    public static final int ROUND_ANSWER = 802;
    /** encodeRoomOp(int type, String body, int monsterId, byte map): fight a monster of the map */
    public static final int FIGHT_MONSTER = 902;
    /** buildNameQuery(String code): redeem an activation code */
    public static final int ACTIVATION_CODE = 905;
    /** encodeConfirm(int monster, int count, byte start, int pet): the hang-up */
    public static final int HANG_UP = 915;
    /** buildIdRequest(int itemKind): the encouragement picked */
    public static final int PICK_ENCOURAGEMENT = 957;
    /** buildIdRequest(int npc): the NPC store's goods */
    public static final int NPC_STORE = 959;
    /** buildIdRequest(int page): the own market listings */
    public static final int MY_MARKET = 962;
    /** buildIdRequest(int itemKind): composing ended, the recipes again */
    public static final int END_COMPOSE = 964;
    /** buildPairRequest(int recipe, int mode): compose one (a card's id: the card, from its shards) */
    public static final int COMPOSE = 969;
    /** buildPairRequest(int itemKind, int count): exchange points for goods */
    public static final int EXCHANGE = 972;
    /** packEmpty: the encouragement choices (toolbar slot kind 1) */
    public static final int ENCOURAGEMENT = 976;
    /** buildFormationSet(int tab, int itemKind, int count): sell the whole stack */
    public static final int SELL_ALL = 987;
    /** buildFormationSet(int tab, int slot, int count): drop */
    public static final int DROP_ITEM = 988;
    /** encodeSkill(int goodsIndex, short count): buy from the NPC store */
    public static final int NPC_BUY = 989;
    /** buildLeaveBytes: leave the map for the role's own */
    public static final int LEAVE_MAP = 913;
    /** requestVisitHome(int playerId): go to that player's home (the friends page's visit) */
    public static final int VISIT_HOME = 951;
    /** buildDebugDump: the scene is up, what stands on it (reply HANDLE_FRIENDS_ITEMS_DROPS) */
    public static final int SCENE_CONTENT = 204;
    /** encodeStatus(int fromX, int toX, long arriveMs): the hero starts walking */
    public static final int WALK = 214;
    /** buildPlayerRequest(int x): the hero arrived */
    public static final int ARRIVE = 215;
    /** buildSceneRequest(int portalId): through the portal */
    public static final int ENTER_PORTAL = 207;
    /** buildNameRequest(String mapKey): enter the map */
    public static final int ENTER_MAP = 210;
    /** buildIdRequest(int phase): the tutorial phase reached */
    public static final int SET_PHASE = 965;
    /** encodeSaveData: back on the map after a battle */
    public static final int FIGHT_LEFT = 943;
    /** encodeTeamInvite(String plot): view the home's garden plot (wheel 21) */
    public static final int GARDEN_VIEW = 511;
    /** encodeTeamApply(String plot): harvest the garden (wheel 24) */
    public static final int GARDEN_HARVEST = 503;
    /** buildTextRequest(String plot): clear the garden (wheel 41, confirmed) */
    public static final int GARDEN_CLEAR = 567;
    /** encodeGuildInvite(String plot): view the home's mine (wheel 21; reply HANDLE_BATTLE_STATS) */
    public static final int MINE_VIEW = 559;
    /** buildTextQuery(String plot): upgrade the mine (its view's up button) */
    public static final int MINE_UPGRADE = 561;
    /** encodeGuildApply(String plot): collect the mine's ore (wheel 25) */
    public static final int MINE_COLLECT = 555;
    /** buildSelectRequest(int slot, String plot): sow the seed of the bag's first tab into the garden (wheel 20, the bag) */
    public static final int GARDEN_SOW = 501;
    /** buildEquipRequest(int slot, String plot): use the item of the bag's first tab on the garden (wheel 22, the bag) */
    public static final int GARDEN_ITEM = 505;
    /** buildGemRequest(int slot, String plot): use the item of the bag's first tab on the mine (wheel 22, the bag) */
    public static final int MINE_ITEM = 553;
    /** encodeTeamMessage(int owner, String plot): take from a friend's ripe garden (wheel 29; reply HANDLE_STRING_DROPS) */
    public static final int GARDEN_TAKE = 507;
    /** encodeGuildMessage(int home, String plot): take from a friend's ripe mine (wheel 29; reply HANDLE_STRING_DROPS) */
    public static final int MINE_TAKE = 557;
    /** encodeGardenRequest(String plot): catch the thief at a friend's plot (wheel 43; reply HANDLE_STRING_DROPS) */
    public static final int CATCH_THIEF = 932;
    /** buildProfile: the Back key on the world map, the role's record again (reply HANDLE_STRING_PLAYER) */
    public static final int PROFILE = 448;
    /** buildPing: at logout and on pause */
    public static final int PING = 104;
    /** buildLoginData: the floor challenge of the role's field map (reply HANDLE_AC) */
    public static final int FLOOR_INFO = 240;
    /** buildRename(String map, byte 0): fight the challenge's next floor */
    public static final int FLOOR_FIGHT = 907;
    /** buildIdRequest(int ownerId): challenge the rival of the arena's ladder */
    public static final int ARENA_CHALLENGE = 950;
    /** buildTeam: the arena's exit button */
    public static final int ARENA_EXIT = 243;
    /** packEmpty: the arena page closed (no reply) */
    public static final int ARENA_CLOSED = 984;
    /** buildRank: the arena's awards and the role's rank (reply HANDLE_STRING_SHOP_ITEMS_INT_STRING) */
    public static final int ARENA_AWARDS = 245;
    /** buildTeamBytes: claim the rank's award (confirmLeave) */
    public static final int ARENA_CLAIM = 281;
    /** buildSurrenderBytes(1): the arena's fight button, pay to refresh the list (reply HANDLE_PLAYERS_PETS_BYTE) */
    public static final int ARENA_REFRESH = 238;
    /** buildMailRead: the hero hall's buy, a challenge of the rank above (reply HANDLE_AL) */
    public static final int HALL_BUY = 935;
    /** buildCommandBytes(int rank): the hall challenge's OK */
    public static final int HALL_CHALLENGE = 936;
    /** buildPetBytes(int rank): the fight button of the hall challenge's pet comparison */
    public static final int HALL_FIGHT = 283;

    // Campaign, bless, offering (stubs/server/Rites)
    /** setCampaignId(int id): a campaign tab's campaigns (tab id), or join the campaign (its id) */
    public static final int CAMPAIGN = 465;
    /** handleMenuAction(): the bless panel (menu code 14) */
    public static final int BLESS_PANEL = 568;
    /** onBlessConfirm(): take a blessing */
    public static final int BLESS = 361;
    // USE_ITEM of subtype 1 (sendAwardAction(1, slot, false)): an offering at the altar (menu code 9)

    // Role page
    /** applyBonuses(short str, short dex, short vit, short intl): talent points */
    public static final int APPLY_TALENTS = 223;
    /** requestRoleGrade(): the role's achievements */
    public static final int ROLE_GRADE = 234;
    /** openPetInfo(int roleId): the role's main pet, for its Main pet tab (reply HANDLE_XBYTE) */
    public static final int PET_INFO = 447;
    /** sendMail(String address): binds a mail address, or asks for the bound one */
    public static final int BIND_MAIL = 290;

    // Pets and cards (stubs/server/Pets)
    /** sendPetSelect(int petId): the pet goes to battle */
    public static final int PET_TO_BATTLE = 398;
    /** sendPetRename(int petId, String name) */
    public static final int RENAME_PET = 407;
    /** requestCardInfo(int id): what making or raising the card takes */
    public static final int CARD_INFO = 405;
    /** sendCardConfig(int petId, int[] cardIds, byte 0): a pet's deck in a new order */
    public static final int ORDER_CARDS = 412;
    /** sendFeed(int petId, int itemId, short amount) */
    public static final int FEED_PET = 423;
    /** equipCard(int cardIdOrPosition, int slot, int petId): a card into a pet's deck */
    public static final int EQUIP_CARD = 431;
    /** requestCompose(int itemId): the card compose page's list for a bag item (reply HANDLE_COMPOSE_ITEMS) */
    public static final int CARD_COMPOSE = 450;
    /** sendCardAction(int action, int id, byte flag): 1 makes a card from shards, 0 raises its rank */
    public static final int CARD_ACTION = 468;
    /** requestFoster(int petId, byte stat, byte code): 0 asks for the foster table, 1-3 foster */
    public static final int FOSTER_PET = 429;
    /** sendPetInfo(int petId): the pet is released */
    public static final int RELEASE_PET = 954;
    /** selectPet(int petId): the drill panel's values of the pet */
    public static final int DRILL_VALUES = 956;
    /** sendPetAction(int petId, byte attr, byte mode): a drill, easy (0) or hard (1) */
    public static final int DRILL_PET = 990;
    /** setPetAttribute(int petId, byte attr): what a drill of the attribute needs */
    public static final int DRILL_NEEDS = 991;
    /** showDrillPanel(): the drill grass plots, busy or free (reply SHOW_DRILL) */
    public static final int DRILL_GRASS = 981;
    /** resetDrill(): how many of each thing the role can convert to training points (reply HANDLE_INTS) */
    public static final int DRILL_CONVERTS = 980;
    /** sendConvertType(byte type): what converting it takes (reply ON_DRILL_CONVERT_INFO) */
    public static final int DRILL_CONVERT_INFO = 284;
    /** sendConvertAmount(byte type, int count): convert count of it (reply ON_DRILL_CONVERT_RESULT) */
    public static final int DRILL_CONVERT = 337;
    /** sendRequest(int petId, byte 1): what advancing the pet takes (reply HANDLE_SLOTS_BYTE) */
    public static final int ADVANCE_NEEDS = 409;
    /** sendPetChangeLife(int petId): advance the pet */
    public static final int ADVANCE_PET = 953;
    /** notifyPetSelected(int petId, byte type): what strengthening the pet's bonus takes (reply HANDLE_SLOTS_BYTE) */
    public static final int STRENGTHEN_NEEDS = 472;
    /** sendStrengthen(int petId, int type, byte grade, byte protect): strengthen a bonus (3 hp ... 7 speed) */
    public static final int STRENGTHEN_PET = 404;
    /** sendSearchName(String petName): a rebirth of the pet, for a pill (reply HANDLE_STRINGS, the new growths) */
    public static final int REBIRTH = 110;
    /** sendOperation(byte choice): after a rebirth, 0 keeps the new growths, 1 the old ones */
    public static final int REBIRTH_CHOICE = 219;

    // Notices (stubs/server/Notices)
    /** buildFlagBytes(byte flag): 1 claims a notice's gift (0 the hero hall's reward) */
    public static final int CLAIM_REWARD = 937;

    // Tasks and everyday activities (stubs/server/Tasks)
    /** continueTask(int taskId): hand in an accepted task */
    public static final int HAND_IN_TASK = 209;
    /** sendCurrentTask(): the role's accepted tasks */
    public static final int MY_TASKS = 211;
    /** openPetOption(int activityId, 0): join an everyday activity */
    public static final int JOIN_ACTIVITY = 212;
    /** requestNpcTasks(int npc): the NPC's tasks */
    public static final int NPC_TASKS = 379;
    /** requestTaskSubmit(int taskId): hand in a bounty */
    public static final int SUBMIT_BOUNTY = 406;
    /** requestRewardList(int npc): the bounty board */
    public static final int BOUNTIES = 408;
    /** requestTaskInfo(int taskId): accept a task or bounty */
    public static final int ACCEPT_TASK = 411;
    /** requestTaskState(int taskId, short -1): give the task up */
    public static final int TASK_STATE = 918;
    /** setMode(int mode): the everyday activities, 1 those open now, 0 all (and the pet arena's ladder) */
    public static final int EVERYDAY = 961;
    /** sendEntrySwitch(int activityId, int 0 on / 1 off): an activity's reminder */
    public static final int ACTIVITY_REMINDER = 970;
    /** loadDailyBoxes(): the activity points and the daily boxes */
    public static final int DAILY_BOXES = 563;
    /** enterMapScene(int threshold): open the daily box of the threshold */
    public static final int OPEN_DAILY_BOX = 940;

    // Chat, friends and mail (stubs/server/Social)
    /** writeByteIntString(byte 0, byte channel, int receiver, String html): a chat line (0x133) */
    public static final int CHAT = 307;
    /** buildBatchRequest(byte list): 0 the friends, 2 all players */
    public static final int FRIEND_LIST = 305;
    /** buildFlagRequest(byte 0, int roleId): add a friend (14: challenge the player; other types are other actions) */
    public static final int FRIEND_ADD = 396;
    /** buildIdList(int[] petIds): the picked pets fight the challenged player (FRIEND_ADD type 14) */
    public static final int PVP_START = 454;
    /** buildReadyBytes: the PvP pick dialog's Cure, heal the role's pets (after beginNetworkWait) */
    public static final int CURE_PETS = 287;
    /** buildNameAction(byte 1, byte 0, int roleId, String name): delete a friend */
    public static final int FRIEND_DELETE = 303;
    /** buildMailList(): the mailbox */
    public static final int MAIL_LIST = 933;
    /** buildTextQuery(String memo): the mail was read */
    public static final int MAIL_READ = 975;
    /** encodeTeamInfo(int receiver, String title, String text, int gold, byte[] types, int[] itemIds, short[] counts) */
    public static final int MAIL_SEND = 363;
    /** buildAddFriend(String memo, byte 0): take the mail's gold and items */
    public static final int MAIL_TAKE = 365;
    /** buildInvite(String[] memos): delete mails */
    public static final int MAIL_DELETE = 367;

    // Boards, families and rankings (stubs/server/Community)
    /** sendWord(String text): a word left on the board, sent on to every player (ADD_BOARD_WORD) */
    public static final int SEND_WORD = 565;
    /** requestBulletinList(): the board's words */
    public static final int BULLETIN = 224;
    /** clearBulletin(): the own words off the board */
    public static final int CLEAR_BULLETIN = 600;
    /** requestWordList(): the own words */
    public static final int WORD_LIST = 463;
    /** requestClearWords(): the own words off the board */
    public static final int CLEAR_WORDS = 401;
    /** deleteWord(int wordId) */
    public static final int DELETE_WORD = 963;
    /** sendPageRequest(int group): the families, five pages of ten a group */
    public static final int FAMILY_LIST = 952;
    /** requestJoinFamily(int familyId) */
    public static final int JOIN_FAMILY = 607;
    /** sendFamilyQuery(int familyId, int 0): a family and its members; the own one for an unknown id */
    public static final int FAMILY_MEMBERS = 435;
    /** submitFamilyInfo(String name, String motto): found a family */
    public static final int CREATE_FAMILY = 319;
    /** sendFamilyJob(int memberId, byte job): appoint */
    public static final int FAMILY_JOB = 381;
    /** handleMenuAction(20): leave the family, or disband it for its chief */
    public static final int LEAVE_FAMILY = 333;
    /** handleMenuAction(21), buildMemberDetailRequest(int memberId): kick a member */
    public static final int KICK_MEMBER = 331;
    /** requestRankingList(byte type): 0 the rankings, 1 the fight rankings, 2-4 the panel's lists */
    public static final int RANKING_LIST = 430;
    /** requestRankingInfo(int ranking): the rows of a ranking */
    public static final int RANKING_INFO = 421;
    /** requestPatInfo(int store, byte group): the store's goods of a bag group (stubs/server/Storage) */
    public static final int STORE_INFO = 357;
    /** requestTransfer(int store, byte 0 into the store or 1 out, byte group, int kind, short count) */
    public static final int STORE_MOVE = 359;
    /** selectCard(int position, byte 0): what fusing the card at the bag position takes */
    public static final int FUSE_NEEDS = 974;
    /** selectItem(int position, int 0): fuse the card at the bag position */
    public static final int FUSE_CARD = 968;
    /** setTabIndex(byte 0 pets or 1 skills, int element): the handbook's tab (stubs/server/Handbook) */
    public static final int HANDBOOK_LIST = 459;
    /** selectEntry(0, int species): a species' handbook page */
    public static final int HANDBOOK_PET = 427;

    // World maps (stubs/server/World)
    /** resetMapView(): the map grid's places (reply HANDLE_CHAT_MESSAGES) */
    public static final int MAP_LIST = 982;
    /** openMainMenu(): the world map's zones (reply HANDLE_SERVER_INFOS) */
    public static final int WORLD_ZONES = 979;

    // Replies, named after their callback
    public static final int HANDLE_RESET = 4;
    public static final int HANDLE_STRING = 100;
    public static final int HANDLE_STRING_G2S = 203;
    public static final int HANDLE_AF = 226;
    public static final int IGNORE_BYTE = 231;
    public static final int HANDLE_G2S = 272;
    public static final int ACK_AUTH_LOCALIZATION = 1001;
    public static final int ACK_AUTH_RECHARGE = 1002;
    public static final int ACK_FLY = 1003;
    public static final int ACK_HANDLE_MAIL_LIST_DATA = 1004;
    public static final int ACK_LOAD_GUILD = 1005;
    public static final int ACK_NOTIFY_GUILD_AD = 1006;
    public static final int ACK_POST_PURCHASE_REFRESH = 1007;
    public static final int ACK_PROVIDE_GUILD_RESOURCE_DETAILS = 1008;
    public static final int ACK_QUERY_BOND_STATE = 1009;
    public static final int ACK_QUERY_COMBAT_UNITS = 1010;
    public static final int ACK_QUERY_ENCOURAGEMENT_INFO = 1011;
    public static final int ACK_QUERY_ENCOURAGEMENT_STATUS = 1012;
    public static final int ACK_QUERY_ENTITY_STATUS = 1013;
    public static final int ACK_QUERY_FAMILY_RESULT = 1014;
    public static final int ACK_QUERY_GUILD_STOCKS = 1015;
    public static final int ACK_REFRESH_DATA = 1016;
    public static final int ACK_REFRESH_GUILD_LIST_PROGRESS = 1017;
    public static final int ACK_REFRESH_NAME = 1018;
    public static final int ADD_BOARD_WORD = 1019;
    public static final int APPLY_FLAGS = 1020;
    public static final int FINISH_WITH_TOAST = 1022;
    public static final int HANDLE_AC = 1023;
    public static final int HANDLE_ACHIEVEMENT_PAIR = 1024;
    public static final int HANDLE_ACTIVITY_INFOS = 1025;
    public static final int HANDLE_AL = 1026;
    public static final int HANDLE_BATTLE_START = 1027;
    public static final int HANDLE_BATTLE_STATS = 1028;
    public static final int HANDLE_CHAT_MESSAGES = 1029;
    public static final int HANDLE_COMPOSE_ITEMS = 1030;
    public static final int HANDLE_DROPS = 1031;
    public static final int HANDLE_EQUIP_DATA = 1032;
    public static final int HANDLE_FOUR_STRINGS_TWO_INTS_SLOTS = 1033;
    public static final int HANDLE_FRIEND_INFOS = 1034;
    public static final int HANDLE_FRIENDS_ITEMS_DROPS = 1035;
    public static final int HANDLE_INT_AND_I = 1036;
    public static final int HANDLE_INT_AND_L = 1037;
    public static final int HANDLE_INT_AND_STRINGS = 1038;
    public static final int HANDLE_INT_AND_THREE_J = 1039;
    public static final int HANDLE_INTS = 1040;
    public static final int HANDLE_INTS_INTS_STRINGS = 1041;
    public static final int HANDLE_INTS_STRINGS_MIXED = 1042;
    public static final int HANDLE_ITEM_RECORDS = 1043;
    public static final int HANDLE_LONG_STRING_PACKET = 1044;
    public static final int HANDLE_LPACKET = 1045;
    public static final int HANDLE_MAIL_INFOS = 1046;
    public static final int HANDLE_MONSTER_INFOS = 1047;
    public static final int HANDLE_NAME_TEXT = 1048;
    public static final int HANDLE_PETS = 1049;
    public static final int HANDLE_PLAYERS = 1050;
    public static final int HANDLE_PLAYERS_MISSIONS = 1051;
    public static final int HANDLE_PLAYERS_PETS_BYTE = 1052;
    public static final int HANDLE_PROFILE_PAIR = 1053;
    public static final int HANDLE_ROOMS = 1054;
    public static final int HANDLE_SERVER_ENTRIES_THREE = 1055;
    public static final int HANDLE_SERVER_INFOS = 1056;
    public static final int HANDLE_SHORTS_INT_STRING_BYTES = 1057;
    public static final int HANDLE_SKILL_INFOS = 1058;
    public static final int HANDLE_SLOTS = 1059;
    public static final int HANDLE_SLOTS_BYTE = 1060;
    public static final int HANDLE_SLOTS_FOUR = 1061;
    public static final int HANDLE_SLOTS_INTS_BYTE = 1062;
    public static final int HANDLE_SLOTS_THREE = 1063;
    public static final int HANDLE_STRING_BYTE = 1064;
    public static final int HANDLE_STRING_DROPS = 1065;
    public static final int HANDLE_STRING_FIVE_INTS_BYTE = 1066;
    public static final int HANDLE_STRING_INT_INT_STRING = 1067;
    public static final int HANDLE_STRING_INT_INT_THREE_STRINGS = 1068;
    public static final int HANDLE_STRING_LONG = 1069;
    public static final int HANDLE_STRING_PETS = 1070;
    public static final int HANDLE_STRING_PLAYER = 1071;
    public static final int HANDLE_STRINGS = 1072;
    public static final int HANDLE_STRING_SHOP_ITEMS_INT_STRING = 1073;
    public static final int HANDLE_STRINGS_INT_ARRAY = 1074;
    public static final int HANDLE_STRINGS_INT_ARRAY_STRINGS = 1075;
    public static final int HANDLE_STRINGS_INTS = 1076;
    public static final int HANDLE_TASK_INFOS = 1077;
    public static final int HANDLE_TRADE_INFOS = 1078;
    public static final int HANDLE_TWO_STRINGS_BYTE = 1079;
    public static final int HANDLE_TWO_STRINGS_ROOMS_INT = 1080;
    public static final int HANDLE_XBYTE = 1081;
    public static final int HANDLE_XPACKET = 1082;
    public static final int HANDLE_YSTRING = 1083;
    public static final int IDLE_AND_SHOW_TIP = 1084;
    public static final int IDLE_AND_SHOW_TOAST = 1085;
    public static final int MARK_MISS = 1086;
    public static final int ON_AWARD_INFO = 1087;
    public static final int ON_BLESS_INFO = 1088;
    public static final int ON_BLESS_PANEL = 1089;
    public static final int ON_BYTE_MESSAGE = 1090;
    public static final int ON_CATCH_PROGRESS = 1091;
    public static final int ON_CHAT_MESSAGE = 1092;
    public static final int ON_COMBAT_POWER_UPDATE = 1093;
    public static final int ON_CONFIRM_TEXT = 1094;
    public static final int ON_COUNTER_UPDATE = 1095;
    public static final int ON_COUNT_TEXT = 1096;
    public static final int ON_DAILY_BOX = 1097;
    public static final int ON_DRILL_CONVERT_INFO = 1098;
    public static final int ON_DRILL_CONVERT_RESULT = 1099;
    public static final int ON_ENCOURAGEMENTS = 1100;
    public static final int ON_EXCHANGE_RESULT = 1101;
    public static final int ON_FIGHT_RESULT = 1102;
    public static final int ON_FIGHT_REWARD = 1103;
    public static final int ON_FLASH_TEXT = 1104;
    public static final int ON_FORM_TEXT = 1105;
    public static final int ON_FRIEND_CHANGED = 1106;
    public static final int ON_GUIDE_NOTIFY = 1107;
    public static final int ON_GUILD_LIST = 1108;
    public static final int ON_HUD_VALUE = 1109;
    public static final int ON_IDS_CLEARED = 1110;
    public static final int ON_MAIL_BIND_RESULT = 1111;
    public static final int ON_MAIL_LIST = 1112;
    public static final int ON_MARKET_ITEMS = 1113;
    public static final int ON_MESSAGE_TEXT = 1114;
    public static final int ON_MONSTER_FIGHT = 1115;
    public static final int ON_NOTICE_TEXT = 1116;
    public static final int ON_NPC_REWARD = 1117;
    public static final int ON_OVERLAY_TEXT = 1118;
    public static final int ON_PAY_RESULT = 1119;
    public static final int ON_PET_CHANGED = 1120;
    public static final int ON_PET_OPERATION_RESULT = 1121;
    public static final int ON_PLAYER_DETAIL = 1122;
    public static final int ON_PROMPT_TEXT = 1123;
    public static final int ON_PURCHASE_NOTICE = 1124;
    public static final int ON_RELOAD_TEXT = 1125;
    public static final int ON_RESULT_MESSAGE = 1126;
    public static final int ON_RESULT_TEXT = 1127;
    public static final int ON_SERVER_TIME = 1128;
    public static final int ON_SHARE_RESULT = 1129;
    public static final int ON_SLOT_TEXT = 1130;
    public static final int ON_SLOT_UPDATE = 1131;
    public static final int ON_STATS_UPDATE = 1132;
    public static final int ON_STATUS_TEXT = 1133;
    public static final int ON_SUMMARY_TEXT = 1134;
    public static final int ON_TIP_TEXT = 1135;
    public static final int ON_TOOLBAR_UPDATE = 1136;
    public static final int POST_TO_UI = 1137;
    public static final int REFRESH_ACTOR = 1138;
    public static final int RETURN_TO_FIGHT = 1139;
    public static final int SET_ACTOR_STATE = 1140;
    public static final int SET_INPUT_LOCKED = 1141;
    public static final int SET_PENDING_MESSAGE = 1142;
    public static final int SET_POS_X = 1143;
    public static final int SET_SCENE_ACTION = 1144;
    public static final int SHOW_CONFIRM_AND_IDLE = 1145;
    public static final int SHOW_DRILL = 1146;
    public static final int SHOW_HINT = 1147;
    public static final int SHOW_INFO = 1148;
    public static final int SHOW_MESSAGE = 1149;
    public static final int SHOW_PAGE_MESSAGE = 1150;
    public static final int SHOW_SCREEN_TIP = 1151;
    public static final int SHOW_STATUS = 1152;
    public static final int SHOW_TASK_ICON = 1153;
    public static final int SHOW_TOAST_AND_IDLE = 1154;
    public static final int SHOW_TOOLS_TEXT = 1155;
    public static final int SHOW_WARN = 1156;
    /** A drill's result for the drill panel (PetDrillPanel.resultCode and resultDetail). */
    public static final int ON_DRILL_RESULT = 1157;
}
