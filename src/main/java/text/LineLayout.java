/*
 * Splits text into lines in layout(), storing each line's start and end index, and drawLines()
 * draws them one lineHeight apart. count is 0 until layout succeeds, so drawLines draws nothing
 * before then.
 */
package text;

import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a.f_2;
import org.obvorio.framework.android.game.a.a.d.b_2;

public final class LineLayout {

	private String text;

	private int count;

	private short[] starts = new short[256];

	private short[] ends = new short[256];

	private int maxWidth;

	private f_2 font;

	private void updateMaxWidth(int index) {
		String txt = substringAt(index);
		if (txt != null) {
			int w = GameScreen.imageCache.a(txt);
			if (w > maxWidth) {
				maxWidth = w;
			}
		}
	}

	private String substringAt(int index) {
		// An out-of-range index gives -1 bounds, substring throws, and the catch turns that into
		// null.
		short start = index < 0 || index >= count ? -1 : starts[index];
		short end = index < 0 || index >= count ? -1 : ends[index];
		String ret = null;
		try {
			ret = text.substring(start, end);
		} catch (Exception e) {

		}
		return ret;
	}

	public final int drawLines(b_2 g, int x, int y, int lineHeight,
			int textColor, int flushColor) {
		int drawY = y;
		for (int i = 0; i < count; i++) {
			if (font != null) {
				g.a(font);
			}
			String txt = substringAt(i);
			GameScreen.drawTextWithColor(txt, g, 0 + x, drawY, textColor,
					flushColor);
			drawY += lineHeight;
		}

		// Returns the y below the last line: y 10, 3 lines and lineHeight 20 give 70.
		return drawY;
	}

	/**
	 * Returns false only for null text, and keeps the previous layout in that case. font must be
	 * non-null when the text holds characters other than the separators.
	 */
	public final boolean layout(String text, f_2 font, int maxLineWidth) {
		if (text == null) {
			return false;
		}

		this.text = text;
		maxWidth = 0;
		this.font = font;

		int length = text.length();
		int lineLength = 0;
		count = 0;
		starts[0] = 0;
		for (int i = 0; i < length; i++) {
			char ch = text.charAt(i);
			// 124 is '|' and 10 is newline. The separator belongs to neither line, so "ab|" yields
			// "ab" and an empty last line.
			boolean branch = ch == 124 || ch == 10;
			if (branch) {
				ends[count++] = (short) i;
				starts[count] = (short) (i + 1);
				lineLength = 0;
				updateMaxWidth(count - 1);
			} else {
				lineLength += font.a(ch);
				// The character that crosses the limit stays on the current line: with font.a at
				// 10 and a limit of 25, "abcd" splits into "abc" and "d".
				if (lineLength > maxLineWidth) {
					ends[count++] = (short) (i + 1);
					starts[count] = (short) (i + 1);
					lineLength = 0;
					updateMaxWidth(count - 1);
				}
			}
		}

		ends[count] = (short) length;
		count++;
		updateMaxWidth(count - 1);

		return true;
	}

}
