package com.branolor.guangfu.model.bean.base;

/**
 * One third-party account bound to the user: its type (ElecNum.ACCOUNT_TYPE_*) and open id.
 */
public class UserBindingsBean {

    private int accountType;
    private String openid;
    private String nickname;
}
