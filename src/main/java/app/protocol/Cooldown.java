/*
 * Plain holder pairing a byte slot with a number of seconds.
 */
package app.protocol;

public final class Cooldown {
    public int seconds;
    public byte slot;
}
