/*
 * Loads three things about one comment, each through its own request in get: the comment itself,
 * up to 50 users who praised it, and up to 50 replies. Each response fills its own field, and
 * every response hands all three fields to the adapter, so any field whose request has not
 * returned yet goes in as null. Tapping reply on a row only changes the input's hint and focus;
 * sending always posts against the host comment's id and then appends the returned comment
 * locally. Praising a row posts that row's id and, if the server returns true, updates the row in
 * the adapter.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.adapter.CommentDetailsAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.holder.CommentViewHolder;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 评论详情: the host comment, the users who praised it and its replies, with reply and praise.
 */
public class CommentDetailActivity extends BaseActivity implements CommentViewHolder.CommentActionListener, View.OnClickListener {
    private static final String EXTRA_ID = "id";
    /**
     * The same type code is sent as the praise "type" and as the reply "typeId".
     */
    private static final int REPLY_TYPE = 1002;
    /**
     * Every request on this screen uses this tag.
     */
    private static final String TAG = "CommentDetailActivity";

    private CommentDetailsAdapter adapter;
    private EditText replyEdit;
    private long commentId;
    /**
     * Each of these three fields is filled by its own response and is null until that response
     * arrives.
     */
    private CommentBean hostComment;
    private List<UserBean> praisedUsers;
    private List<CommentBean> replies;

    public static void start(Context context, long commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(EXTRA_ID, commentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // If the extra is missing the id is 0, and the three requests still go out with 0.
        commentId = getIntent().getLongExtra(EXTRA_ID, 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.comment_detail);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSend).setOnClickListener(this);
        replyEdit = (EditText) findViewById(R.id.etReply);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvComments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentDetailsAdapter(this, this);
        recyclerView.setAdapter(adapter);
        loadComment();
    }

    private void loadComment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(commentId));
        get(URLConfig.GET_COMMENT_DETAIL, params, CommentBean.class);
        // Each request gets a new map, so no request sees another's keys.
        params = new HashMap<>();
        // The praise list takes the comment id as "objid", while the detail and reply requests
        // take it as "id".
        params.put("objid", String.valueOf(commentId));
        params.put("maxid", "0");
        // Each list starts at maxid 0 with pageSize 50 and is never paged further, so only the
        // first 50 entries show.
        params.put("pageSize", "50");
        get(URLConfig.GET_COMMENT_PRAISES, params, GsonUtils.newParameterizedType(PagerOfNewsListBean.class, UserBean.class));
        params = new HashMap<>();
        params.put("id", String.valueOf(commentId));
        params.put("maxid", "0");
        params.put("pageSize", "50");
        get(URLConfig.GET_COMMENT_LIST, params, GsonUtils.newParameterizedType(PagerOfNewsListBean.class, CommentBean.class));
    }

    private void get(final String url, HashMap<String, String> params, Type dataType) {
        // The full type is CommonBean wrapping dataType, so the declared Object data is really a
        // CommentBean or a PagerOfNewsListBean.
        HttpRequests.getWithHeaders(this, url, TAG, params, new JsonCallback<CommonBean<Object>>(GsonUtils.newParameterizedType(CommonBean.class, dataType)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.net_error);
            }

            @Override
            public void onResponse(CommonBean<Object> response, int id) {
                if (response.getStatus().getCode() != 200 || response.getData() == null) {
                    AppUtils.showToastText(R.mipmap.toast_warn_icon, response.getStatus().getMessage());
                    return;
                }
                // The url captured by the callback tells which request this response belongs to.
                // The final else takes any URL other than the two tested, which here is the reply
                // list.
                if (url.equals(URLConfig.GET_COMMENT_DETAIL)) {
                    hostComment = (CommentBean) response.getData();
                } else if (url.equals(URLConfig.GET_COMMENT_PRAISES)) {
                    praisedUsers = ((PagerOfNewsListBean<UserBean>) response.getData()).getItems();
                } else {
                    replies = ((PagerOfNewsListBean<CommentBean>) response.getData()).getItems();
                }
                // This runs after each of the three responses, in whatever order they arrive.
                adapter.setData(hostComment, praisedUsers, replies);
            }
        });
    }

    @Override
    public void onCommentAction(View view, int position, int action, final CommentBean commentBean) {
        if (action == CommentViewHolder.ACTION_REPLY) {
            // A comment with no user gives a hint of the word for reply followed by an empty name.
            String name = commentBean.getUser() == null ? "" : commentBean.getUser().getNickname();
            replyEdit.setHint(getString(R.string.reply) + " " + name);
            // The hint names the row's author, but sendReply still posts against commentId.
            replyEdit.requestFocus();
        } else if (action == CommentViewHolder.ACTION_PRAISE) {
            HashMap<String, String> params = new HashMap<>();
            params.put("objectid", String.valueOf(commentBean.getId()));
            params.put("type", String.valueOf(REPLY_TYPE));
            HttpRequests.postWithHeaders(this, URLConfig.POINT_PRAISES_ADD, TAG, params, new JsonCallback<CommonBean<Boolean>>(GsonUtils.newParameterizedType(CommonBean.class, Boolean.class)) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.net_error);
                }

                @Override
                public void onResponse(CommonBean<Boolean> response, int id) {
                    // A praise counts only with both a 200 status and data equal to true; any
                    // other reply shows the server's message.
                    if (response.getStatus().getCode() == 200 && Boolean.TRUE.equals(response.getData())) {
                        // The row is updated locally by its id instead of reloading all three
                        // lists.
                        adapter.updatePraise(commentBean.getId());
                    } else {
                        AppUtils.showToastText(R.mipmap.toast_warn_icon, response.getStatus().getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvSend:
                sendReply();
                break;
        }
    }

    private void sendReply() {
        // A logged-out user is sent to login and nothing is posted; the typed text stays in the
        // box.
        if (!AccountPrefs.isLoggedIn()) {
            LoginActivity.launchActivity(this);
            return;
        }
        String body = replyEdit.getText().toString().trim();
        // Input made only of spaces is empty after trim and is refused.
        if (TextUtils.isEmpty(body)) {
            AppUtils.showToastRes(R.mipmap.toast_warn_icon, R.string.info_cannotEmpty);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // These keys are spelled objectId and typeId, unlike the praise request's objectid and
        // type.
        params.put("objectId", String.valueOf(commentId));
        params.put("typeId", String.valueOf(REPLY_TYPE));
        params.put("body", body);
        HttpRequests.postWithHeaders(this, URLConfig.ADD_COMMENT, TAG, params, new JsonCallback<CommonBean<CommentBean>>(GsonUtils.newParameterizedType(CommonBean.class, CommentBean.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.net_error);
            }

            @Override
            public void onResponse(CommonBean<CommentBean> response, int id) {
                if (response.getStatus().getCode() == 200 && response.getData() != null) {
                    // The input is cleared only on success, so a failed send keeps the text for
                    // another try.
                    replyEdit.setText("");
                    // The new reply is appended locally, without reloading the list.
                    adapter.addComment(response.getData());
                    AppUtils.hideKeyboard(CommentDetailActivity.this);
                } else {
                    AppUtils.showToastText(R.mipmap.toast_warn_icon, response.getStatus().getMessage());
                }
            }
        });
    }
}
