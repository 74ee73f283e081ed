/*
 * Checks PacketCodec in both directions. Bodies written by hand go through onPacket to a recording
 * subclass, and the static encoders' bytes are compared with a stream written by hand. The written
 * bytes fix the layout the codec is held to: a short count before an array, then a boolean before
 * each element saying whether its fields follow.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PacketCodecTest {

    /** Records what the callbacks under test receive. */
    private static final class Recorder extends PacketCodec {
        /**
         * Holds the callback arguments in the order they arrive, so a test checks both which
         * callback ran and how many times.
         */
        final List<Object> calls = new ArrayList<Object>();

        @Override
        public void handleStringG2s(String title, EquipInfo[] infos) {
            calls.add(title);
            calls.add(infos);
        }

        @Override
        public void handleG2s(EquipInfo[] infos) {
            calls.add(infos);
        }

        @Override
        public void onFriendChanged(byte result, byte command, int targetId, String name) {
            calls.add(result + "," + command + "," + targetId + "," + name);
        }
    }

    @Test
    public void decodeReachesTheCallbackOfTheIdWithTheBodyFields() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("servers");
        // The array count is a short. Element 0 is flagged present with true, and element 1 is
        // flagged absent with false, which must decode to a null slot.
        out.writeShort(2);
        out.writeBoolean(true);
        out.writeInt(7424);
        out.writeInt(3);
        out.writeUTF("east");
        out.writeUTF("127.0.0.1");
        out.writeUTF("new");
        out.writeByte(1);
        out.writeByte(1);
        out.writeBoolean(false);
        Recorder codec = new Recorder();

        // onPacket picks the callback by the command id, and only handleStringG2s may run here,
        // adding the title and then the array.
        codec.onPacket(Commands.HANDLE_STRING_G2S, bytes.toByteArray());

        assertEquals(2, codec.calls.size());
        assertEquals("servers", codec.calls.get(0));
        EquipInfo[] infos = (EquipInfo[]) codec.calls.get(1);
        assertEquals(2, infos.length);
        assertEquals(7424, infos[0].power);
        assertEquals(3, infos[0].equipId);
        assertEquals("east", infos[0].name);
        assertEquals("127.0.0.1", infos[0].desc);
        assertEquals("new", infos[0].icon);
        assertEquals(1, infos[0].part);
        assertEquals(1, infos[0].quality);
        assertNull(infos[1]);
    }

    @Test
    public void aNegativeCountIsANullArrayAndPrimitivesKeepTheirWidth() throws IOException {
        Recorder codec = new Recorder();
        // 0xff 0xff read as a signed short is -1, which must give a null array rather than an
        // empty one.
        codec.onPacket(Commands.HANDLE_G2S, new byte[] { (byte) 0xff, (byte) 0xff });
        // 70000 lies beyond a short's range, so it checks the int keeps all four bytes, and -1
        // checks that the byte is read signed.
        codec.onPacket(Commands.ON_FRIEND_CHANGED, new Records.Body().put((byte) -1).put((byte) 2).put(70000)
                .put("ann").bytes());

        assertEquals(2, codec.calls.size());
        assertNull(codec.calls.get(0));
        assertEquals("-1,2,70000,ann", codec.calls.get(1));
    }

    @Test
    public void encodersWriteTheirArgumentsInOrder() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("ann");
        // The null second argument of buildLoginPacket is expected on the wire as a UTF string of
        // length zero.
        out.writeUTF("");
        out.writeByte(2);
        out.writeByte(1);
        out.writeInt(9);
        // The formation's int array is preceded by its length as a short.
        out.writeShort(2);
        out.writeInt(4);
        out.writeInt(5);
        out.writeByte(3);

        byte[] login = PacketCodec.buildLoginPacket("ann", null, (byte) 2, (byte) 1);
        byte[] formation = PacketCodec.encodeFormation(9, new int[] { 4, 5 }, (byte) 3);

        // Joining both packets lets one comparison also fail if either encoder writes extra bytes.
        byte[] both = new byte[login.length + formation.length];
        System.arraycopy(login, 0, both, 0, login.length);
        System.arraycopy(formation, 0, both, login.length, formation.length);
        assertArrayEquals(bytes.toByteArray(), both);
    }
}
