/*
 * Lists replies to the user's comments, loaded in pages of 10 and followed by a maxid cursor.
 * onCreate builds the views, sends the first request and creates the CommentAdapter. Each
 * successful response is parsed into ReplyBean and appended to replies, and the adapter then gets
 * a fresh copy of the whole accumulated list. Scrolling near the end takes the maxid from the
 * latest response and requests the next page. Tapping a comment opens CommentDetailActivity with
 * that comment's id. An empty card replaces the list when nothing has been loaded.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branolor.guangfu.R;
import com.branolor.guangfu.base.BaseActivity2;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;
import com.branolor.guangfu.utils.listener.EndlessScrollListener;
import com.branolor.guangfu.model.bean.ReplyBean;
import com.branolor.guangfu.model.utils.common.LogUtils;
import cn.com.syrevan.electricityheadline.adapter.CommentAdapter;
import cn.com.syrevan.electricityheadline.bean.CommentBean;

import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复页面
 */
public class ReplyActivity extends BaseActivity2 {
    private CardView emptyCard;
    private ImageView emptyImage;
    private TextView emptyTitleText;
    private TextView emptyHintText;

    private ImageView backImage;
    private RecyclerView recyclerView;
    private List<ReplyBean.DataBean.ItemsBean> items;
    /**
     * replies accumulates every loaded page; items holds only the latest page.
     */
    private List<ReplyBean.DataBean.ItemsBean> replies;
    private CommentAdapter adapter;
    /**
     * Cursor sent as maxid; 0 requests the first page.
     */
    private long maxId = 0;
    private ReplyBean replyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_layout);

        initViews();
        loadReplies();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommentAdapter(this);
        recyclerView.setAdapter(adapter);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(View view, CommentBean comment) {
                // The adapter was given a copy holding the same objects as replies, so indexOf
                // finds the clicked comment and its id is sent as the long extra "id".
                int position = replies.indexOf(comment);
                long id = replies.get(position).getId();
                LogUtils.d("LxMsg", "获取的id....." + id);
                Intent intent = new Intent(ReplyActivity.this, CommentDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int first) {
                //加载更多
                maxId = replyBean.getData().getMaxid();
                loadReplies();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows either the empty card or the list, never both.
     */
    public void setEmptyVisible(boolean visible) {
        emptyCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void initViews() {
        emptyCard = (CardView) findViewById(R.id.history_record_footer);
        emptyImage = (ImageView) findViewById(R.id.elec_rv_foot_top_img);
        emptyTitleText = (TextView) findViewById(R.id.elec_rv_foot_mid_tv);
        emptyHintText = (TextView) findViewById(R.id.elec_rv_foot_bottom_tv);
        emptyTitleText.setText(R.string.noData);
        emptyHintText.setText(R.string.pleaseDoMoreReply);

        backImage = (ImageView) findViewById(R.id.reply_backImage);
        recyclerView = (RecyclerView) findViewById(R.id.reply_RecyclerView);
        items = new ArrayList<>();
        replies = new ArrayList<>();
    }

    public void loadReplies() {
        // With maxId 0 this yields "0&pagesize=10", asking for 10 replies after the cursor.
        String request = maxId + "&pagesize=10";
        String url = "http://api.news-app.example/api/Comments/GetCommnentNotice?maxid=" + request;
        HttpUtils.sendRequest(this, url, "getReplyActivity", new HttpCallback(this,
                HttpCallback.DEFAULT_OPTION, HttpCallback.DEFAULT_MODE) {
            @Override
            public void onSuccess(String jsonData) {
                Gson gson = new Gson();
                //分析json数据
                replyBean = gson.fromJson(jsonData, ReplyBean.class);

                if (replyBean.getStatus().getCode() == 200 &&
                        replyBean.getStatus().getMessage().equals("操作成功")) {
                    items = replyBean.getData().getItems();
                    // New items are appended, so earlier pages stay on screen.
                    replies.addAll(items);

                    // Checked after appending, so the empty card appears only when no page so far
                    // has produced a reply.
                    if (replies == null || replies.size() == 0) {
                        setEmptyVisible(true);
                    } else {

                        setEmptyVisible(false);

                        // The whole accumulated list is handed over as a new ArrayList each time.
                        adapter.setComments(new ArrayList<CommentBean>(replies));
                    }

                } else {
                    // Any other status shows the server's message as a short toast, and the list
                    // is left as it was.
                    Toast.makeText(ReplyActivity.this, replyBean.getStatus().getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.d("LxMsg", "失败" + error.toString());
                // A failed page keeps the replies already shown; the empty card appears only when
                // none were loaded.
                if (replies.size() == 0) {
                    setEmptyVisible(true);
                }
            }
        });
    }
}
