package cn.com.syrevan.electricityheadline.bean;

import com.branolor.guangfu.model.bean.base.Pager;

/**
 * A page of a list as the news endpoints send it.
 */
public class PagerOfNewsListBean<T> extends Pager<T> {
}
