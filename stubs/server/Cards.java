package server;

import app.protocol.Commands;
import app.protocol.ComposeItem;
import app.protocol.EquipSlot;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Part of the stand-in game server: cards, which a role keeps in bag group 2 and sets in its
 * pets' decks, the shards in group 1 that make them, and the requests on them. A card's rank is
 * its slot's quality; two cards of a rank make one of the next.
 */
final class Cards {
    /** Card kinds: id, name, deck (the slot's sex: 1 active, 2 passive), pet element (5 any), skill, text. */
    static final Object[][] KINDS = {
            { 10001, "Fire Claw", 1, 5, 1201, "Active: a burning strike." },
            { 10002, "Iron Hide", 2, 5, 1301, "Passive: more defense." },
            { 10003, "Frost Bite", 1, 1, 1202, "Active: an icy bite, for ice pets." } };

    /** Shards: item id, the card they make, how many it takes. */
    static final int[][] SHARDS = { { 31, 10001, 3 }, { 32, 10002, 3 } };

    /**
     * Fusing a card raises its rank for the stuff the fuse page lists: shards of its kind and fuse
     * stones from the items, and one more of the card.
     */
    static final int STONE = 36, FUSE_SHARDS = 2, FUSE_STONES = 1;

    /** The cards, kinds of the bag's card tab, and the shards and the stone, of its material tab. */
    static final Trade.Kind[] GOODS = { new Trade.Kind(2, 40, card(10001, 1)), new Trade.Kind(2, 40, card(10002, 1)),
            new Trade.Kind(2, 60, card(10003, 1)), new Trade.Kind(1, 4, shard(31)), new Trade.Kind(1, 4, shard(32)),
            new Trade.Kind(1, 15, stone()) };

    private final Pets pets;

    private final Bag bag;

    Cards(Pets pets, Bag bag) {
        this.pets = pets;
        this.bag = bag;
        bag.add(2, card(10001, 1), 2);
        bag.add(2, card(10002, 1), 1);
        bag.add(1, shard(31), 6);
        bag.add(1, stone(), 1);
    }

    private static Object[] kind(int id) {
        for (Object[] k : KINDS) {
            if ((Integer) k[0] == id) {
                return k;
            }
        }
        return null;
    }

    /** A card as the bag holds it; desc carries "name,skill" and height the id (PetStudyPanel). */
    static EquipSlot card(int id, int rank) {
        Object[] k = kind(id);
        EquipSlot card = Bag.kind(id, 0, (String) k[1], (String) k[5]);
        card.sex = (byte) (int) (Integer) k[2];
        card.bound = (byte) (int) (Integer) k[3];
        card.desc = k[1] + "," + k[4];
        card.height = (short) id;
        card.quality = (byte) rank;
        card.atk = (short) rank;
        return card;
    }

    static EquipSlot stone() {
        return Bag.kind(STONE, 0, "Fuse stone", "Fuses a card into one of the next rank.");
    }

    static EquipSlot shard(int id) {
        for (int[] s : SHARDS) {
            if (s[0] == id) {
                Object[] k = kind(s[1]);
                return Bag.kind(id, 12, k[1] + " shard", s[2] + " make a " + k[1] + " card.");
            }
        }
        return null;
    }

    /** A card as a deck holds it: its rank as type. */
    private static MonsterInfo inDeck(EquipSlot card) {
        MonsterInfo m = new MonsterInfo();
        m.id = card.id;
        m.name = card.name;
        m.icon = card.icon;
        m.type = card.quality;
        m.exp = card.quality;
        m.boss = card.bound;
        return m;
    }

    /** Serves a card request; false when cmd is none of them. */
    boolean serve(StandInServer.Session s, int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.EQUIP_CARD:
                equip(s, in.readInt(), in.readInt(), in.readInt());
                return true;
            case Commands.ORDER_CARDS:
                return order(s, in.readInt(), Records.readInts(in));
            case Commands.CARD_INFO:
                info(s, in.readInt());
                return true;
            case Commands.CARD_ACTION:
                action(s, in.readInt(), in.readInt(), in.readByte());
                return true;
            case Commands.FUSE_NEEDS:
                fuseNeeds(s, in.readInt());
                in.readByte();
                return true;
            case Commands.FUSE_CARD:
                fuse(s, in.readInt());
                in.readInt();
                return true;
            case Commands.CARD_COMPOSE:
                composeList(s, in.readInt());
                return true;
            case Commands.END_COMPOSE:
                // The end of a compose run asks the list again; Trade answers it for items.
                in.mark(4);
                int item = in.readInt();
                if (shardOf(item) == null) {
                    in.reset();
                    return false;
                }
                composeList(s, item);
                return true;
            case Commands.COMPOSE:
                in.mark(4);
                int card = in.readInt();
                if (shardFor(card) == null) {
                    in.reset();
                    return false;
                }
                compose(s, card);
                in.readInt();
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets the card (by id, or by bag position) in the pet's deck for its kind: in slot, or with
     * -1 in the first empty one. The card leaves the bag; one it replaces is gone.
     */
    private void equip(StandInServer.Session s, int card, int slot, int petId) throws IOException {
        int n = pets.indexOf(petId, false);
        int position = bag.find(2, card);
        if (position < 0 && card >= 0 && card < Bag.SLOTS && bag.groups[2][card].id >= 0) {
            position = card;
        }
        if (n < 0 || position < 0) {
            Pets.message(s, "No such card.");
            return;
        }
        PetData pet = pets.slots[n];
        EquipSlot c = bag.groups[2][position];
        MonsterInfo[] deck = c.sex == 1 ? pet.skillsThird : c.sex == 2 ? pet.skillsSecond : null;
        if (deck == null || c.bound != 5 && c.bound != pet.boundType) {
            Pets.message(s, pet.name + " can't take " + c.name + ".");
            return;
        }
        if (slot < 0) {
            for (int i = deck.length - 1; i >= 0; i--) {
                if (deck[i].id == c.id) {
                    Pets.message(s, pet.name + " has " + c.name + " already.");
                    return;
                }
                slot = deck[i].id == 0 ? i : slot;
            }
        }
        if (slot < 0 || slot >= deck.length || deck[slot].id == -1) {
            Pets.message(s, pet.name + " has no free card slot.");
            return;
        }
        deck[slot] = inDeck(c);
        bag.take(2, position, 1);
        sendDecks(s, n);
        bag.send(s, 2, position);
        s.reply(Commands.SHOW_PAGE_MESSAGE, new Records.Body().put(pet.name + " learned " + c.name + "."));
    }

    private void sendDecks(StandInServer.Session s, int n) throws IOException {
        PetData pet = pets.slots[n];
        Records.Body body = new Records.Body().put(pet.petId);
        Records.writeArray(body, pet.skillsFirst, Records::writeMonsterInfo);
        Records.writeArray(body, pet.skillsSecond, Records::writeMonsterInfo);
        Records.writeArray(body, pet.skillsThird, Records::writeMonsterInfo);
        s.reply(Commands.HANDLE_INT_AND_THREE_J, body);
    }

    /** A pet's deck in a new order; false when the ids are no order of one of its decks. */
    private boolean order(StandInServer.Session s, int petId, int[] ids) throws IOException {
        int n = pets.indexOf(petId, false);
        if (n < 0 || ids == null) {
            return false;
        }
        for (MonsterInfo[] deck : new MonsterInfo[][] { pets.slots[n].skillsThird, pets.slots[n].skillsSecond }) {
            int[] had = new int[deck.length];
            for (int i = 0; i < deck.length; i++) {
                had[i] = deck[i].id;
            }
            int[] want = ids.clone();
            Arrays.sort(had);
            Arrays.sort(want);
            if (Arrays.equals(had, want)) {
                MonsterInfo[] old = deck.clone();
                for (int i = 0; i < deck.length; i++) {
                    for (int j = 0; j < old.length; j++) {
                        if (old[j] != null && old[j].id == ids[i]) {
                            deck[i] = old[j];
                            old[j] = null;
                            break;
                        }
                    }
                }
                sendDecks(s, n);
                return true;
            }
        }
        return false;
    }

    /**
     * What making or raising the card takes (the upgrade page's dialog): "name,rank,stuff", the
     * chance, no helping item, no cost, and 1 when the bag holds the stuff.
     */
    private void info(StandInServer.Session s, int id) throws IOException {
        String text;
        boolean ready;
        int[] shard = shardOf(id);
        int card = bag.find(2, id);
        if (shard != null) {
            int have = bag.groups[1][bag.find(1, id)].level;
            text = kind(shard[1])[1] + ",1," + shard[2] + " shards (" + have + ")";
            ready = have >= shard[2];
        } else if (card >= 0) {
            EquipSlot c = bag.groups[2][card];
            text = c.name + "," + (c.quality + 1) + ",2 x " + c.name + " (" + c.level + ")";
            ready = c.level >= 2;
        } else {
            text = "-,-,nothing makes this";
            ready = false;
        }
        s.reply(Commands.HANDLE_STRING_FIVE_INTS_BYTE, new Records.Body().put(text).put(100).put(-1).put(0).put(0)
                .put(0).put((byte) (ready ? 1 : 0)));
    }

    private static int[] shardOf(int id) {
        for (int[] s : SHARDS) {
            if (s[0] == id) {
                return s;
            }
        }
        return null;
    }

    /**
     * The upgrade page's actions: 1 makes a card from its shards, 0 makes two cards of a rank one
     * of the next. The bag comes back whole, then the result.
     */
    private void action(StandInServer.Session s, int action, int id, byte flag) throws IOException {
        String result;
        int[] shard = shardOf(id);
        int position = shard != null ? bag.find(1, id) : bag.find(2, id);
        if (action == 1 && shard != null && bag.take(1, position, shard[2])) {
            result = kind(shard[1])[1] + " made.";
            bag.add(2, card(shard[1], 1), 1);
        } else if (action == 0 && shard == null && position >= 0 && bag.groups[2][position].level >= 2) {
            EquipSlot c = bag.groups[2][position];
            int rank = c.quality + 1;
            result = c.name + " rose to rank " + rank + ".";
            bag.take(2, position, 2);
            bag.add(2, card(id, rank), 1);
        } else {
            s.reply(Commands.ON_RESULT_MESSAGE, new Records.Body().put((byte) 1).put("Not enough to do that."));
            return;
        }
        bag.push(s);
        s.reply(Commands.ON_RESULT_MESSAGE, new Records.Body().put((byte) 1).put(result));
    }

    /**
     * The card compose page's list for a bag item (HANDLE_COMPOSE_ITEMS): for shards, the card
     * they make, by its id, with how many the bag's shards make; nothing for other items.
     */
    private void composeList(StandInServer.Session s, int item) throws IOException {
        int[] shard = shardOf(item);
        ComposeItem[] items = new ComposeItem[shard == null ? 0 : 1];
        if (shard != null) {
            int position = bag.find(1, item);
            Object[] k = kind(shard[1]);
            ComposeItem c = items[0] = new ComposeItem();
            c.id = shard[1];
            c.count = position < 0 ? 0 : bag.groups[1][position].level / shard[2];
            c.composeTime = 1;
            c.name = (String) k[1];
            c.summary = shard[2] + " " + k[1] + " shards";
            c.desc = shard[2] + " " + k[1] + " shards each";
            c.timeDesc = "1 s each";
            c.blessDesc = c.vipDesc = "";
            c.normalRate = c.highRate = "100%";
            c.icon = (String) k[5];
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, items, Records::writeComposeItem);
        s.reply(Commands.HANDLE_COMPOSE_ITEMS, body);
    }

    /** Composes one card (COMPOSE with the card's id) from its shards; the bag comes back whole. */
    private void compose(StandInServer.Session s, int card) throws IOException {
        int[] shard = shardFor(card);
        int position = bag.find(1, shard[0]);
        if (position < 0 || !bag.take(1, position, shard[2])) {
            Pets.message(s, "Not enough shards to compose.");
            return;
        }
        bag.add(2, card(card, 1), 1);
        bag.push(s);
    }

    /** The shard item of the card's kind, or null when no shards make it. */
    private static int[] shardFor(int card) {
        for (int[] sh : SHARDS) {
            if (sh[1] == card) {
                return sh;
            }
        }
        return null;
    }

    /**
     * What fusing the card at the bag position takes (HANDLE_SLOTS_BYTE, for the fuse page): the
     * shards, the stones and the card, each with the count needed as level.
     */
    private void fuseNeeds(StandInServer.Session s, int position) throws IOException {
        EquipSlot c = position >= 0 && position < Bag.SLOTS ? bag.groups[2][position] : null;
        int[] shard = c == null ? null : shardFor(c.id);
        if (shard == null) {
            Pets.message(s, "That card can't be fused.");
            return;
        }
        EquipSlot[] needs = { need(1, shard(shard[0]), FUSE_SHARDS), need(1, stone(), FUSE_STONES), need(2, c, 1) };
        Records.Body body = new Records.Body();
        Records.writeArray(body, needs, Records::writeEquipSlot);
        s.reply(Commands.HANDLE_SLOTS_BYTE, body.put((byte) 0));
    }

    /** The kind with the count needed as level, at its bag position (mp) if the bag holds it. */
    private EquipSlot need(int group, EquipSlot kind, int count) {
        EquipSlot n = Bag.copy(kind);
        n.level = (short) count;
        n.count = 0;
        n.mp = bag.find(group, kind.id);
        return n;
    }

    /**
     * Fuses the card at the bag position: the shards, the stone and two of the card (it and one
     * more) go, one of the next rank comes. The bag comes back whole, the fuse page's needs of the
     * new card, then the result.
     */
    private void fuse(StandInServer.Session s, int position) throws IOException {
        EquipSlot c = position >= 0 && position < Bag.SLOTS ? bag.groups[2][position] : null;
        int[] shard = c == null || c.id < 0 ? null : shardFor(c.id);
        int shards = shard == null ? -1 : bag.find(1, shard[0]);
        int stones = bag.find(1, STONE);
        if (shards < 0 || stones < 0 || bag.groups[1][shards].level < FUSE_SHARDS
                || bag.groups[1][stones].level < FUSE_STONES || c.level < 2) {
            s.reply(Commands.ON_RESULT_MESSAGE, new Records.Body().put((byte) 0).put("Not enough to fuse."));
            return;
        }
        int id = c.id;
        int rank = c.quality + 1;
        bag.take(1, shards, FUSE_SHARDS);
        bag.take(1, stones, FUSE_STONES);
        bag.take(2, position, 2);
        int at = bag.add(2, card(id, rank), 1);
        bag.push(s);
        fuseNeeds(s, at);
        s.reply(Commands.ON_RESULT_MESSAGE, new Records.Body().put((byte) 0).put(kind(id)[1] + " fused to rank " + rank + "."));
    }
}
