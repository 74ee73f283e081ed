package server;

import app.protocol.BattleStats;
import app.protocol.Commands;
import app.protocol.DRecord;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in game server (StandInServer): each role's garden plot and mine, which stand
 * on the role's home map as its drops (DRecord: kind 1 the garden, kind 0 the mine; tier 0 empty,
 * 1 to 3 growing, 4 ripe, as BattleScene.getAnimSet reads it). The garden's wheel views the plot,
 * harvests a ripe one into the bag (the herb grows again) and clears it; the mine's views it (the
 * upgrade dialog), upgrades it for ore and collects its ripe ore. The requests name the plot by
 * the client's chatText, which stays empty, so a home has one of each.
 */
final class Home {

    /** Ore a mine level asks for to upgrade (times the level). */
    private static final int UPGRADE_ORE = 2;

    private static final String SEED = "Herb";

    /** A role's garden and mine: when each was sown or last emptied, -1 for an empty garden. */
    private static final class Plots {
        long sown;
        long dug;
        int mineLevel = 1;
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
    synchronized boolean serve(StandInServer.Session s, int roleId, int ownerId, int cmd, DataInputStream in) throws IOException {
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
                trade.reward(s, roleId, 0, Trade.HERB, 2);
                reply(s, Commands.ACK_REFRESH_DATA, garden(p));
                break;
            case Commands.GARDEN_CLEAR:
                p.sown = -1;
                reply(s, Commands.ACK_REFRESH_DATA, garden(p));
                break;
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
                trade.reward(s, roleId, 0, Trade.ORE, p.mineLevel);
                reply(s, Commands.ACK_REFRESH_DATA, mine(p));
                break;
            default:
                return false;
        }
        return true;
    }

    /** How far from since a plot has grown: 0 seed, 1 sprout, 2 growing, 3 ripe. */
    private int phase(long since) {
        long grown = System.currentTimeMillis() - since;
        return grown >= server.growTime ? 3 : (int) (grown * 3 / server.growTime);
    }

    private DRecord garden(Plots p) {
        DRecord d = plot(1, "garden", 720, p.sown < 0 ? -1 : phase(p.sown), p.sown);
        d.seedName = p.sown < 0 ? "" : SEED;
        return d;
    }

    private DRecord mine(Plots p) {
        DRecord d = plot(0, "mine", 840, phase(p.dug), p.dug);
        d.seedName = "Level " + p.mineLevel;
        return d;
    }

    /** A plot record at x; phase -1 for an empty plot. */
    private DRecord plot(int kind, String key, int x, int phase, long since) {
        DRecord d = new DRecord();
        d.kind = kind;
        d.key = key;
        d.posX = x;
        d.posY = StandInServer.HERO_Y;
        d.phase = Math.max(0, phase);
        d.tier = (byte) (phase < 0 ? 0 : phase == 3 ? 4 : phase + 1);
        long left = Math.max(0, since + server.growTime - System.currentTimeMillis());
        d.timeText = phase < 0 ? "" : left / 60000 + " min to ripe";
        d.robberName = "";
        return d;
    }

    private static void reply(StandInServer.Session s, int cmd, DRecord d) throws IOException {
        Records.Body body = new Records.Body();
        Records.writeArray(body, new DRecord[] { d }, Records::writeDRecord);
        s.reply(cmd, body);
    }
}
