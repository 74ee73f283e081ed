/*
 * Accumulates a split packet's chunks; count totals their bytes, and lastIndex starts at -1.
 */
package app.protocol;

import java.util.ArrayList;

final class PacketBuffer {
    ArrayList chunks;
    int lastIndex;
    int count;

    private SocketConnection connection;

    PacketBuffer(SocketConnection conn) {
        connection = conn;
        chunks = new ArrayList();
        lastIndex = -1;
    }
}
