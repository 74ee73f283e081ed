/*
 * One parsed piece of marked-up text; -1 in color or clickType means unset.
 */
package text;

final class FlagSegment {

	String text;

	int color;

	int clickType;

	int clickValue;

	private TextFlag owner;

	FlagSegment(TextFlag owner) {
		this.owner = owner;
		color = -1;
		clickType = -1;
	}
}
