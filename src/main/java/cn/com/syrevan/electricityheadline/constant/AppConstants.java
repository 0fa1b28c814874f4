package cn.com.syrevan.electricityheadline.constant;

import java.util.ArrayList;

/**
 * App-wide state shared between screens.
 */
public class AppConstants {

    /**
     * The red-dot keys last reported (SP_COMMENT, SP_PRAISE, SP_REPLAY, or SP_EMPTY alone).
     */
    public static ArrayList<String> notifyList = null;
}
