package com.branolor.guangfu.model.bean.postvp;

import com.branolor.guangfu.model.bean.base.BasePostVP;

/**
 * Body of the login by phone and SMS code.
 */
public class CodeLoginArgs extends BasePostVP {

    private String mobile;
    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
