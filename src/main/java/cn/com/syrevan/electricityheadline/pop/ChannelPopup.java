/*
 * Shows a full-screen popup grid for rearranging the caller's channel list and reports on close
 * whether it differs from how it started. The constructor keeps the list reference and records a
 * string snapshot of it; show builds the adapter, grid and drag helper, and must run before the
 * drag callbacks or onDismiss, which use them. Dragging reorders that same list in place, so the
 * caller sees the new order directly, and onDismiss compares a fresh snapshot with the first to
 * tell the callback whether anything changed.
 */
package cn.com.syrevan.electricityheadline.pop;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.ChannelAdapter;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.collection.DragListener;
import cn.com.syrevan.electricityheadline.collection.ItemTouchCallback;
import cn.com.syrevan.electricityheadline.views.CustomPopupWindow;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;

import java.util.List;

/**
 * 编辑频道
 */

public class ChannelPopup implements PopupWindow.OnDismissListener, DragListener {

    public interface DismissCallback {
        /**
         * 关闭弹窗时回调
         * @param isChanged 频道集合与创建弹窗时相比是否发生变化
         */
        void onChannelsChanged(boolean isChanged);
    }

    private CustomPopupWindow popupWindow;
    private ChannelAdapter adapter;
    private Context context;
    private List<ChannelBean> channels;
    private DismissCallback listener;
    private ItemTouchHelper itemTouchHelper;

    private ChannelAdapter.OnClickListener clickListener;

    /**
     * 创建时的快照：每个频道的ID + 类型 + 置顶状态 + 选中状态
     */
    private String originalSnapshot;

    public ChannelPopup(Context context, List<ChannelBean> channels, DismissCallback listener, ChannelAdapter.OnClickListener clickListener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
        this.clickListener = clickListener;
        originalSnapshot = snapshot(channels);
    }

    public void show(View anchor) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_channel, null);
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rvChannel);
        adapter = new ChannelAdapter(channels, clickListener);

        final GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                // 频道项占一格，其余类型占满一行
                return itemViewType == ChannelAdapter.TYPE_MY ||
                        itemViewType == ChannelAdapter.TYPE_MORE ?
                        1 : 4;
            }
        });
        // The callback reports drags back to this object's onItemMoved, and the adapter asks this
        // object to begin a drag through startDrag.
        ItemTouchHelper.Callback callback = new ItemTouchCallback(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        adapter.setDragListener(this);
        itemTouchHelper.attachToRecyclerView(rv);

        popupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.setOnDismissListener(this);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void startDrag(BaseViewHolder holder) {
        // The adapter position is used directly as an index into channels; the headline channel
        // never starts a drag.
        if (!channels.get(holder.getAdapterPosition()).isHeadline()) {
            itemTouchHelper.startDrag(holder);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Refusing a move onto the headline slot as well as from it keeps the headline channel at
        // its place while the others are reordered around it.
        if (channels.get(fromPosition).isHeadline() || channels.get(toPosition).isHeadline()) {
            return;
        }
        ChannelBean ci = channels.get(fromPosition);
        // Removing first and then inserting at toPosition lands the item at index toPosition in
        // the shortened list, e.g. moving 2 to 5 shifts items 3 to 5 up by one and puts the item
        // at 5, which matches what notifyItemMoved tells the adapter.
        channels.remove(fromPosition);
        channels.add(toPosition, ci);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }

    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            // The headline channel is marked selected before the new snapshot is taken, so this
            // change counts toward isChanged if it was not selected at creation.
            if (adapter.getHeadlineChannel() != null){
                adapter.getHeadlineChannel().setSelect(true);
            }

            listener.onChannelsChanged(hasChanged());
        }
    }

    private boolean hasChanged() {
        // TextUtils.equals treats two nulls as equal, so a null list reports no change.
        return !TextUtils.equals(originalSnapshot, snapshot(channels));
    }

    private String snapshot(List<ChannelBean> channels) {
        if (channels == null) {
            return null;
        }
        StringBuffer b = new StringBuffer();
        for (ChannelBean ci : channels) {
            // Each channel contributes its id, type, top flag and selection, so any reorder or
            // flag change alters the string.
            b.append(ci.getId() + "_" + ci.getType() + "_" + ci.getIsTop() + "_" + ci.isSelect() + "_");
        }
        return b.toString();
    }
}
