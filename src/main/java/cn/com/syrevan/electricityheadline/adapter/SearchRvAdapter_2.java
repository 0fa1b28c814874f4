/*
 * Shows search results in a RecyclerView, choosing a row layout from each item's template code and
 * handing the search keyword to every holder before it fills in the item. Data comes in through
 * setItemsBeen, grows through addFooterList and is dropped by clearDataList, and each of these
 * asks for a full refresh. The key is read at bind time, so setKey followed by a refresh makes
 * rebound rows use the new keyword.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.holder.TemplateOneViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateThreeViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateZeroViewHolder;

import java.util.List;

public class SearchRvAdapter_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = SearchRvAdapter_2.class.getSimpleName();
    private Context mContext;
    private List<ItemsBean> mItemsBeen;
    private OnClickListener mOnClickListener;
    private String key;

    public SearchRvAdapter_2(Context context) {
        mContext = context;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public List<ItemsBean> getItemsBeen() {
        return mItemsBeen;
    }

    public void setItemsBeen(List<ItemsBean> itemsBeen) {
        // The list is kept by reference, so later appends through addFooterList also change the
        // caller's list.
        mItemsBeen = itemsBeen;
        notifyDataSetChanged();
    }

    public void clearDataList() {
        mItemsBeen = null;
        notifyDataSetChanged();
    }

    public void addFooterList(List<ItemsBean> itemsBeen) {
        // Needs a list already set by setItemsBeen that supports addAll; after clearDataList the
        // field is null and this call fails.
        mItemsBeen.addAll(itemsBeen);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView asks for no view types or bindings before
        // data arrives.
        return mItemsBeen == null ? 0 : mItemsBeen.size() + 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last decimal digit of the template code picks the layout: 13 gives type 3, 21
        // gives 1, and 2 gives 2.
        return mItemsBeen.get(position).getShowTempate() % 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // 布局选择，按模板类型创建对应的ViewHolder
        switch (viewType) {
            // Default falls through into case 0, so type 2, or any other code without its own
            // case, gets the template-zero holder.
            default:
            case 0:
                holder = new TemplateZeroViewHolder(mContext, parent);
                break;
            case 1:
                holder = new TemplateOneViewHolder(mContext, parent);
                break;
            case 3:
                holder = new TemplateThreeViewHolder(mContext, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemsBean itemsBean = mItemsBeen.get(position);
        // A null item leaves the holder untouched, so it keeps showing whatever it last bound.
        if (itemsBean != null) {
            // Dispatch is by holder class, matching what onCreateViewHolder built, and each branch
            // sets the keyword before passing in the item.
            if (holder instanceof TemplateZeroViewHolder) {
                TemplateZeroViewHolder templateZeroViewHolder = (TemplateZeroViewHolder) holder;
                templateZeroViewHolder.setKeyWord(key);
                templateZeroViewHolder.setupWithTemplateZero(itemsBean);
            } else if (holder instanceof TemplateOneViewHolder) {
                TemplateOneViewHolder templateOneViewHolder = (TemplateOneViewHolder) holder;
                templateOneViewHolder.setKeyWord(key);
                templateOneViewHolder.setupWithTemplateOne(itemsBean);
            } else if (holder instanceof TemplateThreeViewHolder) {
                TemplateThreeViewHolder templateThreeViewHolder = (TemplateThreeViewHolder) holder;
                templateThreeViewHolder.setKeyWord(key);
                templateThreeViewHolder.setupWithTemplateThree(itemsBean);
            }
        }
    }
    public interface OnClickListener {
        void onClick(View v, int position, String id,int showTemplate);

        void onLongClick(View v, int position, String id,int showTemplate);
    }
}
