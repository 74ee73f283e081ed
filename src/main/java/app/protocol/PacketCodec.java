/*
 * Turns raw reply bodies into typed method calls, and request arguments into byte bodies. onPacket
 * wraps one body in a DataInputStream, picks a branch by command id, reads that branch's fields
 * straight off the stream (nested records go through the Records helpers) and passes them to a
 * same-class method that a subclass overrides. The class has no fields, so no state carries from
 * one packet to the next. The static encoders need no instance: each chains puts on a fresh
 * Records.Body and returns its bytes, so they can be called in any order.
 */
package app.protocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Base of every page: decodes a reply body by its command id and hands the values to the
 * matching callback, and builds the bodies of requests.
 * <p>
 * Each callback is a no-op that the pages override; the command ids and body layouts are in
 * Commands and Records. The encoders write their arguments in order (see Records.Body).
 */
public abstract class PacketCodec implements PacketListener {

    /**
     * Reads the body's fields in the callback's parameter order. Unknown ids are ignored.
     */
    @Override
    public void onPacket(int cmd, byte[] data) throws IOException {
        // The stream starts at index 0 of data, so the array must hold only the body, beginning at
        // its first field. If a body is shorter than its branch expects, the read that runs out
        // throws EOFException before that branch's callback is called. Bytes left after the last
        // read are never looked at. The stream is a local over an in-memory array, so nothing here
        // needs closing.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // Case labels must be compile-time constants, so every Commands id used here is a constant
        // int, and two ids with the same value would fail to compile. Callbacks are called
        // synchronously on the thread that called onPacket, and anything they throw propagates out
        // of onPacket.
        switch (cmd) {
            // No read happens in this branch, so any body, including an empty array, reaches
            // handleReset unchanged and unread.
            case Commands.HANDLE_RESET:
                handleReset();
                break;
            case Commands.HANDLE_STRING:
                // readUTF reads a two-byte unsigned length, then that many bytes of modified
                // UTF-8. For the body 00 02 68 69 the callback gets "hi". A length larger than the
                // bytes remaining throws EOFException, and malformed byte sequences throw
                // UTFDataFormatException.
                handleString(in.readUTF());
                break;
            case Commands.HANDLE_STRING_G2S:
                // Java evaluates arguments left to right, so the string is read first and the
                // array begins right after its last byte. Swapping the argument expressions would
                // change what is read, not just which parameter receives it.
                handleStringG2s(in.readUTF(), Records.array(in, EquipInfo[]::new, Records::readEquipInfo));
                break;
            case Commands.HANDLE_AF:
                // A single record is read in place, with no count in front of it. How many bytes
                // it consumes is decided entirely by Records.readPlayerDetail.
                handleAf(Records.readPlayerDetail(in));
                break;
            case Commands.IGNORE_BYTE:
                // readByte is signed, so a wire byte 0xFF reaches ignoreByte as -1, not 255. A
                // caller that wants the range 0 to 255 has to mask with 0xFF.
                ignoreByte(in.readByte());
                break;
            case Commands.HANDLE_G2S:
                // Records.array is given the array constructor and a reader for one element. How
                // it learns the element count belongs to Records, and this branch consumes exactly
                // what those calls read.
                handleG2s(Records.array(in, EquipInfo[]::new, Records::readEquipInfo));
                break;
            case Commands.ACK_AUTH_LOCALIZATION:
                // Same array pattern as above, with the MonsterInfo reader.
                // Records.readMonsterInfo must consume each element fully, or the next element
                // starts at the wrong byte.
                ackAuthLocalization(Records.array(in, MonsterInfo[]::new, Records::readMonsterInfo));
                break;
            case Commands.ACK_AUTH_RECHARGE:
                // Two big-endian ints, eight bytes in all. The body 00 00 00 01 00 00 00 64 gives
                // code 1 and payment 100. A first int of FF FF FF FF would arrive as -1.
                ackAuthRecharge(in.readInt(), in.readInt());
                break;
            case Commands.ACK_FLY:
                // The int's position depends on the string before it. For "ok" the string takes
                // four bytes (00 02 6F 6B), so the int occupies bytes five to eight, and a body of
                // fewer than eight bytes throws EOFException.
                ackFly(in.readUTF(), in.readInt());
                break;
            case Commands.ACK_HANDLE_MAIL_LIST_DATA:
                // The whole body is handed to Records.readInts. Its layout is whatever that helper
                // expects.
                ackHandleMailListData(Records.readInts(in));
                break;
            case Commands.ACK_LOAD_GUILD:
                // Same wire shape as ACK_NOTIFY_GUILD_AD (one signed byte, then a string). A body
                // sent under the wrong one of these two ids still decodes without error, but it
                // lands in the other callback.
                ackLoadGuild(in.readByte(), in.readUTF());
                break;
            case Commands.ACK_NOTIFY_GUILD_AD:
                ackNotifyGuildAd(in.readByte(), in.readUTF());
                break;
            case Commands.ACK_POST_PURCHASE_REFRESH:
                // The DRecord reader is shared by several branches here, so changing
                // Records.readDRecord changes how every one of them decodes.
                ackPostPurchaseRefresh(Records.array(in, DRecord[]::new, Records::readDRecord));
                break;
            case Commands.ACK_PROVIDE_GUILD_RESOURCE_DETAILS:
                // The PetData array feeds ackProvideGuildResourceDetails; ACK_QUERY_GUILD_STOCKS
                // reads a single PetData with no array around it.
                ackProvideGuildResourceDetails(Records.array(in, PetData[]::new, Records::readPetData));
                break;
            case Commands.ACK_QUERY_BOND_STATE:
                // The string comes first, then the DRecord array begins right after the string's
                // last byte.
                ackQueryBondState(in.readUTF(), Records.array(in, DRecord[]::new, Records::readDRecord));
                break;
            case Commands.ACK_QUERY_COMBAT_UNITS:
                ackQueryCombatUnits(Records.array(in, DRecord[]::new, Records::readDRecord));
                break;
            case Commands.ACK_QUERY_ENCOURAGEMENT_INFO:
                // The argument order here is the wire order: the button text's length prefix
                // starts at byte 0, and the array follows it.
                ackQueryEncouragementInfo(
                        in.readUTF(),
                        Records.array(in, DRecord[]::new, Records::readDRecord));
                break;
            case Commands.ACK_QUERY_ENCOURAGEMENT_STATUS:
                ackQueryEncouragementStatus(in.readUTF());
                break;
            case Commands.ACK_QUERY_ENTITY_STATUS:
                // Three EquipSlot arrays are read back to back. Each must end exactly where the
                // next begins, so a reader that takes one byte too few or too many shifts the two
                // arrays after it.
                ackQueryEntityStatus(
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot));
                break;
            case Commands.ACK_QUERY_FAMILY_RESULT:
                // One FamilyData record is read on its own. HANDLE_INT_AND_L reads an array of the
                // same type after an int.
                ackQueryFamilyResult(Records.readFamilyData(in));
                break;
            case Commands.ACK_QUERY_GUILD_STOCKS:
                // Reads a single PetData, not an array, using the same reader the PetData array
                // branches use for each element.
                ackQueryGuildStocks(Records.readPetData(in));
                break;
            case Commands.ACK_REFRESH_DATA:
                ackRefreshData(Records.array(in, DRecord[]::new, Records::readDRecord));
                break;
            case Commands.ACK_REFRESH_GUILD_LIST_PROGRESS:
                // Four int bytes come before the string, so the string's length prefix always sits
                // at offset 4.
                ackRefreshGuildListProgress(in.readInt(), in.readUTF());
                break;
            case Commands.ACK_REFRESH_NAME:
                ackRefreshName(in.readUTF());
                break;
            case Commands.ADD_BOARD_WORD:
                addBoardWord(in.readUTF());
                break;
            case Commands.APPLY_FLAGS:
                applyFlags(in.readUTF());
                break;
            case Commands.FINISH_WITH_TOAST:
                finishWithToast(in.readUTF());
                break;
            case Commands.HANDLE_AC:
                // One CharacterInfo record fills the whole call; this is the only branch that uses
                // Records.readCharacterInfo.
                handleAc(Records.readCharacterInfo(in));
                break;
            case Commands.HANDLE_ACHIEVEMENT_PAIR:
                // Two AchievementInfo arrays in a row. The first array's reader decides where the
                // second starts.
                handleAchievementPair(
                        Records.array(in, AchievementInfo[]::new, Records::readAchievementInfo),
                        Records.array(in, AchievementInfo[]::new, Records::readAchievementInfo));
                break;
            case Commands.HANDLE_ACTIVITY_INFOS:
                handleActivityInfos(Records.array(in, ActivityInfo[]::new, Records::readActivityInfo));
                break;
            case Commands.HANDLE_AL:
                handleAl(Records.readItemSlot(in));
                break;
            case Commands.HANDLE_BATTLE_START:
                // Seven reads in a fixed chain: two Card arrays, a single ActivityInfo (not an
                // array, though HANDLE_ACTIVITY_INFOS sends an array of that type), two signed
                // bytes, an int array, and a closing byte. A size mismatch early on shifts every
                // later field, and it can show up as EOFException or as wrong values rather than
                // as a clear error.
                handleBattleStart(
                        Records.array(in, Card[]::new, Records::readCard),
                        Records.array(in, Card[]::new, Records::readCard),
                        Records.readActivityInfo(in),
                        in.readByte(),
                        in.readByte(),
                        Records.readInts(in),
                        in.readByte());
                break;
            case Commands.HANDLE_BATTLE_STATS:
                handleBattleStats(Records.array(in, BattleStats[]::new, Records::readBattleStats));
                break;
            case Commands.HANDLE_CHAT_MESSAGES:
                handleChatMessages(Records.array(in, ChatMessage[]::new, Records::readChatMessage));
                break;
            case Commands.HANDLE_COMPOSE_ITEMS:
                // Every element is decoded by Records.readComposeItem before handleComposeItems
                // runs, so the callback never sees a partly read array.
                handleComposeItems(Records.array(in, ComposeItem[]::new, Records::readComposeItem));
                break;
            case Commands.HANDLE_DROPS:
                handleDrops(Records.array(in, DRecord[]::new, Records::readDRecord));
                break;
            case Commands.HANDLE_EQUIP_DATA:
                handleEquipData(Records.array(in, EquipData[]::new, Records::readEquipData));
                break;
            case Commands.HANDLE_FOUR_STRINGS_TWO_INTS_SLOTS:
                // The four strings come first and each has its own length prefix, so where the two
                // ints sit depends on the lengths of all four strings. With every string empty,
                // the ints start at offset 8 and the slot array at offset 16.
                handleFourStringsTwoIntsSlots(
                        in.readUTF(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readInt(),
                        in.readInt(),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot));
                break;
            case Commands.HANDLE_FRIEND_INFOS:
                handleFriendInfos(Records.array(in, FriendInfo[]::new, Records::readFriendInfo));
                break;
            case Commands.HANDLE_FRIENDS_ITEMS_DROPS:
                // Three arrays of three different record types in sequence. The DRecord array
                // starts only after the FriendInfo and ItemRecord readers have both finished.
                handleFriendsItemsDrops(
                        Records.array(in, FriendInfo[]::new, Records::readFriendInfo),
                        Records.array(in, ItemRecord[]::new, Records::readItemRecord),
                        Records.array(in, DRecord[]::new, Records::readDRecord));
                break;
            case Commands.HANDLE_INT_AND_I:
                // The leading int is read by itself before Records.array runs, so it is a separate
                // field rather than the array's length as far as this code goes.
                handleIntAndI(in.readInt(), Records.array(in, IndexRecord[]::new, Records::readIndexRecord));
                break;
            case Commands.HANDLE_INT_AND_L:
                handleIntAndL(in.readInt(), Records.array(in, FamilyData[]::new, Records::readFamilyData));
                break;
            case Commands.HANDLE_INT_AND_STRINGS:
                // The int is read first, then the rest is handed to Records.readStrings.
                handleIntAndStrings(in.readInt(), Records.readStrings(in));
                break;
            case Commands.HANDLE_INT_AND_THREE_J:
                // One int, then three MonsterInfo arrays read in turn with the same element
                // reader.
                handleIntAndThreeJ(
                        in.readInt(),
                        Records.array(in, MonsterInfo[]::new, Records::readMonsterInfo),
                        Records.array(in, MonsterInfo[]::new, Records::readMonsterInfo),
                        Records.array(in, MonsterInfo[]::new, Records::readMonsterInfo));
                break;
            case Commands.HANDLE_INTS:
                handleInts(Records.readInts(in));
                break;
            case Commands.HANDLE_INTS_INTS_STRINGS:
                // Two int arrays are read one after the other, then a string array. The first
                // readInts call must consume exactly its own array for the second to start at the
                // right byte.
                handleIntsIntsStrings(Records.readInts(in), Records.readInts(in), Records.readStrings(in));
                break;
            case Commands.HANDLE_INTS_STRINGS_MIXED:
                // Two variable-length arrays come first, so the offset of every plain field after
                // them depends on both arrays. The int sits between the third and fourth readUTF
                // calls, matching the parameter order.
                handleIntsStringsMixed(
                        Records.readInts(in),
                        Records.readStrings(in),
                        in.readUTF(),
                        in.readUTF(),
                        in.readInt(),
                        in.readUTF());
                break;
            case Commands.HANDLE_ITEM_RECORDS:
                handleItemRecords(Records.array(in, ItemRecord[]::new, Records::readItemRecord));
                break;
            case Commands.HANDLE_LONG_STRING_PACKET:
                // Twelve fields with strings and ints interleaved in parameter order: seven
                // readUTF calls, four readInt calls and one readStrings call. Even with every
                // string empty, each readUTF takes its two length bytes, so the fixed minimum is
                // 14 + 16 = 30 bytes plus whatever readStrings consumes.
                handleLongStringPacket(
                        in.readUTF(),
                        in.readInt(),
                        in.readUTF(),
                        in.readInt(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readInt(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readUTF(),
                        Records.readStrings(in),
                        in.readInt());
                break;
            case Commands.HANDLE_LPACKET:
                // Same single-FamilyData layout as ACK_QUERY_FAMILY_RESULT. Only the id decides
                // which callback receives it.
                handleLPacket(Records.readFamilyData(in));
                break;
            case Commands.HANDLE_MAIL_INFOS:
                handleMailInfos(Records.array(in, MailInfo[]::new, Records::readMailInfo));
                break;
            case Commands.HANDLE_MONSTER_INFOS:
                handleMonsterInfos(Records.array(in, MonsterInfo[]::new, Records::readMonsterInfo));
                break;
            case Commands.HANDLE_NAME_TEXT:
                handleNameText(in.readUTF());
                break;
            case Commands.HANDLE_PETS:
                handlePets(Records.array(in, PetData[]::new, Records::readPetData));
                break;
            case Commands.HANDLE_PLAYERS:
                // PlayerDetail elements are decoded with the same reader used for the single
                // records in HANDLE_AF and ON_PLAYER_DETAIL.
                handlePlayers(Records.array(in, PlayerDetail[]::new, Records::readPlayerDetail));
                break;
            case Commands.HANDLE_PLAYERS_MISSIONS:
                // Four arrays alternating PlayerDetail and MissionInfo. The second PlayerDetail
                // array starts only after both earlier arrays are fully read.
                handlePlayersMissions(
                        Records.array(in, PlayerDetail[]::new, Records::readPlayerDetail),
                        Records.array(in, MissionInfo[]::new, Records::readMissionInfo),
                        Records.array(in, PlayerDetail[]::new, Records::readPlayerDetail),
                        Records.array(in, MissionInfo[]::new, Records::readMissionInfo));
                break;
            case Commands.HANDLE_PLAYERS_PETS_BYTE:
                // The trailing byte is read only after both arrays, so its offset depends on their
                // sizes.
                handlePlayersPetsByte(
                        Records.array(in, PlayerDetail[]::new, Records::readPlayerDetail),
                        Records.array(in, PetData[]::new, Records::readPetData),
                        in.readByte());
                break;
            case Commands.HANDLE_PROFILE_PAIR:
                // Two ProfileInfo arrays read with the same element reader, first for cardArray,
                // then for otherArray.
                handleProfilePair(
                        Records.array(in, ProfileInfo[]::new, Records::readProfileInfo),
                        Records.array(in, ProfileInfo[]::new, Records::readProfileInfo));
                break;
            case Commands.HANDLE_ROOMS:
                handleRooms(Records.array(in, RoomInfo[]::new, Records::readRoomInfo));
                break;
            case Commands.HANDLE_SERVER_ENTRIES_THREE:
                // Three ServerEntry arrays in a row. A wrong element size in
                // Records.readServerEntry would show up first in the second array.
                handleServerEntriesThree(
                        Records.array(in, ServerEntry[]::new, Records::readServerEntry),
                        Records.array(in, ServerEntry[]::new, Records::readServerEntry),
                        Records.array(in, ServerEntry[]::new, Records::readServerEntry));
                break;
            case Commands.HANDLE_SERVER_INFOS:
                handleServerInfos(Records.array(in, ServerInfo[]::new, Records::readServerInfo));
                break;
            case Commands.HANDLE_SHORTS_INT_STRING_BYTES:
                // Two signed shorts lead: 00 0A FF F6 gives tipX 10 and tipY -10. An int, a string
                // and two signed bytes follow, so the string's length prefix is always at offset
                // 8.
                handleShortsIntStringBytes(
                        in.readShort(),
                        in.readShort(),
                        in.readInt(),
                        in.readUTF(),
                        in.readByte(),
                        in.readByte());
                break;
            case Commands.HANDLE_SKILL_INFOS:
                handleSkillInfos(Records.array(in, SkillInfo[]::new, Records::readSkillInfo));
                break;
            case Commands.HANDLE_SLOTS:
                handleSlots(Records.array(in, EquipSlot[]::new, Records::readEquipSlot));
                break;
            case Commands.HANDLE_SLOTS_BYTE:
                // The array is read first, then the byte after it.
                handleSlotsByte(Records.array(in, EquipSlot[]::new, Records::readEquipSlot), in.readByte());
                break;
            case Commands.HANDLE_SLOTS_FOUR:
                // Four EquipSlot arrays in sequence, all read with the same element reader.
                handleSlotsFour(
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot));
                break;
            case Commands.HANDLE_SLOTS_INTS_BYTE:
                // An array, then two ints and a byte. The nine fixed bytes at the end start
                // wherever the array stops.
                handleSlotsIntsByte(
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        in.readInt(),
                        in.readInt(),
                        in.readByte());
                break;
            case Commands.HANDLE_SLOTS_THREE:
                handleSlotsThree(
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot));
                break;
            case Commands.HANDLE_STRING_BYTE:
                // A string, then one signed byte directly after the string's last byte.
                handleStringByte(in.readUTF(), in.readByte());
                break;
            case Commands.HANDLE_STRING_DROPS:
                handleStringDrops(in.readUTF(), Records.array(in, DRecord[]::new, Records::readDRecord));
                break;
            case Commands.HANDLE_STRING_FIVE_INTS_BYTE:
                // A string, five ints (20 bytes) and a byte. After a string of n bytes, the
                // closing byte sits at offset 2 + n + 20.
                handleStringFiveIntsByte(
                        in.readUTF(),
                        in.readInt(),
                        in.readInt(),
                        in.readInt(),
                        in.readInt(),
                        in.readInt(),
                        in.readByte());
                break;
            case Commands.HANDLE_STRING_INT_INT_STRING:
                // A string, two ints and a string, read strictly in that order.
                handleStringIntIntString(in.readUTF(), in.readInt(), in.readInt(), in.readUTF());
                break;
            case Commands.HANDLE_STRING_INT_INT_THREE_STRINGS:
                // The two ints sit between the first and second strings, so the last three strings
                // start only after eight fixed bytes.
                handleStringIntIntThreeStrings(
                        in.readUTF(),
                        in.readInt(),
                        in.readInt(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readUTF());
                break;
            case Commands.HANDLE_STRING_LONG:
                // readLong takes the eight big-endian bytes straight after the string. A string of
                // n bytes makes the body 2 + n + 8 bytes long.
                handleStringLong(in.readUTF(), in.readLong());
                break;
            case Commands.HANDLE_STRING_PETS:
                handleStringPets(in.readUTF(), Records.array(in, PetData[]::new, Records::readPetData));
                break;
            case Commands.HANDLE_STRING_PLAYER:
                handleStringPlayer(in.readUTF(), Records.readPlayerDetail(in));
                break;
            case Commands.HANDLE_STRINGS:
                handleStrings(Records.readStrings(in));
                break;
            case Commands.HANDLE_STRING_SHOP_ITEMS_INT_STRING:
                // A string, then a ShopItem array, then an int and a string. This is the only
                // branch that uses Records.readShopItem.
                handleStringShopItemsIntString(
                        in.readUTF(),
                        Records.array(in, ShopItem[]::new, Records::readShopItem),
                        in.readInt(),
                        in.readUTF());
                break;
            case Commands.HANDLE_STRINGS_INT_ARRAY:
                // A string array, then an int array. Both layouts are decided by the Records
                // helpers.
                handleStringsIntArray(Records.readStrings(in), Records.readInts(in));
                break;
            case Commands.HANDLE_STRINGS_INT_ARRAY_STRINGS:
                // Three arrays (strings, ints, strings). The second readStrings call starts only
                // after readInts finishes.
                handleStringsIntArrayStrings(
                        Records.readStrings(in),
                        Records.readInts(in),
                        Records.readStrings(in));
                break;
            case Commands.HANDLE_STRINGS_INTS:
                // The string array comes first, and the two ints follow wherever it ends.
                handleStringsInts(Records.readStrings(in), in.readInt(), in.readInt());
                break;
            case Commands.HANDLE_TASK_INFOS:
                handleTaskInfos(Records.array(in, TaskInfo[]::new, Records::readTaskInfo));
                break;
            case Commands.HANDLE_TRADE_INFOS:
                handleTradeInfos(Records.array(in, TradeInfo[]::new, Records::readTradeInfo));
                break;
            case Commands.HANDLE_TWO_STRINGS_BYTE:
                handleTwoStringsByte(in.readUTF(), in.readUTF(), in.readByte());
                break;
            case Commands.HANDLE_TWO_STRINGS_ROOMS_INT:
                // Two strings, a RoomInfo array and an int. Rooms decoded here use the same reader
                // as HANDLE_ROOMS.
                handleTwoStringsRoomsInt(
                        in.readUTF(),
                        in.readUTF(),
                        Records.array(in, RoomInfo[]::new, Records::readRoomInfo),
                        in.readInt());
                break;
            case Commands.HANDLE_XBYTE:
                // One PetData, then a signed byte. HANDLE_XPACKET reads the same record with no
                // byte after it.
                handleXByte(Records.readPetData(in), in.readByte());
                break;
            case Commands.HANDLE_XPACKET:
                handleXPacket(Records.readPetData(in));
                break;
            case Commands.HANDLE_YSTRING:
                // One EquipSlot record, read singly rather than as an array, then a string.
                handleYString(Records.readEquipSlot(in), in.readUTF());
                break;
            case Commands.IDLE_AND_SHOW_TIP:
                idleAndShowTip(in.readUTF());
                break;
            case Commands.IDLE_AND_SHOW_TOAST:
                idleAndShowToast(in.readUTF());
                break;
            case Commands.MARK_MISS:
                markMiss(in.readByte());
                break;
            case Commands.ON_AWARD_INFO:
                // A byte, three strings, a short and three ints. readShort is signed, so a wire
                // score of 80 00 arrives as -32768, and anything above 32767 arrives negative.
                onAwardInfo(
                        in.readByte(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readShort(),
                        in.readInt(),
                        in.readInt(),
                        in.readInt());
                break;
            case Commands.ON_BLESS_INFO:
                // A byte, a string, then an eight-byte long read right after the string.
                onBlessInfo(in.readByte(), in.readUTF(), in.readLong());
                break;
            case Commands.ON_BLESS_PANEL:
                // Int, int, short, byte: a fixed 11-byte body. Ten bytes throw EOFException, and
                // anything past the eleventh byte is ignored.
                onBlessPanel(in.readInt(), in.readInt(), in.readShort(), in.readByte());
                break;
            case Commands.ON_BYTE_MESSAGE:
                onByteMessage(in.readByte(), in.readUTF());
                break;
            case Commands.ON_CATCH_PROGRESS:
                // A byte and a string, then an int and a short after the string's last byte.
                onCatchProgress(in.readByte(), in.readUTF(), in.readInt(), in.readShort());
                break;
            case Commands.ON_CHAT_MESSAGE:
                // The first 20 bytes are fixed width (1 + 1 + 8 + 4 + 1 + 4 + 1), so senderName's
                // length prefix always sits at offset 20. guildName and rawText follow it back to
                // back.
                onChatMessage(
                        in.readByte(),
                        in.readByte(),
                        in.readLong(),
                        in.readInt(),
                        in.readByte(),
                        in.readInt(),
                        in.readByte(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readUTF());
                break;
            case Commands.ON_COMBAT_POWER_UPDATE:
                // One byte and five signed shorts make 11 fixed bytes, so petName's length prefix
                // is always at offset 11.
                onCombatPowerUpdate(
                        in.readByte(),
                        in.readShort(),
                        in.readShort(),
                        in.readShort(),
                        in.readShort(),
                        in.readShort(),
                        in.readUTF());
                break;
            case Commands.ON_CONFIRM_TEXT:
                onConfirmText(in.readUTF());
                break;
            case Commands.ON_COUNTER_UPDATE:
                // A byte then an int: a fixed five-byte body.
                onCounterUpdate(in.readByte(), in.readInt());
                break;
            case Commands.ON_COUNT_TEXT:
                onCountText(in.readUTF());
                break;
            case Commands.ON_DAILY_BOX:
                // Two ints (eight bytes), then an EventInfo array, then a Cooldown array. These
                // are the only branches that use those two readers.
                onDailyBox(
                        in.readInt(),
                        in.readInt(),
                        Records.array(in, EventInfo[]::new, Records::readEventInfo),
                        Records.array(in, Cooldown[]::new, Records::readCooldown));
                break;
            case Commands.ON_DRILL_CONVERT_INFO:
                // Byte, int, int, string, int. The final int's offset depends on the string, and
                // with an empty string it starts at offset 11.
                onDrillConvertInfo(in.readByte(), in.readInt(), in.readInt(), in.readUTF(), in.readInt());
                break;
            case Commands.ON_DRILL_CONVERT_RESULT:
                // Same lead-in as ON_DRILL_CONVERT_INFO, but it ends at the string with no
                // trailing int. A body sent under the wrong one of these two ids misreads its
                // tail.
                onDrillConvertResult(in.readByte(), in.readInt(), in.readInt(), in.readUTF());
                break;
            case Commands.ON_DRILL_RESULT:
                onDrillResult(in.readByte(), in.readUTF());
                break;
            case Commands.ON_ENCOURAGEMENTS:
                // A byte, then the EquipSlot array starting at offset 1.
                onEncouragements(in.readByte(), Records.array(in, EquipSlot[]::new, Records::readEquipSlot));
                break;
            case Commands.ON_EXCHANGE_RESULT:
                onExchangeResult(in.readByte(), in.readInt(), in.readUTF());
                break;
            case Commands.ON_FIGHT_RESULT:
                // Ten fixed bytes (byte, byte, int, int), then the slot array. The string, two
                // ints and final byte are positioned by how many bytes that array used.
                onFightResult(
                        in.readByte(),
                        in.readByte(),
                        in.readInt(),
                        in.readInt(),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        in.readUTF(),
                        in.readInt(),
                        in.readInt(),
                        in.readByte());
                break;
            case Commands.ON_FIGHT_REWARD:
                // Six ints and a short make 26 fixed bytes, so the drop array always starts at
                // offset 26.
                onFightReward(
                        in.readInt(),
                        in.readInt(),
                        in.readInt(),
                        in.readInt(),
                        in.readInt(),
                        in.readInt(),
                        in.readShort(),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot));
                break;
            case Commands.ON_FLASH_TEXT:
                onFlashText(in.readUTF());
                break;
            case Commands.ON_FORM_TEXT:
                onFormText(in.readUTF());
                break;
            case Commands.ON_FRIEND_CHANGED:
                // Byte, byte, int, string. The string's length prefix is always at offset 6.
                onFriendChanged(in.readByte(), in.readByte(), in.readInt(), in.readUTF());
                break;
            case Commands.ON_GUIDE_NOTIFY:
                onGuideNotify(in.readInt(), in.readByte());
                break;
            case Commands.ON_GUILD_LIST:
                // A signed group byte, then the GuildInfo array starting at offset 1.
                onGuildList(in.readByte(), Records.array(in, GuildInfo[]::new, Records::readGuildInfo));
                break;
            case Commands.ON_HUD_VALUE:
                onHudValue(in.readInt(), in.readInt());
                break;
            case Commands.ON_IDS_CLEARED:
                onIdsCleared(Records.readInts(in));
                break;
            case Commands.ON_MAIL_BIND_RESULT:
                onMailBindResult(in.readByte(), in.readUTF());
                break;
            case Commands.ON_MAIL_LIST:
                // Same shape as ON_GUILD_LIST, but with the GroupInfo reader.
                onMailList(in.readByte(), Records.array(in, GroupInfo[]::new, Records::readGroupInfo));
                break;
            case Commands.ON_MARKET_ITEMS:
                // A byte and an int (five bytes), then the ProfileInfo array.
                onMarketItems(
                        in.readByte(),
                        in.readInt(),
                        Records.array(in, ProfileInfo[]::new, Records::readProfileInfo));
                break;
            case Commands.ON_MESSAGE_TEXT:
                onMessageText(in.readUTF());
                break;
            case Commands.ON_MONSTER_FIGHT:
                // Three ints and a byte (13 bytes), then string, byte, string, string, int. Every
                // field after timeUsed moves with that string's length.
                onMonsterFight(
                        in.readInt(),
                        in.readInt(),
                        in.readInt(),
                        in.readByte(),
                        in.readUTF(),
                        in.readByte(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readInt());
                break;
            case Commands.ON_NOTICE_TEXT:
                onNoticeText(in.readUTF());
                break;
            case Commands.ON_NPC_REWARD:
                // A byte and a string, then the slot array, then three ints. The last 12 bytes
                // follow the array directly.
                onNpcReward(
                        in.readByte(),
                        in.readUTF(),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot),
                        in.readInt(),
                        in.readInt(),
                        in.readInt());
                break;
            case Commands.ON_OVERLAY_TEXT:
                onOverlayText(in.readUTF());
                break;
            case Commands.ON_PAY_RESULT:
                onPayResult(in.readUTF());
                break;
            case Commands.ON_PET_CHANGED:
                // An int, then one PetData record starting at offset 4.
                onPetChanged(in.readInt(), Records.readPetData(in));
                break;
            case Commands.ON_PET_OPERATION_RESULT:
                onPetOperationResult(
                        in.readByte(),
                        in.readUTF(),
                        Records.array(in, EquipSlot[]::new, Records::readEquipSlot));
                break;
            case Commands.ON_PLAYER_DETAIL:
                onPlayerDetail(Records.readPlayerDetail(in));
                break;
            case Commands.ON_PROMPT_TEXT:
                onPromptText(in.readUTF());
                break;
            case Commands.ON_PURCHASE_NOTICE:
                onPurchaseNotice(in.readByte(), in.readInt(), in.readUTF());
                break;
            case Commands.ON_RELOAD_TEXT:
                onReloadText(in.readUTF());
                break;
            case Commands.ON_RESULT_MESSAGE:
                onResultMessage(in.readByte(), in.readUTF());
                break;
            case Commands.ON_RESULT_TEXT:
                onResultText(in.readUTF());
                break;
            case Commands.ON_SERVER_TIME:
                // The whole body is one eight-byte big-endian long.
                onServerTime(in.readLong());
                break;
            case Commands.ON_SHARE_RESULT:
                onShareResult(in.readInt());
                break;
            case Commands.ON_SLOT_TEXT:
                onSlotText(in.readUTF());
                break;
            case Commands.ON_SLOT_UPDATE:
                // A byte and an int (five bytes), then one EquipSlot record read singly.
                onSlotUpdate(in.readByte(), in.readInt(), Records.readEquipSlot(in));
                break;
            case Commands.ON_STATS_UPDATE:
                // Int, int, short, int: a fixed 14-byte body. Thirteen bytes throw EOFException at
                // the last readInt.
                onStatsUpdate(in.readInt(), in.readInt(), in.readShort(), in.readInt());
                break;
            case Commands.ON_STATUS_TEXT:
                onStatusText(in.readUTF());
                break;
            case Commands.ON_SUMMARY_TEXT:
                onSummaryText(in.readUTF());
                break;
            case Commands.ON_TIP_TEXT:
                onTipText(in.readUTF());
                break;
            case Commands.ON_TOOLBAR_UPDATE:
                // Byte, int, int: a fixed nine-byte body.
                onToolbarUpdate(in.readByte(), in.readInt(), in.readInt());
                break;
            case Commands.POST_TO_UI:
                postToUi(in.readUTF());
                break;
            case Commands.REFRESH_ACTOR:
                refreshActor(in.readInt());
                break;
            case Commands.RETURN_TO_FIGHT:
                // No read, so the body's content and length do not matter.
                returnToFight();
                break;
            case Commands.SET_ACTOR_STATE:
                setActorState(in.readInt(), in.readInt());
                break;
            case Commands.SET_INPUT_LOCKED:
                setInputLocked(in.readByte());
                break;
            case Commands.SET_PENDING_MESSAGE:
                // Int, string, int. The second int's offset is 4 + 2 + the string's byte length.
                setPendingMessage(in.readInt(), in.readUTF(), in.readInt());
                break;
            case Commands.SET_POS_X:
                setPosX(in.readInt());
                break;
            case Commands.SET_SCENE_ACTION:
                setSceneAction(in.readByte());
                break;
            case Commands.SHOW_CONFIRM_AND_IDLE:
                showConfirmAndIdle(in.readUTF());
                break;
            case Commands.SHOW_DRILL:
                showDrill(in.readUTF());
                break;
            case Commands.SHOW_HINT:
                showHint(in.readUTF());
                break;
            case Commands.SHOW_INFO:
                showInfo(in.readUTF());
                break;
            case Commands.SHOW_MESSAGE:
                showMessage(in.readUTF());
                break;
            case Commands.SHOW_PAGE_MESSAGE:
                showPageMessage(in.readUTF());
                break;
            case Commands.SHOW_SCREEN_TIP:
                showScreenTip(in.readUTF());
                break;
            case Commands.SHOW_STATUS:
                showStatus(in.readUTF());
                break;
            case Commands.SHOW_TASK_ICON:
                // Byte, byte, int, int (10 fixed bytes), then three strings and two signed bytes.
                // The two closing bytes are placed by the three string lengths.
                showTaskIcon(
                        in.readByte(),
                        in.readByte(),
                        in.readInt(),
                        in.readInt(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readUTF(),
                        in.readByte(),
                        in.readByte());
                break;
            case Commands.SHOW_TOAST_AND_IDLE:
                showToastAndIdle(in.readUTF());
                break;
            case Commands.SHOW_TOOLS_TEXT:
                showToolsText(in.readUTF());
                break;
            case Commands.SHOW_WARN:
                showWarn(in.readUTF());
                break;
            // Here no byte of data is read and no callback runs, so onPacket returns normally even
            // for an empty or malformed body.
            default:
                break;
        }
    }

    /**
     * Each callback below has an empty body, so an override does not need to call super; the
     * default drops the values.
     */
    public void handleReset() {
    }

    public void handleString(String s) {
    }

    public void handleStringG2s(String title, EquipInfo[] infos) {
    }

    public void handleAf(PlayerDetail detail) {
    }

    /**
     * Gets the signed byte that was read, so an override still sees the value even though the
     * default discards it.
     */
    public void ignoreByte(byte n) {
    }

    public void handleG2s(EquipInfo[] infos) {
    }

    public void ackAuthLocalization(MonsterInfo[] possibleAreas) {
    }

    public void ackAuthRecharge(int code, int payment) {
    }

    public void ackFly(String message, int missionId) {
    }

    public void ackHandleMailListData(int[] deletedIds) {
    }

    /**
     * Same parameter shape as ackNotifyGuildAd, because both ids decode a byte then a string.
     */
    public void ackLoadGuild(byte type, String slotInfo) {
    }

    public void ackNotifyGuildAd(byte type, String message) {
    }

    public void ackPostPurchaseRefresh(DRecord[] records) {
    }

    public void ackProvideGuildResourceDetails(PetData[] playerFleet) {
    }

    public void ackQueryBondState(String questTitle, DRecord[] questDetails) {
    }

    public void ackQueryCombatUnits(DRecord[] friendLists) {
    }

    public void ackQueryEncouragementInfo(String missionButtonText, DRecord[] records) {
    }

    public void ackQueryEncouragementStatus(String journalEntries) {
    }

    public void ackQueryEntityStatus(EquipSlot[] battleArray2Nodes, EquipSlot[] battleArray3Nodes,
            EquipSlot[] draftArrayNodes) {
    }

    public void ackQueryFamilyResult(FamilyData family) {
    }

    public void ackQueryGuildStocks(PetData card) {
    }

    public void ackRefreshData(DRecord[] updatedRecords) {
    }

    public void ackRefreshGuildListProgress(int code, String text) {
    }

    public void ackRefreshName(String thisFunctionToRefreshDeathRanKingLoop) {
    }

    public void addBoardWord(String text) {
    }

    public void applyFlags(String text) {
    }

    public void finishWithToast(String text) {
    }

    public void handleAc(CharacterInfo characterInfo) {
    }

    public void handleAchievementPair(AchievementInfo[] halfArray, AchievementInfo[] slotArray) {
    }

    public void handleActivityInfos(ActivityInfo[] roundArray) {
    }

    public void handleAl(ItemSlot itemSlot) {
    }

    /**
     * roundArray is a single ActivityInfo here, not an array, because the decoder reads one record
     * for it.
     */
    public void handleBattleStart(Card[] attackerArray, Card[] defenderArray, ActivityInfo roundArray,
            byte battleSceneId, byte battleType, int[] itemNum, byte battleWay) {
    }

    public void handleBattleStats(BattleStats[] response) {
    }

    public void handleChatMessages(ChatMessage[] chatArray) {
    }

    public void handleComposeItems(ComposeItem[] compoundList) {
    }

    public void handleDrops(DRecord[] drops) {
    }

    /**
     * rewardId receives the whole decoded EquipData array, not a single id.
     */
    public void handleEquipData(EquipData[] rewardId) {
    }

    public void handleFourStringsTwoIntsSlots(String price, String name, String uri, String quantity,
            int pakId, int windowId, EquipSlot[] equipSlots) {
    }

    public void handleFriendInfos(FriendInfo[] dataArray) {
    }

    public void handleFriendsItemsDrops(FriendInfo[] points, ItemRecord[] npcs, DRecord[] drops) {
    }

    public void handleIntAndI(int n, IndexRecord[] array) {
    }

    public void handleIntAndL(int n, FamilyData[] families) {
    }

    public void handleIntAndStrings(int petCount, String[] petNames) {
    }

    public void handleIntAndThreeJ(int n, MonsterInfo[] array, MonsterInfo[] array2, MonsterInfo[] array3) {
    }

    /**
     * longArray holds ints from Records.readInts; no long is read for this id.
     */
    public void handleInts(int[] longArray) {
    }

    public void handleIntsIntsStrings(int[] bigArray, int[] numbers, String[] name) {
    }

    /**
     * longBigArray is a single int read by readInt, not an array.
     */
    public void handleIntsStringsMixed(int[] bigArray, String[] name, String pinyinName, String englishName,
            int longBigArray, String country) {
    }

    public void handleItemRecords(ItemRecord[] itemArray) {
    }

    /**
     * Parameter order matches the readUTF, readInt and readStrings sequence in onPacket, so adding
     * or moving a parameter here has to be mirrored there.
     */
    public void handleLongStringPacket(String songName, int coin, String playCondition, int unlockId,
            String handler, String gameType, int callbackId, String versionInfo, String preUpdate,
            String updateInfo, String[] url, int musicGameTypeId) {
    }

    public void handleLPacket(FamilyData familyData) {
    }

    public void handleMailInfos(MailInfo[] mailArray) {
    }

    public void handleMonsterInfos(MonsterInfo[] points) {
    }

    public void handleNameText(String text) {
    }

    public void handlePets(PetData[] petList) {
    }

    public void handlePlayers(PlayerDetail[] players) {
    }

    public void handlePlayersMissions(PlayerDetail[] joinedList, MissionInfo[] updatedList,
            PlayerDetail[] leftList, MissionInfo[] changedList) {
    }

    public void handlePlayersPetsByte(PlayerDetail[] allowDetailLeft, PetData[] allowDetailRight,
            byte cardDelFlag) {
    }

    public void handleProfilePair(ProfileInfo[] cardArray, ProfileInfo[] otherArray) {
    }

    public void handleRooms(RoomInfo[] rows) {
    }

    public void handleServerEntriesThree(ServerEntry[] baseArray1, ServerEntry[] baseArray2,
            ServerEntry[] baseArray3) {
    }

    public void handleServerInfos(ServerInfo[] serverData) {
    }

    public void handleShortsIntStringBytes(short tipX, short tipY, int value, String text, byte type,
            byte flag) {
    }

    public void handleSkillInfos(SkillInfo[] wordArray) {
    }

    public void handleSlots(EquipSlot[] propArray) {
    }

    public void handleSlotsByte(EquipSlot[] configNodes, byte openView) {
    }

    public void handleSlotsFour(EquipSlot[] propArray1, EquipSlot[] propArray2, EquipSlot[] propArray3,
            EquipSlot[] propArray4) {
    }

    public void handleSlotsIntsByte(EquipSlot[] props, int total, int currentVip, byte flag) {
    }

    public void handleSlotsThree(EquipSlot[] propArray1, EquipSlot[] propArray2, EquipSlot[] propArray3) {
    }

    /**
     * b arrives signed, in the range -128 to 127.
     */
    public void handleStringByte(String s, byte b) {
    }

    public void handleStringDrops(String tips, DRecord[] dataArray) {
    }

    public void handleStringFiveIntsByte(String songType, int p3, int songId, int p5, int selectedLevel,
            int p7, byte isCity) {
    }

    public void handleStringIntIntString(String mapType, int mapID, int sceneConfigID, String stageName) {
    }

    public void handleStringIntIntThreeStrings(String name, int needZoneId, int zoneId, String levelName,
            String zoneName, String gifUrl) {
    }

    /**
     * powerValue is decoded as a string and time as an eight-byte long.
     */
    public void handleStringLong(String powerValue, long time) {
    }

    public void handleStringPets(String msg, PetData[] petList) {
    }

    public void handleStringPlayer(String tips, PlayerDetail profileData) {
    }

    public void handleStrings(String[] nameArray) {
    }

    public void handleStringShopItemsIntString(String timeInfo, ShopItem[] rankAwards, int myRank,
            String myAward) {
    }

    public void handleStringsIntArray(String[] nameArray, int[] valueArray) {
    }

    public void handleStringsIntArrayStrings(String[] names, int[] numbers, String[] icons) {
    }

    public void handleStringsInts(String[] nameArray, int x, int width) {
    }

    public void handleTaskInfos(TaskInfo[] recordList) {
    }

    public void handleTradeInfos(TradeInfo[] dataArray) {
    }

    public void handleTwoStringsByte(String title, String content, byte isThunderbolt) {
    }

    public void handleTwoStringsRoomsInt(String content, String url, RoomInfo[] roomArray, int state) {
    }

    public void handleXByte(PetData petData, byte b) {
    }

    public void handleXPacket(PetData petData) {
    }

    public void handleYString(EquipSlot equipSlot, String s) {
    }

    public void idleAndShowTip(String text) {
    }

    public void idleAndShowToast(String text) {
    }

    public void markMiss(byte value) {
    }

    public void onAwardInfo(byte itemNum, String owner, String name, String job, short score,
            int awardedCount, int maxAwardCount, int rank) {
    }

    public void onBlessInfo(byte level, String percent, long time) {
    }

    public void onBlessPanel(int blessType, int blessValue, short remain, byte status) {
    }

    public void onByteMessage(byte type, String info) {
    }

    public void onCatchProgress(byte type, String resourceName, int progress, short timeoutSec) {
    }

    /**
     * timestamp comes from readLong. senderLevel and vipLevel are signed bytes, so wire values
     * above 127 show up negative.
     */
    public void onChatMessage(byte chatType, byte channel, long timestamp, int senderId, byte senderLevel,
            int senderResourceId, byte vipLevel, String senderName, String guildName, String rawText) {
    }

    /**
     * All five counts are signed shorts, so a wire petCount of FF FF arrives as -1.
     */
    public void onCombatPowerUpdate(byte type, short baseCp, short emptyCp, short petCp, short petCount,
            short petWarCount, String petName) {
    }

    public void onConfirmText(String text) {
    }

    public void onCounterUpdate(byte type, int value) {
    }

    public void onCountText(String text) {
    }

    public void onDailyBox(int currentUse, int dailyLimit, EventInfo[] events, Cooldown[] buyInfo) {
    }

    public void onDrillConvertInfo(byte type, int isUseItem, int compressCost, String easeName, int subType) {
    }

    public void onDrillConvertResult(byte type, int compressCost, int resultId, String easeName) {
    }

    public void onDrillResult(byte code, String detail) {
    }

    public void onEncouragements(byte type, EquipSlot[] encouragements) {
    }

    public void onExchangeResult(byte type, int value, String text) {
    }

    public void onFightResult(byte result, byte type, int hpGain, int powerGain, EquipSlot[] items,
            String message, int expGain, int moneyGain, byte grade) {
    }

    public void onFightReward(int exp, int money, int honor, int petExp, int score, int rank, short level,
            EquipSlot[] drops) {
    }

    public void onFlashText(String text) {
    }

    public void onFormText(String text) {
    }

    public void onFriendChanged(byte result, byte command, int targetId, String name) {
    }

    public void onGuideNotify(int result, byte flag) {
    }

    public void onGuildList(byte groupId, GuildInfo[] record) {
    }

    public void onHudValue(int id, int value) {
    }

    public void onIdsCleared(int[] ids) {
    }

    public void onMailBindResult(byte result, String text) {
    }

    public void onMailList(byte type, GroupInfo[] items) {
    }

    public void onMarketItems(byte isVip, int page, ProfileInfo[] items) {
    }

    public void onMessageText(String text) {
    }

    public void onMonsterFight(int exp, int killCount, int toolCount, byte fightState, String timeUsed,
            byte tab, String monsterName, String toolsText, int addCount) {
    }

    public void onNoticeText(String text) {
    }

    public void onNpcReward(byte type, String messageArg, EquipSlot[] items, int number, int limit,
            int npcId) {
    }

    public void onOverlayText(String text) {
    }

    public void onPayResult(String result) {
    }

    /**
     * The int comes before the record on the wire, matching this parameter order.
     */
    public void onPetChanged(int n, PetData object) {
    }

    public void onPetOperationResult(byte result, String petName, EquipSlot[] items) {
    }

    public void onPlayerDetail(PlayerDetail detail) {
    }

    public void onPromptText(String text) {
    }

    public void onPurchaseNotice(byte type, int price, String resourceName) {
    }

    public void onReloadText(String text) {
    }

    public void onResultMessage(byte type, String message) {
    }

    public void onResultText(String text) {
    }

    public void onServerTime(long serverTime) {
    }

    public void onShareResult(int result) {
    }

    public void onSlotText(String text) {
    }

    /**
     * info is one EquipSlot record, not an array.
     */
    public void onSlotUpdate(byte action, int position, EquipSlot info) {
    }

    /**
     * upExp is a short while exp is an int, so upExp only spans -32768 to 32767.
     */
    public void onStatsUpdate(int vipLevel, int exp, short upExp, int lvl) {
    }

    public void onStatusText(String text) {
    }

    public void onSummaryText(String text) {
    }

    public void onTipText(String text) {
    }

    public void onToolbarUpdate(byte oper, int intValue, int intValue1) {
    }

    public void postToUi(String text) {
    }

    public void refreshActor(int id) {
    }

    public void returnToFight() {
    }

    public void setActorState(int actorId, int state) {
    }

    public void setInputLocked(byte value) {
    }

    public void setPendingMessage(int pendingAction, String lastMessage, int maxRetry) {
    }

    public void setPosX(int x) {
    }

    public void setSceneAction(byte action) {
    }

    public void showConfirmAndIdle(String text) {
    }

    public void showDrill(String text) {
    }

    public void showHint(String tip) {
    }

    public void showInfo(String message) {
    }

    public void showMessage(String tip) {
    }

    public void showPageMessage(String message) {
    }

    public void showScreenTip(String text) {
    }

    public void showStatus(String message) {
    }

    /**
     * x and y arrive as full ints; state, type, lvl and m are signed bytes.
     */
    public void showTaskIcon(byte state, byte type, int x, int y, String name, String accept, String submit,
            byte lvl, byte m) {
    }

    public void showToastAndIdle(String text) {
    }

    public void showToolsText(String text) {
    }

    public void showWarn(String message) {
    }

    /**
     * Builds the zero-length array directly instead of going through Records.Body, so unlike the
     * no-argument builders it declares no IOException. Each call returns a new array.
     */
    public static byte[] packEmpty() {
        return new byte[0];
    }

    /**
     * A String then a byte. buildAddFriend and buildRename use the same layout, so the body alone
     * does not tell these requests apart.
     */
    public static byte[] buildAccountPacket(String account, byte channel) throws IOException {
        return new Records.Body().put(account).put(channel).bytes();
    }

    /**
     * No put is called, so the result is whatever an empty Records.Body yields, not packEmpty's
     * array.
     */
    public static byte[] buildActivityList() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildAddFriend(String name, byte flag) throws IOException {
        return new Records.Body().put(name).put(flag).bytes();
    }

    /**
     * The put overload is chosen by each argument's declared type, so changing a parameter from
     * byte to int can change which put runs and the body's width. Callers passing literals need
     * casts, such as buildAttack((byte) 1, 2, (byte) 0), because an int constant is not narrowed
     * for method arguments.
     */
    public static byte[] buildAttack(byte action, int type, byte value) throws IOException {
        return new Records.Body().put(action).put(type).put(value).bytes();
    }

    public static byte[] buildAttrRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    public static byte[] buildAwardRequest(int value) throws IOException {
        return new Records.Body().put(value).bytes();
    }

    public static byte[] buildBagAction(int slot) throws IOException {
        return new Records.Body().put(slot).bytes();
    }

    public static byte[] buildBagMove(byte bagType, int id) throws IOException {
        return new Records.Body().put(bagType).put(id).bytes();
    }

    public static byte[] buildBagSort(byte gender) throws IOException {
        return new Records.Body().put(gender).bytes();
    }

    /**
     * Byte, int, short in that order. encodeByteIntShort builds the same layout.
     */
    public static byte[] buildBagUpdate(byte bagType, int value, short positionShort) throws IOException {
        return new Records.Body().put(bagType).put(value).put(positionShort).bytes();
    }

    public static byte[] buildBatchRequest(byte status) throws IOException {
        return new Records.Body().put(status).bytes();
    }

    public static byte[] buildBuyRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    public static byte[] buildByteAction(byte value) throws IOException {
        return new Records.Body().put(value).bytes();
    }

    public static byte[] buildByteIntRequest(byte type, int value) throws IOException {
        return new Records.Body().put(type).put(value).bytes();
    }

    public static byte[] buildByteOnlyRequest(byte value) throws IOException {
        return new Records.Body().put(value).bytes();
    }

    /**
     * Takes no arguments and writes nothing into the Body.
     */
    public static byte[] buildCancelAll() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildCancelBytes(int value) throws IOException {
        return new Records.Body().put(value).bytes();
    }

    /**
     * One string and nothing else; buildNameQuery, buildNameRequest and buildTextQuery put the
     * same single string.
     */
    public static byte[] buildChatBytes(String text) throws IOException {
        return new Records.Body().put(text).bytes();
    }

    public static byte[] buildCloseRequest(byte value) throws IOException {
        return new Records.Body().put(value).bytes();
    }

    /**
     * Int then byte, the reverse of buildByteIntRequest's byte then int. Passing the same values
     * to the wrong builder swaps the field order.
     */
    public static byte[] buildCommandAction(int target, byte modeByte) throws IOException {
        return new Records.Body().put(target).put(modeByte).bytes();
    }

    public static byte[] buildCommandBytes(int extra) throws IOException {
        return new Records.Body().put(extra).bytes();
    }

    public static byte[] buildCountRequest(int type, int value) throws IOException {
        return new Records.Body().put(type).put(value).bytes();
    }

    /**
     * No put, like the other no-argument builders.
     */
    public static byte[] buildDebugDump() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildEntryRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    public static byte[] buildEntryStatusRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    public static byte[] buildEquipIds(int equipIds) throws IOException {
        return new Records.Body().put(equipIds).bytes();
    }

    public static byte[] buildEquipIndexRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    /**
     * Int then String. buildGemRequest and buildSelectRequest write the same layout.
     */
    public static byte[] buildEquipRequest(int cardId, String chatText) throws IOException {
        return new Records.Body().put(cardId).put(chatText).bytes();
    }

    public static byte[] buildEscapeBytes() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildFamilyInfo(String name, String info) throws IOException {
        return new Records.Body().put(name).put(info).bytes();
    }

    /**
     * Two ints, then the byte last.
     */
    public static byte[] buildFightResult(int first, int second, byte resultByte) throws IOException {
        return new Records.Body().put(first).put(second).put(resultByte).bytes();
    }

    public static byte[] buildFlagBytes(byte flag) throws IOException {
        return new Records.Body().put(flag).bytes();
    }

    /**
     * Overloaded with the no-argument buildFlagRequest below. The compiler picks one by argument
     * list, and the two give different bodies.
     */
    public static byte[] buildFlagRequest(byte type, int value) throws IOException {
        return new Records.Body().put(type).put(value).bytes();
    }

    /**
     * The empty overload. A call with no arguments resolves here, not to the byte-and-int version.
     */
    public static byte[] buildFlagRequest() throws IOException {
        return new Records.Body().bytes();
    }

    /**
     * Three ints in the order x, y, id. Swapping x and y at a call site goes unnoticed by the
     * compiler, since all three are ints.
     */
    public static byte[] buildFormationSet(int x, int y, int id) throws IOException {
        return new Records.Body().put(x).put(y).put(id).bytes();
    }

    /**
     * Byte, byte, int, String. buildNameAction and writeByteIntString put the same four types in
     * the same order.
     */
    public static byte[] buildFourArgRequest(byte type, byte flag, int messageSlot, String text)
            throws IOException {
        return new Records.Body().put(type).put(flag).put(messageSlot).put(text).bytes();
    }

    public static byte[] buildFriendList() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildGemRequest(int cardId2, String chatText) throws IOException {
        return new Records.Body().put(cardId2).put(chatText).bytes();
    }

    public static byte[] buildHarvestRequest() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildHeartbeat() throws IOException {
        return new Records.Body().bytes();
    }

    /**
     * Puts one long, while buildHeartbeat puts nothing, so the two bodies differ.
     */
    public static byte[] buildHeartbeatRequest(long time) throws IOException {
        return new Records.Body().put(time).bytes();
    }

    /**
     * Four bytes in parameter order: b1 is written first and b4 last.
     */
    public static byte[] buildHorseUp(byte b1, byte b2, byte b3, byte b4) throws IOException {
        return new Records.Body().put(b1).put(b2).put(b3).put(b4).bytes();
    }

    public static byte[] buildIdBytes(short id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    /**
     * The int array goes through its own put overload; how its length is recorded is up to
     * Records.Body.
     */
    public static byte[] buildIdList(int[] ids) throws IOException {
        return new Records.Body().put(ids).bytes();
    }

    public static byte[] buildIdRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    public static byte[] buildIntByteRequest(int id, byte value) throws IOException {
        return new Records.Body().put(id).put(value).bytes();
    }

    /**
     * Uses the String[] overload of put.
     */
    public static byte[] buildInvite(String[] names) throws IOException {
        return new Records.Body().put(names).bytes();
    }

    public static byte[] buildItemAction(int slot) throws IOException {
        return new Records.Body().put(slot).bytes();
    }

    public static byte[] buildItemCheck(int slot) throws IOException {
        return new Records.Body().put(slot).bytes();
    }

    public static byte[] buildItemRequest(int id, byte flag) throws IOException {
        return new Records.Body().put(id).put(flag).bytes();
    }

    public static byte[] buildItemUseBytes(int propId) throws IOException {
        return new Records.Body().put(propId).bytes();
    }

    public static byte[] buildJoinActivity(int activityId) throws IOException {
        return new Records.Body().put(activityId).bytes();
    }

    public static byte[] buildLeaveBytes() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildListRequest() throws IOException {
        return new Records.Body().bytes();
    }

    /**
     * A byte then a String, the reverse order of buildAccountPacket.
     */
    public static byte[] buildLogin(byte type, String deviceId) throws IOException {
        return new Records.Body().put(type).put(deviceId).bytes();
    }

    public static byte[] buildLoginData() throws IOException {
        return new Records.Body().bytes();
    }

    /**
     * Four puts in the order account, password, channel, cursorState. buildRegisterPacket makes
     * the identical chain, so the same arguments give byte-identical bodies.
     */
    public static byte[] buildLoginPacket(String account, String password, byte channel, byte cursorState)
            throws IOException {
        return new Records.Body().put(account).put(password).put(channel).put(cursorState).bytes();
    }

    public static byte[] buildMailList() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildMailRead() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildMemberDetailRequest(int memberId) throws IOException {
        return new Records.Body().put(memberId).bytes();
    }

    public static byte[] buildMessageRequest(String text, byte channel) throws IOException {
        return new Records.Body().put(text).put(channel).bytes();
    }

    public static byte[] buildMoveBytes(int direction) throws IOException {
        return new Records.Body().put(direction).bytes();
    }

    /**
     * Same order as buildFourArgRequest. Only the parameter names differ.
     */
    public static byte[] buildNameAction(byte type, byte flag, int slot, String text) throws IOException {
        return new Records.Body().put(type).put(flag).put(slot).put(text).bytes();
    }

    public static byte[] buildNameQuery(String text) throws IOException {
        return new Records.Body().put(text).bytes();
    }

    public static byte[] buildNameRequest(String name) throws IOException {
        return new Records.Body().put(name).bytes();
    }

    public static byte[] buildNameText(String text) throws IOException {
        return new Records.Body().put(text).bytes();
    }

    public static byte[] buildPageRequest() throws IOException {
        return new Records.Body().bytes();
    }

    /**
     * Two ints, id first.
     */
    public static byte[] buildPairRequest(int id, int value) throws IOException {
        return new Records.Body().put(id).put(value).bytes();
    }

    public static byte[] buildPetBytes(int petId) throws IOException {
        return new Records.Body().put(petId).bytes();
    }

    /**
     * Int, int, then the byte type last.
     */
    public static byte[] buildPetTrain(int petId, int value, byte type) throws IOException {
        return new Records.Body().put(petId).put(value).put(type).bytes();
    }

    public static byte[] buildPing() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildPlayerRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    public static byte[] buildProfile() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildRank() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildRankRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    public static byte[] buildReadyBytes() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildRecordBytes() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildRecordRequest(byte value) throws IOException {
        return new Records.Body().put(value).bytes();
    }

    /**
     * Identical put chain to buildLoginPacket.
     */
    public static byte[] buildRegisterPacket(String account, String password, byte channel, byte cursorState)
            throws IOException {
        return new Records.Body().put(account).put(password).put(channel).put(cursorState).bytes();
    }

    public static byte[] buildRename(String name, byte flag) throws IOException {
        return new Records.Body().put(name).put(flag).bytes();
    }

    public static byte[] buildReset() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildRoleChange(byte value) throws IOException {
        return new Records.Body().put(value).bytes();
    }

    /**
     * Two strings, then gender, then channel.
     */
    public static byte[] buildRolePacket(String uin, String nickName, byte gender, byte channel)
            throws IOException {
        return new Records.Body().put(uin).put(nickName).put(gender).put(channel).bytes();
    }

    public static byte[] buildRoomRequest(int id, byte flag) throws IOException {
        return new Records.Body().put(id).put(flag).bytes();
    }

    /**
     * Two bytes, then the int.
     */
    public static byte[] buildRoundInfo(byte activeFlag, byte dir, int defaultVal) throws IOException {
        return new Records.Body().put(activeFlag).put(dir).put(defaultVal).bytes();
    }

    public static byte[] buildSceneRequest(int touch) throws IOException {
        return new Records.Body().put(touch).bytes();
    }

    public static byte[] buildSearchRequest(String text) throws IOException {
        return new Records.Body().put(text).bytes();
    }

    public static byte[] buildSelectPet(int petId) throws IOException {
        return new Records.Body().put(petId).bytes();
    }

    public static byte[] buildSelectRequest(int cardId, String chatText) throws IOException {
        return new Records.Body().put(cardId).put(chatText).bytes();
    }

    public static byte[] buildSellItem(int slot) throws IOException {
        return new Records.Body().put(slot).bytes();
    }

    public static byte[] buildSellRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    public static byte[] buildServerPacket(String account) throws IOException {
        return new Records.Body().put(account).bytes();
    }

    public static byte[] buildShopRefresh(byte type) throws IOException {
        return new Records.Body().put(type).bytes();
    }

    /**
     * flag is a short, so callers need a cast such as (short) 1, because an int literal is not
     * narrowed for a method argument.
     */
    public static byte[] buildShortRequest(int id, short flag) throws IOException {
        return new Records.Body().put(id).put(flag).bytes();
    }

    public static byte[] buildSignIn() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildSignInDay(int day) throws IOException {
        return new Records.Body().put(day).bytes();
    }

    public static byte[] buildSignInReward() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildSkillBytes(int skillId) throws IOException {
        return new Records.Body().put(skillId).bytes();
    }

    /**
     * Takes a byte id, unlike buildSkillBytes and buildSkillSetRequest, which take int ids, so the
     * overload used for id differs between them.
     */
    public static byte[] buildSkillRequest(byte id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    /**
     * Int then byte.
     */
    public static byte[] buildSkillSet(int skillId, byte isAdd) throws IOException {
        return new Records.Body().put(skillId).put(isAdd).bytes();
    }

    public static byte[] buildSkillSetRequest(int id) throws IOException {
        return new Records.Body().put(id).bytes();
    }

    /**
     * Three ints, type first.
     */
    public static byte[] buildSkillUpgrade(int type, int skillId, int level) throws IOException {
        return new Records.Body().put(type).put(skillId).put(level).bytes();
    }

    public static byte[] buildSlotClear(int slot) throws IOException {
        return new Records.Body().put(slot).bytes();
    }

    public static byte[] buildSlotOp(int slot) throws IOException {
        return new Records.Body().put(slot).bytes();
    }

    public static byte[] buildStartImport(int ipi) throws IOException {
        return new Records.Body().put(ipi).bytes();
    }

    public static byte[] buildStats() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildStatusByteRequest(byte status) throws IOException {
        return new Records.Body().put(status).bytes();
    }

    public static byte[] buildStatusRequest(byte value) throws IOException {
        return new Records.Body().put(value).bytes();
    }

    public static byte[] buildStealRequest() throws IOException {
        return new Records.Body().bytes();
    }

    /**
     * Two bytes, then two ints. petId is a byte here, while the other pet builders take an int.
     */
    public static byte[] buildStudyRequest(byte petId, byte skillType, int itemId, int count) throws IOException {
        return new Records.Body().put(petId).put(skillType).put(itemId).put(count).bytes();
    }

    public static byte[] buildSummonBytes(int petId) throws IOException {
        return new Records.Body().put(petId).bytes();
    }

    public static byte[] buildSurrenderBytes(int val) throws IOException {
        return new Records.Body().put(val).bytes();
    }

    public static byte[] buildSwapBytes(int cardId) throws IOException {
        return new Records.Body().put(cardId).bytes();
    }

    public static byte[] buildSyncRequest() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildSyncState() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildTaskRequest() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildTeam() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildTeamBytes() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] buildTextMessageRequest(String text, byte channel) throws IOException {
        return new Records.Body().put(text).put(channel).bytes();
    }

    public static byte[] buildTextQuery(String chatText) throws IOException {
        return new Records.Body().put(chatText).bytes();
    }

    /**
     * Overloaded with buildTextRequest(String). Despite the name, this version writes two ints and
     * no text.
     */
    public static byte[] buildTextRequest(int id, int value) throws IOException {
        return new Records.Body().put(id).put(value).bytes();
    }

    /**
     * The single-String overload, chosen whenever the argument is a String.
     */
    public static byte[] buildTextRequest(String chatText) throws IOException {
        return new Records.Body().put(chatText).bytes();
    }

    /**
     * from is written before to.
     */
    public static byte[] buildTimedRequest(int from, int to) throws IOException {
        return new Records.Body().put(from).put(to).bytes();
    }

    /**
     * Int then byte, the same layout as buildItemRequest and buildRoomRequest.
     */
    public static byte[] buildTradeOffer(int id, byte value) throws IOException {
        return new Records.Body().put(id).put(value).bytes();
    }

    public static byte[] buildUse(int itemid) throws IOException {
        return new Records.Body().put(itemid).bytes();
    }

    public static byte[] buildWaterPlot(int slot) throws IOException {
        return new Records.Body().put(slot).bytes();
    }

    public static byte[] encodeBatchType(byte type) throws IOException {
        return new Records.Body().put(type).bytes();
    }

    /**
     * Byte, int, short, int. sourceType needs a short argument, so an int literal has to be cast.
     */
    public static byte[] encodeBuyRequest(byte buyType, int quantity, short sourceType, int extra)
            throws IOException {
        return new Records.Body().put(buyType).put(quantity).put(sourceType).put(extra).bytes();
    }

    /**
     * Same byte, int, short layout as buildBagUpdate.
     */
    public static byte[] encodeByteIntShort(byte bfB, int buyId, short num2) throws IOException {
        return new Records.Body().put(bfB).put(buyId).put(num2).bytes();
    }

    public static byte[] encodeChannelPage(int page, byte channel) throws IOException {
        return new Records.Body().put(page).put(channel).bytes();
    }

    /**
     * The String leads, then two ints.
     */
    public static byte[] encodeChat(String text, int n, int hpMax) throws IOException {
        return new Records.Body().put(text).put(n).put(hpMax).bytes();
    }

    /**
     * The int cmd is written into the body as data. It does not choose anything in this class.
     */
    public static byte[] encodeCommand(int cmd, String text) throws IOException {
        return new Records.Body().put(cmd).put(text).bytes();
    }

    /**
     * Int, int, byte, int. The byte sits third, between the ints.
     */
    public static byte[] encodeConfirm(int confirmType, int type, byte action, int gear) throws IOException {
        return new Records.Body().put(confirmType).put(type).put(action).put(gear).bytes();
    }

    /**
     * No put; encodeEmptyP below is built the same way.
     */
    public static byte[] encodeEmptyH() throws IOException {
        return new Records.Body().bytes();
    }

    public static byte[] encodeEmptyP() throws IOException {
        return new Records.Body().bytes();
    }

    /**
     * Seven puts in parameter order: byte, byte, int, int, short, byte, int.
     */
    public static byte[] encodeEquipRequest(byte type, byte confirmType, int petType, int extra,
            short equipLevel, byte flag, int value)
            throws IOException {
        return new Records.Body().put(type).put(confirmType)
                .put(petType).put(extra).put(equipLevel).put(flag).put(value).bytes();
    }

    public static byte[] encodeFlags(int flags) throws IOException {
        return new Records.Body().put(flags).bytes();
    }

    /**
     * The int array sits between two scalars, so the trailing byte's position depends on how
     * Records.Body writes that array.
     */
    public static byte[] encodeFormation(int partnerId, int[] array, byte b) throws IOException {
        return new Records.Body().put(partnerId).put(array).put(b).bytes();
    }

    /**
     * Two ints, then two bytes.
     */
    public static byte[] encodeGardenOperation(int gardenOp, int petId, byte action, byte resultType)
            throws IOException {
        return new Records.Body().put(gardenOp).put(petId).put(action).put(resultType).bytes();
    }

    public static byte[] encodeGardenRequest(String chatText) throws IOException {
        return new Records.Body().put(chatText).bytes();
    }

    public static byte[] encodeGearRequest(byte tabIndex, int gearResourceId) throws IOException {
        return new Records.Body().put(tabIndex).put(gearResourceId).bytes();
    }

    /**
     * Int, byte, byte, int, short. Each argument's declared type decides its overload.
     */
    public static byte[] encodeGearUpgrade(int gear, byte part, byte cell, int count, short petXp)
            throws IOException {
        return new Records.Body().put(gear).put(part).put(cell).put(count).put(petXp).bytes();
    }

    public static byte[] encodeGuildApply(String chatText) throws IOException {
        return new Records.Body().put(chatText).bytes();
    }

    public static byte[] encodeGuildInvite(String chatText) throws IOException {
        return new Records.Body().put(chatText).bytes();
    }

    public static byte[] encodeGuildMessage(int resourceId, String chatText) throws IOException {
        return new Records.Body().put(resourceId).put(chatText).bytes();
    }

    public static byte[] encodeGuildQuery(String chatText) throws IOException {
        return new Records.Body().put(chatText).bytes();
    }

    /**
     * Int, short, int. scrollId needs a short argument.
     */
    public static byte[] encodeItemUse(int scrollIdx, short scrollId, int petIdx) throws IOException {
        return new Records.Body().put(scrollIdx).put(scrollId).put(petIdx).bytes();
    }

    /**
     * Two ints, then a short.
     */
    public static byte[] encodeListRequest(int page, int listType, short petCp) throws IOException {
        return new Records.Body().put(page).put(listType).put(petCp).bytes();
    }

    /**
     * Four ints in parameter order.
     */
    public static byte[] encodePageRequest(int petId, int page, int pageSize, int sceneId)
            throws IOException {
        return new Records.Body().put(petId).put(page).put(pageSize).put(sceneId).bytes();
    }

    public static byte[] encodePetAction(byte useRealGold, int petId) throws IOException {
        return new Records.Body().put(useRealGold).put(petId).bytes();
    }

    public static byte[] encodePetTab(int petId, int mainTab, byte subTab) throws IOException {
        return new Records.Body().put(petId).put(mainTab).put(subTab).bytes();
    }

    public static byte[] encodePetType(int petId, byte type, byte petType) throws IOException {
        return new Records.Body().put(petId).put(type).put(petType).bytes();
    }

    /**
     * Int, String, int, byte. The String sits second, so the fields after it move with its length.
     */
    public static byte[] encodeRoomOp(int type, String body, int roomId, byte flag) throws IOException {
        return new Records.Body().put(type).put(body).put(roomId).put(flag).bytes();
    }

    public static byte[] encodeSaveData() throws IOException {
        return new Records.Body().bytes();
    }

    /**
     * An int, then a short.
     */
    public static byte[] encodeSkill(int dungeonItemId, short foods) throws IOException {
        return new Records.Body().put(dungeonItemId).put(foods).bytes();
    }

    /**
     * Two ints, then a long written through the long overload of put.
     */
    public static byte[] encodeStatus(int fromX, int toX, long arriveMs) throws IOException {
        return new Records.Body().put(fromX).put(toX).put(arriveMs).bytes();
    }

    public static byte[] encodeTeamApply(String chatText) throws IOException {
        return new Records.Body().put(chatText).bytes();
    }

    /**
     * Seven puts ending in three arrays of different element types (byte[], int[], short[]), each
     * going through its own overload in parameter order.
     */
    public static byte[] encodeTeamInfo(int equipPets, String bag, String res, int belongHeroId,
            byte[] dungeonId, int[] org, short[] petLevel)
            throws IOException {
        return new Records.Body().put(equipPets).put(bag).put(res)
                .put(belongHeroId).put(dungeonId).put(org).put(petLevel).bytes();
    }

    public static byte[] encodeTeamInvite(String chatText) throws IOException {
        return new Records.Body().put(chatText).bytes();
    }

    /**
     * Int then String, the same layout as encodeGuildMessage.
     */
    public static byte[] encodeTeamMessage(int lastMenuId, String chatText) throws IOException {
        return new Records.Body().put(lastMenuId).put(chatText).bytes();
    }

    /**
     * Same four-type order as buildNameAction and buildFourArgRequest.
     */
    public static byte[] writeByteIntString(byte type, byte channel, int targetId, String content)
            throws IOException {
        return new Records.Body().put(type).put(channel).put(targetId).put(content).bytes();
    }

    /**
     * Four shorts in the order fromX, fromY, toX, toY.
     */
    public static byte[] writeFourShorts(short fromX, short fromY, short toX, short toY) throws IOException {
        return new Records.Body().put(fromX).put(fromY).put(toX).put(toY).bytes();
    }

    /**
     * Two strings, then the channel byte.
     */
    public static byte[] writeStringPairWithFlag(String userId, String itemIndex, byte channel)
            throws IOException {
        return new Records.Body().put(userId).put(itemIndex).put(channel).bytes();
    }
}
