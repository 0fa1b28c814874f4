/*
 * Builds a fixed list of form rows, each keyed by a server field name, gives that list to
 * CardcaseEditAdapter, then fetches the card. The fetched map fills each row's info by its key,
 * and then the adapter is notified. The save callback reads the rows back into a map under the
 * same keys and posts it. The load runs once, from onCreate.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.CardcaseEditAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CardcaseEditBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import okhttp3.Call;

/**
 * The signed-in user's business card: loaded from the server into the edit form, and saved back
 * with the save row.
 */
public class CardcaseActivity extends BaseActivity implements CardcaseEditAdapter.OnCardcaseEditListener {

    static final String GET_CARDCASE = URLConfig.BASE_URL + "api/User/GetCardcase";
    static final String SAVE_CARDCASE = URLConfig.BASE_URL + "api/User/SaveCardcase";

    /**
     * Holds one entry per form row, in display order. Each row's key is used as the field name in
     * both the load response and the save request.
     */
    private final ArrayList<CardcaseEditBean> rows = new ArrayList<>();
    private CardcaseEditAdapter adapter;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, CardcaseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcase);
        ((TextView) findView(R.id.tvTitle)).setText(R.string.my_cardcase);
        findView(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Plain text is the base input type for every row except the mobile row. The email and
        // address rows add a variation or a flag to it with a bitwise or.
        int text = InputType.TYPE_CLASS_TEXT;
        rows.add(new CardcaseEditBean("name", getString(R.string.cardcase_name), getString(R.string.cardcase_name_hint), text, 1));
        rows.add(new CardcaseEditBean("company", getString(R.string.cardcase_company), getString(R.string.cardcase_company_hint), text, 1));
        rows.add(new CardcaseEditBean("position", getString(R.string.cardcase_position), getString(R.string.cardcase_position_hint), text, 1));
        rows.add(new CardcaseEditBean("mobile", getString(R.string.cardcase_mobile), getString(R.string.cardcase_mobile_hint), InputType.TYPE_CLASS_PHONE, 1));
        rows.add(new CardcaseEditBean("email", getString(R.string.cardcase_email), getString(R.string.cardcase_email_hint),
                text | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 1));
        rows.add(new CardcaseEditBean("address", getString(R.string.cardcase_address), getString(R.string.cardcase_address_hint),
                text | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 2));
        // The last row has an empty key, so onSaveClick never adds it to the request.
        rows.add(new CardcaseEditBean("", "", "", text, 3));
        adapter = new CardcaseEditAdapter(this).setListener(this);
        adapter.setCardcases(rows);
        RecyclerView recyclerView = findView(R.id.rvCardcase);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        // The data is parsed as a flat map from String to String, one entry per field.
        Type type = GsonUtils.newParameterizedType(CommonBean.class, GsonUtils.newParameterizedType(Map.class, String.class, String.class));
        HttpRequests.getWithHeaders(this, GET_CARDCASE, tag, new HashMap<String, String>(), new JsonCallback<CommonBean<Map<String, String>>>(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.please_check_network);
            }

            @Override
            public void onResponse(CommonBean<Map<String, String>> response, int id) {
                // A status other than 200, or missing data, leaves the rows as they are and shows
                // no message.
                if (response.getStatus().getCode() == 200 && response.getData() != null) {
                    for (CardcaseEditBean row : rows) {
                        String value = response.getData().get(row.getKey());
                        // An empty or absent value is stored as null rather than "". For example,
                        // with {"name":"A","email":""} the name row gets "A" and the email row and
                        // every other row get null. Every row is overwritten, so a load that
                        // returns late replaces anything typed before it.
                        row.setInfo(TextUtils.isEmpty(value) ? null : value);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Tapping a row needs no action here.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onSaveClick() {
        HashMap<String, String> params = new HashMap<>();
        // Null info is sent as "" and any other value is trimmed, so every keyed row appears in
        // the request. For example, " Li " is sent as "Li".
        for (CardcaseEditBean row : rows) {
            if (!TextUtils.isEmpty(row.getKey())) {
                params.put(row.getKey(), row.getInfo() == null ? "" : row.getInfo().trim());
            }
        }
        Type type = GsonUtils.newParameterizedType(CommonBean.class, Boolean.class);
        HttpRequests.postWithHeaders(this, SAVE_CARDCASE, tag, params, new JsonCallback<CommonBean<Boolean>>(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.please_check_network);
            }

            @Override
            public void onResponse(CommonBean<Boolean> response, int id) {
                // On success only a toast is shown, and the rows keep what was entered.
                if (response.getStatus().getCode() == 200) {
                    AppUtils.showToastRes(R.mipmap.toast_success_icon, R.string.save_success);
                } else {
                    AppUtils.showToastText(R.mipmap.toast_fail_icon, response.getStatus().getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests made with this screen's tag.
        HttpRequests.cancelTag(tag);
        super.onDestroy();
    }
}
