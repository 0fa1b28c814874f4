/*
 * Holds the selection as two integers kept inside [min, max], with selectedMin never above
 * selectedMax. It draws them as two circles joined by a thick line over a thin track.
 * setSelectedValues is the programmatic path that clamps, orders, notifies both listener methods
 * and redraws; setInitialValues, confirm and reset all go through it. setMin and setMax neither
 * re-clamp nor redraw, so a call to setSelectedValues or setInitialValues should follow them.
 */
package com.branolor.guangfu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track with two thumbs that choose a range of whole numbers between min and max. Moving a thumb
 * tells the listener; reset() returns to the initial values.
 */
public class MaterialRangeSlider extends View {

    public interface OnRangeChangedListener {
        void onMaxChanged(int value, int totalValue);

        void onMinChanged(int value, int totalValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten density-independent pixels, converted to pixels. It sets the thumb radius, the inset of
     * both track ends, both stroke widths and the measured height.
     */
    private final float radius;
    private OnRangeChangedListener listener;
    private int min = 0;
    private int max = 100;
    private int selectedMin;
    private int selectedMax = 100;
    private int initialMin;
    private int initialMax = 100;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean draggingMax;

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFCCCCCC);
        trackPaint.setStrokeWidth(radius / 3);
        rangePaint.setColor(0xFFFE4500);
        rangePaint.setStrokeWidth(radius / 2);
    }

    public void setRangeSliderListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setInitialValues(int minValue, int maxValue) {
        initialMin = minValue;
        initialMax = maxValue;
        setSelectedValues(minValue, maxValue);
    }

    /** Tells the listener the chosen range once more, as the one taken. */
    public void confirm() {
        setSelectedValues(selectedMin, selectedMax);
    }

    public void reset() {
        setSelectedValues(initialMin, initialMax);
    }

    public void setSelectedValues(int minValue, int maxValue) {
        selectedMin = clamp(minValue);
        // A reversed pair collapses the max onto the min: with min 0 and max 100,
        // setSelectedValues(80, 30) gives 80 and 80.
        selectedMax = Math.max(selectedMin, clamp(maxValue));
        if (listener != null) {
            // totalValue is max itself, not the span max - min.
            listener.onMinChanged(selectedMin, max);
            listener.onMaxChanged(selectedMax, max);
        }
        invalidate();
    }

    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }

    private float x(int value) {
        float width = getWidth() - 2 * radius;
        // Maps values linearly inside the insets. With width 220 px, radius 20, range 0..100 and
        // value 50, the result is 20 + 180 * 50 / 100 = 110. An empty range puts every value at
        // the left end.
        return radius + (max == min ? 0 : width * (value - min) / (max - min));
    }

    private int value(float x) {
        float width = getWidth() - 2 * radius;
        // The inverse of x(), rounded and clamped: on that same view, x = 110 gives 50. Before
        // layout the width can be zero or less, and dividing by 1 then keeps the result finite.
        return clamp(min + Math.round((x - radius) / (width <= 0 ? 1 : width) * (max - min)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (4 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(radius, y, getWidth() - radius, y, trackPaint);
        canvas.drawLine(x(selectedMin), y, x(selectedMax), y, rangePaint);
        canvas.drawCircle(x(selectedMin), y, radius, rangePaint);
        canvas.drawCircle(x(selectedMax), y, radius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = value(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins. A tie goes to the min thumb unless both thumbs sit
                // together and the touch is to their right. So with both thumbs at 40, a touch at
                // 60 drags the max and a touch at 20 drags the min.
                draggingMax = Math.abs(value - selectedMax) < Math.abs(value - selectedMin)
                        || (selectedMax == selectedMin && value > selectedMax);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingMax && value != selectedMax) {
                    selectedMax = Math.max(selectedMin, value);
                    if (listener != null) {
                        listener.onMaxChanged(selectedMax, max);
                    }
                } else if (!draggingMax && value != selectedMin) {
                    selectedMin = Math.min(selectedMax, value);
                    if (listener != null) {
                        listener.onMinChanged(selectedMin, max);
                    }
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
