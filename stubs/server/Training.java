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
 * (1 attack ... 14 talent resistance, PetDrillPanel's order) for drill grass, by at most 30;
 * fostering raises one of five growths (0 attack, 1 defense, 2 speed, 3 hp, 4 mp) for foster
 * fruit.
 */
final class Training {
    static final int GRASS = 33, FRUIT = 34, MAX_DRILL = 30;

    private final Pets pets;

    private final Bag bag;

    /** What drills added, per pet and attribute (index 1 to 14). */
    private final Map<PetData, int[]> drills = new IdentityHashMap<PetData, int[]>();

    Training(Pets pets, Bag bag) {
        this.pets = pets;
        this.bag = bag;
        bag.add(1, Bag.kind(GRASS, 13, "Drill grass", "Drills a pet's attribute."), 4);
        bag.add(1, Bag.kind(FRUIT, 14, "Foster fruit", "Fosters a pet's growth."), 3);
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
        int grass = count(GRASS);
        int n = pets.indexOf(petId, false);
        boolean open = n >= 0 && attr >= 1 && attr <= 14 && drillsOf(pets.slots[n])[attr] < MAX_DRILL;
        int[] flags = { open ? 0 : 1, grass >= 1 ? 0 : 1, 2 };
        String[] names = { "Drilled below " + MAX_DRILL, "Drill grass x1 (" + grass + ")", "" };
        s.reply(Commands.HANDLE_INTS_STRINGS_MIXED, new Records.Body().put(flags).put(names).put(" +2").put(" +6")
                .put(grass >= 2 ? 0 : 1).put("Drill grass x2 (" + grass + ")"));
    }

    /** Drills the attribute: easy (mode 0) adds 2 for one grass, hard adds 6 for two. */
    private void drill(StandInServer.Session s, int petId, byte attr, byte mode) throws IOException {
        int n = pets.indexOf(petId, false);
        int cost = mode == 0 ? 1 : 2;
        int position = bag.find(1, GRASS);
        if (n < 0 || attr < 1 || attr > 14 || drillsOf(pets.slots[n])[attr] >= MAX_DRILL) {
            Pets.message(s, "This attribute can't be drilled further.");
        } else if (position < 0 || !bag.take(1, position, cost)) {
            Pets.message(s, "Not enough drill grass.");
        } else {
            int gain = mode == 0 ? 2 : 6;
            drillsOf(pets.slots[n])[attr] += gain;
            attribute(pets.slots[n], attr, gain);
            bag.send(s, 1, position);
            pets.send(s, n);
        }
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
        int fruit = count(FRUIT);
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
        int position = bag.find(1, FRUIT);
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
