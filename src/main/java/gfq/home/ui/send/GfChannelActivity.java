/*
 * Lets the user pick one channel. The list is fetched once on open and its names are shown in a
 * single-choice list. The row whose id matches the incoming CHANNEL_ID_KEY string is checked.
 * Tapping a row returns that channel's id as a string, together with its title, under RESULT_OK,
 * and closes the page.
 */
package gfq.home.ui.send;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.entity.GFQHomeChannelBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 频道选择：列出全部频道，当前频道已选中；点选一个频道即带着它的 id 和名称返回。
 */
public class GfChannelActivity extends DBaseActivity {

    private ListView channelList;
    /**
     * Replaced by the fetched list. Click positions index into it, so it must keep the same order
     * as the adapter's names.
     */
    private List<GFQHomeChannelBean> channels = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_gfq_channel;
    }

    @Override
    public void initTitleBar() {
        // The title text comes from the caller through the intent.
        getTitleBar().setTitleBar(R.mipmap.ic_arrow_left_black, getIntent().getStringExtra(IntentKeys.CHANNEL_TITLE_KEY), "")
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public void initViews() {
        channelList = (ListView) findViewById(R.id.lv_gfq_channel);
        channelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The id goes back as a string, the same form in which the current id is passed
                // in.
                data.putExtra(IntentKeys.CHANNEL_ID_KEY, String.valueOf(channels.get(position).getId()));
                data.putExtra(IntentKeys.CHANNEL_NAME_KEY, channels.get(position).getTitle());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        showLoading();
        // The channel list is requested with an empty parameter map.
        UploadHttpUtils.sendRequest(this, new RequestBuilder().url(ApiUrls.TOPIC_CHANNEL_URL)
                .tag(GfChannelActivity.class.getSimpleName()).params(new HashMap<String, String>()));
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
        if (url.equals(ApiUrls.TOPIC_CHANNEL_URL)) {
            hideLoading();
            CommonListBean<GFQHomeChannelBean> info = new Gson().fromJson(result,
                    GsonUtils.newParameterizedType(CommonListBean.class, GFQHomeChannelBean.class));
            // A reply without data leaves the list empty, with the loading view already hidden.
            if (info.getData() == null) {
                return;
            }
            channels = info.getData();
            List<String> names = new ArrayList<>();
            String currentId = getIntent().getStringExtra(IntentKeys.CHANNEL_ID_KEY);
            for (GFQHomeChannelBean channel : channels) {
                names.add(channel.getTitle());
            }
            channelList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
            for (int i = 0; i < channels.size(); i++) {
                // Ids are compared as strings, so a null current id checks no row. In
                // single-choice mode, checking one row unchecks the others.
                if (String.valueOf(channels.get(i).getId()).equals(currentId)) {
                    channelList.setItemChecked(i, true);
                }
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String error) {
        // A failed fetch only hides the loading view, leaving an empty list.
        hideLoading();
    }
}
