package com.branolor.guangfu.model.bean;

import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.model.bean.base.Pager;

/**
 * The reply to a user's article list: one page of articles (list) and their number (count).
 */
public class VisitMediaPageNewsListBean extends GsonObjectResult<Pager<ItemsBean>> {
}
