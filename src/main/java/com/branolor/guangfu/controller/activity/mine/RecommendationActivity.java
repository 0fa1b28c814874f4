/*
 * Shows a fixed list of recommendations under a titled bar. initViews sets the title, lays the
 * list out vertically with dividers, and gives it a RecommendationAdapter. When an item's share
 * button is pressed, the adapter reports a string resource id. The activity resolves that id to
 * text and opens the adapter's share board with the default content URL, that text as the title
 * and the recommendation string as the description.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.adapter.RecommendationAdapter;
import com.branolor.guangfu.model.api.elec.DefaultContent;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;

/**
 * 我的推荐页面
 */

public class RecommendationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RecommendationActivity";

    private TextView titleLeftText;
    private TextView titleMidText;
    private RecyclerView recyclerView;
    private RecommendationAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecommendationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);

        initViews();
    }

    private void initViews() {
        titleLeftText = (TextView) findViewById(R.id.titlebar_head_left_tv);
        titleMidText = (TextView) findViewById(R.id.titlebar_head_mid_tv);

        titleMidText.setText(R.string.recommendation);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Vertical orientation, not reversed, so items run top to bottom in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        adapter = new RecommendationAdapter(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(adapter);
        // The int passed as name is a string resource id, resolved with getString into the share
        // title.
        adapter.setOnShareClickListener(new RecommendationAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(View v, int name) {
                // The last argument is passed as an empty string.
                adapter.shareHelper.showShareBoard(DefaultContent.url, getString(name), getString(R.string.recommendation), "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_head_left_tv:
                finish();
                break;
        }
    }
}
