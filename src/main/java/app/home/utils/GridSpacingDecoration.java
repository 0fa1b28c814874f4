/*
 * Adds left and bottom gaps between the cells of a grid RecyclerView. The constructor converts the
 * dp values to pixels once, and getItemOffsets applies them to each item.
 */
package app.home.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 控制GridLayoutManager的视图之间的间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacingLeft;
    private int spacingBottom;

    /**
     * @param spanCount 列数
     * @param left 左间距
     * @param bottom 底间距
     */
    public GridSpacingDecoration(Context context, int spanCount,int left,int bottom) {
        this.spanCount = spanCount;
        this.spacingLeft = DensityUtils.dp2px(context,left);
        this.spacingBottom = DensityUtils.dp2px(context,bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacingLeft;          //左间距
        outRect.bottom = spacingBottom;        //底部间距
        // Position modulo spanCount picks out the first column. With spanCount 3, positions 0, 3
        // and 6 get left 0, while the others keep spacingLeft.
        if ((parent.getChildLayoutPosition(view) % spanCount) == 0) {
            outRect.left = 0;
        }
    }
}
