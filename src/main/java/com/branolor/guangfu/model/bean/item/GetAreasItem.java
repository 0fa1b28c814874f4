package com.branolor.guangfu.model.bean.item;

/**
 * One area of the areas list.
 */
public class GetAreasItem {
}
