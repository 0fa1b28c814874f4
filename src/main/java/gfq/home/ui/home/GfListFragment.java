/*
 * Shows one community channel's posts in a pull-to-refresh list under a channel header, where a
 * radio group switches between newest (order 0) and hottest (order 1). Every fetch goes through
 * requestList. The response comes back in onRequestSuccess, is parsed with Gson and passes through
 * onArticlesLoaded to handleListData, which uses the shared loadType to decide whether to replace
 * or append rows and which spinner to end. page and cacheKey hold the paging cursor: a page-one
 * request ignores the old cursor and each non-empty response advances it. initData reads the
 * channel argument before it builds the header or starts a request.
 */
package gfq.home.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.BaseFragment;
import gfq.home.common.channel.ArticleListView;
import gfq.home.entity.GFQHomeListBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.send.GfEditActivity;
import app.home.utils.ClickReporter;
import app.home.utils.DetailToListUpdateUtils;
import app.home.utils.ListItemClickUtils;
import gfq.home.utils.enums.FeedMode;
import gfq.home.utils.upload.UploadHttpUtils;
import gfq.home.utils.listener.ThrottleClickListener;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 社区列表
 */
public class GfListFragment extends BaseFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		XRecyclerView.LoadingListener, ListItemClickUtils.OnListItemPositionListener, ArticleListView {
    /**
     * 加载内容列表
     */
    private XRecyclerView recyclerView;
	
	/**
	 * Kept so scrollToTopAndRefresh can read the first visible position and reset the scroll
	 * offset.
	 */
	private LinearLayoutManager layoutManager;

	/**
	 * 加载内容列表适配器
	 */
	private HomeListAdapter adapter;

    /**
     * 传过来的信息
     */
    private GfTab channelBean;
    /**
     * 默认第一页
     */
	private int page = 1;
    /**
     * 服务器返回的下一页游标
     */
	private String cacheKey;
    /**
     * 默认最新
     */
	private int order = 0;
    /**
     * 数据加载类型，默认最新
     */
	private FeedMode loadType = FeedMode.TYPE_NEW;
    /**
     * 单选按钮组
     */
    private RadioGroup radioGroup;

    /**
     * 点击item位置
     */
	private int clickPosition;

    /**
     * 空布局
     */
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptyDetail;


    /**
     * Reloads only when the inherited needRefresh flag is set; onPause clears it, so a requested
     * reload happens at most once per resume.
     */
    @Override
	public void onResume() {
		super.onResume();
        if(needRefresh){
            scrollToTopAndRefresh();
        }
	}

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gfq_list;
    }


    @Override
    public void initViews() {
        // The empty container also acts as a retry button through onClick.
        recyclerView = (XRecyclerView)rootView.findViewById(R.id.rv_gfq_list);

        emptyLayout = (LinearLayout)rootView.findViewById(R.id.emptyContainer);
        emptyImage = (ImageView) rootView.findViewById(R.id.ivNoData);
        emptyTitle =(TextView) rootView.findViewById(R.id.tvNoData1);
        emptyDetail = (TextView) rootView.findViewById(R.id.tvNoData2);
        emptyImage.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_empty_comment);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

	@Override
	public void initData() {
        // The channel must come under CHANNEL_BEAN_KEY, because the header and every request read
        // its fields.
        if (getArguments()!= null){
            channelBean= (GfTab) getArguments().getSerializable(IntentKeys.CHANNEL_BEAN_KEY);
		}
		
		layoutManager = new LinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(7);

        recyclerView.setLoadingListener(this);
        
        // The header shows the channel info and holds the newest/hottest radio group, so it is
        // created after channelBean is read.
        recyclerView.addHeaderView(createHeaderView());

		adapter = new HomeListAdapter(getActivity(),true);



        // ListItemClickUtils reports the tapped row back through onClickPosition, which stores
        // clickPosition for the detail-return update in onActivityResult.
        adapter.setActionListener(new ListItemClickUtils(this).setPositionListener(this));
		
		recyclerView.setAdapter(adapter);

		// Starts the first load as soon as the list and adapter exist.
		scrollToTopAndRefresh();
	}
	
	@Override
	public void onRequestSuccess(int code, String url, String resultJson) {
        // Only the list endpoint is handled. CommonBean<GFQHomeListBean> is described with a built
        // parameterized type, because a generic type can't be passed to Gson as a plain class.
        if (url.equals(ApiUrls.ASK_LIST_URL)){
            Type type = GsonUtils.newParameterizedType(CommonBean.class,
                    GsonUtils.newParameterizedType(GFQHomeListBean.class));
            CommonBean<GFQHomeListBean> bean = new Gson().fromJson(resultJson, type);
            onArticlesLoaded(bean);
        }

    }

    @Override
    public void onArticlesLoaded(CommonBean<GFQHomeListBean> bean) {
        handleListData(bean);
    }

	@Override
	public void onRequestError(int code, String msg) {
        showEmpty("网络连接失败","点击重新获取数据");

        // Each load type ends its own indicator: the full-screen loader for tab switches, the
        // loader and header spinner for pull refresh, and only the footer for load-more.
        if (loadType == FeedMode.TYPE_NEW || loadType == FeedMode.TYPE_HOT) {
            hideLoading();
        } else if (loadType == FeedMode.TYPE_REFRESH) {
            hideLoading();
            recyclerView.refreshComplete();
        } else if (loadType == FeedMode.TYPE_LOADMORE) {
            recyclerView.loadMoreComplete();
        }
	}

	/**
	 * 头部View
	 */
	public View createHeaderView() {
		// Inflated without a parent because it is handed to the XRecyclerView as a header, not
		// attached to a container.
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_home_list_view, null);
        radioGroup = (RadioGroup) headerView.findViewById(R.id.rb_act_user_home_list);


        ImageView logo = (ImageView) headerView.findViewById(R.id.iv_gfq_logo);
        TextView channelName = (TextView) headerView.findViewById(R.id.tv_gfq_head_channel_name);
        TextView channelDetail = (TextView) headerView.findViewById(R.id.tv_gfq_head_channel_detail);

        LinearLayout channelHeader = (LinearLayout) headerView.findViewById(R.id.lin_gfq_zhaopin);
        // A tap logs a click with the channel name and then runs the login, phone-binding and
        // editor chain.
        channelHeader.setOnTouchListener(new ThrottleClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ClickReporter.reportChannelClick(getActivity(),null,"icon点击",channelBean.getName()+" | icon");
                startEditOrLogin();
            }
        });


        View viewHeadLine = headerView.findViewById(R.id.view_head_line);

        // The channel strip and its divider are hidden when either the description or the image is
        // empty. Name, description and logo are still set on the hidden views.
        if (TextUtils.isEmpty(channelBean.getDetail()) || TextUtils.isEmpty(channelBean.getImg())){
            channelHeader.setVisibility(View.GONE);
            viewHeadLine.setVisibility(View.GONE);
        }

        if (channelBean!= null){
            channelName.setText(channelBean.getName());
            channelDetail.setText(channelBean.getDetail());
            GlideManager.getInstance().loadImageNoCache(channelBean.getImg(),logo,cn.com.syrevan.dl.R.mipmap.ic_gfq_default);
        }

        // Attached after setup because RadioGroup doesn't report the state that is already checked
        // when a listener is added, so building the header sends no request.
        radioGroup.setOnCheckedChangeListener(this);


		return headerView;
	}

    /**
     * 未登录先登录，未绑定手机先绑定，否则进入发帖
     */
    private void startEditOrLogin(){
        // Does nothing without a channel. A stored mobile number that fails isValidPhone sends the
        // user to phone binding, with the channel fragment's simple name as the tag extra.
        if (channelBean!= null){
            boolean isLogged = AccountPrefs.isLoggedIn();
            if (!isLogged) {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), IntentKeys.LOGIN_REQUEST);
            } else {
                String mobile = AccountPrefs.getMobile();
                boolean isMobile = AppUtils.isValidPhone(mobile);

                if (!isMobile) {
                    Intent intent = new Intent(getActivity(), BindingPhone1Activity.class);
                    intent.putExtra("tag", HomeChannelFragment.class.getSimpleName());
                    startActivityForResult(intent,IntentKeys.LOGIN_REQUEST);
                    return;
                }

                Intent intent = new Intent(getActivity(), GfEditActivity.class);
                intent.putExtra(IntentKeys.ENUM_TYPE_KEY, IntentKeys.ADD_QUESTION_TYPE);
                // The editor gets this channel and the add-question type. Its EDIT_REQUEST result
                // is forwarded to the parent fragment.
                intent.putExtra(IntentKeys.CHANNEL_BEAN_KEY,channelBean);
                startActivityForResult(intent, IntentKeys.EDIT_REQUEST);
            }
        }
    }


    @Override
	public void onRefresh() {
		// A pull refresh restarts at page 1, so requestList sends no cachekey and handleListData
		// replaces the rows.
		loadType = FeedMode.TYPE_REFRESH;
		page = 1;
	    requestList(page, order);
	}

	@Override
	public void onLoadMore() {
		// With no cursor the footer is switched to no-more without a request. page has already
		// been advanced by the last success: after the first load it is 2, so load-more asks for
		// pageindex 2 with the stored cachekey.
		if (TextUtils.isEmpty(cacheKey)) {
            recyclerView.setNoMore(true);
		} else {
			loadType = FeedMode.TYPE_LOADMORE;
			requestList(page, order);
		}
	}
	
	/**
	 * 处理列表数据
	 */
	public void handleListData(CommonBean<GFQHomeListBean> info) {
        hideLoading();
		// A 200 status with a non-empty list shows the list, stores the next cursor and advances
		// page.
		if (info.getStatus().getCode() == 200 && info.getData() != null) {
			if (info.getData().getList() != null && info.getData().getList().size() != 0) {
                showContent();
                cacheKey = info.getData().getCachekey();
                page++;

				// Newest, hottest and refresh results replace the adapter data, and load-more
				// results are appended. Each case also ends its own indicator.
				switch (loadType) {
                    case TYPE_NEW:
                    case TYPE_HOT:
                        adapter.setData(info.getData().getList());
                        adapter.notifyDataSetChanged();
                        hideLoading();
                        break;
                    case TYPE_REFRESH:
                        adapter.setData(info.getData().getList());
                        adapter.notifyDataSetChanged();
                        recyclerView.refreshComplete();
                        break;
                    case TYPE_LOADMORE:
                        adapter.appendData(info.getData().getList());
                        adapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                        break;
                    default:
                        break;
				}
			} else {
                // An empty page during load-more marks the end of paging. Otherwise the empty view
                // is shown, but only if the adapter already has no rows.
                if (loadType == FeedMode.TYPE_LOADMORE) {
                    recyclerView.setNoMore(true);
                } else{
                    showEmpty("暂无数据","点击重新获取数据");
                    hideLoading();
                    recyclerView.refreshComplete();
                }
			}
		} else {
			// A non-200 status or a missing data block also stops paging during load-more. Other
			// load types show the failure text instead.
			if (loadType == FeedMode.TYPE_LOADMORE) {
                recyclerView.setNoMore(true);
			} else {

                showEmpty("网络连接失败","点击重新获取数据");
                hideLoading();
                recyclerView.refreshComplete();
			}
		}

	}

	/**
	 * 请求首页数据
	 *
	 */
	private void requestList(int page, int order) {
		// Sends pageindex, the channel id and order (0 newest, 1 hottest). cachekey is added only
		// past page 1, so a first-page request ignores any old cursor.
		HashMap<String, String> params = new HashMap<>();
		params.put("pageindex", String.valueOf(page));
		params.put("channel",channelBean.getId());
        params.put("order",String.valueOf(order));
        if (page > 1) {
            params.put("cachekey",cacheKey);
        }
        // Tagged with this class's simple name. The reply comes back through onRequestSuccess or
        // onRequestError.
        UploadHttpUtils.sendRequest(this,
                new RequestBuilder()
                        .setUrl(ApiUrls.ASK_LIST_URL)
                        .setTag(GfListFragment.class.getSimpleName())
                        .setParams(params));
	}


	/**
	 * 滚动至顶部并刷新
	 */
	public void scrollToTopAndRefresh() {
        // Does nothing before initViews has found the list. HomeChannelFragment calls this when a
        // tab is tapped again.
        if (recyclerView!= null){
            // Scrolling is skipped only when the first visible position is exactly 1. Otherwise
            // both calls put the list back at position 0 with no offset before the refresh starts.
            if(layoutManager.findFirstVisibleItemPosition() != 1){
                recyclerView.scrollToPosition(0);
                layoutManager .scrollToPositionWithOffset(0,0);
            }
            recyclerView.refresh();
        }
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Edit results go to the parent fragment, which selects and reloads the channel that
            // was posted in.
            case IntentKeys.EDIT_REQUEST:
                if (getParentFragment() != null){
                    getParentFragment().onActivityResult( requestCode, resultCode, data );
                }
                break;
            case IntentKeys.LOGIN_REQUEST:
                // LOGIN_REQUEST is used by both login and phone binding. On success the check runs
                // again, so login can lead on to binding and then to the editor.
                if (resultCode == Activity.RESULT_OK) {
                    startEditOrLogin();
                }
                break;
            // Results under this code are applied by DetailToListUpdateUtils to the row at
            // clickPosition, which was saved when the row was tapped.
            case 1007:
                DetailToListUpdateUtils utils = new DetailToListUpdateUtils(this,adapter,data,clickPosition);
                utils.update();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching the order resets page to 1 and clears the no-more state so paging can resume.
        // The full-screen loader stays until handleListData or onRequestError hides it.
        switch (checkedId){
            case R.id.rb_act_home_new:
                ClickReporter.reportChannelClick(getActivity(),null,"最新点击",channelBean.getName()+" | 最新");
                order = 0;
                page = 1;
                loadType = FeedMode.TYPE_NEW;
                recyclerView.setNoMore(false);
                showLoading();
                requestList(page,order);
                break;
            case R.id.rb_act_home_hot:
                ClickReporter.reportChannelClick(getActivity(),null,"最热点击",channelBean.getName()+" | 最热");
                order = 1;
                page = 1;
                loadType = FeedMode.TYPE_HOT;
                recyclerView.setNoMore(false);
                showLoading();
                requestList(page,order);
                break;
            default:
                break;
        }
    }


    /**
     * 点击跳转详情返回监听
     * @param position  位置
     */
    @Override
    public void onClickPosition(int position){
        clickPosition = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Tapping the empty view retries: it shows the loader and reloads from the top.
            case R.id.emptyContainer:
                showLoading();
                scrollToTopAndRefresh();
                break;
            default:
                break;
        }
    }

    public void showEmpty(String emptyText, String detailText) {
        // Only applies when the adapter has no rows, so a failed refresh or load-more leaves rows
        // that are already shown visible.
        if (adapter.getData() == null||adapter.getData().size() == 0) {
            emptyTitle.setText(emptyText);
            emptyDetail.setText(detailText);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void showContent(){
        // Called for every non-empty response, undoing any earlier empty view.
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
