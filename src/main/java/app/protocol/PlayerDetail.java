package app.protocol;

/**
 * Player record grouped by type: ints for stats and currencies, strings for text, signed bytes
 * (-128 to 127) for small codes, shorts (-32768 to 32767) for attributes.
 */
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
    public int gold;
    public int power;
    public int honor;
    
    public String name;
    public String nick;
    public String guild;
    public String titleText;
    public String motto;
    public String signature;
    public String phone;
    public String email;
    public String address;
    
    public byte sex;
    public byte online;
    public byte classId;
    public byte grade;
    public byte tier;
    public byte camp;
    
    public short str;
    public short dex;
    public short intl;
    public short vit;
    public short luck;
    public short hit;
    public short dodge;
    
    public byte flag;
    
    public String[] tags;
}
