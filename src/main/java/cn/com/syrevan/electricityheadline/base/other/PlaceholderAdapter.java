/*
 * An empty RecyclerView adapter that reports zero items, so RecyclerView has no position to create
 * or bind a holder for, and the null holder and empty bind are not used.
 */
package cn.com.syrevan.electricityheadline.base.other;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class PlaceholderAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
