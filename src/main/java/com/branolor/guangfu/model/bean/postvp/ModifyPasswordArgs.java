package com.branolor.guangfu.model.bean.postvp;

import com.branolor.guangfu.model.bean.base.BasePostVP;

/**
 * Body of a password or phone change: the phone, its SMS code and the password.
 */
public class ModifyPasswordArgs extends BasePostVP {

    private String mobile;
    private String code;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
