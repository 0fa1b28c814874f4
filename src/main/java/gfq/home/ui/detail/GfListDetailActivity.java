/*
 * Shows one question followed by its answers. The question is fetched first and placed as the
 * list's only item; only then are answer pages requested, starting at page 1 and appending until
 * an empty page turns load-more off. Every server reply arrives in onRequestSuccess and is told
 * apart by its url, so call sites only send and each branch updates the shared state: post,
 * pageIndex, loadingMore and collected. Collecting, following and opening the editor check login
 * first. On finish, the post's current counts go back as the result.
 */
package gfq.home.ui.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import app.home.utils.ItemMarkRegistry;
import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.entity.GFQHomeDetailCommentBean;
import gfq.home.event.ItemRemovedEvent;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.send.GfEditActivity;
import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.utils.upload.UploadHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问答详情：第一项是帖子本身（标题、作者、正文），其后是分页的回答。可关注作者、点赞、回答与回复、收藏。
 * 返回时把最新的点赞、浏览和回答数交给打开它的列表（1007）。
 */
public class GfListDetailActivity extends DBaseActivity implements CommentAdapter.OnCommentActionListener, XRecyclerView.LoadingListener {

    /** Collection type of a question; articles are 1. */
    private static final String COLLECT_TYPE = "2";

    /**
     * Read from the intent in initViews; it is 0 when the extra is missing.
     */
    private long questionId;
    private XRecyclerView recyclerView;
    private CommentAdapter adapter;
    /**
     * The question as last parsed. It is null until the detail reply arrives, so praise, the
     * editor and finish check it first.
     */
    private GFQHomeDetailCommentBean post;
    /**
     * The next answer page to request. It is reset to 1 on each detail load and raised only after
     * a non-empty page.
     */
    private int pageIndex = 1;
    /**
     * True while a load-more started by the list is in flight, so the success and error paths know
     * they must call loadMoreComplete.
     */
    private boolean loadingMore;
    /**
     * Mirrors the server's collection state. It picks the add or delete url and the title bar's
     * right icon.
     */
    private boolean collected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gfq_detail;
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setIconsAndTitle(R.mipmap.ic_arrow_left_black, "详情", R.mipmap.ic_gfq_collect)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setRightClickListener(new DTitle.RightClickListener() {
                    @Override
                    public void onClick() {
                        // Collecting needs a login. Without one the login page opens and no
                        // request is sent.
                        if (!AccountPrefs.isLoggedIn()) {
                            LoginActivity.start(GfListDetailActivity.this);
                            return;
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("ids", String.valueOf(questionId));
                        params.put("type", COLLECT_TYPE);
                        // The current state picks the url. The reply branch then sets the new
                        // state from which of the two urls answered.
                        send(collected ? ApiUrls.DEL_COLLECTION_URL : ApiUrls.ADD_COLLECTION_URL, params);
                    }
                });
    }

    @Override
    public void initViews() {
        questionId = getIntent().getLongExtra(IntentKeys.OBJECT_ID_KEY, 0);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_gfq_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only load-more paging is used; onRefresh does nothing.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter = new CommentAdapter(this).setListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_gfq_detail_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoCommentClick();
            }
        });
        findViewById(R.id.tv_gfq_detail_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the detail has loaded.
                if (post == null) {
                    return;
                }
                // A question can be praised only once; isPoint comes from the server or from an
                // earlier tap here.
                if (post.getIsPoint()) {
                    ToastUtils.show(GfListDetailActivity.this, "您已经点过赞");
                    return;
                }
                // The tap is marked in the registry and counted in the adapter before the request
                // goes out, so the button reacts at once.
                post.setIsPoint(true);
                ItemMarkRegistry.getInstance().mark(ItemMarkRegistry.PRAISE_TYPE, questionId);
                adapter.incrementAnswerPraise();
                praise(questionId, ItemMarkRegistry.PRAISE_TYPE);
            }
        });
        // The detail load and the collection check go out together. Their replies can return in
        // either order because each has its own branch.
        showLoading();
        loadDetail();
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", String.valueOf(questionId));
        params.put("type", COLLECT_TYPE);
        send(ApiUrls.EXIST_COLLECTION_URL, params);
    }

    private void loadDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("questionid", String.valueOf(questionId));
        send(ApiUrls.QUESTION_DETAIL_URL, params);
    }

    private void loadAnswers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("questionid", String.valueOf(questionId));
        params.put("pageindex", String.valueOf(pageIndex));
        send(ApiUrls.ASK_ANSWERS_URL, params);
    }

    private void praise(long id, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("objectid", String.valueOf(id));
        params.put("type", String.valueOf(type));
        send(ApiUrls.ADD_POINT_PRAISE_URL, params);
    }

    /**
     * Every request of this page carries the class's simple name as its tag.
     */
    private void send(String url, HashMap<String, String> params) {
        UploadHttpUtils.sendRequest(this, new RequestBuilder().url(url)
                .tag(GfListDetailActivity.class.getSimpleName()).params(params));
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
        Gson gson = new Gson();
        // A fresh detail replaces the whole list with just the question and restarts paging from
        // page 1. So a reload after an edit refetches the answers instead of appending duplicates.
        if (url.equals(ApiUrls.QUESTION_DETAIL_URL)) {
            CommonBean<GFQHomeDetailCommentBean> bean = gson.fromJson(result, GsonUtils.newParameterizedType(CommonBean.class, GFQHomeDetailCommentBean.class));
            post = bean.getData();
            ArrayList<GFQHomeDetailCommentBean> items = new ArrayList<>();
            items.add(post);
            adapter.setComments(items);
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadingMore = false;
            recyclerView.setNoMore(false);
            loadAnswers();
        } else if (url.equals(ApiUrls.ASK_ANSWERS_URL)) {
            // The loading view shown in initViews is hidden here, after the first answer page, not
            // after the detail.
            hideLoading();
            CommonListBean<GFQHomeDetailCommentBean> bean = gson.fromJson(result, GsonUtils.newParameterizedType(CommonListBean.class, GFQHomeDetailCommentBean.class));
            List<GFQHomeDetailCommentBean> answers = bean.getData();
            if (loadingMore) {
                loadingMore = false;
                recyclerView.loadMoreComplete();
            }
            // A missing or empty page ends paging. pageIndex stays where it is, and no further
            // page is asked for.
            if (answers == null || answers.size() == 0) {
                recyclerView.setNoMore(true);
                return;
            }
            pageIndex++;
            adapter.addComments(new ArrayList<>(answers));
            adapter.notifyDataSetChanged();
            // pageIndex is 2 only right after the first page has been added, so the scroll to the
            // answers, asked for by the opener, happens at most once per detail load.
            if (pageIndex == 2 && getIntent().getBooleanExtra(IntentKeys.SCROLL_COMMENT_KEY, false)) {
                recyclerView.scrollToPosition(2);
            }
        } else if (url.equals(ApiUrls.EXIST_COLLECTION_URL)) {
            showCollected(parseBoolean(gson, result));
        } else if (url.equals(ApiUrls.ADD_COLLECTION_URL) || url.equals(ApiUrls.DEL_COLLECTION_URL)) {
            // Only a true data field changes the state. Otherwise the icon stays as it was and no
            // event is posted.
            if (parseBoolean(gson, result)) {
                showCollected(url.equals(ApiUrls.ADD_COLLECTION_URL));
                ToastUtils.show(this, collected ? "收藏成功" : "已取消收藏");
                // collected already holds the new state here, so open collection lists add or drop
                // this question.
                EventBus.getDefault().post(new ItemRemovedEvent(questionId, collected));
            }
        } else if (url.equals(ApiUrls.ADD_FOLLOW_URL) || url.equals(ApiUrls.DEL_FOLLOW_URL)) {
            hideLoading();
            // Changes only the author's follow flag on the loaded post. The loading view from
            // onFollowStateClick is hidden first, whatever the outcome.
            if (parseBoolean(gson, result) && post != null && post.getUser() != null) {
                boolean follow = url.equals(ApiUrls.ADD_FOLLOW_URL);
                post.getUser().setIsFollows(follow);
                ToastUtils.show(this, follow ? "已关注" : "取消关注");
                // Updates only item 0, the question header, passing the follow key as the payload.
                adapter.notifyItemChanged(0, IntentKeys.NEWS_FOLLOW_KEY);
            }
        }
    }

    /**
     * A missing or null data field counts as false, so a null Boolean is never unboxed.
     */
    private boolean parseBoolean(Gson gson, String result) {
        CommonBean<Boolean> bean = gson.fromJson(result, GsonUtils.newParameterizedType(CommonBean.class, Boolean.class));
        return bean.getData() != null && bean.getData();
    }

    /**
     * Redraws the title bar with the matching right icon and records the state for the next
     * toggle.
     */
    private void showCollected(boolean collected) {
        this.collected = collected;
        getTitleBar().setIconsAndTitle(R.mipmap.ic_arrow_left_black, "详情", collected ? R.mipmap.ic_gfq_collected : R.mipmap.ic_gfq_collect);
    }

    @Override
    public void onRequestError(int requestCode, String error) {
        hideLoading();
        // A failed page ends the load-more spinner; a failed detail or action only hides the
        // loading view.
        if (loadingMore) {
            loadingMore = false;
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Requests the page that pageIndex points at; pageIndex moves only on a non-empty reply.
        loadingMore = true;
        loadAnswers();
    }

    @Override
    public void onUserClick(long id) {
        startActivity(new Intent(this, MyDynamicActivity.class).putExtra(IntentKeys.USER_ID_KEY, id));
    }

    /** Fired by an answer's praise button, after the adapter has counted it. */
    @Override
    public void onAnswerPraiseClick(long id, int point) {
        // point is not sent. The request uses the reply praise type, not the question's type.
        praise(id, ItemMarkRegistry.REPLY_TYPE);
    }

    @Override
    public void onReplyClick(String content) {
        // The content passed by the adapter becomes the editor's quoted info text for a reply.
        openEditor(IntentKeys.ADD_REPLY_TYPE, content);
    }

    @Override
    public void onNoCommentClick() {
        // Answering needs the loaded question, and its title becomes the editor's info text.
        if (post != null) {
            openEditor(IntentKeys.ADD_COMMENT_TYPE, post.getTitle());
        }
    }

    /**
     * Opens the editor for a result. The editor gets the type, the question id and the info text;
     * RESULT_OK from it triggers a detail reload.
     */
    private void openEditor(String type, String info) {
        if (!AccountPrefs.isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        Intent intent = new Intent(this, GfEditActivity.class);
        intent.putExtra(IntentKeys.ENUM_TYPE_KEY, type);
        intent.putExtra(IntentKeys.OBJECT_ID_KEY, questionId);
        intent.putExtra(IntentKeys.COMMENT_INFO_KEY, info);
        startActivityForResult(intent, IntentKeys.EDIT_REQUEST);
    }

    @Override
    public void onImageClick(ArrayList<String> images, String image) {
        // Shows the tapped image full screen in a plain dialog.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(this);
        GlideManager.getInstance().loadImage(image, view);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onFollowStateClick(boolean isFollow, long id) {
        if (!AccountPrefs.isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(id));
        // isFollow is the current state, so true sends the delete url and false sends the add url.
        send(isFollow ? ApiUrls.DEL_FOLLOW_URL : ApiUrls.ADD_FOLLOW_URL, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful post in the editor, the question and its answers are loaded again
        // from page 1.
        if (requestCode == IntentKeys.EDIT_REQUEST && resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }

    /** The list that opened this page gets the post's current counts. */
    @Override
    public void finish() {
        // Without a loaded post no result is set, so the opener gets Android's default canceled
        // result.
        if (post != null) {
            Intent data = new Intent();
            data.putExtra(IntentKeys.NEWS_ID_KEY, questionId);
            // These counts are the post's values as last parsed or changed here, such as a praise
            // tapped on this page.
            data.putExtra(IntentKeys.POINT_NUM_KEY, post.getPointpraises());
            data.putExtra(IntentKeys.SEE_NUM_KEY, post.getClicks());
            data.putExtra(IntentKeys.COMMENT_NUM_KEY, post.getAnswers());
            setResult(Activity.RESULT_OK, data);
        }
        super.finish();
    }
}
