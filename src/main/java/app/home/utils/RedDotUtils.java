/*
 * Works out which notification red dots to show for the current account. updateRedDots turns a
 * list of notify beans into dot keys and stores each key under a preference name made of "redDot"
 * plus the account id. loadRedDotKeys reads those keys back for the logged-in user. Both use
 * "SP_EMPTY" for the case where no dot is shown.
 */
package app.home.utils;

import cn.com.syrevan.electricityheadline.bean.NotifyBean;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;

import java.util.ArrayList;

public class RedDotUtils {
    //更新红点数据
    public static  ArrayList<String> updateRedDots( ArrayList<NotifyBean> beans){
        ArrayList<String> arrTemp = new ArrayList<>();
        // Null or empty input returns an empty list and stores nothing. By contrast, a non-empty
        // list whose counts are all zero yields "SP_EMPTY".
        if(beans==null||beans.size()==0) return  arrTemp;

        // Only beans of types 1002, 1003 and 1004 with a positive count add a key; other types and
        // zero counts are skipped.
        for(NotifyBean b:beans) {
            switch (b.getType()) {
                case 1002://评论
                    if(b.getCount() > 0) {
                        arrTemp.add("SP_COMMENT");
                        PrefsHelper.putValue("redDot" + AccountPrefs.getId(), "SP_COMMENT", "SP_COMMENT");
                    }
                    break;
                case 1003://点赞
                    if(b.getCount() > 0) {
                        arrTemp.add("SP_PRAISE");
                        PrefsHelper.putValue("redDot" + AccountPrefs.getId(), "SP_PRAISE", "SP_PRAISE");
                    }
                    break;
                case 1004://回复
                    if(b.getCount() > 0) {
                        arrTemp.add("SP_REPLAY");
                        PrefsHelper.putValue("redDot" + AccountPrefs.getId(), "SP_REPLAY", "SP_REPLAY");
                    }
                    break;
               default:
                   break;
            }
        }
        if(arrTemp.size() == 0){
            arrTemp.add("SP_EMPTY");
            PrefsHelper.putValue("redDot" + AccountPrefs.getId(),"SP_EMPTY", "SP_EMPTY");
        }
        return arrTemp;
    }

    public static  ArrayList<String> loadRedDotKeys(){
        ArrayList<String> arrTemp = new ArrayList<>();
        if(!AccountPrefs.isLoggedIn()){
            arrTemp.add("SP_EMPTY");
            return arrTemp;
        }
        // Each lookup falls back to "SP_EMPTY" when its key is absent, so missing dots drop out
        // below and the list ends as just the stored empty marker.
        String comment = (String) PrefsHelper.getValue("redDot"+AccountPrefs.getId(),"SP_COMMENT","SP_EMPTY");
        String praise = (String) PrefsHelper.getValue("redDot"+AccountPrefs.getId(),"SP_PRAISE","SP_EMPTY");
        String replay = (String) PrefsHelper.getValue("redDot"+AccountPrefs.getId(),"SP_REPLAY","SP_EMPTY");
        String empty = (String) PrefsHelper.getValue("redDot"+AccountPrefs.getId(),"SP_EMPTY","SP_EMPTY");
        if(comment != "SP_EMPTY") arrTemp.add(comment);
        if(praise != "SP_EMPTY") arrTemp.add(praise);
        if(replay != "SP_EMPTY") arrTemp.add(replay);
        if(arrTemp.size() == 0) arrTemp.add(empty);
        return arrTemp;
    }

}
