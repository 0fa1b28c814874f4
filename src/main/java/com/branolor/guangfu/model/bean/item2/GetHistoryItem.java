package com.branolor.guangfu.model.bean.item2;

/**
 * One page of the user's read history.
 */
public class GetHistoryItem {
}
