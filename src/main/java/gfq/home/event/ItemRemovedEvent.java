package gfq.home.event;

/**
 * Posted when an item is collected (added) or no longer collected, so open collection lists follow.
 */
public class ItemRemovedEvent {

    private long itemId;
    private boolean added;

    public ItemRemovedEvent(long itemId, boolean added) {
        this.itemId = itemId;
        this.added = added;
    }

    public long getItemId() {
        return itemId;
    }

    public boolean isAdded() {
        return added;
    }
}
