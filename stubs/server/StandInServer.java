package server;

import app.protocol.Commands;
import app.protocol.DRecord;
import app.protocol.EquipInfo;
import app.protocol.PetData;
import app.protocol.FriendInfo;
import app.protocol.ItemRecord;
import app.protocol.PlayerDetail;
import app.protocol.Records;
import app.protocol.TaskInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game server, which can't be had: a plain TCP server on this machine that
 * speaks the game's framing (requests: short length incl. the 4-byte header, short command, body;
 * replies: short length incl. the 6-byte header, byte count, byte index, short command, body) and
 * the bodies of app.protocol.Commands / Records.
 * <p>
 * It answers from the request's content and a small in-memory state: accounts, roles with the
 * chosen name and gender, and where each role stands. It serves the start-up path (connect, step
 * report, login, register, server list, has-role, random name, create role, enter game, map
 * entry) and the world (the scene's portals and NPCs, walking, portals, entering a map by name,
 * the tutorial phase); each request id has one method, so a job adds its requests the same way.
 * A role past the intro has every function unlocked (its FlagBits, PlayerDetail.titleText). A
 * request it
 * does not serve gets a text saying so (Commands.HANDLE_STRING), which also ends the client's
 * wait. The server list names the server's own address, so the game's second connection comes
 * back here.
 * <p>
 * Start: {@code StandInServer.start("127.0.0.1", 0)}, then point the game at {@link #address()}
 * through {@code GameScreen.primaryServer}; or {@code java server.StandInServer [port]}.
 */
public final class StandInServer {

    /** Ground line of the maps, where the people stand. */
    static final int HERO_Y = 420;

    /**
     * Map level new roles start on, their own: a map key (BattleScene.mapNames), or "key.layer"
     * for a map of several layers (the client then takes the whole level, dot as underscore, as
     * the key).
     */
    public String homeMap = "home";

    /** Milliseconds the home garden's herbs and the mine's ore take to ripen. */
    public long growTime = 10 * 60000L;

    /** Tutorial phase new roles start in; 0 plays the intro first. */
    public int startPhase = 0;

    /** Level new roles start at. */
    public int startLevel = 1;

    /**
     * Milliseconds each request waits before it is answered, as over a network: many of the
     * client's requests start their wait sign just after sending, so an instant answer could end
     * the wait before it starts.
     */
    public int latency = 30;

    /** FlagBits of a role past the intro: every function (wheel ids, menu codes, HUD parts) on. */
    public String unlockedFlags = new String(new char[128]).replace('\0', '1');

    /** FlagBits of a role in the intro: only the NPC wheel's task item (8), where the tutorial leads. */
    public String introFlags = "000000001";

    /** The people on each map (by map level); a test adds its own before the role enters the map. */
    public final List<Npc> npcs = new CopyOnWriteArrayList<Npc>(Arrays.asList(
            new Npc("home", 1, "Guide", 400, 31, 8, 36, 42, 49),
            new Npc("hall", 3, "Coachman", 400, 30),
            new Npc("arena", 4, "Master", 400, 33)));

    /** The portals of each map: where they stand and the map level they lead to. */
    public final List<Portal> portals = new CopyOnWriteArrayList<Portal>(Arrays.asList(
            new Portal("home", 1, 60, "back_street"),
            new Portal("back_street", 2, 60, "home")));

    /**
     * A person on a map: an NPC's look is its kind (below 1000 the plain NPC), it stands at x, and
     * its wheel offers the ids (SelreRia.onItemAction). The client counts the wheel bytes down by
     * one when it reads them, so they go out one higher.
     */
    public static final class Npc {
        public final String map;
        public final int id;
        public final String name;
        public final int x;
        public final byte[] wheel;
        public int kind = 1;

        public Npc(String map, int id, String name, int x, int... wheel) {
            this.map = map;
            this.id = id;
            this.name = name;
            this.x = x;
            this.wheel = new byte[wheel.length];
            for (int i = 0; i < wheel.length; i++) {
                this.wheel[i] = (byte) wheel[i];
            }
        }
    }

    /** A portal: its id is what the client sends back when the player goes through it. */
    public static final class Portal {
        public final String map;
        public final int id;
        public final int x;
        public final String target;

        public Portal(String map, int id, int x, String target) {
            this.map = map;
            this.id = id;
            this.x = x;
            this.target = target;
        }
    }

    private final ServerSocket socket;

    private final Map<String, String> accounts = new HashMap<String, String>();

    private final Map<String, Role> roles = new HashMap<String, Role>();

    /** The roles' goods, the shops and the market. */
    private final Trade trade = new Trade();

    /** The board, the families and the rankings. */
    private final Community community = new Community(roles.values(), trade);

    private int nextRoleId = 10001;

    private int nameSeed;

    private static final String[][] NAME_PARTS = {
            { "Lin", "Mei", "Yue", "Xia", "Qing", "Lan" },
            { "Feng", "Tao", "Shan", "Lei", "Jun", "Hao" },
            { "er", "yu", "xin", "ran", "ning", "an" } };

    /** A role: the player's character on this server. */
    static final class Role {
        int id;
        String account;
        String name;
        byte gender;
        int phase;
        String flags;
        String mapLevel;
        /** Whose home the role stands in on the home map: 0 its own, else the id of the role it visits. */
        int visiting;
        Bag bag;
        Pets pets;
        /** Talent values as the role page shows them: str, dex, intl, vit, and luck, the free points. */
        short[] talents = { 0, 0, 0, 0, 5 };
        String boundMail = "";
        int x;
        /** Level, and the exp within it (level * 100 makes the next). */
        int level = 1;
        int exp;
    }

    private final Battles battles = new Battles(trade);

    /** The operator's notices and their gifts. */
    private final Notices notices = new Notices(trade);
    /** The roles' tasks and everyday activities. */
    private final Tasks tasks = new Tasks(trade);
    /** The campaigns, blessings and offerings. */
    private final Rites rites = new Rites(trade);
    /** Chat, friends and mail. */
    private final Social social = new Social(this, trade, battles);

    {
        social.familyOf = community::familyName;
        community.detail = this::detail;
    }

    private final Arena arena = new Arena(battles, trade);

    /** The roles' garden plots and mines. */
    private final Home home = new Home(trade, this);

    /** One client connection. */
    final class Session extends Thread implements Trade.Client {
        private final Socket client;
        private final DataOutputStream out;
        private String account = "";

        Session(Socket client) throws IOException {
            this.client = client;
            this.out = new DataOutputStream(client.getOutputStream());
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(client.getInputStream());
                while (true) {
                    int length = in.readShort() - 4;
                    int cmd = in.readShort();
                    byte[] body = new byte[length];
                    in.readFully(body);
                    Thread.sleep(latency);
                    handle(this, cmd, new DataInputStream(new ByteArrayInputStream(body)));
                }
            } catch (IOException | InterruptedException closed) {
                // The client closed the connection.
            } finally {
                try {
                    client.close();
                } catch (IOException ignored) {
                }
                // Its role, if one came in through it, is off line.
                social.leave(this);
                community.leave(this);
            }
        }

        /** Sends one reply, split in chunks of at most 32761 bytes when it is longer. */
        public synchronized void reply(int cmd, Records.Body body) throws IOException {
            byte[] data = body.bytes();
            int max = 32767 - 6;
            int count = Math.max(1, (data.length + max - 1) / max);
            for (int i = 0; i < count; i++) {
                int from = i * max;
                int len = Math.min(max, data.length - from);
                out.writeShort(len + 6);
                out.writeByte(count);
                out.writeByte(i);
                out.writeShort(cmd);
                out.write(data, from, len);
            }
            out.flush();
        }
    }

    private StandInServer(ServerSocket socket) {
        this.socket = socket;
    }

    /** Listens on host:port (port 0 picks a free one) and accepts clients on a daemon thread. */
    public static StandInServer start(String host, int port) throws IOException {
        final StandInServer server = new StandInServer(new ServerSocket(port, 50, InetAddress.getByName(host)));
        Thread acceptor = new Thread("stand-in server") {
            @Override
            public void run() {
                server.acceptLoop();
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public String host() {
        return socket.getInetAddress().getHostAddress();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** "host:port", the form GameScreen.primaryServer takes. */
    public String address() {
        return host() + ":" + port();
    }

    public void close() throws IOException {
        socket.close();
    }

    private void acceptLoop() {
        try {
            while (true) {
                new Session(socket.accept()).start();
            }
        } catch (IOException closed) {
            // close() ends the loop.
        }
    }

    private void handle(Session s, int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.CONNECT:
                onConnect(s);
                break;
            case Commands.STEP_REPORT:
                onStepReport(s, in.readByte(), in.readUTF());
                break;
            case Commands.LOGIN:
                onLogin(s, in.readUTF(), in.readUTF());
                break;
            case Commands.REGISTER:
                onRegister(s, in.readUTF(), in.readUTF());
                break;
            case Commands.HAS_ROLE:
                onHasRole(s, in.readUTF());
                break;
            case Commands.RANDOM_NAME:
                onRandomName(s, in.readByte());
                break;
            case Commands.CREATE_ROLE:
                onCreateRole(s, in.readUTF(), in.readUTF(), in.readByte());
                break;
            case Commands.ENTER_GAME:
                onEnterGame(s, in.readUTF());
                break;
            case Commands.LEAVE_MAP:
                onLeaveMap(s);
                break;
            case Commands.FIGHT_MONSTER:
                onFightMonster(s, in.readInt(), in.readUTF(), in.readInt());
                break;
            case Commands.ROUND_ANSWER:
                battles.answer(s, roleOf(s.account), in.readInt(), in.readInt(), in.readByte());
                break;
            case Commands.BATTLE_ITEM:
                battles.use(s, roleOf(s.account).id, in.readInt());
                break;
            case Commands.FIGHT_LEFT:
                break;
            case Commands.HANG_UP:
                battles.hangUp(s, roleOf(s.account), in.readInt(), in.readInt(), in.readByte(), in.readInt());
                break;
            case Commands.HANG_UP_ACTION:
                battles.hangUpAction(s, roleOf(s.account), in.readInt());
                break;
            case Commands.ENCOURAGEMENT:
                battles.encouragement(s, roleOf(s.account));
                break;
            case Commands.PICK_ENCOURAGEMENT:
                battles.pickEncouragement(s, roleOf(s.account), in.readInt());
                break;
            case Commands.FLOOR_INFO:
                battles.floorInfo(s, roleOf(s.account), Battles.field(roleOf(s.account).mapLevel));
                break;
            case Commands.FLOOR_FIGHT:
                battles.floorFight(s, roleOf(s.account), in.readUTF());
                break;
            case Commands.EVERYDAY:
                // setMode: the arena master (wheel 33) and the everyday page's second option both
                // ask for mode 0, so it brings the arena's ladder as well as all activities.
                in.mark(4);
                if (in.readInt() == 0) {
                    arena.ladder(s, roleOf(s.account));
                }
                in.reset();
                tasks.handle(s, detail(roleOf(s.account)), cmd, in);
                break;
            case Commands.ARENA_CHALLENGE:
            case Commands.ARENA_EXIT:
            case Commands.ARENA_CLOSED:
            case Commands.ARENA_AWARDS:
            case Commands.ARENA_CLAIM:
                arena.serve(s, roleOf(s.account), cmd, in);
                break;
            case Commands.ARENA_REFRESH:
                arena.refresh(s, roleOf(s.account), detail(roleOf(s.account)));
                break;
            case Commands.ROLE_GRADE:
                onRoleGrade(s);
                break;
            case Commands.PET_INFO:
                onPetInfo(s, in.readInt());
                break;
            case Commands.APPLY_TALENTS:
                onApplyTalents(s, in.readShort(), in.readShort(), in.readShort(), in.readShort());
                break;
            case Commands.BIND_MAIL:
                onBindMail(s, in.readUTF());
                break;
            case Commands.SCENE_CONTENT:
                onSceneContent(s);
                break;
            case Commands.WALK:
                in.readInt();
                onWalk(s, in.readInt());
                break;
            case Commands.ARRIVE:
                onWalk(s, in.readInt());
                break;
            case Commands.ENTER_PORTAL:
                onEnterPortal(s, in.readInt());
                break;
            case Commands.ENTER_MAP:
                onEnterMap(s, in.readUTF());
                break;
            case Commands.VISIT_HOME:
                onVisitHome(s, in.readInt());
                break;
            case Commands.SET_PHASE:
                onSetPhase(s, in.readInt());
                break;
            case Commands.PROFILE:
                onProfile(s);
                break;
            case Commands.PING:
                // Sent at logout and on pause; its text ends the client's wait and shows nothing.
                text(s, "");
                break;
            default:
                Role role = roleOf(s.account);
                if (role == null || !community.serve(s, role, cmd, in)
                        && !role.pets.serve(s, cmd, in)
                        && !rites.handle(s, role, detail(role), cmd, in)
                        && !trade.handle(s, detail(role), cmd, in)
                        && !notices.handle(s, role.id, cmd, in)
                        && !arena.hall(s, role, cmd, in)
                        && !tasks.handle(s, detail(role), cmd, in)
                        && !social.serve(s, role, cmd, in)
                        && !home.serve(s, role, role.visiting == 0 ? role.id : role.visiting, cmd, in)
                        && !World.serve(s, role.level, cmd)) {
                    text(s, "stand-in server: request " + cmd + " is not served");
                }
                break;
        }
    }

    private void onConnect(Session s) throws IOException {
        s.reply(Commands.HANDLE_RESET, new Records.Body());
    }

    /** Step reports are kept by the client's screens; type 0 is the one the menu waits on. */
    private void onStepReport(Session s, byte type, String deviceId) throws IOException {
        if (type == 0) {
            text(s, "");
        }
    }

    /** A first sign-in creates the account (the platform has checked it); later ones must match. */
    private void onLogin(Session s, String account, String password) throws IOException {
        synchronized (this) {
            String known = accounts.get(account);
            if (known != null && !known.equals(password)) {
                text(s, "wrong password for " + account);
                return;
            }
            accounts.put(account, password);
        }
        s.account = account;
        Records.Body body = new Records.Body();
        Records.writeArray(body, serverList(), Records::writeEquipInfo);
        s.reply(Commands.HANDLE_G2S, body);
    }

    private void onRegister(Session s, String account, String password) throws IOException {
        synchronized (this) {
            if (accounts.containsKey(account)) {
                text(s, "account " + account + " already exists");
                return;
            }
            accounts.put(account, password);
        }
        s.account = account;
        Records.Body body = new Records.Body().put("new account " + account);
        Records.writeArray(body, serverList(), Records::writeEquipInfo);
        s.reply(Commands.HANDLE_STRING_G2S, body);
    }

    /** This server is the only game server; its entry names its own address. */
    private EquipInfo[] serverList() {
        EquipInfo info = new EquipInfo();
        info.equipId = 1;
        info.name = "stand-in";
        info.desc = host();
        info.power = port();
        info.icon = roles.size() + " roles";
        info.part = 0;
        info.quality = 1;
        return new EquipInfo[] { info };
    }

    private void onHasRole(Session s, String account) throws IOException {
        s.account = account;
        boolean has;
        synchronized (this) {
            has = roles.containsKey(account);
        }
        s.reply(Commands.IGNORE_BYTE, new Records.Body().put((byte) (has ? 1 : 0)));
    }

    /** Picks a name for the gender (0 = female) that no role has yet. */
    private void onRandomName(Session s, byte gender) throws IOException {
        String name;
        synchronized (this) {
            do {
                int n = nameSeed++;
                name = NAME_PARTS[gender == 0 ? 0 : 1][n % 6] + NAME_PARTS[2][(n / 6) % 6] + (n / 36 == 0 ? "" : "" + n / 36);
            } while (nameTaken(name));
        }
        s.reply(Commands.ACK_REFRESH_NAME, new Records.Body().put(name));
    }

    private boolean nameTaken(String name) {
        for (Role r : roles.values()) {
            if (r.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The role belongs to the signed-in account (uin), else to the one this connection named. */
    private void onCreateRole(Session s, String uin, String name, byte gender) throws IOException {
        String account = uin.length() > 0 ? uin : s.account;
        Role role;
        synchronized (this) {
            if (name.length() == 0 || nameTaken(name)) {
                text(s, "name " + name + " is taken");
                return;
            }
            role = new Role();
            role.id = nextRoleId++;
            role.account = account;
            role.name = name;
            role.gender = gender;
            role.phase = startPhase;
            role.flags = startPhase > 0 ? unlockedFlags : introFlags;
            role.level = startLevel;
            role.mapLevel = homeMap;
            role.bag = new Bag(trade.purse(role.id).bag);
            role.pets = new Pets(role.bag, trade.purse(role.id));
            roles.put(account, role);
        }
        s.account = account;
        enter(s, role);
    }

    private void onEnterGame(Session s, String account) throws IOException {
        Role role;
        synchronized (this) {
            role = roles.get(account);
        }
        if (role == null) {
            s.reply(Commands.IGNORE_BYTE, new Records.Body().put((byte) 0));
            return;
        }
        s.account = account;
        enter(s, role);
    }

    /** The role's pets and bag, then the player record, which takes the client into the world. */
    private void enter(Session s, Role role) throws IOException {
        role.visiting = 0;
        role.pets.push(s);
        Records.Body body = new Records.Body();
        Records.writePlayerDetail(body, detail(role));
        s.reply(Commands.HANDLE_AF, body);
        trade.enter(s, role.id);
        community.enter(s, role);
        battles.enter(s, role);
        social.enter(s, role);
    }

    /**
     * The Back key on the world map: the role's record again (no tip), then a text, which ends the
     * client's wait (the record's handler leaves it open).
     */
    private void onProfile(Session s) throws IOException {
        Records.Body body = new Records.Body().put("");
        Records.writePlayerDetail(body, detail(roleOf(s)));
        s.reply(Commands.HANDLE_STRING_PLAYER, body);
        text(s, "");
    }

    /** Leaving a map takes the role home. */
    private void onLeaveMap(Session s) throws IOException {
        enter(s, homeMap, null);
    }

    /**
     * Puts the role on the map level: the map entry names it, its scene config is the id of the
     * home's owner on the home map (the role, or the host it visits) and 0 elsewhere, then the
     * owner's name; the text after it ends the client's wait.
     */
    private void enter(Session s, String mapLevel, Role host) throws IOException {
        Role role;
        synchronized (this) {
            role = roles.get(s.account);
            if (role != null) {
                social.part(role);
                role.mapLevel = mapLevel;
                role.visiting = host == null ? 0 : host.id;
            }
        }
        if (role == null) {
            text(s, "no role");
            return;
        }
        Role owner = host == null ? role : host;
        s.reply(Commands.HANDLE_STRING_INT_INT_STRING, new Records.Body().put(role.mapLevel).put(0)
                .put(mapLevel.equals(homeMap) ? owner.id : 0).put(owner.name));
        text(s, "");
    }

    /** A visit (the friends page's) takes the role to the player's home, with its garden and mine. */
    private void onVisitHome(Session s, int id) throws IOException {
        Role host = roleOf(id);
        if (host == null) {
            text(s, "No such player.");
            return;
        }
        enter(s, homeMap, host);
    }

    /** A fight with a monster of the role's map; the battle runs in Battles. */
    private void onFightMonster(Session s, int type, String body, int monsterId) throws IOException {
        Role role = roleOf(s.account);
        battles.fight(s, role, monsterId);
    }

    private synchronized Role roleOf(Session s) {
        return roles.get(s.account);
    }

    /** The role with the id, or null. */
    private synchronized Role roleOf(int id) {
        for (Role r : roles.values()) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    /** The role page's achievements, each reached (state 1) or not from the role's pets. */
    private void onRoleGrade(Session s) throws IOException {
        Role role = roleOf(s);
        int pets = 0;
        int level = 0;
        for (PetData pet : role.pets.slots) {
            pets += pet.count;
            level = Math.max(level, pet.level);
        }
        Object[][] goals = { { "Pet keeper", "Own a pet", pets, 1 }, { "Pet family", "Own three pets", pets, 3 },
                { "Trainer", "Raise a pet to level 2", level, 2 }, { "Master", "Raise a pet to level 10", level, 10 } };
        TaskInfo[] rows = new TaskInfo[goals.length];
        for (int i = 0; i < goals.length; i++) {
            rows[i] = new TaskInfo();
            rows[i].id = i + 1;
            rows[i].title = (String) goals[i][0];
            rows[i].desc = (String) goals[i][1];
            rows[i].target = goals[i][2] + "/" + goals[i][3];
            rows[i].state = (byte) ((Integer) goals[i][2] >= (Integer) goals[i][3] ? 1 : 0);
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, rows, Records::writeTaskInfo);
        s.reply(Commands.HANDLE_TASK_INFOS, body);
    }

    /** The main pet of the role with the id (the role page asks for its own). */
    private void onPetInfo(Session s, int roleId) throws IOException {
        Role role = roleOf(roleId);
        if (role == null) {
            Pets.message(s, "No such role.");
        } else {
            role.pets.main(s, Battles.fighter(role));
        }
    }

    /**
     * Talent values as the page sets them; what they add to the old ones comes from the free
     * points. The new record, then the power update, redraw the page.
     */
    private void onApplyTalents(Session s, short str, short dex, short vit, short intl) throws IOException {
        Role role = roleOf(s);
        short[] t = role.talents;
        int spent = str - t[0] + dex - t[1] + intl - t[2] + vit - t[3];
        if (str < t[0] || dex < t[1] || intl < t[2] || vit < t[3] || spent > t[4]) {
            s.reply(Commands.ON_MESSAGE_TEXT, new Records.Body().put("Not enough talent points."));
            return;
        }
        role.talents = new short[] { str, dex, intl, vit, (short) (t[4] - spent) };
        Records.Body body = new Records.Body();
        Records.writePlayerDetail(body, detail(role));
        s.reply(Commands.ON_PLAYER_DETAIL, body);
        s.reply(Commands.ON_COMBAT_POWER_UPDATE, new Records.Body().put((byte) 0).put((short) 0).put((short) 0)
                .put((short) 0).put((short) 0).put((short) 0).put("Talent points applied."));
    }

    /** An empty address asks for the bound one (0: none yet, 1: this one); another binds it (2). */
    private void onBindMail(Session s, String address) throws IOException {
        Role role = roleOf(s);
        byte result;
        if (address.length() == 0) {
            result = (byte) (role.boundMail.length() == 0 ? 0 : 1);
        } else {
            role.boundMail = address;
            result = 2;
        }
        s.reply(Commands.ON_MAIL_BIND_RESULT, new Records.Body().put(result).put(role.boundMail));
    }

    /** A portal of the role's map leads to its target; an unknown one leaves the role where it is. */
    private void onEnterPortal(Session s, int id) throws IOException {
        Role role = roleOf(s.account);
        for (Portal p : portals) {
            if (role != null && p.id == id && p.map.equals(role.mapLevel)) {
                enter(s, p.target, null);
                return;
            }
        }
        text(s, "no portal " + id + " here");
    }

    /** A map asked for by its key. */
    private void onEnterMap(Session s, String key) throws IOException {
        enter(s, key, null);
    }

    /**
     * Once the scene is up the client asks for what stands on it: the portals of the role's map
     * (id, x, the target's key), its NPCs and, on the home map, the owner's garden and mine as
     * drops; on a field map then its monster list.
     */
    private void onSceneContent(Session s) throws IOException {
        Role role = roleOf(s.account);
        if (role == null) {
            return;
        }
        String map = role.mapLevel;
        List<FriendInfo> gates = new ArrayList<FriendInfo>();
        for (Portal p : portals) {
            if (p.map.equals(map)) {
                FriendInfo f = new FriendInfo();
                f.id = p.id;
                f.count = p.x;
                f.name = p.target;
                f.note = "";
                gates.add(f);
            }
        }
        List<ItemRecord> people = new ArrayList<ItemRecord>();
        for (Npc n : npcs) {
            if (n.map.equals(map)) {
                ItemRecord r = new ItemRecord();
                r.uid = n.id;
                r.kind = n.kind;
                r.seq = n.id;
                r.posY = n.x;
                r.posZ = HERO_Y;
                r.x = n.x;
                r.name = n.name;
                r.stateBytes = new byte[n.wheel.length];
                for (int i = 0; i < n.wheel.length; i++) {
                    r.stateBytes[i] = (byte) (n.wheel[i] + 1);
                }
                people.add(r);
            }
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, gates.toArray(new FriendInfo[0]), Records::writeFriendInfo);
        Records.writeArray(body, people.toArray(new ItemRecord[0]), Records::writeItemRecord);
        Records.writeArray(body, map.equals(homeMap) ? home.drops(role.visiting == 0 ? role.id : role.visiting)
                : new DRecord[0], Records::writeDRecord);
        s.reply(Commands.HANDLE_FRIENDS_ITEMS_DROPS, body);
        battles.monsterList(s, map);
        notices.enter(s, role.id);
        arena.hall(s, role);
        social.meet(role);
    }

    /** Where the role walks to; no reply. */
    private void onWalk(Session s, int x) {
        Role role = roleOf(s.account);
        if (role != null) {
            role.x = x;
        }
    }

    /** The tutorial reports its phase; once past the intro every function is unlocked. */
    private void onSetPhase(Session s, int phase) throws IOException {
        Role role = roleOf(s.account);
        if (role == null) {
            return;
        }
        role.phase = phase;
        if (phase > 0 && !unlockedFlags.equals(role.flags)) {
            role.flags = unlockedFlags;
            s.reply(Commands.APPLY_FLAGS, new Records.Body().put(role.flags));
        }
    }

    /** The player record the client keeps: the role id is also its own map's scene id (mpMax). */
    PlayerDetail detail(Role role) {
        PlayerDetail d = new PlayerDetail();
        d.playerId = role.id;
        d.mpMax = role.id;
        d.name = role.name;
        d.nick = role.name;
        d.playerName = role.name;
        d.sex = role.gender;
        d.gender = role.gender;
        d.level = role.level;
        d.exp = role.exp;
        d.maxExp = role.level * 100;
        // The role page reads the name as phone, the level as classId and the talents.
        d.phone = role.name;
        d.classId = (byte) role.level;
        d.height = 100;
        d.str = role.talents[0];
        d.dex = role.talents[1];
        d.intl = role.talents[2];
        d.vit = role.talents[3];
        d.luck = role.talents[4];
        d.posZ = role.phase;
        d.email = role.mapLevel;
        d.titleText = role.flags;
        // Appearance: body, hair and face option of the role's look, the first of each.
        d.idList = "0,0,0";
        trade.fill(d);
        community.fill(d);
        return d;
    }

    /** Gives the account's role gold, as a settled payment would (payments stay unpaid here). */
    public void grantGold(String account, int gold) {
        trade.grantGold(roleOf(account).id, gold);
    }

    /** Issues an activation code worth count of the item kind, good once. */
    public void issueCode(String code, int kind, int count) {
        trade.issueCode(code, kind, count);
    }

    /** Puts count of the item kind on the market for price, sold by the role with that id. */
    public void list(int sellerId, int kind, int count, int price) {
        trade.list(sellerId, kind, count, price);
    }

    /** Posts a notice to every role; with count > 0 it carries count of the item kind and silver. */
    public void post(String title, String text, int silver, int kind, int count) {
        notices.post(title, text, silver, kind, count);
    }

    /** Founds a family whose chief is a player not on this server (for a player to join). */
    public void family(String name, String chief) {
        community.found(name, chief);
    }

    private synchronized Role roleOf(String account) {
        return roles.get(account);
    }

    static void text(Session s, String text) throws IOException {
        s.reply(Commands.HANDLE_STRING, new Records.Body().put(text));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.address());
        Thread.currentThread().join();
    }
}
