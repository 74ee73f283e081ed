/*
 * Parses markup of the form [flag][color,clickType,clickValue]text[/flag] into FlagSegment lists.
 * toSpannable, stripFlags and hasClickFlag each call splitSegments only after hasFlag finds the
 * start tag. Colour values are indices into a fixed table, read through getColor.
 */
package text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public final class TextFlag {

	private static int[] colors = { -8847616, -65536, -1024, -1, -16711714,
			-44032, -65290, -11047041, -15025616, -16016940, -47338, -5301041,
			-7577843 };

	/**
	 * Indices outside 0 to 12 fall back to entry 0, so getColor(13) and getColor(-1) both return
	 * colors[0].
	 */
	public static int getColor(int c) {
		if (c < 0 || c >= colors.length) {
			c = 0;
		}
		return colors[c];
	}

	/**
	 * Wraps the message with colour c and no click: D("hi", 2) gives [flag][2,-1,-1]hi[/flag].
	 */
	public static final String D(String message, int c) {
		message = "[flag]" + "[" + c + "," + -1 + "," + -1 + "]"
				+ message + "[/flag]";
		return message;
	}

	public static TextFlag getInstance() {
		if (instance == null) {
			instance = new TextFlag();
		}
		return instance;
	}

	private final static String START_FLAG = "[flag]";

	private static final String END_FLAG = "[/flag]";

	private static final String FLAG_SPLIT = ",";

	private static TextFlag instance;

	private FlagSegment parseSegment(String segmentText, String flagStr) {
		FlagSegment result = new FlagSegment(this);
		result.text = segmentText;
		if (flagStr != null) {
			// flagStr needs at least three comma-separated integers. Fewer parts throw
			// ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException. With a
			// null flagStr, color and clickType keep -1 and clickValue stays 0.
			String[] fstr = flagStr.split(FLAG_SPLIT);
			result.color = Integer.valueOf(fstr[0]);
			result.clickType = Integer.valueOf(fstr[1]);
			result.clickValue = Integer.valueOf(fstr[2]);
		}
		return result;
	}

	public static boolean hasFlag(String text) {
		return text != null && text.indexOf(START_FLAG) != -1;
	}

	private ArrayList splitSegments(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		int len = text.length();
		ArrayList result = new ArrayList();
		int start = 0;
		// Trace for "a[flag][1,-1,-1]b[/flag]c": plain "a", then flag "1,-1,-1" with text "b",
		// then the trailing "c" after the loop. Each [flag] needs a bracketed list and a closing
		// [/flag], or substring throws.
		while (start < len) {
			int is = text.indexOf(START_FLAG, start);
			if (is == -1) {
				break;
			}
			if (is != -1) {
				if (start != is) {
					result.add(parseSegment(text.substring(start, is), null));
				}
				start = is + START_FLAG.length();
				int ie = text.indexOf(END_FLAG, start);

				// 标记参数位于 "[flag]" 之后的方括号内
				int fs = start + "[".length();
				int fe = text.indexOf("]", fs);
				String flag = text.substring(fs, fe);
				result.add(parseSegment(text.substring(fe + 1, ie), flag));
				start = ie + END_FLAG.length();
			}
		}

		if (start < len) {
			result.add(parseSegment(text.substring(start, len), null));
		}
		return result;
	}

	public final SpannableStringBuilder toSpannable(String text) {
		if (text == null) {
			return new SpannableStringBuilder("");
		}
		if (!hasFlag(text)) {
			return new SpannableStringBuilder(text);
		}
		SpannableStringBuilder result = new SpannableStringBuilder("");
		ArrayList segments = splitSegments(text);
		int len = segments.size();
		if (len == 0) {
			return result;
		}
		for (int i = 0; i < len; i++) {
			FlagSegment segment = (FlagSegment) segments.get(i);
			String ctext = segment.text;
			int color = segment.color;
			int clickType = segment.clickType;
			int clickValue = segment.clickValue;
			if (clickType == -1 && color == -1) {
				result.append(ctext);
			} else {
				// Spans cover the whole segment, and EXCLUSIVE_EXCLUSIVE keeps them from spreading
				// over text appended at their edges.
				SpannableStringBuilder text_ = new SpannableStringBuilder(ctext);
				if (clickType != -1) {
					text_.setSpan(new ClickSpan(clickType, clickValue) {

						public final void onTextClick(int type, int value) {
							String msg_ = "onTextClick type: " + type
									+ " ,value: " + value;
						}
					}, 0, ctext.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (color != -1) {
					// The stored value is an index, so 1 selects colors[1].
					color = getColor(color);
					text_.setSpan(new ForegroundColorSpan(color), 0, ctext
							.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				result.append(text_);
			}
		}

		return result;
	}

	public final String stripFlags(String text) {
		String result = text;
		// Null or unmarked text is returned as is; otherwise only the segment texts remain, so
		// "a[flag][1,-1,-1]b[/flag]c" becomes "abc".
		if (!hasFlag(text)) {
			result = text;
		} else {
			ArrayList segments = splitSegments(text);
			int len = segments.size();
			StringBuffer ret = new StringBuffer();
			for (int i = 0; i < len; i++) {
				FlagSegment segment = (FlagSegment) segments.get(i);
				ret.append(segment.text);
			}
			result = ret.toString();
		}
		return result;
	}

	public final boolean hasClickFlag(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		if (hasFlag(text)) {
			ArrayList segments = splitSegments(text);
			int len = segments.size();
			for (int i = 0; i < len; i++) {
				FlagSegment segment = (FlagSegment) segments.get(i);
				// True as soon as any segment has a clickType other than -1, even when its color
				// is -1.
				if (segment.clickType != -1) {
					return true;
				}
			}
		}
		return false;
	}

}
