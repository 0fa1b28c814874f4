/*
 * Shows one row whose view type 105 is mapped to an IndicatorViewHolder, passes any other type to
 * PlaceholderAdapter, and shows a short toast with the position on each bind.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.base.other.PlaceholderAdapter;
import cn.com.syrevan.electricityheadline.holder.IndicatorViewHolder;

public class DebugAdapter extends PlaceholderAdapter {
    private Context context;

    public DebugAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 105;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only 105 is returned by getItemViewType, so the default branch is reached only when a
        // caller asks for another type.
        switch (viewType) {
            case 105:
                viewHolder = new IndicatorViewHolder(parent);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The toast fires on every bind, including rebinds after scrolling or a data change, not
        // only on first display.
        Toast.makeText(this.context, "position-->" + position, Toast.LENGTH_SHORT).show();
    }
}
