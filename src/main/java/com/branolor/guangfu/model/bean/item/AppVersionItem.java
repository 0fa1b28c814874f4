package com.branolor.guangfu.model.bean.item;

/**
 * The app version reply.
 */
public class AppVersionItem {
}
