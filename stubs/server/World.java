package server;

import app.protocol.ChatMessage;
import app.protocol.Commands;
import app.protocol.Records;
import app.protocol.ServerInfo;

import java.io.IOException;

/**
 * Stand-in for the game server's world maps: the places of the town that the map grid offers and
 * the zones of the world map, open from the role's level on. Entering one of them is the server's
 * ENTER_MAP by the map's key.
 */
final class World {

    /** The town's places: map key, title, intro, description. */
    static final String[][] PLACES = {
            { "back_street", "Back street", "Shops and stalls", "The street behind the houses, full of traders." },
            { "hall", "Hall", "Quests and news", "The town hall, where the tasks are handed out." },
            { "pet_room", "Pet room", "Raise your pets", "The room where the pets are kept and trained." },
            { "tavern", "Tavern", "Meet other players", "Drinks, rumours and company." },
            { "arena", "Arena", "Fight other players", "Pets fight here for rank." },
            { "hero_hall", "Hero hall", "The best players", "The names of the strongest trainers." } };

    /**
     * The zones in the world map's order (WorldMapLayer.zoneNames): the map key each leads to and
     * the levels it is for; the town (lite_town) is open to all.
     */
    static final Object[][] ZONES = {
            { "abbey", 30, 40 }, { "hell", 40, 50 }, { "lava", 1, 10 }, { "float_sea", 50, 60 },
            { "swamp", 25, 35 }, { "tower", 35, 45 }, { "mystery_space", 60, 70 }, { "forest", 10, 20 },
            { "back_street", 1, 99 }, { "wheel", 45, 55 }, { "snow", 20, 30 } };

    static boolean serve(StandInServer.Session s, int level, int cmd) throws IOException {
        switch (cmd) {
            case Commands.MAP_LIST:
                places(s);
                return true;
            case Commands.WORLD_ZONES:
                zones(s, level);
                return true;
            default:
                return false;
        }
    }

    /** The map grid's entries: key (from), title (to), intro (text) and description (time). */
    private static void places(StandInServer.Session s) throws IOException {
        ChatMessage[] entries = new ChatMessage[PLACES.length];
        for (int i = 0; i < PLACES.length; i++) {
            entries[i] = new ChatMessage();
            entries[i].from = PLACES[i][0];
            entries[i].to = PLACES[i][1];
            entries[i].text = PLACES[i][2];
            entries[i].time = PLACES[i][3];
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, entries, Records::writeChatMessage);
        s.reply(Commands.HANDLE_CHAT_MESSAGES, body);
    }

    /** Each zone with its map key (host), its levels (port to timeout) and open (mode 1) or locked (0). */
    private static void zones(StandInServer.Session s, int level) throws IOException {
        ServerInfo[] zones = new ServerInfo[ZONES.length];
        for (int i = 0; i < ZONES.length; i++) {
            zones[i] = new ServerInfo();
            zones[i].host = (String) ZONES[i][0];
            zones[i].path = "";
            zones[i].token = "";
            zones[i].user = "";
            zones[i].port = (Integer) ZONES[i][1];
            zones[i].timeout = (Integer) ZONES[i][2];
            zones[i].mode = (byte) (level >= zones[i].port ? 1 : 0);
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, zones, Records::writeServerInfo);
        s.reply(Commands.HANDLE_SERVER_INFOS, body);
    }
}
