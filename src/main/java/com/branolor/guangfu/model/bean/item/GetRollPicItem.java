package com.branolor.guangfu.model.bean.item;

/**
 * One banner picture.
 */
public class GetRollPicItem {
}
