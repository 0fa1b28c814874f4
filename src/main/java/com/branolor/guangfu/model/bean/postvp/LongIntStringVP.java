package com.branolor.guangfu.model.bean.postvp;

import com.branolor.guangfu.model.bean.base.BasePostVP;

/**
 * Body of a comment: the object commented, its type and the text.
 */
public class LongIntStringVP extends BasePostVP {

    private long objectId;
    private int typeId;
    private String body;

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
