/*
 * Plain data holder of id, score, level and online-minute counts, ten descriptive strings, a long
 * lastLogin, and vip and gender bytes.
 */
package app.protocol;

public final class RoomInfo {
	public int id;
	public int score;
	public int level;
	public int onlineMinutes;

	public String name;
	public String guild;
	public String mate;
	public String job;
	public String intro;
	public String ip;
	public String city;
	public String pass;
	public String mail;
	public String titleText;

	public long lastLogin;

	public byte vip;
	public byte gender;
}
