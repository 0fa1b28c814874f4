package com.branolor.guangfu.model.bean.item;

/**
 * The user's own profile.
 */
public class UserInfoItem {
}
