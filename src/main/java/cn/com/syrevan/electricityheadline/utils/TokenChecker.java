/*
 * Sorts the stored token into a status. The token is split on "-", and its second part is read as
 * a timestamp in seconds. TimeUtils.dayDifference turns that timestamp into a day count, and the
 * count decides between UPDATE, INVALID and NORMAL.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.http.TokenInterceptor;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import gfq.home.common.AppLogger;

/**
 * 描述：TOKEN检测
 */
public class TokenChecker {

    /**
     * Token 状态枚举
     */
    public enum TokenStatus {
        EXCEPTION,  // Token 格式异常
        NORMAL,     // Token 正常
        INVALID,    // Token 无效
        UPDATE,     // Token 有效但快过期
    }

    /**
     * 检查 Token 状态
     *
     * @return TokenStatus
     */
    public static TokenStatus checkTokenStatus() {
        String vToken = AccountPrefs.getVToken();
        // A null or empty token skips every check and returns NORMAL.
        if (!TextUtils.isEmpty(vToken)) {
            String[] split = vToken.split("-");
            if (split.length < 2) {
                return TokenStatus.EXCEPTION; // token 格式异常
            }
            // A non-numeric second part throws NumberFormatException out of this method. Day
            // counts 1 to 6 give UPDATE, 0 or below gives INVALID, and 7 or more falls through to
            // NORMAL.
            long tokenTimestamp = Long.parseLong(split[1]) * 1000;
            int dayDiff = TimeUtils.dayDifference(System.currentTimeMillis(), tokenTimestamp);

            AppLogger.log(TokenInterceptor.class, "新TOKEN差几天：" + dayDiff);

            final int updateThreshold = 7; // token 有效但快过期
            if (dayDiff > 0 && dayDiff < updateThreshold) {
                return TokenStatus.UPDATE;
            } else if (dayDiff <= 0) {
                return TokenStatus.INVALID;     // Token 无效
            }
        }
        return TokenStatus.NORMAL;    // token 正常
    }

}
