/*
 * Holds the body of a third-party login or binding. The fields are write-only setters, so nothing
 * here reads them back, and any field left unset keeps Java's default of 0 or null.
 */
package com.branolor.guangfu.model.bean.postvp;

import com.branolor.guangfu.model.bean.base.BasePostVP;

/**
 * Body of a third-party login or binding.
 */
public class OpenUserArg extends BasePostVP {

    private int accountType;
    private String openid;
    private String nickname;
    private String headImg;

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
