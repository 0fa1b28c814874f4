package com.branolor.guangfu.model.bean;

import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.base.UserBean;

/**
 * The reply to a user's public profile.
 */
public class VisitMediaPageUserInfoBean extends GsonObjectResult<UserBean> {
}
