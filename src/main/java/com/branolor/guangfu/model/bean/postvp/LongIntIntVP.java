package com.branolor.guangfu.model.bean.postvp;

import com.branolor.guangfu.model.bean.base.BasePostVP;

/**
 * Body of a praise: the object, its type and whether it is a praise (1) or a trample (0).
 */
public class LongIntIntVP extends BasePostVP {

    private long objId;
    private int typeId;
    private int isPraise;

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
