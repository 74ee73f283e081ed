package protocol.model;

/**
 * Buff shown beside a fighter in pet catching.
 */
public final class BuffInfo {
    public int id;
}
