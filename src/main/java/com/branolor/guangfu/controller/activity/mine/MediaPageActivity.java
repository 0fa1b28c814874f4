/*
 * Shows the signed-in user's own page: a profile introduction and a paged list of their news
 * items, both drawn by one MediaPageAdapter. onCreate takes the user id from AccountPrefs, builds
 * the list, and then starts two independent requests. loadUserInfo uses a one-off Volley queue
 * with fixed headers, and loadNewsList uses HttpUtils for the page number held in page. Each list
 * response is appended to items, and the refreshing and loadingMore flags decide which spinner
 * finishRefresh stops. Item taps open NewsDetailActivity for the tapped item's id.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.model.bean.VisitMediaPageNewsListBean;
import com.branolor.guangfu.model.bean.VisitMediaPageUserInfoBean;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.view.adapter.mine.media.MediaPageAdapter;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import com.branolor.guangfu.view.pull.PullRecyclerView;
import com.branolor.guangfu.view.pull.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's own reporter page. The user id comes from AccountPrefs, not from the intent.
 */
public class MediaPageActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * 立即启动个人记者页
     *
     * @param context
     * @param userId
     */
    public static void start(Context context, int userId) {
        // The userId extra is written here, but onCreate reads the id from AccountPrefs instead.
        Intent starter = new Intent(context, MediaPageActivity.class);
        starter.putExtra(PARAM_KEY, userId);
        context.startActivity(starter);
    }

    private static final String PARAM_KEY = "param";

    private TextView titleLeftText;
    private TextView titleMidText;
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private MediaPageAdapter adapter;
    //下拉刷新的页数
    private int page = 1;

    /**
     * Starts true, so the finishRefresh after the opening load also calls refreshFinish.
     */
    private boolean refreshing = true;
    /**
     * Set by onLoadMore; it lets a failed load take back the page increment.
     */
    private boolean loadingMore = false;

    private VisitMediaPageNewsListBean newsListBean;

    /**
     * Backing list shared with the adapter. Each successful load appends to it, so adapter
     * positions index into it.
     */
    private List<ItemsBean> items;
    private String userId;
    /**
     * Holds only the most recent page the server returned.
     */
    private List<ItemsBean> newsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_page);

        // The id is turned into a string once here and spliced into both request URLs.
        userId = String.valueOf(AccountPrefs.getId());

        initViews();
        setupAdapterListener();
        loadUserInfo();
        loadNewsList();
    }

    private void initViews() {
        titleLeftText = (TextView) findViewById(R.id.titlebar_head_left_tv);
        titleMidText = (TextView) findViewById(R.id.titlebar_head_mid_tv);
        titleLeftText.setText("我的");
        titleMidText.setText("");

        items = new ArrayList<>();
        newsList = new ArrayList<>();
        refreshLayout = findView(R.id.mRefreshLayout);
        recyclerView = findView(R.id.mRecyclerView);
        // Pull-down is disabled, so new pages arrive only through onLoadMore.
        recyclerView.setCanPullDown(false);
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(App.getAppContext()));
        adapter = new MediaPageAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }


    private void setupAdapterListener() {
        adapter.setOnItemClickListener(new MediaPageAdapter.OnItemClickListener() {
            @Override
            public void onClick(View convertView, int position) {
                int newsId = items.get(position).getId();
                NewsDetailActivity.launch(MediaPageActivity.this, 0, "0",
                        String.valueOf(newsId), true);
            }
        });
    }

    private void loadUserInfo() {
        // A new queue is made per call. Both listeners stop it once the single request finishes,
        // so it does not keep running.
        final RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest("https://api.newsapp.example/api/User/VUserInfo?userid=" + userId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        VisitMediaPageUserInfoBean vuserInfoBean = gson.fromJson(response, VisitMediaPageUserInfoBean.class);
                        // A null body, status or data, or any code other than 200, leaves the
                        // adapter's introduction unchanged.
                        if (vuserInfoBean != null && vuserInfoBean.getStatus() != null
                                && vuserInfoBean.getData() != null) {
                            // The introduction is saved to AccountPrefs as well as shown. onRestart
                            // re-reads it from there, so a change made elsewhere appears on
                            // return.
                            if (vuserInfoBean.getStatus().getCode() == 200) {
                                AccountPrefs.setIntroduce(
                                        vuserInfoBean.getData().getIntroduce());
                                String introduce = vuserInfoBean.getData().getIntroduce();
                                adapter.setIntroduce(introduce);
                            }
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // The header map is built each time getHeaders runs, so vtoken, timestamp and
                // deviceId are read fresh for each send.
                Map<String, String> params = new HashMap<>();
                params.put("appid" , "YOUR_APP_ID");
                params.put("token" , "YOUR_API_TOKEN");
                params.put("vtoken" , AccountPrefs.getVToken());
                params.put("timestamp" , ToastUtils.getTimestamp());
                params.put("deviceId" , AccountPrefs.getDeviceUuid());
                params.put("sign" , "sign_abc");
                return params;
            }
        };
        // The request is queued before start, so the queue begins with it already waiting.
        queue.add(request);
        queue.start();
    }

    public void loadNewsList() {
        // The query starts with the user id and adds the paging values. For example, user 42 on
        // page 2 gives userid=42&pageindex=2&pagesize=10.
        String param = userId + "&pageindex=" + page + "&pagesize=10";
        HttpUtils.request(this,
                "https://api.newsapp.example/api/News/GetMyNewsList?userid=" + param,
                "get", new HttpCallback(this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("LxMsg", "成功." + s);
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        newsListBean = gson.fromJson(s, VisitMediaPageNewsListBean.class);
                        if (newsListBean != null && newsListBean.getData() != null &&
                                newsListBean.getStatus() != null) {
                            if (newsListBean.getStatus().getCode() == 200) {
                                newsList = newsListBean.getData().getList();
                                // Pages are appended, never replaced, and the server's total count
                                // is passed to the adapter as a string.
                                items.addAll(newsList);
                                adapter.setData(items,
                                        String.valueOf(newsListBean.getData().getCount()));
                            }
                        }
                        // Runs for any response that parses, including a non-200 code, so the
                        // spinner stops either way.
                        finishRefresh();

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (loadingMore) {
                            // Takes back the increment from onLoadMore, so the next load-more asks
                            // for the same page. For example, a failed page 3 drops page back to
                            // 2.
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Picks up an introduction saved to AccountPrefs while another screen was in front.
        adapter.setIntroduce(AccountPrefs.getIntroduce());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshLayout) {
        // Only raises the flag; the next finishRefresh call ends the pull-down spinner.
        refreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshLayout) {
        loadingMore = true;
        page++;
        loadNewsList();
        // Runs right after the request starts, before the new page arrives; the new rows reach the
        // adapter later, through setData in onSuccess.
        adapter.notifyDataSetChanged();
    }

    public void finishRefresh(){
        // Each flag stops its own spinner, then both flags are cleared so the next request starts
        // clean.
        if (refreshing) {
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        if (loadingMore){
            refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
        }
        refreshing = false;
        loadingMore = false;
    }
}
