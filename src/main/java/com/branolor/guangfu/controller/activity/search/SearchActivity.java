/*
 * Runs a search screen that shows either hot keywords with search history or paged news results,
 * both in one XRecyclerView, by swapping the adapter and item decoration between the two modes.
 * onCreate reads a launch type and message from the Intent. A launch from a news detail keyword
 * searches the message at once, and any other type shows hot keywords. Typing, the keyboard search
 * action, history or hot-keyword taps and the clear-history dialog all lead to searchKeyword or
 * showHotKeys, which record history through updateHistory and then call requestData. requestData
 * makes the RxJava network call on the io scheduler, handles the result on the main thread, drops
 * it once the activity is no longer live, and pages through results with pageIndex and pageTotal,
 * while the refreshing and loadingMore flags tell finishLoading which XRecyclerView spinner to
 * stop.
 */
package com.branolor.guangfu.controller.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.utils.DebugLog;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.DrawableHelper;
import com.branolor.guangfu.model.api.elec.ElecApi_2;
import com.branolor.guangfu.model.bean.GsonInterfaceResult;
import com.branolor.guangfu.model.bean.base.GsonListResult;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.model.bean.item.HistorySearchListItem;
import com.branolor.guangfu.model.bean.item.HotKey;
import com.branolor.guangfu.model.bean.item2.SearchNewsItem;
import com.branolor.guangfu.model.bean.vp.SearchVP;
import com.branolor.guangfu.model.utils.common.LogUtils;
import com.branolor.guangfu.model.utils.common.OkUtils;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;
import com.branolor.guangfu.view.custom.ConfirmDialog;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import com.branolor.guangfu.view.adapter.list.search.HotKeyAdapter;
import cn.com.syrevan.electricityheadline.adapter.TemplateAdapter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as ConfirmDialog.ButtonClickListener for the clear-history dialog and as
 * XRecyclerView.LoadingListener, so reaching the list bottom in results mode calls onLoadMore.
 */
public class SearchActivity extends BaseActivity implements ConfirmDialog.ButtonClickListener, XRecyclerView.LoadingListener {
    //启动这个Activity的start方法
    public static void start(Context context, int initialType, String msg) {
        // onCreate compares initialType against string resource ids, so callers pass an R.string
        // id rather than an arbitrary number.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(INITIAL_TYPE_KEY, initialType);
        intent.putExtra(MSG_KEY, msg);

        context.startActivity(intent);
    }

    //获取到根View
    private ViewGroup rootLayout;
    //历史搜索标记
    private static final String HISTORY_SEARCH_KEY = "historySearch";
    /**
     * Has two jobs: it is the fallback that preferences return when no history is stored, and the
     * keyword that tells updateHistory to clear all history.
     */
    private static final String DEFAULT_VALUE_KEY = "defaultValue";
    private static final String INITIAL_TYPE_KEY = "initialType";
    private static final String MSG_KEY = "msg";

    //——————————————————————声明FindViewById获取到的本Activity里显示用控件
    private ImageView clearIcon;
    private EditText searchEdit;
    private TextView cancelText;
    private XRecyclerView recyclerView;
    private CardView noneCard;

    //——————————————————————声明用来显示的Item List集合与声明Adapter
    //热搜词适配器
    private HotKeyAdapter hotKeyAdapter;
    //新闻搜索结果适配器
    private TemplateAdapter newsAdapter;
    //显示用的热搜词list集合
    private List<HotKey> hotKeys;
    //显示用的新闻搜索结果list集合
    private List<ItemsBean> items;

    //——————————————————————声明关于数据显示的RecyclerView的ItemDecoration
    //搜索历史显示的RecyclerView的ItemDecoration
    private HotKeyAdapter.HistoryDecoration historyDecoration;
    //新闻搜索结果显示的RecyclerView的ItemDecoration
    private DividerItemDecoration resultDecoration;

    private ElecApi_2.OnNews newsApi;

    private GsonInterfaceResult<HotKey> hotKeyResult;

    /**
     * Built anew only when pageIndex is 1, then reused by every later load-more for the same
     * query.
     */
    private SearchVP searchParams;

    /**
     * Set by searchKeyword and read by buildSearchParams, so load-more pages ask for the keyword
     * last searched, not whatever the edit box now holds.
     */
    private String currentKeyword;

    //——————————————————————声明关于数据存储的文件
    //PreferenceUtils工具类对象
    private PushPrefs preferenceUtils;
    //(保存/显示用)根据键值获取历史搜索的Item List集合
    private List<String> historyList;
    //(保存/显示用)从SP存储文件中根据键值获取到的历史搜索Item List集合的JSON序列化;若为"defaultValue"/"",则新建空的历史记录
    private String historyJson;
    //(保存/显示用)显示历史搜索记录用的HistorySearchListItem对象
    private HistorySearchListItem<String> historySearchItem;
    //清除历史记录的确认dialog
    private ConfirmDialog clearHistoryDialog;
    //TAG
    private final String tag = getClass().getSimpleName();

    private int initialType;
    private String message;
    /**
     * Starts true, so the first finishLoading after launch also calls refreshComplete; each
     * finishLoading sets both flags back to false.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;

    /**
     * pageIndex is the next page to request; pageTotal is the page count from the last search
     * response, set back to 1 for each new query so page 1 always passes the check in requestData.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        DebugLog.log(tag, "SearchActivity的onCreate()--->执行了.");

        // A missing extra gives 0, which matches no case and falls to the default hot-keyword
        // view.
        initialType = getIntent().getIntExtra(INITIAL_TYPE_KEY, 0);
        message = getIntent().getStringExtra(MSG_KEY);

        initViews();
        initData();
        preferenceUtils = PushPrefs.getInstance(SearchActivity.this);

        switch (initialType) {
            // A detail-page keyword launch makes the root focusable in touch mode and runs the
            // search at once; message must be non-null here, since searchKeyword reads its length.
            case R.string.news_detail_key_to_search:
                rootLayout.setFocusable(true);
                rootLayout.setFocusableInTouchMode(true);
                searchKeyword(message);
                break;
            case R.string.news_frag_to_search:
                // The empty keyword makes updateHistory only read stored history, with no write.
                showHotKeys("");
                break;
            default:
                showHotKeys("");
                break;
        }
    }

    private void initViews() {
        // The no-results card reuses a shared footer layout, so its image and two text lines are
        // set here to the no-results texts.
        noneCard = (CardView) findView(R.id.search_none);
        ImageView topImg = (ImageView) findView(R.id.elec_rv_foot_top_img);
        TextView midTv = (TextView) findView(R.id.elec_rv_foot_mid_tv);
        TextView bottomTv = (TextView) findView(R.id.elec_rv_foot_bottom_tv);
        topImg.setImageResource(R.mipmap.search_none_normal);
        midTv.setText(R.string.no_search_record);
        bottomTv.setText(R.string.please_test_other_keyword);

        //搜索输入框的获取与搜索图标的设置
        searchEdit = (EditText) findView(R.id.search_et);
        DrawableHelper.setLeftDrawable(searchEdit, R.mipmap.search_icon, 25, 25);

        //清除"X"icon的获取
        clearIcon = (ImageView) findView(R.id.clear_icon);
        //“取消”文本的获取
        cancelText = (TextView) findView(R.id.cancel_tv);

        //需要提示用户来确认的【全部清除】历史搜索的对话框的初始化
        clearHistoryDialog = new ConfirmDialog(this, R.string.clear_history_or_not, this);

        rootLayout = (ViewGroup) findView(R.id.activity_search);

        //显示数据的RecyclerView的获取与部分方法的设置
        recyclerView = (XRecyclerView) findView(R.id.elec_act_searchkey_recycler_view);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Pull refresh stays off; only load-more is used, and searchKeyword and showHotKeys switch
        // it on and off per mode.
        recyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // Both adapters and both decorations are built once and swapped in and out of the same
        // RecyclerView.
        hotKeyAdapter = new HotKeyAdapter(this);
        newsAdapter = new TemplateAdapter(this);
        historyDecoration = new HotKeyAdapter.HistoryDecoration(this);
        resultDecoration = new DividerItemDecoration(this);
    }

    private void initData() {
        //给控件添加监听器
        setListeners();

        recyclerView.setLoadingListener(this);
    }

    /**
     * 更新历史记录
     *
     * @param keyword 为""时只读取, 为"defaultValue"时清空, 否则加入到历史记录最前面
     */
    private void updateHistory(String keyword) {

        // History is one JSON string under one key; when the key is missing the lookup returns
        // DEFAULT_VALUE_KEY.
        historyJson = preferenceUtils.getString(HISTORY_SEARCH_KEY, DEFAULT_VALUE_KEY);
        DebugLog.log(tag, "historyStr---->1  " + historyJson);
        // A missing or empty stored value starts a new empty list and writes its JSON back, so the
        // next read takes the parse branch.
        if (TextUtils.equals(historyJson, DEFAULT_VALUE_KEY) || TextUtils.equals(historyJson, "")) {
            historyList = new ArrayList<String>();
            historySearchItem = new HistorySearchListItem<>(historyList);
            preferenceUtils.putString(HISTORY_SEARCH_KEY, historySearchItem.toJson(String.class));
        } else {
            historySearchItem = HistorySearchListItem.fromJson(historyJson, String.class);
            historyList = historySearchItem.getHistorySearchList();
        }
        DebugLog.log(tag, "historyStr---->2  " + historySearchItem.toJson(String.class));

        if (TextUtils.equals(keyword, "")) {
            DebugLog.log(tag, "历史搜索,设置mAdapter_1之前需要将判断 historyStr");
        } else if (!TextUtils.equals(keyword, DEFAULT_VALUE_KEY)) {

            // Removes the first equal entry only, then puts the keyword in front: history [a, b,
            // c] searched with b becomes [b, a, c]. The list has no size limit here.
            for (int i = 0; i < historyList.size(); i++) {

                if (historyList.get(i).equals(keyword)) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, keyword);

            historySearchItem.setHistorySearchList(historyList);
            preferenceUtils.putString(HISTORY_SEARCH_KEY, historySearchItem.toJson(String.class));

            DebugLog.log(tag, "historyStr--->historyList.add(0, key)-->" + historySearchItem.toJson(String.class));
        } else {
            // Clearing empties the list in place and stores the empty list's JSON rather than
            // removing the key.
            historyList.clear();

            historySearchItem.setHistorySearchList(historyList);
            preferenceUtils.putString(HISTORY_SEARCH_KEY, historySearchItem.toJson(String.class));

            DebugLog.log(tag, "CLEAR_HISTORY按钮点击后--->" + historySearchItem.toJson(String.class));
        }
        // The adapter gets the list in every branch, including the read-only case, so the history
        // rows always match what is stored.
        hotKeyAdapter.setHistory(historyList);
    }

    /**
     * 开始搜索
     *
     * @param keyword
     */
    private void startSearch(String keyword) {
        // Shows the list and hides the no-results card first, undoing an earlier empty result; an
        // empty keyword goes back to hot-keyword mode.
        recyclerView.setVisibility(View.VISIBLE);
        noneCard.setVisibility(View.GONE);
        if (!TextUtils.equals(keyword, "")) {
            searchKeyword(keyword);
        } else {
            showHotKeys(keyword);
        }
    }

    /**
     * 搜索各关键词的新闻信息
     *
     * @param keyword
     */
    private void searchKeyword(String keyword) {
        // Load-more is on only in results mode and off in hot-keyword mode.
        recyclerView.setLoadingMoreEnabled(true);

        //URL编码的“北京”转回中文
        if (TextUtils.equals(keyword, "%E5%8C%97%E4%BA%AC")) {
            keyword = "北京";
        }
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());

        // Removing both decorations before adding one keeps exactly one attached, whichever mode
        // the screen was in; removing one that is not attached has no effect.
        recyclerView.removeItemDecoration(historyDecoration);
        recyclerView.removeItemDecoration(resultDecoration);
        newsAdapter.setKeyword(keyword);
        // Stored before requestData, because buildSearchParams reads the keyword from this field,
        // not from a parameter.
        currentKeyword = keyword;

        updateHistory(keyword);
        recyclerView.addItemDecoration(resultDecoration);
        recyclerView.setAdapter(newsAdapter);
        // Requests the page in pageIndex; callers starting a new query set it to 1 first, either
        // directly or through the text watcher when the text is set.
        requestData("news/Search");
    }

    /**
     * 显示热搜词和历史记录
     *
     * @param keyword
     */
    private void showHotKeys(String keyword) {
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.removeItemDecoration(historyDecoration);
        recyclerView.removeItemDecoration(resultDecoration);
        updateHistory(keyword);

        // Drops the previous search's results, so the next search does not show old rows above new
        // ones.
        newsAdapter.clearItems();

        recyclerView.addItemDecoration(historyDecoration);
        recyclerView.setAdapter(hotKeyAdapter);
        // A new click listener is set on each call and replaces the last one.
        hotKeyAdapter.setOnHotKeyClickListener(new HotKeyAdapter.OnHotKeyClickListener() {
            @Override
            public void onItemLongClick(View view, int position, String text, int id) {

            }

            @Override
            public void onClick(View view, int position, String text, int id) {
                // A history or hot keyword row runs a search with the clicked text, and the clear row
                // asks before clearing all history.
                switch (id) {
                    case HotKeyAdapter.ID_HISTORY:
                    case HotKeyAdapter.ID_HOT_KEY:
                        // setText fires afterTextChanged, which sets pageIndex back to 1 before
                        // searchKeyword asks for the first page.
                        searchEdit.setText(text);
                        searchEdit.setSelection(text.length());

                        searchKeyword(text);
                        hideKeyboard();
                        break;
                    //“清除全部历史搜索”按钮的点击事件
                    case HotKeyAdapter.ID_CLEAR_HISTORY:
                        //启动用来提示用户来确认的【全部清除】历史搜索的对话框
                        clearHistoryDialog.show();
                        break;
                }
            }
        });
        // Hot keywords are fetched again each time this mode is shown, including after history is
        // cleared.
        requestData("news/GetSearchKeys");
    }

    private void setListeners() {

        //搜索输入框EditText的onEditorActionListener对象的设置,监听键盘上的搜索按键来实现搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning true consumes it, and other
                // actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so input made only of spaces becomes "" and startSearch shows hot
                    // keywords instead of searching.
                    String searchKey = searchEdit.getText().toString().trim();
                    if (newsAdapter.getItems() != null) {
                        newsAdapter.clearItems();
                    }
                    pageIndex = 1;
                    startSearch(searchKey);
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        //搜索输入框EditText的addTextChangedListener()监听对象的设置,监听文字内容的变化
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                DebugLog.log(tag, "beforeTextChanged 被执行----> s=" + s + "----start=" + start + "----after=" + after + "----count=" + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                DebugLog.log(tag, "onTextChanged 被执行----> s=" + s + "----start=" + start + "----before=" + before + "----count=" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                DebugLog.log(tag, "afterTextChanged 被执行---->" + s.toString());

                // Each edit, including a setText from code, resets paging to page 1.
                pageIndex = 1;

                // Deleting all text goes back to hot-keyword mode and closes the keyboard; any
                // other text only shows the clear icon and does not search.
                if (TextUtils.equals(s.toString(), "")) {
                    clearIcon.setVisibility(View.GONE);
                    startSearch("");
                    hideKeyboard();
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * pageIndex is post-incremented: the first call sends indexId "1" and leaves pageIndex at 2,
     * so each later load-more asks for the next page. A new SearchVP is built only when starting
     * again from page 1, and the last keyword's page total no longer holds.
     */
    public void buildSearchParams() {
        if (pageIndex == 1) {
            searchParams = new SearchVP();
            pageTotal = 1;
        }
        searchParams.setKey(currentKeyword);
        searchParams.setIndexId(String.valueOf(pageIndex++));
        searchParams.setPageSize("15");
        searchParams.setIsUp("1");
        DebugLog.log(tag, "searchVP--->" + searchParams.toString());
    }

    private void requestData(String type) {

        // With no network the user gets a toast and finishLoading stops any running spinner; no
        // request is made.
        if (!OkUtils.checkNetState(App.getAppContext())) {
            ToastUtils.show(R.mipmap.toast_warn_icon, R.string.please_check_network);
            finishLoading();
        } else {
            newsApi = ElecApi_2.getElecNews();

            // The type string picks the request: the hot-keyword list or a search results page.
            if (TextUtils.equals(type, "news/GetSearchKeys")) {
                HashMap<String, String> searchHotKeywordsParam = ElecApi_2.buildElecHotKeywordsUrl(10);
                //热搜关键词的返回Subscription对象
                Subscription hotKeywordsSubscription = newsApi.onElecHotKeywordsResult(searchHotKeywordsParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<GsonListResult<String>, Boolean>() {
                            // The filter drops a response that arrives after the activity is no
                            // longer live, so the subscriber never touches views of a closed
                            // screen.
                            @RequiresApi(api = 17)
                            @Override
                            public Boolean call(GsonListResult<String> result) {
                                return OkUtils.isActivityLive(SearchActivity.this);
                            }
                        })
                        .subscribe(new Action1<GsonListResult<String>>() {
                            @Override
                            public void call(GsonListResult<String> result) {
                                LogUtils.i(tag, result.toJson(String.class));
                                // Each returned string becomes one HotKey, in server order.
                                List<HotKey> mySearchList = new ArrayList<HotKey>();
                                for (int i = 0; i < result.getData().size(); i++) {
                                    mySearchList.add(new HotKey(result.getData().get(i)));
                                }
                                hotKeyAdapter.setHotKeys(mySearchList);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.e(tag, throwable.getMessage());
                                recyclerView.setVisibility(View.GONE);
                                noneCard.setVisibility(View.VISIBLE);
                            }
                        });

                // Kept in the base activity's subscriptions collection with the other requests.
                subscriptions.add(hotKeywordsSubscription);

            } else if (TextUtils.equals(type, "news/Search")) {
                // Worked example: with pageTotal 3 and pages 1 to 3 loaded, pageIndex is 4; the
                // next load-more builds index "4", which is greater than 3, so no request is made
                // and finishLoading stops the spinner.
                buildSearchParams();
                if (Integer.parseInt(searchParams.getIndexId()) > pageTotal) {
                    finishLoading();
                } else {
                    // Only the key and page index from searchParams go into this request.
                    HashMap<String, String> searchNewsParam =
                            ElecApi_2.buildElecSearchNewsUrl(searchParams.getKey(), Integer.parseInt(searchParams.getIndexId()));
                    //搜索到的新闻集合的返回Subscription对象
                    Subscription searchNewsSubscription = newsApi.onElecSearchNewsResult(searchNewsParam)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(new Func1<GsonObjectResult<SearchNewsItem>, Boolean>() {
                                @RequiresApi(api = 17)
                                @Override
                                public Boolean call(GsonObjectResult<SearchNewsItem> result) {
                                    return OkUtils.isActivityLive(SearchActivity.this);
                                }
                            })
                            .subscribe(new Action1<GsonObjectResult<SearchNewsItem>>() {
                                @Override
                                public void call(GsonObjectResult<SearchNewsItem> result) {
                                    LogUtils.complete("devlog", result.toJson(SearchNewsItem.class), 200);
                                    List<ItemsBean> mySearchList = result.getData().getList();
                                    // Updated from every response, so the end-of-results check
                                    // uses the server's latest count.
                                    pageTotal = result.getData().getPageTotal();
                                    DebugLog.log(tag, "Data.size()" + mySearchList.size());

                                    // An empty page shows the no-results card only when nothing is
                                    // listed yet; otherwise the rows already loaded stay in view.
                                    if (mySearchList.size() == 0) {
                                        if (newsAdapter.getItems() == null || newsAdapter.getItems().size() == 0) {
                                            recyclerView.setVisibility(View.GONE);
                                            noneCard.setVisibility(View.VISIBLE);
                                        }
                                        finishLoading();
                                    } else {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        noneCard.setVisibility(View.GONE);
                                        // A null list means the adapter never had items, so it
                                        // gets setItems; otherwise the page is added after the
                                        // rows already shown.
                                        if (newsAdapter.getItems() == null) {
                                            newsAdapter.setItems(mySearchList);
                                        } else {
                                            newsAdapter.addItems(mySearchList);
                                        }
                                        finishLoading();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    LogUtils.e(tag, throwable.getMessage());
                                    if (newsAdapter.getItems() == null || newsAdapter.getItems().size() == 0) {
                                        recyclerView.setVisibility(View.GONE);
                                        noneCard.setVisibility(View.VISIBLE);
                                    }
                                    // A failed load-more steps pageIndex back so the next try asks
                                    // for the same page: page 2 fails, pageIndex 3 goes back to 2.
                                    if (loadingMore) {
                                        pageIndex--;
                                    }
                                    finishLoading();
                                }
                            });
                    subscriptions.add(searchNewsSubscription);
                }
            }
        }
    }

    /**
     * Picks the action by view id. Clearing the text fires afterTextChanged with "", which shows
     * hot keywords and closes the keyboard, and showKeyboard then opens it again.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_icon:
                searchEdit.setText("");
                showKeyboard();
                break;
            case R.id.cancel_tv:
                onBackPressed();
                break;
        }
    }

    private void showKeyboard() {
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the view that has focus right now, which need not be the search
        // field.
        imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onButtonClick(View view, int id) {
        switch (id) {
            // Passing DEFAULT_VALUE_KEY makes updateHistory empty the stored history before
            // hot-keyword mode is shown again.
            case R.string.ensure:
                //清空历史搜索并显示热搜词
                showHotKeys(DEFAULT_VALUE_KEY);
                //关闭【全部清除】历史搜索的对话框
                clearHistoryDialog.dismiss();
                break;
            case R.string.cancel:
                clearHistoryDialog.dismiss();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only sets the flag so that the next finishLoading calls refreshComplete; no request
        // starts here.
        refreshing = true;
    }

    @Override
    public void onLoadMore() {
        // The flag makes finishLoading call loadMoreComplete, and makes a failed request step
        // pageIndex back.
        loadingMore = true;
        requestData("news/Search");
    }

    /**
     * Every path through requestData ends here, either at once or in a subscriber. Both flags are
     * cleared, so each call stops only the spinners that were started since the last one.
     */
    public void finishLoading() {
        if (refreshing) {
            recyclerView.refreshComplete();
        }
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        refreshing = false;
        loadingMore = false;
    }

}
