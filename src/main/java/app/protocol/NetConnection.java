/*
 * Abstract base for a connection thread: create builds and connects one, send frames a packet and
 * hands it to the subclass's flush, and dispatch passes received packets to the listener. The
 * static lastActive is shared by every instance, and -1 means not connected.
 */
package app.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class NetConnection extends Thread
{
	public static NetConnection create(final String host, final String port,
			final boolean secure,
			final PacketListener listener,
			final String token)
    {
        NetConnection conn = null;
        // Only the token "socket" gives a SocketConnection here.
        if (!token.equals("http") && token.equals("socket")) {
            conn = new SocketConnection();
        }
        conn.connect(host, port, secure, listener);
        return conn;
    }

	/**
	 * Set by NetManager.stopSession before close2; SocketConnection.shutdown shows the timeout
	 * screen only while it is false.
	 */
	public boolean stopped;

	PacketListener listener;

	private DataInputStream dataIn;

	protected DataOutputStream dataOut;

	protected static long lastActive = -1;

	private ByteArrayInputStream recvBuffer;

	protected ByteArrayOutputStream sendBuffer;

	protected boolean reconnectable = false;

	private boolean paused = false;

	private int retryCount = 3;

	protected static void resetLastActive()
	{
		lastActive = -1;
	}

	private synchronized void sendPacket(int code, byte[] data,
			boolean autoFlush) throws IOException
	{
		String value = "--------send:"+code;
		// SocketConnection.flush nulls sendBuffer and dataOut after each packet, so every send
		// starts a fresh buffer here.
		if (sendBuffer == null) {
			sendBuffer = new ByteArrayOutputStream();
			if (dataOut != null) {
				dataOut.close();
				dataOut = null;
			}
			dataOut = new DataOutputStream(sendBuffer);
		}
		byte[] payload;
		if (data == null)
			payload = new byte[0];
		else
			payload = data;
		// Frame: 2-byte length counting both header shorts, 2-byte code, payload; a 10-byte
		// payload gives length 14 and 14 bytes written.
		dataOut.writeShort(payload.length + 4);
		dataOut.writeShort((short)code);
		dataOut.write(payload);
		flush();
	}

	public static boolean isConnected()
	{
		return lastActive != -1;
	}

	public abstract void disconnect(int reason);

	protected final void dispatch(int code, byte[] data)
	{
		try {
			// Listener exceptions are printed and swallowed so the read loop keeps going.
			listener.onPacket(code, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void connect(
		   String host,
			String port,
			boolean secure,
			PacketListener dispatcher);

	public final synchronized void send(int code, byte[] data)
			throws IOException {
		sendPacket(code, data, true);
	}

	protected final void closeInput() throws IOException {
		if (recvBuffer != null) {
			recvBuffer.close();
			recvBuffer = null;
		}
		if (dataIn != null) {
			dataIn.close();
			dataIn = null;
		}
	}

	public abstract boolean flush() throws IOException;

	public abstract void close2();
}
