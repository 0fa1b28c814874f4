/*
 * Holds a paging request body in generic fields, read and written through plain accessors.
 * Following the class comment, longP1 is the object id, longP2 the cursor and intP1 the page size.
 */
package com.branolor.guangfu.model.bean.postvp;

import com.branolor.guangfu.model.bean.base.BasePostVP;

/**
 * Paging request: two longs (object id, cursor) and an int (page size).
 */
public class LongLongIntVP extends BasePostVP {

    private long longP1;
    private long longP2;
    private int intP1;

    public void setLongP1(long longP1) {
        this.longP1 = longP1;
    }

    public long getLongP1() {
        return longP1;
    }

    public void setLongP2(long longP2) {
        this.longP2 = longP2;
    }

    public long getLongP2() {
        return longP2;
    }

    public void setIntP1(int intP1) {
        this.intP1 = intP1;
    }

    public int getIntP1() {
        return intP1;
    }
}
