package com.branolor.guangfu.model.bean.item;

/**
 * One news row of the site list.
 */
public class GetNewsBySite {
}
