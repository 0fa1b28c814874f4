/*
 * Builds the recruitment tab and keeps one job list, a child fragment in flJobs, matched to the
 * industry and region buttons. Tapping either button opens a shared channel list, and its adapter
 * is swapped between industry classes and provinces read from Realm. Picking an entry calls
 * showChannel, which replaces the child fragment and closes the list. A province instead keeps the
 * list open to show its cities. Three lists load through one generic loadList, and each request
 * carries requestTag so onDestroyView can cancel them. onViewCreated must find the views before
 * any click or response can touch them.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.DeliverRecordActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.FollowCompanyActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.ResumeListActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.SubscribeJobActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.CityAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.ClassAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.HotCompanyAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.ProvinceAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.RecruitNewsAdvertAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitClazzBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotCompanyDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitNewsBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.JDAdverView;

import com.branolor.guangfu.controller.activity.bjxtalents.TSearchActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * The recruitment tab: the job search entry, followed companies and subscribed jobs, the user's
 * resumes and job hunting letters, the rolling recruitment news, the hot companies, and the job
 * list of one industry or region channel. The industry button lists the industry classes, the
 * region button the provinces App stored beside the cities of the province picked; a pick shows
 * that channel's jobs.
 */
public class RecruitFragment extends BaseFragment implements View.OnClickListener {

    private JDAdverView newsView;
    private HotCompanyAdapter hotCompanyAdapter;
    private TextView industryText, regionText;
    private View channelLayout;
    /**
     * channelList shows either classAdapter or provinceAdapter, and the adapter set on it tells
     * toggleChannelList which button opened it. cityList sits beside it and is only shown after a
     * province is picked.
     */
    private RecyclerView channelList, cityList;
    private ClassAdapter classAdapter;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    /**
     * Every request this fragment sends carries this tag, so one cancelTag call in onDestroyView
     * stops all of them.
     */
    private String requestTag = RecruitFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fragment_recruit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvRecruitSearch).setOnClickListener(this);
        view.findViewById(R.id.tvFollowCompany).setOnClickListener(this);
        view.findViewById(R.id.tvSubscribeJob).setOnClickListener(this);
        view.findViewById(R.id.tvMyResume).setOnClickListener(this);
        view.findViewById(R.id.tvJobLetters).setOnClickListener(this);
        newsView = (JDAdverView) view.findViewById(R.id.jdAdverView);
        industryText = (TextView) view.findViewById(R.id.tvIndustry);
        regionText = (TextView) view.findViewById(R.id.tvRegion);
        industryText.setOnClickListener(this);
        regionText.setOnClickListener(this);

        RecyclerView hotCompanyList = (RecyclerView) view.findViewById(R.id.rvHotCompany);
        hotCompanyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hotCompanyAdapter = new HotCompanyAdapter(getActivity());
        hotCompanyList.setAdapter(hotCompanyAdapter);

        channelLayout = view.findViewById(R.id.layoutChannel);
        channelList = (RecyclerView) view.findViewById(R.id.rvChannel);
        channelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityList = (RecyclerView) view.findViewById(R.id.rvCity);
        cityList.setLayoutManager(new LinearLayoutManager(getActivity()));
        classAdapter = new ClassAdapter(getActivity());
        classAdapter.setOnClassClickListener(new ClassAdapter.OnClassClickListener() {
            @Override
            public void onClassClick(RecruitClazzBean clazz, int position) {
                // Marks the chosen class and resets the region label, since only one channel kind
                // is active at a time; showChannel then closes the list.
                classAdapter.setSelectedPosition(position);
                industryText.setText(clazz.getClassName());
                regionText.setText(R.string.rc_region);
                showChannel(clazz.getClassID(), clazz.getClassName(), IndustryOrRegionJobFragment.PAGE_TYPE_INDUSTRY);
            }
        });
        provinceAdapter = new ProvinceAdapter(getActivity());
        provinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProvinceBean province = provinceAdapter.getProvinces().get(position);
                // A row with an empty name does nothing when tapped.
                if (!TextUtils.isEmpty(province.getName())) {
                    // pickRegion shows the province's jobs and leaves the list open, so the cities
                    // set below appear next to the provinces; the adapter gets a new ArrayList
                    // built from the province's child list.
                    pickRegion(province.getID(), province.getName());
                    cityAdapter.setCities(new ArrayList<>(province.getChildlist()));
                    cityAdapter.notifyDataSetChanged();
                    cityList.setVisibility(View.VISIBLE);
                }
            }
        });
        cityAdapter = new CityAdapter(getActivity());
        cityAdapter.setListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CityBean city = cityAdapter.getCities().get(position);
                pickRegion(city.getID(), city.getName());
                // This close must come after pickRegion, which leaves the list visible.
                channelLayout.setVisibility(View.GONE);
            }
        });
        cityList.setAdapter(cityAdapter);

        // Only on a first creation: after a recreation the child fragment manager restores the job
        // fragment last shown, and replacing it here would drop the user's channel.
        if (savedInstanceState == null) {
            showChannel(CommonUtils.getEnvironmentFlag(getActivity()), CommonUtils.getEnvironmentTag(getActivity()),
                    IndustryOrRegionJobFragment.PAGE_TYPE_INDUSTRY);
        }
        // All three lists are requested again on every view creation, including after a
        // recreation.
        loadNews();
        loadHotCompanies();
        loadClasses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRecruitSearch:
                startActivity(new Intent(getActivity(), TSearchActivity.class));
                break;
            case R.id.tvFollowCompany:
                openWithLogin(FollowCompanyActivity.class);
                break;
            case R.id.tvSubscribeJob:
                openWithLogin(SubscribeJobActivity.class);
                break;
            case R.id.tvMyResume:
                openWithLogin(ResumeListActivity.class);
                break;
            case R.id.tvJobLetters:
                openWithLogin(DeliverRecordActivity.class);
                break;
            case R.id.tvIndustry:
                toggleChannelList(classAdapter);
                break;
            case R.id.tvRegion:
                // Provinces are read from Realm again on every tap, even when the tap only closes
                // the list.
                provinceAdapter.setProvinces(ProvinceAdapter.withSpacerRows(RealmUtils.findAll(ProvinceBean.class)));
                toggleChannelList(provinceAdapter);
                break;
        }
    }

    /**
     * A province or one of its cities: the channel list stays open on a province, for its cities.
     */
    private void pickRegion(int id, String name) {
        // Setting the region label resets the industry label, the reverse of what a class click
        // does.
        regionText.setText(name);
        industryText.setText(R.string.rc_industry);
        showChannel(id, name, IndustryOrRegionJobFragment.PAGE_TYPE_REGION);
        // showChannel hides the list first, so this must run after it for the list to stay open; a
        // city click hides it again afterwards.
        channelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Without a login the login screen opens instead, and this method does not start the requested
     * screen.
     */
    private void openWithLogin(Class<?> screen) {
        if (AccountPrefs.isLoggedIn()) {
            startActivity(new Intent(getActivity(), screen));
        } else {
            LoginActivity.launchActivity(getActivity());
        }
    }

    /**
     * A second tap on the same button closes the list.
     */
    private void toggleChannelList(RecyclerView.Adapter adapter) {
        // The check compares adapter instances. Tapping region while the industry list is open
        // switches the content instead of closing it. Opening always hides cityList, so cities of
        // an earlier province never show next to industry classes or a reloaded province list.
        if (channelLayout.getVisibility() == View.VISIBLE && channelList.getAdapter() == adapter) {
            channelLayout.setVisibility(View.GONE);
        } else {
            channelList.setAdapter(adapter);
            cityList.setVisibility(View.GONE);
            channelLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showChannel(int channelId, String channelName, String pageType) {
        // Closes the list, then swaps the fragment in flJobs for a new one built for this channel.
        channelLayout.setVisibility(View.GONE);
        // commitAllowingStateLoss lets a pick made after the state is saved go through without an
        // exception, but such a change may be missing after a restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flJobs, IndustryOrRegionJobFragment.newInstance(channelId, channelName, pageType))
                .commitAllowingStateLoss();
    }

    /**
     * Sends a signed request with an empty parameter map. The receiver gets the list only when the
     * body parsed, its state is 1, the list is present and the fragment is still added. In every
     * other case, errors included, nothing happens and the view keeps what it showed.
     */
    private <T> void loadList(String url, Class<T> type, final ListReceiver<T> receiver) {
        HttpRequests.getSigned(getActivity(), url, new HashMap<String, String>(), requestTag,
                new JsonCallback<RecruitCommonListBean<T>>(GsonUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{type})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<T> response, int id) {
                        // isAdded drops responses that arrive after the fragment was detached,
                        // when getActivity may return null.
                        if (response != null && response.getState() == 1 && response.getResultData() != null && isAdded()) {
                            receiver.onList(response.getResultData());
                        }
                    }
                });
    }

    private interface ListReceiver<T> {
        void onList(ArrayList<T> list);
    }

    private void loadNews() {
        loadList(AppConstants2.wechatCarouselJobUrl, RecruitNewsBean.class, new ListReceiver<RecruitNewsBean>() {
            @Override
            public void onList(ArrayList<RecruitNewsBean> news) {
                // An empty list leaves the news view with no adapter and not started.
                if (!news.isEmpty()) {
                    newsView.setAdapter(new RecruitNewsAdvertAdapter(news, getActivity()));
                    newsView.start();
                }
            }
        });
    }

    private void loadHotCompanies() {
        loadList(AppConstants2.hotCompanyUrl, RecruitHotCompanyDataBean.class, new ListReceiver<RecruitHotCompanyDataBean>() {
            @Override
            public void onList(ArrayList<RecruitHotCompanyDataBean> companies) {
                // notifyDataSetChanged makes the already attached horizontal list redraw with the
                // new companies.
                hotCompanyAdapter.setCompanies(companies);
                hotCompanyAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadClasses() {
        loadList(AppConstants2.classUrl, RecruitClazzBean.class, new ListReceiver<RecruitClazzBean>() {
            @Override
            public void onList(ArrayList<RecruitClazzBean> classes) {
                classAdapter.setClasses(classes);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled and the news view is stopped before the views go away;
        // stop runs even if start never did.
        HttpRequests.cancelTag(requestTag);
        newsView.stop();
        super.onDestroyView();
    }
}
