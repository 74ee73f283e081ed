/*
 * Plain holder of a server list entry: id, weight, type and address strings.
 */
package app.protocol;

public final class ServerEntry {
    public int id;
    public short weight;
    public byte type;
    public String name;
    public String host;
    public String port;
    public String path;
}
