package app.protocol;

/**
 * Ranking row; every column is shown as text.
 */
public final class IndexRecord {
    public String name;
    public String info;
    public String family;
    public String petName;
    public String petLevel;
    public String reward;
}
