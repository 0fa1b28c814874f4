package com.branolor.guangfu.model.bean.item;

/**
 * A reply that carries no data.
 */
public class NullDataItem {
}
