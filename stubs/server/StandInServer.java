package server;

import app.protocol.Commands;
import app.protocol.EquipInfo;
import app.protocol.PetData;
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
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game server, which can't be had: a plain TCP server on this machine that
 * speaks the game's framing (requests: short length incl. the 4-byte header, short command, body;
 * replies: short length incl. the 6-byte header, byte count, byte index, short command, body) and
 * the bodies of app.protocol.Commands / Records.
 * <p>
 * It answers from the request's content and a small in-memory state: accounts, roles with the
 * chosen name and gender, and where each role stands. It serves the start-up path (connect, step
 * report, login, register, server list, has-role, random name, create role, enter game, map
 * entry); each request id has one method, so a job adds its requests the same way. A request it
 * does not serve gets a text saying so (Commands.HANDLE_STRING), which also ends the client's
 * wait. The server list names the server's own address, so the game's second connection comes
 * back here.
 * <p>
 * Start: {@code StandInServer.start("127.0.0.1", 0)}, then point the game at {@link #address()}
 * through {@code GameScreen.primaryServer}; or {@code java server.StandInServer [port]}.
 */
public final class StandInServer {

    /** Map level new roles start on, as "name.layer". */
    public String homeMap = "home.1";

    /** Tutorial phase new roles start in; 0 plays the intro first. */
    public int startPhase = 0;

    /**
     * Milliseconds each request waits before it is answered, as over a network: many of the
     * client's requests start their wait sign just after sending, so an instant answer could end
     * the wait before it starts.
     */
    public int latency = 30;

    private final ServerSocket socket;

    private final Map<String, String> accounts = new HashMap<String, String>();

    private final Map<String, Role> roles = new HashMap<String, Role>();

    /** The roles' goods, the shops and the market. */
    private final Trade trade = new Trade();

    private int nextRoleId = 10001;

    private int nameSeed;

    private static final String[][] NAME_PARTS = {
            { "Lin", "Mei", "Yue", "Xia", "Qing", "Lan" },
            { "Feng", "Tao", "Shan", "Lei", "Jun", "Hao" },
            { "er", "yu", "xin", "ran", "ning", "an" } };

    /** A role: the player's character on this server. */
    private static final class Role {
        int id;
        String account;
        String name;
        byte gender;
        int phase;
        String mapLevel;
        Bag bag;
        Pets pets;
        /** Talent values as the role page shows them: str, dex, intl, vit, and luck, the free points. */
        short[] talents = { 0, 0, 0, 0, 5 };
        String boundMail = "";
    }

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
            case Commands.ROLE_GRADE:
                onRoleGrade(s);
                break;
            case Commands.APPLY_TALENTS:
                onApplyTalents(s, in.readShort(), in.readShort(), in.readShort(), in.readShort());
                break;
            case Commands.BIND_MAIL:
                onBindMail(s, in.readUTF());
                break;
            default:
                Role role = roleOf(s.account);
                if (role == null || !role.pets.serve(s, cmd, in) && !trade.handle(s, detail(role), cmd, in)) {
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
            role.mapLevel = homeMap;
            role.bag = new Bag(trade.purse(role.id).bag);
            role.pets = new Pets(role.bag);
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
        role.pets.push(s);
        Records.Body body = new Records.Body();
        Records.writePlayerDetail(body, detail(role));
        s.reply(Commands.HANDLE_AF, body);
        trade.enter(s, role.id);
    }

    /** Leaving a map takes the role home; the text after the map entry ends the client's wait. */
    private void onLeaveMap(Session s) throws IOException {
        Role role;
        synchronized (this) {
            role = roles.get(s.account);
            if (role != null) {
                role.mapLevel = homeMap;
            }
        }
        if (role == null) {
            text(s, "no role");
            return;
        }
        s.reply(Commands.HANDLE_STRING_INT_INT_STRING,
                new Records.Body().put(role.mapLevel).put(0).put(role.id).put(role.name));
        text(s, "");
    }

    private synchronized Role roleOf(Session s) {
        return roles.get(s.account);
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

    /** The player record the client keeps: the role id is also its own map's scene id (mpMax). */
    private PlayerDetail detail(Role role) {
        PlayerDetail d = new PlayerDetail();
        d.playerId = role.id;
        d.mpMax = role.id;
        d.name = role.name;
        d.nick = role.name;
        d.playerName = role.name;
        d.sex = role.gender;
        d.gender = role.gender;
        d.level = 1;
        // The role page reads the name as phone, the level as classId and the talents.
        d.phone = role.name;
        d.classId = 1;
        d.height = 100;
        d.str = role.talents[0];
        d.dex = role.talents[1];
        d.intl = role.talents[2];
        d.vit = role.talents[3];
        d.luck = role.talents[4];
        d.posZ = role.phase;
        d.email = role.mapLevel;
        // Appearance: body, hair and face option of the role's look, the first of each.
        d.idList = "0,0,0";
        trade.fill(d);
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

    private synchronized Role roleOf(String account) {
        return roles.get(account);
    }

    private static void text(Session s, String text) throws IOException {
        s.reply(Commands.HANDLE_STRING, new Records.Body().put(text));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.address());
        Thread.currentThread().join();
    }
}
