package cn.com.syrevan.electricityheadline.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.UserAdapter2;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The users who praised a comment, 20 a page; scrolling to the end loads the next page.
 */
public class PraisedListActivity extends BaseActivity {
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_COUNT = "count";

    private UserAdapter2 adapter;
    private long commentId;
    private long maxId;
    private boolean loading;
    private boolean hasMore = true;

    public static void start(Context context, CommentBean comment) {
        Intent intent = new Intent(context, PraisedListActivity.class);
        intent.putExtra(EXTRA_ID, comment.getId());
        intent.putExtra(EXTRA_COUNT, comment.getPointPraise());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praised_list);
        commentId = getIntent().getLongExtra(EXTRA_ID, 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getIntExtra(EXTRA_COUNT, 0) + getString(R.string.human_praised));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAdapter2(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("objid", String.valueOf(commentId));
        params.put("maxid", String.valueOf(maxId));
        params.put("pageSize", "20");
        HttpRequests.getWithHeaders(this, URLConfig.GET_COMMENT_PRAISES, PraisedListActivity.class.getSimpleName(), params,
                new JsonCallback<CommonBean<PagerOfNewsListBean<UserBean>>>(GsonUtils.newParameterizedType(CommonBean.class,
                        GsonUtils.newParameterizedType(PagerOfNewsListBean.class, UserBean.class))) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading = false;
                        AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.net_error);
                    }

                    @Override
                    public void onResponse(CommonBean<PagerOfNewsListBean<UserBean>> response, int id) {
                        loading = false;
                        if (response.getStatus().getCode() != 200 || response.getData() == null) {
                            AppUtils.showToastText(R.mipmap.toast_warn_icon, response.getStatus().getMessage());
                            return;
                        }
                        PagerOfNewsListBean<UserBean> page = response.getData();
                        hasMore = page.getItems() != null && !page.getItems().isEmpty() && page.getMaxid() != 0;
                        maxId = page.getMaxid();
                        if (page.getItems() != null) {
                            adapter.addUsers(page.getItems());
                        }
                    }
                });
    }
}
