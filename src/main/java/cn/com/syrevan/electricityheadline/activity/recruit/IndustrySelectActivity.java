/*
 * Builds an industry checklist from AppConstants2.industryCodeOptions, where each row pairs an
 * industry name (row[0]) with its code (row[1]). The current choice comes in as the dataKeyStr1
 * string and is parsed with CommonUtils.parseIndustryList. A row starts checked when its name
 * equals the text of a parsed item. On confirm, the adapter's selected items are mapped back to
 * their codes and returned with RESULT_OK. The adapter gets the selected-chips layout, its
 * container and the count text so it can update them as rows are checked.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.IndustrySelectAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

/**
 * Picks the expected industries (at most two) of the industry table. The current choice comes in
 * and the new one goes back under AppConstants2.dataKeyStr1, as "code_name" items joined by commas.
 */
public class IndustrySelectActivity extends BaseFragmentActivity {

    private IndustrySelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_industry_select);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_expect_industry);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Besides the list, the adapter drives the wrap layout of chosen industries, the layout
        // around it and the count text.
        adapter = new IndustrySelectAdapter(this, (WarpLinearLayout) findViewById(R.id.warpLinearLayout),
                (LinearLayout) findViewById(R.id.layoutSelected), (TextView) findViewById(R.id.tvCount));
        list.setAdapter(adapter);

        ArrayList<String> chosen = new ArrayList<>();
        // The parse result may be null, for example when no current choice was passed; then no row
        // starts checked.
        ArrayList<IndustryItemBean> current = CommonUtils.parseIndustryList(getIntent().getStringExtra(AppConstants2.dataKeyStr1));
        if (current != null) {
            for (IndustryItemBean item : current) chosen.add(item.getText());
        }
        ArrayList<IndustryItemBean> industries = new ArrayList<>();
        for (Object[] row : AppConstants2.industryCodeOptions) {
            // The match uses the name only: an incoming item with text "X" checks the row whose
            // first element is "X", and a text missing from the table checks nothing.
            industries.add(new IndustryItemBean((String) row[0], chosen.contains(row[0])));
        }
        adapter.setIndustries(industries);

        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> items = new ArrayList<>();
                // Each selected item's code is found by scanning the table for its name; a name
                // that is not in the table adds nothing.
                for (IndustryItemBean item : adapter.getSelectedIndustries()) {
                    for (Object[] row : AppConstants2.industryCodeOptions) {
                        // A selected row {"A", "7"} yields "7_A", and two selections join as
                        // "7_A,9_B".
                        if (row[0].equals(item.getText())) items.add(row[1] + "_" + row[0]);
                    }
                }
                // With nothing selected the joined string is empty, and it is still returned with
                // RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra(AppConstants2.dataKeyStr1, TextUtils.join(",", items)));
                finish();
            }
        });
    }
}
