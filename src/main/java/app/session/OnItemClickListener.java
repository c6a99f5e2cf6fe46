package app.session;

/**
 * Reports a click on the item at position in a list.
 */
public interface OnItemClickListener {
    /**
     * The adapters pass the holder's layout position, read when the click happens.
     */
    void onItemClick(int position);
}
