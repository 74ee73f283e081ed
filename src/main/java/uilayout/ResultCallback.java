package uilayout;

/**
 * Implemented by callers that need to know which entry was picked.
 */
public interface ResultCallback {
    /**
     * Called with the selected text and its index.
     */
    public void onSelect(String selected, int index);
}
