/*
 * Drives the article detail screen. loadData starts the detail, ad and first-comments requests
 * together, plus the collect-state request when logged in. The follow-state request is chained
 * after the detail because it needs the author id. Every request goes through request(), which
 * adds it to the shared CompositeSubscription, runs it on an io thread and handles it on the main
 * thread. The comment cursor maxId and commentCount persist between calls, so loadMore and
 * sendComment build on the last page loaded.
 */
package com.branolor.guangfu.presenter;

import android.widget.TextView;

import com.branolor.guangfu.R;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.model.api.elec.ElecApi_2;
import com.branolor.guangfu.model.bean.base.CommentBean;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.base.NewsListItem;
import com.branolor.guangfu.model.bean.base.Pager;
import com.branolor.guangfu.model.bean.item.NewsDetailItem;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.view.adapter.news.detail.NewsDetailAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads an article with its ad and comments into the detail screen, and collects, uncollects and
 * comments on it.
 */
public class NewsPresenter {
    /**
     * The collect image's tag carries the collect state: this value when collected, the empty
     * string when not.
     */
    private static final String COLLECTED = "already_collection";
    /**
     * Type id sent with every comment made from this screen.
     */
    private static final int COMMENT_TYPE_ARTICLE = 1001;

    /**
     * Set to 0 when the article has no user; 0 stops the follow-state request.
     */
    public int authorId;
    public NewsDetailItem detailItem;

    private final NewsDetailActivity activity;
    private final CompositeSubscription requestManager;
    private final NewsDetailAdapter adapter;
    private final long newsId;
    /**
     * Set from each comment page; 0 before the first page or when the server returns 0, and then
     * loadMore stops.
     */
    private long maxId;
    /**
     * Taken from the server on each page, then increased by one for each comment this screen
     * sends.
     */
    private int commentCount;

    public NewsPresenter(NewsDetailActivity activity, CompositeSubscription requestManager, NewsDetailAdapter adapter, long newsId) {
        this.activity = activity;
        this.requestManager = requestManager;
        this.adapter = adapter;
        this.newsId = newsId;
    }

    public void loadData() {
        request(ElecApi_2.getElecNews().onElecGetNewsDetailResult(ElecApi_2.buildElecGetNewsDetailUrl(newsId)), new Action1<GsonObjectResult<NewsDetailItem>>() {
            @Override
            public void call(GsonObjectResult<NewsDetailItem> result) {
                // Dismissed whether the reply succeeded or not.
                activity.loadingDialog.dismiss();
                if (!succeeded(result)) {
                    return;
                }
                detailItem = result.getData();
                // The activity keeps its own reference to the same item.
                activity.newsDetailItem = detailItem;
                authorId = detailItem.getUser() == null ? 0 : detailItem.getUser().getId();
                adapter.setDetail(detailItem);
                activity.initShareParams(detailItem);
                // Chained here because it needs the author id from the detail reply.
                if (authorId != 0 && AccountPrefs.isLoggedIn()) {
                    request(ElecApi_2.getElecFollows().onElecIsFollowsResult(ElecApi_2.buildElecIsFollowsUrl(authorId)), new Action1<GsonObjectResult<Boolean>>() {
                        @Override
                        public void call(GsonObjectResult<Boolean> result) {
                            // Null data counts as not followed.
                            adapter.updateAttentionStatus(Boolean.TRUE.equals(result.getData()));
                        }
                    });
                }
            }
        });
        request(ElecApi_2.getElecAd().onElecNewsDetailAdResult(ElecApi_2.buildElecNewsDetailAdUrl(newsId)), new Action1<GsonObjectResult<NewsListItem>>() {
            @Override
            public void call(GsonObjectResult<NewsListItem> result) {
                // The ad data goes to the adapter without a status check, so it may be null.
                adapter.setAd(result.getData());
            }
        });
        if (AccountPrefs.isLoggedIn()) {
            request(ElecApi_2.getElecCollection().onElecExistCollectionResult(ElecApi_2.buildElecExistCollectionUrl(newsId)), new Action1<GsonObjectResult<Boolean>>() {
                @Override
                public void call(GsonObjectResult<Boolean> result) {
                    showCollectState(Boolean.TRUE.equals(result.getData()));
                }
            });
        }
        // Cursor 0 asks for the first page and makes the result replace any comments already
        // shown.
        loadComments(0);
    }

    public void loadMore() {
        if (maxId == 0) {
            // There are no more pages, but the refresh still has to be ended so its indicator
            // stops.
            activity.finishRefreshing();
        } else {
            loadComments(maxId);
        }
    }

    private void loadComments(final long cursor) {
        request(ElecApi_2.getElecComments().onElecGetArticleCommentResult(ElecApi_2.buildElecGetArticleCommentUrl(newsId, cursor)), new Action1<GsonObjectResult<Pager<CommentBean>>>() {
            @Override
            public void call(GsonObjectResult<Pager<CommentBean>> result) {
                activity.finishRefreshing();
                if (!succeeded(result)) {
                    return;
                }
                Pager<CommentBean> page = result.getData();
                // For example, a first page with maxid 512 makes the next loadMore ask with cursor
                // 512.
                maxId = page.getMaxid();
                commentCount = page.getCount();
                activity.commentAmountTv.setText(String.valueOf(commentCount));
                // Only the first page replaces the list; later pages append.
                if (cursor == 0) {
                    adapter.setComments(page.getItems());
                } else {
                    adapter.addComments(page.getItems());
                }
            }
        });
    }

    public void collectNews() {
        request(ElecApi_2.getElecCollection().onElecAddCollectionResult(ElecApi_2.buildElecAddCollectionUrl(newsId)), new Action1<GsonObjectResult<Boolean>>() {
            @Override
            public void call(GsonObjectResult<Boolean> result) {
                // Both code 200 and true data are needed before the icon changes.
                if (succeeded(result) && Boolean.TRUE.equals(result.getData())) {
                    showCollectState(true);
                    ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.collect_success);
                }
            }
        });
    }

    public void cancelCollectNews() {
        request(ElecApi_2.getElecCollection().onElecDelCollectionResult(ElecApi_2.buildElecDelCollectionUrl(newsId)), new Action1<GsonObjectResult<Boolean>>() {
            @Override
            public void call(GsonObjectResult<Boolean> result) {
                if (succeeded(result) && Boolean.TRUE.equals(result.getData())) {
                    showCollectState(false);
                    ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.cancel_collect_success);
                }
            }
        });
    }

    public void sendComment(final TextView amountView, String content) {
        // Sends COMMENT_TYPE_ARTICLE as the object type, with newsId as the object.
        request(ElecApi_2.getElecComments().onElecAddCommentResult(ElecApi_2.buildElecAddCommentUrl(newsId, COMMENT_TYPE_ARTICLE, content)), new Action1<GsonObjectResult<CommentBean>>() {
            @Override
            public void call(GsonObjectResult<CommentBean> result) {
                if (succeeded(result) && result.getData() != null) {
                    adapter.addComment(result.getData());
                    // The prefix increment stores the new count before showing it: 7 becomes 8.
                    // The count goes to the view passed in, not to commentAmountTv.
                    amountView.setText(String.valueOf(++commentCount));
                }
            }
        });
    }

    private void showCollectState(boolean collected) {
        // The tag and the icon are always set together, so they always agree.
        activity.collectImage.setTag(collected ? COLLECTED : "");
        activity.collectImage.setImageResource(collected ? R.mipmap.ic_collected : R.mipmap.ic_collect);
    }

    /**
     * A reply with another code than 200 shows the server's message.
     */
    private boolean succeeded(GsonObjectResult<?> result) {
        if (result.getStatus() != null && result.getStatus().getCode() == 200) {
            return true;
        }
        // With no status, the toast text is empty.
        ToastUtils.showToast(R.mipmap.toast_warn_icon, result.getStatus() == null ? "" : result.getStatus().getMessage());
        return false;
    }

    private <T> void request(Observable<T> stream, Action1<T> onResult) {
        requestManager.add(stream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This one handler serves every request, so any failure dismisses the
                        // dialog and ends refreshing even if the request was not the detail load.
                        activity.loadingDialog.dismiss();
                        activity.finishRefreshing();
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.please_check_network);
                    }
                }));
    }
}
