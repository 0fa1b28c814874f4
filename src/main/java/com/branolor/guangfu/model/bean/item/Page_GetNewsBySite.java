package com.branolor.guangfu.model.bean.item;

/**
 * The paging part of the site news list.
 */
public class Page_GetNewsBySite {
}
