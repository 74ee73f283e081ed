/*
 * Callback that receives a card list's selected profile, or null when nothing is selected.
 */
package uilayout.cardselect;

import app.protocol.ProfileInfo;

public interface CardBindListener {
    public void bind(ProfileInfo info, CardListView list);
}
