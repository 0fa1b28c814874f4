/*
 * Shows one of two paged lists, chosen by the type extra; any value other than "comment" gives the
 * praise list. Paging uses a cursor: each response's maxid becomes the maxid of the next request,
 * starting from 0. loadPage runs once at creation and again whenever a scroll leaves the list
 * unable to move further down. The loading and hasMore flags allow only one request at a time and
 * stop paging after an empty page or a zero cursor.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.CommentAdapter2;
import cn.com.syrevan.electricityheadline.adapter.PraiseAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.bean.PraiseBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import okhttp3.Call;

/**
 * The signed-in user's comments, or the praises the user's comments received: 10 a page, the next
 * page when the list is scrolled to its end; an empty list says so.
 */
public class MessageListActivity extends BaseActivity {
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_PRAISE = "praise";
    private static final String EXTRA_TYPE = "type";

    /**
     * This is set once in onCreate and chooses the title, the adapter, the URL and the item type.
     */
    private boolean comments;
    private CommentAdapter2 commentAdapter;
    private PraiseAdapter praiseAdapter;
    /**
     * Holds whichever adapter was chosen; it is read only for its item count.
     */
    private RecyclerView.Adapter adapter;
    private TextView emptyText;
    /**
     * Sent as maxid: 0 for the first page, then the maxid from the last response.
     */
    private long maxId;
    private boolean loading;
    private boolean hasMore = true;

    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, MessageListActivity.class).putExtra(EXTRA_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        comments = TYPE_COMMENT.equals(getIntent().getStringExtra(EXTRA_TYPE));
        ((TextView) findView(R.id.tvTitle)).setText(comments ? R.string.my_comment : R.string.praised_me);
        emptyText = findView(R.id.tvEmpty);
        findView(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = findView(R.id.rvMessages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter2(this);
        praiseAdapter = new PraiseAdapter(this);
        adapter = comments ? commentAdapter : praiseAdapter;
        recyclerView.setAdapter(adapter);
        // onScrolled fires many times while the list sits at the bottom, and loadPage's loading
        // flag absorbs the repeats.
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

    @SuppressWarnings("unchecked")
    private void loadPage() {
        // Only one request runs at a time, and nothing more is requested once the last page has
        // arrived.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("maxid", String.valueOf(maxId));
        params.put("pageSize", "10");
        // The item class tells Gson what each list element is, so the declared Object items are
        // really CommentBean or PraiseBean objects.
        Type itemType = comments ? CommentBean.class : PraiseBean.class;
        HttpRequests.getWithHeaders(this, comments ? URLConfig.GET_COMMENT_BY_ME : URLConfig.POINT_PRAISES, tag, params,
                new JsonCallback<CommonBean<PagerOfNewsListBean<Object>>>(GsonUtils.newParameterizedType(CommonBean.class,
                        GsonUtils.newParameterizedType(PagerOfNewsListBean.class, itemType))) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing the flag on error lets the next scroll to the bottom retry with
                        // the same cursor.
                        loading = false;
                        AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.please_check_network);
                    }

                    @Override
                    public void onResponse(CommonBean<PagerOfNewsListBean<Object>> response, int id) {
                        loading = false;
                        // A failed status keeps hasMore and maxId as they were, so a later scroll
                        // retries the same page.
                        if (response.getStatus().getCode() != 200 || response.getData() == null) {
                            AppUtils.showToastText(R.mipmap.toast_warn_icon, response.getStatus().getMessage());
                            return;
                        }
                        PagerOfNewsListBean<Object> page = response.getData();
                        // This raw List is passed unchecked to the matching adapter, which is why
                        // loadPage carries the SuppressWarnings.
                        List items = page.getItems();
                        // Paging stops when a page is empty or its maxid is 0. For example, 10
                        // items with maxid 37 make the next request use maxid=37, while 3 items
                        // with maxid 0 end paging.
                        hasMore = items != null && !items.isEmpty() && page.getMaxid() != 0;
                        maxId = page.getMaxid();
                        if (items != null) {
                            if (comments) {
                                commentAdapter.addComments(items);
                            } else {
                                praiseAdapter.addPraises(items);
                            }
                        }
                        // This is checked after every page, so the empty text shows only while
                        // nothing has loaded at all.
                        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        HttpRequests.cancelTag(tag);
        super.onDestroy();
    }
}
