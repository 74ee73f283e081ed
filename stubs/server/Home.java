package server;

import app.protocol.BattleStats;
import app.protocol.Commands;
import app.protocol.DRecord;
import app.protocol.EquipSlot;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in game server (StandInServer): each role's garden plot and mine, which stand
 * on the role's home map as its drops (DRecord: kind 1 the garden, kind 0 the mine; tier 0 empty,
 * 1 to 3 growing, 4 ripe, as BattleScene.getAnimSet reads it). The garden's wheel views the plot,
 * harvests a ripe one into the bag (the herb grows again) and clears it; the mine's views it (the
 * upgrade dialog), upgrades it for ore and collects its ripe ore. A seed of the bag is sown into
 * the empty garden, and a plot's item (Trade.MANURE, Trade.POWDER) ripens its plot. A visitor takes
 * half of what is left of a ripe plot's yield, once until the owner empties it, and is its thief
 * (robberName, state 1) until another visitor catches him (state 2). The requests name the plot by
 * the client's chatText, which stays empty, so a home has one of each.
 */
final class Home {

    /** Ore a mine level asks for to upgrade (times the level). */
    private static final int UPGRADE_ORE = 2;

    private static final String SEED = "Herb";

    /** Herbs a ripe garden yields. */
    private static final int HERBS = 2;

    /** A role's garden and mine: when each was sown or last emptied, -1 for an empty garden. */
    private static final class Plots {
        long sown;
        long dug;
        int mineLevel = 1;
        Take garden = new Take();
        Take mine = new Take();
    }

    /** What visitors took from a plot since it was last emptied, who took, and the last of them. */
    private static final class Take {
        int taken;
        final Set<Integer> takers = new HashSet<Integer>();
        String thief = "";
        /** The client's robber_type: 0 none, 1 a thief is here, 2 the thief was caught. */
        byte state;
    }

    private final Map<Integer, Plots> plots = new HashMap<Integer, Plots>();

    private final Trade trade;

    /** Its growTime: how long a herb or the mine's ore takes to ripen. */
    private final StandInServer server;

    Home(Trade trade, StandInServer server) {
        this.trade = trade;
        this.server = server;
    }

    private Plots plots(int roleId) {
        Plots p = plots.get(roleId);
        if (p == null) {
            p = new Plots();
            p.sown = p.dug = System.currentTimeMillis();
            plots.put(roleId, p);
        }
        return p;
    }

    /** The garden and the mine, as drops of the role's home map. */
    synchronized DRecord[] drops(int roleId) {
        Plots p = plots(roleId);
        return new DRecord[] { garden(p), mine(p) };
    }

    /**
     * Serves one request of the home, on the plots of ownerId, the role whose home the role
     * stands in (its own, or the one it visits); false when cmd is none of them.
     */
    synchronized boolean serve(StandInServer.Session s, StandInServer.Role role, int ownerId, int cmd, DataInputStream in) throws IOException {
        int roleId = role.id;
        Plots p = plots(ownerId);
        switch (cmd) {
            case Commands.GARDEN_VIEW:
                reply(s, Commands.HANDLE_DROPS, garden(p));
                break;
            case Commands.GARDEN_HARVEST:
                if (p.sown < 0 || phase(p.sown) < 3) {
                    Trade.notice(s, "Nothing is ripe yet.");
                    return true;
                }
                p.sown = System.currentTimeMillis();
                trade.reward(s, roleId, 0, Trade.HERB, HERBS - p.garden.taken);
                p.garden = new Take();
                reply(s, Commands.ACK_REFRESH_DATA, garden(p));
                break;
            case Commands.GARDEN_CLEAR:
                p.sown = -1;
                p.garden = new Take();
                reply(s, Commands.ACK_REFRESH_DATA, garden(p));
                break;
            case Commands.GARDEN_SOW: {
                Trade.Kind k = item(roleId, in.readInt());
                if (p.sown >= 0 || k != Trade.SEED) {
                    Trade.notice(s, p.sown >= 0 ? "The garden is not empty." : (k == null ? "That" : k.name) + " is not a seed.");
                    return true;
                }
                trade.take(s, roleId, k, 1);
                p.sown = System.currentTimeMillis();
                reply(s, Commands.ACK_REFRESH_DATA, garden(p));
                break;
            }
            case Commands.GARDEN_ITEM: {
                Trade.Kind k = item(roleId, in.readInt());
                if (k != Trade.MANURE || p.sown < 0) {
                    Trade.notice(s, k != Trade.MANURE ? (k == null ? "That" : k.name) + " is not for the garden." : "Nothing grows in the garden.");
                    return true;
                }
                trade.take(s, roleId, k, 1);
                p.sown = System.currentTimeMillis() - server.growTime;
                reply(s, Commands.ACK_REFRESH_DATA, garden(p));
                break;
            }
            case Commands.MINE_ITEM: {
                Trade.Kind k = item(roleId, in.readInt());
                if (k != Trade.POWDER) {
                    Trade.notice(s, (k == null ? "That" : k.name) + " is not for the mine.");
                    return true;
                }
                trade.take(s, roleId, k, 1);
                p.dug = System.currentTimeMillis() - server.growTime;
                reply(s, Commands.ACK_REFRESH_DATA, mine(p));
                break;
            }
            case Commands.GARDEN_TAKE: {
                int n = take(s, role, ownerId, p.garden, p.sown >= 0 && phase(p.sown) == 3, HERBS, Trade.HERB);
                if (n > 0) {
                    tell(s, "You took " + n + " " + Trade.HERB.name + ".", garden(p));
                }
                break;
            }
            case Commands.MINE_TAKE: {
                int n = take(s, role, ownerId, p.mine, phase(p.dug) == 3, p.mineLevel, Trade.ORE);
                if (n > 0) {
                    tell(s, "You took " + n + " " + Trade.ORE.name + ".", mine(p));
                }
                break;
            }
            case Commands.CATCH_THIEF: {
                Take t = thief(role, p.garden) ? p.garden : thief(role, p.mine) ? p.mine : null;
                if (t == null) {
                    Trade.notice(s, "There is no thief here.");
                    return true;
                }
                t.state = 2;
                tell(s, "You caught " + t.thief + ".", t == p.garden ? garden(p) : mine(p));
                break;
            }
            case Commands.MINE_VIEW: {
                BattleStats b = new BattleStats();
                b.x = p.mineLevel;
                b.y = p.mineLevel;
                b.width = p.mineLevel * UPGRADE_ORE;
                b.color = (int) Math.max(0, p.dug + server.growTime - System.currentTimeMillis());
                b.label = "Level " + p.mineLevel + ": " + p.mineLevel + " ore a dig";
                Records.Body body = new Records.Body();
                Records.writeArray(body, new BattleStats[] { b }, Records::writeBattleStats);
                s.reply(Commands.HANDLE_BATTLE_STATS, body);
                break;
            }
            case Commands.MINE_UPGRADE:
                if (!trade.take(s, roleId, Trade.ORE, p.mineLevel * UPGRADE_ORE)) {
                    Trade.notice(s, "Not enough ore to upgrade.");
                    return true;
                }
                p.mineLevel++;
                reply(s, Commands.ACK_REFRESH_DATA, mine(p));
                Trade.notice(s, "The mine is now level " + p.mineLevel + ".");
                break;
            case Commands.MINE_COLLECT:
                if (phase(p.dug) < 3) {
                    Trade.notice(s, "The ore is not ready yet.");
                    return true;
                }
                p.dug = System.currentTimeMillis();
                trade.reward(s, roleId, 0, Trade.ORE, p.mineLevel - p.mine.taken);
                p.mine = new Take();
                reply(s, Commands.ACK_REFRESH_DATA, mine(p));
                break;
            default:
                return false;
        }
        return true;
    }

    /** The kind of the item at the slot of the bag's first tab, null for none. */
    private Trade.Kind item(int roleId, int slot) {
        EquipSlot[] tab = trade.purse(roleId).bag[0];
        return slot < 0 || slot >= tab.length ? null : Trade.kind(tab[slot].id);
    }

    /**
     * A visitor takes half of what is left of the ripe plot's yield into its bag, once; the owner
     * keeps the rest. How many it took: 0, with a notice, when there is nothing to take.
     */
    private int take(StandInServer.Session s, StandInServer.Role role, int ownerId, Take t, boolean ripe,
            int yield, Trade.Kind kind) throws IOException {
        int n = (yield - t.taken) / 2;
        if (role.id == ownerId || !ripe || n == 0 || t.takers.contains(role.id)) {
            Trade.notice(s, t.takers.contains(role.id) ? "You took from it already." : "There is nothing to take.");
            return 0;
        }
        t.taken += n;
        t.takers.add(role.id);
        t.thief = role.name;
        t.state = 1;
        trade.reward(s, role.id, 0, kind, n);
        return n;
    }

    /** Whether a thief other than the role is at the plot, not caught yet. */
    private static boolean thief(StandInServer.Role role, Take t) {
        return t.state == 1 && !t.thief.equals(role.name);
    }

    /** How far from since a plot has grown: 0 seed, 1 sprout, 2 growing, 3 ripe. */
    private int phase(long since) {
        long grown = System.currentTimeMillis() - since;
        return grown >= server.growTime ? 3 : (int) (grown * 3 / server.growTime);
    }

    private DRecord garden(Plots p) {
        DRecord d = plot(1, "garden", 720, p.sown < 0 ? -1 : phase(p.sown), p.sown, p.garden);
        d.seedName = p.sown < 0 ? "" : SEED;
        return d;
    }

    private DRecord mine(Plots p) {
        DRecord d = plot(0, "mine", 840, phase(p.dug), p.dug, p.mine);
        d.seedName = "Level " + p.mineLevel;
        return d;
    }

    /** A plot record at x, with its thief; phase -1 for an empty plot. */
    private DRecord plot(int kind, String key, int x, int phase, long since, Take t) {
        DRecord d = new DRecord();
        d.kind = kind;
        d.key = key;
        d.posX = x;
        d.posY = StandInServer.HERO_Y;
        d.phase = Math.max(0, phase);
        d.tier = (byte) (phase < 0 ? 0 : phase == 3 ? 4 : phase + 1);
        long left = Math.max(0, since + server.growTime - System.currentTimeMillis());
        d.timeText = phase < 0 ? "" : left / 60000 + " min to ripe";
        d.robberName = t.thief;
        d.state = t.state;
        return d;
    }

    private static void reply(StandInServer.Session s, int cmd, DRecord d) throws IOException {
        Records.Body body = new Records.Body();
        Records.writeArray(body, new DRecord[] { d }, Records::writeDRecord);
        s.reply(cmd, body);
    }

    /** The plot's record with a tip that the client shows. */
    private static void tell(StandInServer.Session s, String tip, DRecord d) throws IOException {
        Records.Body body = new Records.Body().put(tip);
        Records.writeArray(body, new DRecord[] { d }, Records::writeDRecord);
        s.reply(Commands.HANDLE_STRING_DROPS, body);
    }
}
