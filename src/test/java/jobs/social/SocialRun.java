package jobs.social;

import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.protocol.Commands;
import app.protocol.Records;
import app.slide.MenuPanel;
import com.lanmera.GameRun;

/** The social jobs' runs: the world entered; other players come as peers of the stand-in server. */
abstract class SocialRun extends GameRun {

	/** A menu dock button's code, as its click hands it on (ItemButton, ExtraButton). */
	protected void menu(int code) {
		MenuPanel.dispatchAction(code);
	}

	/** A view of the page on top (pages under it may hold views of the same id). */
	@Override
	protected View view(int id) {
		View view = activity.currentPage == null ? null : activity.currentPage.rootView.findViewById(id);
		return view != null && view.isShown() ? view : super.view(id);
	}

	/** Another player: a role made and in the world through its own connection, as a game client does. */
	protected Peer peer(String account, String name) throws Exception {
		final Peer peer = new Peer(server.port(), account, name);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return peer.id != 0;
			}
		});
		return peer;
	}

	/** A chat line a peer got (ON_CHAT_MESSAGE). */
	static final class Line {
		int channel;
		int senderId;
		String sender;
		String text;
	}

	/** A game client of another player, in the game's framing, that keeps the chat lines it gets. */
	static final class Peer extends Thread {
		private final Socket socket;
		volatile int id;
		final List<Line> lines = new CopyOnWriteArrayList<Line>();

		Peer(int port, String account, String name) throws IOException {
			socket = new Socket("127.0.0.1", port);
			setDaemon(true);
			start();
			send(Commands.LOGIN, new Records.Body().put(account).put("secret").put((byte) 0).put((byte) 0));
			send(Commands.CREATE_ROLE, new Records.Body().put(account).put(name).put((byte) 1).put((byte) 0));
		}

		/** Logs out: the connection closes. */
		void quit() throws IOException {
			socket.close();
		}

		void say(int channel, int to, String text) throws IOException {
			send(Commands.CHAT, new Records.Body().put((byte) 0).put((byte) channel).put(to).put(text));
		}

		synchronized void send(int cmd, Records.Body body) throws IOException {
			byte[] data = body.bytes();
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeShort(data.length + 4);
			out.writeShort(cmd);
			out.write(data);
			out.flush();
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				while (true) {
					byte[] chunk = new byte[in.readShort() - 6];
					int count = in.readByte();
					int index = in.readByte();
					int cmd = in.readShort();
					in.readFully(chunk);
					body.write(chunk);
					if (index == count - 1) {
						read(cmd, new DataInputStream(new ByteArrayInputStream(body.toByteArray())));
						body.reset();
					}
				}
			} catch (IOException closed) {
				// The server closed.
			}
		}

		private void read(int cmd, DataInputStream in) throws IOException {
			if (cmd == Commands.HANDLE_AF) {
				id = Records.readPlayerDetail(in).playerId;
			} else if (cmd == Commands.ON_CHAT_MESSAGE) {
				Line line = new Line();
				in.readByte();
				line.channel = in.readByte();
				in.readLong();
				line.senderId = in.readInt();
				in.readByte();
				in.readInt();
				in.readByte();
				line.sender = in.readUTF();
				in.readUTF();
				line.text = in.readUTF();
				lines.add(line);
			}
		}
	}
}
