package com.branolor.guangfu.model.bean;

import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import cn.com.syrevan.electricityheadline.bean.UserBean;

/**
 * The reply to a user's public profile.
 */
public class VisitMediaPageUserInfoBean extends GsonObjectResult<UserBean> {
}
