package server;

import app.protocol.Commands;
import app.protocol.EquipSlot;
import app.protocol.PlayerDetail;
import app.protocol.Records;
import app.protocol.RoomInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in game server (StandInServer): the campaigns, the blessings and the altar's
 * offerings. The campaign panel's tab asks for its campaigns by the tab's id (1 up), and its join
 * button names the chosen campaign by the campaign's own id (101 up) in the same request; each
 * campaign keeps the roles that joined it, from the level it asks for, once each. The bless panel
 * (menu code 14) shows the role's blessing, and its OK takes one of the day's blessings, which adds
 * to the blessing's exp and level. The altar (menu code 9) takes the bag's type 12 items one at a
 * time for exp, silver and a potion.
 * <p>
 * Campaigns go out as RoomInfo: id, name, ip = its time, onlineMinutes = how many joined, intro
 * = the level it asks for (CampaignListAdapter's columns).
 */
final class Rites {

    /** Campaigns: id, tab, name, time, the level it asks for. */
    private static final Object[][] CAMPAIGNS = {
            { 101, 1, "Pet arena", "20:00-21:00", 1 },
            { 102, 1, "Dragon hunt", "Sat 19:00", 10 } };

    /** The roles in each campaign, by its index in CAMPAIGNS. */
    private final List<Set<Integer>> joined = new ArrayList<Set<Integer>>();

    /** Exp a blessing brings; a level takes level times BLESS_LEVEL_EXP. */
    private static final int BLESS_EXP = 20;

    private static final int BLESS_LEVEL_EXP = 30;

    /** Blessings a role has a day. */
    private static final int BLESSINGS = 3;

    /** How long a blessing holds, in ms. */
    private static final long BLESS_TIME = 30 * 60000L;

    /** A role's blessing. */
    private static final class Blessing {
        int exp;
        int level = 1;
        int left = BLESSINGS;
    }

    /** The type of the items the altar takes (SacrificePanel's filter, 1 << 12). */
    private static final int OFFERING_TYPE = 12;

    /** What an offering brings, besides a healing potion. */
    private static final int OFFERING_EXP = 20;

    private static final int OFFERING_SILVER = 30;

    private final Map<Integer, Blessing> blessings = new HashMap<Integer, Blessing>();

    private final Trade trade;

    Rites(Trade trade) {
        this.trade = trade;
        for (int i = 0; i < CAMPAIGNS.length; i++) {
            joined.add(new HashSet<Integer>());
        }
    }

    /** Serves one request of the rites; false when cmd is none of them. */
    synchronized boolean handle(StandInServer.Session s, StandInServer.Role role, PlayerDetail me, int cmd,
            DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.CAMPAIGN:
                campaign(s, role, in.readInt());
                break;
            case Commands.BLESS_PANEL:
                blessPanel(s, bless(role));
                break;
            case Commands.BLESS:
                bless(s, bless(role));
                break;
            case Commands.USE_ITEM:
                // The altar's offering is an item use of subtype 1; the bag's own uses go on to Trade.
                in.mark(5);
                if (in.readByte() != 1) {
                    in.reset();
                    return false;
                }
                offer(s, role, me, in.readInt());
                break;
            default:
                return false;
        }
        return true;
    }

    /** The role's blessing, a new one at level 1 with the day's blessings all left. */
    private Blessing bless(StandInServer.Role role) {
        Blessing b = blessings.get(role.id);
        if (b == null) {
            b = new Blessing();
            blessings.put(role.id, b);
        }
        return b;
    }

    /** The bless panel: exp, exp to the next level, level and blessings left (BlessPanel.setBlessInfo). */
    private void blessPanel(StandInServer.Session s, Blessing b) throws IOException {
        s.reply(Commands.ON_BLESS_PANEL, new Records.Body().put(b.exp).put(b.level * BLESS_LEVEL_EXP)
                .put((short) b.level).put((byte) b.left));
    }

    /**
     * A blessing, while any are left today, adds its exp (a level every level * BLESS_LEVEL_EXP)
     * and holds for BLESS_TIME at the level's bonus; the toast tells them, the panel shows the rest.
     */
    private void bless(StandInServer.Session s, Blessing b) throws IOException {
        if (b.left == 0) {
            s.reply(Commands.ON_NOTICE_TEXT, new Records.Body().put("No blessings left today."));
            return;
        }
        b.left--;
        b.exp += BLESS_EXP;
        if (b.exp >= b.level * BLESS_LEVEL_EXP) {
            b.exp -= b.level * BLESS_LEVEL_EXP;
            b.level++;
        }
        s.reply(Commands.ON_BLESS_INFO, new Records.Body().put((byte) b.level).put("+" + b.level * 5 + "%")
                .put(BLESS_TIME));
        blessPanel(s, b);
    }

    /**
     * An offering: one of the item (bag group 1, type 12 as the altar lists them) burns for exp to
     * the role, silver and a healing potion; the altar's reward (handleSlotsIntsByte) says whether
     * the slot holds more to go on with.
     */
    private void offer(StandInServer.Session s, StandInServer.Role role, PlayerDetail me, int position)
            throws IOException {
        EquipSlot item = position >= 0 && position < Bag.SLOTS ? role.bag.groups[1][position] : null;
        if (item == null || item.type != OFFERING_TYPE || !role.bag.take(1, position, 1)) {
            s.reply(Commands.ON_NOTICE_TEXT, new Records.Body().put("That cannot be offered."));
            return;
        }
        role.bag.send(s, 1, position);
        trade.reward(s, role.id, OFFERING_SILVER, Trade.POTION, 1);
        trade.fill(me);
        Records.Body body = new Records.Body().put("");
        Records.writePlayerDetail(body, me);
        s.reply(Commands.HANDLE_STRING_PLAYER, body);
        role.exp += OFFERING_EXP;
        while (role.exp >= role.level * 100) {
            role.exp -= role.level * 100;
            role.level++;
        }
        s.reply(Commands.ON_STATS_UPDATE, new Records.Body().put(0).put(role.exp).put((short) (role.level * 100))
                .put(role.level));
        EquipSlot potion = Bag.kind(Trade.POTION.id, 0, Trade.POTION.name, Trade.POTION.desc);
        potion.count = 1;
        body = new Records.Body();
        Records.writeArray(body, new EquipSlot[] { potion }, Records::writeEquipSlot);
        s.reply(Commands.HANDLE_SLOTS_INTS_BYTE, body.put(OFFERING_EXP).put(OFFERING_SILVER)
                .put((byte) (role.bag.groups[1][position].id == item.id ? 1 : 0)));
    }

    /** A tab id lists the tab's campaigns; a campaign's id joins it, and its tab comes again. */
    private void campaign(StandInServer.Session s, StandInServer.Role role, int id) throws IOException {
        int tab = id;
        String notice = null;
        for (int i = 0; i < CAMPAIGNS.length; i++) {
            Object[] c = CAMPAIGNS[i];
            if ((Integer) c[0] == id) {
                tab = (Integer) c[1];
                if (role.level < (Integer) c[4]) {
                    notice = c[2] + " asks for level " + c[4] + ".";
                } else if (!joined.get(i).add(role.id)) {
                    notice = "You are already in " + c[2] + ".";
                } else {
                    notice = "You joined " + c[2] + ".";
                }
            }
        }
        List<RoomInfo> rows = new ArrayList<RoomInfo>();
        for (int i = 0; i < CAMPAIGNS.length; i++) {
            Object[] c = CAMPAIGNS[i];
            if ((Integer) c[1] == tab) {
                RoomInfo r = new RoomInfo();
                r.id = (Integer) c[0];
                r.name = (String) c[2];
                r.ip = (String) c[3];
                r.onlineMinutes = joined.get(i).size();
                r.intro = "Lv " + c[4];
                rows.add(r);
            }
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, rows.toArray(new RoomInfo[0]), Records::writeRoomInfo);
        s.reply(Commands.HANDLE_ROOMS, body);
        if (notice != null) {
            s.reply(Commands.ON_NOTICE_TEXT, new Records.Body().put(notice));
        }
    }
}
