package com.branolor.guangfu.model.bean.item;

/**
 * One record of the read history.
 */
public class HistoryRecItem {
}
