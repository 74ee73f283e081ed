/*
 * Callback taking a packet code and its payload bytes; it may throw IOException.
 */
package app.protocol;

import java.io.IOException;

public interface PacketListener {
	
	public void onPacket(final int code, final byte[] data) throws IOException;
}
