/*
 * Plain holder of a mission's ids, progress, title, status bytes and long time.
 */
package app.protocol;

public final class MissionInfo {
	public int id;
	public int groupId;
	public int index;
	public int progress;

	public String title;

	public byte status;
	public byte repeat;

	public long time;
}
