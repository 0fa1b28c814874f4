package com.branolor.guangfu.model.talentsbean;

import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;

/**
 * The job search's answer with a list result: the recruitment list answer under the name the
 * talents code uses.
 */
public class BaseListBean<T> extends RecruitCommonListBean<T> {
}
