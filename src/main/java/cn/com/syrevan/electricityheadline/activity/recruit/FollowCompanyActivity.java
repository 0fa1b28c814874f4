/*
 * Shows the companies the user follows and keeps the list matched to the server. onResume calls
 * loadCompanies, whose signed GET fills the adapter and shows or hides the empty view. A tap on a
 * row opens CompanyDetailsActivity. The remove callback calls unfollow, which posts the company id
 * and then calls loadCompanies again to redraw the list. onDestroy hands requestTag to
 * HttpRequests.cancelTag; the tagged GETs go under it, but the unfollow post is sent without a
 * tag.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.FollowCompanyAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.FollowCompanyBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

/**
 * The companies the user follows. A tap opens the company; swiping a row left uncovers the button
 * that stops following it.
 */
public class FollowCompanyActivity extends BaseFragmentActivity {

    /**
     * Created in onCreate and then filled by each loadCompanies response, so the list always shows
     * the latest successful load.
     */
    private FollowCompanyAdapter adapter;
    /**
     * Visible only when a successful load leaves the adapter with zero items; failed loads leave
     * it as it was.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_follow_company);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_followed_companies);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.tvEmpty);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowCompanyAdapter(this);
        adapter.setOnCompanyClickListener(new FollowCompanyAdapter.FollowCompanyListener() {
            @Override
            public void onCompanyClick(FollowCompanyBean company) {
                // The numeric company id is turned into a String for the details screen.
                CompanyDetailsActivity.start(FollowCompanyActivity.this, "" + company.getCompanyID(), false);
            }

            @Override
            public void onCompanyRemove(FollowCompanyBean company, int position) {
                // The row is not removed here; the list changes only when the reload after the
                // unfollow request comes back.
                unfollow(company);
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again each time the user comes
        // back to this screen.
        loadCompanies();
    }

    private void loadCompanies() {
        // The Gson target type RecruitCommonListBean<FollowCompanyBean> is built at runtime, since
        // generic type arguments are erased and a Class alone cannot name it.
        HttpRequests.getSigned(this, AppConstants2.followedCompanyUrl, new HashMap<String, String>(), requestTag,
                new JsonCallback<RecruitCommonListBean<FollowCompanyBean>>(GsonUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{FollowCompanyBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(FollowCompanyActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<FollowCompanyBean> response, int id) {
                        // Only state 1 counts as success; a null response or any other state
                        // leaves the list untouched and shows no message.
                        if (response != null && response.getState() == 1) {
                            adapter.setCompanies(response.getResultData());
                            // The new companies are stored first, so the redraw that follows shows
                            // them.
                            adapter.refreshData();
                            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    private void unfollow(final FollowCompanyBean company) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CompanyID", "" + company.getCompanyID());
        // "0" in IsAttention asks the server to stop following the company.
        params.put("IsAttention", "0");
        HttpRequests.post(this, AppConstants2.attentionCompanyUrl, params,
                new JsonCallback<RecruitCommonBean<String>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(FollowCompanyActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> response, int id) {
                        // Any prompt the server sends is shown, whether the unfollow was accepted
                        // or refused.
                        if (response != null && !TextUtils.isEmpty(response.getPromptMessage())) {
                            ToastUtils.show(FollowCompanyActivity.this, response.getPromptMessage());
                        }
                        // The reload runs whatever the answer, so the list shows the server's view
                        // even when the unfollow was refused.
                        loadCompanies();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Tagged requests are cancelled before the activity is torn down, so their callbacks do
        // not touch its views afterwards.
        HttpRequests.cancelTag(requestTag);
        super.onDestroy();
    }
}
