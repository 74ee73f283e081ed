/*
 * Static helpers for formatting durations, clamping and easing doubles and ints, stepping indices
 * in a cycle, parsing separated integers and drawing a number from a strip of digit images. They
 * also cover counting set bits and filling "{}" placeholders. Most are pure functions of their
 * arguments. drawNumber also writes the shared cachedDigits field, and the time and lerp helpers
 * read the system clock or app resources.
 */
package app.math;

import app.battle.ImageBank;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.lang.reflect.Array;

import org.obvorio.framework.android.game.a.a.d_2;

public final class MathUtil {
    // sine of 0..90 degrees, scaled by 1024
    private static short[] sineTable = {0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};

    /**
     * Overwritten with the decimal text of the value on each drawNumber call.
     */
    private static String cachedDigits = "0";
    private static byte[] waveSteps = {0, 1, 2, 3, 4, 3, 2, 1};
    private static int[][] slots = (int[][]) Array.newInstance(Integer.TYPE, 80, 3);
    private static int counter = 0;
    private static boolean enabled = true;
    private static int cursor = 0;
    private static final int[] letterBounds = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] letters = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static void drawBackground(org.obvorio.framework.android.game.a.a.d.b_2 g) {
        g.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
    }

    /**
     * 3,725,000 ms becomes 3725 s and then "01:02:05". Hours are not wrapped at 24.
     */
    public static String formatClock(long msDuration) {
        int durationSec = (int) (msDuration / 1000);
        int hours = durationSec / 3600;
        int minutes = (durationSec / 60) % 60;
        int seconds = durationSec % 60;
        return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
    }

    /**
     * Splits the time the same way as formatClock, but follows each part with a localized unit
     * string instead of a colon.
     */
    public static String formatHms(long msDuration) {
        int durationSec = (int) (msDuration / 1000);
        int hours = durationSec / 3600;
        int minutes = (durationSec / 60) % 60;
        int seconds = durationSec % 60;
        return twoDigits(hours) + GameScreen.instance.activity.getString(R.string.drill_fail_jinbi_hour) + twoDigits(minutes) + GameScreen.instance.activity.getString(R.string.drill_fail_jinbi_minute) + twoDigits(seconds) + GameScreen.instance.activity.getString(R.string.drill_fail_jinbi_sec);
    }

    /**
     * For a negative value with a positive range, the range is mirrored so the size is limited but
     * the sign kept: value -5, min 2, max 4 uses [-4, -2] and gives -4.
     */
    public static double clampDouble(double value, double min, double max) {
        if (value < 0.0d && min > 0.0d && max > 0.0d) {
            double negatedMin = -min;
            min = -max;
            max = negatedMin;
        }
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Moves half the remaining distance, with the step size held between minStep and maxStep, and
     * snaps to target on overshoot. From 0 toward 10 with bounds 1 and 3, the half step of 5 is
     * held to 3, giving 3.
     */
    public static double approachDouble(double current, double target, double speed, double minStep, double maxStep) {
        if (current != target) {
            double step = clampDouble((target - current) / 2.0d, minStep, maxStep);
            current += step;
            if (step > 0.0d) {
                if (current >= target) {
                    current = target;
                }
            } else if (current <= target) {
                current = target;
            }
        }
        return current;
    }

    /**
     * Progress is time since startTime over 400 ms, capped at 1. A value already at target is
     * returned unchanged.
     */
    public static double lerpByTime(double from, double current, double target, long startTime, long period) {
        if (current == target) {
            return current;
        }
        float currentTimeMillis = ((float) (System.currentTimeMillis() - startTime)) / 400.0f;
        return ((target - from) * (currentTimeMillis > 1.0f ? 1.0f : currentTimeMillis)) + from;
    }

    /**
     * Wraps from the last index back to 0.
     */
    public static int nextIndex(int index, int count) {
        if (index == count - 1) {
            return 0;
        }
        return index + 1;
    }

    public static int prevIndex(int index, int count) {
        if (index == 0) {
            return count - 1;
        }
        return index - 1;
    }

    public static int clampInt(int value, int min, int max) {
        // A reversed range, with min above max, returns the value unclamped.
        return min > max ? value : value < min ? min : value > max ? max : value;
    }

    public static int approachInt(int current, int target, int speed, int minStep, int maxStep) {
        int step;
        // Steps a quarter of the remaining distance and returns target directly if that step lands
        // on it exactly.
        if (current == target || current + (step = (target - current) / 4) == target) {
            return target;
        }
        if (Math.abs(step) < minStep) {
            step = step > 0 ? minStep : -minStep;
        } else if (Math.abs(step) > maxStep) {
            step = step > 0 ? maxStep : -maxStep;
        }
        int next = current + step;
        // Replaces any result past the target with the target itself. From 0 toward 100 with
        // bounds 2 and 10, the step of 25 is held to 10, giving 10.
        return (step <= 0 || next <= target) ? (step >= 0 || next >= target) ? next : target : target;
    }

    /**
     * Counts separators on a first pass to size the array as count + 1, then parses each piece.
     * Null or empty text gives null. A piece that fails to parse before the last separator is
     * stored as 0: "3,,5" with "," gives [3, 0, 5].
     */
    public static int[] splitInts(String text, String separator) {
        if (text == null || text.length() == 0) {
            return null;
        }
        int length = text.length();
        String rest = text;
        int count = 0;
        int pos = 0;
        while (pos < length) {
            pos = rest.indexOf(separator);
            if (pos < 0 || pos >= length) {
                break;
            }
            rest = rest.substring(separator.length() + pos);
            count++;
        }
        int[] values = new int[count + 1];
        rest = text;
        int index = 0;
        pos = 0;
        while (pos < length && pos >= 0) {
            pos = rest.indexOf(separator);
            if (pos < 0 || pos >= length) {
                break;
            }
            try {
                values[index] = Integer.parseInt(rest.substring(0, pos));
            } catch (Exception e) {
                values[index] = 0;
                e.printStackTrace();
            }
            index++;
            rest = rest.substring(separator.length() + pos);
        }
        // rest is the text left after the last separator
        values[index] = Integer.parseInt(rest);
        return values;
    }

    /**
     * Reads image as a strip of digitWidth cells, where the cell index is the digit. symbolIndex
     * 10 or 11 draws that cell before the digits, and 12 or above draws it after. It returns the x
     * after the last cell. Value 42 at x 0, width 10, spacing 2 and symbol 10 draws cells at 0, 12
     * and 24 and returns 36.
     */
    public static int drawNumber(int value, int x, int y, int digitWidth, int spacing, int symbolIndex, d_2 image, org.obvorio.framework.android.game.a.a.d.b_2 g, int anchor) {
        int drawX;
        cachedDigits = String.valueOf(value);
        int length = cachedDigits.length();
        int height = image.e();
        if (symbolIndex > 9 && symbolIndex < 12) {
            ImageBank.drawImageAt(x, y, digitWidth, height, digitWidth * symbolIndex, 0, image, g);
            drawX = x + digitWidth + spacing;
        } else {
            drawX = x;
        }
        for (int index = 0; index < length; index++) {
            ImageBank.drawImageAt(drawX, y, digitWidth, height, (cachedDigits.charAt(index) - '0') * digitWidth, 0, image, g);
            drawX += digitWidth + spacing;
        }
        if (symbolIndex >= 12) {
            ImageBank.drawImageAt(drawX, y, digitWidth, height, digitWidth * symbolIndex, 0, image, g);
            return drawX + digitWidth + spacing;
        }
        return drawX;
    }

    /**
     * Tests all 64 bits, so the sign bit of a negative input is counted too.
     */
    public static int countBits(long bits) {
        int count = 0;
        for (int bit = 0; bit < 64; bit++) {
            if (((1L << bit) & bits) != 0L) {
                count++;
            }
        }
        return count;
    }

    public static String twoDigits(int value) {
        String valueOf = String.valueOf(value);
        // Values up to 9 get a leading zero, so 5 becomes "05".
        return value <= 9 ? "0" + valueOf : valueOf;
    }

    public static String bracket(String str) {
        return "[" + str + "]";
    }

    public static String formatPair(String str, int first, int second) {
        return replacePlaceholders(str, "" + first, "" + second);
    }

    /**
     * Only the first "{}" is replaced. Null or empty input gives "", and text without "{}" comes
     * back unchanged.
     */
    public static String replacePlaceholder(String str, String replacement) {
        if (str == null || str.length() == 0) {
            return "";
        }
        int indexOf = str.indexOf("{}");
        return indexOf < 0 ? str : str.substring(0, indexOf) + replacement + str.substring(indexOf + 2);
    }

    /**
     * Fills two placeholders in order: formatPair("Lv {} to {}", 3, 4) gives "Lv 3 to 4".
     */
    public static String replacePlaceholders(String str, String first, String second) {
        return replacePlaceholder(replacePlaceholder(str, first), second);
    }
}
