/*
 * Shows another user's reporter page: their profile, a follow toggle and a paged list of their
 * news, all drawn by one MediaPageVisitAdapter. The visited id and the title-bar text come from
 * the intent. onCreate builds the views and an AttentionPresenter, wires the listeners, and then
 * loads the profile and the first page. Each list load appends to newsList, and finishRefresh
 * stops whichever spinner the refreshing and loadingMore flags mark. Adapter taps carry a type
 * that chooses between opening a news item, following the visited user and unfollowing them.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.model.bean.VisitMediaPageNewsListBean;
import com.branolor.guangfu.model.bean.VisitMediaPageUserInfoBean;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.model.utils.common.LogUtils;
import com.branolor.guangfu.model.utils.common.OkUtils;
import com.branolor.guangfu.presenter.AttentionPresenter;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import com.branolor.guangfu.view.adapter.MediaPageVisitAdapter;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import com.branolor.guangfu.view.pull.PullRecyclerView;
import com.branolor.guangfu.view.pull.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MediaPageVisitActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    /**
     * Intent keys shared by start and onCreate.
     */
    private static final String EXTRA_VISIT_USER_ID = "visitUserId";
    private static final String EXTRA_BACK_PRESS_TEXT = "backPressText";

    /**
     * 开启访问个人记者页Activity
     *
     * @param context 上下文
     * @param userId 个人记者id
     * @param backPressText 顶部返回按钮显示文字
     */
    public static void start(Context context, int userId, String backPressText) {
        Intent starter = new Intent(context, MediaPageVisitActivity.class);
        starter.putExtra(EXTRA_VISIT_USER_ID, userId);
        starter.putExtra(EXTRA_BACK_PRESS_TEXT, backPressText);
        context.startActivity(starter);
    }

    /**
     * A news author's page, opened from the author header of a news row.
     */
    public static void launchActivity(Context context, int userId) {
        // Passes an empty string, so the back text in the title bar is blank.
        start(context, userId, "");
    }

    private TextView titleLeftText;
    private TextView titleMidText;
    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private MediaPageVisitAdapter adapter;

    /**
     * -1 when the intent lacks the extra, and that value is still used in the URLs and follow
     * calls.
     */
    private int visitUserId;
    private String backPressText;
    //下拉刷新的页数参数
    private int page = 1;
    /**
     * Starts true, so the finishRefresh after the first load also calls refreshFinish.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;

    /**
     * The list the adapter was built with. Loads append to it, so adapter positions index into it.
     */
    private List<ItemsBean> newsList;

    private AttentionPresenter attentionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_page);

        visitUserId = getIntent().getIntExtra(EXTRA_VISIT_USER_ID, -1);
        backPressText = getIntent().getStringExtra(EXTRA_BACK_PRESS_TEXT);
        initViews();
        setupListeners();
        loadUserInfo();
        loadNewsList();
    }

    private void initViews() {
        titleLeftText = (TextView) findViewById(R.id.titlebar_head_left_tv);
        titleMidText = (TextView) findViewById(R.id.titlebar_head_mid_tv);
        titleLeftText.setText(backPressText);
        titleMidText.setText("");

        newsList = new ArrayList<>();

        refreshLayout = findView(R.id.mRefreshLayout);
        recyclerView = findView(R.id.mRecyclerView);
        // Pull-down is disabled, so more news arrives only through onLoadMore.
        recyclerView.setCanPullDown(false);
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(App.getAppContext()));

        adapter = new MediaPageVisitAdapter(this, newsList);
        recyclerView.setAdapter(adapter);

        // Created after the adapter and before setupListeners, which registers the presenter's two
        // result listeners.
        attentionPresenter = new AttentionPresenter(subscriptions, this);
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(new MediaPageVisitAdapter.OnItemClickListener() {
            @Override
            public void onClick(View convertView, int position, int type) {
                // The type is a string resource id. R.string.none opens the item,
                // R.string.attention follows the user and R.string.already_attention unfollows
                // them; any other value does nothing.
                switch (type) {
                    case R.string.none:
                        int newsId = newsList.get(position).getId();
                        // Uses the four-argument launch, with an empty string where
                        // MediaPageActivity passes "0".
                        NewsDetailActivity.launch(MediaPageVisitActivity.this, 0, "", newsId + "");
                        break;
                    case R.string.attention:
                        attentionPresenter.attention(visitUserId);
                        break;
                    case R.string.already_attention:
                        attentionPresenter.cancelAttention(visitUserId);
                        break;
                }

            }
        });

        attentionPresenter.setOnAttentionResultListener(new AttentionPresenter.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(GsonObjectResult<Boolean> booleanGsonObjectResult) {
                // Only a true result changes the adapter; a false result leaves the follow state
                // as it is shown.
                if (booleanGsonObjectResult.getData()) {
                    adapter.setAttention(booleanGsonObjectResult.getData());
                }
            }
        });

        attentionPresenter.setOnCancelAttentionResultListener(new AttentionPresenter.OnCancelAttentionResultListener() {
            @Override
            public void onCancelAttentionResult(GsonObjectResult<Boolean> booleanGsonObjectResult) {
                // A true result means the unfollow succeeded, so the adapter is set to not
                // following.
                if (booleanGsonObjectResult.getData()) {
                    adapter.setAttention(!booleanGsonObjectResult.getData());
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
        }
    }

    public void loadUserInfo() {
        // With no network, a toast is shown and no request is made.
        if (!OkUtils.checkNetState(this)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        } else {
            HttpUtils.request(this,
                    "https://api.newsapp.example/api/User/VUserInfo?userid=" + visitUserId,
                    "get", new HttpCallback(this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.d("LxMsg", "成功VisitMediaPageActivity个人信息..." + visitUserId + "..." + s);
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            VisitMediaPageUserInfoBean visitMediaPageBean = gson.fromJson(s, VisitMediaPageUserInfoBean.class);
                            if (visitMediaPageBean != null && visitMediaPageBean.getStatus() != null &&
                                    visitMediaPageBean.getData() != null) {
                                // Only on status 200 is the whole parsed bean handed to
                                // adapter.setUserInfo.
                                if (visitMediaPageBean.getStatus().getCode() == 200) {
                                    adapter.setUserInfo(visitMediaPageBean);
                                }
                            }

                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            // A failure is only logged, and the profile area keeps what it had.
                            LogUtils.d("LxMsg", "失败VisitMediaPageActivity个人信息......" + volleyError.toString());
                        }
                    });
        }
    }

    public void loadNewsList() {
        if (!OkUtils.checkNetState(this)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            // An offline load-more takes back its page increment and stops the spinner at once,
            // just as the error path below does.
            if (loadingMore) page--;
            finishRefresh();
        } else {
            // For example, visiting user 7 on page 3 gives userid=7&pageindex=3&pagesize=10.
            String param = visitUserId + "&pageindex=" + page + "&pagesize=10";

            HttpUtils.request(this, "https://api.newsapp.example/api/News/GetMyNewsList?userid=" + param,
                    "getMyNewsList", new HttpCallback(this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.d("LxMsg", "成功VisitMediaPageActivity新闻列表..." + visitUserId + "..." + s);
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            VisitMediaPageNewsListBean visitMediaPageNewsListBean = gson.fromJson(s, VisitMediaPageNewsListBean.class);
                            if (visitMediaPageNewsListBean != null && visitMediaPageNewsListBean.getData() != null &&
                                    visitMediaPageNewsListBean.getStatus() != null) {
                                if (visitMediaPageNewsListBean.getStatus().getCode() == 200) {
                                    List<ItemsBean> list = visitMediaPageNewsListBean.getData().getList();
                                    // A null or empty page adds nothing, but setData still runs
                                    // with the server's count.
                                    if (list != null && list.size() != 0) newsList.addAll(list);
                                    adapter.setData(newsList, visitMediaPageNewsListBean.getData().getCount() + "");
                                }
                            }
                            // Runs for any response that parses, including a non-200 code, so the
                            // spinner stops either way.
                            finishRefresh();
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            LogUtils.d("LxMsg", "失败VisitMediaPageActivity新闻列表......" + volleyError.toString());
                            // On failure the spinner stops and a load-more page is taken back.
                            if (loadingMore) page--;
                            finishRefresh();
                        }
                    });
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Only raises the flag; the next finishRefresh call ends the pull-down spinner.
        refreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadingMore = true;
        // page rises before the request so loadNewsList reads the new number; both failure paths
        // take the increment back.
        page++;
        loadNewsList();
    }

    public void finishRefresh() {
        // Each flag stops its own spinner, then both flags are cleared for the next request.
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
