package com.branolor.guangfu.model.bean.item;

/**
 * One news channel.
 */
public class GetTypesItem {
}
