package com.branolor.guangfu.model.talentsbean;

import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;

/**
 * The job search's answer with one result: the recruitment answer shape plus DataUpdataState,
 * which is 0 when the server has nothing new to give.
 */
public class BaseBean<T> extends RecruitCommonBean<T> {
    private int DataUpdataState;

    public int getDataUpdataState() {
        return DataUpdataState;
    }
}
