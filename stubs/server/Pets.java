package server;

import app.protocol.Commands;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Part of the stand-in game server: a role's pets, in fixed slots as the client keeps them
 * (BattleScene.cardSlots; an empty slot has count 0), and the requests that change them. A new
 * role starts with two pets, the first in battle, and some food in its bag. The client's list
 * starts with one more empty slot, so that a pet's place in it is its id (slot + 1).
 */
final class Pets {
    static final int SLOTS = 6;

    /** Species: name, element, anim, hp, mp, attack, defense, speed. */
    static final Object[][] SPECIES = {
            { "Emberfox", 0, 0, 120, 60, 30, 20, 25 },
            { "Frostling", 1, 1, 140, 50, 22, 30, 18 },
            { "Galewing", 2, 2, 100, 70, 26, 18, 34 },
            { "Sparkmole", 3, 3, 110, 80, 32, 22, 20 } };

    /** Pet food's exp per unit. */
    static final int FOOD_EXP = 40;

    /** Pet food, a kind of the bag's material tab (the client lists bag items of types 11 and 20 to feed). */
    static final Trade.Kind FOOD = new Trade.Kind(1, 3,
            Bag.kind(37, 11, "Pet food", "Feeds a pet: +" + FOOD_EXP + " exp"));

    final PetData[] slots = new PetData[SLOTS];

    private final Bag bag;

    final Cards cards;

    final Training training;

    final Storage storage;

    final Handbook handbook = new Handbook(this);

    final Services services;

    Pets(Bag bag, Trade.Purse purse) {
        this.bag = bag;
        for (int i = 0; i < SLOTS; i++) {
            slots[i] = empty();
        }
        add(0).fightFlag = 1;
        slots[0].status = 1;
        add(1);
        bag.add(1, FOOD.look, 5);
        cards = new Cards(this, bag);
        training = new Training(this, bag, purse);
        storage = new Storage(bag);
        services = new Services(this, bag);
    }

    private static PetData empty() {
        PetData pet = new PetData();
        pet.name = "";
        return pet;
    }

    /**
     * Puts a new pet of the species in the first empty slot; null when all are taken. A pet's id
     * is its place in the client's list, as the client takes it (PetStudyPanel numbers the pets by
     * place; no pet has id 0, which the hang-up's list leaves out); so is its key, which the PvP
     * pet picker asks of a pet it lists.
     */
    PetData add(int species) {
        int n = indexOf(0, true);
        if (n < 0) {
            return null;
        }
        Object[] s = SPECIES[species];
        PetData pet = new PetData();
        pet.id = (byte) (n + 1);
        pet.key = pet.petId = n + 1;
        pet.count = 1;
        pet.name = (String) s[0];
        pet.type = (byte) species;
        pet.element = (byte) (int) (Integer) s[1];
        pet.boundType = pet.element;
        pet.animName = (Integer) s[2];
        pet.iconId = pet.animName;
        pet.maxHp = pet.hp = (Integer) s[3];
        pet.maxMp = pet.mp = (Integer) s[4];
        pet.attack = (Integer) s[5];
        pet.defense = (Integer) s[6];
        pet.speed = (Integer) s[7];
        pet.hpGrowth = pet.maxHp / 10;
        pet.mpGrowth = pet.maxMp / 10;
        pet.attackGrowth = pet.attack / 5;
        pet.defenseGrowth = pet.defense / 5;
        pet.speedGrowth = pet.speed / 5;
        pet.grade = 1;
        pet.starLevel = 1;
        setLevel(pet, 1);
        describe(pet);
        // Card decks: three active slots (the last locked), two passive ones (one locked); the
        // pages name them skillsThird/skillsSecond/skillsFirst or skillSet1/2/3.
        pet.skillSet1 = pet.skillsThird = deck(3, 2);
        pet.skillSet2 = pet.skillsSecond = deck(2, 1);
        pet.skillSet3 = pet.skillsFirst = new MonsterInfo[0];
        pet.cards = new MonsterInfo[0];
        pet.equippedCards = new MonsterInfo[0];
        slots[n] = pet;
        return pet;
    }

    /**
     * Puts a caught pet (name, anim, level and stats set) in the first empty slot, with its slot + 1 as
     * id and the growths and decks a new pet has; its slot, or -1 when all are taken.
     */
    int adopt(PetData pet) {
        int n = indexOf(0, true);
        if (n >= 0) {
            pet.id = (byte) (n + 1);
            pet.key = pet.petId = n + 1;
            pet.count = 1;
            pet.iconId = pet.animName;
            pet.hpGrowth = pet.maxHp / 10;
            pet.mpGrowth = pet.maxMp / 10;
            pet.attackGrowth = pet.attack / 5;
            pet.defenseGrowth = pet.defense / 5;
            pet.speedGrowth = pet.speed / 5;
            pet.grade = 1;
            pet.starLevel = 1;
            setLevel(pet, pet.level);
            pet.skillsThird = deck(3, 2);
            pet.skillsSecond = deck(2, 1);
            pet.skillsFirst = new MonsterInfo[0];
            pet.cards = new MonsterInfo[0];
            pet.equippedCards = new MonsterInfo[0];
            slots[n] = pet;
        }
        return n;
    }

    private static MonsterInfo[] deck(int size, int open) {
        MonsterInfo[] deck = new MonsterInfo[size];
        for (int i = 0; i < size; i++) {
            deck[i] = new MonsterInfo();
            deck[i].id = i < open ? 0 : -1;
            deck[i].name = "";
        }
        return deck;
    }

    private static void setLevel(PetData pet, int level) {
        pet.level = (short) level;
        pet.lv = level;
        pet.rankValue = level;
        pet.rank = (short) level;
        pet.maxExp = 100 * level;
        pet.expMax = pet.maxExp;
    }

    /**
     * The growth texts the pages show: growth1..5 are attack, defense, hp, mp and speed growth
     * (PetFosterScreen's order), the descs say them in words.
     */
    static void describe(PetData pet) {
        pet.growth1 = "" + pet.attackGrowth;
        pet.growth2 = "" + pet.defenseGrowth;
        pet.growth3 = "" + pet.hpGrowth;
        pet.growth4 = "" + pet.mpGrowth;
        pet.growth5 = "" + pet.speedGrowth;
        pet.attDesc = "Attack +" + pet.attackGrowth + " a level";
        pet.defDesc = "Defense +" + pet.defenseGrowth + " a level";
        pet.hpDesc = "HP +" + pet.hpGrowth + " a level";
        pet.mpDesc = "MP +" + pet.mpGrowth + " a level";
        pet.spdDesc = "Speed +" + pet.speedGrowth + " a level";
    }

    /** Adds exp; each full bar raises the level and the stats by their growth. */
    static void gainExp(PetData pet, int exp) {
        pet.exp += exp;
        while (pet.exp >= pet.maxExp) {
            pet.exp -= pet.maxExp;
            setLevel(pet, pet.level + 1);
            pet.maxHp = pet.hp = pet.maxHp + pet.hpGrowth;
            pet.maxMp = pet.mp = pet.maxMp + pet.mpGrowth;
            pet.attack += pet.attackGrowth;
            pet.defense += pet.defenseGrowth;
            pet.speed += pet.speedGrowth;
        }
    }

    /** The slot of the pet with this id (or, with free, the first empty slot); -1 if none. */
    int indexOf(int petId, boolean free) {
        for (int i = 0; i < SLOTS; i++) {
            if (free ? slots[i].count == 0 : slots[i].count > 0 && i + 1 == petId) {
                return i;
            }
        }
        return -1;
    }

    /** All slots (HANDLE_PETS), after the empty place 0. */
    void push(StandInServer.Session s) throws IOException {
        PetData[] list = new PetData[SLOTS + 1];
        list[0] = empty();
        System.arraycopy(slots, 0, list, 1, SLOTS);
        Records.Body body = new Records.Body();
        Records.writeArray(body, list, Records::writePetData);
        s.reply(Commands.HANDLE_PETS, body);
    }

    /** One changed slot (ON_PET_CHANGED, at its place n + 1), which refreshes the open pet page and ends the wait. */
    void send(StandInServer.Session s, int n) throws IOException {
        Records.Body body = new Records.Body().put(n + 1);
        Records.writePetData(body, slots[n]);
        s.reply(Commands.ON_PET_CHANGED, body);
    }

    /**
     * The main pet (slot n: Battles.fighter's, the one in battle, else the first; -1 for none) as
     * the role page's Main pet tab reads it (HANDLE_XBYTE): its aptitudes are the growths,
     * growthOne..Five in describe's order.
     */
    void main(StandInServer.Session s, int n) throws IOException {
        if (n < 0) {
            message(s, "No pets.");
            return;
        }
        PetData pet = slots[n];
        pet.animId = pet.animName;
        pet.hpMax = pet.maxHp;
        pet.mpMax = pet.maxMp;
        pet.hpGain = pet.hpGrowth;
        pet.magicGain = pet.mpGrowth;
        pet.attackGain = pet.attackGrowth;
        pet.defenseGain = pet.defenseGrowth;
        pet.speedGain = pet.speedGrowth;
        pet.growthOne = pet.attackGrowth;
        pet.growthTwo = pet.defenseGrowth;
        pet.growthThree = pet.hpGrowth;
        pet.growthFour = pet.mpGrowth;
        pet.growthFive = pet.speedGrowth;
        pet.quality = pet.grade;
        pet.starCount = pet.starLevel;
        Records.Body body = new Records.Body();
        Records.writePetData(body, pet);
        s.reply(Commands.HANDLE_XBYTE, body.put((byte) 0));
    }

    static void message(StandInServer.Session s, String text) throws IOException {
        s.reply(Commands.ON_MESSAGE_TEXT, new Records.Body().put(text));
    }

    /** Serves a pet request; false when cmd is none of them. */
    boolean serve(StandInServer.Session s, int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.FEED_PET:
                feed(s, in.readInt(), in.readInt(), in.readShort());
                return true;
            case Commands.RENAME_PET:
                rename(s, in.readInt(), in.readUTF());
                return true;
            case Commands.RELEASE_PET:
                release(s, in.readInt());
                return true;
            case Commands.LET_PET_GO:
                release(s, in.readShort());
                return true;
            case Commands.PET_TO_BATTLE:
                toBattle(s, in.readInt());
                return true;
            case Commands.CURE_PETS:
                // The PvP pick dialog's Cure: HP and MP to their maximum; the word ends its wait.
                for (PetData pet : slots) {
                    pet.hp = pet.maxHp;
                    pet.mp = pet.maxMp;
                }
                message(s, "Your pets are healed.");
                return true;
            default:
                return cards.serve(s, cmd, in) || training.serve(s, cmd, in) || storage.serve(s, cmd, in)
                        || handbook.serve(s, cmd, in)
                        || services.serve(s, cmd, in);
        }
    }

    /** Feeds amount of the item to the pet: the food leaves the bag and the pet gains exp. */
    private void feed(StandInServer.Session s, int petId, int itemId, int amount) throws IOException {
        int n = indexOf(petId, false);
        int position = bag.find(1, itemId);
        if (n < 0 || position < 0 || bag.groups[1][position].type != 11 && bag.groups[1][position].type != 20) {
            message(s, "Nothing to feed.");
        } else if (!bag.take(1, position, amount)) {
            message(s, "Not enough " + bag.groups[1][position].name + ".");
        } else {
            gainExp(slots[n], FOOD_EXP * amount);
            bag.send(s, 1, position);
            send(s, n);
        }
    }

    private void rename(StandInServer.Session s, int petId, String name) throws IOException {
        int n = indexOf(petId, false);
        if (n < 0 || name.trim().length() == 0) {
            message(s, "The name was not changed.");
            return;
        }
        slots[n].name = name.trim();
        send(s, n);
    }

    /** Releases the pet; the one in battle stays. */
    private void release(StandInServer.Session s, int petId) throws IOException {
        int n = indexOf(petId, false);
        if (n < 0 || slots[n].fightFlag == 1) {
            message(s, "A pet in battle can't be released.");
            return;
        }
        slots[n] = empty();
        send(s, n);
    }

    /** Sends the pet to battle; the one there before rests. */
    private void toBattle(StandInServer.Session s, int petId) throws IOException {
        int n = indexOf(petId, false);
        if (n < 0) {
            message(s, "No such pet.");
            return;
        }
        for (int i = 0; i < SLOTS; i++) {
            if (i != n && slots[i].fightFlag == 1) {
                slots[i].fightFlag = 0;
                slots[i].status = 0;
                send(s, i);
            }
        }
        slots[n].fightFlag = 1;
        slots[n].status = 1;
        send(s, n);
    }
}
