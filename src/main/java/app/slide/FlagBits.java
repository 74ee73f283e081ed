/*
 * Holds a string of flag characters; setFlags replaces it and reinitialises the tutorial state,
 * and getFlag is true only for an in-range index holding '1'.
 */
package app.slide;

import com.lanmera.GameScreen;

public final class FlagBits {
    private static StringBuilder flags = new StringBuilder();

    public static void setFlags(String newFlags) {
        flags.delete(0, flags.length());
        flags.append(newFlags);

        GameScreen.instance.initTutorialState();

        String message = new StringBuilder("flag: ").append(newFlags).append(" ,size: ").append(newFlags.length()).toString();
    }

    public static boolean getFlag(int flag) {
        return flag >= 0 && flag < flags.length() ? flags.charAt(flag) == '1' : false;
    }
}
