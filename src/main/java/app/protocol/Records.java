/*
 * Converts reply records and request arguments to and from the big-endian byte stream that
 * java.io.DataInputStream and DataOutputStream produce. Each record type has a readX and a writeX.
 * Writers call one another for nested records, and the generic array and writeArray pair handles
 * record arrays through the Reader and Writer callbacks. No tags or lengths mark where a record
 * ends, so a reader depends on consuming exactly the bytes its writer produced, in the same order
 * and at the same widths. The static methods keep no state; only Body owns a buffer, which grows
 * while a request is built and is read out with bytes().
 */
package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.function.IntFunction;

/**
 * Wire form of the records that replies carry: each record is a boolean (false for null) followed
 * by its fields in declaration order; arrays are a short count (-1 for null) and their elements;
 * strings are writeUTF (null is written as ""). PacketCodec reads with these, the stand-in server
 * writes with them, so a field added to a record is added here in both methods.
 */
public final class Records {

    /**
     * Request body under construction: put writes one argument in its wire form.
     */
    public static final class Body extends DataOutputStream {

        /**
         * Backs the stream with a growable in-memory ByteArrayOutputStream, and bytes() later
         * recovers it through the inherited out field. DataOutputStream keeps no buffer of its
         * own, so nothing has to be flushed before bytes() is called. The IOException that put
         * declares does not come from this buffer, but writeUTF can still throw
         * UTFDataFormatException for a string whose encoded form exceeds 65535 bytes.
         */
        public Body() {
            super(new ByteArrayOutputStream());
        }

        /**
         * Writes exactly one byte. An int constant has to be cast to reach this overload: put(5)
         * resolves to put(int) and writes 00 00 00 05, while put((byte) 5) writes the single byte
         * 05. Returning this lets arguments chain, as in new Body().put((byte)
         * 1).put("x").bytes().
         */
        public Body put(byte v) throws IOException {
            writeByte(v);
            return this;
        }

        /**
         * Writes two bytes, high byte first. For example, (short) 300 becomes 01 2C.
         */
        public Body put(short v) throws IOException {
            writeShort(v);
            return this;
        }

        /**
         * Writes four bytes, high byte first. For example, 1 becomes 00 00 00 01, and -1 becomes
         * FF FF FF FF.
         */
        public Body put(int v) throws IOException {
            writeInt(v);
            return this;
        }

        /**
         * Writes eight bytes, high byte first, matching what readLong expects on the other side.
         */
        public Body put(long v) throws IOException {
            writeLong(v);
            return this;
        }

        /**
         * Goes through Records.writeUTF instead of the inherited writeUTF, so a null argument is
         * sent as an empty string. The wire form is a two-byte length followed by the modified
         * UTF-8 bytes, so "ab" becomes 00 02 61 62 and null becomes 00 00.
         */
        public Body put(String v) throws IOException {
            Records.writeUTF(this, v);
            return this;
        }

        /**
         * Uses the same short-count layout as record fields, so the receiver cannot tell an
         * argument from a nested array. A null array writes FF FF, and an empty array writes 00
         * 00.
         */
        public Body put(byte[] v) throws IOException {
            Records.writeBytes(this, v);
            return this;
        }

        /**
         * Writes each element as two bytes after the count, so {1, 2} becomes 00 02 00 01 00 02.
         */
        public Body put(short[] v) throws IOException {
            Records.writeShorts(this, v);
            return this;
        }

        /**
         * Writes each element as four bytes after the count. A null array writes only the count -1
         * and no element bytes.
         */
        public Body put(int[] v) throws IOException {
            Records.writeInts(this, v);
            return this;
        }

        /**
         * Elements that are null are sent as empty strings, because each one passes through
         * Records.writeUTF.
         */
        public Body put(String[] v) throws IOException {
            Records.writeStrings(this, v);
            return this;
        }

        /**
         * toByteArray returns a new copy, so puts made after this call do not change an array
         * already returned. The buffer is not cleared, so a second call returns the earlier bytes
         * plus anything added since.
         */
        public byte[] bytes() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }

    /**
     * A callback that reads one element for array. It exists because the java.util.function types
     * cannot throw the checked IOException, while method references such as Records::readPetData
     * have to.
     */
    public interface Reader<T> {
        T read(DataInputStream in) throws IOException;
    }

    /**
     * The counterpart callback that writeArray calls for each element. The writeX methods fit it
     * as method references.
     */
    public interface Writer<T> {
        void write(DataOutputStream out, T value) throws IOException;
    }

    /**
     * Reads a short count, then calls reader once per slot, in index order. For example, 00 02 01
     * … 00 yields a two-element array whose second slot is null, because each element reader
     * returns null when its own presence byte is false.
     */
    public static <T> T[] array(DataInputStream in, IntFunction<T[]> make, Reader<T> reader) throws IOException {
        // readShort sign-extends the count, so every value from -32768 to -1 yields null, and the
        // largest readable array holds 32767 elements.
        int n = in.readShort();
        if (n < 0) {
            return null;
        }
        // A generic T[] cannot be created with new, so the caller supplies a constructor reference
        // such as PetData[]::new, and the result has the exact element type the record field
        // expects.
        T[] a = make.apply(n);
        for (int i = 0; i < n; i++) {
            a[i] = reader.read(in);
        }
        return a;
    }

    /**
     * Writes the count, then lets writer encode each element, including its presence byte. Null
     * elements therefore survive a round trip as null, which is not true of string arrays.
     */
    public static <T> void writeArray(DataOutputStream out, T[] a, Writer<T> writer) throws IOException {
        // Writing -1 for a null array keeps an empty array (00 00) distinct from an absent one (FF
        // FF) on the wire.
        out.writeShort(a == null ? -1 : a.length);
        if (a != null) {
            for (T v : a) {
                writer.write(out, v);
            }
        }
    }

    /**
     * Every string field in every writer goes through this method, so the readers never return
     * null for a string field: a null written here reads back as "". Code that treats null and
     * empty differently sees only empty after a round trip.
     */
    public static void writeUTF(DataOutputStream out, String s) throws IOException {
        out.writeUTF(s == null ? "" : s);
    }

    /**
     * Reads a short count, then one readUTF per slot. A negative count gives null, and a count of
     * zero gives an empty array.
     */
    public static String[] readStrings(DataInputStream in) throws IOException {
        int n = in.readShort();
        if (n < 0) {
            return null;
        }
        String[] a = new String[n];
        for (int i = 0; i < n; i++) {
            // Because writeStrings maps null elements to "", an array written as {null, "a"} reads
            // back as {"", "a"}.
            a[i] = in.readUTF();
        }
        return a;
    }

    /**
     * The a != null test sits inside the loop condition, so a null array writes only its -1 count
     * and the loop body never runs.
     */
    public static void writeStrings(DataOutputStream out, String[] a) throws IOException {
        out.writeShort(a == null ? -1 : a.length);
        for (int i = 0; a != null && i < a.length; i++) {
            writeUTF(out, a[i]);
        }
    }

    /**
     * Reads the bytes one at a time in index order. For example, 00 03 0A 0B 0C yields {10, 11,
     * 12}, and FF FF yields null.
     */
    public static byte[] readBytes(DataInputStream in) throws IOException {
        int n = in.readShort();
        if (n < 0) {
            return null;
        }
        // The array is sized from the wire count before any element is read, so a count larger
        // than the bytes remaining ends in an EOFException from readByte, not in a short array.
        byte[] a = new byte[n];
        for (int i = 0; i < n; i++) {
            a[i] = in.readByte();
        }
        return a;
    }

    /**
     * Writes the count followed by the raw bytes. A null array writes FF FF, and a zero-length
     * array writes 00 00.
     */
    public static void writeBytes(DataOutputStream out, byte[] a) throws IOException {
        out.writeShort(a == null ? -1 : a.length);
        for (int i = 0; a != null && i < a.length; i++) {
            out.writeByte(a[i]);
        }
    }

    /**
     * Writes a short count, then two bytes per element. It is reached through Body.put(short[]).
     */
    public static void writeShorts(DataOutputStream out, short[] a) throws IOException {
        out.writeShort(a == null ? -1 : a.length);
        for (int i = 0; a != null && i < a.length; i++) {
            out.writeShort(a[i]);
        }
    }

    /**
     * Reads a short count, then one four-byte int per slot. For example, 00 01 00 00 00 07 yields
     * {7}.
     */
    public static int[] readInts(DataInputStream in) throws IOException {
        int n = in.readShort();
        if (n < 0) {
            return null;
        }
        int[] a = new int[n];
        for (int i = 0; i < n; i++) {
            a[i] = in.readInt();
        }
        return a;
    }

    /**
     * Writes four bytes per element after the count, mirroring readInts.
     */
    public static void writeInts(DataOutputStream out, int[] a) throws IOException {
        out.writeShort(a == null ? -1 : a.length);
        for (int i = 0; a != null && i < a.length; i++) {
            out.writeInt(a[i]);
        }
    }

    /**
     * The wire widths come from this read and write pair, not from the record class, so changing a
     * field's width means changing both methods. A present record with a two-character name takes
     * 1 + 4 + 4 + 1 + 4 = 14 bytes, and null takes the single byte 00.
     */
    public static AchievementInfo readAchievementInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        AchievementInfo v = new AchievementInfo();
        v.id = in.readInt();
        v.value = in.readInt();
        v.type = in.readByte();
        v.name = in.readUTF();
        return v;
    }

    /**
     * Writes the presence flag first, then the fields in the same order readAchievementInfo
     * consumes them. A byte written here in place of an int would shift every later field for the
     * reader.
     */
    public static void writeAchievementInfo(DataOutputStream out, AchievementInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.value);
        out.writeByte(v.type);
        writeUTF(out, v.name);
    }

    /**
     * Reads four ints about paging and the two sides, then two int arrays, one byte, three record
     * arrays and a title. The type byte sits between the int arrays and the record arrays, so it
     * cannot be moved without moving it in writeActivityInfo too.
     */
    public static ActivityInfo readActivityInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ActivityInfo v = new ActivityInfo();
        v.count = in.readInt();
        v.page = in.readInt();
        v.id = in.readInt();
        v.attackerId = in.readInt();
        v.defenderId = in.readInt();
        v.ids = readInts(in);
        v.values = readInts(in);
        v.type = in.readByte();
        // Each PetData element can carry its own nested MonsterInfo arrays, so this field alone
        // may account for most of an ActivityInfo's bytes.
        v.extras = array(in, PetData[]::new, Records::readPetData);
        // The rewards and items fields both hold AchievementInfo arrays and are read back to back,
        // so swapping their order on one side only would silently swap their contents.
        v.rewards = array(in, AchievementInfo[]::new, Records::readAchievementInfo);
        v.items = array(in, AchievementInfo[]::new, Records::readAchievementInfo);
        v.title = in.readUTF();
        return v;
    }

    /**
     * Mirrors readActivityInfo field for field. A null int array writes FF FF, which the reader
     * returns as null rather than as an empty array.
     */
    public static void writeActivityInfo(DataOutputStream out, ActivityInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.count);
        out.writeInt(v.page);
        out.writeInt(v.id);
        out.writeInt(v.attackerId);
        out.writeInt(v.defenderId);
        writeInts(out, v.ids);
        writeInts(out, v.values);
        out.writeByte(v.type);
        writeArray(out, v.extras, Records::writePetData);
        writeArray(out, v.rewards, Records::writeAchievementInfo);
        writeArray(out, v.items, Records::writeAchievementInfo);
        writeUTF(out, v.title);
    }

    /**
     * The label string comes first, followed by five ints. A present record with an empty label is
     * 1 + 2 + 20 = 23 bytes.
     */
    public static BattleStats readBattleStats(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        BattleStats v = new BattleStats();
        v.label = in.readUTF();
        v.x = in.readInt();
        v.y = in.readInt();
        v.width = in.readInt();
        v.height = in.readInt();
        v.color = in.readInt();
        return v;
    }

    /**
     * A null label is sent as "" through writeUTF, and the five ints follow in the same order the
     * reader expects.
     */
    public static void writeBattleStats(DataOutputStream out, BattleStats v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        writeUTF(out, v.label);
        out.writeInt(v.x);
        out.writeInt(v.y);
        out.writeInt(v.width);
        out.writeInt(v.height);
        out.writeInt(v.color);
    }

    /**
     * Reads thirteen ints, then four strings. The hpMax/maxHp and mpMax/maxMp pairs are separate
     * wire slots, read in the order given, so each one keeps its own value.
     */
    public static Card readCard(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        Card v = new Card();
        v.id = in.readInt();
        v.ownerId = in.readInt();
        v.position = in.readInt();
        v.cardSlot = in.readInt();
        v.level = in.readInt();
        v.hp = in.readInt();
        v.mp = in.readInt();
        v.hpMax = in.readInt();
        v.mpMax = in.readInt();
        v.maxHp = in.readInt();
        v.maxMp = in.readInt();
        v.offsetX = in.readInt();
        v.offsetY = in.readInt();
        v.name = in.readUTF();
        v.owner = in.readUTF();
        v.bubble = in.readUTF();
        v.detail = in.readUTF();
        return v;
    }

    /**
     * Writes the thirteen ints before the four strings, in the reader's order. With all strings
     * null the record is 1 + 52 + 8 = 61 bytes.
     */
    public static void writeCard(DataOutputStream out, Card v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.ownerId);
        out.writeInt(v.position);
        out.writeInt(v.cardSlot);
        out.writeInt(v.level);
        out.writeInt(v.hp);
        out.writeInt(v.mp);
        out.writeInt(v.hpMax);
        out.writeInt(v.mpMax);
        out.writeInt(v.maxHp);
        out.writeInt(v.maxMp);
        out.writeInt(v.offsetX);
        out.writeInt(v.offsetY);
        writeUTF(out, v.name);
        writeUTF(out, v.owner);
        writeUTF(out, v.bubble);
        writeUTF(out, v.detail);
    }

    /**
     * Reads four strings, then four single bytes, then three ints. The bytes come before the ints,
     * the reverse of most records here.
     */
    public static CharacterInfo readCharacterInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        CharacterInfo v = new CharacterInfo();
        v.name = in.readUTF();
        v.nick = in.readUTF();
        v.guild = in.readUTF();
        v.note = in.readUTF();
        v.gender = in.readByte();
        v.vip = in.readByte();
        v.job = in.readByte();
        v.race = in.readByte();
        v.hp = in.readInt();
        v.mp = in.readInt();
        v.exp = in.readInt();
        return v;
    }

    /**
     * Mirrors readCharacterInfo. writeByte keeps only the low eight bits of its argument, so 300
     * passed as a byte field reads back as 44.
     */
    public static void writeCharacterInfo(DataOutputStream out, CharacterInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        writeUTF(out, v.name);
        writeUTF(out, v.nick);
        writeUTF(out, v.guild);
        writeUTF(out, v.note);
        out.writeByte(v.gender);
        out.writeByte(v.vip);
        out.writeByte(v.job);
        out.writeByte(v.race);
        out.writeInt(v.hp);
        out.writeInt(v.mp);
        out.writeInt(v.exp);
    }

    /**
     * The channel is one byte, followed by four strings. With every string empty a present message
     * takes 1 + 1 + 8 = 10 bytes.
     */
    public static ChatMessage readChatMessage(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ChatMessage v = new ChatMessage();
        v.channel = in.readByte();
        v.from = in.readUTF();
        v.to = in.readUTF();
        v.text = in.readUTF();
        v.time = in.readUTF();
        return v;
    }

    /**
     * Writes the channel byte before the four strings, as readChatMessage expects.
     */
    public static void writeChatMessage(DataOutputStream out, ChatMessage v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeByte(v.channel);
        writeUTF(out, v.from);
        writeUTF(out, v.to);
        writeUTF(out, v.text);
        writeUTF(out, v.time);
    }

    /**
     * Reads three ints, then nine strings. Every text field is a string, including the two rate
     * fields, so the reader never parses numbers from them.
     */
    public static ComposeItem readComposeItem(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ComposeItem v = new ComposeItem();
        v.id = in.readInt();
        v.count = in.readInt();
        v.composeTime = in.readInt();
        v.name = in.readUTF();
        v.summary = in.readUTF();
        v.desc = in.readUTF();
        v.timeDesc = in.readUTF();
        v.blessDesc = in.readUTF();
        v.vipDesc = in.readUTF();
        v.normalRate = in.readUTF();
        v.highRate = in.readUTF();
        v.icon = in.readUTF();
        return v;
    }

    /**
     * Mirrors readComposeItem. All nine strings are written through writeUTF, so any null among
     * them reads back as "".
     */
    public static void writeComposeItem(DataOutputStream out, ComposeItem v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.count);
        out.writeInt(v.composeTime);
        writeUTF(out, v.name);
        writeUTF(out, v.summary);
        writeUTF(out, v.desc);
        writeUTF(out, v.timeDesc);
        writeUTF(out, v.blessDesc);
        writeUTF(out, v.vipDesc);
        writeUTF(out, v.normalRate);
        writeUTF(out, v.highRate);
        writeUTF(out, v.icon);
    }

    /**
     * One of the smallest records: a present Cooldown is always 1 + 4 + 1 = 6 bytes, and an absent
     * one is 1 byte.
     */
    public static Cooldown readCooldown(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        Cooldown v = new Cooldown();
        v.seconds = in.readInt();
        v.slot = in.readByte();
        return v;
    }

    /**
     * Writes the seconds int before the slot byte, matching readCooldown.
     */
    public static void writeCooldown(DataOutputStream out, Cooldown v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.seconds);
        out.writeByte(v.slot);
    }

    /**
     * Reads eight ints, one byte, then four strings. The tier byte separates the int block from
     * the string block on the wire.
     */
    public static DRecord readDRecord(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        DRecord v = new DRecord();
        v.npcId = in.readInt();
        v.specialAction = in.readInt();
        v.phase = in.readInt();
        v.state = in.readInt();
        v.type = in.readInt();
        v.kind = in.readInt();
        v.posX = in.readInt();
        v.posY = in.readInt();
        v.tier = in.readByte();
        v.key = in.readUTF();
        v.seedName = in.readUTF();
        v.timeText = in.readUTF();
        v.robberName = in.readUTF();
        return v;
    }

    /**
     * Mirrors readDRecord. A null key or name is sent as "".
     */
    public static void writeDRecord(DataOutputStream out, DRecord v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.npcId);
        out.writeInt(v.specialAction);
        out.writeInt(v.phase);
        out.writeInt(v.state);
        out.writeInt(v.type);
        out.writeInt(v.kind);
        out.writeInt(v.posX);
        out.writeInt(v.posY);
        out.writeByte(v.tier);
        writeUTF(out, v.key);
        writeUTF(out, v.seedName);
        writeUTF(out, v.timeText);
        writeUTF(out, v.robberName);
    }

    /**
     * One int, four single bytes, then four strings. The enabled and promptFlag values are bytes
     * on the wire, not booleans, so the sender may use any value from -128 to 127.
     */
    public static EquipData readEquipData(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        EquipData v = new EquipData();
        v.id = in.readInt();
        v.type = in.readByte();
        v.state = in.readByte();
        v.enabled = in.readByte();
        v.promptFlag = in.readByte();
        v.name = in.readUTF();
        v.desc = in.readUTF();
        v.levelText = in.readUTF();
        v.time = in.readUTF();
        return v;
    }

    /**
     * Writes the four byte fields in the order type, state, enabled, promptFlag, which must match
     * readEquipData exactly.
     */
    public static void writeEquipData(DataOutputStream out, EquipData v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeByte(v.type);
        out.writeByte(v.state);
        out.writeByte(v.enabled);
        out.writeByte(v.promptFlag);
        writeUTF(out, v.name);
        writeUTF(out, v.desc);
        writeUTF(out, v.levelText);
        writeUTF(out, v.time);
    }

    /**
     * Two ints, three strings, then two bytes. Here the bytes trail the strings, unlike EquipData.
     */
    public static EquipInfo readEquipInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        EquipInfo v = new EquipInfo();
        v.power = in.readInt();
        v.equipId = in.readInt();
        v.name = in.readUTF();
        v.desc = in.readUTF();
        v.icon = in.readUTF();
        v.part = in.readByte();
        v.quality = in.readByte();
        return v;
    }

    /**
     * Mirrors readEquipInfo. The part and quality bytes are written last.
     */
    public static void writeEquipInfo(DataOutputStream out, EquipInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.power);
        out.writeInt(v.equipId);
        writeUTF(out, v.name);
        writeUTF(out, v.desc);
        writeUTF(out, v.icon);
        out.writeByte(v.part);
        out.writeByte(v.quality);
    }

    /**
     * Reads three ints, five shorts, eight bytes, then three strings. The five short fields are
     * read with readShort, which sign-extends, so values from 32768 to 65535 come back negative.
     */
    public static EquipSlot readEquipSlot(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        EquipSlot v = new EquipSlot();
        v.id = in.readInt();
        v.hp = in.readInt();
        v.mp = in.readInt();
        v.atk = in.readShort();
        v.level = in.readShort();
        v.width = in.readShort();
        v.height = in.readShort();
        v.count = in.readShort();
        v.part = in.readByte();
        v.quality = in.readByte();
        v.job = in.readByte();
        v.sex = in.readByte();
        v.bound = in.readByte();
        v.type = in.readByte();
        v.actionType = in.readByte();
        v.payType = in.readByte();
        v.name = in.readUTF();
        v.desc = in.readUTF();
        v.icon = in.readUTF();
        return v;
    }

    /**
     * Mirrors readEquipSlot. writeShort keeps only the low sixteen bits of each short field.
     */
    public static void writeEquipSlot(DataOutputStream out, EquipSlot v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.hp);
        out.writeInt(v.mp);
        out.writeShort(v.atk);
        out.writeShort(v.level);
        out.writeShort(v.width);
        out.writeShort(v.height);
        out.writeShort(v.count);
        out.writeByte(v.part);
        out.writeByte(v.quality);
        out.writeByte(v.job);
        out.writeByte(v.sex);
        out.writeByte(v.bound);
        out.writeByte(v.type);
        out.writeByte(v.actionType);
        out.writeByte(v.payType);
        writeUTF(out, v.name);
        writeUTF(out, v.desc);
        writeUTF(out, v.icon);
    }

    /**
     * Two ints, one byte, then three strings in the order name, icon, desc.
     */
    public static EventInfo readEventInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        EventInfo v = new EventInfo();
        v.id = in.readInt();
        v.cost = in.readInt();
        v.type = in.readByte();
        v.name = in.readUTF();
        v.icon = in.readUTF();
        v.desc = in.readUTF();
        return v;
    }

    /**
     * Writes name, icon and desc in that order. Reordering the strings would not fail on read; it
     * would only swap their values.
     */
    public static void writeEventInfo(DataOutputStream out, EventInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.cost);
        out.writeByte(v.type);
        writeUTF(out, v.name);
        writeUTF(out, v.icon);
        writeUTF(out, v.desc);
    }

    /**
     * Five ints and three strings, followed by an array of PlayerDetail records. Since each
     * PlayerDetail is large, the member array makes up most of a FamilyData's size.
     */
    public static FamilyData readFamilyData(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        FamilyData v = new FamilyData();
        v.id = in.readInt();
        v.level = in.readInt();
        v.memberCount = in.readInt();
        v.memberMax = in.readInt();
        v.prestige = in.readInt();
        v.name = in.readUTF();
        v.leaderName = in.readUTF();
        v.motto = in.readUTF();
        // The member count on the wire comes from the array itself, separately from the
        // memberCount int read above, so the two are not forced to agree.
        v.members = array(in, PlayerDetail[]::new, Records::readPlayerDetail);
        return v;
    }

    /**
     * Mirrors readFamilyData. A null members array writes FF FF and reads back as null.
     */
    public static void writeFamilyData(DataOutputStream out, FamilyData v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.level);
        out.writeInt(v.memberCount);
        out.writeInt(v.memberMax);
        out.writeInt(v.prestige);
        writeUTF(out, v.name);
        writeUTF(out, v.leaderName);
        writeUTF(out, v.motto);
        writeArray(out, v.members, Records::writePlayerDetail);
    }

    /**
     * Three ints followed by two strings. A present record with empty strings is 1 + 12 + 4 = 17
     * bytes.
     */
    public static FriendInfo readFriendInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        FriendInfo v = new FriendInfo();
        v.id = in.readInt();
        v.count = in.readInt();
        v.expire = in.readInt();
        v.name = in.readUTF();
        v.note = in.readUTF();
        return v;
    }

    /**
     * Writes the ints before the strings, mirroring readFriendInfo.
     */
    public static void writeFriendInfo(DataOutputStream out, FriendInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.count);
        out.writeInt(v.expire);
        writeUTF(out, v.name);
        writeUTF(out, v.note);
    }

    /**
     * Reads five strings, three ints, an EquipSlot array, and a trailing mode byte. The mode byte
     * comes after the variable-length array, so the reader reaches it only after consuming every
     * member.
     */
    public static GroupInfo readGroupInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        GroupInfo v = new GroupInfo();
        v.region = in.readUTF();
        v.memo = in.readUTF();
        v.mapName = in.readUTF();
        v.notice = in.readUTF();
        v.leader = in.readUTF();
        v.mapId = in.readInt();
        v.status = in.readInt();
        v.capacity = in.readInt();
        // The members field is read as an array of EquipSlot records, and writeGroupInfo writes it
        // with writeEquipSlot.
        v.members = array(in, EquipSlot[]::new, Records::readEquipSlot);
        v.mode = in.readByte();
        return v;
    }

    /**
     * Mirrors readGroupInfo, ending with the mode byte after the member array.
     */
    public static void writeGroupInfo(DataOutputStream out, GroupInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        writeUTF(out, v.region);
        writeUTF(out, v.memo);
        writeUTF(out, v.mapName);
        writeUTF(out, v.notice);
        writeUTF(out, v.leader);
        out.writeInt(v.mapId);
        out.writeInt(v.status);
        out.writeInt(v.capacity);
        writeArray(out, v.members, Records::writeEquipSlot);
        out.writeByte(v.mode);
    }

    /**
     * One int, four single bytes, then two strings. Because members is a single byte here, counts
     * above 127 read back negative.
     */
    public static GuildInfo readGuildInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        GuildInfo v = new GuildInfo();
        v.guildId = in.readInt();
        v.members = in.readByte();
        v.level = in.readByte();
        v.rank = in.readByte();
        v.status = in.readByte();
        v.guildName = in.readUTF();
        v.leader = in.readUTF();
        return v;
    }

    /**
     * Mirrors readGuildInfo. The four bytes come in the order members, level, rank, status.
     */
    public static void writeGuildInfo(DataOutputStream out, GuildInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.guildId);
        out.writeByte(v.members);
        out.writeByte(v.level);
        out.writeByte(v.rank);
        out.writeByte(v.status);
        writeUTF(out, v.guildName);
        writeUTF(out, v.leader);
    }

    /**
     * Six strings and nothing else, so a present record with all strings empty takes 1 + 12 = 13
     * bytes. petLevel travels as text, not as a number.
     */
    public static IndexRecord readIndexRecord(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        IndexRecord v = new IndexRecord();
        v.name = in.readUTF();
        v.info = in.readUTF();
        v.family = in.readUTF();
        v.petName = in.readUTF();
        v.petLevel = in.readUTF();
        v.reward = in.readUTF();
        return v;
    }

    /**
     * Writes the six strings in the reader's order, and any null becomes "".
     */
    public static void writeIndexRecord(DataOutputStream out, IndexRecord v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        writeUTF(out, v.name);
        writeUTF(out, v.info);
        writeUTF(out, v.family);
        writeUTF(out, v.petName);
        writeUTF(out, v.petLevel);
        writeUTF(out, v.reward);
    }

    /**
     * Eight ints, one byte, a byte array, then a name. readBytes keeps a null stateBytes distinct
     * from an empty one.
     */
    public static ItemRecord readItemRecord(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ItemRecord v = new ItemRecord();
        v.uid = in.readInt();
        v.kind = in.readInt();
        v.typeId = in.readInt();
        v.seq = in.readInt();
        v.posX = in.readInt();
        v.posY = in.readInt();
        v.posZ = in.readInt();
        v.x = in.readInt();
        v.value = in.readByte();
        v.stateBytes = readBytes(in);
        v.name = in.readUTF();
        return v;
    }

    /**
     * Mirrors readItemRecord. A null stateBytes writes FF FF.
     */
    public static void writeItemRecord(DataOutputStream out, ItemRecord v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.uid);
        out.writeInt(v.kind);
        out.writeInt(v.typeId);
        out.writeInt(v.seq);
        out.writeInt(v.posX);
        out.writeInt(v.posY);
        out.writeInt(v.posZ);
        out.writeInt(v.x);
        out.writeByte(v.value);
        writeBytes(out, v.stateBytes);
        writeUTF(out, v.name);
    }

    /**
     * Two single bytes followed by two nested records, with no array wrapper. Each nested record
     * carries its own presence byte, so an ItemSlot with both absent takes 1 + 2 + 1 + 1 = 5
     * bytes.
     */
    public static ItemSlot readItemSlot(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ItemSlot v = new ItemSlot();
        v.kind = in.readByte();
        v.count = in.readByte();
        // The PlayerDetail is read before the PetData, in the same order writeItemSlot writes
        // them.
        v.detail = readPlayerDetail(in);
        v.reward = readPetData(in);
        return v;
    }

    /**
     * Mirrors readItemSlot, writing the detail before the reward.
     */
    public static void writeItemSlot(DataOutputStream out, ItemSlot v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeByte(v.kind);
        out.writeByte(v.count);
        writePlayerDetail(out, v.detail);
        writePetData(out, v.reward);
    }

    /**
     * Two ints, a two-byte kind, then two strings. kind is the only short field in this record.
     */
    public static MailInfo readMailInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        MailInfo v = new MailInfo();
        v.cost = in.readInt();
        v.duration = in.readInt();
        v.kind = in.readShort();
        v.sender = in.readUTF();
        v.title = in.readUTF();
        return v;
    }

    /**
     * Mirrors readMailInfo. The kind value is written with writeShort, matching readShort on the
     * other side.
     */
    public static void writeMailInfo(DataOutputStream out, MailInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.cost);
        out.writeInt(v.duration);
        out.writeShort(v.kind);
        writeUTF(out, v.sender);
        writeUTF(out, v.title);
    }

    /**
     * Four ints, a title string, two bytes, then an eight-byte long last. A present record with an
     * empty title is 1 + 16 + 2 + 2 + 8 = 29 bytes.
     */
    public static MissionInfo readMissionInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        MissionInfo v = new MissionInfo();
        v.id = in.readInt();
        v.groupId = in.readInt();
        v.index = in.readInt();
        v.progress = in.readInt();
        v.title = in.readUTF();
        v.status = in.readByte();
        v.repeat = in.readByte();
        v.time = in.readLong();
        return v;
    }

    /**
     * Writes the long time field last, after the status and repeat bytes, as readMissionInfo
     * expects.
     */
    public static void writeMissionInfo(DataOutputStream out, MissionInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.groupId);
        out.writeInt(v.index);
        out.writeInt(v.progress);
        writeUTF(out, v.title);
        out.writeByte(v.status);
        out.writeByte(v.repeat);
        out.writeLong(v.time);
    }

    /**
     * Four ints, five bytes, a short level, three strings, and a nested RoleData at the end. This
     * is the element type of every array inside PetData, so its size multiplies across those
     * arrays.
     */
    public static MonsterInfo readMonsterInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        MonsterInfo v = new MonsterInfo();
        v.id = in.readInt();
        v.hp = in.readInt();
        v.mp = in.readInt();
        v.exp = in.readInt();
        v.type = in.readByte();
        v.alive = in.readByte();
        v.boss = in.readByte();
        v.upgradeState = in.readByte();
        v.soundIndex = in.readByte();
        // The level field is a two-byte short here, although many other records send their level
        // as an int or a byte.
        v.level = in.readShort();
        v.name = in.readUTF();
        v.icon = in.readUTF();
        v.model = in.readUTF();
        // The nested RoleData carries its own presence byte, so a MonsterInfo without one ends
        // with a single 00.
        v.info = readRoleData(in);
        return v;
    }

    /**
     * Mirrors readMonsterInfo, finishing with writeRoleData for the nested info.
     */
    public static void writeMonsterInfo(DataOutputStream out, MonsterInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.hp);
        out.writeInt(v.mp);
        out.writeInt(v.exp);
        out.writeByte(v.type);
        out.writeByte(v.alive);
        out.writeByte(v.boss);
        out.writeByte(v.upgradeState);
        out.writeByte(v.soundIndex);
        out.writeShort(v.level);
        writeUTF(out, v.name);
        writeUTF(out, v.icon);
        writeUTF(out, v.model);
        writeRoleData(out, v.info);
    }

    /**
     * The largest record: a long run of ints with some strings interleaved, then bytes and shorts,
     * then strings mixed with ints, then MonsterInfo arrays. Fields are placed by position on the
     * wire, not grouped by type, so any insertion has to land at the same point in writePetData.
     */
    public static PetData readPetData(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        PetData v = new PetData();
        v.addBaojiShanghai = in.readInt();
        v.addCritical = in.readInt();
        v.addDodge = in.readInt();
        v.addGedang = in.readInt();
        v.addHit = in.readInt();
        v.addPuoge = in.readInt();
        v.addRenxing = in.readInt();
        v.addTianfuAdd = in.readInt();
        v.addTianfuDikang = in.readInt();
        v.anim = in.readInt();
        v.animId = in.readInt();
        v.animName = in.readInt();
        v.att = in.readInt();
        v.attAptitude = in.readInt();
        v.attGrowth = in.readInt();
        v.active = in.readInt();
        v.attack = in.readInt();
        v.attackAptitude = in.readInt();
        v.attackBonus = in.readInt();
        v.attackGain = in.readInt();
        // attackGrowthLevel is a string in the middle of the int block. Its partner in
        // writePetData has to be a writeUTF at the same position, or every later field misreads.
        v.attackGrowthLevel = in.readUTF();
        v.attribute = in.readInt();
        v.avatarId = in.readInt();
        v.baojiShanghai = in.readInt();
        v.baseAttack = in.readInt();
        v.blockBonus = in.readInt();
        v.blockRate = in.readInt();
        v.boundType = in.readInt();
        v.carrierId = in.readInt();
        v.career = in.readInt();
        v.catchable = in.readInt();
        v.count = in.readInt();
        v.crit = in.readInt();
        v.critBonus = in.readInt();
        v.critDamage = in.readInt();
        v.critDamageBonus = in.readInt();
        v.critRate = in.readInt();
        v.critical = in.readInt();
        v.def = in.readInt();
        v.defGrowth = in.readInt();
        v.defense = in.readInt();
        v.defenseAptitude = in.readInt();
        v.defenseBonus = in.readInt();
        v.defenseGain = in.readInt();
        v.defenseGrowthLevel = in.readUTF();
        v.dodge = in.readInt();
        v.dodgeBonus = in.readInt();
        v.dodgeRate = in.readInt();
        v.exp = in.readInt();
        v.expMax = in.readInt();
        v.faliAptitude = in.readInt();
        v.fangyuAptitude = in.readInt();
        v.fightFlag = in.readInt();
        v.gedang = in.readInt();
        v.grade = in.readInt();
        // The five growth text fields arrive as strings immediately before the five int growth
        // fields. The two sets are separate slots and are not derived from each other.
        v.growth1 = in.readUTF();
        v.growth2 = in.readUTF();
        v.growth3 = in.readUTF();
        v.growth4 = in.readUTF();
        v.growth5 = in.readUTF();
        v.growthOne = in.readInt();
        v.growthTwo = in.readInt();
        v.growthThree = in.readInt();
        v.growthFour = in.readInt();
        v.growthFive = in.readInt();
        v.hit = in.readInt();
        v.hitBonus = in.readInt();
        v.hitRate = in.readInt();
        v.hp = in.readInt();
        v.hpAptitude = in.readInt();
        v.hpBonus = in.readInt();
        v.hpGain = in.readInt();
        v.hpGrowthLevel = in.readUTF();
        v.hpMax = in.readInt();
        v.icon = in.readInt();
        v.iconId = in.readInt();
        v.imageId = in.readInt();
        v.key = in.readInt();
        v.levelId = in.readInt();
        v.life = in.readInt();
        v.lv = in.readInt();
        v.magicGain = in.readInt();
        v.mapId = in.readInt();
        v.maxExp = in.readInt();
        v.maxHp = in.readInt();
        v.maxMp = in.readInt();
        v.modelResId = in.readInt();
        v.mp = in.readInt();
        v.mpAptitude = in.readInt();
        v.mpBonus = in.readInt();
        v.mpGrowthLevel = in.readUTF();
        v.mpMax = in.readInt();
        v.penetration = in.readInt();
        v.penetrationBonus = in.readInt();
        v.petId = in.readInt();
        v.puoge = in.readInt();
        v.quality = in.readInt();
        v.rankValue = in.readInt();
        v.renxing = in.readInt();
        v.shuxingGongji = in.readInt();
        v.spd = in.readInt();
        v.speed = in.readInt();
        v.speedAptitude = in.readInt();
        v.speedBonus = in.readInt();
        v.speedGain = in.readInt();
        v.speedGrowthLevel = in.readUTF();
        v.spriteId = in.readInt();
        v.starCount = in.readInt();
        v.starLevel = in.readInt();
        v.stars = in.readInt();
        v.status = in.readInt();
        // The three studyCount fields are single bytes inside the int block, so the bytes after
        // them begin one byte apart from the ints around them.
        v.studyCount1 = in.readByte();
        v.studyCount2 = in.readByte();
        v.studyCount3 = in.readByte();
        v.suduAptitude = in.readInt();
        v.talentAttackAdd = in.readInt();
        v.talentAttackBonus = in.readInt();
        v.talentDefenseAdd = in.readInt();
        v.talentDefenseBonus = in.readInt();
        v.tianfuAdd = in.readInt();
        v.tianfuDikang = in.readInt();
        v.toughness = in.readInt();
        v.toughnessBonus = in.readInt();
        v.weight = in.readInt();
        v.wuxing = in.readInt();
        // Four shorts, then three single bytes, start the block that follows the ints. These
        // widths differ from same-named fields in other records, such as the int level in
        // PlayerDetail.
        v.cardCount = in.readShort();
        v.level = in.readShort();
        v.rank = in.readShort();
        v.reinLevel = in.readShort();
        v.element = in.readByte();
        v.id = in.readByte();
        v.type = in.readByte();
        // From here on, strings interleave with the growth ints, which sit between the matching
        // description and label strings.
        v.attDesc = in.readUTF();
        v.attackDesc = in.readUTF();
        v.attackGrowth = in.readInt();
        v.attackLabel = in.readUTF();
        v.defDesc = in.readUTF();
        v.defenseDesc = in.readUTF();
        v.defenseGrowth = in.readInt();
        v.defenseLabel = in.readUTF();
        v.desc = in.readUTF();
        v.description = in.readUTF();
        v.growthOneState = in.readUTF();
        v.growthTwoState = in.readUTF();
        v.growthThreeState = in.readUTF();
        v.growthFourState = in.readUTF();
        v.growthFiveState = in.readUTF();
        v.growthState1 = in.readUTF();
        v.growthState2 = in.readUTF();
        v.growthState3 = in.readUTF();
        v.growthState4 = in.readUTF();
        v.growthState5 = in.readUTF();
        v.hpDesc = in.readUTF();
        v.hpGrowth = in.readInt();
        v.hpLabel = in.readUTF();
        v.mpDesc = in.readUTF();
        v.mpGrowth = in.readInt();
        v.mpLabel = in.readUTF();
        v.name = in.readUTF();
        v.nameKey = in.readUTF();
        v.spdDesc = in.readUTF();
        v.speedDesc = in.readUTF();
        v.speedGrowth = in.readInt();
        v.speedLabel = in.readUTF();
        v.toolInfo = in.readUTF();
        v.useTime = in.readUTF();
        // Trailing MonsterInfo arrays, read one after another. A PetData whose arrays are all null
        // ends with a run of FF FF pairs, one per array.
        v.cards = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.equippedCards = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.leadMonster = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.monsterList = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.pets = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.resetCards = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.skills = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.skillsFirst = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.skillsSecond = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.skillsThird = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.skillSet1 = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.skillSet2 = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.skillSet3 = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        v.talents = array(in, MonsterInfo[]::new, Records::readMonsterInfo);
        return v;
    }

    /**
     * Mirrors readPetData step for step. When adding a field, place the write at the same position
     * as the new read so the two sequences stay aligned.
     */
    public static void writePetData(DataOutputStream out, PetData v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.addBaojiShanghai);
        out.writeInt(v.addCritical);
        out.writeInt(v.addDodge);
        out.writeInt(v.addGedang);
        out.writeInt(v.addHit);
        out.writeInt(v.addPuoge);
        out.writeInt(v.addRenxing);
        out.writeInt(v.addTianfuAdd);
        out.writeInt(v.addTianfuDikang);
        out.writeInt(v.anim);
        out.writeInt(v.animId);
        out.writeInt(v.animName);
        out.writeInt(v.att);
        out.writeInt(v.attAptitude);
        out.writeInt(v.attGrowth);
        out.writeInt(v.active);
        out.writeInt(v.attack);
        out.writeInt(v.attackAptitude);
        out.writeInt(v.attackBonus);
        out.writeInt(v.attackGain);
        // Matches the readUTF for attackGrowthLevel. A null string here becomes "" on the reader's
        // side.
        writeUTF(out, v.attackGrowthLevel);
        out.writeInt(v.attribute);
        out.writeInt(v.avatarId);
        out.writeInt(v.baojiShanghai);
        out.writeInt(v.baseAttack);
        out.writeInt(v.blockBonus);
        out.writeInt(v.blockRate);
        out.writeInt(v.boundType);
        out.writeInt(v.carrierId);
        out.writeInt(v.career);
        out.writeInt(v.catchable);
        out.writeInt(v.count);
        out.writeInt(v.crit);
        out.writeInt(v.critBonus);
        out.writeInt(v.critDamage);
        out.writeInt(v.critDamageBonus);
        out.writeInt(v.critRate);
        out.writeInt(v.critical);
        out.writeInt(v.def);
        out.writeInt(v.defGrowth);
        out.writeInt(v.defense);
        out.writeInt(v.defenseAptitude);
        out.writeInt(v.defenseBonus);
        out.writeInt(v.defenseGain);
        writeUTF(out, v.defenseGrowthLevel);
        out.writeInt(v.dodge);
        out.writeInt(v.dodgeBonus);
        out.writeInt(v.dodgeRate);
        out.writeInt(v.exp);
        out.writeInt(v.expMax);
        out.writeInt(v.faliAptitude);
        out.writeInt(v.fangyuAptitude);
        out.writeInt(v.fightFlag);
        out.writeInt(v.gedang);
        out.writeInt(v.grade);
        writeUTF(out, v.growth1);
        writeUTF(out, v.growth2);
        writeUTF(out, v.growth3);
        writeUTF(out, v.growth4);
        writeUTF(out, v.growth5);
        out.writeInt(v.growthOne);
        out.writeInt(v.growthTwo);
        out.writeInt(v.growthThree);
        out.writeInt(v.growthFour);
        out.writeInt(v.growthFive);
        out.writeInt(v.hit);
        out.writeInt(v.hitBonus);
        out.writeInt(v.hitRate);
        out.writeInt(v.hp);
        out.writeInt(v.hpAptitude);
        out.writeInt(v.hpBonus);
        out.writeInt(v.hpGain);
        writeUTF(out, v.hpGrowthLevel);
        out.writeInt(v.hpMax);
        out.writeInt(v.icon);
        out.writeInt(v.iconId);
        out.writeInt(v.imageId);
        out.writeInt(v.key);
        out.writeInt(v.levelId);
        out.writeInt(v.life);
        out.writeInt(v.lv);
        out.writeInt(v.magicGain);
        out.writeInt(v.mapId);
        out.writeInt(v.maxExp);
        out.writeInt(v.maxHp);
        out.writeInt(v.maxMp);
        out.writeInt(v.modelResId);
        out.writeInt(v.mp);
        out.writeInt(v.mpAptitude);
        out.writeInt(v.mpBonus);
        writeUTF(out, v.mpGrowthLevel);
        out.writeInt(v.mpMax);
        out.writeInt(v.penetration);
        out.writeInt(v.penetrationBonus);
        out.writeInt(v.petId);
        out.writeInt(v.puoge);
        out.writeInt(v.quality);
        out.writeInt(v.rankValue);
        out.writeInt(v.renxing);
        out.writeInt(v.shuxingGongji);
        out.writeInt(v.spd);
        out.writeInt(v.speed);
        out.writeInt(v.speedAptitude);
        out.writeInt(v.speedBonus);
        out.writeInt(v.speedGain);
        writeUTF(out, v.speedGrowthLevel);
        out.writeInt(v.spriteId);
        out.writeInt(v.starCount);
        out.writeInt(v.starLevel);
        out.writeInt(v.stars);
        out.writeInt(v.status);
        // The three study counts are written with writeByte, matching readByte in readPetData, so
        // each keeps only its low eight bits.
        out.writeByte(v.studyCount1);
        out.writeByte(v.studyCount2);
        out.writeByte(v.studyCount3);
        out.writeInt(v.suduAptitude);
        out.writeInt(v.talentAttackAdd);
        out.writeInt(v.talentAttackBonus);
        out.writeInt(v.talentDefenseAdd);
        out.writeInt(v.talentDefenseBonus);
        out.writeInt(v.tianfuAdd);
        out.writeInt(v.tianfuDikang);
        out.writeInt(v.toughness);
        out.writeInt(v.toughnessBonus);
        out.writeInt(v.weight);
        out.writeInt(v.wuxing);
        // These shorts and the three bytes after them must stay in the same order as in
        // readPetData.
        out.writeShort(v.cardCount);
        out.writeShort(v.level);
        out.writeShort(v.rank);
        out.writeShort(v.reinLevel);
        out.writeByte(v.element);
        out.writeByte(v.id);
        out.writeByte(v.type);
        writeUTF(out, v.attDesc);
        writeUTF(out, v.attackDesc);
        out.writeInt(v.attackGrowth);
        writeUTF(out, v.attackLabel);
        writeUTF(out, v.defDesc);
        writeUTF(out, v.defenseDesc);
        out.writeInt(v.defenseGrowth);
        writeUTF(out, v.defenseLabel);
        writeUTF(out, v.desc);
        writeUTF(out, v.description);
        writeUTF(out, v.growthOneState);
        writeUTF(out, v.growthTwoState);
        writeUTF(out, v.growthThreeState);
        writeUTF(out, v.growthFourState);
        writeUTF(out, v.growthFiveState);
        writeUTF(out, v.growthState1);
        writeUTF(out, v.growthState2);
        writeUTF(out, v.growthState3);
        writeUTF(out, v.growthState4);
        writeUTF(out, v.growthState5);
        writeUTF(out, v.hpDesc);
        out.writeInt(v.hpGrowth);
        writeUTF(out, v.hpLabel);
        writeUTF(out, v.mpDesc);
        out.writeInt(v.mpGrowth);
        writeUTF(out, v.mpLabel);
        writeUTF(out, v.name);
        writeUTF(out, v.nameKey);
        writeUTF(out, v.spdDesc);
        writeUTF(out, v.speedDesc);
        out.writeInt(v.speedGrowth);
        writeUTF(out, v.speedLabel);
        writeUTF(out, v.toolInfo);
        writeUTF(out, v.useTime);
        // The arrays are written in the same order as they are read. Swapping two writeArray lines
        // would not fail; it would move one array's contents into another field.
        writeArray(out, v.cards, Records::writeMonsterInfo);
        writeArray(out, v.equippedCards, Records::writeMonsterInfo);
        writeArray(out, v.leadMonster, Records::writeMonsterInfo);
        writeArray(out, v.monsterList, Records::writeMonsterInfo);
        writeArray(out, v.pets, Records::writeMonsterInfo);
        writeArray(out, v.resetCards, Records::writeMonsterInfo);
        writeArray(out, v.skills, Records::writeMonsterInfo);
        writeArray(out, v.skillsFirst, Records::writeMonsterInfo);
        writeArray(out, v.skillsSecond, Records::writeMonsterInfo);
        writeArray(out, v.skillsThird, Records::writeMonsterInfo);
        writeArray(out, v.skillSet1, Records::writeMonsterInfo);
        writeArray(out, v.skillSet2, Records::writeMonsterInfo);
        writeArray(out, v.skillSet3, Records::writeMonsterInfo);
        writeArray(out, v.talents, Records::writeMonsterInfo);
    }

    /**
     * Reads a long block of ints, eleven strings, seven bytes, twelve shorts, a flag byte, a
     * boolean and a string array. This is the element type of FamilyData.members and a nested
     * field of ItemSlot.
     */
    public static PlayerDetail readPlayerDetail(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        PlayerDetail v = new PlayerDetail();
        v.level = in.readInt();
        v.exp = in.readInt();
        v.rank = in.readInt();
        v.hp = in.readInt();
        v.mp = in.readInt();
        v.hpMax = in.readInt();
        v.mpMax = in.readInt();
        v.attack = in.readInt();
        v.defense = in.readInt();
        v.speed = in.readInt();
        v.score = in.readInt();
        v.age = in.readInt();
        v.avatarId = in.readInt();
        v.power = in.readInt();
        v.honor = in.readInt();
        v.playerId = in.readInt();
        v.posX = in.readInt();
        v.posY = in.readInt();
        v.posZ = in.readInt();
        v.points = in.readInt();
        v.width = in.readInt();
        v.height = in.readInt();
        v.jinbi = in.readInt();
        v.yinbi = in.readInt();
        v.jifen = in.readInt();
        v.shengwang = in.readInt();
        v.vipLevel = in.readInt();
        v.petIndex = in.readInt();
        v.battleSceneId = in.readInt();
        v.partnerId = in.readInt();
        v.heroIndex = in.readInt();
        v.groupIndex = in.readInt();
        v.mapX = in.readInt();
        v.mapY = in.readInt();
        v.magicLevel = in.readInt();
        v.effect = in.readInt();
        v.state = in.readInt();
        v.stamina = in.readInt();
        v.maxStamina = in.readInt();
        v.maxExp = in.readInt();
        v.reputation = in.readInt();
        // The eleven strings start here. Each one reads as "" when the sender's value was null.
        v.name = in.readUTF();
        v.nick = in.readUTF();
        v.guild = in.readUTF();
        v.titleText = in.readUTF();
        v.motto = in.readUTF();
        v.signature = in.readUTF();
        v.phone = in.readUTF();
        v.email = in.readUTF();
        v.address = in.readUTF();
        v.playerName = in.readUTF();
        v.idList = in.readUTF();
        v.sex = in.readByte();
        v.online = in.readByte();
        v.classId = in.readByte();
        v.grade = in.readByte();
        v.tier = in.readByte();
        v.camp = in.readByte();
        v.gender = in.readByte();
        // The twelve stat fields from str through petWarCount are two-byte shorts and read back
        // sign-extended.
        v.str = in.readShort();
        v.dex = in.readShort();
        v.intl = in.readShort();
        v.vit = in.readShort();
        v.luck = in.readShort();
        v.hit = in.readShort();
        v.dodge = in.readShort();
        v.baseCp = in.readShort();
        v.emptyCp = in.readShort();
        v.petCp = in.readShort();
        v.petCount = in.readShort();
        v.petWarCount = in.readShort();
        v.flag = in.readByte();
        // flipped is read with readBoolean, so any nonzero byte counts as true, while writeBoolean
        // on the other side emits 01 or 00.
        v.flipped = in.readBoolean();
        // tags goes through readStrings, so null elements sent by the writer come back as "" and
        // only a null array stays null.
        v.tags = readStrings(in);
        return v;
    }

    /**
     * Mirrors readPlayerDetail field by field, ending with the flag byte, the boolean and the tags
     * array.
     */
    public static void writePlayerDetail(DataOutputStream out, PlayerDetail v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.level);
        out.writeInt(v.exp);
        out.writeInt(v.rank);
        out.writeInt(v.hp);
        out.writeInt(v.mp);
        out.writeInt(v.hpMax);
        out.writeInt(v.mpMax);
        out.writeInt(v.attack);
        out.writeInt(v.defense);
        out.writeInt(v.speed);
        out.writeInt(v.score);
        out.writeInt(v.age);
        out.writeInt(v.avatarId);
        out.writeInt(v.power);
        out.writeInt(v.honor);
        out.writeInt(v.playerId);
        out.writeInt(v.posX);
        out.writeInt(v.posY);
        out.writeInt(v.posZ);
        out.writeInt(v.points);
        out.writeInt(v.width);
        out.writeInt(v.height);
        out.writeInt(v.jinbi);
        out.writeInt(v.yinbi);
        out.writeInt(v.jifen);
        out.writeInt(v.shengwang);
        out.writeInt(v.vipLevel);
        out.writeInt(v.petIndex);
        out.writeInt(v.battleSceneId);
        out.writeInt(v.partnerId);
        out.writeInt(v.heroIndex);
        out.writeInt(v.groupIndex);
        out.writeInt(v.mapX);
        out.writeInt(v.mapY);
        out.writeInt(v.magicLevel);
        out.writeInt(v.effect);
        out.writeInt(v.state);
        out.writeInt(v.stamina);
        out.writeInt(v.maxStamina);
        out.writeInt(v.maxExp);
        out.writeInt(v.reputation);
        writeUTF(out, v.name);
        writeUTF(out, v.nick);
        writeUTF(out, v.guild);
        writeUTF(out, v.titleText);
        writeUTF(out, v.motto);
        writeUTF(out, v.signature);
        writeUTF(out, v.phone);
        writeUTF(out, v.email);
        writeUTF(out, v.address);
        writeUTF(out, v.playerName);
        writeUTF(out, v.idList);
        out.writeByte(v.sex);
        out.writeByte(v.online);
        out.writeByte(v.classId);
        out.writeByte(v.grade);
        out.writeByte(v.tier);
        out.writeByte(v.camp);
        out.writeByte(v.gender);
        out.writeShort(v.str);
        out.writeShort(v.dex);
        out.writeShort(v.intl);
        out.writeShort(v.vit);
        out.writeShort(v.luck);
        out.writeShort(v.hit);
        out.writeShort(v.dodge);
        out.writeShort(v.baseCp);
        out.writeShort(v.emptyCp);
        out.writeShort(v.petCp);
        out.writeShort(v.petCount);
        out.writeShort(v.petWarCount);
        out.writeByte(v.flag);
        out.writeBoolean(v.flipped);
        writeStrings(out, v.tags);
    }

    /**
     * Three ints, an eight-byte timestamp, three shorts, five bytes, then two strings. With empty
     * strings a present record is 1 + 12 + 8 + 6 + 5 + 4 = 36 bytes.
     */
    public static ProfileInfo readProfileInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ProfileInfo v = new ProfileInfo();
        v.count = in.readInt();
        v.duration = in.readInt();
        v.tips = in.readInt();
        v.timestamp = in.readLong();
        v.posX = in.readShort();
        v.posY = in.readShort();
        v.index = in.readShort();
        v.kind = in.readByte();
        v.flag = in.readByte();
        v.channel = in.readByte();
        v.bound = in.readByte();
        v.tier = in.readByte();
        v.msg = in.readUTF();
        v.target = in.readUTF();
        return v;
    }

    /**
     * Mirrors readProfileInfo. The timestamp is written as a full long right after the three ints.
     */
    public static void writeProfileInfo(DataOutputStream out, ProfileInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.count);
        out.writeInt(v.duration);
        out.writeInt(v.tips);
        out.writeLong(v.timestamp);
        out.writeShort(v.posX);
        out.writeShort(v.posY);
        out.writeShort(v.index);
        out.writeByte(v.kind);
        out.writeByte(v.flag);
        out.writeByte(v.channel);
        out.writeByte(v.bound);
        out.writeByte(v.tier);
        writeUTF(out, v.msg);
        writeUTF(out, v.target);
    }

    /**
     * One int, a name string, four bytes, then a trailing int value. The string sits between the
     * numeric fields, so both sides have to keep it second.
     */
    public static RoleData readRoleData(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        RoleData v = new RoleData();
        v.id = in.readInt();
        v.name = in.readUTF();
        v.level = in.readByte();
        v.type = in.readByte();
        v.status = in.readByte();
        v.rank = in.readByte();
        v.value = in.readInt();
        return v;
    }

    /**
     * Mirrors readRoleData. This is the innermost record in the PetData to MonsterInfo to RoleData
     * chain and contains no nested records itself.
     */
    public static void writeRoleData(DataOutputStream out, RoleData v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        writeUTF(out, v.name);
        out.writeByte(v.level);
        out.writeByte(v.type);
        out.writeByte(v.status);
        out.writeByte(v.rank);
        out.writeInt(v.value);
    }

    /**
     * Four ints, ten strings, an eight-byte lastLogin, then two bytes. The ip and pass fields
     * travel as plain strings like every other text field here.
     */
    public static RoomInfo readRoomInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        RoomInfo v = new RoomInfo();
        v.id = in.readInt();
        v.score = in.readInt();
        v.level = in.readInt();
        v.onlineMinutes = in.readInt();
        v.name = in.readUTF();
        v.guild = in.readUTF();
        v.mate = in.readUTF();
        v.job = in.readUTF();
        v.intro = in.readUTF();
        v.ip = in.readUTF();
        v.city = in.readUTF();
        v.pass = in.readUTF();
        v.mail = in.readUTF();
        v.titleText = in.readUTF();
        v.lastLogin = in.readLong();
        v.vip = in.readByte();
        v.gender = in.readByte();
        return v;
    }

    /**
     * Mirrors readRoomInfo, writing the long lastLogin after the ten strings and before the vip
     * and gender bytes.
     */
    public static void writeRoomInfo(DataOutputStream out, RoomInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.score);
        out.writeInt(v.level);
        out.writeInt(v.onlineMinutes);
        writeUTF(out, v.name);
        writeUTF(out, v.guild);
        writeUTF(out, v.mate);
        writeUTF(out, v.job);
        writeUTF(out, v.intro);
        writeUTF(out, v.ip);
        writeUTF(out, v.city);
        writeUTF(out, v.pass);
        writeUTF(out, v.mail);
        writeUTF(out, v.titleText);
        out.writeLong(v.lastLogin);
        out.writeByte(v.vip);
        out.writeByte(v.gender);
    }

    /**
     * One int, a two-byte weight, a type byte, then four strings. port is a string here, while
     * ServerInfo sends its port as an int.
     */
    public static ServerEntry readServerEntry(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ServerEntry v = new ServerEntry();
        v.id = in.readInt();
        v.weight = in.readShort();
        v.type = in.readByte();
        v.name = in.readUTF();
        v.host = in.readUTF();
        v.port = in.readUTF();
        v.path = in.readUTF();
        return v;
    }

    /**
     * Mirrors readServerEntry. The weight field is written with writeShort.
     */
    public static void writeServerEntry(DataOutputStream out, ServerEntry v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeShort(v.weight);
        out.writeByte(v.type);
        writeUTF(out, v.name);
        writeUTF(out, v.host);
        writeUTF(out, v.port);
        writeUTF(out, v.path);
    }

    /**
     * host, path and token are read as strings before the int port, then user, then the int
     * timeout and the mode byte. Strings and ints alternate, so the order matters as much as the
     * widths.
     */
    public static ServerInfo readServerInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ServerInfo v = new ServerInfo();
        v.host = in.readUTF();
        v.path = in.readUTF();
        v.token = in.readUTF();
        v.port = in.readInt();
        v.user = in.readUTF();
        v.timeout = in.readInt();
        v.mode = in.readByte();
        return v;
    }

    /**
     * Mirrors readServerInfo. Moving the writeUTF for user past the timeout write would misalign
     * the reader.
     */
    public static void writeServerInfo(DataOutputStream out, ServerInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        writeUTF(out, v.host);
        writeUTF(out, v.path);
        writeUTF(out, v.token);
        out.writeInt(v.port);
        writeUTF(out, v.user);
        out.writeInt(v.timeout);
        out.writeByte(v.mode);
    }

    /**
     * Four ints followed by a name. A present item with an empty name is 1 + 16 + 2 = 19 bytes.
     */
    public static ShopItem readShopItem(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        ShopItem v = new ShopItem();
        v.itemId = in.readInt();
        v.price = in.readInt();
        v.stock = in.readInt();
        v.limit = in.readInt();
        v.name = in.readUTF();
        return v;
    }

    /**
     * Writes the four ints in the order itemId, price, stock, limit, then the name, matching
     * readShopItem.
     */
    public static void writeShopItem(DataOutputStream out, ShopItem v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.itemId);
        out.writeInt(v.price);
        out.writeInt(v.stock);
        out.writeInt(v.limit);
        writeUTF(out, v.name);
    }

    /**
     * An int, a single level byte, then a name. The level field is one byte on the wire, so values
     * above 127 read back negative.
     */
    public static SkillInfo readSkillInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        SkillInfo v = new SkillInfo();
        v.skillId = in.readInt();
        v.level = in.readByte();
        v.name = in.readUTF();
        return v;
    }

    /**
     * Mirrors readSkillInfo.
     */
    public static void writeSkillInfo(DataOutputStream out, SkillInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.skillId);
        out.writeByte(v.level);
        writeUTF(out, v.name);
    }

    /**
     * One int, three strings, then a trailing state byte read after all the strings.
     */
    public static TaskInfo readTaskInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        TaskInfo v = new TaskInfo();
        v.id = in.readInt();
        v.title = in.readUTF();
        v.target = in.readUTF();
        v.desc = in.readUTF();
        v.state = in.readByte();
        return v;
    }

    /**
     * Mirrors readTaskInfo, writing the state byte last.
     */
    public static void writeTaskInfo(DataOutputStream out, TaskInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        writeUTF(out, v.title);
        writeUTF(out, v.target);
        writeUTF(out, v.desc);
        out.writeByte(v.state);
    }

    /**
     * Two ints, two single bytes, then two strings. A present record with empty strings is 1 + 8 +
     * 2 + 4 = 15 bytes.
     */
    public static TradeInfo readTradeInfo(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        TradeInfo v = new TradeInfo();
        v.id = in.readInt();
        v.amount = in.readInt();
        v.kind = in.readByte();
        v.flag = in.readByte();
        v.name = in.readUTF();
        v.desc = in.readUTF();
        return v;
    }

    /**
     * Mirrors readTradeInfo, writing kind before flag and name before desc.
     */
    public static void writeTradeInfo(DataOutputStream out, TradeInfo v) throws IOException {
        out.writeBoolean(v != null);
        if (v == null) {
            return;
        }
        out.writeInt(v.id);
        out.writeInt(v.amount);
        out.writeByte(v.kind);
        out.writeByte(v.flag);
        writeUTF(out, v.name);
        writeUTF(out, v.desc);
    }
}
