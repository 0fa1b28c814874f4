/*
 * Runs a search screen for job and company listings that moves between three states: saved history
 * with hot-keyword tags when the box is empty, live keyword and company suggestions while typing,
 * and a paged result list with city, job and company filter panels after a search. Every search
 * request is built in searchKeyword, which saves the keyword to history, turns the confirmed
 * filter selections into ID lists and calls requestSearch, whose reply replaces the results or,
 * during load-more, appends to them. The filter panels keep two copies of state: what the adapters
 * and slider show, and the confirmed fields (applied salary, selected lists, currentCity) that are
 * sent; opening the job or company panel restores the confirmed copy. Filter options come from
 * constant tables plus three startup requests for hot keywords, hot cities and industries.
 */
package com.branolor.guangfu.controller.activity.bjxtalents;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import app.home.utils.DensityUtils;
import cn.com.syrevan.electricityheadline.utils.DrawableHelper;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.model.bean.talentsbean.HotKeyWordBean;
import com.branolor.guangfu.model.bean.talentsbean.IndustryBean;
import com.branolor.guangfu.model.bean.talentsbean.MatchingBean;
import com.branolor.guangfu.model.talentsbean.BaseBean;
import com.branolor.guangfu.model.talentsbean.BaseListBean;
import com.branolor.guangfu.model.utils.common.LogUtils;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;
import com.branolor.guangfu.view.MaterialRangeSlider;
import cn.com.syrevan.electricityheadline.views.MyGridView;
import com.branolor.guangfu.view.MyListView;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;
import com.branolor.guangfu.view.adapter.talents.IndustryFilterAdapter;
import com.branolor.guangfu.view.adapter.talents.SearchResultAdapter;
import com.branolor.guangfu.view.popup.SortPopupWindow;
import com.branolor.guangfu.view.pull.PullToRefreshLayout;
import com.branolor.guangfu.view.pull.PullableListView;

import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.FilterJobAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.HotCityAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.MatchingCompAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.SearchHistoryAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.SearchKeyAdapter;
import cn.com.syrevan.electricityheadline.bean.recruit.FilterJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.HotCityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchHistroyBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own listener for text edits, clicks, focus, the IME search key, the salary slider,
 * the sort popup, load-more and list scroll speed, so most events arrive in the overrides below.
 */
public class TSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, MaterialRangeSlider.OnRangeChangedListener, SortPopupWindow.OnSortChangedListener, PullToRefreshLayout.OnRefreshListener, PullableListView.OnScrollViewListener {
    private TextView clearHistoryText;
    private LinearLayout headerLayout;
    private TextView backText;
    private EditText searchEdit;
    private ImageView clearIcon;
    private TextView cancelText;
    private View divider;
    private View historyLayout;
    private WarpLinearLayout hotKeyLayout;
    private WarpLinearLayout emptyWarpLayout;
    private MyListView historyListView;
    private SearchHistoryAdapter historyAdapter;
    private View matchingLayout;
    private MyListView matchingListView;
    private MatchingCompAdapter companyMatchAdapter;
    private TextView companyHintText;
    private TextView resultCountText;
    private MyListView searchKeyListView;
    private SearchKeyAdapter searchKeyAdapter;
    private PullableListView resultListView;
    private View searchingLayout;
    private View emptyLayout;
    private LinearLayout filterBarLayout;
    private TextView cityFilterText;
    private TextView jobFilterText;
    private TextView compFilterText;
    /**
     * Tag values stored on backText: downArrowTag while editing, so a tap opens the sort popup,
     * and upArrowTag on the results header, so a tap finishes the activity.
     */
    private int downArrowTag = 1;
    private int upArrowTag = -1;
    /**
     * Set by onEditorAction when the search key is pressed with blank input; the next focus change
     * on the search box is then ignored once and this flag is cleared.
     */
    private boolean skipFocusChange = false;
    private PullToRefreshLayout refreshLayout;
    private SearchResultAdapter searchResultAdapter;
    private LinearLayout filterScrollLayout;
    private RelativeLayout filterPanelLayout;
    private LinearLayout cityFilterPanel;
    private MyGridView hotCityGrid;
    private MyGridView provinceGrid;
    private HotCityAdapter cityAdapter;
    private HotCityAdapter provinceAdapter;
    private LinearLayout jobFilterPanel;
    private TextView moneyAYearText;
    private TextView moneyMinText;
    private TextView moneyMaxText;
    private MaterialRangeSlider salarySlider;
    /**
     * Live slider values, updated on every drag through onMinChanged and onMaxChanged; they reach
     * a request only after the job panel's OK button copies them into the applied fields.
     */
    private int minSalary = 1;
    private int maxSalary = 100;
    private MyGridView workYearGrid;
    private MyGridView educationGrid;
    private FilterJobAdapter workYearAdapter;
    private FilterJobAdapter educationAdapter;
    private TextView filterJobOkText;
    private LinearLayout companyFilterPanel;
    private MyGridView industryGrid;
    private MyGridView companyNatureGrid;
    private IndustryFilterAdapter industryAdapter;
    private IndustryFilterAdapter natureAdapter;
    private TextView filterCompanyOkText;
    /**
     * Tab whose panel was opened last; resetFilterTabs uses it to turn that tab back to black when
     * the overlay closes. It is null until a tab is first tapped.
     */
    private TextView currentFilterTab;
    /**
     * Initial keyword from the launching intent; when it is null or empty no search runs on start.
     */
    private String keyword;
    private Dialog loadingDialog;
    private View spaceView;
    /**
     * Stays 0 until the sort popup picks a type; it is sent as KeyWordType, and showEditingState
     * shows the company label for any value other than 1.
     */
    private int keyWordType;//1搜索职位. 2公司
    /**
     * True while a bottom load-more request is in flight: searchKeyword then skips history and
     * starts from the current row count, requestSearch appends the reply, and both callbacks clear
     * it.
     */
    private boolean loadingMore = false;
    /**
     * Confirmed salary bounds sent with every search; they start at 0 and 100, and
     * resetFilterSelections returns them to those values.
     */
    private int appliedMinSalary = 0;
    private int appliedMaxSalary = 100;
    /**
     * defaultCity is the first row of the nationwide region table and is also prepended to the
     * hot-city grid; currentCity is the confirmed city, and when its ID equals the nationwide ID
     * no city ID is sent.
     */
    private HotCityBean defaultCity;
    private HotCityBean currentCity;
    /**
     * Snapshots of each adapter's full option list, refreshed when that panel's OK button is
     * pressed.
     */
    private ArrayList<IndustryBean> industryItems;
    private ArrayList<IndustryBean> natureItems;
    private ArrayList<FilterJobBean> workYearItems;
    private ArrayList<FilterJobBean> educationItems;
    /**
     * Confirmed selections read by searchKeyword; they stay null until an OK button or
     * resetFilterSelections fills them, and while null searchKeyword sends empty lists.
     */
    private ArrayList<FilterJobBean> selectedEducations;
    private ArrayList<FilterJobBean> selectedWorkYears;
    private ArrayList<IndustryBean> selectedIndustries;
    private ArrayList<IndustryBean> selectedNatures;
    /**
     * Company the results are restricted to; set on each search and reused by onLoadMore so later
     * pages stay within the same company. Every search not started from the company matching list
     * passes 0.
     */
    private int companyId = 0;
    private SortPopupWindow sortPopup;
    private static final String HISTORY_KEY = "talentsSearchHistory";
    /**
     * Searched keywords, newest first, saved as JSON under HISTORY_KEY.
     */
    private ArrayList<SearchHistroyBean> historyItems;

    /**
     * The order matters: the intent sets currentCity before loadFilterData selects it in the city
     * grid, views and adapters exist before filter data is loaded into them, and the initial
     * search runs last because it reads both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        initIntentData();
        initViews();
        initListeners();
        loadFilterData();
        searchInitialKeyword();
    }

    /**
     * TextUtils.isEmpty also treats null as empty, so a missing intent extra skips the search.
     */
    private void searchInitialKeyword() {
        if (!TextUtils.isEmpty(keyword)) {
            searchKeyword(keyword, 0);
        }
    }

    /**
     * Builds defaultCity from the first row of the nationwide table, with the name in column 0 and
     * the ID in column 1, and makes it the current city.
     */
    private void initIntentData() {
        keyword = getIntent().getStringExtra("key_str_data_1");
        defaultCity = new HotCityBean();
        defaultCity.setCityName((String) AppConstants2.nationwideRegionOptions[0][0]);
        defaultCity.setCityID((int) AppConstants2.nationwideRegionOptions[0][1]);
        currentCity = defaultCity;
    }

    private void initViews() {

        // One loading dialog is shown and dismissed by several of the requests below.
        loadingDialog = ToastUtils.createLoadingDialog(this);
        //顶部搜索栏
        backText = (TextView) findViewById(R.id.tvBackOrCity);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearIcon = (ImageView) findViewById(R.id.ivClear);
        cancelText = (TextView) findViewById(R.id.tvCancle);
        headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
        divider = findViewById(R.id.vLine);
        //热搜词及历史记录
        historyLayout = findViewById(R.id.layoutHistory);
        hotKeyLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
        historyListView = (MyListView) findViewById(R.id.myLvSearchHistroy);
        clearHistoryText = (TextView) findViewById(R.id.tvClearSearchHistory);
        //匹配结果
        matchingLayout = findViewById(R.id.layoutMatching);
        matchingListView = (MyListView) findViewById(R.id.mLvMatchingComp);
        companyHintText = (TextView) findViewById(R.id.tvSearchKey);
        resultCountText = (TextView) findViewById(R.id.tvSearchCount);
        searchKeyListView = (MyListView) findViewById(R.id.mLvSearchKey);
        //搜索结果
        searchingLayout = findViewById(R.id.layoutSearching);
        filterBarLayout = (LinearLayout) findViewById(R.id.layoutFilter);
        cityFilterText = (TextView) findViewById(R.id.tvCityFilter);
        jobFilterText = (TextView) findViewById(R.id.tvJobFilter);
        compFilterText = (TextView) findViewById(R.id.tvCompFilter);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setVisibility(View.GONE);
        resultListView = (PullableListView) findViewById(R.id.myLv);
        // A blank 45dp header row at the top of the result list; as a header added without data,
        // it makes getItemAtPosition return null for position 0, which the item-click listener
        // checks.
        View headerLine = new View(this);
        AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 45));
        headerLine.setLayoutParams(layoutParam);
        resultListView.addHeaderView(headerLine);
        //筛选条件
        filterScrollLayout = (LinearLayout) findViewById(R.id.oscFilter);
        filterPanelLayout = (RelativeLayout) findViewById(R.id.rlFilter);
        cityFilterPanel = (LinearLayout) findViewById(R.id.llFilterCity);
        hotCityGrid = (MyGridView) findViewById(R.id.mGvHotCity);
        provinceGrid = (MyGridView) findViewById(R.id.mGvProvince);
        jobFilterPanel = (LinearLayout) findViewById(R.id.llFilterJob);
        moneyAYearText = (TextView) findViewById(R.id.tvMoneyAYear);
        moneyMinText = (TextView) findViewById(R.id.tvMoneyAYearMin);
        moneyMaxText = (TextView) findViewById(R.id.tvMoneyAYearMax);
        salarySlider = (MaterialRangeSlider) findViewById(R.id.price_slider);
        workYearGrid = (MyGridView) findViewById(R.id.mGvWorkYear);
        educationGrid = (MyGridView) findViewById(R.id.mGvEducation);
        filterJobOkText = (TextView) findViewById(R.id.tvFilterJobOk);
        companyFilterPanel = (LinearLayout) findViewById(R.id.llFilterCompany);
        industryGrid = (MyGridView) findViewById(R.id.mGvIndustry);
        companyNatureGrid = (MyGridView) findViewById(R.id.mGvCompanyNatrue);
        filterCompanyOkText = (TextView) findViewById(R.id.tvFilterCompanyOk);
        spaceView = findViewById(R.id.vSpace);
        //空页面
        emptyLayout = findViewById(R.id.layoutEmpty);
        emptyWarpLayout = (WarpLinearLayout) emptyLayout.findViewById(R.id.warpLinearLayoutEmpty);
        emptyLayout.setVisibility(View.GONE);
        //默认状态
        historyLayout.setVisibility(View.VISIBLE);
        clearIcon.setVisibility(View.GONE);
        backText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
        // Focus is requested after the focus listener is attached, so gaining focus here can
        // already run showEditingState.
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(this);
        historyAdapter = new SearchHistoryAdapter(this);
        historyListView.setAdapter(historyAdapter);
        // History is read as a JSON array from PushPrefs, with an empty array when nothing is
        // stored; saveHistory and the clear button edit this list and then call
        // notifyDataSetChanged on the adapter.
        historyItems = new Gson().fromJson(PushPrefs.getInstance(this).getString(HISTORY_KEY, "[]"), new TypeToken<ArrayList<SearchHistroyBean>>() {
        }.getType());
        historyAdapter.setItems(historyItems);
        companyMatchAdapter = new MatchingCompAdapter(this);
        matchingListView.setAdapter(companyMatchAdapter);
        searchKeyAdapter = new SearchKeyAdapter(this);
        searchKeyListView.setAdapter(searchKeyAdapter);

        refreshLayout.setOnRefreshListener(this);
        // Pull-down is turned off; the refresh layout is only used for load-more at the bottom
        // (onLoadMore).
        resultListView.setCanPullDown(false);
        resultListView.setScrollViewListener(this);
        searchResultAdapter = new SearchResultAdapter(this);
        resultListView.setAdapter(searchResultAdapter);

        // The slider covers 1 to 100 and starts at the full range, which updateSalaryLabels shows
        // as the no-limit text, so the min label is set to that text here as well.
        salarySlider.setRangeSliderListener(this);
        salarySlider.setMin(1);
        salarySlider.setMax(100);
        salarySlider.setInitialValues(minSalary, maxSalary);
        moneyMinText.setText(R.string.no_limit);

        cityFilterText.setOnClickListener(this);
        jobFilterText.setOnClickListener(this);
        compFilterText.setOnClickListener(this);
        spaceView.setOnClickListener(this);
        // Both city grids use the selectable style; a tap in either grid clears the selection in
        // the other, so only one city is highlighted.
        cityAdapter = new HotCityAdapter(this, HotCityAdapter.STYLE_SELECTABLE);
        provinceAdapter = new HotCityAdapter(this, HotCityAdapter.STYLE_SELECTABLE);
        hotCityGrid.setAdapter(cityAdapter);
        provinceGrid.setAdapter(provinceAdapter);
        workYearAdapter = new FilterJobAdapter(this);
        workYearGrid.setAdapter(workYearAdapter);
        educationAdapter = new FilterJobAdapter(this);
        educationGrid.setAdapter(educationAdapter);
        industryAdapter = new IndustryFilterAdapter(this);
        industryGrid.setAdapter(industryAdapter);
        natureAdapter = new IndustryFilterAdapter(this);
        companyNatureGrid.setAdapter(natureAdapter);

        // The popup reports the chosen type back through onSortTypeSelected.
        sortPopup = new SortPopupWindow(this, this);

    }

    /**
     * Company nature, education and work-year options are built locally from constant tables,
     * while hot keywords, hot cities and industries are fetched; the city grid is marked with
     * currentCity before its rows arrive.
     */
    private void loadFilterData() {
        natureItems = buildIndustryList();
        educationItems = buildFilterJobList(AppConstants2.educationOptions);
        workYearItems = buildFilterJobList(AppConstants2.workExperienceOptions);
        cityAdapter.setSelectedCity(currentCity);
        provinceAdapter.setCities(buildCityList());
        workYearAdapter.setFilterJobs(workYearItems);
        educationAdapter.setFilterJobs(educationItems);
        natureAdapter.setData(natureItems);
        loadHotKeywords();
        loadHotCities();
        loadIndustryData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Fetches the industry options; only a reply with state 1 and a non-zero data-update state
     * fills the grid, otherwise the prompt message appears as a warning toast. The dialog is
     * dismissed in both callbacks.
     */
    private void loadIndustryData() {
        loadingDialog.show();
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("isConstraintGet", "1");
        HttpUtils.post(this, "https://api.talents.example/JobManage/APP_GetWhereIndustry", "getIndustryData", postParams, new HttpCallback(this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {

            @Override
            public void onSuccess(String result) {
                LogUtils.d("TalentsMsg", "TSearchActivity..获取企业性质数据..result" + result);
                BaseListBean<IndustryBean> model = ToastUtils.parseList(result, IndustryBean.class);
                if (model.getState() == 1 && model.getDataUpdataState() != 0) {
                    // showIndustryList parses the raw reply again rather than reusing model.
                    showIndustryList(result);
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, model.getPromptMessage());
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.d("TalentsMsg", "TSearchActivity..获取企业性质数据..error" + error);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Prepends an entry with ID -1 that starts checked; searchKeyword sends no industry IDs when
     * the first confirmed industry has ID -1.
     */
    private void showIndustryList(String result) {
        industryItems = ToastUtils.parseList(result, IndustryBean.class).getResultData();
        IndustryBean bean = new IndustryBean();
        bean.setID(-1);
        bean.setChineseName("不限");
        bean.setChecked(true);
        industryItems.add(0, bean);
        industryAdapter.setData(industryItems);
    }

    /**
     * Unlike the industry request, a reply with a failed state is ignored here and no toast is
     * shown.
     */
    private void loadHotCities() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("isConstraintGet", "1");
        HttpUtils.post(this, "https://api.talents.example/JobManage/APP_GetHotCity", "getHotCity", postParams, new HttpCallback(this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {

            @Override
            public void onSuccess(String result) {
                LogUtils.d("TalentsMsg", "TSearchActivity..获取热门城市..result" + result);
                BaseListBean<HotCityBean> model = ToastUtils.parseList(result, HotCityBean.class);
                if (model.getState() == 1 && model.getDataUpdataState() != 0) {
                    showHotCities(result);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.d("TalentsMsg", "TSearchActivity..获取热门城市..error" + error);
                loadingDialog.dismiss();
            }
        });
    }

    private void showHotCities(String result) {
        ArrayList<HotCityBean> beans = ToastUtils.parseList(result, HotCityBean.class).getResultData();
        // defaultCity goes first, so the nationwide entry heads the hot-city grid.
        beans.add(0, defaultCity);
        cityAdapter.setCities(beans);
    }

    /**
     * Errors and failed states leave the tag layouts as they are; this request neither shows nor
     * dismisses the dialog.
     */
    private void loadHotKeywords() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("isConstraintGet", "1");
        HttpUtils.post(this, "https://api.talents.example/JobManage/APP_GetHotKeyWord", "getHotKeyWordData", postParams, new HttpCallback(this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {

            @Override
            public void onSuccess(String result) {
                LogUtils.d("TalentsMsg", "TSearchActivity..获取热词..result" + result);
                BaseListBean<HotKeyWordBean> model = ToastUtils.parseList(result, HotKeyWordBean.class);
                if (model.getState() == 1 && model.getDataUpdataState() != 0) {
                    // Tags are built twice because a view can have only one parent: once for the
                    // history state and once for the empty-results layout.
                    addHotKeywordTags(model.getResultData(), hotKeyLayout);
                    addHotKeywordTags(model.getResultData(), emptyWarpLayout);
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, model.getPromptMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.d("TalentsMsg", "TSearchActivity..获取热词..error" + error);
            }
        });
    }

    /**
     * Clears the layout first, so a second call replaces the tags instead of adding more; a null
     * list leaves the layout untouched. A tap searches that keyword with the current filters kept,
     * unlike history and suggestion taps, which reset them.
     */
    private void addHotKeywordTags(ArrayList<HotKeyWordBean> keywords, WarpLinearLayout warpLayout) {
        if (keywords != null) {
            warpLayout.removeAllViews();
            for (HotKeyWordBean i : keywords) {
                TextView textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.selectshape);
                textView.setPadding(20, 10, 20, 10);

                textView.setText(i.getKeyWord());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(getResources().getColor(R.color.cFE4500));
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The bean is read back from the view tag, so each tag searches its own
                        // keyword.
                        HotKeyWordBean keyWordBean = (HotKeyWordBean) v.getTag();

                        searchKeyword(keyWordBean.getKeyWord(), 0);
                    }
                });
                warpLayout.addView(textView);
            }
        }
    }

    /**
     * Province rows come from provinceOptions, with the name in column 0 and the ID in column 1.
     */
    private ArrayList<HotCityBean> buildCityList() {
        ArrayList<HotCityBean> list = new ArrayList<>();
        for (int i = 0; i < AppConstants2.provinceOptions.length; i++) {
            HotCityBean bean = new HotCityBean();
            bean.setCityName((String) AppConstants2.provinceOptions[i][0]);
            bean.setCityID((int) AppConstants2.provinceOptions[i][1]);
            list.add(bean);
        }
        return list;
    }

    /**
     * Entries with ID 13 or -1 start checked; 13 is also the ID that searchKeyword compares the
     * first confirmed nature against before sending nature IDs.
     */
    private ArrayList<IndustryBean> buildIndustryList() {
        ArrayList<IndustryBean> list = new ArrayList<>();
        for (int i = 0; i < AppConstants2.companyNatureOptions.length; i++) {
            IndustryBean bean = new IndustryBean();
            bean.setChineseName((String) AppConstants2.companyNatureOptions[i][0]);
            bean.setID((int) AppConstants2.companyNatureOptions[i][1]);
            if (bean.getID() == 13 || bean.getID() == -1) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Shared by the education and work-year tables; IDs 11 and 0 start temporarily checked, and
     * searchKeyword skips the education list when its first confirmed ID is 11 and the work-year
     * list when it is 0.
     */
    private ArrayList<FilterJobBean> buildFilterJobList(Object[][] array) {
        ArrayList<FilterJobBean> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            FilterJobBean bean = new FilterJobBean();
            bean.setName((String) array[i][0]);
            bean.setId((int) array[i][1]);
            if (bean.getId() == 11 || bean.getId() == 0) {
                bean.setTempChecked(true);
            } else {
                bean.setTempChecked(false);
            }
            list.add(bean);
        }
        return list;
    }

    private void initListeners() {

        // History and suggestion taps clear all filters first, so the new keyword is searched
        // without leftovers from the previous search.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetFilterSelections();
                searchKeyword(((SearchHistroyBean) parent.getItemAtPosition(position)).getSearchStr(), 0);
            }
        });
        // Choosing a city confirms it at once with no OK button: the other grid's selection is
        // cleared, the tab shows the city name, the overlay closes and the current text is
        // searched again with no company restriction.
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentCity = (HotCityBean) parent.getItemAtPosition(position);
                cityAdapter.setSelectedCity(currentCity);
                provinceAdapter.setSelectedCity((HotCityBean) null);
                cityFilterText.setText(currentCity.getCityName());
                resetFilterTabs(currentFilterTab);
                searchKeyword(searchEdit.getText().toString(), 0);
            }
        });
        provinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentCity = (HotCityBean) parent.getItemAtPosition(position);
                provinceAdapter.setSelectedCity(currentCity);
                cityAdapter.setSelectedCity((HotCityBean) null);
                cityFilterText.setText(currentCity.getCityName());
                resetFilterTabs(currentFilterTab);
                searchKeyword(searchEdit.getText().toString(), 0);
            }
        });
        // The suggestion item's toString becomes the keyword.
        searchKeyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetFilterSelections();
                searchKeyword(parent.getItemAtPosition(position).toString(), 0);
            }
        });
        // A tap on the header row yields null and is ignored; other rows open the job detail
        // screen with the job ID as a string extra.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(TSearchActivity.this, CompJobDetailsActivity.class);
                intent.putExtra(AppConstants2.jobIdKey, "" + ((ItemJobBean) item).getJobID());
                startActivity(intent);
            }
        });
        // Searches the current text restricted to the tapped company's ID, which companyId keeps
        // for later pages.
        matchingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetFilterSelections();
                searchKeyword(searchEdit.getText().toString(), ((MatchingCompBean) parent.getItemAtPosition(position)).getCompanyID());
            }
        });
        // Both OK buttons go through onClick to applyJobFilter and applyCompanyFilter.
        filterJobOkText.setOnClickListener(this);
        filterCompanyOkText.setOnClickListener(this);
    }

    /**
     * Closes the filter overlay and lets the result list take touches again; when a tab is given
     * it goes back to black text and a black triangle. Null is passed when no tab has been tapped
     * yet.
     */
    private void resetFilterTabs(TextView textView) {
        filterScrollLayout.setVisibility(View.GONE);
        refreshLayout.setTouchAble(true);
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.c000000));
            DrawableHelper.setRightDrawable(textView, R.mipmap.ic_triangle_black);
        }
    }

    /**
     * Clears both the on-screen choices and the confirmed salary, and confirms the cleared job and
     * company choices, so old filters are neither sent nor restored when a panel is reopened.
     */
    private void resetFilterSelections() {
        //重置工资拖动条
        salarySlider.reset();
        //重置职位筛选条件列表
        workYearAdapter.selectDefaultJobs();
        educationAdapter.selectDefaultJobs();
        //重置公司筛选条件列表
        industryAdapter.resetChecked();
        natureAdapter.resetChecked();
        appliedMinSalary = 0;
        appliedMaxSalary = 100;
        selectedWorkYears = workYearAdapter.collectSelectedJobs();
        selectedEducations = educationAdapter.collectSelectedJobs();
        selectedIndustries = industryAdapter.getCheckedItems();
        selectedNatures = natureAdapter.getCheckedItems();
    }

    /**
     * setText runs afterTextChanged at once, which shows the matching layout and starts a
     * suggestion request, and clearFocus can switch the header to the results look through
     * onFocusChange; the visibility calls after them put the result layout on top. Each filter
     * list is sent only when its first confirmed entry is not the default ID, otherwise it goes
     * out empty.
     */
    private void searchKeyword(String content, int companyId) {
        searchEdit.setText(content);
        searchEdit.clearFocus();
        // Load-more repeats the same text, so history is saved only for new searches, and blank or
        // whitespace-only text is never saved.
        if (!loadingMore && !TextUtils.isEmpty(content.trim())) {
            saveHistory(content);
        }
        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.VISIBLE);
        ArrayList<Integer> CityID = new ArrayList<>();
        // Example: with the nationwide city selected the CityID list stays empty; after picking a
        // province, that one ID is sent.
        if (currentCity.getCityID() != (int) AppConstants2.nationwideRegionOptions[0][1]) {
            CityID.add(currentCity.getCityID());
        }
        ArrayList<Integer> WorkYear = new ArrayList<>();
        // Example: if the first confirmed work year has ID 0, nothing is sent even when other
        // entries were also picked; otherwise every confirmed ID is added.
        if (selectedWorkYears != null && selectedWorkYears.size() > 0) {
            if (selectedWorkYears.get(0).getId() != 0) {
                for (FilterJobBean work : selectedWorkYears) {
                    WorkYear.add(work.getId());
                }
            }
        }
        ArrayList<Integer> JobEducationID = new ArrayList<>();
        if (selectedEducations != null && selectedEducations.size() > 0) {
            if (selectedEducations.get(0).getId() != 11) {
                for (FilterJobBean edu : selectedEducations) {
                    JobEducationID.add(edu.getId());
                }
            }
        }
        ArrayList<Integer> CompanyType = new ArrayList<>();
        if (selectedIndustries != null && selectedIndustries.size() > 0) {
            if (selectedIndustries.get(0).getID() != -1) {
                for (IndustryBean ind : selectedIndustries) {
                    CompanyType.add(ind.getID());
                }
            }
        }
        ArrayList<Integer> CompanyNatureID = new ArrayList<>();
        if (selectedNatures != null && selectedNatures.size() > 0) {
            if (selectedNatures.get(0).getID() != 13) {
                for (IndustryBean nature : selectedNatures) {
                    CompanyNatureID.add(nature.getID());
                }
            }
        }
        this.companyId = companyId;
        // A new search starts at row 0; load-more starts at the current adapter count, so with 20
        // rows shown NowShowRowCount is 20.
        int startRows = loadingMore ? searchResultAdapter.getCount() : 0;
        requestSearch(content, startRows, appliedMinSalary, appliedMaxSalary, this.companyId + "", CityID, WorkYear, CompanyType, CompanyNatureID, JobEducationID);
    }

    /**
     * All parameters go into one map that AppConstants2.toJsonString turns into a string under the
     * single form field PostData. The dialog is shown only for a new search, because load-more is
     * ended through the refresh layout's finishLoadMore instead.
     */
    private void requestSearch(String keyword, int start, int minSalary, int maxSalary, String companyId, ArrayList<Integer> cityID, ArrayList<Integer> workYear, ArrayList<Integer> companyType, ArrayList<Integer> companyNatureID, ArrayList<Integer> jobEduID) {
        if (!loadingMore) loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // The user ID is sent as a string, while the salary bounds and row count go in as numbers.
        params.put("UserID", String.valueOf(AccountPrefs.getId()));
        params.put("KeyWord", keyword);
        params.put("CityID", cityID);
        params.put("CompanyID", companyId);
        params.put("Pre_taxMonthlyPayMin", minSalary);
        params.put("Pre_taxMonthlyPayMax", maxSalary);
        params.put("WorkYear", workYear);
        params.put("JobEducationID", jobEduID);
        params.put("CompanyType", companyType);
        params.put("CompanyNatureID", companyNatureID);
        params.put("ExtensionData", new JSONObject());
        params.put("NowShowRowCount", start);
        params.put("KeyWordType", keyWordType);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("PostData", AppConstants2.toJsonString(params));
        HttpUtils.post(this, "https://api.talents.example/JobManage/APP_SearchList", "getSearchingData", postParams, new HttpCallback(this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {

            @Override
            public void onSuccess(String result) {
                LogUtils.d("TalentsMsg", "获取搜索的结果数据.....result" + result);

                BaseListBean<ItemJobBean> model = ToastUtils.parseList(result, ItemJobBean.class);
                // On success a load-more page is appended; a new search replaces the list, reveals
                // the refresh layout that starts hidden, and attaches the empty layout when
                // nothing came back.
                if (model.getState() == 1 && model.getDataUpdataState() != 0) {
                    if (loadingMore) {
                        searchResultAdapter.addData(model.getResultData());
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        searchResultAdapter.setData(model.getResultData());
                        if (searchResultAdapter.getData().size() <= 0) {
                            resultListView.setEmptyView(emptyLayout);
                        }
                        loadingDialog.dismiss();
                    }
                } else {
                    // On a failed state the empty layout is attached only if no rows are shown, so
                    // a failed load-more keeps the existing page.
                    if (searchResultAdapter.getData().size() <= 0) {
                        resultListView.setEmptyView(emptyLayout);
                    }
                    loadingDialog.dismiss();
                }
                // Load-more is ended and the flag cleared after every successful reply, so the
                // next pull can start a new page.
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.finishLoadMore(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.d("TalentsMsg", "获取搜索的结果数据.....error" + error);
                // The load-more state is closed on errors too, so loadingMore does not stay true
                // after any reply.
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.finishLoadMore(PullToRefreshLayout.SUCCEED);
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every change, including the setText calls in this class: non-empty text shows the
     * suggestion layout and requests suggestions for the whole text, while empty text shows
     * history.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
            showSearchingState();
            loadMatchingData(s.toString());
        } else {
            clearIcon.setVisibility(View.GONE);
            showHistoryState();
        }
    }

    private void showSearchingState() {
        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.GONE);
    }

    private void showHistoryState() {
        historyLayout.setVisibility(View.VISIBLE);
        matchingLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.GONE);
    }

    /**
     * Old suggestions are cleared before the request so stale rows are not shown while it runs; on
     * success the rows are highlighted with the box's text at reply time.
     */
    private void loadMatchingData(String input) {
        loadingDialog.show();
        showMatchingResult(null, null);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("InputKey", input);
        postParams.put("isConstraintGet", "1");
        HttpUtils.post(this, "https://api.talents.example/JobManage/APP_SearchKeyWord", "getMatchingData", postParams, new HttpCallback(this, HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {

            @Override
            public void onSuccess(String result) {
                BaseBean<MatchingBean> model = ToastUtils.parseBean(result, MatchingBean.class);
                if (model.getState() == 1 && model.getDataUpdataState() != 0) {
                    showMatchingResult(model, searchEdit.getText().toString());
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, model.getPromptMessage());
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fills the suggestion views only when a reply and non-empty input are given; a null model or
     * empty input clears both header texts and both adapters.
     */
    private void showMatchingResult(BaseBean<MatchingBean> model, String input) {
        if (model != null && !TextUtils.isEmpty(input)) {
            // The keyword is wrapped in a font tag so Html.fromHtml shows it in colour.
            companyHintText.setText(Html.fromHtml("搜索“<font color='#f05d36'>" + searchEdit.getText().toString() + "”</font>的公司"));
            resultCountText.setText("共" + model.getResultData().getCompanyMatchCount() + "条结果");
            //搜索关键词结果
            searchKeyAdapter.updateKeys(model.getResultData().getListKeyWord(), input);
            //公司匹配结果
            companyMatchAdapter.updateComps(model.getResultData().getCompanyList(), input);
        } else {
            companyMatchAdapter.updateComps(null, "");
            companyHintText.setText("");
            resultCountText.setText("");
            searchKeyAdapter.updateKeys(null, "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBackOrCity:
                // The tag decides the action: downArrowTag, set while editing, opens the sort
                // popup below the label, and any other value finishes the screen.
                if ((int) backText.getTag() == downArrowTag) {
                    sortPopup.showAsDropDown(backText);
                } else {
                    finish();
                }
                break;
            // Clearing the text goes through afterTextChanged, which hides the icon and shows
            // history.
            case R.id.ivClear:
                searchEdit.setText("");
                break;
            case R.id.tvCancle:
                // With results loaded, cancel returns to them instead of leaving; clearFocus can
                // already run showSearchInput through onFocusChange.
                if (searchResultAdapter.getData().size() > 0) {
                    searchEdit.clearFocus();
                    showSearchInput();
                } else {
                    finish();
                }
                break;
            case R.id.tvCityFilter:
                // Each tab passes its own panel and tab first, the other two after, and a state
                // number that picks what toggleFilterPanel restores: 0 for city, 1 for job, 2 for
                // company.
                toggleFilterPanel(cityFilterPanel, companyFilterPanel, jobFilterPanel, cityFilterText, compFilterText, jobFilterText, 0);
                break;
            case R.id.tvJobFilter:
                toggleFilterPanel(jobFilterPanel, companyFilterPanel, cityFilterPanel, jobFilterText, cityFilterText, compFilterText, 1);
                break;
            case R.id.tvCompFilter:
                toggleFilterPanel(companyFilterPanel, jobFilterPanel, cityFilterPanel, compFilterText, cityFilterText, jobFilterText, 2);
                break;
            case R.id.tvFilterJobOk:
                applyJobFilter();
                break;
            case R.id.tvFilterCompanyOk:
                applyCompanyFilter();
                break;
            case R.id.vSpace:
                resetFilterTabs(currentFilterTab);
                break;
            case R.id.tvClearSearchHistory:
                // Empties the list, the adapter view and the stored JSON together.
                historyItems.clear();
                historyAdapter.notifyDataSetChanged();
                PushPrefs.getInstance(this).putString(HISTORY_KEY, "[]");
                break;
        }
    }

    /**
     * Confirms the job panel: the live slider values become the applied bounds, the adapters'
     * current choices become the selected lists, the overlay closes and the current text is
     * searched again without a company restriction. Example: dragging to 5 and 20 and pressing OK
     * sends 5 and 20 as Pre_taxMonthlyPayMin and Pre_taxMonthlyPayMax.
     */
    private void applyJobFilter() {
        // The bounds come from minSalary and maxSalary, which the slider listeners keep current,
        // not from the slider itself.
        appliedMaxSalary = maxSalary;
        appliedMinSalary = minSalary;
        salarySlider.confirm();

        // The full lists are kept as snapshots; the selected lists are what searchKeyword actually
        // reads.
        educationItems = educationAdapter.getFilterJobs();
        workYearItems = workYearAdapter.getFilterJobs();
        selectedWorkYears = workYearAdapter.collectSelectedJobs();
        selectedEducations = educationAdapter.collectSelectedJobs();
        resetFilterTabs(currentFilterTab);
        searchKeyword(searchEdit.getText().toString(), 0);
    }

    /**
     * Works like applyJobFilter for the industry and nature grids; the salary bounds stay as they
     * were.
     */
    private void applyCompanyFilter() {
        natureItems = natureAdapter.getData();
        industryItems = industryAdapter.getData();
        selectedIndustries = industryAdapter.getCheckedItems();
        selectedNatures = natureAdapter.getCheckedItems();
        resetFilterTabs(currentFilterTab);
        searchKeyword(searchEdit.getText().toString(), 0);
    }

    /**
     * Opens currentPanel when the overlay is hidden or is showing another panel, and closes the
     * overlay when the same tab is tapped again. Example: tapping the job tab with the overlay
     * hidden opens the job panel with an orange tab; tapping it again makes resetFilterTabs hide
     * the overlay. Either way the job or company panel is then set back to its last confirmed
     * choices, so edits left without OK are dropped.
     */
    private void toggleFilterPanel(View currentPanel, View otherPanel1, View otherPanel2, TextView currentTab, TextView otherTab1, TextView otherTab2, int currentState) {
        currentFilterTab = currentTab;
        otherPanel1.setVisibility(View.GONE);
        otherPanel2.setVisibility(View.GONE);
        otherTab1.setTextColor(getResources().getColor(R.color.c000000));
        otherTab2.setTextColor(getResources().getColor(R.color.c000000));
        DrawableHelper.setRightDrawable(otherTab1, R.mipmap.ic_triangle_black);
        DrawableHelper.setRightDrawable(otherTab2, R.mipmap.ic_triangle_black);
        // The result list stops taking touches while a panel is up; resetFilterTabs turns touches
        // back on.
        refreshLayout.setTouchAble(false);
        if (filterScrollLayout.getVisibility() == View.GONE || (filterScrollLayout.getVisibility() == View.VISIBLE && currentPanel.getVisibility() == View.GONE)) {
            filterScrollLayout.setVisibility(View.VISIBLE);
            currentPanel.setVisibility(View.VISIBLE);
            currentTab.setTextColor(getResources().getColor(R.color.cFE4500));
            DrawableHelper.setRightDrawable(currentTab, R.mipmap.ic_triangle_orange);
        } else {
            resetFilterTabs(currentTab);
        }
        //恢复上一次确认筛选的状态
        switch (currentState) {
            // The slider returns to the applied bounds, not to the last dragged ones.
            case 1:
                salarySlider.setSelectedValues(appliedMinSalary, appliedMaxSalary);
                workYearAdapter.restoreSelection();
                educationAdapter.restoreSelection();
                break;
            case 2:
                industryAdapter.restoreChecked();
                natureAdapter.restoreChecked();
                break;
        }
    }

    /**
     * Gaining focus switches to the editing header and losing it to the results header; one change
     * right after a blank search-key press is skipped.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.etSearch:
                if (!skipFocusChange) {
                    if (hasFocus) {
                        showEditingState();
                    } else {
                        showSearchInput();
                    }
                } else {
                    skipFocusChange = false;
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key is handled; a blank or whitespace-only box sets skipFocusChange
        // instead of searching. Returning false lets the editor's default handling of the action
        // go on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(input) && !input.equals("")) {
                resetFilterSelections();
                // The untrimmed text is searched, with filters reset first as for history taps.
                searchKeyword(searchEdit.getText().toString(), 0);
            } else {
                skipFocusChange = true;
            }
        }
        return false;
    }

    /**
     * The slider reports each bound separately; both handlers store the value and redraw the
     * labels.
     */
    @Override
    public void onMaxChanged(int value, int totalValue) {
        maxSalary = value;
        LogUtils.d("max = " + value);
        updateSalaryLabels();
    }

    /**
     * Examples: 1 and 100 show the no-limit text; 8 and 8 show (8W); 5 and 20 show (5W in the min
     * label and  - 20W) in the max label.
     */
    private void updateSalaryLabels() {
        if (maxSalary == 100 && minSalary == 1) {
            moneyMinText.setText(R.string.no_limit);
            moneyMaxText.setText("");
        } else if (maxSalary == minSalary) {
            moneyMinText.setText("(" + minSalary + "W)");
            moneyMaxText.setText("");
        } else {
            moneyMinText.setText("(" + minSalary + "W");
            moneyMaxText.setText(" - " + maxSalary + "W)");
        }
    }

    @Override
    public void onMinChanged(int value, int totalValue) {
        minSalary = value;
        LogUtils.d("min = " + value);
        updateSalaryLabels();
    }

    /**
     * A positive speed slides the filter bar up by its own height, out of view; zero or a negative
     * speed slides it back into place.
     */
    @Override
    public void onScrollSpeed(PullableListView scrollView, int scrollState, double speed) {
        LogUtils.d("speed" + speed);
        if (speed > 0) {
            filterPanelLayout.animate().translationY(-filterPanelLayout.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            filterPanelLayout.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Requests the next page for the same text and company; searchKeyword reads loadingMore to
     * pick the start row and skip history.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadingMore = true;
        searchKeyword(searchEdit.getText().toString(), companyId);
    }

    /**
     * Switches the header to the results look: the back label gets upArrowTag so a tap finishes,
     * cancel and the clear icon are hidden, the city tab shows currentCity, the result layout is
     * shown and the keyboard is hidden. Focus moves to the header layout so the search box no
     * longer holds it.
     */
    private void showSearchInput() {

        headerLayout.requestFocus();
        backText.setText(getResources().getString(R.string.back));
        backText.setTextColor(getResources().getColor(R.color.white));
        DrawableHelper.setLeftDrawable(backText, R.mipmap.ic_arrow_left_orange);
        backText.setTag(upArrowTag);
        cancelText.setVisibility(View.GONE);
        clearIcon.setVisibility(View.GONE);

        cityFilterText.setText(currentCity.getCityName());

        historyLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Switches the header to editing: the label names the current search type with a down arrow
     * and downArrowTag so a tap opens the sort popup, cancel is shown, the clear icon appears when
     * there is text, suggestions show for non-empty text, and any open filter overlay closes.
     */
    private void showEditingState() {
        backText.setTextColor(getResources().getColor(R.color.c414141));
        // keyWordType is 0 before any sort choice, which takes the else branch.
        if (keyWordType == 1) {
            backText.setText(R.string.job);
            backText.setTextColor(getResources().getColor(R.color.white));
        } else {
            backText.setText(R.string.company_);
            backText.setTextColor(getResources().getColor(R.color.white));
        }
        DrawableHelper.setRightDrawable(backText, R.mipmap.ic_arrow_down);
        backText.setTag(downArrowTag);
        cancelText.setVisibility(View.VISIBLE);
        if (searchEdit.getText().toString().length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        }
        searchingLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            matchingLayout.setVisibility(View.VISIBLE);
        } else {
            matchingLayout.setVisibility(View.GONE);
        }
        resetFilterTabs(currentFilterTab);
    }

    /**
     * Moves the keyword to the front of the saved history, so each keyword is listed once.
     */
    private void saveHistory(String keyword) {
        // Walking backward keeps indices valid while removing. Example: history [x, y, z] with
        // keyword y becomes [y, x, z], and the whole list is then written back as JSON.
        for (int i = historyItems.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(historyItems.get(i).getSearchStr(), keyword)) {
                historyItems.remove(i);
            }
        }
        historyItems.add(0, new SearchHistroyBean(keyword));
        historyAdapter.notifyDataSetChanged();
        PushPrefs.getInstance(this).putString(HISTORY_KEY, new Gson().toJson(historyItems));
    }

    /**
     * Only these two types change the search type; the label updates here, and the next request
     * sends the new value.
     */
    @Override
    public void onSortTypeSelected(SortPopupWindow.SortType type) {
        if (type == SortPopupWindow.SortType.FileSort) {
            keyWordType = 2;
            backText.setText(R.string.company_);
        } else if (type == SortPopupWindow.SortType.Transfer) {
            keyWordType = 1;
            backText.setText(R.string.job);
        }
    }
}
