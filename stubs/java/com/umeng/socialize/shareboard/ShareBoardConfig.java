// Stand-in for Umeng share's ShareBoardConfig (com.umeng.socialize.shareboard): how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 1;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    public int position = SHAREBOARD_POSITION_BOTTOM;
    public int menuItemShape = BG_SHAPE_NONE;
    public int menuItemCorner;
    public boolean cancelButtonVisible = true;
    public boolean titleVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape, int corner) {
        menuItemShape = shape;
        menuItemCorner = corner;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    /** The board's page dots; this board has one page, so there are none to show. */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisible = visible;
        return this;
    }
}
