/*
 * Shows one user's profile page. initViews picks the user (the intent's USER_ID, or else the
 * signed-in account), reveals the two own-page tabs only for the signed-in owner, and asks for the
 * user's info; onRequestSuccess fills the header from that reply. Every tab check goes through
 * onCheckedChanged, which builds a new fragment for the tab and swaps it into the content frame,
 * passing the user id and list type where the fragment needs them. Results of activities started
 * from here are passed on to each fragment the manager holds.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.HashMap;

/**
 * 用户主页：头部是用户信息，下面按标签切换 TA 的动态、问答、文章、关注和粉丝；自己的主页另有问答管理和问答消息。
 * 用户由 USER_ID 给出，缺省是登录用户。
 */
public class MyDynamicActivity extends DBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set once in initViews. The follows and fans tabs and getVisitUserId read it.
     */
    private long userId;
    private RadioGroup tabGroup;

    /** The user this page shows. (getUserId would clash with Context's own getUserId.) */
    public long getVisitUserId() {
        return userId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitleBar(R.mipmap.ic_arrow_left_black, "个人主页", "")
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public void initViews() {
        // With no USER_ID extra, the default is the signed-in account's id, so the page becomes
        // the viewer's own.
        userId = getIntent().getLongExtra(IntentKeys.USER_ID_KEY, AccountPrefs.getId());
        tabGroup = (RadioGroup) findViewById(R.id.rg_dynamic_tabs);
        // The listener is attached before any tab is checked, so a later setChecked (see
        // showArticleFragment) goes through onCheckedChanged and loads a fragment.
        tabGroup.setOnCheckedChangeListener(this);
        // The manage and notices tabs stay as the layout has them unless the viewer is signed in
        // and the page is their own id.
        if (AccountPrefs.isLoggedIn() && userId == AccountPrefs.getId()) {
            findViewById(R.id.rb_dynamic_manage).setVisibility(View.VISIBLE);
            findViewById(R.id.rb_dynamic_notices).setVisibility(View.VISIBLE);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        // The reply comes back through onRequestSuccess, which matches it by URL.
        UploadHttpUtils.sendRequest(this, new RequestBuilder().url(ApiUrls.USER_INFO_URL)
                .tag(MyDynamicActivity.class.getSimpleName()).params(params));
    }

    /**
     * Checking the activities button fires onCheckedChanged. That id is not tested there, so the
     * final else branch shows UserDynamicListFragment.
     */
    @Override
    public void showArticleFragment() {
        ((RadioButton) findViewById(R.id.rb_dynamic_activities)).setChecked(true);
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
        // Only the user-info reply is handled here. Replies for any other URL are ignored.
        if (url.equals(ApiUrls.USER_INFO_URL)) {
            // UserBean is passed as the envelope's type argument, so getData returns a typed
            // UserBean and not a Gson map.
            CommonBean<UserBean> bean = new Gson().fromJson(result, GsonUtils.newParameterizedType(CommonBean.class, UserBean.class));
            UserBean user = bean.getData();
            // With no data, the header keeps what the layout shows.
            if (user != null) {
                GlideManager.getInstance().loadImage(user.getHeadImg(), (ImageView) findViewById(R.id.iv_dynamic_head));
                ((TextView) findViewById(R.id.tv_dynamic_name)).setText(user.getNickname());
                ((TextView) findViewById(R.id.tv_dynamic_intro)).setText(user.getIntroduce());
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.rb_dynamic_gfq) {
            fragment = new GfqListFragment();
        } else if (checkedId == R.id.rb_dynamic_articles) {
            fragment = new UserArticleListFragment();
        } else if (checkedId == R.id.rb_dynamic_follows || checkedId == R.id.rb_dynamic_fans) {
            fragment = new UserFollowsFragment();
            Bundle args = new Bundle();
            // For example, checking fans gives FOLLOWS_TYPE_FOLLOWS_ME together with the visited
            // userId, so the list is that user's fans, not the viewer's.
            args.putString(IntentKeys.FOLLOWS_TYPE_KEY, checkedId == R.id.rb_dynamic_follows
                    ? IntentKeys.FOLLOWS_TYPE_FOLLOWS : IntentKeys.FOLLOWS_TYPE_FOLLOWS_ME);
            args.putLong(IntentKeys.USER_ID_KEY, userId);
            fragment.setArguments(args);
        } else if (checkedId == R.id.rb_dynamic_manage || checkedId == R.id.rb_dynamic_notices) {
            fragment = new UserManageFragment();
            Bundle args = new Bundle();
            // No user id goes in here. UserManageFragment always queries the signed-in account,
            // which matches these tabs only being shown on the viewer's own page.
            args.putString(UserManageFragment.TYPE_KEY, checkedId == R.id.rb_dynamic_manage
                    ? UserManageFragment.TYPE_QUESTIONS : UserManageFragment.TYPE_NOTICES);
            fragment.setArguments(args);
        } else {
            // Covers the activities tab and any checked id not tested above.
            fragment = new UserDynamicListFragment();
        }
        // A tab change always builds a new fragment, so a list reloads from its first page each
        // time its tab is picked. commitAllowingStateLoss lets the swap happen even after state
        // has been saved, but the swap may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_dynamic_content, fragment).commitAllowingStateLoss();
    }

    /** The post list starts its detail pages from this activity, so their results are passed on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragments receive the results only through this loop.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
