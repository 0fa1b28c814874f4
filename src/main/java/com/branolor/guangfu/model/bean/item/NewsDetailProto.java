package com.branolor.guangfu.model.bean.item;

/**
 * A news detail as the old API sends it.
 */
public class NewsDetailProto {
}
