/*
 * Shows short animated hints. showHint picks a title, a suffix and an empty-list message by caller
 * tag and sets the text. After a 500 ms delay it fades the view in and slides it down, holds it,
 * then fades it out and slides it back up, over 2 seconds. scaleIn and scaleInThenHide grow a view
 * from zero to full size in 500 ms; scaleInThenHide also sets the view GONE at the end. The title
 * constants are built when the class loads.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

/**
 * 描述：提示
 */
public final class HintUtility {

    public static final String UPDATE_SUFFIX = "条更新!";
    public static final String FAVORITE_SUFFIX = "条收藏!";
    public static final String HISTORY_SUFFIX = "条历史记录!";
    public static final String EMPTY_RECOMMEND_MSG = "暂无推荐新闻,可歇歇再刷哦!";
    public static final String EMPTY_FAVORITE_MSG = "暂无新的收藏!";
    public static final String EMPTY_HISTORY_MSG = "暂无新的浏览记录!";
    /**
     * Read from resources when the class is first initialized, so App.getAppContext() must already
     * return a context by then.
     */
    public static final String APP_NAME = App.getAppContext().getString(R.string.app_name);
    public static final String RECOMMEND_TITLE = APP_NAME + "为您推荐";
    public static final String LOADING_TITLE = APP_NAME + "为您加载";

    /**
     * Tags for showHint. SEARCH_TAG and any unlisted tag take the default branch, which uses the
     * same recommendation texts as NEWS_TAB_TAG and FOCUS_TAG.
     */
    public static final String NEWS_TAB_TAG = "NewsTabFragment";
    public static final String FOCUS_TAG = "FocusFragment";
    public static final String COLLECTION_TAG = "CollectionActivity";
    public static final String HISTORY_TAG = "HistoryActivity";
    public static final String SEARCH_TAG = "SearchActivity";

    public static void showHint(final TextView view, final int num, String tag) {

        String subject = "";
        String suffix = "";
        String emptyHint = "";

        // A switch on a String throws NullPointerException for a null tag, so callers must always
        // pass a tag.
        switch (tag) {
            case NEWS_TAB_TAG:
                subject = RECOMMEND_TITLE;
                suffix = UPDATE_SUFFIX;
                emptyHint = EMPTY_RECOMMEND_MSG;
                break;
            case FOCUS_TAG:
                subject = RECOMMEND_TITLE;
                suffix = UPDATE_SUFFIX;
                emptyHint = EMPTY_RECOMMEND_MSG;
                break;
            case COLLECTION_TAG:
                subject = LOADING_TITLE;
                suffix = FAVORITE_SUFFIX;
                emptyHint = EMPTY_FAVORITE_MSG;
                break;
            case HISTORY_TAG:
                subject = LOADING_TITLE;
                suffix = HISTORY_SUFFIX;
                emptyHint = EMPTY_HISTORY_MSG;
                break;
            default:
                subject = RECOMMEND_TITLE;
                suffix = UPDATE_SUFFIX;
                emptyHint = EMPTY_RECOMMEND_MSG;
                break;
        }

        // Example: COLLECTION_TAG with num 3 shows LOADING_TITLE, then "3", then FAVORITE_SUFFIX.
        // num 0 shows only the empty message for that tag.
        if (num == 0) {
            view.setText(emptyHint);
        } else {
            view.setText(subject + num + suffix);
        }
        // Four values per property give keyframes at 0, 1/3, 2/3 and the end of 2000 ms, about 667
        // ms apart. Alpha rises to 0.8, holds, then returns to 0. The y position goes from -70 px
        // to 0, holds, then goes back to -70.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0f, 0.8F, 0.8F, 0.0F),
                PropertyValuesHolder.ofFloat("y", -70f, 0.0f, 0.0f, -70f)).setDuration(2000);
        AnimatorSet animatorSet = new AnimatorSet();
        // Returning the input unchanged gives linear timing in place of the default
        // accelerate-decelerate curve, so each keyframe segment moves at a constant rate.
        animatorSet.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animatorSet.setStartDelay(500);
        animatorSet.play(animator);
        animatorSet.start();

    }

    /**
     * 放大显示后隐藏
     *
     * @param view 需要显示的View
     */
    public static void scaleInThenHide(final View view) {
        // The view is made visible before the animation starts so the grow-in can be seen. Scale
        // keyframes 0, 0.5 and 1 fall at 0, 250 and 500 ms.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 0.5F, 1F),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 0.5F, 1F)).setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On Android, a cancelled animation also calls onAnimationEnd, so cancelling still
                // hides the view.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(animator);
        animatorSet.start();
    }

    /**
     * 放大显示
     *
     * @param view 需要显示的View
     */
    public static void scaleIn(final View view) {
        // No listener is attached, so the view stays visible at full scale when the animation
        // ends.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 0.5F, 1F),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 0.5F, 1F)).setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animatorSet.play(animator);
        animatorSet.start();
    }
}
