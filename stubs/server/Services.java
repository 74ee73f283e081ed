package server;

import app.protocol.Commands;
import app.protocol.EquipSlot;
import app.protocol.PetData;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Part of the stand-in game server: the pet NPC services. Advancing a pet raises its grade for
 * advance stones, as many as its grade; each advance adds a tenth to its attack, defense, hp, mp
 * and speed (the bonuses the page shows). Strengthening raises one of these bonuses (type 3 hp,
 * 4 mp, 5 attack, 6 defense, 7 speed) by 1, 2 or 3 for a normal, middle or high crystal, up to
 * MAX_BONUS; above PROTECT_FROM a strengthen fails unless a protect charm keeps it, and a failed
 * one takes a point of the bonus off. A rebirth, for a rebirth pill, rolls new growths (attack,
 * defense, hp, mp, speed) within two below and three above the old ones; the player keeps them
 * (choice 0) or the old ones (1).
 */
final class Services {
    static final int STONE = 35;

    /** The crystals (normal, middle, high) and the protect charm. */
    static final int[] CRYSTALS = { 41, 42, 43 };

    static final int CHARM = 44, MAX_BONUS = 15, PROTECT_FROM = 12;

    /** The rebirth pill (PetBirthScreen counts item 1010). */
    static final int PILL = 1010;

    /** The pet whose rolled growths await the choice, and those growths; rolls so far. */
    private PetData reborn;

    private int[] rolled;

    private int rolls;

    private static final String[] CRYSTAL_NAMES = { "Normal crystal", "Middle crystal", "High crystal", "Protect charm" };

    /** The goods of the services, kinds of the bag's material tab: the stone, the crystals and the charm, the pill. */
    static final Trade.Kind[] GOODS = {
            new Trade.Kind(1, 20, Bag.kind(STONE, 15, "Advance stone", "Advances a pet a grade.")),
            new Trade.Kind(1, 10, crystal(0)), new Trade.Kind(1, 20, crystal(1)), new Trade.Kind(1, 30, crystal(2)),
            new Trade.Kind(1, 25, crystal(3)),
            new Trade.Kind(1, 30, Bag.kind(PILL, 15, "Rebirth pill", "Rolls a pet's growths anew.")) };

    private final Pets pets;

    private final Bag bag;

    Services(Pets pets, Bag bag) {
        this.pets = pets;
        this.bag = bag;
        for (Trade.Kind k : GOODS) {
            bag.add(1, k.look, 2);
        }
    }

    boolean serve(StandInServer.Session s, int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.ADVANCE_NEEDS:
                needs(s, in.readInt());
                return true;
            case Commands.ADVANCE_PET:
                advance(s, in.readInt());
                return true;
            case Commands.STRENGTHEN_NEEDS:
                in.readInt();
                crystals(s);
                return true;
            case Commands.STRENGTHEN_PET:
                strengthen(s, in.readInt(), in.readInt(), in.readByte(), in.readByte());
                return true;
            case Commands.REBIRTH:
                rebirth(s, in.readUTF());
                return true;
            case Commands.REBIRTH_CHOICE:
                keep(s, in.readByte());
                return true;
            default:
                return false;
        }
    }

    /** What advancing the pet takes (HANDLE_SLOTS_BYTE): its grade in stones. */
    private void needs(StandInServer.Session s, int petId) throws IOException {
        int n = pets.indexOf(petId, false);
        if (n < 0) {
            Pets.message(s, "No such pet.");
            return;
        }
        EquipSlot stone = Bag.copy(GOODS[0].look);
        stone.level = stone.count = (short) pets.slots[n].grade;
        Records.Body body = new Records.Body();
        Records.writeArray(body, new EquipSlot[] { stone }, Records::writeEquipSlot);
        s.reply(Commands.HANDLE_SLOTS_BYTE, body.put((byte) 0));
    }

    /** Advances the pet when the bag holds the stones: the stones go, the pet gains a grade and its bonuses. */
    private void advance(StandInServer.Session s, int petId) throws IOException {
        int n = pets.indexOf(petId, false);
        int position = bag.find(1, STONE);
        if (n < 0 || position < 0 || !bag.take(1, position, pets.slots[n].grade)) {
            Pets.message(s, "Not enough advance stones.");
            return;
        }
        PetData pet = pets.slots[n];
        pet.grade++;
        int[] gain = { pet.attack / 10, pet.defense / 10, pet.maxHp / 10, pet.maxMp / 10, pet.speed / 10 };
        pet.attack += gain[0];
        pet.attackBonus += gain[0];
        pet.defense += gain[1];
        pet.defenseBonus += gain[1];
        pet.maxHp = pet.hp = pet.maxHp + gain[2];
        pet.hpBonus += gain[2];
        pet.maxMp = pet.mp = pet.maxMp + gain[3];
        pet.mpBonus += gain[3];
        pet.speed += gain[4];
        pet.speedBonus += gain[4];
        bag.send(s, 1, position);
        pets.send(s, n);
        Records.Body body = new Records.Body().put((byte) 1).put(pet.name);
        Records.writeArray(body, new EquipSlot[0], Records::writeEquipSlot);
        s.reply(Commands.ON_PET_OPERATION_RESULT, body);
    }

    private static EquipSlot crystal(int i) {
        EquipSlot kind = Bag.kind(i < 3 ? CRYSTALS[i] : CHARM, 15, CRYSTAL_NAMES[i],
                i < 3 ? "Strengthens a pet's bonus by " + (i + 1) + "." : "Keeps a strengthen from failing.");
        kind.level = kind.count = 1;
        return kind;
    }

    /** What strengthening takes (HANDLE_SLOTS_BYTE): one crystal of each grade, or a charm to protect it. */
    private void crystals(StandInServer.Session s) throws IOException {
        Records.Body body = new Records.Body();
        Records.writeArray(body, new EquipSlot[] { crystal(0), crystal(1), crystal(2), crystal(3) }, Records::writeEquipSlot);
        s.reply(Commands.HANDLE_SLOTS_BYTE, body.put((byte) 0));
    }

    /** A bonus of the pet as the type names it, or with add, that bonus and its stat raised by add. */
    private static int bonus(PetData p, int type, int add) {
        switch (type) {
            case 3: p.maxHp = p.hp = p.maxHp + add; return p.hpBonus += add;
            case 4: p.maxMp = p.mp = p.maxMp + add; return p.mpBonus += add;
            case 5: p.attack += add; return p.attackBonus += add;
            case 6: p.defense += add; return p.defenseBonus += add;
            default: p.speed += add; return p.speedBonus += add;
        }
    }

    /**
     * Strengthens the pet's bonus of the type with a crystal of the grade (protect 1: with a charm
     * too); the crystal (and charm) go, and the result tells success (1) or failure (0).
     */
    private void strengthen(StandInServer.Session s, int petId, int type, byte grade, byte protect) throws IOException {
        int n = pets.indexOf(petId, false);
        int position = grade < 0 || grade > 2 ? -1 : bag.find(1, CRYSTALS[grade]);
        int charm = bag.find(1, CHARM);
        if (n < 0 || type < 3 || type > 7 || position < 0 || protect == 1 && charm < 0) {
            Pets.message(s, "Nothing to strengthen with.");
            return;
        }
        PetData pet = pets.slots[n];
        int before = bonus(pet, type, 0);
        boolean kept = protect == 1 && bag.take(1, charm, 1);
        bag.take(1, position, 1);
        boolean won = before + grade + 1 <= MAX_BONUS && (before < PROTECT_FROM || kept);
        bonus(pet, type, won ? grade + 1 : before > 0 && !kept ? -1 : 0);
        bag.send(s, 1, position);
        if (kept) {
            bag.send(s, 1, charm);
        }
        pets.send(s, n);
        Records.Body body = new Records.Body().put((byte) (won ? 1 : 0)).put(pet.name);
        Records.writeArray(body, new EquipSlot[0], Records::writeEquipSlot);
        s.reply(Commands.ON_PET_OPERATION_RESULT, body);
    }

    /** The growths of the pet in the pages' order: attack, defense, hp, mp, speed. */
    private static int[] growths(PetData p) {
        return new int[] { p.attackGrowth, p.defenseGrowth, p.hpGrowth, p.mpGrowth, p.speedGrowth };
    }

    /** A rebirth of the pet with this name for a pill: its new growths go back as texts (HANDLE_STRINGS). */
    private void rebirth(StandInServer.Session s, String name) throws IOException {
        int n = -1;
        for (int i = Pets.SLOTS - 1; i >= 0; i--) {
            n = pets.slots[i].count > 0 && pets.slots[i].name.equals(name) ? i : n;
        }
        int position = bag.find(1, PILL);
        if (n < 0 || position < 0 || !bag.take(1, position, 1)) {
            Pets.message(s, "A rebirth takes a rebirth pill.");
            return;
        }
        bag.send(s, 1, position);
        reborn = pets.slots[n];
        rolled = growths(reborn);
        Random roll = new Random(reborn.petId * 31 + rolls++);
        String[] texts = new String[5];
        for (int i = 0; i < 5; i++) {
            rolled[i] = Math.max(1, rolled[i] - 2 + roll.nextInt(6));
            texts[i] = "" + rolled[i];
        }
        s.reply(Commands.HANDLE_STRINGS, new Records.Body().put(texts));
    }

    /** The choice after a rebirth: 0 keeps the rolled growths, 1 the old ones. */
    private void keep(StandInServer.Session s, byte choice) throws IOException {
        PetData pet = reborn;
        reborn = null;
        if (pet == null || choice != 0) {
            StandInServer.text(s, "");
            return;
        }
        pet.attackGrowth = rolled[0];
        pet.defenseGrowth = rolled[1];
        pet.hpGrowth = rolled[2];
        pet.mpGrowth = rolled[3];
        pet.speedGrowth = rolled[4];
        Pets.describe(pet);
        pets.send(s, pets.indexOf(pet.petId, false));
    }
}
