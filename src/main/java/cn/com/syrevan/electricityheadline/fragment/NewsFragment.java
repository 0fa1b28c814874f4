/*
 * News home: channels load from Realm and show at once as tabs, then the server's channel list is
 * merged into them, saved back to Realm and shown again. channels holds every channel in the
 * user's order; updateTabs rebuilds tabs from it and ChannelPagerAdapter turns each tab into a
 * ChannelPage that owns one channel's list, paging and, for the recommend channel, a banner. The
 * channel editor popup works on editedChannels, title rows and channel rows whose type tells their
 * section, and onChannelsChanged turns those rows back into channels. All requests share
 * requestTag and are cancelled when the view goes.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.ChannelAdapter;
import cn.com.syrevan.electricityheadline.adapter.ChannelAdapter2;
import cn.com.syrevan.electricityheadline.adapter.TemplateAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.holder.BannerViewHolder;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.pop.ChannelPopup;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.HintUtility;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.branolor.guangfu.controller.activity.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * 首页新闻：频道标签（服务端频道与本地保存的顺序、选择合并），每个频道一个可下拉刷新、上拉加载的新闻列表，
 * "推荐"频道带轮播图；搜索入口与频道编辑。
 */
public class NewsFragment extends BaseFragment implements ChannelPopup.DismissCallback, ChannelAdapter.OnClickListener {

    /**
     * Id of the recommend channel: mergeChannels keeps a saved one even when the server list lacks
     * it, and only its page gets the banner.
     */
    public static final int RECOMMEND_ID = 1001;
    private static final int PAGE_SIZE = 10;
    /**
     * One tag for the channel, banner and news requests of every page, so onDestroyView cancels
     * them all at once.
     */
    private final String requestTag = NewsFragment.class.getSimpleName();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView hintText;
    private View tabBar;

    /** Every channel in the user's order; the selected ones are the tabs. */
    private ArrayList<ChannelBean> channels = new ArrayList<>();
    private List<ChannelBean> tabs = new ArrayList<>();
    private ChannelPagerAdapter pagerAdapter;

    private ChannelPopup channelPopup;
    /**
     * Rows handed to the popup: title beans plus the same channel objects held in channels and
     * tabs.
     */
    private List<ChannelBean> editedChannels;
    /**
     * Channel tapped in the my-channels section of the current popup; onChannelsChanged moves the
     * pager to it if it is still a tab.
     */
    private ChannelBean chosenChannel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabChannel);
        viewPager = (ViewPager) view.findViewById(R.id.vpNews);
        hintText = (TextView) view.findViewById(R.id.tvHint);
        tabBar = view.findViewById(R.id.llTabBar);
        pagerAdapter = new ChannelPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        view.findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), R.string.news_frag_to_search, "");
            }
        });
        view.findViewById(R.id.ivChannelEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelEditor();
            }
        });

        // Saved channels show before the network answers; with none saved, tabs stays empty until
        // the reply.
        channels = RealmUtils.loadChannels();
        updateTabs();
        requestChannels();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpRequests.cancelTag(requestTag);
    }

    private void requestChannels() {
        HttpRequests.getWithHeaders(getActivity(), URLConfig.NEWS_ALL_CHANNEL, requestTag, new HashMap<String, String>(),
                new JsonCallback<CommonListBean<ChannelBean>>(GsonUtils.newParameterizedType(CommonListBean.class, ChannelBean.class)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error page appears only when nothing was saved; saved tabs stay on
                        // screen otherwise.
                        if (channels.isEmpty()) {
                            pagerAdapter.showError();
                        }
                    }

                    @Override
                    public void onResponse(CommonListBean<ChannelBean> response, int id) {
                        // Missing or empty server data leaves the current channels untouched.
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            if (channels.isEmpty()) pagerAdapter.showError();
                            return;
                        }
                        // The merged list is saved before the tabs are rebuilt, so the next start
                        // begins from it.
                        channels = mergeChannels(channels, new ArrayList<>(response.getData()));
                        RealmUtils.saveChannels(channels);
                        updateTabs();
                    }
                });
    }

    /**
     * Keeps the saved order and choice of the channels the server still has, adds new ones (chosen when
     * the server marks them top), and puts the "推荐" channel first on the first run, when the channels
     * picked in the guide are chosen (or, with no picks, those the server marks top).
     */
    static ArrayList<ChannelBean> mergeChannels(List<ChannelBean> saved, ArrayList<ChannelBean> server) {
        ArrayList<ChannelBean> merged = new ArrayList<>();
        // No saved channels means a first run: the server list plus the recommend channel is
        // returned, with choices set from the guide picks.
        if (saved.isEmpty()) {
            // Picks are wrapped in commas so a contains check matches whole ids only: stored 3,14
            // becomes ,3,14, which contains ,3, and ,14, but not ,1, or ,4,.
            String picks = "," + PrefsHelper.getValue("GUIDE_NEWS_TYPE_IDS", "guide_news_type_ids", "") + ",";
            merged = new ChannelAdapter2(server, ChannelAdapter2.TYPE_CHECKBOX).insertRecommend();
            for (ChannelBean channel : merged) {
                // Length above 2 means at least one pick was stored; then picks decide every
                // channel except the recommend one, which, like all channels when nothing was
                // picked, is chosen when IsTop is 1.
                channel.setSelect(picks.length() > 2 && channel.getId() != RECOMMEND_ID
                        ? picks.contains("," + channel.getId() + ",") : channel.getIsTop() == 1);
            }
            return merged;
        }
        // Saved order wins: a saved channel stays only while the server still lists its id, taking
        // the server's title and keeping its own choice; the recommend channel stays without a
        // match.
        for (ChannelBean old : saved) {
            if (old.getId() == RECOMMEND_ID) {
                merged.add(old);
                continue;
            }
            for (ChannelBean fresh : server) {
                if (fresh.getId() == old.getId()) {
                    old.setTitle(fresh.getTitle());
                    merged.add(old);
                    break;
                }
            }
        }
        // Server channels absent from saved are appended in server order, chosen only when IsTop
        // is 1. Example: saved A, B and server B, C, A give A, B, C, with C chosen only if it is
        // top.
        for (ChannelBean fresh : server) {
            boolean known = false;
            for (ChannelBean old : saved) {
                known |= old.getId() == fresh.getId();
            }
            if (!known) {
                fresh.setSelect(fresh.getIsTop() == 1);
                merged.add(fresh);
            }
        }
        return merged;
    }

    private void updateTabs() {
        // A fresh list each time, built from channels in order; a channel is a tab when selected
        // or when isHeadline is true.
        tabs = new ArrayList<>();
        for (ChannelBean channel : channels) {
            if (channel.isSelect() || channel.isHeadline()) {
                tabs.add(channel);
            }
        }
        // The pager then asks getItemPosition for each live page, keeping and moving pages whose
        // channel is still a tab and destroying the rest.
        pagerAdapter.notifyDataSetChanged();
    }

    private void showChannelEditor() {
        // Nothing to edit before channels exist, and a tap while the popup is showing is ignored.
        if (channels.isEmpty() || (channelPopup != null && channelPopup.isShowing())) {
            return;
        }
        // Rows in popup order: my-title, each tab as TYPE_MY, more-title, then every other channel
        // as TYPE_MORE; the types are set on the shared channel objects themselves.
        editedChannels = new ArrayList<>();
        editedChannels.add(titleBean(ChannelAdapter.TYPE_MY_TITLE));
        for (ChannelBean channel : tabs) {
            channel.setType(ChannelAdapter.TYPE_MY);
            editedChannels.add(channel);
        }
        editedChannels.add(titleBean(ChannelAdapter.TYPE_MORE_TITLE));
        for (ChannelBean channel : channels) {
            if (!tabs.contains(channel)) {
                channel.setType(ChannelAdapter.TYPE_MORE);
                editedChannels.add(channel);
            }
        }
        // Cleared so only a tap in this popup can move the pager.
        chosenChannel = null;
        channelPopup = new ChannelPopup(getActivity(), editedChannels, this, this);
        channelPopup.show(tabBar);
    }

    /**
     * Section header row: a bare bean with only its type set, told apart from channels by that
     * type.
     */
    private static ChannelBean titleBean(int type) {
        ChannelBean bean = new ChannelBean();
        bean.setType(type);
        return bean;
    }

    @Override
    public void onClick(View view, ChannelBean channel) {
        // Only a tap on one of my channels records a jump; any tap closes the popup.
        if (channel.getType() == ChannelAdapter.TYPE_MY) {
            chosenChannel = channel;
        }
        channelPopup.dismiss();
    }

    @Override
    public void onChannelsChanged(boolean isChanged) {
        if (isChanged) {
            // Keeps the channel rows of editedChannels in their current order and drops the title
            // rows by type; the result becomes channels and is saved.
            ArrayList<ChannelBean> edited = new ArrayList<>();
            for (ChannelBean channel : editedChannels) {
                if (channel.getType() == ChannelAdapter.TYPE_MY || channel.getType() == ChannelAdapter.TYPE_MORE) {
                    edited.add(channel);
                }
            }
            channels = edited;
            RealmUtils.saveChannels(channels);
            updateTabs();
        }
        // Runs whether or not anything changed; the jump happens only if the tapped channel is
        // still a tab.
        if (chosenChannel != null && tabs.contains(chosenChannel)) {
            viewPager.setCurrentItem(tabs.indexOf(chosenChannel));
        }
    }

    /**
     * One page per tab; a page keeps its list while its channel stays among the tabs.
     */
    private class ChannelPagerAdapter extends PagerAdapter {
        /**
         * Pages currently instantiated: added in instantiateItem, removed in destroyItem.
         */
        private final List<ChannelPage> pages = new ArrayList<>();
        /**
         * Set when loading the channels failed with none saved; cleared by a tap on the error
         * page.
         */
        private boolean error;

        void showError() {
            error = true;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With no tabs, one error page when loading failed and no page at all otherwise.
            // Example: 0 tabs and error true give 1; 3 tabs give 3 whatever the flag.
            return tabs.isEmpty() && error ? 1 : tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Guards the lone error page, asked for at position 0 while tabs is empty.
            return tabs.isEmpty() ? "" : tabs.get(position).getTitle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no tabs only the error page can be asked for; its tap clears error, so the
            // count drops to 0, and asks for the channels again.
            if (tabs.isEmpty()) {
                View errorView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_news_empty, container, false);
                ((TextView) errorView.findViewById(R.id.tvEmpty)).setText(R.string.load_failed_click_retry);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        error = false;
                        notifyDataSetChanged();
                        requestChannels();
                    }
                });
                container.addView(errorView);
                return errorView;
            }
            ChannelPage page = new ChannelPage(container, tabs.get(position));
            pages.add(page);
            container.addView(page.view);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Items are either a ChannelPage or the bare error view; this method and
            // isViewFromObject must handle both shapes.
            View view = object instanceof ChannelPage ? ((ChannelPage) object).view : (View) object;
            container.removeView(view);
            pages.remove(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object instanceof ChannelPage ? ((ChannelPage) object).view == view : object == view;
        }

        @Override
        public int getItemPosition(Object object) {
            if (object instanceof ChannelPage) {
                // A page stays while its channel is still a tab, moved to the channel's new index;
                // pages of removed channels and the error view get POSITION_NONE and are
                // destroyed.
                int index = tabs.indexOf(((ChannelPage) object).channel);
                return index < 0 ? POSITION_NONE : index;
            }
            return POSITION_NONE;
        }
    }

    /**
     * One channel's news list: page 1 on refresh (with the count of items not shown before), the next
     * page on load-more, and the banner above the "推荐" list.
     */
    private class ChannelPage implements XRecyclerView.LoadingListener {
        final ChannelBean channel;
        final View view;
        final XRecyclerView recyclerView;
        final TextView emptyText;
        final TemplateAdapter adapter;
        BannerViewHolder bannerHolder;
        /**
         * Last page loaded with items; load-more asks for the next one.
         */
        int pageIndex = 1;

        ChannelPage(ViewGroup container, ChannelBean channel) {
            this.channel = channel;
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.page_news_list, container, false);
            recyclerView = (XRecyclerView) view.findViewById(R.id.rvNews);
            emptyText = (TextView) view.findViewById(R.id.tvEmpty);
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            recyclerView.setRefreshProgressStyle(22);
            recyclerView.setLoadingMoreProgressStyle(7);
            recyclerView.setLoadingListener(this);
            // The banner header starts hidden and shows only after a non-empty banner reply.
            if (channel.getId() == RECOMMEND_ID) {
                bannerHolder = new BannerViewHolder(recyclerView);
                recyclerView.addHeaderView(bannerHolder.itemView);
                bannerHolder.itemView.setVisibility(View.GONE);
            }
            adapter = new TemplateAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyText.setVisibility(View.GONE);
                    onRefresh();
                }
            });
            // Every page loads itself when built, so a page the pager destroys and builds again
            // fetches anew.
            onRefresh();
        }

        @Override
        public void onRefresh() {
            if (bannerHolder != null) {
                requestBanner();
            }
            requestNews(1);
        }

        @Override
        public void onLoadMore() {
            requestNews(pageIndex + 1);
        }

        private void requestBanner() {
            HashMap<String, String> params = new HashMap<>();
            params.put("channelid", String.valueOf(channel.getId()));
            HttpRequests.getWithHeaders(getActivity(), URLConfig.NEWS_GETROLLPICV1, requestTag, params,
                    new JsonCallback<CommonListBean<ItemsBean>>(GsonUtils.newParameterizedType(CommonListBean.class, ItemsBean.class)) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(CommonListBean<ItemsBean> response, int id) {
                            if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                                bannerHolder.itemView.setVisibility(View.VISIBLE);
                                bannerHolder.bindBanner(response.getData());
                            }
                        }
                    });
        }

        private void requestNews(final int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("channelid", String.valueOf(channel.getId()));
            params.put("pageindex", String.valueOf(page));
            params.put("pageSize", String.valueOf(PAGE_SIZE));
            HttpRequests.getWithHeaders(getActivity(), URLConfig.GET_NEWS_LIST, requestTag, params,
                    new JsonCallback<CommonBean<PagerOfNewsListBean<ItemsBean>>>(GsonUtils.newParameterizedType(CommonBean.class,
                            GsonUtils.newParameterizedType(PagerOfNewsListBean.class, ItemsBean.class))) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The spinner stops first; the retry text appears only when the list
                            // shows nothing.
                            finish(page);
                            if (adapter.getItemCount() == 0) {
                                emptyText.setText(R.string.load_failed_click_retry);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResponse(CommonBean<PagerOfNewsListBean<ItemsBean>> response, int id) {
                            finish(page);
                            // A missing status, a code other than 200 or missing data count as an
                            // empty page.
                            List<ItemsBean> list = response != null && response.getStatus() != null && response.getStatus().getCode() == 200
                                    && response.getData() != null ? response.getData().getList() : null;
                            if (list == null || list.isEmpty()) {
                                // An empty page 1 clears the list and shows the no-news text; an
                                // empty later page marks that there is no more.
                                if (page == 1) {
                                    adapter.setItems(new ArrayList<ItemsBean>());
                                    emptyText.setText(R.string.no_news);
                                    emptyText.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setNoMore(true);
                                }
                                return;
                            }
                            emptyText.setVisibility(View.GONE);
                            keepReadState(list);
                            // Advances only on a non-empty reply, so an empty or failed load-more
                            // asks for the same page next time.
                            pageIndex = page;
                            if (page == 1) {
                                // Counted before setItems replaces what the adapter holds, since
                                // countNew compares against the list still shown.
                                int fresh = countNew(list);
                                adapter.setItems(new ArrayList<>(list));
                                // The hint shows only for the page now on screen, so a page
                                // refreshing beside it shows no count.
                                if (tabs.indexOf(channel) == viewPager.getCurrentItem()) {
                                    HintUtility.showHint(hintText, fresh, HintUtility.NEWS_TAB_TAG);
                                }
                            } else {
                                adapter.addItems(list);
                            }
                        }
                    });
        }

        /**
         * Ends the matching spinner; after a refresh setNoMore(false) lets load-more run again
         * after an earlier empty page stopped it.
         */
        private void finish(int page) {
            if (page == 1) {
                recyclerView.refreshComplete();
                recyclerView.setNoMore(false);
            } else {
                recyclerView.loadMoreComplete();
            }
        }

        private int countNew(List<ItemsBean> list) {
            // Counts ids not already in the adapter. Example: shown 5, 6, 7 and new 8, 7, 6 give
            // 1.
            Set<Integer> shown = new HashSet<>();
            if (adapter.getItems() != null) {
                for (ItemsBean item : adapter.getItems()) shown.add(item.getId());
            }
            int fresh = 0;
            for (ItemsBean item : list) {
                if (!shown.contains(item.getId())) fresh++;
            }
            return fresh;
        }

        /**
         * Tags the items with their channel and stores the ones Realm doesn't hold yet, so a row's read
         * state outlives the list.
         */
        private void keepReadState(List<ItemsBean> list) {
            List<ItemsBean> unseen = new ArrayList<>();
            for (ItemsBean item : list) {
                // The tag is set before the lookup because a stored row is found by tid and
                // channel tag, so one article in two channels gives two rows.
                item.setTag(String.valueOf(channel.getId()));
                if (RealmUtils.getRealm().where(ItemsBean.class).equalTo("tid", Long.valueOf(item.getTid()))
                        .equalTo("tag", item.getTag()).findFirst() == null) {
                    unseen.add(item);
                }
            }
            // Only items with no stored row are saved, so rows already stored are left as they
            // are.
            RealmUtils.saveAll(unseen);
        }
    }
}
