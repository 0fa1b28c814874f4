package com.branolor.guangfu.model.bean.item;

/**
 * The reply to a verify-code request.
 */
public class MobileVerifyCodeItem {
}
