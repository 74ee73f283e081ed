/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A record store: numbered records (ids from 1) kept as files under
 * the app's files dir, rms/<name>/<id>, so they are read back on the next start. */
package org.obvorio.framework.android.game.a.b;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import org.obvorio.framework.android.game.a.b_2;

public class d_2 {
	private final File dir;

	private d_2(File dir) {
		this.dir = dir;
	}

	/** Opens the store, creating it when create is true; a missing store otherwise throws. */
	public static d_2 a(String name, boolean create) throws IOException {
		File dir = new File(new File(b_2.context.getFilesDir(), "rms"), name);
		if (!dir.isDirectory() && !(create && dir.mkdirs())) {
			throw new FileNotFoundException("no record store " + name);
		}
		return new d_2(dir);
	}

	/** Number of records. */
	public int c() {
		int n = 0;
		while (new File(dir, String.valueOf(n + 1)).exists()) {
			n++;
		}
		return n;
	}

	/** Adds a record and returns its id. */
	public int a(byte[] data, int offset, int length) throws IOException {
		int id = c() + 1;
		a(id, data, offset, length);
		return id;
	}

	/** Writes record id. */
	public void a(int id, byte[] data, int offset, int length) throws IOException {
		byte[] bytes = data == null ? new byte[0] : Arrays.copyOfRange(data, offset, offset + length);
		Files.write(new File(dir, String.valueOf(id)).toPath(), bytes);
	}

	/** Record id's bytes, null for an empty record; a missing record throws. */
	public byte[] b(int id) throws IOException {
		byte[] bytes = Files.readAllBytes(file(id).toPath());
		return bytes.length == 0 ? null : bytes;
	}

	/** Size of record id. */
	public int a(int id) throws IOException {
		return (int) file(id).length();
	}

	/** Closes the store; the files are already written. */
	public void a() {
	}

	private File file(int id) throws FileNotFoundException {
		File f = new File(dir, String.valueOf(id));
		if (!f.exists()) {
			throw new FileNotFoundException("no record " + id + " in " + dir.getName());
		}
		return f;
	}
}
