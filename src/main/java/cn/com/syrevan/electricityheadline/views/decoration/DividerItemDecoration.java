/*
 * Reserves a strip below each item through getItemOffsets and paints the divider into that strip
 * in onDraw, underneath the items. Every public constructor funnels into the private one, either
 * wrapping a colour in a ColorDrawable or loading a drawable resource.
 */
package cn.com.syrevan.electricityheadline.views.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;

/**
 * Divider under every item of a vertical list: a drawable or colour (by default the light grey
 * line colour) of the given height in px, inset from both sides by inset px.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;
    private final int inset;

    public DividerItemDecoration(Context context) {
        // Defaults to a 1 px line in the colour resource, with no inset.
        this(context, 1);
    }

    public DividerItemDecoration(Context context, int height) {
        this(new ColorDrawable(ContextCompat.getColor(context, R.color.ceaeaea)), height, 0);
    }

    public DividerItemDecoration(int height, int color) {
        this(new ColorDrawable(color), height, 0);
    }

    /**
     * The drawable resource comes first, which keeps this signature apart from the (height, color)
     * one.
     */
    public DividerItemDecoration(int drawableRes, Context context, int height, int inset) {
        this(ContextCompat.getDrawable(context, drawableRes), height, inset);
    }

    private DividerItemDecoration(Drawable divider, int height, int inset) {
        this.divider = divider;
        this.height = height;
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A GONE item gets no strip, so hidden rows leave no divider space. Every other item,
        // including the last, gets height px below it.
        outRect.set(0, 0, 0, view.getVisibility() == View.GONE ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts below the child's bottom margin, at the top of the strip reserved
            // by getItemOffsets. It spans the list's width minus padding and inset on each side.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
