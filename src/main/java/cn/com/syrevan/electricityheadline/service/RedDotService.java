/*
 * On each start the service fetches the notice list and the recruit message count and turns each
 * result into a RedDotReceiver broadcast. The receiver registered in onCreate keeps it alive
 * between starts: the refresh action fetches the count again, and the exit action stops the
 * service, after which onDestroy unregisters that receiver and cancels the requests sent under
 * TAG. Both fetches skip the network when the user is not logged in. Failed or non-success
 * responses are dropped silently, so listeners keep their last values.
 */
package cn.com.syrevan.electricityheadline.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.NotifyBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import com.google.gson.Gson;

import app.home.utils.RedDotUtils;
import gfq.home.ui.config.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 红点服务：向服务器查询消息提醒（评论、点赞、回复）和招聘消息数，以广播通知 RedDotReceiver。
 * 收到刷新广播时重新查询消息数，收到退出广播时停止。
 */
public class RedDotService extends Service {
    public static final String ACTION_REFRESH_MSG_COUNT = "cn.com.syrevan.bjxnews.refresh.recruit.msg.count";
    public static final String ACTION_EXIT = "cn.com.syrevan.bjxnews.exit";
    /**
     * Both fetches pass this tag to their requests, and onDestroy cancels by the same tag.
     */
    private static final String TAG = RedDotService.class.getSimpleName();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only the refresh and exit actions, so the else branch is always a
            // refresh.
            if (ACTION_EXIT.equals(intent.getAction())) {
                stopSelf();
            } else {
                loadMsgCount();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_REFRESH_MSG_COUNT);
        filter.addAction(ACTION_EXIT);
        // Registered once per service instance here and unregistered in onDestroy; onStartCommand
        // may run several times without registering again.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, including a repeat start of a running service, queries both values again.
        loadNotices();
        loadMsgCount();
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        HttpRequests.cancelTag(TAG);
        super.onDestroy();
    }

    /**
     * 消息提醒数（类型 1002 评论、1003 点赞、1004 回复），记入红点标记后广播
     */
    private void loadNotices() {
        // Logged out: no request and no broadcast, so the receiver keeps whatever tags it last
        // got.
        if (!AccountPrefs.isLoggedIn()) {
            return;
        }
        // Generic types are erased at runtime, so the parse type is built by hand:
        // ArrayList<NotifyBean> first, then CommonBean of that list.
        Type listType = GsonUtils.newParameterizedType(ArrayList.class, new Type[]{NotifyBean.class});
        HttpRequests.getWithHeaders(this, ApiUrls.NOTICES_URL, TAG, new HashMap<String, String>(),
                new JsonCallback<CommonBean<ArrayList<NotifyBean>>>(GsonUtils.newParameterizedType(CommonBean.class, new Type[]{listType})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(CommonBean<ArrayList<NotifyBean>> response, int id) {
                        // Only status code 200 leads to a broadcast; the tag list sent is what
                        // RedDotUtils.updateRedDots returns for the fetched notices.
                        if (response.getStatus().getCode() == 200) {
                            Intent intent = new Intent(RedDotReceiver.ACTION_RED_DOT);
                            intent.putStringArrayListExtra(RedDotReceiver.EXTRA_TAGS, RedDotUtils.updateRedDots(response.getData()));
                            sendBroadcast(intent);
                        }
                    }
                });
    }

    /**
     * 招聘消息数；未登录时广播空的消息数
     */
    private void loadMsgCount() {
        if (!AccountPrefs.isLoggedIn()) {
            // The intent carries no count extra, which the receiver turns into a null count.
            sendBroadcast(new Intent(RedDotReceiver.ACTION_RECRUIT_RED_DOT));
            return;
        }
        HttpRequests.getSigned(this, AppConstants2.deliverCountUrl, new HashMap<String, String>(), TAG,
                new JsonCallback<RecruitCommonBean<MsgCountBean>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{MsgCountBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<MsgCountBean> response, int id) {
                        // A broadcast goes out only for state 1 with non-null result data.
                        if (response.getState() == 1 && response.getResultData() != null) {
                            Intent intent = new Intent(RedDotReceiver.ACTION_RECRUIT_RED_DOT);
                            // Sent as a JSON string because the receiver parses this extra back
                            // into MsgCountBean with Gson.
                            intent.putExtra(RedDotReceiver.EXTRA_MSG_COUNT, new Gson().toJson(response.getResultData()));
                            sendBroadcast(intent);
                        }
                    }
                });
    }
}
