package cn.com.syrevan.electricityheadline.bean;

/**
 * Count of unread notices of one type: 1002 comments, 1003 praises, 1004 replies.
 */
public class NotifyBean {

    private int type;
    private int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
