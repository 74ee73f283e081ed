package server;

import app.protocol.Commands;
import app.protocol.FamilyData;
import app.protocol.IndexRecord;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.Records;
import app.protocol.SkillInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Part of the stand-in game server: what the players share. The board holds the words they leave
 * (each goes at once to every player on line, ADD_BOARD_WORD); the bulletin lists them all, the
 * own ones deletable, the word list only the own ones. A player founds a family or joins one
 * (as trainee); its chief appoints elders and members, chief and elders kick lower ranks, the chief
 * disbands it, the others leave it; a role whose family or rank changes gets its player record again
 * (rank = the family's id, online = its job there, -1 for none). A family's prestige is its members' levels. The rankings order
 * the roles by level, silver or their best pet's level (and the panel's: silver, level and exp,
 * family prestige), each row with the role's family; the panel names the top three's rewards.
 */
final class Community {

    /** A word left on the board. */
    private static final class Word {
        int id;
        int author;
        String text;
    }

    /** A family; its chief is its first member. */
    private static final class Family {
        int id;
        String name;
        String motto;
        final List<Member> members = new ArrayList<Member>();
    }

    /** A family member: a role, or a player the server was started with (id below 0, off line). */
    private static final class Member {
        int id;
        String name;
        /** 0 chief, 1 elder, 2 member, 3 trainee (FamilyBasePage.getJobName). */
        byte job;
    }

    /** Members a family takes. */
    static final int FAMILY_MAX = 20;

    private final List<Family> families = new ArrayList<Family>();

    private int nextFamily = 1;

    private final Collection<StandInServer.Role> roles;

    private final Trade trade;

    /** The session each role entered the world through: who is on line, and where words go. */
    private final Map<Integer, StandInServer.Session> online = new ConcurrentHashMap<Integer, StandInServer.Session>();

    private final List<Word> words = new ArrayList<Word>();

    private int nextWord = 1;

    /** Per role, the list it asked for last (BULLETIN or WORD_LIST), answered again after a change. */
    private final Map<Integer, Integer> lastList = new ConcurrentHashMap<Integer, Integer>();

    /** A role's player record (the server's, which asks fill for the family's part). */
    Function<StandInServer.Role, PlayerDetail> detail;

    Community(Collection<StandInServer.Role> roles, Trade trade) {
        this.roles = roles;
        this.trade = trade;
    }

    /** The role is on line through the session: words left go to it. */
    void enter(StandInServer.Session s, StandInServer.Role role) {
        online.put(role.id, s);
    }

    /** The session closed: its role is off line. */
    void leave(StandInServer.Session s) {
        online.values().remove(s);
    }

    /** Serves a board, family or ranking request; false when cmd is none of them. */
    synchronized boolean serve(StandInServer.Session s, StandInServer.Role role, int cmd, DataInputStream in)
            throws IOException {
        switch (cmd) {
            case Commands.SEND_WORD:
                sendWord(role, in.readUTF());
                return true;
            case Commands.BULLETIN:
            case Commands.WORD_LIST:
                lastList.put(role.id, cmd);
                words(s, role);
                return true;
            case Commands.DELETE_WORD:
                removeWords(role, in.readInt());
                words(s, role);
                return true;
            case Commands.CLEAR_BULLETIN:
            case Commands.CLEAR_WORDS:
                removeWords(role, 0);
                words(s, role);
                return true;
            case Commands.FAMILY_LIST:
                familyList(s, in.readInt());
                return true;
            case Commands.JOIN_FAMILY:
                join(s, role, in.readInt());
                return true;
            case Commands.FAMILY_MEMBERS:
                members(s, role, in.readInt());
                return true;
            case Commands.CREATE_FAMILY:
                create(s, role, in.readUTF(), in.readUTF());
                return true;
            case Commands.FAMILY_JOB:
                appoint(s, role, in.readInt(), in.readByte());
                return true;
            case Commands.LEAVE_FAMILY:
                leave(s, role);
                return true;
            case Commands.KICK_MEMBER:
                kick(s, role, in.readInt());
                return true;
            case Commands.RANKING_LIST:
                rankingList(s, role, in.readByte());
                return true;
            case Commands.RANKING_INFO:
                ranking(s, role, in.readInt(), false);
                return true;
            default:
                return false;
        }
    }

    /** The rankings of the ranking page (and the fight rankings' page): names, ids, value titles. */
    static final String[] RANKINGS = { "Level ranking", "Silver ranking", "Pet ranking" };

    static final String[] VALUES = { "Level", "Silver", "Pet level" };

    /**
     * Type 0 and 1 name the rankings (the fight rankings' page with the time they are counted
     * at); the panel's types are its rankings themselves: 2 silver, 4 level, 3 family prestige.
     */
    private void rankingList(StandInServer.Session s, StandInServer.Role role, byte type) throws IOException {
        if (type == 2 || type == 3 || type == 4) {
            ranking(s, role, type == 2 ? 2 : type == 4 ? 1 : 4, true);
            return;
        }
        String[] third = VALUES;
        if (type == 1) {
            third = new String[] { "Counted at " + new SimpleDateFormat("HH:mm").format(new Date()) };
        }
        s.reply(Commands.HANDLE_STRINGS_INT_ARRAY_STRINGS,
                new Records.Body().put(RANKINGS).put(new int[] { 1, 2, 3 }).put(third));
    }

    /** A role's value in ranking 1 level (and exp, for the order), 2 silver, 3 best pet, 4 family. */
    private long value(StandInServer.Role r, int ranking) {
        switch (ranking) {
            case 1:
                return r.level * 100000L + r.exp;
            case 2:
                return trade.purse(r.id).silver;
            case 3:
                return best(r) == null ? 0 : best(r).level;
            default:
                Family f = familyOf(r.id);
                return f == null ? 0 : prestige(f);
        }
    }

    private static PetData best(StandInServer.Role r) {
        PetData best = null;
        for (PetData pet : r.pets.slots) {
            if (pet.count > 0 && (best == null || pet.level > best.level)) {
                best = pet;
            }
        }
        return best;
    }

    /**
     * The roles by the ranking's value, and the asking role's place (1 is the first); the panel's
     * rows also name the best pet, and the top three a reward.
     */
    private void ranking(StandInServer.Session s, StandInServer.Role role, final int ranking, boolean panel)
            throws IOException {
        List<StandInServer.Role> sorted = new ArrayList<StandInServer.Role>(roles);
        sorted.sort((a, b) -> Long.compare(value(b, ranking), value(a, ranking)));
        IndexRecord[] rows = new IndexRecord[sorted.size()];
        int place = 0;
        for (int i = 0; i < rows.length; i++) {
            StandInServer.Role r = sorted.get(i);
            Family f = familyOf(r.id);
            long v = value(r, ranking);
            rows[i] = new IndexRecord();
            rows[i].name = r.name;
            rows[i].info = "" + (ranking == 1 ? r.level : v);
            rows[i].family = f == null ? "" : f.name;
            rows[i].petName = best(r) == null ? "" : best(r).name;
            rows[i].petLevel = rows[i].info;
            rows[i].reward = panel && i < 3 ? (3 - i) * 100 + " silver" : "";
            if (r.id == role.id) {
                place = i + 1;
            }
        }
        Records.Body body = new Records.Body().put(place);
        Records.writeArray(body, rows, Records::writeIndexRecord);
        s.reply(Commands.HANDLE_INT_AND_I, body);
    }

    /** Founds a family whose chief is a player not on this server's roles (a test's). */
    synchronized void found(String name, String chief) {
        Family f = new Family();
        f.id = nextFamily++;
        f.name = name;
        f.motto = "";
        f.members.add(member(-f.id, chief, 0));
        families.add(f);
    }

    private static Member member(int id, String name, int job) {
        Member m = new Member();
        m.id = id;
        m.name = name;
        m.job = (byte) job;
        return m;
    }

    private Family familyOf(int roleId) {
        for (Family f : families) {
            for (Member m : f.members) {
                if (m.id == roleId) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The role's family (rank, 0 for none) and its job there (online, -1 for none) in its record. */
    synchronized void fill(PlayerDetail d) {
        Family f = familyOf(d.playerId);
        d.rank = f == null ? 0 : f.id;
        d.online = f == null ? -1 : member(f, d.playerId).job;
    }

    /** The role of the id, when on line, gets its player record again: its family or rank changed. */
    private void record(int roleId) throws IOException {
        StandInServer.Session s = online.get(roleId);
        for (StandInServer.Role r : roles) {
            if (r.id == roleId && s != null) {
                Records.Body body = new Records.Body().put("");
                Records.writePlayerDetail(body, detail.apply(r));
                s.reply(Commands.HANDLE_STRING_PLAYER, body);
            }
        }
    }

    /** The name of the role's family, "" for none (for the chat's family channel). */
    synchronized String familyName(int roleId) {
        Family f = familyOf(roleId);
        return f == null ? "" : f.name;
    }

    private Family family(int id) {
        for (Family f : families) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    private Member member(Family f, int id) {
        for (Member m : f.members) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** A member's prestige: its role's level (1 for a player not on this server). */
    private int prestige(Member m) {
        for (StandInServer.Role r : roles) {
            if (r.id == m.id) {
                return r.level;
            }
        }
        return 1;
    }

    private int prestige(Family f) {
        int sum = 0;
        for (Member m : f.members) {
            sum += prestige(m);
        }
        return sum;
    }

    /** The family's record; with its members (PlayerDetail as FamilyMemberAdapter reads it) or not. */
    private FamilyData data(Family f, boolean withMembers) {
        FamilyData d = new FamilyData();
        d.id = f.id;
        d.name = f.name;
        d.motto = f.motto;
        d.leaderName = f.members.get(0).name;
        d.memberCount = f.members.size();
        d.memberMax = FAMILY_MAX;
        d.level = 1 + f.members.size() / 5;
        d.prestige = prestige(f);
        if (withMembers) {
            d.members = new PlayerDetail[f.members.size()];
            for (int i = 0; i < d.members.length; i++) {
                Member m = f.members.get(i);
                PlayerDetail p = new PlayerDetail();
                p.mpMax = m.id;
                p.playerId = m.id;
                p.phone = m.name;
                p.name = m.name;
                p.speed = prestige(m);
                p.vipLevel = online.containsKey(m.id) ? 1 : 0;
                p.online = m.job;
                d.members[i] = p;
            }
        }
        return d;
    }

    /** The families by prestige, the group of five pages of ten, and how many pages all make. */
    private void familyList(StandInServer.Session s, int group) throws IOException {
        List<Family> sorted = new ArrayList<Family>(families);
        sorted.sort((a, b) -> prestige(b) - prestige(a));
        List<FamilyData> page = new ArrayList<FamilyData>();
        for (int i = group * 50; i >= 0 && i < sorted.size() && i < group * 50 + 50; i++) {
            page.add(data(sorted.get(i), false));
        }
        Records.Body body = new Records.Body().put(Math.max(1, (sorted.size() + 9) / 10));
        Records.writeArray(body, page.toArray(new FamilyData[0]), Records::writeFamilyData);
        s.reply(Commands.HANDLE_INT_AND_L, body);
    }

    private void join(StandInServer.Session s, StandInServer.Role role, int id) throws IOException {
        Family f = family(id);
        Family own = familyOf(role.id);
        if (own != null) {
            Pets.message(s, "You are in the family " + own.name + " already.");
        } else if (f == null) {
            Pets.message(s, "There is no such family.");
        } else if (f.members.size() >= FAMILY_MAX) {
            Pets.message(s, f.name + " is full.");
        } else {
            f.members.add(member(role.id, role.name, 3));
            record(role.id);
            Pets.message(s, "You joined the family " + f.name + ".");
        }
    }

    /** The family of the id with its members; for an id of none, the role's own. */
    private void members(StandInServer.Session s, StandInServer.Role role, int id) throws IOException {
        Family f = family(id);
        if (f == null) {
            f = familyOf(role.id);
        }
        if (f == null) {
            Pets.message(s, "You have no family.");
            return;
        }
        Records.Body body = new Records.Body();
        Records.writeFamilyData(body, data(f, true));
        s.reply(Commands.HANDLE_LPACKET, body);
    }

    private void create(StandInServer.Session s, StandInServer.Role role, String name, String motto) throws IOException {
        Family own = familyOf(role.id);
        if (own != null) {
            Pets.message(s, "You are in the family " + own.name + " already.");
            return;
        }
        for (Family f : families) {
            if (f.name.equals(name)) {
                Pets.message(s, "A family is named " + name + " already.");
                return;
            }
        }
        Family f = new Family();
        f.id = nextFamily++;
        f.name = name;
        f.motto = motto;
        f.members.add(member(role.id, role.name, 0));
        families.add(f);
        record(role.id);
        Records.Body body = new Records.Body();
        Records.writeFamilyData(body, data(f, true));
        s.reply(Commands.ACK_QUERY_FAMILY_RESULT, body);
    }

    /** The chief makes another member an elder (1) or a member (2). */
    private void appoint(StandInServer.Session s, StandInServer.Role role, int memberId, byte job) throws IOException {
        Family f = familyOf(role.id);
        Member m = f == null ? null : member(f, memberId);
        if (m == null || member(f, role.id).job != 0 || m.id == role.id || job < 1 || job > 2) {
            Pets.message(s, "Only the chief appoints the other members.");
            return;
        }
        m.job = job;
        record(m.id);
        members(s, role, f.id);
    }

    /** The chief disbands the family; another member leaves it and sees its members without it. */
    private void leave(StandInServer.Session s, StandInServer.Role role) throws IOException {
        Family f = familyOf(role.id);
        if (f == null) {
            Pets.message(s, "You have no family.");
        } else if (member(f, role.id).job == 0) {
            families.remove(f);
            for (Member m : f.members) {
                record(m.id);
            }
            Pets.message(s, "The family " + f.name + " is disbanded.");
        } else {
            f.members.remove(member(f, role.id));
            record(role.id);
            Pets.message(s, "You left the family " + f.name + ".");
            members(s, role, f.id);
        }
    }

    /** The chief or an elder puts out a member of a lower rank. */
    private void kick(StandInServer.Session s, StandInServer.Role role, int memberId) throws IOException {
        Family f = familyOf(role.id);
        Member m = f == null ? null : member(f, memberId);
        if (m == null || member(f, role.id).job > 1 || m.job <= member(f, role.id).job) {
            Pets.message(s, "You may not put out this member.");
            return;
        }
        f.members.remove(m);
        record(m.id);
        members(s, role, f.id);
    }

    /** Keeps the word and sends it, with its author's name, to every player on line. */
    private void sendWord(StandInServer.Role role, String text) throws IOException {
        Word w = new Word();
        w.id = nextWord++;
        w.author = role.id;
        w.text = role.name + ": " + text;
        words.add(w);
        for (StandInServer.Session to : online.values()) {
            try {
                to.reply(Commands.ADD_BOARD_WORD, new Records.Body().put(w.text));
            } catch (IOException gone) {
                online.values().remove(to);
            }
        }
    }

    /** Takes the role's word of the id off the board, or all its words for id 0. */
    private void removeWords(StandInServer.Role role, int id) {
        for (int i = words.size() - 1; i >= 0; i--) {
            if (words.get(i).author == role.id && (id == 0 || words.get(i).id == id)) {
                words.remove(i);
            }
        }
    }

    /** The list the role asked for last: all words (the own ones deletable, level 1) or the own. */
    private void words(StandInServer.Session s, StandInServer.Role role) throws IOException {
        boolean all = !Integer.valueOf(Commands.WORD_LIST).equals(lastList.get(role.id));
        List<SkillInfo> list = new ArrayList<SkillInfo>();
        for (Word w : words) {
            if (all || w.author == role.id) {
                SkillInfo info = new SkillInfo();
                info.skillId = w.id;
                info.name = w.text;
                info.level = (byte) (w.author == role.id ? 1 : 0);
                list.add(info);
            }
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, list.toArray(new SkillInfo[0]), Records::writeSkillInfo);
        s.reply(Commands.HANDLE_SKILL_INFOS, body);
    }
}
