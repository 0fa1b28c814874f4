/*
 * Shows the users who praised one post or comment, paging through them with a maxid cursor. start
 * packs the praise count and object id into the Intent. onCreate turns them into the header text
 * and a LongLongIntVP request (object id, cursor, page size 15), and initViews builds the views
 * and the PraisePresenter. The presenter's DataCallback re-parses each result into PraisedBean,
 * appends its users to the adapter and keeps the returned maxid. onLoadMore resends the same
 * request with that cursor, and finishRefresh closes whichever indicator the pending request
 * opened.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.presenter.PraisePresenter;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import com.branolor.guangfu.model.bean.PraisedBean;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import com.branolor.guangfu.model.bean.base.Pager;
import com.branolor.guangfu.model.bean.postvp.LongLongIntVP;
import com.branolor.guangfu.model.utils.common.LogUtils;
import cn.com.syrevan.electricityheadline.adapter.UserAdapter2;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import com.branolor.guangfu.view.pull.PullRecyclerView;
import com.branolor.guangfu.view.pull.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞过的页面
 */

public class PraisedActivity extends BaseActivity
        implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener {
    /**
     * Keys shared by start and onCreate; both values travel as strings.
     */
    private static final String EXTRA_PRAISE_COUNT = "mPraise_code";
    private static final String EXTRA_OBJECT_ID = "ObjectId";//帖子id
    private ImageView backButton;
    private TextView praisedDetailText;
    private TextView codeText;
    private PullRecyclerView recyclerView;
    private String praiseTitle;//多少人赞过
    private String objectId;//帖子id
    private PraisedBean praisedBean;
    private List<PraisedBean.DataBean.ItemsBean> items;
    private UserAdapter2 adapter;

    private PraisePresenter presenter;
    private LongLongIntVP pageRequest;
    private int maxId = 0;
    private PullToRefreshLayout refreshLayout;
    private boolean firstLoad = true;
    private boolean isLoadMore = false;

    /**
     * objectId must be a decimal number, because onCreate feeds it to Long.parseLong and would
     * throw NumberFormatException otherwise.
     */
    public static void start(Context context,
                             String praiseCount,
                             String objectId) {
        Intent intent = new Intent(context, PraisedActivity.class);
        intent.putExtra(EXTRA_PRAISE_COUNT, praiseCount);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        context.startActivity(intent);
    }

    /** The praisers of a comment, as its detail's "N人赞过" header opens them. */
    public static void start(Context context, CommentBean comment) {
        // Converts the comment's numeric praise count and id into the string extras the other
        // start overload expects.
        start(context, String.valueOf(comment.getPointPraise()), String.valueOf(comment.getId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praised_activity);

        // A count extra of "12" gives "12个人赞过"; a missing extra turns into "null个人赞过" through
        // string concatenation.
        praiseTitle = getIntent().getStringExtra(EXTRA_PRAISE_COUNT) + "个人赞过";
        objectId = getIntent().getStringExtra(EXTRA_OBJECT_ID);
        // Must come after praiseTitle is set, since initViews writes it into codeText, and before
        // the request below, since initViews creates the presenter.
        initViews();

        // First page: cursor maxId is still 0 and the page size is 15.
        pageRequest = new LongLongIntVP();
        pageRequest.setLongP1(Long.parseLong(objectId));
        pageRequest.setLongP2(maxId);
        pageRequest.setIntP1(15);
        presenter.requestPraises(pageRequest);

        //加载更多
        refreshLayout.setOnRefreshListener(this);
        //RecyclerView不支持下拉刷新
        recyclerView.setCanPullDown(false);

        presenter.setDataCallback(new PraisePresenter.DataCallback() {
            @Override
            public void onSuccess(GsonObjectResult<Pager<UserBean>> result) {
                // The typed result is serialized back to JSON and parsed again, so the status,
                // items and maxid are read through PraisedBean's shape.
                String data = result.toJson(Pager.class, UserBean.class);
                LogUtils.d("LxMsg", "获取谁赞过列表数据成功..." + data);
                Gson gson = new Gson();
                //分析json数据
                praisedBean = gson.fromJson(data, PraisedBean.class);
                // A page counts as successful only when the code is 200 and the message text
                // matches exactly; otherwise the server message is shown as a warning toast.
                if (praisedBean.getStatus().getCode() == 200 &&
                        praisedBean.getStatus().getMessage().equals("操作成功")) {
                    items = praisedBean.getData().getItems();
                    // The next load-more starts from the maxid this page carried.
                    maxId = praisedBean.getData().getMaxid();
                    if (isLoadMore) {
                        // Items are copied into a new list of the adapter's UserBean type and
                        // appended to what the adapter already holds.
                        adapter.addUsers(new ArrayList<cn.com.syrevan.electricityheadline.bean.UserBean>(items));
                    } else {
                        adapter.addUsers(new ArrayList<cn.com.syrevan.electricityheadline.bean.UserBean>(items));
                    }
                } else {
                    //吐司消息提示
                    ToastUtils.showToast(R.mipmap.toast_warn_icon,
                            praisedBean.getStatus().getMessage());
                }
                // Runs after both the success and the failure branch, so the refresh or load-more
                // indicator is closed either way.
                finishRefresh();
            }

            @Override
            public void onError() {
                finishRefresh();
            }
        });
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_praised_detail);
        praisedDetailText = (TextView) findViewById(R.id.praised_detail);
        codeText = (TextView) findViewById(R.id.code_praised);

        recyclerView = (PullRecyclerView) findViewById(R.id.praised_RecyclerView);
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);

        items = new ArrayList<>();
        adapter = new UserAdapter2(PraisedActivity.this);
        //加载更多
        refreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        praisedDetailText.setOnClickListener(this);
        //设置文本内容
        codeText.setText(praiseTitle);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(adapter);

        // Receives the subscriptions inherited from BaseActivity; onCreate relies on this field
        // being set once initViews returns.
        presenter = new PraisePresenter(subscriptions, this);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the detail text both close the screen.
        switch (v.getId()) {
            case R.id.back_praised_detail://返回
                finish();
                break;
            case R.id.praised_detail://返回
                finish();
                break;
        }
    }

    public void loadPraisedList() {
        String request = objectId + "&maxid=" + maxId + "&pagesize=10";
        String url = "http://api.news-app.example/api/PointPraises/GetCommentPraises?objid=" + request;
        HttpUtils.sendRequest(PraisedActivity.this, url, "getPraisedActivity", new HttpCallback(
                PraisedActivity.this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {

            @Override
            public void onSuccess(String jsonData) {

            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.d("LxMsg", "获取谁赞过列表数据失败..." + error.toString());

            }
        });
    }

    /**
     * 下拉刷新
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * 加载更多
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Read by finishRefresh to choose loadMoreFinish.
        isLoadMore = true;
        // The same request object is reused, so the object id and page size 15 stay; only the
        // cursor moves to the maxid of the last successful page.
        pageRequest.setLongP2(maxId);
        presenter.requestPraises(pageRequest);
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // firstLoad is true only until the first response or error completes, so refreshFinish is
        // called once, for the initial load.
        if (firstLoad) {
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        if (isLoadMore) {
            refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
        }
        // Both flags reset here, so a later response closes only the load-more indicator, and only
        // if onLoadMore set the flag again.
        firstLoad = false;
        isLoadMore = false;
    }
}
