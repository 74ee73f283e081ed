package server;

import app.protocol.Commands;
import app.protocol.ComposeItem;
import app.protocol.EquipSlot;
import app.protocol.PlayerDetail;
import app.protocol.ProfileInfo;
import app.protocol.Records;
import app.protocol.ServerEntry;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in game server (StandInServer): the goods. It keeps each role's bag and purse
 * (gold, silver, points, reputation), a small item catalogue, the NPC store and the gold shop, the
 * compose and artifice recipes, the player market, the point exchange and the activation codes, and
 * changes them from the requests' content: a purchase takes the price and adds the item, a sale or
 * drop removes it, a compose consumes the recipe's items and adds the product, a listing leaves the
 * seller's bag and shows in everyone's market. Gold only comes from payments, which the stand-ins
 * leave unpaid, or from {@link #grantGold}; activation codes are only those {@link #issueCode}
 * issued, each good once.
 * <p>
 * Bag slots go out as EquipSlot (id = item kind, mp = slot, icon = the info line, id -1 = empty),
 * market listings as ProfileInfo (duration = item kind, msg = name, index = quantity, count = total
 * price, timestamp = seconds left, target = info line) and exchange goods as ServerEntry (id = item
 * kind, host/port/path = the three info lines).
 */
final class Trade {

    /** The connection a reply goes to. */
    interface Client {
        void reply(int cmd, Records.Body body) throws IOException;
    }

    /** Tabs of the bag as the tools page shows them: functional, material, card, adornment. */
    static final int TABS = 4;

    static final int SLOTS = 30;

    /** Seconds a listing stays in the market. */
    static final int LISTING_TIME = 24 * 3600;

    /**
     * An item kind; its id is also its icon (CardView.getTypeIcon). Every good a bag holds, also
     * those the other parts put there (Pets, Training, Cards, Services), is of one kind, which its
     * unique id finds (kind).
     */
    static final class Kind {
        private static final Map<Integer, Kind> ALL = new HashMap<Integer, Kind>();

        final int id;
        final int tab;
        final int level;
        final int sellPrice;
        final int useSilver;
        final String name;
        final String desc;
        /**
         * Another part's slot of the kind (Bag.kind), whose level counts the stack as its count
         * does; null for Trade's own kinds.
         */
        final EquipSlot look;
        /** The client's item type (EquipSlot.type), the bit of the bag's mask that shows it: 1 for a plot's item. */
        int type;

        Kind(int id, int tab, int level, int sellPrice, int useSilver, String name, String desc) {
            this(id, tab, level, sellPrice, useSilver, name, desc, null);
        }

        /** Another part's kind: the bag tab it goes in, its sell price and its slot. */
        Kind(int tab, int sellPrice, EquipSlot look) {
            this(look.id, tab, 1, sellPrice, 0, look.name, look.icon, look);
        }

        private Kind(int id, int tab, int level, int sellPrice, int useSilver, String name, String desc, EquipSlot look) {
            this.id = id;
            this.tab = tab;
            this.level = level;
            this.sellPrice = sellPrice;
            this.useSilver = useSilver;
            this.name = name;
            this.desc = desc;
            this.look = look;
            ALL.put(id, this);
        }

        /** The kind as an item used on a plot (type 1). */
        Kind plotItem() {
            type = 1;
            return this;
        }
    }

    static final Kind POUCH = new Kind(10, 0, 1, 5, 100, "Silver pouch", "Use it for 100 silver.");
    static final Kind HERB = new Kind(11, 0, 1, 2, 0, "Herb", "Two herbs compose a healing potion.");
    static final Kind POTION = new Kind(12, 0, 1, 10, 0, "Healing potion", "Heals a pet after a fight.");
    static final Kind ORE = new Kind(13, 0, 4, 8, 0, "Iron ore", "Crafted into iron ingots.");
    static final Kind INGOT = new Kind(14, 0, 1, 20, 0, "Iron ingot", "Forges adornments.");
    static final Kind LEATHER = new Kind(16, 1, 1, 3, 0, "Leather", "A material.");
    static final Kind CLAW = new Kind(20, 3, 1, 30, 0, "Leather claw", "An adornment for a pet.");
    static final Kind SEED = new Kind(38, 0, 1, 1, 0, "Herb seed", "Sown in the empty garden, it grows herbs.");
    static final Kind MANURE = new Kind(39, 0, 1, 3, 0, "Manure", "Used on the growing garden, it ripens at once.").plotItem();
    static final Kind POWDER = new Kind(40, 0, 1, 3, 0, "Blasting powder", "Used on the mine, its ore is ready at once.").plotItem();

    /** A good of a shop: the kind and its price. */
    private static final class Good {
        final Kind kind;
        final int price;

        Good(Kind kind, int price) {
            this.kind = kind;
            this.price = price;
        }
    }

    /** The NPC store's three groups, priced in silver. */
    private static final Good[][] STORE = {
            { new Good(POTION, 20), new Good(POUCH, 90) },
            { new Good(HERB, 5), new Good(LEATHER, 8) },
            { new Good(CLAW, 120) } };

    /** The gold shop's three groups, priced in gold. */
    private static final Good[][] GOLD_SHOP = {
            { new Good(POTION, 2) },
            { new Good(ORE, 5) },
            { new Good(CLAW, 30) } };

    /** The exchange's three groups: the first priced in points, the second in reputation. */
    private static final Good[][] EXCHANGE = {
            { new Good(POTION, 10), new Good(HERB, 3) },
            { new Good(CLAW, 50) },
            {} };

    /** A compose recipe: two of the input make one product, composeTime seconds each. */
    private static final class Recipe {
        final int id;
        final Kind input;
        final int inputCount;
        final Kind product;
        final int composeTime;

        Recipe(int id, Kind input, int inputCount, Kind product, int composeTime) {
            this.id = id;
            this.input = input;
            this.inputCount = inputCount;
            this.product = product;
            this.composeTime = composeTime;
        }
    }

    private static final Recipe[] RECIPES = { new Recipe(1, HERB, 2, POTION, 1) };

    /** Artifice: one ore and a silver fee make one ingot. */
    private static final int ARTIFICE_FEE = 10;

    /** One role's goods. */
    static final class Purse {
        final EquipSlot[][] bag = new EquipSlot[TABS][SLOTS];
        int gold;
        int silver = 1000;
        int points = 50;
        int reputation;
        /** The NPC whose store was opened last. */
        int storeNpc = -1;
    }

    /** A market listing. */
    private static final class Listing {
        int seller;
        Kind kind;
        int count;
        int price;
        long listedAt;
    }

    private final Map<Integer, Purse> purses = new HashMap<Integer, Purse>();

    private final List<Listing> market = new ArrayList<Listing>();

    private final Map<String, int[]> codes = new HashMap<String, int[]>();

    /** The role's goods; a new role starts with some silver, points, pouches, herbs, ore, seeds and plot items. */
    synchronized Purse purse(int roleId) {
        Purse p = purses.get(roleId);
        if (p == null) {
            p = new Purse();
            for (int tab = 0; tab < TABS; tab++) {
                for (int pos = 0; pos < SLOTS; pos++) {
                    p.bag[tab][pos] = empty(pos);
                }
            }
            add(p, POUCH, 3);
            add(p, HERB, 4);
            add(p, ORE, 2);
            add(p, SEED, 2);
            add(p, MANURE, 1);
            add(p, POWDER, 1);
            purses.put(roleId, p);
        }
        return p;
    }

    /** Gold the operator grants a role (gold is otherwise bought, and payments stay unpaid here). */
    synchronized void grantGold(int roleId, int gold) {
        purse(roleId).gold += gold;
    }

    /** What a won battle or an encouragement brings: silver, and count of the item in the bag (its slot is sent). */
    synchronized void reward(Client c, int roleId, int silver, Kind item, int count) throws IOException {
        Purse p = purse(roleId);
        p.silver += silver;
        for (int[] at : add(p, item, count)) {
            slot(c, p, at[0], at[1]);
        }
    }

    /** How many of the item kind the role's bag holds. */
    synchronized int count(int roleId, Kind item) {
        return count(purse(roleId), item);
    }

    /** Takes count of the item kind from the role's bag (its slots are sent); false, and nothing taken, when it holds less. */
    synchronized boolean take(Client c, int roleId, Kind item, int count) throws IOException {
        Purse p = purse(roleId);
        if (count(p, item) < count) {
            return false;
        }
        for (int pos = 0; pos < SLOTS && count > 0; pos++) {
            if (p.bag[item.tab][pos].id == item.id) {
                int n = Math.min(count, p.bag[item.tab][pos].count);
                take(p, item.tab, pos, n);
                count -= n;
                slot(c, p, item.tab, pos);
            }
        }
        return true;
    }

    /** Takes gold from the role's purse; false, and nothing taken, when it has less. */
    synchronized boolean spendGold(int roleId, int gold) {
        Purse p = purse(roleId);
        if (p.gold < gold) {
            return false;
        }
        p.gold -= gold;
        return true;
    }

    /** Issues an activation code that gives count of the item kind once. */
    synchronized void issueCode(String code, int kind, int count) {
        codes.put(code, new int[] { kind, count });
    }

    /** Lists goods for a seller, as the seller's own listing request does. */
    synchronized void list(int sellerId, int kind, int count, int price) {
        Listing l = new Listing();
        l.seller = sellerId;
        l.kind = kind(kind);
        l.count = count;
        l.price = price;
        l.listedAt = System.currentTimeMillis();
        market.add(l);
    }

    /** The player record's money fields. */
    synchronized void fill(PlayerDetail d) {
        Purse p = purse(d.playerId);
        d.jinbi = p.gold;
        d.yinbi = p.silver;
        d.jifen = p.points;
        d.points = p.points;
        d.shengwang = p.reputation;
        d.reputation = p.reputation;
    }

    /** On entering the world: the bag and the exchange's goods. */
    synchronized void enter(Client c, int roleId) throws IOException {
        Purse p = purse(roleId);
        Records.Body body = new Records.Body();
        for (int tab = 0; tab < TABS; tab++) {
            Records.writeArray(body, p.bag[tab], Records::writeEquipSlot);
        }
        c.reply(Commands.HANDLE_SLOTS_FOUR, body);
        body = new Records.Body();
        for (int group = 0; group < EXCHANGE.length; group++) {
            ServerEntry[] entries = new ServerEntry[EXCHANGE[group].length];
            for (int i = 0; i < entries.length; i++) {
                Good g = EXCHANGE[group][i];
                ServerEntry e = new ServerEntry();
                e.id = g.kind.id;
                e.type = (byte) group;
                e.name = g.kind.name;
                e.host = g.kind.desc;
                e.port = "Costs " + g.price + (group == 0 ? " points." : " reputation.");
                e.path = g.kind.name;
                entries[i] = e;
            }
            Records.writeArray(body, entries, Records::writeServerEntry);
        }
        c.reply(Commands.HANDLE_SERVER_ENTRIES_THREE, body);
    }

    /** Serves one request of the goods; false when cmd is none of them. */
    synchronized boolean handle(Client c, PlayerDetail me, int cmd, DataInputStream in) throws IOException {
        Purse p = purse(me.playerId);
        switch (cmd) {
            case Commands.USE_ITEM:
                useItem(c, me, p, in.readByte(), in.readInt());
                break;
            case Commands.SELL_ITEM:
                sell(c, me, p, in.readByte(), in.readInt(), in.readShort());
                break;
            case Commands.SELL_ALL:
                sellAll(c, me, p, in.readInt(), in.readInt(), in.readInt());
                break;
            case Commands.DROP_ITEM:
                drop(c, p, in.readInt(), in.readInt(), in.readInt());
                break;
            case Commands.QUERY_COMPOSE:
            case Commands.END_COMPOSE:
                composeList(c, p, in.readInt());
                break;
            case Commands.COMPOSE:
                compose(c, p, in.readInt(), in.readInt());
                break;
            case Commands.ARTIFICE:
                artifice(c, me, p, in.readInt(), in.readInt(), in.readByte());
                break;
            case Commands.NPC_STORE:
                store(c, p, in.readInt());
                break;
            case Commands.NPC_BUY:
                storeBuy(c, me, p, in.readInt(), in.readShort());
                break;
            case Commands.GOLD_SHOP:
                goldShop(c, in.readByte());
                break;
            case Commands.GOLD_BUY:
                goldBuy(c, me, p, in.readInt(), in.readShort());
                break;
            case Commands.MARKET_GOODS:
                marketGoods(c, me, -1, 1, in.readByte());
                break;
            case Commands.MARKET_FILTERED:
                marketGoods(c, me, in.readByte(), in.readByte(), in.readInt());
                break;
            case Commands.MARKET_BUY:
                marketBuy(c, me, p, in.readInt());
                break;
            case Commands.MARKET_LIST:
                in.readByte();
                marketList(c, me, p, in.readByte(), in.readInt(), readListCount(in), in.readInt());
                break;
            case Commands.MY_MARKET:
                myListings(c, me);
                break;
            case Commands.MARKET_RECALL:
                recall(c, me, p, in.readByte(), in.readInt(), in.readShort());
                break;
            case Commands.MARKET_PRICE:
                in.readByte();
                reprice(c, me, in.readInt(), in.readShort());
                break;
            case Commands.EXCHANGE:
                exchange(c, me, p, in.readInt(), in.readInt());
                break;
            case Commands.ACTIVATION_CODE:
                activate(c, p, in.readUTF());
                break;
            case Commands.EQUIP_MAKING:
                // Equipment is made by the client's own countdown (the toolbar's forge slot): the
                // server has none in the making.
                notice(c, "No equipment is being made.");
                break;
            default:
                return false;
        }
        return true;
    }

    /** The listing body's int 0, count and flag byte before the price. */
    private static short readListCount(DataInputStream in) throws IOException {
        in.readInt();
        short count = in.readShort();
        in.readByte();
        return count;
    }

    private void useItem(Client c, PlayerDetail me, Purse p, byte subType, int pos) throws IOException {
        EquipSlot slot = slotAt(p, 0, pos);
        Kind k = slot == null ? null : kind(slot.id);
        if (k == null || k.useSilver == 0) {
            notice(c, slot == null ? "Nothing to use." : slot.name + " cannot be used.");
            return;
        }
        p.silver += k.useSilver;
        take(p, 0, pos, 1);
        purse(c, me, "You got " + k.useSilver + " silver.");
        slot(c, p, 0, pos);
    }

    private void sell(Client c, PlayerDetail me, Purse p, int tab, int pos, int count) throws IOException {
        EquipSlot slot = slotAt(p, tab, pos);
        if (slot == null || count <= 0 || count > slot.count) {
            notice(c, "You do not have that many.");
            return;
        }
        int price = kind(slot.id).sellPrice * count;
        p.silver += price;
        take(p, tab, pos, count);
        purse(c, me, "Sold " + count + " " + slot.name + " for " + price + " silver.");
        slot(c, p, tab, pos);
    }

    /** Sells count of the kind's first stack in the tab. */
    private void sellAll(Client c, PlayerDetail me, Purse p, int tab, int kind, int count) throws IOException {
        int pos = find(p, tab, kind);
        if (pos < 0) {
            notice(c, "You do not have that item.");
            return;
        }
        sell(c, me, p, tab, pos, count);
    }

    private void drop(Client c, Purse p, int tab, int pos, int count) throws IOException {
        EquipSlot slot = slotAt(p, tab, pos);
        if (slot == null || count <= 0 || count > slot.count) {
            notice(c, "You do not have that many.");
            return;
        }
        take(p, tab, pos, count);
        slot(c, p, tab, pos);
    }

    /** The recipes that use the item kind, each with how many the bag can make. */
    private void composeList(Client c, Purse p, int kind) throws IOException {
        List<ComposeItem> items = new ArrayList<ComposeItem>();
        for (Recipe r : RECIPES) {
            if (r.input.id == kind || r.product.id == kind) {
                ComposeItem item = new ComposeItem();
                item.id = r.id;
                item.count = count(p, r.input) / r.inputCount;
                item.composeTime = r.composeTime;
                item.name = r.product.name;
                item.summary = r.inputCount + " " + r.input.name;
                item.desc = r.inputCount + " " + r.input.name + " each";
                item.timeDesc = r.composeTime + " s each";
                item.blessDesc = "";
                item.vipDesc = "";
                item.normalRate = "100%";
                item.highRate = "100%";
                item.icon = r.product.desc;
                items.add(item);
            }
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, items.toArray(new ComposeItem[0]), Records::writeComposeItem);
        c.reply(Commands.HANDLE_COMPOSE_ITEMS, body);
    }

    /** Makes one product of the recipe from the bag's inputs. */
    private void compose(Client c, Purse p, int recipeId, int mode) throws IOException {
        Recipe r = null;
        for (Recipe each : RECIPES) {
            if (each.id == recipeId) {
                r = each;
            }
        }
        if (r == null || count(p, r.input) < r.inputCount) {
            notice(c, "Not enough to compose.");
            return;
        }
        List<int[]> changed = new ArrayList<int[]>();
        int left = r.inputCount;
        while (left > 0) {
            int pos = find(p, r.input.tab, r.input.id);
            int n = Math.min(left, p.bag[r.input.tab][pos].count);
            take(p, r.input.tab, pos, n);
            changed.add(new int[] { r.input.tab, pos });
            left -= n;
        }
        changed.addAll(add(p, r.product, 1));
        for (int[] at : changed) {
            slot(c, p, at[0], at[1]);
        }
    }

    /**
     * Type 0 tells the product, the ore in the bag, the fee and the texts the page shows (material,
     * its level, fee); type 1 crafts count of them.
     */
    private void artifice(Client c, PlayerDetail me, Purse p, int kind, int count, byte type) throws IOException {
        Kind k = kind(kind);
        if (k != ORE) {
            notice(c, k == null ? "Nothing to craft." : k.name + " cannot be crafted.");
            return;
        }
        int have = count(p, ORE);
        if (type == 0) {
            c.reply(Commands.HANDLE_STRING_INT_INT_THREE_STRINGS, new Records.Body().put(INGOT.name).put(have)
                    .put(ARTIFICE_FEE * count).put(ORE.name).put("level " + ORE.level)
                    .put(ARTIFICE_FEE * count + " silver"));
            return;
        }
        if (count <= 0 || count > have || p.silver < ARTIFICE_FEE * count) {
            notice(c, count > have ? "Not enough " + ORE.name + "." : "Not enough silver.");
            return;
        }
        p.silver -= ARTIFICE_FEE * count;
        int pos = find(p, ORE.tab, ORE.id);
        take(p, ORE.tab, pos, count);
        List<int[]> changed = add(p, INGOT, count);
        purse(c, me, "Crafted " + count + " " + INGOT.name + ".");
        slot(c, p, ORE.tab, pos);
        for (int[] at : changed) {
            slot(c, p, at[0], at[1]);
        }
    }

    /** The NPC store's goods; mp numbers them across the groups for the buy request. */
    private void store(Client c, Purse p, int npc) throws IOException {
        p.storeNpc = npc;
        c.reply(Commands.ACK_QUERY_ENTITY_STATUS, goods(STORE, " silver"));
    }

    private void storeBuy(Client c, PlayerDetail me, Purse p, int index, int count) throws IOException {
        Good g = good(STORE, index);
        buy(c, me, p, g, count, p.storeNpc < 0 ? -1 : p.silver, false);
    }

    private void goldShop(Client c, byte tab) throws IOException {
        c.reply(Commands.HANDLE_SLOTS_THREE, goods(GOLD_SHOP, " gold"));
    }

    /** The gold shop's good of the item kind. */
    private void goldBuy(Client c, PlayerDetail me, Purse p, int kind, int count) throws IOException {
        Good g = null;
        for (Good[] group : GOLD_SHOP) {
            for (Good each : group) {
                if (each.kind.id == kind) {
                    g = each;
                }
            }
        }
        buy(c, me, p, g, count, p.gold, true);
    }

    /** Takes count times the price from the purse (gold or silver) and adds the goods. */
    private void buy(Client c, PlayerDetail me, Purse p, Good g, int count, int money, boolean gold)
            throws IOException {
        if (g == null || count <= 0 || money < 0) {
            notice(c, "That is not for sale here.");
            return;
        }
        int price = g.price * count;
        if (money < price) {
            notice(c, "Not enough " + (gold ? "gold." : "silver."));
            return;
        }
        List<int[]> changed = add(p, g.kind, count);
        if (changed.isEmpty()) {
            notice(c, "Your bag is full.");
            return;
        }
        if (gold) {
            p.gold -= price;
        } else {
            p.silver -= price;
        }
        purse(c, me, "Bought " + count + " " + g.kind.name + " for " + price + (gold ? " gold." : " silver."));
        for (int[] at : changed) {
            slot(c, p, at[0], at[1]);
        }
    }

    private static Records.Body goods(Good[][] shop, String currency) throws IOException {
        Records.Body body = new Records.Body();
        int index = 0;
        for (Good[] group : shop) {
            EquipSlot[] slots = new EquipSlot[group.length];
            for (int i = 0; i < group.length; i++) {
                slots[i] = slot(group[i].kind, index++, 1);
                slots[i].hp = group[i].price;
                slots[i].icon = group[i].kind.name + ": " + group[i].price + currency + " each. " + group[i].kind.desc;
            }
            Records.writeArray(body, slots, Records::writeEquipSlot);
        }
        return body;
    }

    private static Good good(Good[][] shop, int index) {
        for (Good[] group : shop) {
            if (index >= 0 && index < group.length) {
                return group[index];
            }
            index -= group.length;
        }
        return null;
    }

    /**
     * A group of 50 listings (five pages of ten), filtered by the bag tab of their kind (filter -1
     * for all) and sorted by price (sort 0 dearest first, 1 cheapest first).
     */
    private void marketGoods(Client c, PlayerDetail me, final int filter, final int sort, int group) throws IOException {
        List<Listing> shown = new ArrayList<Listing>();
        for (Listing l : market) {
            if (filter < 0 || l.kind.tab == filter) {
                shown.add(l);
            }
        }
        Collections.sort(shown, new Comparator<Listing>() {
            public int compare(Listing a, Listing b) {
                return sort == 0 ? b.price - a.price : a.price - b.price;
            }
        });
        int from = Math.min(group * 50, shown.size());
        List<Listing> page = shown.subList(from, Math.min(from + 50, shown.size()));
        Records.Body body = new Records.Body().put((byte) 1).put(Math.max(1, (shown.size() + 9) / 10));
        Records.writeArray(body, profiles(page), Records::writeProfileInfo);
        c.reply(Commands.ON_MARKET_ITEMS, body);
    }

    private static ProfileInfo[] profiles(List<Listing> listings) {
        ProfileInfo[] a = new ProfileInfo[listings.size()];
        long now = System.currentTimeMillis();
        for (int i = 0; i < a.length; i++) {
            Listing l = listings.get(i);
            ProfileInfo info = new ProfileInfo();
            info.duration = l.kind.id;
            info.msg = l.kind.name;
            info.index = (short) l.count;
            info.count = l.price;
            info.timestamp = Math.max(0, LISTING_TIME - (now - l.listedAt) / 1000);
            info.posX = (short) l.kind.level;
            info.posY = 1;
            info.tier = (byte) l.kind.level;
            info.flag = (byte) l.kind.tab;
            info.channel = 2;
            info.target = l.count + " " + l.kind.name + " for " + l.price + " silver. " + l.kind.desc;
            a[i] = info;
        }
        return a;
    }

    /** Buys the oldest listing of the item kind that another role sells. */
    private void marketBuy(Client c, PlayerDetail me, Purse p, int kind) throws IOException {
        Listing found = null;
        for (Listing l : market) {
            if (found == null && l.kind.id == kind && l.seller != me.playerId) {
                found = l;
            }
        }
        if (found == null) {
            notice(c, "That is no longer for sale.");
            return;
        }
        if (p.silver < found.price) {
            notice(c, "Not enough silver.");
            return;
        }
        List<int[]> changed = add(p, found.kind, found.count);
        if (changed.isEmpty()) {
            notice(c, "Your bag is full.");
            return;
        }
        market.remove(found);
        p.silver -= found.price;
        purse(found.seller).silver += found.price;
        purse(c, me, "Bought " + found.count + " " + found.kind.name + " for " + found.price + " silver.");
        for (int[] at : changed) {
            slot(c, p, at[0], at[1]);
        }
        marketGoods(c, me, -1, 1, 0);
    }

    private void marketList(Client c, PlayerDetail me, Purse p, int tab, int pos, int count, int price)
            throws IOException {
        EquipSlot slot = slotAt(p, tab, pos);
        if (slot == null || count <= 0 || count > slot.count || price <= 0) {
            notice(c, slot == null || count > slot.count ? "You do not have that many." : "Wrong price.");
            return;
        }
        list(me.playerId, slot.id, count, price);
        take(p, tab, pos, count);
        slot(c, p, tab, pos);
        notice(c, count + " " + slot.name + " listed for " + price + " silver.");
    }

    /** The role's listings (nothing is ever taken off the shelf by time here, so the second is empty). */
    private void myListings(Client c, PlayerDetail me) throws IOException {
        Records.Body body = new Records.Body();
        Records.writeArray(body, profiles(own(me)), Records::writeProfileInfo);
        Records.writeArray(body, new ProfileInfo[0], Records::writeProfileInfo);
        c.reply(Commands.HANDLE_PROFILE_PAIR, body);
    }

    private List<Listing> own(PlayerDetail me) {
        List<Listing> own = new ArrayList<Listing>();
        for (Listing l : market) {
            if (l.seller == me.playerId) {
                own.add(l);
            }
        }
        return own;
    }

    /** Takes count of the role's listing of the kind back into the bag; kind -1 takes all back. */
    private void recall(Client c, PlayerDetail me, Purse p, byte mode, int kind, int count) throws IOException {
        List<int[]> changed = new ArrayList<int[]>();
        boolean one = kind != -1;
        for (Listing l : own(me)) {
            if (kind == -1 || (l.kind.id == kind && one)) {
                int n = kind == -1 || count <= 0 ? l.count : Math.min(count, l.count);
                List<int[]> at = add(p, l.kind, n);
                l.count -= at.isEmpty() ? 0 : n;
                if (l.count == 0) {
                    market.remove(l);
                }
                changed.addAll(at);
                one = false;
            }
        }
        for (int[] at : changed) {
            slot(c, p, at[0], at[1]);
        }
        myListings(c, me);
    }

    private void reprice(Client c, PlayerDetail me, int kind, int price) throws IOException {
        if (price <= 0) {
            notice(c, "Wrong price.");
            return;
        }
        for (Listing l : own(me)) {
            if (l.kind.id == kind) {
                l.price = price;
                break;
            }
        }
        myListings(c, me);
    }

    /** Exchanges points (first group) or reputation (second) for count of the kind. */
    private void exchange(Client c, PlayerDetail me, Purse p, int kind, int count) throws IOException {
        Good g = null;
        int group = -1;
        for (int i = 0; i < EXCHANGE.length; i++) {
            for (Good each : EXCHANGE[i]) {
                if (each.kind.id == kind) {
                    g = each;
                    group = i;
                }
            }
        }
        int cost = g == null ? 0 : g.price * count;
        int have = group == 0 ? p.points : p.reputation;
        if (g == null || count <= 0 || have < cost) {
            c.reply(Commands.ON_EXCHANGE_RESULT, new Records.Body().put((byte) 0).put(0)
                    .put(g == null || count <= 0 ? "Nothing to exchange." : "Not enough " + (group == 0 ? "points." : "reputation.")));
            return;
        }
        List<int[]> changed = add(p, g.kind, count);
        if (changed.isEmpty()) {
            c.reply(Commands.ON_EXCHANGE_RESULT, new Records.Body().put((byte) 0).put(0).put("Your bag is full."));
            return;
        }
        if (group == 0) {
            p.points -= cost;
        } else {
            p.reputation -= cost;
        }
        purse(c, me, "");
        for (int[] at : changed) {
            slot(c, p, at[0], at[1]);
        }
        c.reply(Commands.ON_EXCHANGE_RESULT, new Records.Body().put((byte) 1).put(cost)
                .put("Exchanged " + cost + (group == 0 ? " points" : " reputation") + " for " + count + " " + g.kind.name + "."));
    }

    /** An issued, unused code gives its goods; any other is refused. */
    private void activate(Client c, Purse p, String code) throws IOException {
        int[] gift = codes.get(code.trim());
        if (gift == null) {
            notice(c, "Invalid activation code.");
            return;
        }
        List<int[]> changed = add(p, kind(gift[0]), gift[1]);
        if (changed.isEmpty()) {
            notice(c, "Your bag is full.");
            return;
        }
        codes.remove(code.trim());
        for (int[] at : changed) {
            slot(c, p, at[0], at[1]);
        }
        notice(c, "Code accepted: " + gift[1] + " " + kind(gift[0]).name + ".");
    }

    static Kind kind(int id) {
        return Kind.ALL.get(id);
    }

    private static EquipSlot empty(int pos) {
        EquipSlot s = new EquipSlot();
        s.id = -1;
        s.mp = pos;
        return s;
    }

    static EquipSlot slot(Kind k, int pos, int count) {
        EquipSlot s = new EquipSlot();
        s.id = k.id;
        s.mp = pos;
        s.count = (short) count;
        s.level = (short) k.level;
        s.name = k.name;
        s.desc = k.desc;
        s.icon = k.name + ": " + k.desc;
        s.type = (byte) k.type;
        return s;
    }

    private static EquipSlot slotAt(Purse p, int tab, int pos) {
        if (tab < 0 || tab >= TABS || pos < 0 || pos >= SLOTS || p.bag[tab][pos].id < 0) {
            return null;
        }
        return p.bag[tab][pos];
    }

    private static int find(Purse p, int tab, int kind) {
        for (int pos = 0; pos < SLOTS; pos++) {
            if (p.bag[tab][pos].id == kind) {
                return pos;
            }
        }
        return -1;
    }

    private static int count(Purse p, Kind k) {
        int n = 0;
        for (EquipSlot s : p.bag[k.tab]) {
            n += s.id == k.id ? s.count : 0;
        }
        return n;
    }

    /** Adds to the kind's stack, else to the first empty slot, as Bag stacks it; the changed slot, none when full. */
    private static List<int[]> add(Purse p, Kind k, int count) {
        List<int[]> changed = new ArrayList<int[]>();
        int pos = new Bag(p.bag).add(k.tab, k.look != null ? k.look : slot(k, -1, 0), count);
        if (pos >= 0) {
            changed.add(new int[] { k.tab, pos });
        }
        return changed;
    }

    private static void take(Purse p, int tab, int pos, int count) {
        new Bag(p.bag).take(tab, pos, count);
    }

    private static void slot(Client c, Purse p, int tab, int pos) throws IOException {
        Records.Body body = new Records.Body().put((byte) tab).put(pos);
        Records.writeEquipSlot(body, p.bag[tab][pos]);
        c.reply(Commands.ON_SLOT_UPDATE, body);
    }

    /** The player record with the new money, and a tip the client shows. */
    void purse(Client c, PlayerDetail me, String tip) throws IOException {
        fill(me);
        Records.Body body = new Records.Body().put(tip);
        Records.writePlayerDetail(body, me);
        c.reply(Commands.HANDLE_STRING_PLAYER, body);
    }

    static void notice(Client c, String text) throws IOException {
        c.reply(Commands.ON_NOTICE_TEXT, new Records.Body().put(text));
    }
}
