/*
 * Plain holder of connection settings: host, path, token, int port, user, timeout and mode.
 */
package app.protocol;

public final class ServerInfo {
    public String host;
    public String path;
    public String token;
    public int port;
    public String user;
    public int timeout;
    
    public byte mode;
}
