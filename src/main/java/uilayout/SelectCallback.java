/*
 * Callback that receives a selection as a title string and an index.
 */
package uilayout;

public interface SelectCallback {
   void onSelect(String title, int index);
}
