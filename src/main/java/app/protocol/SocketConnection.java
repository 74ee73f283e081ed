/*
 * TCP connection: connect stores the host:port address, makes sendQueue and starts run on a new
 * thread. run opens the socket, starts a ReceiveThread that writes queued packets to output, then
 * reads framed packets until disconnected, joining split ones per code. flush moves each framed
 * packet into sendQueue and wakes the writer, and shutdown closes everything and ends both
 * threads.
 */
package app.protocol;

import android.os.Looper;

import com.lanmera.GameScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

public final class SocketConnection extends NetConnection {
	private short errorCode = 11;
	
	/**
	 * Set by disconnect; while true, flush queues packets without checking isConnected.
	 */
	private boolean stopped2;

	private Socket socket;		//连接
	DataOutputStream output;	//数据发送流
	private DataInputStream input;//数据接收流

	private Thread writer = new ReceiveThread(this);//线程

	/**
	 * Set by shutdown; it stops the read loop and the writer and makes flush throw.
	 */
	boolean disconnected;//是否关闭

	Vector sendQueue;	//消息队列

	/**
	 * Unfinished split packets keyed by code; run stores an autoboxed Integer and removes with
	 * Integer.valueOf, so both keys match.
	 */
	private Hashtable pendingPackets = new Hashtable();

	private String address;
	
	private void closeStreams() throws IOException {
		if (sendBuffer != null) {
			sendBuffer.close();
			sendBuffer = null;
		}
		if (dataOut != null) {
			dataOut.close();
			dataOut = null;
		}
	}
	
	@Override
	public final void disconnect(int reason) {
		// stopped2 lets flush queue this code-3 packet, which has an empty payload, before the
		// connection counts as active.
		this.stopped2 = true;
		this.errorCode = 102;
		try {
			GameScreen.instance.beginNetworkWait();
			send(3, PacketCodec.packEmpty());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void connect(String host, String port, boolean secure, PacketListener listener) {
		address = host;
		// The queue exists before the thread starts, so packets sent while the socket is still
		// opening wait for the writer.
		sendQueue = new Vector();
		this.listener = listener;
		new Thread(this).start();
	}
	
	@Override
	public final boolean flush() throws IOException {
		if (disconnected)
			throw new UnknownHostException("Net disconnected!");
		if (sendBuffer != null) {
			if (sendBuffer.size() > 0) {
				if (stopped2) {
					synchronized (sendQueue) {
						// The writer waits only on an empty queue, so this branch notifies only
						// then; the woken writer cannot run until this block releases the lock, so
						// notifying before adding still works.
						if (sendQueue.isEmpty())
							sendQueue.notify();
						sendQueue.addElement(sendBuffer.toByteArray());
					}
				} else if (isConnected()){
					synchronized (sendQueue) {
						sendQueue.notify();
						sendQueue.addElement(sendBuffer.toByteArray());
					}
				}
			}
			closeStreams();
		}
		return true;
	}
	 
	@Override
	public final void close2() {
		try {
			shutdown();
			reconnectable = true;
		} catch (Exception ignored) {
		}
	}

	public final void shutdown() throws IOException {
		synchronized (this) {
			lastActive = -1;
			disconnected = true;
			System.out.println("stopNet");
		}

		if (input != null) {
			input.close();
			input = null;
		}

		if (output != null) {
			output.close();
			output = null;
		}

		if (socket != null) {
			socket.close();
			socket = null;
			System.out.println("连接已关闭");
		}
		
		closeStreams();

		closeInput();

		// The queue is nulled before notifyAll, so the woken writer reads null and leaves; the
		// local copy gives the monitor to notify on.
		Vector queue = sendQueue;
		sendQueue = null;
		if (queue != null) {
			synchronized (queue) {
				queue.notifyAll();
			}
		}

		// NetManager.stopSession sets stopped first, so only closes it did not request show the
		// timeout screen.
		if (!stopped) {
			GameScreen.instance.showTimeout();
		}
	}

	@Override
	public final void run()
	{
		// Gives this thread a message queue; it is quit before Looper.loop at the end, so the loop returns.
		Looper.prepare();
		disconnected = false;
		String message = null;
		try {
			int colonIndex = address.indexOf(":");
			String str = address.substring(0, colonIndex);//得到ip
			int port = Integer.parseInt(address.substring(colonIndex + 1, address.length()));//得到端口
			message = "ip: " + str + ":" + port;
			socket = new Socket(str, port);//建立socket连接
			output = new DataOutputStream(socket.getOutputStream());
			input = new DataInputStream(socket.getInputStream());
			new Thread(writer).start();

			int cmdLen;
			byte nPaks;
			byte pakIdx;
			short code;
			PacketBuffer pakb;
			while (!disconnected) {
				// The header is 6 bytes: a short length counting the header, a byte part count, a
				// byte part index and a short code; a length of 26 leaves 20 payload bytes.
				cmdLen = input.readShort() - 6;
				nPaks = input.readByte();
				pakIdx = input.readByte();
				code = input.readShort();
				if (cmdLen < 0 || nPaks <= 0 || pakIdx >= nPaks
						|| code < 0) {
					message = "协议错误  code: " + code + " ,pakNum: " + nPaks
							+ " ,curIndex: " + pakIdx + " ,cmdLen: " + cmdLen;
					return;
				}
				message = "code: " + code + " ,pakNum: " + nPaks + " ,curIndex: "
						+ pakIdx + " ,cmdLen: " + cmdLen;
				if (nPaks == 1) {// 非分包
					byte[] data = new byte[cmdLen];
					// read can return fewer bytes than asked, so it repeats until cmdLen bytes are
					// filled.
					for (int i = 0; i < cmdLen; ) {
						i += input.read(data, i, cmdLen - i);
					}
					dispatch(code, data);
				} else {// 分包
					if (pakIdx == 0) {
						pakb = new PacketBuffer(this);
						pendingPackets.put((int) code, pakb);
					} else {
						pakb = (PacketBuffer) pendingPackets.get((int) code);
						if (pakb == null) {
							message = "包丢失，分包获取失败  code: " + code + " ,pakNum: "
									+ nPaks + " ,curIndex: " + pakIdx;
							return;
						}
					}
					// Parts must arrive in order: skipping an index ends the connection, while an
					// index not above lastIndex is appended again.
					if (pakIdx > pakb.lastIndex + 1) {
						message = "-------包丢失，分包获取失败  code: " + code
								+ " ,pakNum: " + nPaks + " ,curIndex: "
								+ pakIdx;
						return;
					} else {
						byte[] data = new byte[cmdLen];
						for (int i = 0; i < cmdLen; ) {
							i += input.read(data, i, cmdLen - i);
						}
						pakb.chunks.add(data);
						pakb.count += cmdLen;
						pakb.lastIndex = pakIdx;
						// The last part joins the chunks in arrival order; parts of 100 and 40
						// bytes give one 140-byte array.
						if (pakIdx == nPaks - 1) {
							byte[] data2 = new byte[pakb.count];
							int cnt = pakb.chunks.size();
							int offset = 0;
							for (int i = 0; i < cnt; i++) {
								byte[] bs = (byte[]) (pakb.chunks.get(i));
								int len = bs.length;
								System.arraycopy(bs, 0, data2, offset, len);
								offset += len;
							}
							dispatch(code, data2);

							pendingPackets.remove(Integer.valueOf(code));
						}
					}
				}
				closeInput();
			}
		} catch (java.net.UnknownHostException e1) {
			System.out.println("===ConnectionNotFound===");
		} catch (InterruptedIOException e2) {
			e2.printStackTrace();
			if (!this.reconnectable) {
				resetLastActive();
			}
		} catch (IOException e3) {
			e3.printStackTrace();
			if (!this.reconnectable) {
				resetLastActive();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Every exit from the try runs shutdown; reconnectable is set only if shutdown
				// does not throw.
				this.shutdown();
				this.reconnectable = true;
				System.out.println("error,close()");
			} catch (IOException ignored) {
			}
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
