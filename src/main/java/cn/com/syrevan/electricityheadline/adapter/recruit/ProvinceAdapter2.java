/*
 * Shows provinces in a RecyclerView with a checkbox on each row and keeps one selection of
 * provinces and cities that is capped at five in total. Ticking a row runs setProvinceChecked,
 * which updates selectedProvinces, drops that province's cities from selectedCities and enforces
 * the cap. refreshTags then rebuilds the removable tags, the count text and the visibility of the
 * selected area, all views passed in by the caller. Tag delete icons edit the same lists and call
 * notifyDataSetChanged, so the checkboxes follow them. Positions 0, 5 and second-to-last use the
 * null-view layout with no bound content; every other position gets a checkbox row.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

public class ProvinceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ProvinceBean> provinces;// 省列表
    private ArrayList<ProvinceBean> selectedProvinces;// 选中的省列表
    private ArrayList<CityBean> selectedCities;// 选中的市列表
    private OnItemClickListener onItemClickListener;
    /**
     * Together with tagContainer and countText, a view owned by the caller that this adapter only
     * writes to, on each selection change.
     */
    LinearLayout selectedContainer;// 已选区域
    private WarpLinearLayout tagContainer;// 标签容器
    private TextView countText;// 数量文字
    /**
     * The two view type values only have to differ; getItemViewType returns one of them and
     * onCreateViewHolder picks the layout from it.
     */
    private int nullViewType = 2;// 空视图类型
    private int normalViewType = 3;// 普通视图

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ProvinceAdapter2(Context context, TextView countText, WarpLinearLayout tagContainer, LinearLayout selectedContainer) {
        this.context = context;
        this.countText = countText;
        this.tagContainer = tagContainer;
        this.selectedContainer = selectedContainer;
        selectedProvinces = new ArrayList<>();
        selectedCities = new ArrayList<>();
    }

    public ArrayList<ProvinceBean> getProvinces() {
        return provinces;
    }

    /**
     * Clears the selected provinces and redraws the tags before adopting the new list; selected
     * cities are kept, so the count can stay above zero.
     */
    public void setProvinces(ArrayList<ProvinceBean> provinces) {
        selectedProvinces.clear();
        refreshTags();
        this.provinces = provinces;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == nullViewType) {
            return new NullViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_null_view, parent, false));
        } else {
            return new ProvinceViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_normal_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched for null-view rows too, so provinces needs an entry at every
        // position, including those rows.
        final ProvinceBean bean = provinces.get(position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the position reported is the row's
                    // current one even if items moved after binding.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (holder instanceof ProvinceViewHolder) {
            ((ProvinceViewHolder) holder).nameText.setText(bean.getName());
            ((ProvinceViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setProvinceChecked(isChecked, bean, ((ProvinceViewHolder) holder).checkBox);
                }
            });
            ((ProvinceViewHolder) holder).checkBox.setChecked(selectedProvinces.contains(bean));
        }
    }

    private void setProvinceChecked(boolean isChecked, ProvinceBean bean, CheckBox checkBox) {
        if (isChecked) {
            if (!selectedProvinces.contains(bean)) {
                // Cities are scanned from the end so that removing one by index does not skip the
                // next; a ticked province replaces any of its own cities already chosen.
                if (selectedCities != null && selectedCities.size() > 0) {
                    for (int i = selectedCities.size() - 1; i >= 0; i--) {
                        CityBean city = selectedCities.get(i);
                        if (city.getParentId() == bean.getID()) {
                            selectedCities.remove(i);
                        }
                    }
                }
                // The cap counts provinces and cities together and is checked after those cities
                // are dropped: e.g. with 5 cities chosen, 3 of them in the ticked province, the
                // total falls to 2 and the province becomes the 3rd.
                if ((selectedProvinces.size() + selectedCities.size()) < 5) {
                    selectedProvinces.add(bean);
                } else {
                    // Unticking here fires the listener again with false; the bean is not in
                    // selectedProvinces, so that nested call only refreshes the count and tags.
                    checkBox.setChecked(false);
                    // context is cast to Activity here, so the adapter has to be built with an
                    // Activity.
                    ToastUtils.show((Activity) context, context.getResources().getString(R.string.rc_choose_five_at_most));
                }
            }
        } else {
            if (selectedProvinces.contains(bean)) {
                selectedProvinces.remove(bean);
            }
        }
        // refreshTags below sets the same visibility and count from the same two lists.
        if ((selectedProvinces.size() + selectedCities.size()) > 0) {
            selectedContainer.setVisibility(View.VISIBLE);
        } else {
            selectedContainer.setVisibility(View.GONE);
        }
        countText.setText((selectedProvinces.size() + selectedCities.size()) + "/5");
        refreshTags();
    }

    public void refreshTags() {
        int num = 0;
        // Tags are rebuilt from scratch on every call, so the container always matches the two
        // lists in order: provinces first, then cities.
        tagContainer.removeAllViews();
        // Each delete icon carries its bean as the view tag; removing that bean, redrawing and
        // notifying the list unticks the matching checkbox.
        final ImageView.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProvinceBean bean = (ProvinceBean) view.getTag();
                selectedProvinces.remove(bean);
                refreshTags();
                notifyDataSetChanged();
            }
        };
        if (selectedProvinces != null) {
            num = selectedProvinces.size();
            for (int i = 0; i < selectedProvinces.size(); i++) {
                View tagView = View.inflate(context, R.layout.rc_item_delete_blacklist, null);
                TextView contentText = (TextView) tagView.findViewById(R.id.tv_delete_content);
                ImageView deleteImage = (ImageView) tagView.findViewById(R.id.iv_delete);
                contentText.setText(selectedProvinces.get(i).getName());
                deleteImage.setTag(selectedProvinces.get(i));
                deleteImage.setOnClickListener(onClickListener);
                tagContainer.addView(tagView);
            }
        }
        // selectedCities can be replaced, including by null, through setSelectedCities, so it is
        // checked before use.
        if (selectedCities != null) {
            num += selectedCities.size();
            final ImageView.OnClickListener onCityClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityBean bean = (CityBean) view.getTag();
                    selectedCities.remove(bean);
                    refreshTags();
                    notifyDataSetChanged();
                }
            };
            for (int i = 0; i < selectedCities.size(); i++) {
                View tagView = View.inflate(context, R.layout.rc_item_delete_blacklist, null);
                TextView contentText = (TextView) tagView.findViewById(R.id.tv_delete_content);
                ImageView deleteImage = (ImageView) tagView.findViewById(R.id.iv_delete);
                contentText.setText(selectedCities.get(i).getName());
                deleteImage.setTag(selectedCities.get(i));
                deleteImage.setOnClickListener(onCityClickListener);
                tagContainer.addView(tagView);
            }
        }
        // The counter shows the combined total over the cap of five, e.g. 2 provinces and 1 city
        // give 3/5.
        countText.setText(num + "/5");
        selectedContainer.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5 and size-2 use the null view, e.g. with 36 entries those are 0, 5 and 34;
        // all other positions, the last one included, get the normal type. This is only called
        // while getItemCount is above zero, so provinces is not null here.
        if (position == 0 || position == 5 || position == provinces.size() - 2) {
            return nullViewType;
        } else if (position < 5 || position == provinces.size() - 1) {
            return normalViewType;
        } else {
            return normalViewType;
        }
    }

    /**
     * Returns the live list, so a caller that edits it changes the selection without redrawing the
     * tags.
     */
    public ArrayList<ProvinceBean> getSelectedProvinces() {
        return selectedProvinces;
    }

    /**
     * Takes the given provinces as the selection (kept by reference) and rebuilds the tags.
     */
    public void reloadTags(ArrayList<ProvinceBean> selectedProvinces) {
        this.selectedProvinces = selectedProvinces;
        refreshTags();
    }


    class ProvinceViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            nameText = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    class ProvinceCheckViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;

        public ProvinceCheckViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            nameText = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    class NullViewHolder extends RecyclerView.ViewHolder {

        public NullViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ArrayList<CityBean> getSelectedCities() {
        return selectedCities;
    }

    /**
     * Takes the given city list by reference, then redraws the tags, count and selected area from
     * it.
     */
    public void setSelectedCities(ArrayList<CityBean> selectedCities) {
        this.selectedCities = selectedCities;
        refreshTags();
    }

}
