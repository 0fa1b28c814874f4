/*
 * Shows one news article and its comments in a recycler list with pull-up loading, plus a bottom
 * bar for writing comments, collecting and sharing, and a full-screen image pager popup with a
 * save button. The static launch helpers put the id, type and source into the intent. onCreate
 * reads them back, binds the views and builds the presenters around the parsed id and the shared
 * adapter. onResume then asks NewsPresenter to load. Clicks inside the adapter arrive as string
 * resource ids and are routed to navigation, the attention presenter or the praise presenter.
 * Their result listeners write status back into the adapter. readIntentExtras must run before
 * bindViews, because bindViews parses newsId; bindViews must run before setListeners, which uses
 * the adapter and presenters it creates.
 */
package com.branolor.guangfu.controller.activity.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import com.branolor.guangfu.base.BaseActivity2;
import com.branolor.guangfu.presenter.AttentionPresenter;
import com.branolor.guangfu.presenter.NewsPresenter;
import com.branolor.guangfu.presenter.PraisePresenter;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.branolor.guangfu.controller.activity.search.SearchActivity;
import com.branolor.guangfu.utils.DebugLog;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.utils.helper.ImageLoadUtils;
import com.branolor.guangfu.model.bean.base.CommentBean;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.item.DetailContentModel;
import com.branolor.guangfu.model.bean.item.NewsDetailItem;
import com.branolor.guangfu.model.utils.common.LogUtils;
import com.branolor.guangfu.model.utils.common.OkUtils;
import com.branolor.guangfu.view.adapter.news.detail.NewsDetailAdapter;
import com.branolor.guangfu.view.listener.CommentClickListener;
import com.branolor.guangfu.view.pull.PullRecyclerView;
import com.branolor.guangfu.view.pull.PullToRefreshLayout;
import com.branolor.guangfu.model.api.elec.ElecNum;

import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import cn.com.syrevan.electricityheadline.dialog.ShareHelper;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity2 implements View.OnClickListener, CommentClickListener.OnCommentItemClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Checked in onActivityResult: a result with this code while the user is logged in starts a
     * collect of the current article.
     */
    public static final int REQUEST_CODE_LOGIN = 345;
    private static final String TAG = "NewsDetailActivity";
    private static final int DEFAULT_REQUEST_CODE = 110;
    /**
     * These extra keys are written by launch and read back by readIntentExtras, so the two must
     * stay in step.
     */
    private static final String EXTRA_NEWS_ID = "newsId";
    private static final String EXTRA_NEWS_TYPE = "newsType";
    private static final String EXTRA_NEWS_SOURCE = "newsSource";
    /**
     * Kept as a string but parsed with Long.parseLong in bindViews and in the praise cases, so a
     * null or non-numeric id throws there. The long-based launch overloads always produce a
     * numeric string; the String overload passes the value through unchanged.
     */
    private String newsId;
    private String newsType;
    /**
     * Compared in initHeader against the R.string.search resource id, so a caller signals "came
     * from search" by passing that resource id. The default 0 leaves the header text unchanged.
     */
    private int newsSource;

    private RelativeLayout commentRelativeLayout;
    private RelativeLayout bottomRelativeLayout;
    private TextView commentTextView;
    private ImageView praiseImage;
    /**
     * Its tag decides the collect toggle: the tag "already_collection" leads to cancelCollectNews,
     * and any other tag leads to collectNews.
     */
    public ImageView collectImage;
    private ImageView shareImage;
    public TextView commentAmountTv;
    private ImageView headRightImage;

    private ShareHelper shareHelper;
    /**
     * Filled only by initShareParams; until it runs, both share buttons pass nulls to share2.
     */
    private String shareUrl, shareThumb, shareTitle, shareDescription;

    /**
     * Overlay holding the comment editor. It is shown when the comment prompt is tapped and hidden
     * on tapping it, on sending, or when the layout grows back by more than the keyboard height.
     */
    private RelativeLayout tempRelativeLayout;
    private RelativeLayout selfdomCommentRelativeLayout;
    private EditText commentEdit;
    private Button ascertainButton;
    private PopupWindow popupWindow;
    private ViewPager viewPager;
    private View popupView;

    /**
     * One prebuilt PhotoView per article image, rebuilt on each showPhotoViewer call. Each view's
     * tag records whether that image was already saved.
     */
    private ArrayList<PhotoView> imageViews;
    /**
     * Index of the page shown in the image pager. The save action reads it to choose which URL to
     * download.
     */
    private int currentPosition;

    public Dialog loadingDialog;

    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private NewsDetailAdapter commentAdapter;
    private LinearLayoutManager layoutManager;
    private NewsPresenter newsPresenter;
    private PraisePresenter praisePresenter;
    private AttentionPresenter attentionPresenter;
    /**
     * Holds 1 or 0 for an article praise or trample, or the comment id for a comment praise.
     * onPraiseResult reads it to pick which adapter update to call.
     */
    private long selectedId;

    public NewsDetailItem newsDetailItem;

    /**
     * Together with isLoadingMore, tells finishRefreshing which indicator of the pull layout to
     * close.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = false;

    /**
     * Every overload funnels into launch; the ones without a type pass an empty type, and the ones
     * without a source pass 0.
     */
    public static void launchActivity(Context context, long newsId) {
        launch(context, 0, "", String.valueOf(newsId));
    }

    public static void launchActivity(Context context, int newsSource, long newsId) {
        launch(context, newsSource, "", String.valueOf(newsId));
    }

    public static void launch(Context context, long newsId) {
        launchActivity(context, newsId);
    }

    public static void start(Context context, long newsId) {
        launchActivity(context, newsId);
    }

    /**
     * With newTask true, FLAG_ACTIVITY_NEW_TASK is added, which Android requires when the context
     * is not an Activity.
     */
    public static void launchActivityWithNewTask(Context context, int newsSource, int newsType, long newsId, boolean newTask) {
        launch(context, newsSource, String.valueOf(newsType), String.valueOf(newsId), newTask);
    }

    public static void launch(Context context, int newsSource, String newsType, String newsId) {
        launch(context, newsSource, newsType, newsId, false);
    }

    /**
     * isMain only controls the new-task flag; the three extras are always written, even when
     * empty.
     */
    public static void launch(Context context, int newsSource, String newsType, String newsId, boolean isMain) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        if (isMain) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_NEWS_TYPE, newsType);
        intent.putExtra(EXTRA_NEWS_ID, newsId);
        intent.putExtra(EXTRA_NEWS_SOURCE, newsSource);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setStatusBarColor(R.color.master_tone);

        // Must precede bindViews, which parses newsId for NewsPresenter.
        readIntentExtras();
        initHeader();
        bindViews();
        setListeners();

        shareHelper = new ShareHelper(this);
        // loadingDialog is created inside bindViews, so it exists by this point.
        loadingDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log(TAG, "LifeCircle-->onResume--->");
        // Runs on every return to the foreground, including right after onCreate, so the detail
        // and comments are fetched again each time.
        newsPresenter.loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not stay over the next screen.
        if (ToastUtils.toast != null){
        ToastUtils.toast.cancel();
    }}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugLog.log(TAG, "LifeCircle-->onWindowFocusChanged--->" + hasFocus + "item==>" + newsDetailItem);
        // A second chance to load: whenever the window regains focus and newsDetailItem is still
        // null, the request is repeated.
        if (hasFocus && newsDetailItem == null) {
            newsPresenter.loadData();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        newsId = intent.getStringExtra(EXTRA_NEWS_ID);
        newsType = intent.getStringExtra(EXTRA_NEWS_TYPE);
        // A missing source becomes 0, which matches no header case.
        newsSource = intent.getIntExtra(EXTRA_NEWS_SOURCE, 0);
        DebugLog.log(TAG, "newsDetail--->onCreate--->newsId--->" + newsId + "   newsType--->" + newsType);
    }

    private void bindViews() {
        commentRelativeLayout = (RelativeLayout) findViewById(R.id.news_detail_commnent_RelativeLayout);
        bottomRelativeLayout = (RelativeLayout) findViewById(R.id.news_detail_bottom_RelativeLayout);
        commentTextView = (TextView) findViewById(R.id.news_detail_commnent_TextView);
        praiseImage = (ImageView) findViewById(R.id.news_detail_commnent_details_praise);
        collectImage = (ImageView) findViewById(R.id.news_detail_commnent_details_collect);
        shareImage = (ImageView) findViewById(R.id.news_detail_commnent_details_share);

        tempRelativeLayout = (RelativeLayout) findViewById(R.id.temp_news_detail_RelativeLayout);
        selfdomCommentRelativeLayout = (RelativeLayout) findViewById(R.id.news_detail_selfdom_commnent_RelativeLayout);
        commentEdit = (EditText) findViewById(R.id.news_detail_selfdom_commnent_Edit);
        ascertainButton = (Button) findViewById(R.id.news_detail_ascertain_Btn);
        commentAmountTv = (TextView) findViewById(R.id.commnent_amount_tv);

        commentTextView.setOnClickListener(this);
        tempRelativeLayout.setOnClickListener(this);
        ascertainButton.setOnClickListener(this);

        praiseImage.setOnClickListener(this);
        collectImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        LogUtils.e(TAG, "newsId-->" + newsId);
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.elec_act_news_detail_recycler_view);
        commentAdapter = new NewsDetailAdapter(this, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Children can change height, because paragraphs, images and comments differ in size.
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new NewsDetailAdapter.SpacingItemDecoration());
        refreshLayout.setOnRefreshListener(this);
        // Pull-down is disabled on the list; pulling up still reaches onLoadMore through the
        // refresh listener.
        recyclerView.setCanPullDown(false);
        recyclerView.setAdapter(commentAdapter);

        // The presenter shares this adapter and receives the id as a long; a null or non-numeric
        // newsId throws NumberFormatException here and stops onCreate.
        newsPresenter = new NewsPresenter(this, requestManager, commentAdapter, Long.parseLong(newsId));
        praisePresenter = new PraisePresenter(requestManager, this);
        attentionPresenter = new AttentionPresenter(requestManager, this);

        // Created here rather than in onCreate, because onCreate calls show on it right after
        // bindViews returns.
        loadingDialog = ToastUtils.createLoadingDialog(this);
    }

    private void setListeners() {
        // Watches the overlay's bottom edge to detect the keyboard closing. With oldBottom 1000,
        // bottom 1800 and keyboardHeight 400, the growth of 800 exceeds 400, so the overlay is
        // hidden. A shrink of the same size changes nothing. Zero bottoms, as on the first layout,
        // are skipped.
        tempRelativeLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                DebugLog.log(TAG, "oldBottom+bottom+keyHeight--" + oldBottom + "===" + bottom + "===" + keyboardHeight);
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardHeight) {
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardHeight) {
                    tempRelativeLayout.setVisibility(View.GONE);
                }
            }
        });

        // The meaning of content and link depends on the resource id. For images, content is the
        // tapped image URL. For the original text, link is the source URL and content the title.
        // For a related article, content is the id and link the type.
        commentAdapter.setOnItemClickListener(new NewsDetailAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, int resId, String content, String link) {
                switch (resId) {//此时已不是传递position,而是资源id,坑！！！
                    case R.string.news_detail_to_photoViewer:
                        showPhotoViewer(content);
                        // showPhotoViewer builds a fresh popup each time, so it must run before
                        // showAtLocation. The status bar turns black while the popup is up, and
                        // its dismiss listener restores the usual color.
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        if (popupWindow.isShowing()) {
                            setStatusBarColor(NewsDetailActivity.this, R.color.black);
                        }
                        break;
                    case R.string.news_detail_to_original_text:
                        DebugLog.log(TAG, "sourceUrl--->" + link.trim());
                        BrowserActivity.start(NewsDetailActivity.this, link.trim(), content.trim());
                        break;
                    case R.string.advertisement:
                        WebViewActivity.start(NewsDetailActivity.this, content, link, "", "");
                        break;
                    case R.string.content_detial:
                        // Opens another instance of this activity with link as the type and
                        // content as the id; the new instance parses content as a long.
                        NewsDetailActivity.launch(NewsDetailActivity.this, 0, link, content);
                        break;
                    case R.string.news_detail_key_to_search:
                        SearchActivity.start(NewsDetailActivity.this, resId, content);
                        break;
                    case R.string.attention:
                        // The dialog stays up until one of the attention result listeners below
                        // dismisses it.
                        loadingDialog.show();
                        attentionPresenter.attention(newsPresenter.authorId);
                        break;
                    case R.string.already_attention:
                        loadingDialog.show();
                        attentionPresenter.cancelAttention(newsPresenter.authorId);
                        break;
                    case R.string.praise:
                        // 1 marks a praise and 0 a trample of the article. The same value goes to
                        // the presenter as an int and is kept for onPraiseResult.
                        selectedId = 1;
                        praisePresenter.praise(Long.parseLong(newsId), ElecNum.PRAISE_TYPE_ARTICLE_1001, (int) selectedId);
                        break;
                    case R.string.trample:
                        selectedId = 0;
                        praisePresenter.praise(Long.parseLong(newsId), ElecNum.PRAISE_TYPE_ARTICLE_1001, (int) selectedId);
                        break;
                }
            }
        });
        praisePresenter.setOnPraiseResultListener(new PraisePresenter.OnPraiseResultListener() {
            @Override
            public void onPraiseResult(GsonObjectResult<Boolean> result) {
                // On success, 1 or 0 calls the int overload for the article, and any other value
                // is treated as a comment id and goes to the long overload. On failure, the
                // server's status message is toasted.
                if (result.getData()) {
                    if (selectedId == 1 || selectedId == 0) {
                        commentAdapter.updatePraiseStatus((int) selectedId);
                    } else {
                        commentAdapter.updatePraiseStatus(selectedId);
                    }
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
                }
            }
        });
        attentionPresenter.setOnAttentionResultListener(new AttentionPresenter.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(GsonObjectResult<Boolean> result) {
                loadingDialog.dismiss();
                // A successful follow passes true to the adapter.
                if (result.getData()) {
                    commentAdapter.updateAttentionStatus(result.getData());
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.attentionFail);
                }
            }
        });
        attentionPresenter.setOnCancelAttentionResultListener(new AttentionPresenter.OnCancelAttentionResultListener() {
            @Override
            public void onCancelAttentionResult(GsonObjectResult<Boolean> result) {
                loadingDialog.dismiss();
                if (result.getData()) {
                    // A successful unfollow passes the negation of the true result, so the adapter
                    // receives false.
                    commentAdapter.updateAttentionStatus(!result.getData());
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.cancelAttentionFail);
                }
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button turns blue as soon as the editor holds any text, and goes back
                // to the plain background when it is emptied.
                if (!TextUtils.isEmpty(s.toString())) {
                    ascertainButton.setBackgroundResource(R.drawable.shape_ascertain_btn_blue);
                } else {
                    ascertainButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (ToastUtils.toast != null){
            ToastUtils.toast.cancel();
        }
        // Dismissed before leaving, so the dialog window does not outlive the activity.
        loadingDialog.dismiss();
        super.onBackPressed();
    }

    private void initHeader() {
        TextView head_left_tv = (TextView) findView(R.id.elec_rv_head_left_tv);
        TextView head_mid_tv = (TextView) findView(R.id.elec_rv_head_mid_tv);
        headRightImage = (ImageView) findView(R.id.elec_rv_head_right_img_1);
        headRightImage.setVisibility(View.GONE);
        ImageView rightImg2 = (ImageView) findView(R.id.elec_rv_head_right_img_2);
        // Only a source equal to the search string resource changes the left header text; every
        // other value keeps the layout default.
        switch (newsSource) {
            case R.string.search:
                head_left_tv.setText(R.string.search);
                break;
        }
        head_left_tv.setOnClickListener(this);
        head_mid_tv.setText(R.string.content_detial);

        headRightImage.setOnClickListener(this);
        rightImg2.setOnClickListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshView) {
        // Only raises the flag; finishRefreshing later closes the indicator.
        isRefreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshView) {
        isLoadingMore = true;
        newsPresenter.loadMore();
    }

    /**
     * Closes whichever indicator is active, then clears both flags so a later call closes nothing
     * twice.
     */
    public void finishRefreshing() {
        if (isRefreshing) {
            refreshLayout.finishRefresh(PullToRefreshLayout.SUCCEED);
        }
        if (isLoadingMore) {
            refreshLayout.finishLoadMore(PullToRefreshLayout.SUCCEED);
        }
        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * Builds the share fields from the loaded article. URL and title are trimmed, and the
     * thumbnail is the first image or "" when there are none. The description comes from the first
     * paragraph with type 0.
     */
    public void initShareParams(NewsDetailItem detailModel) {
        if (detailModel != null) {
            shareUrl = detailModel.getUrl().trim();
            shareThumb = detailModel.getImgs().size() == 0 ? "" : detailModel.getImgs().get(0).trim();
            shareTitle = detailModel.getTitle().trim();
            List<DetailContentModel> contentList = detailModel.getContents();
            for (int i = 0; i < contentList.size(); i++) {
                DetailContentModel model = contentList.get(i);
                // type 0 is a text paragraph
                if (model.getType() == 0) {
                    String content = model.getContent();
                    // A paragraph of 30 or more characters is cut to its first 28: 45 characters
                    // become 28, while a 29-character paragraph is kept whole.
                    shareDescription = content.length() >= 30 ? content.substring(0, 28) : content;
                    break;
                }
            }
            // Without a text paragraph, or with an empty one, the first 28 characters of a fixed
            // promotional text are used. Because the field is not reset first, a repeat call with
            // no text paragraph keeps the earlier description.
            shareDescription = TextUtils.isEmpty(shareDescription) ? "示例能源资讯创立于1999年12月，一直专注于电力领域，为电力行业人士提供最新最全的行业资讯、政策解读、技术交流、人才招聘和电子商务等服务。-----来自示例能源头条".substring(0, 28).trim() : shareDescription.trim();
            DebugLog.log(TAG, "initShareParam===>" +
                    "shareWebUrl====>" + shareUrl + "\n" +
                    "shareThumb====>" + shareThumb + "\n" +
                    "shareTitle====>" + shareTitle + "\n" +
                    "shareDescription====>" + shareDescription + "\n");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_detail_commnent_TextView:
                // A logged-in user gets the overlay with the editor focused and the soft keyboard
                // requested; anyone else is sent to login.
                if (AccountPrefs.isLoggedIn()) {
                    tempRelativeLayout.setVisibility(View.VISIBLE);
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    InputMethodManager keyboard = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(commentEdit, 0);
                } else {
                    LoginActivity.start(this, "");
                }
                break;
            case R.id.news_detail_commnent_details_praise:
                if (commentAdapter.headerItems != null && commentAdapter.commentItems != null) {
                    // Target row is headers + 1 + 5 + comments + 1; with 3 header items and 10
                    // comments, that is row 20. Both lists must be non-null, or nothing scrolls.
                    int pos = commentAdapter.headerItems.size() + 1 + 5 + commentAdapter.commentItems.size() + 1;
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                    layoutManager.setStackFromEnd(true);
                }
                break;
            case R.id.news_detail_commnent_details_collect:
                // The login here is started for a result; after a successful login,
                // onActivityResult performs the collect. Without a network, the request is skipped
                // and a warning is shown.
                if (!AccountPrefs.isLoggedIn()) {
                    LoginActivity.startForResult(this, new Bundle());
                } else if (!OkUtils.checkNetState(App.getAppContext())) {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
                } else {
                    if (TextUtils.equals((String) collectImage.getTag(), "already_collection")) {
                        newsPresenter.cancelCollectNews();
                    } else {
                        newsPresenter.collectNews();
                    }
                }
                break;
            case R.id.news_detail_commnent_details_share:
                shareHelper.share2(shareUrl, shareTitle, shareDescription, shareThumb);
                break;
            case R.id.temp_news_detail_RelativeLayout:
                tempRelativeLayout.setVisibility(View.GONE);
                commentEdit.setText("");
                ascertainButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                hideKeyboard();
                break;
            case R.id.news_detail_ascertain_Btn:
                // The text is trimmed, so input made only of spaces counts as empty and triggers
                // the warning.
                String content = commentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // After the presenter call returns, the overlay is closed, the editor is
                    // cleared, the button is reset, and a success toast is shown straight away.
                    newsPresenter.sendComment(commentAmountTv, content);

                    tempRelativeLayout.setVisibility(View.GONE);
                    commentEdit.setText("");
                    ascertainButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                    ToastUtils.showCommentSuccess(this);
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.info_cannotEmpty);
                }
                break;
            // The left header text acts as the back button and follows the same toast and dialog
            // cleanup.
            case R.id.elec_rv_head_left_tv:
                onBackPressed();
                break;
            case R.id.elec_rv_head_right_img_2:
                shareHelper.share2(shareUrl, shareTitle, shareDescription, shareThumb);
                break;
        }
    }

    /**
     * Brings row pos into view. A row at or above the first visible row, or below the last visible
     * row, uses scrollToPosition. A visible row is scrolled to the top by its child's top offset:
     * with firstPos 5, lastPos 12 and pos 8, child 3's top is the scroll distance.
     */
    public static void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int pos) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        if (pos <= firstPos) {
            recyclerView.scrollToPosition(pos);
        } else if (pos <= lastPos) {
            int top = recyclerView.getChildAt(pos - firstPos).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that share flows started by shareHelper can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A login started by the collect button resumes that collect once the user is logged in.
        if (requestCode == REQUEST_CODE_LOGIN && AccountPrefs.isLoggedIn()) {
            newsPresenter.collectNews();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the share helper react to the new configuration.
        shareHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity before it is gone.
        UMShareAPI.get(this).release();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Pager over the prebuilt views in imageViews. instantiateItem returns the view itself as the
     * page key, which is why isViewFromObject compares them by identity.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
    }

    /**
     * Assigned in showPhotoViewer from the presenter's detail item. Inside that method, a local
     * list read from newsDetailItem shadows it and is the one the pager and save use.
     */
    private List<String> imgs;

    private void showPhotoViewer(String url) {
        imageViews = new ArrayList<>();
        imgs = newsPresenter.detailItem.getImgs();
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout_photoview, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(createPopupBackground());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setStatusBarColor(NewsDetailActivity.this, R.color.master_tone);
            }
        });

        viewPager = (ViewPager) popupView.findViewById(R.id.viewPager);
        final TextView imageNumText = (TextView) popupView.findViewById(R.id.img_num);
        final ImageView saveImage = (ImageView) popupView.findViewById(R.id.img_save);
        final List<String> imgs = newsDetailItem.getImgs();
        // Starts at 0 and moves to the last image whose trimmed URL equals the tapped one, so an
        // unmatched URL opens the first page.
        currentPosition = 0;
        for (int i = 0; i < imgs.size(); i++) {
            DebugLog.log(TAG, "initPopupWindow===>" + imgs.get(i));
            PhotoView imageView = new PhotoView(this);
            ImageLoadUtils.display(this, imageView, imgs.get(i), "centerInside");
            imageViews.add(imageView);
            // "true" means the image is not saved yet. Saving sets "false", which greys out and
            // disables the save button whenever that page is shown.
            imageView.setTag("true");
            if (TextUtils.equals(url.trim(), imgs.get(i).trim())) {
                currentPosition = i;
            }
        }
        viewPager.setAdapter(new PhotoPagerAdapter(this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated on every scroll step rather than only on selection, so the save state
                // and the counter follow the page being dragged in.
                currentPosition = position;
                if (TextUtils.equals((CharSequence) imageViews.get(currentPosition).getTag(), "false")) {
                    saveImage.setImageResource(R.mipmap.save_over_gray);
                    saveImage.setClickable(false);
                } else {
                    saveImage.setImageResource(R.mipmap.save_begin_white);
                    saveImage.setClickable(true);
                }
                // One-based counter; the third of seven images shows "3/7".
                imageNumText.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast, the grey icon and the "false" tag are set before the download starts,
                // so they do not depend on its outcome.
                ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.img_save_success);
                saveImage.setImageResource(R.mipmap.save_over_gray);
                v.setClickable(false);
                imageViews.get(currentPosition).setTag("false");
                new Thread() {
                    @Override
                    public void run() {
                        Bitmap bitmap;
                        try {
                            // Integer.MIN_VALUE for both sizes is Glide's original-size value, and
                            // the blocking get is acceptable because this runs on its own thread.
                            // currentPosition is read when the thread runs, not when the button
                            // was tapped.
                            bitmap = Glide.with(App.getAppContext()).asBitmap().load(imgs.get(currentPosition).trim()).submit(
                                    Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If loading fails for any reason, the app's launcher icon is decoded
                            // and saved instead.
                            bitmap = BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.launcher);
                        }
                        saveBitmap(NewsDetailActivity.this, bitmap);
                    }
                }.start();
            }
        });
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after the current millisecond into a folder on
     * external storage, creating the folder if needed. The stream is closed in finally. On a file
     * or I/O error, it returns before the media scanner broadcast, so only completed files are
     * announced to the gallery.
     */
    private void saveBitmap(Context context, Bitmap mBitmap) {
        File dirFile = new File(Environment.getExternalStorageDirectory(), "ElecPower");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dirFile, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * An oval with color 0, which is fully transparent, serves as the popup background so the
     * popup itself draws nothing behind the pager.
     */
    private Drawable createPopupBackground() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(0);
        return drawable;
    }

    @Override
    public void onCommentItemClick(View view, int position, int idType, CommentBean bean) {
        switch (idType) {
            case 2:
                this.selectedId = bean.getId();
                praisePresenter.praise(bean.getId(), ElecNum.PRAISE_TYPE_COMMENT_1002, ElecNum.IS_PRAISE_LIKE_1);
                break;
            case 1:
                CommentDetailActivity.start(this, bean.getId());
                break;
        }
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, so the keyboard call is
        // skipped in that case.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
