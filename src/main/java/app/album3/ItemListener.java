package app.album3;

/** Receives item updates and formats items for display. */
public interface ItemListener {
    void onItemUpdated(int index, String newName);

    void onFinished();

    /**
     * Returns the display text for the item at the given position.
     */
    String formatItem(int position, String item);
}
