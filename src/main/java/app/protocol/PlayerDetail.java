/*
 * Plain data holder for one player record, with only public fields and no methods: ints for stats,
 * positions, ids and counters, strings such as name, guild and motto, byte and short codes, a
 * flipped boolean and a tags array. ItemSlot keeps one as its detail. Fields start at zero, null
 * or false until a caller sets them.
 */
package app.protocol;

public final class PlayerDetail {
    public int level;
    public int exp;
    public int rank;
    public int hp;
    public int mp;
    public int hpMax;
    public int mpMax;
    public int attack;
    public int defense;
    public int speed;
    public int score;
    public int age;
    public int avatarId;
    public int power;
    public int honor;
    public int playerId;
    public int posX;
    public int posY;
    public int posZ;
    public int points;
    public int width;
    public int height;
    public int jinbi;
    public int yinbi;
    public int jifen;
    public int shengwang;
    public int vipLevel;
    public int petIndex;
    public int battleSceneId;
    public int partnerId;
    public int heroIndex;
    public int groupIndex;
    public int mapX;
    public int mapY;
    public int magicLevel;
    public int effect;
    public int state;
    public int stamina;
    public int maxStamina;
    public int maxExp;
    public int reputation;
    
    public String name;
    public String nick;
    public String guild;
    public String titleText;
    public String motto;
    public String signature;
    public String phone;
    public String email;
    public String address;
    public String playerName;
    public String idList;
    
    /**
     * Byte fields hold only -128 to 127.
     */
    public byte sex;
    public byte online;
    public byte classId;
    public byte grade;
    public byte tier;
    public byte camp;
    public byte gender;
    
    /**
     * Short fields hold -32768 to 32767, so a larger int cast into one wraps to a negative value.
     */
    public short str;
    public short dex;
    public short intl;
    public short vit;
    public short luck;
    public short hit;
    public short dodge;
    public short baseCp;
    public short emptyCp;
    public short petCp;
    public short petCount;
    public short petWarCount;
    
    public byte flag;

    public boolean flipped;
    
    public String[] tags;
}
