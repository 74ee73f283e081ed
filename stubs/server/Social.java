package server;

import app.protocol.Commands;
import app.protocol.EquipSlot;
import app.protocol.GroupInfo;
import app.protocol.GuildInfo;
import app.protocol.MissionInfo;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;

/**
 * Part of the stand-in game server: chat, friends and mail. A chat line goes to the roles it is
 * meant for that are on the server now (world: all, family: the sender's family, private: the
 * receiver), each line also back to its sender; each role keeps its own friend list and its
 * mailbox. A mail may carry gold and items, which leave the sender's purse and bag when it is sent
 * and reach the receiver's when the receiver takes them. The roles on one map (not a home, which
 * is each role's own) see each other, and one may challenge another there: the challenger picks its
 * pets, and the first it picked duels the rival's pet in battle.
 */
final class Social {
    private final StandInServer server;

    private final Trade trade;

    /** Every role that entered the world, by id, and the connection of those still on it. */
    private final Map<Integer, StandInServer.Role> roles = new LinkedHashMap<Integer, StandInServer.Role>();

    private final Map<Integer, StandInServer.Session> online = new HashMap<Integer, StandInServer.Session>();

    private final Map<Integer, Set<Integer>> friends = new HashMap<Integer, Set<Integer>>();

    private final Map<Integer, List<Mail>> mailboxes = new HashMap<Integer, List<Mail>>();

    private int nextMail = 1;

    /** The rival each challenger picks its pets for. */
    private final Map<Integer, Integer> rivals = new HashMap<Integer, Integer>();

    /** The seconds a challenger has to pick its pets, and the challenge's type of FRIEND_ADD. */
    static final int PICK_SECONDS = 30, CHALLENGE = 14;

    private final Battles battles;

    /** The family a role belongs to ("" for none); the family part of the server may set it. */
    IntFunction<String> familyOf = id -> "";

    /** A mail, and the bag group each of its items came from; an item's count is its stack, as the bag's. */
    private static final class Mail {
        GroupInfo info;
        int[] groups;
    }

    Social(StandInServer server, Trade trade, Battles battles) {
        this.server = server;
        this.trade = trade;
        this.battles = battles;
    }

    /** The role is on the server through this connection. */
    synchronized void enter(StandInServer.Session s, StandInServer.Role role) {
        roles.put(role.id, role);
        online.put(role.id, s);
    }

    /** The session closed: its role is off line (the friends page shows it so). */
    synchronized void leave(StandInServer.Session s) {
        online.values().remove(s);
    }

    synchronized boolean serve(StandInServer.Session s, StandInServer.Role me, int cmd, DataInputStream in)
            throws IOException {
        in.mark(0);
        switch (cmd) {
            case Commands.CHAT:
                in.readByte();
                chat(s, me, in.readByte(), in.readInt(), in.readUTF());
                return true;
            case Commands.FRIEND_LIST:
                friendList(s, me, in.readByte());
                return true;
            case Commands.FRIEND_ADD:
                byte type = in.readByte();
                if (type == CHALLENGE) {
                    challenge(s, me, in.readInt());
                    return true;
                } else if (type != 0) {
                    break;
                }
                addFriend(s, me, in.readInt());
                return true;
            case Commands.PVP_START:
                int[] picked = Records.readInts(in);
                Integer rival = rivals.remove(me.id);
                if (rival != null && others(me).contains(rival)) {
                    StandInServer.Role other = roles.get(rival);
                    // A plain battle's type: its end goes back to the map (an arena duel's, 4, to the ladder).
                    battles.duel(s, me, picked[0] - 1, other.pets.slots[Battles.fighter(other)], other.name,
                            (to, won) -> { }, 0);
                } else {
                    notice(s, "Your rival has gone.");
                }
                return true;
            case Commands.FRIEND_DELETE:
                if (in.readByte() != 1) {
                    break;
                }
                in.readByte();
                deleteFriend(s, me, in.readInt());
                return true;
            case Commands.MAIL_LIST:
                mails(s, 0, mailbox(me.id));
                return true;
            case Commands.MAIL_READ:
                Mail read = find(me.id, in.readUTF());
                if (read != null) {
                    read.info.mode = 1;
                }
                return true;
            case Commands.MAIL_SEND:
                int to = in.readInt();
                String title = in.readUTF();
                String content = in.readUTF();
                int money = in.readInt();
                Records.readBytes(in); // the items' types; the ids name them
                int[] ids = Records.readInts(in);
                short[] counts = new short[in.readShort()];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = in.readShort();
                }
                sendMail(s, me, to, title, content, money, ids, counts);
                return true;
            case Commands.MAIL_TAKE:
                take(s, me, in.readUTF());
                return true;
            case Commands.MAIL_DELETE:
                mailbox(me.id).removeAll(Arrays.asList(find(me.id, Records.readStrings(in))));
                mails(s, 0, mailbox(me.id));
                return true;
            default:
                break;
        }
        in.reset();
        return false;
    }

    /** A chat line on the channel (0 world, 1 family, 2 private to the target). */
    private void chat(StandInServer.Session from, StandInServer.Role me, byte channel, int target, String text)
            throws IOException {
        String family = familyOf.apply(me.id);
        List<Integer> to = new ArrayList<Integer>();
        if (channel == 2) {
            if (!online.containsKey(target)) {
                StandInServer.Role other = roles.get(target);
                notice(from, (other == null ? "Nobody" : other.name) + " is not online.");
                return;
            }
            to.add(target);
            to.add(me.id);
        } else if (channel == 1 && family.length() == 0) {
            notice(from, "You are in no family.");
            return;
        } else {
            for (int id : online.keySet()) {
                if (channel == 0 || family.equals(familyOf.apply(id))) {
                    to.add(id);
                }
            }
        }
        Records.Body body = new Records.Body().put((byte) 0).put(channel).put(System.currentTimeMillis()).put(me.id)
                .put((byte) me.level).put((int) me.gender).put((byte) 0).put(me.name).put(family).put(text);
        for (int id : to) {
            StandInServer.Session s = online.get(id);
            try {
                s.reply(Commands.ON_CHAT_MESSAGE, body);
            } catch (IOException gone) {
                online.remove(id);
            }
        }
    }

    /** List 0: the role's friends; 2: every other role. */
    private void friendList(StandInServer.Session s, StandInServer.Role me, byte list) throws IOException {
        List<GuildInfo> rows = new ArrayList<GuildInfo>();
        for (StandInServer.Role r : roles.values()) {
            if (list == 0 ? friends(me.id).contains(r.id) : r.id != me.id) {
                GuildInfo g = new GuildInfo();
                g.guildId = r.id;
                g.members = (byte) r.level;
                g.level = (byte) (online.containsKey(r.id) ? 1 : 0);
                g.rank = (byte) r.level;
                g.status = r.gender;
                g.guildName = r.name;
                g.leader = familyOf.apply(r.id);
                rows.add(g);
            }
        }
        Records.Body body = new Records.Body().put(list);
        Records.writeArray(body, rows.toArray(new GuildInfo[0]), Records::writeGuildInfo);
        s.reply(Commands.ON_GUILD_LIST, body);
    }

    private void addFriend(StandInServer.Session s, StandInServer.Role me, int id) throws IOException {
        StandInServer.Role other = roles.get(id);
        if (other == null || id == me.id) {
            notice(s, "No such player.");
        } else if (!friends(me.id).add(id)) {
            notice(s, other.name + " is already your friend.");
        } else {
            s.reply(Commands.ON_FRIEND_CHANGED, new Records.Body().put((byte) 0).put((byte) 0).put(id).put(other.name));
        }
    }

    private void deleteFriend(StandInServer.Session s, StandInServer.Role me, int id) throws IOException {
        if (!friends(me.id).remove(id)) {
            notice(s, "Not your friend.");
        } else {
            s.reply(Commands.ON_FRIEND_CHANGED, new Records.Body().put((byte) 1).put((byte) 1).put(id)
                    .put(roles.get(id).name));
        }
    }

    /** The other role, on the same map with a pet to fight, is challenged: the role picks its pets. */
    private void challenge(StandInServer.Session s, StandInServer.Role me, int id) throws IOException {
        StandInServer.Role other = roles.get(id);
        if (!others(me).contains(id) || Battles.fighter(other) < 0 || Battles.fighter(me) < 0) {
            notice(s, "No rival to fight here.");
            return;
        }
        rivals.put(me.id, id);
        List<String> names = new ArrayList<String>();
        for (PetData pet : me.pets.slots) {
            if (pet.key > 0) {
                names.add(pet.name + ";0");
            }
        }
        s.reply(Commands.HANDLE_INT_AND_STRINGS, new Records.Body().put(PICK_SECONDS).put(names.toArray(new String[0])));
    }

    /** Shows the role, come onto its map, to the others there, and them to it. */
    synchronized void meet(StandInServer.Role me) throws IOException {
        List<PlayerDetail> here = new ArrayList<PlayerDetail>();
        PlayerDetail[] joined = { player(me) };
        for (int id : others(me)) {
            here.add(player(roles.get(id)));
            crowd(online.get(id), joined, new PlayerDetail[0]);
        }
        crowd(online.get(me.id), here.toArray(new PlayerDetail[0]), new PlayerDetail[0]);
    }

    /** The role leaves its map: the others there see it go. */
    synchronized void part(StandInServer.Role me) throws IOException {
        PlayerDetail[] left = { player(me) };
        for (int id : others(me)) {
            crowd(online.get(id), new PlayerDetail[0], left);
        }
    }

    /** The other roles online on the role's map, none on a home. */
    private List<Integer> others(StandInServer.Role me) {
        List<Integer> ids = new ArrayList<Integer>();
        if (me.mapLevel.equals(server.homeMap)) {
            return ids;
        }
        for (int id : online.keySet()) {
            if (id != me.id && roles.get(id).mapLevel.equals(me.mapLevel)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The role as the others see it where it stands: a player's look (avatarId -1), whose options are the motto. */
    private PlayerDetail player(StandInServer.Role r) {
        PlayerDetail d = server.detail(r);
        d.avatarId = -1;
        d.motto = d.idList;
        d.posX = r.x;
        return d;
    }

    private static void crowd(StandInServer.Session s, PlayerDetail[] joined, PlayerDetail[] left) throws IOException {
        Records.Body body = new Records.Body();
        Records.writeArray(body, joined, Records::writePlayerDetail);
        Records.writeArray(body, new MissionInfo[0], Records::writeMissionInfo);
        Records.writeArray(body, left, Records::writePlayerDetail);
        Records.writeArray(body, new MissionInfo[0], Records::writeMissionInfo);
        s.reply(Commands.HANDLE_PLAYERS_MISSIONS, body);
    }

    private Set<Integer> friends(int id) {
        Set<Integer> set = friends.get(id);
        if (set == null) {
            set = new LinkedHashSet<Integer>();
            friends.put(id, set);
        }
        return set;
    }

    /**
     * A mail to the role with the id; its gold and items (by item id, each count) leave the
     * sender's purse and bag at once.
     */
    private void sendMail(StandInServer.Session s, StandInServer.Role me, int to, String title, String content,
            int money, int[] ids, short[] counts) throws IOException {
        StandInServer.Role other = roles.get(to);
        Trade.Purse purse = trade.purse(me.id);
        int[] groups = new int[ids.length];
        int[] positions = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            positions[i] = -1;
            for (int g = 0; g < me.bag.groups.length && positions[i] < 0; g++) {
                positions[i] = me.bag.find(g, ids[i]);
                groups[i] = g;
            }
        }
        for (int i = 0; i < ids.length; i++) {
            if (positions[i] < 0 || counts[i] <= 0 || me.bag.groups[groups[i]][positions[i]].count < counts[i]) {
                notice(s, "Not enough of the items.");
                return;
            }
        }
        if (other == null || to == me.id) {
            notice(s, "No such player.");
            return;
        } else if (money < 0 || money > purse.gold) {
            notice(s, "Not enough gold.");
            return;
        }
        Mail mail = new Mail();
        mail.groups = groups;
        GroupInfo m = new GroupInfo();
        m.memo = "" + nextMail++;
        m.region = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        m.mapName = me.name;
        m.mapId = me.id;
        m.leader = title;
        m.notice = content;
        m.status = money;
        m.members = new EquipSlot[ids.length];
        for (int i = 0; i < ids.length; i++) {
            m.members[i] = Bag.copy(me.bag.groups[groups[i]][positions[i]]);
            m.members[i].count = counts[i];
            me.bag.take(groups[i], positions[i], counts[i]);
            me.bag.send(s, groups[i], positions[i]);
        }
        mail.info = m;
        mailbox(to).add(0, mail);
        purse.gold -= money;
        Records.Body body = new Records.Body().put("");
        Records.writePlayerDetail(body, server.detail(me));
        s.reply(Commands.HANDLE_STRING_PLAYER, body);
        s.reply(Commands.ON_RELOAD_TEXT, new Records.Body().put("Mail sent to " + other.name + "."));
    }

    /** The mail's gold and items go to the role's purse and bag; the mail stays, emptied. */
    private void take(StandInServer.Session s, StandInServer.Role me, String memo) throws IOException {
        Mail mail = find(me.id, memo);
        if (mail == null) {
            notice(s, "No such mail.");
            return;
        }
        GroupInfo m = mail.info;
        for (int i = 0; i < m.members.length; i++) {
            int position = me.bag.add(mail.groups[i], m.members[i], m.members[i].count);
            if (position < 0) {
                notice(s, "The bag is full.");
                return;
            }
            me.bag.send(s, mail.groups[i], position);
        }
        trade.purse(me.id).gold += m.status;
        Records.Body body = new Records.Body().put("Received " + m.status + " gold and " + m.members.length + " items.");
        Records.writePlayerDetail(body, server.detail(me));
        s.reply(Commands.HANDLE_STRING_PLAYER, body);
        m.status = 0;
        m.members = new EquipSlot[0];
        m.mode = 1;
        mail.groups = new int[0];
        mails(s, 1, Arrays.asList(mail));
    }

    private List<Mail> mailbox(int id) {
        List<Mail> box = mailboxes.get(id);
        if (box == null) {
            box = new ArrayList<Mail>();
            mailboxes.put(id, box);
        }
        return box;
    }

    private Mail find(int id, String memo) {
        Mail[] found = find(id, new String[] { memo });
        return found.length == 0 ? null : found[0];
    }

    private Mail[] find(int id, String[] memos) {
        List<Mail> found = new ArrayList<Mail>();
        for (Mail mail : mailbox(id)) {
            if (Arrays.asList(memos).contains(mail.info.memo)) {
                found.add(mail);
            }
        }
        return found.toArray(new Mail[0]);
    }

    /** The mails: type 0 as the whole mailbox, else as changed ones. */
    private static void mails(StandInServer.Session s, int type, List<Mail> mails) throws IOException {
        GroupInfo[] infos = new GroupInfo[mails.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = mails.get(i).info;
        }
        Records.Body body = new Records.Body().put((byte) type);
        Records.writeArray(body, infos, Records::writeGroupInfo);
        s.reply(Commands.ON_MAIL_LIST, body);
    }

    private static void notice(StandInServer.Session s, String text) throws IOException {
        s.reply(Commands.ON_NOTICE_TEXT, new Records.Body().put(text));
    }
}
