package server;

import app.protocol.Commands;
import app.protocol.PetData;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Part of the stand-in game server: training a pet. A drill raises one of fourteen attributes
 * (1 attack ... 14 talent resistance, PetDrillPanel's order) for drill grass and training points,
 * by at most 30, and keeps one of the role's drill grass plots busy for a while; fostering raises
 * one of five growths (0 attack, 1 defense, 2 speed, 3 hp, 4 mp) for foster fruit. Training
 * points are converted from pet exp (the pet in battle's), silver, foster fruit or gold.
 */
final class Training {
    static final int MAX_DRILL = 30;

    /** Drill grass and foster fruit, kinds of the bag's material tab. */
    static final Trade.Kind GRASS = new Trade.Kind(1, 5, Bag.kind(33, 13, "Drill grass", "Drills a pet's attribute.")),
            FRUIT = new Trade.Kind(1, 8, Bag.kind(34, 14, "Foster fruit", "Fosters a pet's growth."));

    /** The training points a drill takes (a role starts with as many), and a plot's busy time. */
    static final int DRILL_POINTS = 10, PLOT_MS = 10 * 60 * 1000;

    /** What one conversion takes of pet exp, silver, foster fruit and gold (the convert types 0-3). */
    static final int[] CONVERT_COST = { 100, 100, 1, 1 };

    static final int CONVERT_POINTS = 10;

    private final Pets pets;

    private final Bag bag;

    private final Trade.Purse purse;

    /** The role's training points. */
    private int points = DRILL_POINTS;

    /** When each drill grass plot is free again. */
    private final long[] plots = new long[2];

    /** What drills added, per pet and attribute (index 1 to 14). */
    private final Map<PetData, int[]> drills = new IdentityHashMap<PetData, int[]>();

    Training(Pets pets, Bag bag, Trade.Purse purse) {
        this.pets = pets;
        this.bag = bag;
        this.purse = purse;
        bag.add(1, GRASS.look, 4);
        bag.add(1, FRUIT.look, 3);
    }

    boolean serve(StandInServer.Session s, int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.DRILL_VALUES:
                values(s, in.readInt());
                return true;
            case Commands.DRILL_NEEDS:
                needs(s, in.readInt(), in.readByte());
                return true;
            case Commands.DRILL_PET:
                drill(s, in.readInt(), in.readByte(), in.readByte());
                return true;
            case Commands.FOSTER_PET:
                foster(s, in.readInt(), in.readByte(), in.readByte());
                return true;
            case Commands.DRILL_GRASS:
                grass(s);
                return true;
            case Commands.DRILL_CONVERTS:
                s.reply(Commands.HANDLE_INTS, new Records.Body().put(new int[] { converts(0), converts(1), converts(2), converts(3) }));
                return true;
            case Commands.DRILL_CONVERT_INFO:
                byte type = in.readByte();
                s.reply(Commands.ON_DRILL_CONVERT_INFO, new Records.Body().put(type).put(CONVERT_COST[type])
                        .put(CONVERT_POINTS).put("" + points).put(converts(type)));
                return true;
            case Commands.DRILL_CONVERT:
                convert(s, in.readByte(), in.readInt());
                return true;
            default:
                return false;
        }
    }

    private int[] drillsOf(PetData pet) {
        int[] d = drills.get(pet);
        if (d == null) {
            drills.put(pet, d = new int[15]);
        }
        return d;
    }

    /** The value of an attribute, or with add, that value raised by add. */
    private static int attribute(PetData p, int attr, int add) {
        switch (attr) {
            case 1: return p.attack += add;
            case 2: return p.defense += add;
            case 3: return p.maxHp += add;
            case 4: return p.speed += add;
            case 5: return p.maxMp += add;
            case 6: return p.critical += add;
            case 7: return p.renxing += add;
            case 8: return p.hit += add;
            case 9: return p.dodge += add;
            case 10: return p.baojiShanghai += add;
            case 11: return p.gedang += add;
            case 12: return p.puoge += add;
            case 13: return p.tianfuAdd += add;
            default: return p.tianfuDikang += add;
        }
    }

    private int count(int item) {
        int position = bag.find(1, item);
        return position < 0 ? 0 : bag.groups[1][position].level;
    }

    /** The drill panel's table: each attribute's value, what drills added, and drills done. */
    private void values(StandInServer.Session s, int petId) throws IOException {
        int n = pets.indexOf(petId, false);
        if (n < 0) {
            Pets.message(s, "No such pet.");
            return;
        }
        int[] d = drillsOf(pets.slots[n]);
        int[] values = new int[15];
        int[] added = new int[15];
        String[] states = new String[15];
        for (int attr = 1; attr < 15; attr++) {
            values[attr] = attribute(pets.slots[n], attr, 0);
            added[attr] = d[attr];
            states[attr] = d[attr] + "/" + MAX_DRILL;
        }
        states[0] = "";
        s.reply(Commands.HANDLE_INTS_INTS_STRINGS, new Records.Body().put(values).put(added).put(states));
    }

    /** What a drill of the attribute needs: the easy drill one grass, the hard one two. */
    private void needs(StandInServer.Session s, int petId, byte attr) throws IOException {
        int grass = count(GRASS.id);
        int n = pets.indexOf(petId, false);
        boolean open = n >= 0 && attr >= 1 && attr <= 14 && drillsOf(pets.slots[n])[attr] < MAX_DRILL;
        int[] flags = { open ? 0 : 1, grass >= 1 ? 0 : 1, points >= DRILL_POINTS ? 0 : 1 };
        String[] names = { "Drilled below " + MAX_DRILL, "Drill grass x1 (" + grass + ")",
                "Training points x" + DRILL_POINTS + " (" + points + ")" };
        s.reply(Commands.HANDLE_INTS_STRINGS_MIXED, new Records.Body().put(flags).put(names).put(" +2").put(" +6")
                .put(grass >= 2 ? 0 : 1).put("Drill grass x2 (" + grass + ")"));
    }

    /**
     * Drills the attribute: easy (mode 0) adds 2 for one grass, hard adds 6 for two, each for
     * DRILL_POINTS and a free plot. The drill panel gets the result: 5 done ("gain,value,base,
     * drilled"), 2 too few training points, 3 no free plot.
     */
    private void drill(StandInServer.Session s, int petId, byte attr, byte mode) throws IOException {
        int n = pets.indexOf(petId, false);
        int cost = mode == 0 ? 1 : 2;
        int position = bag.find(1, GRASS.id);
        int plot = plots[0] <= System.currentTimeMillis() ? 0 : plots[1] <= System.currentTimeMillis() ? 1 : -1;
        if (n < 0 || attr < 1 || attr > 14 || drillsOf(pets.slots[n])[attr] >= MAX_DRILL) {
            Pets.message(s, "This attribute can't be drilled further.");
        } else if (position < 0 || bag.groups[1][position].level < cost) {
            Pets.message(s, "Not enough drill grass.");
        } else if (points < DRILL_POINTS) {
            result(s, 2, " (" + points + " of " + DRILL_POINTS + ")");
        } else if (plot < 0) {
            result(s, 3, "");
        } else {
            int gain = mode == 0 ? 2 : 6;
            bag.take(1, position, cost);
            points -= DRILL_POINTS;
            plots[plot] = System.currentTimeMillis() + PLOT_MS;
            int drilled = drillsOf(pets.slots[n])[attr] += gain;
            int value = attribute(pets.slots[n], attr, gain);
            bag.send(s, 1, position);
            pets.send(s, n);
            result(s, 5, gain + "," + value + "," + (value - drilled) + "," + drilled);
        }
    }

    private static void result(StandInServer.Session s, int code, String detail) throws IOException {
        s.reply(Commands.ON_DRILL_RESULT, new Records.Body().put((byte) code).put(detail));
    }

    /** The drill grass page's plots (SHOW_DRILL): "plot:ms left" each, -1 for a free one. */
    private void grass(StandInServer.Session s) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < plots.length; i++) {
            long left = plots[i] - System.currentTimeMillis();
            text.append(i == 0 ? "" : ",").append(i + 1).append(':').append(left > 0 ? left : -1);
        }
        s.reply(Commands.SHOW_DRILL, new Records.Body().put(text.toString()));
    }

    /** The slot of the pet in battle, or -1. */
    private int fighter() {
        int fighter = -1;
        for (int i = 0; i < Pets.SLOTS; i++) {
            fighter = pets.slots[i].count > 0 && pets.slots[i].fightFlag == 1 ? i : fighter;
        }
        return fighter;
    }

    /** What the role has of a convert type's thing. */
    private int having(int type) {
        switch (type) {
            case 0: return fighter() < 0 ? 0 : pets.slots[fighter()].exp;
            case 1: return purse.silver;
            case 2: return count(FRUIT.id);
            default: return purse.gold;
        }
    }

    /** How many conversions of the type the role can pay for. */
    private int converts(int type) {
        return having(type) / CONVERT_COST[type];
    }

    /** Converts count times: the thing goes, training points come (result -1 with why not). */
    private void convert(StandInServer.Session s, byte type, int count) throws IOException {
        if (count <= 0 || count > converts(type)) {
            s.reply(Commands.ON_DRILL_CONVERT_RESULT, new Records.Body().put((byte) -1).put(0).put(0)
                    .put("You can convert at most " + converts(type) + "."));
            return;
        }
        int used = count * CONVERT_COST[type];
        switch (type) {
            case 0:
                pets.slots[fighter()].exp -= used;
                pets.send(s, fighter());
                break;
            case 1:
                purse.silver -= used;
                break;
            case 2:
                int position = bag.find(1, FRUIT.id);
                bag.take(1, position, used);
                bag.send(s, 1, position);
                break;
            default:
                purse.gold -= used;
                break;
        }
        points += count * CONVERT_POINTS;
        s.reply(Commands.ON_DRILL_CONVERT_RESULT, new Records.Body().put(type).put(used).put(count * CONVERT_POINTS)
                .put("" + points));
    }

    /**
     * Code 0 asks for a growth's foster table; 1 (easy), 2 (hard) and 3 (advanced) foster it by
     * that much for as many fruits.
     */
    private void foster(StandInServer.Session s, int petId, byte stat, byte code) throws IOException {
        int n = pets.indexOf(petId, false);
        if (n < 0 || stat < 0 || stat > 4) {
            Pets.message(s, "No such pet.");
            return;
        }
        PetData pet = pets.slots[n];
        int fruit = count(FRUIT.id);
        if (code == 0) {
            String[] tips = new String[5];
            for (int i = 0; i < 5; i++) {
                tips[i] = "+" + (i + 1) + " a fruit";
            }
            s.reply(Commands.HANDLE_LONG_STRING_PACKET, new Records.Body().put("Foster fruit: " + fruit)
                    .put(fruit >= 1 ? 1 : 0).put("Fruit x1").put(fruit >= 2 ? 1 : 0).put("Fruit x2").put("+1")
                    .put(fruit >= 3 ? 1 : 0).put("Fruit x3").put("+2").put("+3").put(tips).put(0));
            return;
        }
        int position = bag.find(1, FRUIT.id);
        if (code > 3 || position < 0 || !bag.take(1, position, code)) {
            s.reply(Commands.ON_RESULT_MESSAGE, new Records.Body().put((byte) 2).put("Not enough foster fruit."));
            return;
        }
        String name;
        int growth;
        switch (stat) {
            case 0: name = "attack"; growth = pet.attackGrowth += code; break;
            case 1: name = "defense"; growth = pet.defenseGrowth += code; break;
            case 2: name = "speed"; growth = pet.speedGrowth += code; break;
            case 3: name = "hp"; growth = pet.hpGrowth += code; break;
            default: name = "mp"; growth = pet.mpGrowth += code; break;
        }
        Pets.describe(pet);
        bag.send(s, 1, position);
        pets.send(s, n);
        s.reply(Commands.ON_RESULT_MESSAGE, new Records.Body().put((byte) 2)
                .put(pet.name + "'s " + name + " growth rose to " + growth + "."));
    }
}
