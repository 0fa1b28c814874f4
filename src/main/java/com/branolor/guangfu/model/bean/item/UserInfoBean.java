package com.branolor.guangfu.model.bean.item;

import com.branolor.guangfu.model.bean.base.GsonObjectResult;

/**
 * The reply to a login: the status and the user's profile.
 */
public class UserInfoBean extends GsonObjectResult<UserInfoItem> {
}
