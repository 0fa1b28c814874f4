package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.syrevan.electricityheadline.adapter.recruit.RecruitNewsAdvertAdapter;

/**
 * A one-line notice board: it shows the adapter's news one at a time and every few seconds slides
 * the next one up in place of the current one, starting over after the last.
 */
public class JDAdverView extends FrameLayout {
    private static final long INTERVAL = 3000;
    private RecruitNewsAdvertAdapter adapter;
    private View current, next;
    private int position;
    private boolean running;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            position = (position + 1) % adapter.getCount();
            adapter.bindView(next, adapter.getNews(position));
            next.setVisibility(VISIBLE);
            next.setTranslationY(getHeight());
            next.animate().translationY(0).setDuration(300);
            current.animate().translationY(-getHeight()).setDuration(300);
            View shown = next;
            next = current;
            current = shown;
            postDelayed(this, INTERVAL);
        }
    };

    public JDAdverView(Context context) {
        this(context, null);
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecruitNewsAdvertAdapter adapter) {
        stop();
        this.adapter = adapter;
        removeAllViews();
        position = 0;
        current = adapter.createView(this);
        next = adapter.createView(this);
        addView(current);
        addView(next);
        adapter.bindView(current, adapter.getNews(0));
        next.setVisibility(INVISIBLE);
    }

    /**
     * Starts the rolling; with one news item or none nothing rolls.
     */
    public void start() {
        if (adapter != null && adapter.getCount() > 1 && !running) {
            running = true;
            postDelayed(flip, INTERVAL);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(flip);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
