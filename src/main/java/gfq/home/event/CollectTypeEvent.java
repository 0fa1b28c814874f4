package gfq.home.event;

/**
 * Posted by MyCollectActivity's edit button: which collection list (type) enters or leaves edit
 * mode (action).
 */
public class CollectTypeEvent {

    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_GFQ = 2;
    public static final int ACTION_ENTER_EDIT = 1;
    public static final int ACTION_EXIT_EDIT = 2;

    private int type;
    private int action;

    public CollectTypeEvent(int type, int action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }
}
