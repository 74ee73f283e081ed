package launcher;

import server.StandInServer;

/**
 * For the launcher's -Dlaunch.server: starts the stand-in game server on this machine and points
 * the game at it through the setting game.server, which GameScreen reads for its login server.
 */
public class GameServer {
	public static StandInServer start() throws Exception {
		StandInServer server = StandInServer.start("127.0.0.1", 0);
		// New roles start past the intro, in tutorial phase 1, so that the start ends in the world.
		server.startPhase = 1;
		System.setProperty("game.server", server.address());
		return server;
	}
}
