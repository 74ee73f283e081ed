package server;

import app.protocol.Commands;
import app.protocol.EquipSlot;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Part of the stand-in game server: a role's store (the NPC's store page, PatInfoScreen), one
 * group of slots for each of the bag's first three groups (functional, material, card), and the
 * requests that show it and move goods between it and the bag.
 */
final class Storage {
    static final int GROUPS = 3;

    private final Bag bag;

    /** The stored goods, kept as the bag keeps its own. */
    final Bag store = new Bag(new EquipSlot[GROUPS][Bag.SLOTS]);

    Storage(Bag bag) {
        this.bag = bag;
        for (int g = 0; g < GROUPS; g++) {
            for (int i = 0; i < Bag.SLOTS; i++) {
                store.groups[g][i] = Bag.empty(i);
            }
        }
    }

    /** Serves a store request; false when cmd is none of them. */
    boolean serve(StandInServer.Session s, int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.STORE_INFO:
                in.readInt();
                send(s, in.readByte());
                return true;
            case Commands.STORE_MOVE:
                in.readInt();
                move(s, in.readByte(), in.readByte(), in.readInt(), in.readShort());
                return true;
            default:
                return false;
        }
    }

    /** The stored goods of the group (HANDLE_SLOTS), which the store page lists. */
    private void send(StandInServer.Session s, int group) throws IOException {
        Records.Body body = new Records.Body();
        Records.writeArray(body, group >= 0 && group < GROUPS ? store.groups[group] : new EquipSlot[0],
                Records::writeEquipSlot);
        s.reply(Commands.HANDLE_SLOTS, body);
    }

    /**
     * Moves count of the kind id in the group: part 0 from the bag into the store, 1 back into the
     * bag. The store's group goes out, then the bag's changed slot.
     */
    private void move(StandInServer.Session s, byte part, byte group, int id, int count) throws IOException {
        Bag from = part == 0 ? bag : store;
        Bag to = part == 0 ? store : bag;
        int position = group >= 0 && group < GROUPS ? from.find(group, id) : -1;
        if (position < 0 || from.groups[group][position].count < count) {
            Pets.message(s, "Not that many to move.");
            return;
        }
        EquipSlot kind = Bag.copy(from.groups[group][position]);
        int at = to.add(group, kind, count);
        if (at < 0) {
            Pets.message(s, part == 0 ? "The store is full." : "The bag is full.");
            return;
        }
        from.take(group, position, count);
        send(s, group);
        bag.send(s, group, part == 0 ? position : at);
    }
}
