/*
 * Receives the two red-dot broadcasts that RedDotService sends and hands each to its own listener:
 * the notice tag list as it arrives, and the recruit message count parsed from its JSON string
 * with Gson. When the count extra is missing (the logged-out broadcast), Gson returns null for a
 * null string, so the count listener then gets null.
 */
package cn.com.syrevan.electricityheadline.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 接收红点变化广播：消息提醒的红点标记，以及招聘消息数
 */
public class RedDotReceiver extends BroadcastReceiver {
    /**
     * Action and extra names shared with RedDotService, which builds its intents from these
     * constants.
     */
    public static final String ACTION_RED_DOT = "cn.com.syrevan.bjxnews.change.red.dot.mode";
    public static final String ACTION_RECRUIT_RED_DOT = "cn.com.syrevan.bjxnews.change.recruit.red.dot.mode";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_MSG_COUNT = "msgCount";

    public interface RedDotTagListener {
        void onTagsChanged(ArrayList<String> notifyList);
    }

    public interface MsgCountListener {
        void onMsgCountChanged(MsgCountBean msgCountBean);
    }

    private final RedDotTagListener tagListener;
    private final MsgCountListener msgCountListener;

    /**
     * Neither listener is null-checked in onReceive, so each one that can receive its action must
     * be non-null.
     */
    public RedDotReceiver(RedDotTagListener tagListener, MsgCountListener msgCountListener) {
        this.tagListener = tagListener;
        this.msgCountListener = msgCountListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action chooses the listener; the tag list is null if the intent carries no tags
        // extra.
        if (ACTION_RED_DOT.equals(intent.getAction())) {
            tagListener.onTagsChanged(intent.getStringArrayListExtra(EXTRA_TAGS));
        } else if (ACTION_RECRUIT_RED_DOT.equals(intent.getAction())) {
            // 未登录时不带消息数，清除之前的计数
            msgCountListener.onMsgCountChanged(new Gson().fromJson(intent.getStringExtra(EXTRA_MSG_COUNT), MsgCountBean.class));
        }
    }
}
