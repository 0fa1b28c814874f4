/*
 * Lists the users the current account follows. It pages through a server endpoint and shows an
 * empty-state card when there is nothing to list. Each onResume sets page to 0 and reloads, and
 * each pull-up calls loadFollows again with page holding the maxid from the previous response.
 * loadFollows parses the JSON with Gson, replaces the adapter's list for the first page and
 * appends for later pages; finishRefresh then closes whichever indicator was active. Tapping a
 * user opens that user's media page.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branolor.guangfu.R;
import com.branolor.guangfu.base.BaseActivity2;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.utils.DebugLog;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;
import com.branolor.guangfu.model.bean.FollowsBean;
import com.branolor.guangfu.model.utils.common.LogUtils;
import cn.com.syrevan.electricityheadline.adapter.UserAdapter;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import com.branolor.guangfu.view.pull.PullRecyclerView;
import com.branolor.guangfu.view.pull.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的用户列表
 */

public class FollowsActivity extends BaseActivity2 implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener {

    private TextView backText;
    private PullRecyclerView recyclerView;
    private UserAdapter adapter;
    /**
     * Holds only the items from the most recent response; it is reassigned on every success.
     */
    private List<FollowsBean.DataBean.ItemsBean> follows;//具体关注的用户数据
    private FollowsBean followsBean;//整个大的数据封装，包括follows
    private CardView cardFooter;
    private ImageView topImage;
    private ImageView followsImage;
    private TextView midText, bottomText;
    /**
     * Not a page number: 0 requests the first page, and after each success it holds the server's
     * maxid cursor, which is sent as mixid on the next request.
     */
    private int page = 0;

    private PullToRefreshLayout refreshLayout;
    /**
     * Flags that tell finishRefresh which indicator to close; refreshing starts true, so
     * completion of the first load closes the refresh indicator.
     */
    private boolean refreshing = true, loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follows_layout);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because page is reset on every resume, coming back from a visited profile reloads from
        // the start and replaces the adapter's contents.
        page = 0;
        loadFollows();
    }

    /**
     * Swaps the empty-state card and the list so that exactly one of them is visible.
     */
    public void setEmptyVisible(boolean empty) {
        cardFooter.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(!empty ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        cardFooter = (CardView) findViewById(R.id.history_record_footer);
        topImage = (ImageView) findViewById(R.id.elec_rv_foot_top_img);
        midText = (TextView) findViewById(R.id.elec_rv_foot_mid_tv);
        bottomText = (TextView) findViewById(R.id.elec_rv_foot_bottom_tv);
        midText.setText(R.string.noData);
        bottomText.setText(R.string.pleaseFollowsThePerson);
        followsImage = (ImageView) findViewById(R.id.follows_iv);

        //----刷新组件-----
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.follows_RecyclerView);

        backText = (TextView) findViewById(R.id.follows_backImage);

        follows = new ArrayList<>();
        adapter = new UserAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Pull-down is disabled, so the layout only issues load-more requests; fresh loads come
        // from onResume.
        recyclerView.setCanPullDown(false);
        recyclerView.setCanPullUp(true);

    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        followsImage.setOnClickListener(this);
        backText.setOnClickListener(this);

        adapter.setOnUserClickListener(new UserAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(View view, UserBean user) {
                //进入媒体主页
                int visitUserId = user.getId();
                DebugLog.log(tag, "visitUserId====>" + visitUserId);
                MediaPageVisitActivity.start(FollowsActivity.this, visitUserId, "");
            }
        });
    }

    /**
     * 获取关注列表的数据（由我关注的人）请求方式get，返回json数据
     */
    public void loadFollows() {
        String userId = String.valueOf(AccountPrefs.getId());
        String url1 = "http://api.newsfeed.example/api/Follows/GetFollows?userid=";
        // The page size is fixed at 10; for example, user id 42 on the first load gives
        // ...GetFollows?userid=42&mixid=0&pagesize=10.
        String url2 = userId + "&mixid=" + page + "&pagesize=" + 10;
        String url = url1 + url2;
        HttpUtils.request(FollowsActivity.this, url, "get", new HttpCallback(FollowsActivity.this,
                HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("LxMsg", "请求关注列表数据成功...." + response);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                followsBean = gson.fromJson(response, FollowsBean.class);
                follows = followsBean.getData().getItems();
                // page still holds the value that was sent, so 0 means this response is the first
                // page.
                if (page == 0) {
                    if (follows == null || follows.size() == 0) {
                        setEmptyVisible(true);
                    } else {
                        setEmptyVisible(false);
                        // new ArrayList<UserBean>(follows) compiles only because ItemsBean is a
                        // subtype of UserBean; the copy gives the adapter a list of the type it
                        // expects.
                        adapter.setUsers(new ArrayList<UserBean>(follows));
                    }
                } else {
                    setEmptyVisible(false);
                    adapter.addUsers(new ArrayList<UserBean>(follows));
                }
                //根据maxId分页请求
                page = followsBean.getData().getMaxid();
                finishRefresh();

            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.d("LxMsg", "请求关注列表数据失败...." + error);
                finishRefresh();
                // On failure the empty card appears only if nothing is listed yet, so pages
                // already loaded stay visible.
                if (adapter.getItemCount() == 0) {
                    setEmptyVisible(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follows_iv:
                finish();
                break;
            case R.id.follows_backImage://返回
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down is disabled in initViews, and this method only sets the flag without
        // requesting data.
        refreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadingMore = true;
        loadFollows();
    }

    /**
     * Both indicators are reported as SUCCEED, including after onError, and both flags are then
     * cleared for the next request.
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        if (loadingMore) {
            refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
        }
        refreshing = false;
        loadingMore = false;
    }
}
