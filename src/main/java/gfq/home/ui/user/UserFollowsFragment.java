/*
 * Shows either the people a user follows or that user's followers, paged with a minimum-id cursor,
 * and lets the viewer follow or unfollow people in the list. initData reads the type and user id
 * from the arguments, builds the list and the adapter, wires the adapter's callbacks and requests
 * the first page with cursor 0. onResponse dispatches on the URL. List replies fill or append rows
 * and store the next cursor, while follow and unfollow replies flip the flag on the row saved in
 * position and refresh only that row. Before a follow action the login token is checked: an
 * expired login shows a dialog and stops, and a token due for renewal is refreshed in the
 * background.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.TokenChecker;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.AppLogger;
import gfq.home.common.BaseFragment;
import gfq.home.entity.UserFollowsBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.dialog.DDialog;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserFollowsFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private UserFollowsAdapter adapter;
    private boolean loadingMore;
    /**
     * Equal to IntentKeys.FOLLOWS_TYPE_FOLLOWS for the followed-people list. Any other value
     * selects the followers list and its empty text.
     */
    private String followsType; // 关注类型
    /**
     * Starts at 0 for the first page and is replaced by the server's minid after each non-empty
     * page. It is sent under the key "mixid".
     */
    private int minId = 0;      // 当前页对应的最小 ID
    /**
     * Defaults to 0 when the argument is missing.
     */
    private long userId;        // 查看用户 ID
    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataHint;
    /**
     * Written just before a follow request and read when its reply comes back, so it only holds
     * the most recently clicked row.
     */
    private int position;       // 选中的关注 item

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_follows;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.rv_user_follows);
        emptyContainer = rootView.findViewById(R.id.emptyContainer);
        noDataImage = rootView.findViewById(R.id.ivNoData);
        noDataTitle = rootView.findViewById(R.id.tvNoData1);
        noDataHint = rootView.findViewById(R.id.tvNoData2);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The fragment needs arguments carrying the follow type. Without it, followsType is null
        // and the equals calls below throw.
        followsType = getArguments().getString(IntentKeys.FOLLOWS_TYPE_KEY);    // 关注, 粉丝
        userId = getArguments().getLong(IntentKeys.USER_ID_KEY, 0);             // 查看用户ID
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 2));

        noDataImage.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_empty_comment);    // 展示没有关注的人的页面
        noDataTitle.setText("TA");
        if(followsType.equals(IntentKeys.FOLLOWS_TYPE_FOLLOWS))
            noDataHint.setText("还没有关注的人哦~");
        else
            noDataHint.setText("还没有粉丝哦~");

        // True only when the viewed user is the logged-in account. The adapter receives this as
        // its third argument.
        if(userId == AccountPrefs.getId())
            adapter = new UserFollowsAdapter(getActivity(), followsType, true);     // 用户信息本身
        else
            adapter = new UserFollowsAdapter(getActivity(), followsType, false);    // 自己查看别的用户信息
        recyclerView.setAdapter(adapter);
        adapter.setListener(new UserFollowsAdapter.OnFollowActionListener() {
            @Override
            public void onFollowClick(int position, boolean follow, long userId) {
                // INVALID and EXCEPTION show the re-login dialog and stop here. UPDATE starts a
                // token refresh but still sends the follow request, and any other status sends it
                // directly.
                TokenChecker.TokenStatus status = TokenChecker.checkTokenStatus();
                handleLoginState(status);
                if (status == TokenChecker.TokenStatus.EXCEPTION || status == TokenChecker.TokenStatus.INVALID) {
                    return;
                }
                // Saved so the follow reply knows which row to update.
                UserFollowsFragment.this.position = position;
                showLoading();
                requestFollowAction(follow, userId);
            }

            @Override
            public void onUserInfoClick(long userId) {
                Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
                intent.putExtra(IntentKeys.USER_ID_KEY, userId);
                startActivity(intent);
            }
        });
        // The first page always uses cursor 0, since minId has not been changed yet.
        showLoading();
        requestFollows(minId);
    }

    @Override
    public void onResponse(int requestId, String url, String result) {
        // Both list URLs share one handler, because only the request URL differs between them.
        if (url.equals(ApiUrls.FOLLOWS_ME_URL) || url.equals(ApiUrls.FOLLOWS_URL)) {
            CommonBean<UserFollowsBean> baseBean = new Gson().fromJson(result,
                    GsonUtils.newParameterizedType(CommonBean.class,
                            GsonUtils.newParameterizedType(UserFollowsBean.class)));
            // An empty page during load-more ends paging. On the first load it hides the list and
            // shows the empty view.
            if (baseBean.getData().getItems() == null || baseBean.getData().getItems().size() == 0) {
                if (loadingMore) {
                    recyclerView.setNoMore(true);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    hideLoading();
                }
                return;
            }
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Stored before the rows are used, so the next onLoadMore continues from this page's
            // minid.
            minId = baseBean.getData().getMinid();
            // Appends on load-more or replaces on the first load, and each path calls
            // notifyDataSetChanged itself.
            if (loadingMore) {
                adapter.addItems(baseBean.getData().getItems());
                adapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            } else {
                adapter.setItems(baseBean.getData().getItems());
                adapter.notifyDataSetChanged();
                hideLoading();
            }
        }

        // Separate checks rather than else-if, but a URL can match only one of these constants.
        if(url.equals(ApiUrls.ADD_FOLLOW_URL)) {
            hideLoading();
            CommonBean<Boolean> baseBean = new Gson().fromJson(result,
                    GsonUtils.newParameterizedType(CommonBean.class,
                            GsonUtils.newParameterizedType(Boolean.class)));
            // The Boolean data is unboxed here, and true means the server accepted the follow.
            if(baseBean.getData()) {
                ToastUtils.show(getActivity(), "已关注");  // 添加
                adapter.getItems().get(position).setFollowsOfMe(true);
                // The non-null payload lets the adapter's payload overload treat this as a
                // button-only update.
                adapter.notifyItemChanged(position, getClass().getSimpleName());    // 更新关注按钮状态
            } else {
                ToastUtils.show(getActivity(), "请求异常");
            }
        }

        if(url.equals(ApiUrls.DEL_FOLLOW_URL)) {
            hideLoading();
            CommonBean<Boolean> baseBean = new Gson().fromJson(result,
                    GsonUtils.newParameterizedType(CommonBean.class,
                            GsonUtils.newParameterizedType(Boolean.class)));
            if(baseBean.getData()) {
                ToastUtils.show(getActivity(), "取消关注");    // 移除
                adapter.getItems().get(position).setFollowsOfMe(false);
                adapter.notifyItemChanged(position, getClass().getSimpleName());    // 更新关注按钮状态
            } else {
                ToastUtils.show(getActivity(), "请求异常");
            }
        }
    }

    @Override
    public void onError(int requestId, String url) {
        // A failed follow or unfollow only hides the spinner, so the row keeps its old state.
        if (url.equals(ApiUrls.ADD_FOLLOW_URL) || url.equals(ApiUrls.DEL_FOLLOW_URL)) {
            hideLoading();
            return;
        }
        // A failed list load-more stops the footer spinner and keeps the current rows. A failed
        // first load shows the empty view.
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        } else {
            hideLoading();
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取关注的人, 或者粉丝列表
     */
    private void requestFollows(int mixId) {
        // Starts from the followers URL and switches to the followed-people URL only for the
        // follows type.
        String url = ApiUrls.FOLLOWS_ME_URL;
        if(followsType.equals(IntentKeys.FOLLOWS_TYPE_FOLLOWS))
            url = ApiUrls.FOLLOWS_URL;
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        params.put("mixid", "" + mixId);
        UploadHttpUtils.sendRequest(this, new RequestBuilder().url(url)
                .tag(UserFollowsFragment.class.getSimpleName()).params(params));
    }

    /**
     * 关注/取消关注用户
     */
    private void requestFollowAction(boolean follow, long userId) {
        // This userId parameter is the person being followed or unfollowed, and it shadows the
        // field holding the profile being viewed.
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        // The flag chooses the add or delete URL. These requests are tagged with
        // MyDynamicActivity's name, unlike the list requests.
        UploadHttpUtils.sendRequest(this, new RequestBuilder().url(
                follow ? ApiUrls.ADD_FOLLOW_URL : ApiUrls.DEL_FOLLOW_URL)
                .tag(MyDynamicActivity.class.getSimpleName()).params(params));
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        requestFollows(minId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests carrying this fragment's class name, which is the tag the list requests
        // use.
        HttpRequests.cancelTag(UserFollowsFragment.class.getSimpleName());
    }

    //----------------------------------------------------Token状态----------------------------------------------------//

    private void handleLoginState(TokenChecker.TokenStatus status) {
        switch (status) {
            case INVALID:
            case EXCEPTION:
                new DDialog(getActivity())
                        .setTitleText("温馨提示")
                        .setMessageText("您的登录已过期，请重新登录")
                        .setCancelText("重新登录")
                        .setLeftClickListener(new DDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(DDialog dialog) {
                                dialog.dismiss();
                                LoginActivity.start(getActivity());
                            }
                        })
                        .create();
                AccountPrefs.clearAccountPrefs();
                break;
            case UPDATE:
                requestTokenUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * 申请更换token
     */
    private void requestTokenUpdate() {
        // 申请更换token
        HashMap<String, String> map = new HashMap<>();
        // Posts a signed request with no parameters. Failures are only logged, and a reply is used
        // only when its status code is 200 and its data is non-null, in which case the data is
        // stored as the new token.
        HttpRequests.postSigned(getActivity(), "https://api.headline.example/api/User/UpdateToken",
                map, GfListDetailActivity.class.getSimpleName(),
                new JsonCallback(GsonUtils.newParameterizedType(CommonBean.class, String.class)) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLogger.log(SplashActivity.class, "onError" + e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        CommonBean baseBean = (CommonBean) response;
                        // Both checks run before the data is cast to String, so a rejected or
                        // empty reply leaves the stored token unchanged.
                        if (baseBean.getStatus().getCode() != 200 || baseBean.getData() == null) {
                            return;
                        }
                        String vToken = (String) baseBean.getData();
                        AccountPrefs.setVToken(vToken);
                        AppLogger.log(SplashActivity.class, "newToken updated");
                    }
                });
    }
}
