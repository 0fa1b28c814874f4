package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * The job seeker's unread recruitment messages; AllCount is their total.
 */
public class MsgCountBean {

    private int AllCount;

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }
}
