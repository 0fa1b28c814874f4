/*
 * Lists the signed-in user's own questions or their Q&A notices, in pages, in one XRecyclerView.
 * initData reads TYPE_KEY and fixes the mode, the adapter and the URL. The first request goes out
 * from there, and later pages go out on load-more. Every reply arrives in onRequestSuccess, which
 * picks its branch by URL. A list reply fills the adapter (page 1), appends to it (later pages) or
 * switches to the empty or no-more state. A delete reply removes the row that onDeleteClick
 * recorded. pageIndex, cacheKey and deletePosition carry state between a request and its reply.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.BaseFragment;
import gfq.home.entity.GFQHomeDetailCommentBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.dialog.DDialog;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The signed-in user's own lists on their page: their questions with delete (UserCommentAdapter), or
 * the answers others gave to them, the Q&A notices (UserReplyAdapter). Opening a notice removes it.
 */
public class UserManageFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        UserCommentAdapter.OnCommentActionListener, UserReplyAdapter.OnReplyActionListener {

    public static final String TYPE_KEY = "MANAGE_TYPE";
    public static final String TYPE_QUESTIONS = "QUESTIONS";
    public static final String TYPE_NOTICES = "NOTICES";

    /** One page of the lists: rows and the paging cursor. */
    static class Page {
        /**
         * Gson fills this from the reply's "list" and "cachekey" fields.
         */
        ArrayList<GFQHomeDetailCommentBean> list;
        String cachekey;
    }

    private XRecyclerView recyclerView;
    private LinearLayout emptyContainer;
    private UserCommentAdapter questionAdapter;
    private UserReplyAdapter noticeAdapter;
    /**
     * True only for TYPE_QUESTIONS. Any other or missing value gives notices mode.
     */
    private boolean questions;
    /**
     * The next page to ask for. It starts at 1 and advances only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    /**
     * Null until the first page arrives. It is taken only from page 1 and sent with every later
     * page.
     */
    private String cacheKey;
    /**
     * Row index of the confirmed delete whose reply is awaited. Only the latest confirmed delete
     * is kept.
     */
    private int deletePosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_gfq_list;
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rvCenterGfqList);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        ((ImageView) rootView.findViewById(R.id.ivNoData)).setImageResource(cn.com.syrevan.dl.R.mipmap.ic_empty_search);
        ((TextView) rootView.findViewById(R.id.tvNoData1)).setText("暂无数据");
        rootView.findViewById(R.id.tvNoData2).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // getArguments must be non-null. MyDynamicActivity always sets it.
        questions = TYPE_QUESTIONS.equals(getArguments().getString(TYPE_KEY));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is off, which is why onRefresh is empty. Only load-more pages.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        if (questions) {
            questionAdapter = new UserCommentAdapter(getActivity()).setOnItemClickListener(this);
            recyclerView.setAdapter(questionAdapter);
        } else {
            noticeAdapter = new UserReplyAdapter(getActivity()).setOnItemClickListener(this);
            recyclerView.setAdapter(noticeAdapter);
        }
        showLoading();
        requestPage();
    }

    private void requestPage() {
        HashMap<String, String> params = new HashMap<>();
        // Always the signed-in account, whichever user's page hosts this fragment.
        params.put("userid", String.valueOf(AccountPrefs.getId()));
        params.put("pageindex", String.valueOf(pageIndex));
        // The first request has no cachekey.
        if (cacheKey != null) {
            params.put("cachekey", cacheKey);
        }
        send(questions ? ApiUrls.MY_QUESTIONS_URL : ApiUrls.ASK_NOTICE_URL, params);
    }

    private void send(String url, HashMap<String, String> params) {
        UploadHttpUtils.sendRequest(this, new RequestBuilder().url(url)
                .tag(UserManageFragment.class.getSimpleName()).params(params));
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
        hideLoading();
        if (url.equals(ApiUrls.MY_QUESTIONS_URL) || url.equals(ApiUrls.ASK_NOTICE_URL)) {
            CommonBean<Page> bean = new Gson().fromJson(result, GsonUtils.newParameterizedType(CommonBean.class, Page.class));
            // Missing data and a missing list both become null, which is treated as an empty page.
            ArrayList<GFQHomeDetailCommentBean> rows = bean.getData() == null ? null : bean.getData().list;
            // The load-more footer is reset on every list reply, empty ones included.
            recyclerView.loadMoreComplete();
            if (rows == null || rows.size() == 0) {
                // For example, an empty page 1 shows the empty view. An empty page 3 marks no
                // more, and pageIndex stays at 3.
                if (pageIndex == 1) {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setNoMore(true);
                }
                return;
            }
            if (pageIndex == 1) {
                // The key comes from page 1 only, so later pages keep the cursor of the first
                // reply.
                cacheKey = bean.getData().cachekey;
                if (questions) {
                    questionAdapter.setComments(rows);
                } else {
                    noticeAdapter.setComments(rows);
                }
            } else if (questions) {
                questionAdapter.addComments(rows);
            } else {
                noticeAdapter.addComments(rows);
            }
            // Advanced only here, so a failed request leaves pageIndex unchanged and the next
            // load-more asks for the same page.
            pageIndex++;
            (questions ? questionAdapter : noticeAdapter).notifyDataSetChanged();
        } else if (url.equals(ApiUrls.DEL_QUESTION_URL)) {
            // Removes by the position stored at confirm time, which assumes the list has not
            // changed since then.
            questionAdapter.getComments().remove(deletePosition);
            questionAdapter.notifyDataSetChanged();
            // Deleting the last row switches to the same empty view as an empty first page.
            if (questionAdapter.getComments().size() == 0) {
                emptyContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String msg) {
        // Only resets the spinners. Paging state stays, so a retry repeats the same page.
        hideLoading();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        requestPage();
    }

    @Override
    public void onDeleteClick(final int pos) {
        new DDialog(getActivity()).setTitleText("确认删除？").setMessageText("问题和它的回答都会删除").setCancelText("取消").setConfirmText("确认")
                .setLeftClickListener(new DDialog.OnLeftClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                    }
                }).setRightClickListener(new DDialog.OnRightClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                        // The position is stored only on confirm. The row's id is read now, while
                        // pos still points at it.
                        deletePosition = pos;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("ids", String.valueOf(questionAdapter.getComments().get(pos).getId()));
                        send(ApiUrls.DEL_QUESTION_URL, params);
                    }
                }).create();
    }

    @Override
    public void onItemClick(long id) {
        // In notices mode the notice is removed on the server. Its reply matches no branch of
        // onRequestSuccess, so the list is not updated locally.
        if (!questions) {
            HashMap<String, String> params = new HashMap<>();
            params.put("questionid", String.valueOf(id));
            send(ApiUrls.REMOVE_NOTICE_URL, params);
        }
        startActivity(new Intent(getActivity(), GfListDetailActivity.class).putExtra(IntentKeys.OBJECT_ID_KEY, id));
    }

    @Override
    public void onUserClick(long id) {
        // Opens the clicked user's page in a new MyDynamicActivity.
        startActivity(new Intent(getActivity(), MyDynamicActivity.class).putExtra(IntentKeys.USER_ID_KEY, id));
    }
}
