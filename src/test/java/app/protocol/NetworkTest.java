package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The client's connection code against a socket on this machine (its threads need a Looper). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Collects each dispatched packet as a pair of command code and body; add throws once ten are
     * queued unread.
     */
    private static final class Received implements PacketListener {
        final BlockingQueue<Object[]> packets = new ArrayBlockingQueue<Object[]>(10);

        @Override
        public void onPacket(int code, byte[] data) {
            packets.add(new Object[] { code, data });
        }
    }

    @Test
    public void aRequestGoesOutAsLengthCommandAndBody() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client.
        ServerSocket listen = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        NetConnection conn = NetConnection.create("127.0.0.1:" + listen.getLocalPort(), "", false, new Received(),
                "socket");
        // Called before any send; the reads below show that requests still reach the socket
        // afterwards.
        conn.disconnect(102);
        byte[] body = PacketCodec.buildServerPacket("ann");
        conn.send(Commands.HAS_ROLE, body);
        conn.send(Commands.LEAVE_MAP, null);

        DataInputStream in = new DataInputStream(listen.accept().getInputStream());
        // Each request frame is a short total length that counts the four header bytes, a short
        // command, then the body; a null body gives a header-only frame of length 4.
        assertEquals(body.length + 4, in.readShort());
        assertEquals(Commands.HAS_ROLE, in.readShort());
        byte[] sent = new byte[body.length];
        in.readFully(sent);
        assertArrayEquals(body, sent);
        assertEquals(4, in.readShort());
        assertEquals(Commands.LEAVE_MAP, in.readShort());
        conn.stopped = true;
        conn.close2();
        listen.close();
    }

    @Test
    public void chunksOfAReplyAreJoinedBeforeDispatch() throws Exception {
        ServerSocket listen = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Received received = new Received();
        NetConnection conn = NetConnection.create("127.0.0.1:" + listen.getLocalPort(), "", false, received,
                "socket");
        Socket client = listen.accept();
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        byte[][] chunks = { { 1, 2, 3 }, { 4 }, { 5, 6 } };
        for (int i = 0; i < chunks.length; i++) {
            // Each reply chunk has a six-byte header: a short length that counts the header, a
            // byte with the number of chunks, a byte chunk index and a short command. Three chunks
            // of command 272 are sent.
            out.writeShort(chunks[i].length + 6);
            out.writeByte(chunks.length);
            out.writeByte(i);
            out.writeShort(272);
            out.write(chunks[i]);
        }
        // A single-chunk reply with command 231 follows, so both the joining and the dispatch
        // order are checked.
        out.writeShort(6 + 1);
        out.writeByte(1);
        out.writeByte(0);
        out.writeShort(231);
        out.writeByte(9);
        out.flush();

        Object[] first = received.packets.poll(5, TimeUnit.SECONDS);
        Object[] second = received.packets.poll(5, TimeUnit.SECONDS);
        assertEquals(272, first[0]);
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, (byte[]) first[1]);
        assertEquals(231, second[0]);
        assertArrayEquals(new byte[] { 9 }, (byte[]) second[1]);
        // No third packet may arrive: the three chunks give exactly one dispatch.
        assertNull(received.packets.poll(200, TimeUnit.MILLISECONDS));
        conn.stopped = true;
        conn.close2();
        client.close();
        listen.close();
    }

    @Test
    public void aLoginThroughNetManagerGetsTheServerListOfTheStandIn() throws Exception {
        StandInServer server = StandInServer.start("127.0.0.1", 0);
        final BlockingQueue<EquipInfo[]> lists = new ArrayBlockingQueue<EquipInfo[]>(1);
        PacketCodec page = new PacketCodec() {
            @Override
            public void handleG2s(EquipInfo[] infos) {
                lists.add(infos);
            }
        };
        NetManager net = new NetManager();
        net.addHandler(Commands.HANDLE_G2S, page);
        net.setServer(server.address(), "", false, "socket");
        net.startSession();

        net.send(265, PacketCodec.buildLoginPacket("ann", "secret", (byte) 2, (byte) 0));

        EquipInfo[] infos = lists.poll(5, TimeUnit.SECONDS);
        assertNotNull(infos);
        assertEquals(1, infos.length);
        assertEquals("127.0.0.1", infos[0].desc);
        assertEquals(server.port(), infos[0].power);
        assertEquals(1, infos[0].quality);
        net.stopSession();
        server.close();
    }
}
