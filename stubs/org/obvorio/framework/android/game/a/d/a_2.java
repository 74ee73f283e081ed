/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. Opens a file under the APK's assets root, the path taken verbatim
 * ("assets/x.bin" is src/main/assets/assets/x.bin); a leading "/" is dropped. */
package org.obvorio.framework.android.game.a.d;

import java.io.IOException;
import java.io.InputStream;
import org.obvorio.framework.android.game.a.b_2;

public class a_2 {
	public static InputStream a(String path) throws IOException {
		return b_2.context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
	}
}
