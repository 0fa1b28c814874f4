package com.branolor.guangfu.model.bean.item;

/**
 * A page of the user's followers.
 */
public class GetFollowsItem {
}
