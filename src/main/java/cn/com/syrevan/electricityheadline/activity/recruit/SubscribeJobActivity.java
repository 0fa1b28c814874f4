/*
 * Lists the jobs the user subscribed to. loadJobs fetches them on every onResume, and a single
 * onClick switch handles back, select-all and delete. The adapter gets the select-all text, the
 * checked-count text and the delete button, and keeps them in step with the checked rows. Removing
 * one row by swipe and deleting the checked rows both go through remove, which posts the ids
 * joined by commas and reloads the list whatever the answer.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.SubscribeJobAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SubcribeJobBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

/**
 * The jobs the user subscribed to, newest date first under date headers. A tap opens the job; a
 * row swipes open to remove it; the bar below selects all open jobs and removes the selected ones.
 */
public class SubscribeJobActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Receives new items from each load and reports the checked jobs for the batch delete.
     */
    private SubscribeJobAdapter adapter;
    private TextView selectAllText;
    /**
     * Visible only when a successful load leaves no items.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_subscribe_job);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_subscribed_jobs);
        selectAllText = (TextView) findViewById(R.id.tvSelectAll);
        TextView deleteText = (TextView) findViewById(R.id.tvDelete);
        emptyView = findViewById(R.id.tvEmpty);
        findViewById(R.id.tvBack).setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Gets the bottom bar's views so its own refreshes can update their labels and the count.
        adapter = new SubscribeJobAdapter(this, selectAllText, (TextView) findViewById(R.id.tvCheckedCount), deleteText);
        adapter.setListener(new SubscribeJobAdapter.SubscribeJobListener() {
            @Override
            public void onItemClick(SubcribeJobBean item) {
                Intent intent = new Intent(SubscribeJobActivity.this, CompJobDetailsActivity.class);
                // The job id is sent as a String under jobIdKey.
                intent.putExtra(AppConstants2.jobIdKey, "" + item.getJobid());
                startActivity(intent);
            }

            @Override
            public void onRemoveClick(SubcribeJobBean item, int position) {
                // A single removal uses the same batch call, with just one id.
                remove("" + item.getJobid());
            }

            @Override
            public void onDisabledCheckClick(SubcribeJobBean item, int position) {
                // Called when the user taps the disabled check box of a row; the toast says the
                // job has expired.
                ToastUtils.show(SubscribeJobActivity.this, getString(R.string.rc_job_expired));
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadJobs();
    }

    private void loadJobs() {
        // The GET has no parameters and carries requestTag, so onDestroy's cancelTag covers it.
        HttpRequests.getSigned(this, AppConstants2.myCollectJobUrl, new HashMap<String, String>(), requestTag,
                new JsonCallback<RecruitCommonListBean<SubcribeJobBean>>(GsonUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{SubcribeJobBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(SubscribeJobActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<SubcribeJobBean> response, int id) {
                        if (response != null && response.getState() == 1) {
                            // Order matters: new items are set first, then swipes left open on the
                            // old rows are closed, then the checked state is refreshed so the bar
                            // matches the new list.
                            adapter.setItems(response.getResultData());
                            adapter.closeAllSwipes();
                            adapter.refreshCheckedState();
                            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvSelectAll:
                // The select-all label works as the state: if it reads the "select all" string,
                // every row is checked, otherwise every row is unchecked.
                adapter.setAllChecked(TextUtils.equals(selectAllText.getText(), getString(R.string.rc_select_all)));
                // The refresh updates the label and count, which the next tap of select-all reads.
                adapter.refreshCheckedState();
                break;
            case R.id.tvDelete:
                StringBuilder ids = new StringBuilder();
                for (ItemJobBean job : adapter.getCheckedJobs()) {
                    // A comma goes only between ids, so jobs 3, 5 and 8 give "3,5,8".
                    ids.append(ids.length() > 0 ? "," : "").append(job.getJobID());
                }
                // With nothing checked, no request is sent and no message shown.
                if (ids.length() > 0) remove(ids.toString());
                break;
        }
    }

    /**
     * Removes the subscriptions of the given job ids (comma separated) and lists the rest again.
     */
    private void remove(String jobIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("JobIDs", jobIds);
        // The post carries no tag, unlike loadJobs.
        HttpRequests.post(this, AppConstants2.batchDeleteCollectUrl, params,
                new JsonCallback<RecruitCommonBean<String>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(SubscribeJobActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> response, int id) {
                        // The server's prompt is shown on success and on refusal alike.
                        if (response != null && !TextUtils.isEmpty(response.getPromptMessage())) {
                            ToastUtils.show(SubscribeJobActivity.this, response.getPromptMessage());
                        }
                        // Reloading after either outcome shows what the server now holds.
                        loadJobs();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Tagged requests are cancelled before teardown, so late responses do not touch the
        // adapter or its views.
        HttpRequests.cancelTag(requestTag);
        super.onDestroy();
    }
}
