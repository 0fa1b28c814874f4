package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * One step of an application's history: the state it reached (0 delivered, 6 viewed, 1 to be
 * talked over, 2 invited to an interview, 3 turned down), its text and its time.
 */
public class DisposeTimeShaftBean {
    private int DisposeState;
    private String TextDescribe;
    private String DisposeDate;

    public int getDisposeState() {
        return DisposeState;
    }

    public String getTextDescribe() {
        return TextDescribe;
    }

    public String getDisposeDate() {
        return DisposeDate;
    }
}
