package server;

import app.protocol.Commands;
import app.protocol.Cooldown;
import app.protocol.EquipData;
import app.protocol.EquipSlot;
import app.protocol.EventInfo;
import app.protocol.PlayerDetail;
import app.protocol.Records;
import app.protocol.RoomInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in game server (StandInServer): tasks and everyday activities. An NPC offers
 * its tasks (RoomInfo, vip 1), an accepted one is in progress (vip 2) until the role's bag holds
 * what it asks for (vip 3), and handing it in takes those goods and gives its silver and item
 * (Trade's purse and bag). The bounty board offers tasks of the same kind, renewed every hour.
 * Everyday activities give activity points once a day; the daily boxes open at their thresholds.
 * <p>
 * Tasks go out as RoomInfo: name, guild = the silver reward, mate = the item reward, job = the
 * target, city = the NPC's talk, intro = the level, titleText = the NPC's name, level and score =
 * the bounty's level and reward silver, vip = state, gender = type (0 main, 2 bounty, 4 branch).
 */
final class Tasks {

    /** A task: what it asks to bring, and what it gives. */
    static final class Task {
        final int id;
        final int npc;
        final byte type;
        final String name;
        final String talk;
        final Trade.Kind need;
        final int needCount;
        final int silver;
        final Trade.Kind item;
        final int itemCount;

        Task(int id, int npc, int type, String name, String talk, Trade.Kind need, int needCount, int silver,
                Trade.Kind item, int itemCount) {
            this.id = id;
            this.npc = npc;
            this.type = (byte) type;
            this.name = name;
            this.talk = talk;
            this.need = need;
            this.needCount = needCount;
            this.silver = silver;
            this.item = item;
            this.itemCount = itemCount;
        }
    }

    /** The NPCs' tasks (npc is the NPC's id) and the bounty board's (npc -1, type 2). */
    static final Task[] TASKS = {
            new Task(101, 1, 0, "Herbs for the Guide", "The wounded need herbs. Bring me two.", Trade.HERB, 2, 100,
                    Trade.POTION, 2),
            new Task(102, 1, 4, "Ore for the forge", "The smith waits for three iron ores.", Trade.ORE, 3, 50,
                    Trade.POUCH, 1),
            new Task(201, -1, 2, "Herb hunt", "Gather three herbs for the healers.", Trade.HERB, 3, 150, Trade.POTION, 1),
            new Task(202, -1, 2, "Leather run", "The tanner pays for two leathers.", Trade.LEATHER, 2, 80, Trade.POUCH,
                    1) };

    /** Seconds until the bounty board renews. */
    static final int BOARD_TIME = 3600;

    /** Everyday activities: id, name, what to do, activity points, the hours. */
    static final Object[][] ACTIVITIES = {
            { 1, "Morning patrol", "Walk the back street once.", 25, "All day" },
            { 2, "Herb market", "Trade at the herb market.", 25, "All day" },
            { 3, "Night hunt", "Hunt in the dark woods.", 50, "20:00-22:00" } };

    /** Activity points of a full day, and the daily boxes' thresholds and items. */
    static final int MAX_POINTS = 100;

    static final int[] BOX_POINTS = { 25, 50, 75, 100 };

    static final Trade.Kind[] BOX_ITEMS = { Trade.HERB, Trade.POTION, Trade.POUCH, Trade.CLAW };

    /** One role's tasks (1 accepted, 2 handed in), activities joined, reminders, boxes opened. */
    private static final class Log {
        final Map<Integer, Integer> tasks = new HashMap<Integer, Integer>();
        final Map<Integer, Integer> reminders = new HashMap<Integer, Integer>();
        final List<Integer> joined = new ArrayList<Integer>();
        final List<Integer> boxes = new ArrayList<Integer>();
        long boardSince;
        int points;
        /** The day (since 1970) the activities, points and boxes count for. */
        long day;
    }

    /**
     * The client takes a page that it hides off its stack on a later frame (40 ms each, slower
     * while it draws) and routes a reply by the page on top: what is meant for the page under it
     * waits this long.
     */
    static final long PAGE_MS = 500;

    /** Replies gathered for the page under the one hidden, sent PAGE_MS after send(), in order. */
    private static final class Later implements Trade.Client {
        private final Trade.Client to;
        private final List<Object[]> replies = new ArrayList<Object[]>();

        Later(Trade.Client to) {
            this.to = to;
        }

        public void reply(int cmd, Records.Body body) {
            replies.add(new Object[] { cmd, body });
        }

        void send() {
            CompletableFuture.delayedExecutor(PAGE_MS, TimeUnit.MILLISECONDS).execute(() -> {
                try {
                    for (Object[] r : replies) {
                        to.reply((Integer) r[0], (Records.Body) r[1]);
                    }
                } catch (IOException closed) {
                    // The client closed the connection.
                }
            });
        }
    }

    private final Trade trade;

    private final Map<Integer, Log> logs = new HashMap<Integer, Log>();

    Tasks(Trade trade) {
        this.trade = trade;
    }

    private Log log(int roleId) {
        Log l = logs.get(roleId);
        if (l == null) {
            l = new Log();
            l.boardSince = System.currentTimeMillis();
            logs.put(roleId, l);
        }
        long today = System.currentTimeMillis() / 86400000L;
        if (l.day != today) {
            l.day = today;
            l.joined.clear();
            l.boxes.clear();
            l.points = 0;
        }
        return l;
    }

    /** Serves one request of the tasks; false when cmd is none of them. */
    synchronized boolean handle(Trade.Client c, PlayerDetail me, int cmd, DataInputStream in) throws IOException {
        Log l = log(me.playerId);
        switch (cmd) {
            case Commands.MY_TASKS:
                rooms(c, "", "", mine(me.playerId, l), 0);
                break;
            case Commands.NPC_TASKS:
                npcTasks(c, me.playerId, l, in.readInt(), "");
                break;
            case Commands.ACCEPT_TASK:
                accept(c, me, l, in.readInt());
                break;
            case Commands.HAND_IN_TASK:
                handIn(c, me, l, in.readInt(), false);
                break;
            case Commands.TASK_STATE:
                giveUp(c, me, l, in.readInt(), in.readShort());
                break;
            case Commands.BOUNTIES:
                in.readInt();
                board(c, me.playerId, l, "");
                break;
            case Commands.SUBMIT_BOUNTY:
                handIn(c, me, l, in.readInt(), true);
                break;
            case Commands.EVERYDAY:
                everyday(c, l, in.readInt());
                break;
            case Commands.JOIN_ACTIVITY:
                join(c, l, in.readInt());
                break;
            case Commands.ACTIVITY_REMINDER:
                l.reminders.put(in.readInt(), in.readInt());
                break;
            case Commands.DAILY_BOXES:
                boxes(c, l);
                break;
            case Commands.OPEN_DAILY_BOX:
                openBox(c, me, l, in.readInt());
                break;
            default:
                return false;
        }
        return true;
    }

    private static Task task(int id) {
        for (Task t : TASKS) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** The task as the client lists it, its state from the log and the role's bag. */
    private RoomInfo room(int roleId, Log l, Task t) {
        RoomInfo r = new RoomInfo();
        r.id = t.id;
        r.name = t.name;
        r.city = t.talk;
        r.job = "Bring " + t.needCount + " " + t.need.name + " (" + Math.min(trade.count(roleId, t.need), t.needCount)
                + "/" + t.needCount + ")";
        r.guild = t.silver + " silver";
        r.mate = t.itemCount + " " + t.item.name;
        r.intro = "1";
        r.titleText = t.npc < 0 ? "Bounty board" : "Guide";
        r.level = 1;
        r.score = t.silver;
        r.ip = r.pass = r.mail = "";
        Integer state = l.tasks.get(t.id);
        r.vip = (byte) (state == null ? 1 : trade.count(roleId, t.need) >= t.needCount ? 3 : 2);
        r.gender = t.type;
        return r;
    }

    private RoomInfo[] mine(int roleId, Log l) {
        List<RoomInfo> rows = new ArrayList<RoomInfo>();
        for (Task t : TASKS) {
            if (Integer.valueOf(1).equals(l.tasks.get(t.id))) {
                rows.add(room(roleId, l, t));
            }
        }
        return rows.toArray(new RoomInfo[0]);
    }

    /** The tasks of the NPC (or of the board, npc -1) not yet handed in. */
    private RoomInfo[] offered(int roleId, Log l, int npc) {
        List<RoomInfo> rows = new ArrayList<RoomInfo>();
        for (Task t : TASKS) {
            if (t.npc == npc && !Integer.valueOf(2).equals(l.tasks.get(t.id))) {
                rows.add(room(roleId, l, t));
            }
        }
        return rows.toArray(new RoomInfo[0]);
    }

    private static void rooms(Trade.Client c, String text, String say, RoomInfo[] rows, int state) throws IOException {
        Records.Body body = new Records.Body().put(text).put(say);
        Records.writeArray(body, rows, Records::writeRoomInfo);
        c.reply(Commands.HANDLE_TWO_STRINGS_ROOMS_INT, body.put(state));
    }

    private void npcTasks(Trade.Client c, int roleId, Log l, int npc, String text) throws IOException {
        RoomInfo[] rows = offered(roleId, l, npc);
        rooms(c, text, rows.length > 0 ? "What brings you here?" : "I have nothing more for you.", rows, 0);
    }

    /** The board, renewed (bounties handed in come back) once its hour is over; the seconds left. */
    private void board(Trade.Client c, int roleId, Log l, String text) throws IOException {
        long now = System.currentTimeMillis();
        if (now - l.boardSince >= BOARD_TIME * 1000L) {
            l.boardSince = now;
            for (Task t : TASKS) {
                if (t.npc < 0 && Integer.valueOf(2).equals(l.tasks.get(t.id))) {
                    l.tasks.remove(t.id);
                }
            }
        }
        rooms(c, text, "", offered(roleId, l, -1), BOARD_TIME - (int) ((now - l.boardSince) / 1000));
    }

    /**
     * Accepts an offered task; the accepted task becomes the mission shortcut's. The NPC's list
     * under the task's panel (which the acceptance closes) shows it accepted.
     */
    private void accept(Trade.Client c, PlayerDetail me, Log l, int id) throws IOException {
        Task t = task(id);
        if (t == null || l.tasks.containsKey(id)) {
            text(c, "This task is not offered.");
            return;
        }
        l.tasks.put(id, 1);
        c.reply(Commands.ACK_FLY, new Records.Body().put("Task accepted: " + t.name).put(id));
        if (t.npc < 0) {
            board(c, me.playerId, l, "");
        } else {
            icon(c, me, l);
            Later list = new Later(c);
            npcTasks(list, me.playerId, l, t.npc, "");
            list.send();
        }
    }

    /**
     * The mission shortcut (slot 0): the NPC of the first NPC task accepted, its look as icon,
     * on the role's map, guiding to it (type 0); none (-1) hides it.
     */
    private void icon(Trade.Client c, PlayerDetail me, Log l) throws IOException {
        for (Task t : TASKS) {
            if (t.npc > 0 && Integer.valueOf(1).equals(l.tasks.get(t.id))) {
                c.reply(Commands.SHOW_TASK_ICON, new Records.Body().put((byte) 0).put((byte) 0).put(1).put(t.npc)
                        .put(t.name).put(t.name).put(me.email).put((byte) 0).put((byte) 0));
                return;
            }
        }
        c.reply(Commands.SHOW_TASK_ICON, new Records.Body().put((byte) 0).put((byte) -1).put(0).put(0).put("")
                .put("").put("").put((byte) 0).put((byte) 0));
    }

    /**
     * Hands in an accepted task whose goods the bag holds: they are taken, the silver and item
     * given; an NPC's task shows its reward panel over the NPC's list without it (its page, hidden
     * as the task is handed in, gone first), a bounty the reward's dialog and the board.
     */
    private void handIn(Trade.Client c, PlayerDetail me, Log l, int id, boolean bounty) throws IOException {
        Task t = task(id);
        if (t == null || !Integer.valueOf(1).equals(l.tasks.get(id))) {
            text(c, "This task is not accepted.");
            return;
        }
        if (!trade.take(c, me.playerId, t.need, t.needCount)) {
            text(c, room(me.playerId, l, t).job);
            return;
        }
        l.tasks.put(id, 2);
        trade.reward(c, me.playerId, t.silver, t.item, t.itemCount);
        String text = t.name + " complete: " + t.silver + " silver and " + t.itemCount + " " + t.item.name + ".";
        trade.fill(me);
        Records.Body body = new Records.Body().put("");
        Records.writePlayerDetail(body, me);
        c.reply(Commands.HANDLE_STRING_PLAYER, body);
        EquipSlot slot = Trade.slot(t.item, 0, t.itemCount);
        if (bounty) {
            body = new Records.Body();
            Records.writeEquipSlot(body, slot);
            c.reply(Commands.HANDLE_YSTRING, body.put(text));
            board(c, me.playerId, l, "");
        } else {
            Later list = new Later(c);
            npcTasks(list, me.playerId, l, t.npc, "");
            body = new Records.Body().put((byte) 0).put(text);
            Records.writeArray(body, new EquipSlot[] { slot }, Records::writeEquipSlot);
            list.reply(Commands.ON_NPC_REWARD, body.put(0).put(0).put(t.npc));
            list.send();
            icon(c, me, l);
        }
    }

    /** State -1 gives the task up; the role's list again. */
    private void giveUp(Trade.Client c, PlayerDetail me, Log l, int id, short state) throws IOException {
        Task t = task(id);
        if (t != null && state == -1 && Integer.valueOf(1).equals(l.tasks.get(id))) {
            l.tasks.remove(id);
            rooms(c, "Task given up: " + t.name, "", mine(me.playerId, l), 0);
            icon(c, me, l);
        }
    }

    /** Mode 1: the activities open now (state 1 running, 0 over once joined); 0: all of them. */
    private void everyday(Trade.Client c, Log l, int mode) throws IOException {
        List<EquipData> rows = new ArrayList<EquipData>();
        for (Object[] a : ACTIVITIES) {
            EquipData d = new EquipData();
            d.id = (Integer) a[0];
            d.type = 2;
            d.name = (String) a[1];
            d.desc = (String) a[2];
            d.levelText = "Lv 1";
            d.time = (String) a[4];
            boolean allDay = "All day".equals(d.time);
            d.state = (byte) (!allDay ? 2 : l.joined.contains(d.id) ? 0 : 1);
            d.enabled = (byte) (d.state == 1 ? 1 : 0);
            d.promptFlag = (byte) (l.reminders.containsKey(d.id) ? l.reminders.get(d.id) : 1);
            if (mode == 0 || allDay) {
                rows.add(d);
            }
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, rows.toArray(new EquipData[0]), Records::writeEquipData);
        c.reply(Commands.HANDLE_EQUIP_DATA, body);
    }

    /** Joining a running activity counts its points once a day. */
    private void join(Trade.Client c, Log l, int id) throws IOException {
        for (Object[] a : ACTIVITIES) {
            if ((Integer) a[0] == id && "All day".equals(a[4]) && !l.joined.contains(id)) {
                l.joined.add(id);
                l.points = Math.min(MAX_POINTS, l.points + (Integer) a[3]);
                text(c, "Joined " + a[1] + ": +" + a[3] + " activity points.");
                everyday(c, l, 1);
                return;
            }
        }
        text(c, "This activity is not open.");
    }

    /** The points, the activities that give them (type 1: not done today) and the boxes. */
    private void boxes(Trade.Client c, Log l) throws IOException {
        EventInfo[] rows = new EventInfo[ACTIVITIES.length];
        for (int i = 0; i < rows.length; i++) {
            Object[] a = ACTIVITIES[i];
            rows[i] = new EventInfo();
            rows[i].id = (Integer) a[0];
            rows[i].cost = (Integer) a[3];
            rows[i].name = (String) a[1];
            rows[i].desc = (String) a[2];
            boolean done = l.joined.contains(rows[i].id);
            rows[i].type = (byte) (done ? 0 : 1);
            rows[i].icon = (done ? 1 : 0) + "/1";
        }
        Cooldown[] boxes = new Cooldown[BOX_POINTS.length];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new Cooldown();
            boxes[i].seconds = BOX_POINTS[i];
            boxes[i].slot = (byte) (l.boxes.contains(i) ? 1 : 0);
        }
        Records.Body body = new Records.Body().put(l.points).put(MAX_POINTS);
        Records.writeArray(body, rows, Records::writeEventInfo);
        Records.writeArray(body, boxes, Records::writeCooldown);
        c.reply(Commands.ON_DAILY_BOX, body);
    }

    /** The box of the threshold opens once the points reach it; its item goes to the bag. */
    private void openBox(Trade.Client c, PlayerDetail me, Log l, int threshold) throws IOException {
        for (int i = 0; i < BOX_POINTS.length; i++) {
            if (BOX_POINTS[i] == threshold && l.points >= threshold && !l.boxes.contains(i)) {
                l.boxes.add(i);
                trade.reward(c, me.playerId, 0, BOX_ITEMS[i], 1);
                c.reply(Commands.POST_TO_UI, new Records.Body().put("The box holds 1 " + BOX_ITEMS[i].name + "."));
                boxes(c, l);
                return;
            }
        }
        text(c, "This box can't be opened.");
    }

    private static void text(Trade.Client c, String text) throws IOException {
        c.reply(Commands.HANDLE_STRING, new Records.Body().put(text));
    }
}
