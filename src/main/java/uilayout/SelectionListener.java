/*
 * Callback that OptionButtonGroup.setSelected invokes with the chosen index when reflac is true.
 */
package uilayout;

/**
 * 按钮回调
 * 
 */
public interface SelectionListener {

	void onSelected(int index);
}
