/*
 * Hosts the collection screen. A radio group swaps in a fresh article or gfq fragment, and the
 * title bar's right button toggles edit mode. Each toggle posts a CollectTypeEvent on EventBus
 * with the current tab's type and an enter or exit action; the fragments react to it. The
 * fragments call showEditTitleBar once they have data, which enables the button, and resetTitleBar
 * when their list empties. Switching tabs clears edit mode and disables the button again.
 */
package gfq.home.ui.user;

import android.view.View;
import android.widget.RadioGroup;

import com.branolor.guangfu.R;

import gfq.home.event.CollectTypeEvent;
import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;

import org.greenrobot.eventbus.EventBus;

/*
我的收藏页面，在文章收藏和 Gfq 收藏两个列表间切换
 */

public class MyCollectActivity extends DBaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabGroup;
    /**
     * The title text and the next posted action both follow this flag, so it must flip together
     * with setRightText.
     */
    private boolean isEditing = false;
    /**
     * This picks which fragment an edit event targets. Fragments ignore events whose type isn't
     * theirs.
     */
    private int collectType = CollectTypeEvent.TYPE_ARTICLE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_collect_list;
    }

    @Override
    public void initTitleBar() {
        getTitleBar()
                .setTitleBar(R.mipmap.ic_arrow_left_black, "我的收藏", "编辑")
                .setBackgroundColor(R.color.cffffff)
                .setTitleColor(R.color.c333333)
                .setRightTextColor(R.color.c999999)
                .setRightEnabled(113, false)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setRightClickListener(new DTitle.RightClickListener() {
                    @Override
                    public void onClick() {
                        if (!isEditing) {
                            getTitleBar().setRightText("完成");
                            // The ternary maps the article type to itself and any other value to
                            // TYPE_GFQ.
                            EventBus.getDefault().post(new CollectTypeEvent(collectType == CollectTypeEvent.TYPE_ARTICLE ? CollectTypeEvent.TYPE_ARTICLE : CollectTypeEvent.TYPE_GFQ, CollectTypeEvent.ACTION_ENTER_EDIT));
                            isEditing = true;
                        } else {
                            getTitleBar().setRightText("编辑");
                            EventBus.getDefault().post(new CollectTypeEvent(collectType == CollectTypeEvent.TYPE_ARTICLE ? CollectTypeEvent.TYPE_ARTICLE : CollectTypeEvent.TYPE_GFQ, CollectTypeEvent.ACTION_EXIT_EDIT));
                            isEditing = false;
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rbUserCollect);
        tabGroup.setOnCheckedChangeListener(this);
        tabGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showArticleFragment() {
        // Replacing by container id means at most one list fragment sits in fl_layout at a time.
        // commitAllowingStateLoss lets the commit run even after state is saved, at the cost of
        // possibly losing it on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_layout, new MyCollectArticleFragment(), MyCollectArticleFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
    }

    @Override
    public void onRequestError(int requestCode, String error) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_collect_article_btn:
                collectType = CollectTypeEvent.TYPE_ARTICLE;
                // The old fragment is replaced with a new instance, so no exit-edit event is
                // posted; clearing the flag and the title keeps the bar in step with the fresh,
                // non-editing fragment.
                isEditing = false;
                resetTitleBar();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_layout, new MyCollectArticleFragment(), MyCollectArticleFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
                break;
            case R.id.rb_collect_gfq_btn:
                collectType = CollectTypeEvent.TYPE_GFQ;
                isEditing = false;
                resetTitleBar();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_layout, new MyCollectGfqFragment(), MyCollectGfqFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Greys out and disables the edit button, and restores the "编辑" label without touching
     * isEditing.
     */
    public void resetTitleBar() {
        getTitleBar().setRightTextColor(R.color.c999999);
        getTitleBar().setRightEnabled(113, false);
        getTitleBar().setRightText("编辑");
    }

    public void showEditTitleBar(){
        getTitleBar().setRightTextColor(R.color.c333333);
        getTitleBar().setRightEnabled(113, true);
        // Reads isEditing so that enabling the button in the middle of an edit keeps the "完成"
        // label.
        getTitleBar().setRightText(isEditing ? "完成" : "编辑");
    }
}
