package com.branolor.guangfu.model.bean.item;

/**
 * The version-check reply of the user API.
 */
public class UserGetVersionItem {
}
