package server;

import app.protocol.AchievementInfo;
import app.protocol.ActivityInfo;
import app.protocol.Card;
import app.protocol.CharacterInfo;
import app.protocol.Commands;
import app.protocol.EquipSlot;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.protocol.Records;
import app.protocol.RoleData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in game server: the monsters of the field maps and the turn-based battles
 * against them, run from the requests and the player's state.
 * <p>
 * A battle is a list of round reports (ActivityInfo) that the client plays. A select round (type
 * 0) names who acts (attackerId) and on whom (defenderId); its title holds one row a side,
 * "skill,qte,0", where qte 1 lets the player guard with a QTE. The client answers each select
 * round, after the QTE if there is one, with the fight result request (round id, skill, 1 for a
 * passed QTE); then the attack is resolved here: an attack round (type 1, or 3 for a guarded
 * miss; title "skill,-damage,0"), and either the next select round with the sides swapped or
 * the end round (5 won, 6 lost) and the fight result. A catch ball or a blue bottle used in
 * between is applied with the next answer: the bottle as a hit-result round (type 20), the ball
 * as a catch round (11 caught, 13 missed) that the client answers again after its animation.
 * A card's id is its sprite's id (pets below 20001, monsters from 20001), which the client draws;
 * its slot and position, 1 for the pet's side and 2 for the other, are the fighter that the rounds
 * name, so that two fighters of one species are told apart.
 * <p>
 * Each field map also has a floor challenge: FLOORS floors fought one after the other (battle
 * type 3), each with a monster of the map that grows with the floor; the floors cleared are kept
 * per player and map.
 */
final class Battles {
    /** Skills the rounds name: id, type (0 jump, 1 melee or shot, 2 with the intro animation), name. */
    static final int BITE = 1, GUARD = 2, CLAW = 3, THUNDER = 4;

    /** MP a guard takes; a guard QTE is offered only while the pet has it. */
    static final int GUARD_COST = 10;

    /** A catch takes when the monster has this share of its HP or less, in percent. */
    static final int CATCH_HP = 30;

    /** The blue bottle gives back this much MP. */
    static final int BOTTLE_MP = 30;

    /** Cooldown of the two battle items on the client's buttons, in ms. */
    static final short ITEM_COOLDOWN = 2000;

    /**
     * Monster species: name, sprite, level, hp, mp, attack, defense, speed, skill, exp, silver,
     * catchable, drop.
     */
    static final Object[][] SPECIES = {
            { "Mossling", 20001, 1, 40, 20, 12, 4, 5, CLAW, 30, 12, 1, Trade.HERB },
            { "Thornback", 20002, 3, 160, 40, 25, 10, 40, THUNDER, 80, 30, 0, Trade.LEATHER },
            { "Snowpup", 20003, 4, 90, 30, 20, 8, 20, CLAW, 60, 25, 1, Trade.LEATHER },
            { "Magmite", 20004, 6, 140, 50, 30, 14, 30, THUNDER, 120, 45, 0, Trade.ORE } };

    /** The species of each field map (a map name's index in the client's map list is 10 or more). */
    static final Map<String, int[]> FIELDS = new HashMap<String, int[]>();

    static {
        FIELDS.put("forest", new int[] { 0, 1 });
        FIELDS.put("snow", new int[] { 2 });
        FIELDS.put("lava", new int[] { 3 });
        FIELDS.put("hell", new int[] { 1, 3 });
    }

    /** Battle scene of a field map: the map's index in the client's list less 10. */
    private static final String[] FIELD_ORDER = { "forest", "snow", "lava", "hell" };

    /** A fight of a hang-up lasts this long, in ms, and takes this much of the pet's MP. */
    static final int HANGUP_FIGHT_MS = 2000, HANGUP_MP = 2;

    /** A hang-up: fights with a monster that run by themselves while the player does other things. */
    static final class HangUp {
        int kind;
        int key;
        int slot;
        int count;
        long start;
        /** Fights added at once for gold. */
        int added;

        /** The fights fought by now. */
        int done() {
            return Math.min(count, (int) ((System.currentTimeMillis() - start) / HANGUP_FIGHT_MS) + added);
        }
    }

    /** An encouragement is a pick of one of these (item kind, count); a new one comes this long after a pick. */
    static final Object[][] ENCOURAGEMENTS = { { Trade.HERB, 3 }, { Trade.POTION, 2 }, { Trade.POUCH, 1 } };

    static final long ENCOURAGEMENT_MS = 10 * 60 * 1000;

    /** Floors of a field map's challenge; a floor's monster has FLOOR_HP more HP and one more attack and level a floor. */
    static final int FLOORS = 30, FLOOR_HP = 8;

    /** A player's battle items, hang-up, encouragements and floors cleared per field map. */
    static final class Player {
        final Map<String, Integer> floors = new HashMap<String, Integer>();
        int balls = 5;
        int bottles = 3;
        HangUp hangUp;
        /** When the next encouragement may be picked: the first at once. */
        long encouragementAt = System.currentTimeMillis();
    }

    /** The slot of the role's pet in battle (its fight flag set), else of the first pet; -1 for none. */
    static int fighter(StandInServer.Role role) {
        int first = -1;
        for (int i = 0; i < Pets.SLOTS; i++) {
            if (role.pets.slots[i].count > 0) {
                if (role.pets.slots[i].fightFlag == 1) {
                    return i;
                }
                first = first < 0 ? i : first;
            }
        }
        return first;
    }

    /** One fighter in a battle: its card and the state the server keeps of it. */
    private static final class Side {
        final Card card = new Card();
        int attack, defense, speed, skill;

        Side(int id, int slot, int ownerId, String name, String owner, int level, int hp, int mp) {
            card.id = id;
            card.cardSlot = card.position = slot;
            card.ownerId = ownerId;
            card.name = name;
            card.owner = owner;
            card.level = level;
            card.hp = card.hpMax = card.maxHp = hp;
            card.mp = card.mpMax = card.maxMp = mp;
            card.bubble = "";
            card.detail = "";
        }
    }

    /** A running battle: the pet's side (0) and the monster's side (1). */
    private static final class Battle {
        final StandInServer.Role role;
        final Player player;
        final int species;
        /** The challenge's field map and floor, 0 for a plain fight. */
        String field;
        int floor;
        /** A duel's end, null for a fight with a monster. */
        Duel duel;
        /** The pet's slot among the role's pets. */
        final int slot;
        final Side[] sides = new Side[2];
        int actor;
        int round;
        /** The round whose answer is awaited, and whether it is a catch round. */
        int awaited;
        boolean catchRound;
        /** Whether the awaited select round offered the pet a guard. */
        boolean guard;
        boolean bottlePending, ballPending;

        Battle(StandInServer.Role role, Player player, int species, int slot) {
            this.role = role;
            this.player = player;
            this.species = species;
            this.slot = slot;
        }
    }

    /** What ends a duel with a rival's pet: told whether the role's pet won. */
    interface Duel {
        void ended(StandInServer.Session s, boolean won) throws IOException;
    }

    private final Trade trade;

    private final Map<Integer, Player> players = new HashMap<Integer, Player>();

    private final Map<Integer, Battle> battles = new HashMap<Integer, Battle>();

    Battles(Trade trade) {
        this.trade = trade;
    }

    synchronized Player player(int roleId) {
        Player p = players.get(roleId);
        if (p == null) {
            p = new Player();
            players.put(roleId, p);
        }
        return p;
    }

    /** The field map's name of a map level "name.layer", or null for a map without monsters. */
    static String field(String mapLevel) {
        String name = mapLevel.indexOf('.') < 0 ? mapLevel : mapLevel.substring(0, mapLevel.indexOf('.'));
        return FIELDS.containsKey(name) ? name : null;
    }

    /**
     * The monsters of a field map (ACK_PROVIDE_GUILD_RESOURCE_DETAILS), sent after what stands on
     * it once its scene is up, however the role came there. Other maps get nothing here.
     */
    void monsterList(StandInServer.Session s, String mapLevel) throws IOException {
        String field = field(mapLevel);
        if (field == null) {
            return;
        }
        int[] kinds = FIELDS.get(field);
        PetData[] list = new PetData[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            Object[] m = SPECIES[kinds[i]];
            PetData pet = new PetData();
            pet.id = (byte) (i + 1);
            pet.key = i + 1;
            pet.name = (String) m[0];
            pet.spriteId = (Integer) m[1];
            pet.level = (short) (int) (Integer) m[2];
            pet.description = "Exp " + m[9] + ", silver " + m[10];
            pet.toolInfo = ((Trade.Kind) m[12]).name;
            pet.useTime = "1 min";
            pet.catchable = (Integer) m[11];
            list[i] = pet;
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, list, Records::writePetData);
        s.reply(Commands.ACK_PROVIDE_GUILD_RESOURCE_DETAILS, body);
    }

    /** Fight request (902) for the monster with this list id on the player's field map. */
    void fight(StandInServer.Session s, StandInServer.Role role, int monsterId) throws IOException {
        String field = field(role.mapLevel);
        int[] kinds = field == null ? new int[0] : FIELDS.get(field);
        int slot = fighter(role);
        if (monsterId < 1 || monsterId > kinds.length || slot < 0) {
            StandInServer.text(s, slot < 0 ? "no pet to fight with" : "no such monster here");
            return;
        }
        start(s, role, kinds[monsterId - 1], field, 0);
    }

    /** Starts a battle of the role's pet in battle with a monster of the species (on a floor: grown by it). */
    private void start(StandInServer.Session s, StandInServer.Role role, int kind, String field, int floor)
            throws IOException {
        Object[] m = SPECIES[kind];
        int grow = Math.max(0, floor - 1);
        Battle b = new Battle(role, player(role.id), kind, fighter(role));
        b.field = field;
        b.floor = floor;
        b.sides[1] = new Side((Integer) m[1], 2, 0, (String) m[0], "", (Integer) m[2] + grow,
                (Integer) m[3] + grow * FLOOR_HP, (Integer) m[4]);
        b.sides[1].attack = (Integer) m[5] + grow;
        b.sides[1].defense = (Integer) m[6];
        b.sides[1].speed = (Integer) m[7];
        b.sides[1].skill = (Integer) m[8];
        begin(s, b, indexOf(FIELD_ORDER, field), floor > 0 ? 3 : 0, b.player.balls, (Integer) m[11]);
    }

    /**
     * Puts the role's pet on side 0 of the battle, whose side 1 is set, and starts it: the skills,
     * then the battle start with the first select round, on the scene, of the type, with the balls
     * at hand.
     */
    private void begin(StandInServer.Session s, Battle b, int scene, int type, int balls, int catchable)
            throws IOException {
        PetData pet = b.role.pets.slots[b.slot];
        b.sides[0] = new Side(pet.animName, 1, b.role.id, pet.name, b.role.name, pet.level, pet.maxHp, pet.maxMp);
        b.sides[0].attack = pet.attack;
        b.sides[0].defense = pet.defense;
        b.sides[0].speed = pet.speed;
        b.sides[0].skill = BITE;
        b.actor = b.sides[0].speed >= b.sides[1].speed ? 0 : 1;
        synchronized (this) {
            battles.put(b.role.id, b);
        }
        s.reply(Commands.HANDLE_MONSTER_INFOS, skills());
        Records.Body body = new Records.Body();
        Records.writeArray(body, new Card[] { b.sides[0].card }, Records::writeCard);
        Records.writeArray(body, new Card[] { b.sides[1].card }, Records::writeCard);
        Records.writeActivityInfo(body, select(b));
        body.put((byte) scene).put((byte) type).put(new int[] { balls, b.player.bottles }).put((byte) catchable);
        s.reply(Commands.HANDLE_BATTLE_START, body);
    }

    /** An arena duel (battle type 4, whose end the client takes to the arena's ladder). */
    void duel(StandInServer.Session s, StandInServer.Role role, int slot, PetData rival, String owner, Duel duel)
            throws IOException {
        duel(s, role, slot, rival, owner, duel, 4);
    }

    /**
     * A duel of the role's pet in battle with a rival's pet, a battle of the type, which the
     * rival's owner leads; its card id is the pet's anim, as the client draws it. The role's pet
     * is the one in the slot. The duel's end is told.
     */
    void duel(StandInServer.Session s, StandInServer.Role role, int slot, PetData rival, String owner, Duel duel,
            int type) throws IOException {
        Battle b = new Battle(role, player(role.id), 0, slot);
        b.duel = duel;
        b.sides[1] = new Side(rival.anim, 2, 1, rival.name, owner, rival.level, rival.maxHp, rival.maxMp);
        b.sides[1].attack = rival.attack;
        b.sides[1].defense = rival.defense;
        b.sides[1].speed = rival.speed;
        b.sides[1].skill = CLAW;
        begin(s, b, 0, type, 0, 0);
    }

    /** The skills the rounds name, for the client's track cache; the guard carries its QTE. */
    private static Records.Body skills() throws IOException {
        MonsterInfo[] skills = { skill(BITE, 0, "Bite"), skill(GUARD, 0, "Guard"), skill(CLAW, 1, "Claw"),
                skill(THUNDER, 2, "Thunder") };
        RoleData qte = new RoleData();
        qte.id = GUARD;
        // One stage of three nodes to link within three seconds.
        qte.name = "3";
        qte.status = 1;
        qte.value = 3;
        skills[1].info = qte;
        Records.Body body = new Records.Body();
        Records.writeArray(body, skills, Records::writeMonsterInfo);
        return body;
    }

    private static MonsterInfo skill(int id, int type, String name) {
        MonsterInfo skill = new MonsterInfo();
        skill.id = id;
        skill.type = (byte) type;
        skill.name = name;
        skill.soundIndex = -1;
        return skill;
    }

    /** The select round of the actor's turn; a guard costs the pet its MP here. */
    private static ActivityInfo select(Battle b) {
        Side a = b.sides[b.actor], d = b.sides[1 - b.actor];
        b.guard = b.actor == 1 && d.card.mp >= GUARD_COST;
        int guardMp = b.guard ? -GUARD_COST : 0;
        d.card.mp += guardMp;
        ActivityInfo r = round(b, 0, a, d, a.skill + ",0,0;" + (b.guard ? GUARD + ",1,0" : "0,0,0"));
        r.ids = new int[] { energy(a), 0, 0 };
        r.values = new int[] { energy(d), 0, guardMp };
        b.awaited = r.id;
        b.catchRound = false;
        return r;
    }

    /** The HP share of a side in fifths, as the client's round bars take it. */
    private static int energy(Side s) {
        return s.card.hp * 5 / s.card.maxHp;
    }

    private static ActivityInfo round(Battle b, int type, Side attacker, Side defender, String title) {
        ActivityInfo r = new ActivityInfo();
        r.id = ++b.round;
        r.type = (byte) type;
        r.attackerId = attacker.card.cardSlot;
        r.defenderId = defender.card.cardSlot;
        r.ids = new int[3];
        r.values = new int[3];
        r.rewards = new AchievementInfo[0];
        r.items = new AchievementInfo[0];
        r.title = title;
        return r;
    }

    /**
     * Fight result request (802): the answer to the awaited round. A catch round ends the battle
     * when the ball took; otherwise the turn of the awaited select round is fought.
     */
    void answer(StandInServer.Session s, StandInServer.Role role, int roundId, int skill, byte result) throws IOException {
        Battle b;
        synchronized (this) {
            b = battles.get(role.id);
        }
        if (b == null || roundId != b.awaited) {
            return;
        }
        List<ActivityInfo> rounds = new ArrayList<ActivityInfo>();
        Side pet = b.sides[0], monster = b.sides[1];
        if (b.bottlePending) {
            b.bottlePending = false;
            int gain = Math.min(BOTTLE_MP, pet.card.maxMp - pet.card.mp);
            pet.card.mp += gain;
            rounds.add(round(b, 20, pet, monster, "0;" + pet.card.id + ",0;0,0;" + gain + ",0"));
        }
        if (b.catchRound) {
            if (monster.card.hp * 100 <= monster.card.maxHp * CATCH_HP) {
                end(s, b, rounds, true, true);
                return;
            }
        } else if (b.ballPending) {
            b.ballPending = false;
            boolean caught = monster.card.hp * 100 <= monster.card.maxHp * CATCH_HP;
            ActivityInfo r = round(b, caught ? 11 : 13, pet, monster, "");
            b.awaited = r.id;
            b.catchRound = true;
            rounds.add(r);
            send(s, rounds);
            return;
        } else {
            Side a = b.sides[b.actor], d = b.sides[1 - b.actor];
            boolean dodged = b.guard && result == 1;
            int damage = dodged ? 0 : Math.max(1, a.attack - d.defense / 2);
            d.card.hp = Math.max(0, d.card.hp - damage);
            rounds.add(round(b, dodged ? 3 : 1, a, d, a.skill + "," + -damage + ",0"));
            if (d.card.hp == 0) {
                end(s, b, rounds, b.actor == 0, false);
                return;
            }
        }
        b.actor = 1 - b.actor;
        rounds.add(select(b));
        send(s, rounds);
    }

    private static void send(StandInServer.Session s, List<ActivityInfo> rounds) throws IOException {
        Records.Body body = new Records.Body();
        Records.writeArray(body, rounds.toArray(new ActivityInfo[0]), Records::writeActivityInfo);
        s.reply(Commands.HANDLE_ACTIVITY_INFOS, body);
    }

    /**
     * Ends the battle: the end round, the rewards of a win added to the role (exp to the role and
     * its pet, silver and the drop to its purse and bag, the monster itself to its pets when it was
     * caught) and the fight result.
     */
    private void end(StandInServer.Session s, Battle b, List<ActivityInfo> rounds, boolean won, boolean caught)
            throws IOException {
        StandInServer.Role role = b.role;
        synchronized (this) {
            battles.remove(role.id);
        }
        Side pet = b.sides[0], monster = b.sides[1];
        rounds.add(round(b, won ? 5 : 6, pet, monster, ""));
        send(s, rounds);
        if (b.duel != null) {
            Records.Body body = new Records.Body().put((byte) (won ? 1 : 0)).put((byte) 0).put(0).put(0);
            Records.writeArray(body, new EquipSlot[0], Records::writeEquipSlot);
            body.put(won ? "" : monster.card.owner + " won").put(0).put(0).put((byte) 0);
            s.reply(Commands.ON_FIGHT_RESULT, body);
            b.duel.ended(s, won);
            return;
        }
        Object[] m = SPECIES[b.species];
        int exp = won ? (Integer) m[9] : 0;
        int silver = won ? (Integer) m[10] : 0;
        EquipSlot[] drops = new EquipSlot[0];
        if (won) {
            gainExp(s, role, b.slot, exp);
            Trade.Kind drop = (Trade.Kind) m[12];
            trade.reward(s, role.id, silver, drop, 1);
            EquipSlot item = new EquipSlot();
            item.id = drop.id;
            item.name = drop.name;
            item.count = 1;
            item.desc = drop.desc;
            item.icon = "";
            drops = new EquipSlot[] { item };
        }
        Records.Body body = new Records.Body().put((byte) (won ? 1 : 0)).put((byte) 0).put(0).put(0);
        Records.writeArray(body, drops, Records::writeEquipSlot);
        body.put(won ? "" : monster.card.name + " won").put(exp).put(silver).put((byte) 0);
        s.reply(Commands.ON_FIGHT_RESULT, body);
        if (won && b.floor > 0) {
            b.player.floors.put(b.field, b.floor);
            floorInfo(s, role, b.field);
        }
        if (caught) {
            PetData caughtPet = new PetData();
            caughtPet.name = monster.card.name;
            caughtPet.anim = caughtPet.animName = monster.card.id;
            caughtPet.spriteId = monster.card.id;
            caughtPet.level = (short) monster.card.level;
            caughtPet.maxHp = caughtPet.hp = monster.card.maxHp;
            caughtPet.maxMp = caughtPet.mp = monster.card.maxMp;
            caughtPet.attack = monster.attack;
            caughtPet.defense = monster.defense;
            caughtPet.speed = monster.speed;
            caughtPet.attackGrowthLevel = caughtPet.defenseGrowthLevel = caughtPet.hpGrowthLevel = "";
            caughtPet.mpGrowthLevel = caughtPet.speedGrowthLevel = "";
            int n = role.pets.adopt(caughtPet);
            if (n >= 0) {
                role.pets.send(s, n);
            }
            Records.Body caughtBody = new Records.Body().put("");
            Records.writeArray(caughtBody, new PetData[] { caughtPet }, Records::writePetData);
            s.reply(Commands.HANDLE_STRING_PETS, caughtBody);
        }
    }

    /**
     * The challenge request (240): the floor challenge of the role's field map (HANDLE_AC): its
     * name, the next floor's monster, its drop, floors cleared of all, and the exp it brings.
     */
    void floorInfo(StandInServer.Session s, StandInServer.Role role, String field) throws IOException {
        if (field == null) {
            StandInServer.text(s, "No challenge on this map.");
            return;
        }
        int cleared = player(role.id).floors.containsKey(field) ? player(role.id).floors.get(field) : 0;
        int[] kinds = FIELDS.get(field);
        Object[] m = SPECIES[kinds[cleared % kinds.length]];
        CharacterInfo info = new CharacterInfo();
        info.name = Character.toUpperCase(field.charAt(0)) + field.substring(1) + " tower";
        info.nick = cleared >= FLOORS ? "Every floor is cleared." : "Floor " + (cleared + 1) + ": " + m[0] + " Lv "
                + ((Integer) m[2] + cleared);
        info.guild = "";
        info.note = ((Trade.Kind) m[12]).name;
        info.vip = (byte) cleared;
        info.race = (byte) FLOORS;
        info.hp = cleared >= FLOORS ? 0 : (Integer) m[9];
        Records.Body body = new Records.Body();
        Records.writeCharacterInfo(body, info);
        s.reply(Commands.HANDLE_AC, body);
    }

    /** Fight of the challenge's next floor (907) on the field map named, where the role must be. */
    void floorFight(StandInServer.Session s, StandInServer.Role role, String map) throws IOException {
        String field = field(role.mapLevel);
        Integer cleared = player(role.id).floors.get(field);
        int floor = cleared == null ? 1 : cleared + 1;
        if (field == null || !field.equals(field(map)) || floor > FLOORS || fighter(role) < 0) {
            StandInServer.text(s, fighter(role) < 0 ? "no pet to fight with" : "No floor to fight here.");
            return;
        }
        int[] kinds = FIELDS.get(field);
        start(s, role, kinds[(floor - 1) % kinds.length], field, floor);
    }

    /**
     * Battle item request (355): 1 throws a catch ball, 2 drinks a blue bottle. The count left and
     * the button's cooldown go back at once; the effect comes with the next round answer.
     */
    void use(StandInServer.Session s, int roleId, int item) throws IOException {
        Battle b;
        synchronized (this) {
            b = battles.get(roleId);
        }
        Player p = player(roleId);
        if (b == null || (item == 1 ? p.balls : item == 2 ? p.bottles : 0) <= 0) {
            StandInServer.text(s, b == null ? "not in a battle" : "none left");
            return;
        }
        if (item == 1) {
            b.ballPending = true;
            s.reply(Commands.ON_CATCH_PROGRESS, new Records.Body().put((byte) 1).put("").put(--p.balls).put(ITEM_COOLDOWN));
        } else {
            b.bottlePending = true;
            s.reply(Commands.ON_CATCH_PROGRESS, new Records.Body().put((byte) 2).put("").put(--p.bottles).put(ITEM_COOLDOWN));
        }
        StandInServer.text(s, "");
    }

    /**
     * Hang-up request (915): monster key (its list id), count, action, pet id. Action 1 starts the
     * hang-up with the pet; action 0 with a pet tells what count fights would bring and take; action
     * 0 without one (the toolbar's) shows how the running hang-up goes.
     */
    void hangUp(StandInServer.Session s, StandInServer.Role role, int key, int count, byte action, int petId)
            throws IOException {
        Player p = player(role.id);
        if (action == 0 && petId < 0) {
            if (p.hangUp == null) {
                StandInServer.text(s, "No auto battle is on.");
            } else {
                progress(s, p.hangUp, (byte) 1);
            }
            return;
        }
        String field = field(role.mapLevel);
        int[] kinds = field == null ? new int[0] : FIELDS.get(field);
        int slot = role.pets.indexOf(petId, false);
        if (key < 1 || key > kinds.length || slot < 0 || count < 1 || count > 999) {
            StandInServer.text(s, slot < 0 ? "Pick a pet first."
                    : count < 1 || count > 999 ? "Fight 1 to 999 times." : "No such monster here.");
            return;
        }
        HangUp h = new HangUp();
        h.kind = kinds[key - 1];
        h.key = key;
        h.slot = slot;
        h.count = count;
        Object[] m = SPECIES[h.kind];
        if (action == 0) {
            monsterFight(s, count * (Integer) m[9], count * HANGUP_MP, 0, count, clock(count * HANGUP_FIGHT_MS), (byte) 0, h);
            return;
        }
        if (p.hangUp != null) {
            StandInServer.text(s, "An auto battle is on already.");
            return;
        }
        h.start = System.currentTimeMillis();
        p.hangUp = h;
        progress(s, h, (byte) 1);
        s.reply(Commands.ON_TOOLBAR_UPDATE, new Records.Body().put((byte) 1).put(key).put(count * HANGUP_FIGHT_MS / 1000));
    }

    /**
     * Hang-up action (373): 1 ends it, and what its fights brought goes to the role (exp to the
     * role and the pet, silver and drops to the purse and bag); 2 adds a fight at once for a gold.
     */
    void hangUpAction(StandInServer.Session s, StandInServer.Role role, int action) throws IOException {
        Player p = player(role.id);
        HangUp h = p.hangUp;
        if (h == null) {
            StandInServer.text(s, "No auto battle is on.");
            return;
        }
        if (action == 2) {
            if (!trade.spendGold(role.id, 1)) {
                StandInServer.text(s, "A fight more takes a gold.");
                return;
            }
            h.added = Math.min(h.added + 1, h.count);
            progress(s, h, (byte) 1);
            return;
        }
        p.hangUp = null;
        int done = h.done();
        Object[] m = SPECIES[h.kind];
        int exp = done * (Integer) m[9];
        gainExp(s, role, h.slot, exp);
        Trade.Kind drop = (Trade.Kind) m[12];
        for (int i = 0; i < done; i++) {
            trade.reward(s, role.id, (Integer) m[10], drop, 1);
        }
        monsterFight(s, exp, done * HANGUP_MP, done, done, clock(System.currentTimeMillis() - h.start), (byte) 2, h);
        s.reply(Commands.ON_TOOLBAR_UPDATE, new Records.Body().put((byte) 0).put(0).put(-1));
    }

    /** The running hang-up so far (MONSTER_FIGHT on this tab). */
    private static void progress(StandInServer.Session s, HangUp h, byte tab) throws IOException {
        int done = h.done();
        monsterFight(s, done * (Integer) SPECIES[h.kind][9], done * HANGUP_MP, done, done,
                clock(System.currentTimeMillis() - h.start), tab, h);
    }

    private static void monsterFight(StandInServer.Session s, int exp, int mp, int tools, int fights, String time,
            byte tab, HangUp h) throws IOException {
        Object[] m = SPECIES[h.kind];
        s.reply(Commands.ON_MONSTER_FIGHT, new Records.Body().put(exp).put(mp).put(tools).put((byte) fights).put(time)
                .put(tab).put((String) m[0]).put(tools + " x " + ((Trade.Kind) m[12]).name).put(h.added));
    }

    /** A duration as m:ss. */
    private static String clock(long ms) {
        long sec = ms / 1000;
        return sec / 60 + ":" + (sec % 60 < 10 ? "0" : "") + sec % 60;
    }

    /** Exp to the role (level * 100 makes a level) and to its pet in the slot, which is sent again. */
    private static void gainExp(StandInServer.Session s, StandInServer.Role role, int slot, int exp) throws IOException {
        role.exp += exp;
        while (role.exp >= role.level * 100) {
            role.exp -= role.level * 100;
            role.level++;
        }
        Pets.gainExp(role.pets.slots[slot], exp);
        role.pets.send(s, slot);
        s.reply(Commands.ON_STATS_UPDATE, new Records.Body().put(0).put(role.exp).put((short) (role.level * 100)).put(role.level));
    }

    /** Entering the world: the toolbar's encouragement slot counts down to the next pick (ON_COUNTER_UPDATE 0). */
    void enter(StandInServer.Session s, StandInServer.Role role) throws IOException {
        long left = player(role.id).encouragementAt - System.currentTimeMillis();
        s.reply(Commands.ON_COUNTER_UPDATE, new Records.Body().put((byte) 0).put((int) Math.max(0, left / 1000)));
    }

    /** Encouragement request (976): the choices when one is due, else the time left is told. */
    void encouragement(StandInServer.Session s, StandInServer.Role role) throws IOException {
        long left = player(role.id).encouragementAt - System.currentTimeMillis();
        if (left > 0) {
            StandInServer.text(s, "The next encouragement comes in " + clock(left) + ".");
            return;
        }
        EquipSlot[] choices = new EquipSlot[ENCOURAGEMENTS.length];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = encouragementItem(i);
        }
        Records.Body body = new Records.Body().put((byte) 1);
        Records.writeArray(body, choices, Records::writeEquipSlot);
        s.reply(Commands.ON_ENCOURAGEMENTS, body);
    }

    private static EquipSlot encouragementItem(int i) {
        Trade.Kind kind = (Trade.Kind) ENCOURAGEMENTS[i][0];
        EquipSlot item = new EquipSlot();
        item.id = kind.id;
        item.name = kind.name;
        item.count = (short) (int) (Integer) ENCOURAGEMENTS[i][1];
        item.icon = item.count + " x " + kind.name + ": " + kind.desc;
        item.desc = kind.desc;
        return item;
    }

    /**
     * Encouragement pick (957, an item kind): when one is due and the kind is among its choices,
     * the items go to the bag and the reward shows; the slot counts down to the next one.
     */
    void pickEncouragement(StandInServer.Session s, StandInServer.Role role, int kind) throws IOException {
        Player p = player(role.id);
        int pick = -1;
        for (int i = 0; i < ENCOURAGEMENTS.length; i++) {
            pick = ((Trade.Kind) ENCOURAGEMENTS[i][0]).id == kind ? i : pick;
        }
        if (pick < 0 || p.encouragementAt > System.currentTimeMillis()) {
            StandInServer.text(s, "No such encouragement.");
            return;
        }
        p.encouragementAt = System.currentTimeMillis() + ENCOURAGEMENT_MS;
        EquipSlot item = encouragementItem(pick);
        trade.reward(s, role.id, 0, (Trade.Kind) ENCOURAGEMENTS[pick][0], item.count);
        Records.Body body = new Records.Body().put((byte) 0).put("Your encouragement: " + item.icon);
        Records.writeArray(body, new EquipSlot[] { item }, Records::writeEquipSlot);
        s.reply(Commands.ON_NPC_REWARD, body.put(0).put(0).put(-1));
        s.reply(Commands.ON_COUNTER_UPDATE, new Records.Body().put((byte) 0).put((int) (ENCOURAGEMENT_MS / 1000)));
    }

    private static int indexOf(String[] a, String v) {
        for (int i = 0; i < a.length; i++) {
            if (a[i].equals(v)) {
                return i;
            }
        }
        return 0;
    }
}
