/*
 * Stores the signed-in account's fields in the private SharedPreferences file "AccountInfoSP"
 * through PrefsHelper, one key per field, and rebuilds them on demand. saveAccount copies an
 * AccountBean into those keys and also writes a smaller UserBean as JSON under its own key.
 * getAccount and getUserBean read them back. Each getter's default literal also picks which
 * SharedPreferences getter PrefsHelper uses, so a key must be read with the same type it was
 * written with. Login and profile states come from the id, token, huid and mobile keys, and
 * clearAccountPrefs wipes the whole file at once.
 */
package cn.com.syrevan.electricityheadline.utils.user;

import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.DeviceUuidFactory;

public class AccountPrefs
{
    private static final int DEFAULT_INT = 0;
    private static final float DEFAULT_FLOAT = 0;
    private static final String EMPTY_STRING = "";
    private static final long DEFAULT_LONG = 0;
    private static final String APPLY_JOB_STATE_KEY = "ApplyJobState";

    /**
     * Every account key below lives in this one file, so clearAccountPrefs removes all of them
     * together, including the stored device UUID.
     */
    private static final String ACCOUNT_PREFS_NAME = "AccountInfoSP";

    /**
     * The apply-job state is kept in a separate file, so clearAccountPrefs does not reset it.
     */
    private static final String RECRUIT_PREFS_NAME = "RecruitInfoSP";

    private static final String ID_KEY = "id";
    private static final String MOBILE_KEY = "mobile";
    private static final String NICK_NAME_KEY = "nickName";
    private static final String IN_DATE_KEY = "indate";
    private static final String LOGIN_COUNT_KEY = "loginCount";
    private static final String LAST_DATE_KEY = "lastdate";
    private static final String IS_PASS_KEY = "isPass";
    private static final String OPENID_KEY = "openid";
    private static final String TAG_IDS_KEY = "tagids";
    private static final String INTRODUCE_KEY = "introduce";
    private static final String FOLLOWED_COUNT_KEY = "followedCount";
    private static final String FOLLOWER_COUNT_KEY = "followerCount";
    private static final String EXPERIENCE_POINTS_KEY = "experiencePoints";
    private static final String RANK_KEY = "rank";
    private static final String USER_TYPE_KEY = "userType";
    private static final String IS_VIP_KEY = "isVip";
    private static final String HEAD_IMG_KEY = "headImg";
    private static final String V_TOKEN_KEY = "vToken";
    private static final String USER_BEAN_KEY = "userBean";
    /**
     * This key is public because PrefsHelper.getValue checks for it to read huid as either an int
     * or a long.
     */
    public static final String HUID_KEY = "huid";

    private static final String OPENID_UUID_KEY = "openid_uuid";

    private static final String ACCOUNT_TYPE_KEY = "ACCOUNTTYPE";

    private static final String DATA_KEY = "data";

    public static int getAccountType()
    {
        // DEFAULT_INT is boxed to Integer, which makes PrefsHelper call getInt; the Object result
        // is then unboxed back to int.
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, ACCOUNT_TYPE_KEY, DEFAULT_INT); // 获取accountType的值
    }

    public static void setAccountType(int accountType)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, ACCOUNT_TYPE_KEY, accountType);
    }

    public static String getIntroduce()
    {
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, INTRODUCE_KEY, EMPTY_STRING);
    }

    public static void setIntroduce(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, INTRODUCE_KEY, value);
    }

    public static String getVToken()
    {
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, V_TOKEN_KEY, EMPTY_STRING);
    }

    public static void setVToken(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, V_TOKEN_KEY, value);
    }

    public static long getHuid()
    {
        // The long default makes this read take PrefsHelper's huid branch, which tries getInt
        // first and falls back to getLong.
        return (long) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, HUID_KEY, DEFAULT_LONG);
    }

    public static void setHuid(long value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, HUID_KEY, value);
    }


    public static int getUserType()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, USER_TYPE_KEY, DEFAULT_INT);
    }

    public static void setUserType(int value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, USER_TYPE_KEY, value);
    }

    public static boolean isUserTypeSet()
    {
        // The default 0 is what an unsaved key reads as.
        int value = (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, USER_TYPE_KEY, DEFAULT_INT);
        // Only a positive stored value counts as set; 0 and any negative value give false.
        return value > 0;
    }

    public static int getRank()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, RANK_KEY, DEFAULT_INT);
    }

    public static void setRank(int value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, RANK_KEY, value);
    }

    public static String getOpenid()
    {
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, OPENID_KEY, EMPTY_STRING);
    }

    public static void setOpenid(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, OPENID_KEY, value);
    }


    public static String getLastDate()
    {
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, LAST_DATE_KEY, EMPTY_STRING);
    }

    public static void setLastDate(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, LAST_DATE_KEY, value);
    }


    public static int getIsVip()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, IS_VIP_KEY, DEFAULT_INT);
    }

    public static void setIsVip(int value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, IS_VIP_KEY, value);
    }

    public static String getInDate()
    {
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, IN_DATE_KEY, EMPTY_STRING);
    }

    public static void setInDate(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, IN_DATE_KEY, value);
    }

    public static String getHeadImg()
    {
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, HEAD_IMG_KEY, EMPTY_STRING);
    }

    public static void setHeadImg(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, HEAD_IMG_KEY, value);
    }

    public static int getFollowerCount()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, FOLLOWER_COUNT_KEY, DEFAULT_INT);
    }

    public static void setFollowerCount(int value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, FOLLOWER_COUNT_KEY, value);
    }


    public static int getFollowedCount()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, FOLLOWED_COUNT_KEY, DEFAULT_INT);
    }

    public static void setFollowedCount(int value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, FOLLOWED_COUNT_KEY, value);
    }


    public static int getExperiencePoints()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, EXPERIENCE_POINTS_KEY, DEFAULT_INT);
    }

    public static void setExperiencePoints(int value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, EXPERIENCE_POINTS_KEY, value);
    }


    public static String getMobile()
    {
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, MOBILE_KEY, EMPTY_STRING);
    }

    public static void setMobile(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, MOBILE_KEY, value);
    }


    public static String getTagIds()
    {
        // When nothing is stored this returns "2,16", while getAccount reads the same key with an
        // empty default.
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, TAG_IDS_KEY, "2,16");
    }

    public static void setTagIds(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, TAG_IDS_KEY, value);
    }

    public static String getNickName()
    {
        return (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, NICK_NAME_KEY, EMPTY_STRING);
    }

    public static void setNickName(String value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, NICK_NAME_KEY, value);
    }


    public static int getId()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, ID_KEY, DEFAULT_INT);
    }

    public static void setId(int value)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, ID_KEY, value);
    }

    public static void setReserved(String value)
    {

    }

    public static String getNullValue()
    {
        return null;
    }

    /**
     * userBean must be non-null; its toJson output replaces any JSON stored before.
     */
    public static void saveUserBean(UserBean userBean)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, USER_BEAN_KEY, userBean.toJson());
    }

    public static UserBean getUserBean()
    {
        String json = (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, USER_BEAN_KEY, EMPTY_STRING);
        UserBean userBean;
        // With no saved JSON, the bean is built empty and only its head image is filled in, from
        // the separate headImg key that saveAccount or setHeadImg writes.
        if(TextUtils.equals(json, EMPTY_STRING))
        {
            userBean = new UserBean();
            userBean.setHeadImg((String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, HEAD_IMG_KEY, EMPTY_STRING));
        }
        else
        {
            userBean = UserBean.fromJson(json, String.class);
        }
        return userBean;
    }


    public static void clearAccountPrefs()
    {
        // Clears every key in the account file in one synchronous commit; the recruit file is left
        // as it is.
        PrefsHelper.clearPrefs(ACCOUNT_PREFS_NAME);
    }

    /**
     * Save account to SharedPreferences
     *
     * @param account 查询的账户信息
     */
    public static void saveAccount(AccountBean account)
    {
        // Each setter below commits on its own, so the fields are written one after another rather
        // than as one batch. PrefsHelper reads the class of each value, so the bean's String
        // getters must not return null here.
        setId(account.getId());
        // The exact number "10000000000" is stored as an empty string; any other mobile is stored
        // unchanged.
        setMobile(TextUtils.equals(account.getMobile(), "10000000000") ? "" : account.getMobile());
        setNickName(account.getNickname());
        setInDate(account.getIndate());
        setLoginCount(account.getLoginCount());
        setLastDate(account.getLastdate());
        setIsPass(account.getIsPass());
        setOpenid(account.getOpenid());
        setTagIds(account.getTagids());
        setIntroduce(account.getIntroduce());
        setFollowedCount(account.getFollowedCount());
        setFollowerCount(account.getFollowerCount());
        setExperiencePoints(account.getExperiencePoints());
        setRank(account.getRank());
        setUserType(account.getUserType());
        setIsVip(account.getIsVip());
        setHeadImg(account.getHeadImg());
        // The token is only overwritten when the account carries a non-empty one, so a save
        // without a token keeps the previous token, and isLoggedIn stays true if the id is
        // non-zero.
        if(!TextUtils.isEmpty(account.getvToken()))
        {
            setVToken(account.getvToken());
        }
        // This value is written straight through PrefsHelper, so whether it is stored as an int or
        // a long follows the type account.getHuid returns; getHuid's read accepts either.
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, HUID_KEY, account.getHuid());

        //保存个人信息到UserBean
        UserBean userBean = new UserBean();
        // Only these six fields go into the UserBean snapshot that getUserBean returns.
        userBean.setId(account.getId());
        userBean.setHeadImg(account.getHeadImg());
        userBean.setIntroduce(account.getIntroduce());
        userBean.setIsVip(account.getIsVip());
        userBean.setNickname(account.getNickname());
        userBean.setUserType(account.getUserType());
        saveUserBean(userBean);
    }

    public static AccountBean getAccount()
    {
        // Rebuilds the bean from the stored keys. Fields that were never saved come back as their
        // defaults, 0 or an empty string.
        AccountBean account = new AccountBean();
        account.setId(getId());
        account.setMobile(getMobile());
        account.setNickname(getNickName());
        account.setIndate(getInDate());
        account.setLoginCount(getLoginCount());
        account.setLastdate(getLastDate());
        account.setIsPass(getIsPass());
        account.setOpenid(getOpenid());
        // Tag ids are read with an empty default rather than through getTagIds, so an account with
        // no stored tags gets "" here instead of "2,16".
        account.setTagids((String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, TAG_IDS_KEY, EMPTY_STRING));
        account.setIntroduce(getIntroduce());
        account.setFollowedCount(getFollowedCount());
        account.setFollowerCount(getFollowerCount());
        account.setExperiencePoints(getExperiencePoints());
        account.setRank(getRank());
        account.setUserType(getUserType());
        account.setIsVip(getIsVip());
        account.setHeadImg(getHeadImg());
        account.setvToken(getVToken());
        account.setHuid(getHuid());
        return account;
    }

    public static void setLoginCount(int loginCount)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, LOGIN_COUNT_KEY, loginCount);
    }

    public static int getLoginCount()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, LOGIN_COUNT_KEY, DEFAULT_INT);
    }

    public static void setIsPass(int isPass)
    {
        PrefsHelper.putValue(ACCOUNT_PREFS_NAME, IS_PASS_KEY, isPass);
    }

    public static int getIsPass()
    {
        return (int) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, IS_PASS_KEY, DEFAULT_INT);
    }

    public static void setApplyJobState(int state)
    {
        PrefsHelper.putValue(RECRUIT_PREFS_NAME, APPLY_JOB_STATE_KEY, state);
    }

    public static int getApplyJobState()
    {
        // Returns 1, not 0, when no state has been saved.
        return (int) PrefsHelper.getValue(RECRUIT_PREFS_NAME, APPLY_JOB_STATE_KEY, 1);
    }

    /**
     * 判断是否登录
     *
     * @return 是否登录
     */
    public static boolean isLoggedIn()
    {
        // Logged in means a non-zero id and a non-empty token; after clearAccountPrefs both fall
        // back to their defaults and this is false.
        return getId() != 0 && !TextUtils.isEmpty(getVToken());
    }

    public static int getLoginState()
    {
        // Returns -1 when not logged in. Otherwise it returns 1 if huid is non-zero and 0 if it is
        // zero; for example, id 7, a token and huid 0 give 0.
        return getId() != 0 && !TextUtils.isEmpty(getVToken()) ? getHuid() != 0 ? 1 : 0 : -1;
    }

    public static int getProfileState()
    {
        // Returns -1 for a logged-out user, as getLoginState does. Otherwise it returns 1 when
        // AppUtils.isValidPhone accepts the stored mobile and 0 when it does not.
        return getId() != 0 && !TextUtils.isEmpty(getVToken()) ? AppUtils.isValidPhone(getMobile()) ? 1 : 0 : -1;
    }

    public static String getDeviceUuid()
    {
        // The literal "defaultOpenid" marks an absent entry; the only values stored under this key
        // come from DeviceUuidFactory.
        String openIdFromSp = (String) PrefsHelper.getValue(ACCOUNT_PREFS_NAME, OPENID_UUID_KEY, "defaultOpenid");
        if(TextUtils.equals(openIdFromSp, "defaultOpenid")) //如果没获取到，则生成保存至SP中
        {
            openIdFromSp = new DeviceUuidFactory(App.getAppContext()).getDeviceUuid().toString();
            // Once saved, the value is returned by later calls without asking the factory again,
            // until clearAccountPrefs removes the entry.
            PrefsHelper.putValue(ACCOUNT_PREFS_NAME, OPENID_UUID_KEY, openIdFromSp);
        }
        return openIdFromSp;
    }

}
