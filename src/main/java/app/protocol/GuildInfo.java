/*
 * Plain holder of a guild's id, names and byte codes; members is a byte, so it cannot hold counts
 * above 127.
 */
package app.protocol;

public final class GuildInfo {
    public int guildId;
    public byte members;
    public byte level;
    public byte rank;
    public byte status;
    
    public String guildName;
    public String leader;
}
