package server;

import app.protocol.Commands;
import app.protocol.EquipSlot;
import app.protocol.Records;

import java.io.IOException;

/**
 * Part of the stand-in game server: a role's bag, four groups of fixed slots (0 equipment, 1
 * items, 2 cards, 3 stored cards), as the client keeps them (BattleScene.battleArrays). An empty
 * slot has id -1; a slot's count is its stack count, and so is its level for the kinds of the
 * other parts than Trade (the client's item pages sum levels, its counts and card views read
 * count; Trade's own kinds keep their item level), and mp its position.
 */
final class Bag {
    static final int SLOTS = 30;

    final EquipSlot[][] groups;

    /** The bag over the goods' slots that the role's purse holds (Trade.Purse.bag). */
    Bag(EquipSlot[][] groups) {
        this.groups = groups;
    }

    static EquipSlot empty(int position) {
        EquipSlot slot = new EquipSlot();
        slot.id = -1;
        slot.mp = position;
        return slot;
    }

    /** A kind of thing a bag holds: id, type (the client's filter bit), name and text. */
    static EquipSlot kind(int id, int type, String name, String text) {
        EquipSlot kind = new EquipSlot();
        kind.id = id;
        kind.type = (byte) type;
        kind.name = name;
        kind.icon = text;
        kind.desc = text;
        return kind;
    }

    /**
     * Adds count of the kind to the slot that holds the same id and quality (a card's rank), else
     * to the first empty one; returns the position, or -1 when the group is full.
     */
    int add(int group, EquipSlot kind, int count) {
        boolean counted = counted(kind);
        int position = -1;
        for (int i = 0; i < SLOTS && position < 0; i++) {
            if (groups[group][i].id == kind.id && groups[group][i].quality == kind.quality) {
                position = i;
            }
        }
        if (position < 0) {
            position = find(group, -1);
            if (position < 0) {
                return -1;
            }
            EquipSlot slot = copy(kind);
            slot.mp = position;
            slot.level = counted ? 0 : kind.level;
            groups[group][position] = slot;
        }
        groups[group][position].level += counted ? count : 0;
        groups[group][position].count += count;
        return position;
    }

    /** Takes count from the slot at position; false, with nothing taken, when it holds fewer. */
    boolean take(int group, int position, int count) {
        EquipSlot slot = groups[group][position];
        if (count <= 0 || slot.id < 0 || slot.count < count) {
            return false;
        }
        slot.level -= counted(slot) ? count : 0;
        slot.count -= count;
        if (slot.count == 0) {
            groups[group][position] = empty(position);
        }
        return true;
    }

    /** Whether the slot's level counts its stack: its kind is another part's than Trade's own. */
    private static boolean counted(EquipSlot slot) {
        return Trade.kind(slot.id).look != null;
    }

    /** The position of the first slot with this id in the group, or -1. */
    int find(int group, int id) {
        for (int i = 0; i < SLOTS; i++) {
            if (groups[group][i].id == id) {
                return i;
            }
        }
        return -1;
    }

    static EquipSlot copy(EquipSlot v) {
        EquipSlot c = new EquipSlot();
        c.id = v.id;
        c.hp = v.hp;
        c.mp = v.mp;
        c.atk = v.atk;
        c.height = v.height;
        c.level = v.level;
        c.quality = v.quality;
        c.sex = v.sex;
        c.bound = v.bound;
        c.type = v.type;
        c.name = v.name;
        c.desc = v.desc;
        c.icon = v.icon;
        return c;
    }

    /** The whole bag (HANDLE_SLOTS_FOUR), as on entering the world. */
    void push(StandInServer.Session s) throws IOException {
        Records.Body body = new Records.Body();
        for (EquipSlot[] group : groups) {
            Records.writeArray(body, group, Records::writeEquipSlot);
        }
        s.reply(Commands.HANDLE_SLOTS_FOUR, body);
    }

    /** One changed slot (ON_SLOT_UPDATE), which also ends the client's wait. */
    void send(StandInServer.Session s, int group, int position) throws IOException {
        Records.Body body = new Records.Body().put((byte) group).put(position);
        Records.writeEquipSlot(body, groups[group][position]);
        s.reply(Commands.ON_SLOT_UPDATE, body);
    }
}
