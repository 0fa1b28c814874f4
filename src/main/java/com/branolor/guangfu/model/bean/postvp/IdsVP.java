package com.branolor.guangfu.model.bean.postvp;

import com.branolor.guangfu.model.bean.base.BasePostVP;

/**
 * Body of a bulk delete: the ids in one string.
 */
public class IdsVP extends BasePostVP {

    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
