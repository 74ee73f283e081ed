/*
 * Routes packets between a NetConnection and the game: setServer stores the endpoint, startSession
 * creates the connection, and addHandler maps command ids to handlers. The connection calls
 * onPacket for each received packet, which goes to its handler or else to the world scene.
 * sendPacket records the last code and data before forwarding.
 */
package app.protocol;

import com.lanmera.GameScreen;

import java.io.IOException;
import java.util.Hashtable;

/**
 * 网络管理流，网络总入口 封装通信基本单元，管理连接和分发
 */
public final class NetManager implements PacketListener {
	private String serverPort;
	public String address;

	private String[][] replyTable;

	/** 命令ID -> 协议处理器 */
	private Hashtable handlers;

	/** 通信控制引擎 */
	private NetConnection connection;

	/** 连接方式 ("http" / "socket") */
	private String token;

	private PacketListener fallbackHandler;

	private boolean secure;

	private int lastCode;
	private byte[] lastData;

	private byte state = 0;

	private boolean ready;

	/**
	 * 初始化
	 */
	public NetManager() {
		handlers = new Hashtable();
		connection = null;
		lastCode = -1;
		lastData = null;
		ready = false;
		token = null;
		address = null;
		serverPort = null;
		secure = false;
		replyTable = null;
	}

	public final void startSession() {
		ready = false;
		connection = NetConnection.create(address, serverPort, secure, this,
						         token);
		// On SocketConnection this sets stopped2, starts the network wait and sends code 3 with an
		// empty payload; stopped2 lets flush queue it before isConnected is true.
		connection.disconnect(102);
		ready = true;
	}

	/**
	 * 实现协议处理接口
	 * 注册协议处理器
	 */
	public final void addHandler(int token1, PacketListener protocol) {
		// Keyed by the id's decimal string, as onPacket looks it up; a second registration for an
		// id replaces the first, and onPacket casts the stored handler to PacketCodec.
		handlers.put(String.valueOf(token1), protocol);
	}

	/**
	 * 处理消息(分发处理消息，由handler处理)
	 * @param cmdId 命令ID
	 * @param data 包数据
	 */
	@Override
	public final void onPacket(int cmdId, byte[] data) {
		String arg = "-------receive: "+cmdId;
		PacketCodec worldScene = (PacketCodec) handlers.get(String.valueOf(cmdId));
		// Both branches return, so a failing registered handler never falls through to the world
		// scene.
		if (worldScene != null) {
			try {
				worldScene.onPacket(cmdId, data);
				return;
			} catch (Exception exc) {
				String value = "==================================>>>>>>>CNetMain dataHandler error: code: "
						+ cmdId + " , " + exc.toString() + "<<<<<<<=-========";
				exc.printStackTrace();
				return;
			}
		}
		switch (cmdId) {
            // Code 100 with no registered handler is dropped.
            case 100:
                return;

            default:
                try {
                    PacketCodec cArmyScene = GameScreen.instance.worldScene;
                    if (cArmyScene != null) {
                        cArmyScene.onPacket(cmdId, data);
                    }
                } catch (Exception exc) {
                    String value = "==================================>>>>>>>CNetMain dataHandler error: code: "
                            + cmdId + " , " + exc.toString() + "<<<<<<<=-========";
                    exc.printStackTrace();
                }
                return;
		}
	}

	/**
	 * 设置主消息处理器或备用消息接口
	 */
	public final void setFallbackHandler(PacketListener fallbackHandler) {
		this.fallbackHandler = fallbackHandler;
	}

	public final void setServer(String serverAddress, String serverPort,
			boolean secure, String token1) {
		token = token1;
		this.address = serverAddress;
		this.serverPort = serverPort;
		this.secure = secure;
	}

	public final void stopSession() {
		ready = false;
		try {
			// Set before close2 so shutdown skips the timeout screen; with no connection the
			// NullPointerException is caught and the method returns.
			connection.stopped = true;
			connection.close2();
			connection = null;
		} catch (Exception exception) {
			return;
		}
	}

	public final synchronized void sendPacket(int cmdId, byte[] data)
			throws IOException {
		// Recorded even when no connection exists, in which case nothing is sent.
		lastCode = cmdId;
		lastData = data;
		if (connection != null) {
			connection.send(cmdId, data);
		}
	}

	public final void send(int cmdId, byte[] data) throws IOException {
		sendPacket(cmdId, data);
	}

	private static String BUILD_TAG = "742";
}
