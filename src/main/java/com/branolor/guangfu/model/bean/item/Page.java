package com.branolor.guangfu.model.bean.item;

/**
 * The paging part of a list reply.
 */
public class Page {
}
