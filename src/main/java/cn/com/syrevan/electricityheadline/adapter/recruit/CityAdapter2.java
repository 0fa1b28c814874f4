/*
 * Lists cities in a RecyclerView, one checkbox row each, and keeps a city selection that shares a
 * limit with a list of selected provinces passed in from outside. Tapping a row toggles its city
 * in selectedCities. Additions are refused once cities plus provinces reach five. The optional
 * SelectionChangeListener is then called. Row checkboxes are computed from selectedCities only
 * while binding, so a change appears when the row is bound again.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 城市列表的Adapter
 * 点击时，如果已选列表有则删除掉，没有则添加。
 * 已选城市与已选省份合计最多五个
 */
public class CityAdapter2 extends RecyclerView.Adapter {
    Context context;
    ArrayList<CityBean> cities;
    ArrayList<ProvinceBean> selectedProvinces;
    ArrayList<CityBean> selectedCities;
    private SelectionChangeListener listener;

    public void setSelectionListener(SelectionChangeListener listener){
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
        notifyDataSetChanged();
    }

    public ArrayList<CityBean> getCities() {
        return cities;
    }

    public void setCities(ArrayList<CityBean> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public ArrayList<ProvinceBean> getSelectedProvinces() {
        // Returns a new empty list when the field is null, and that list is not stored, so adding
        // to it does not change the adapter's selection. The constructor starts both selection
        // lists non-null, so this case only arises after a setter is given null.
        return selectedProvinces == null ? new ArrayList<ProvinceBean>() : selectedProvinces;
    }

    public void setSelectedProvinces(ArrayList<ProvinceBean> selectedProvinces) {
        // Replacing this list does not rebind rows. Its size counts toward the five-item limit in
        // the click handler.
        this.selectedProvinces = selectedProvinces;
    }

    public ArrayList<CityBean> getSelectedCities() {
        return selectedCities == null ? new ArrayList<CityBean>() : selectedCities;
    }

    public void setSelectedCities(ArrayList<CityBean> selectedCities) {
        this.selectedCities = selectedCities;
    }

    public CityAdapter2(Context context) {
        super();
        this.context = context;
        selectedProvinces = new ArrayList<>();
        selectedCities = new ArrayList<>();
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
       return createCityViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns CityViewHolder instances.
        CityViewHolder holder = (CityViewHolder)viewHolder;
        bindCityViewHolder(holder, position);
    }

    public CityViewHolder createCityViewHolder(ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_city_no_right, viewGroup, false);
        return new CityViewHolder(view);
    }

    public void bindCityViewHolder(CityViewHolder holder, final int position){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1. check if the city is already in the selectedCities array, if so, remove it
                //2. otherwise, check the limit,  add city into selectedCities array, if over limit notify
                //3. notify the selection listener if one is set
                CityBean item = cities.get(position);
                // contains and remove match entries by CityBean.equals, so toggling depends on how
                // that class defines equality.
                if(selectedCities.contains(item)){
                    selectedCities.remove(item);

                } else {
                    // Example: 3 cities and 1 province give 4 < 5, so the city is added for a
                    // total of 5. With 3 cities and 2 provinces the sum is 5, and a toast is shown
                    // instead. Removal in the branch above is never limited.
                    if(selectedCities.size()+selectedProvinces.size() < 5){
                        selectedCities.add(cities.get(position));
                    } else{
                        // The cast requires the adapter's context to be an Activity.
                        ToastUtils.show((Activity) context, "最多选择五个");
                    }

                }
                // Called on every tap, including when the limit blocked the addition and nothing
                // changed.
                if(listener!=null){
                    listener.onSelectionChanged();
                }

            }
        });
        // Set on every bind because a recycled holder keeps the checked state of the row it last
        // showed.
        holder.checkBox.setChecked(selectedCities.contains(cities.get(position)));
        holder.nameView.setText(cities.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return cities==null ? 0 : cities.size();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public CityViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
            nameView = (TextView)itemView.findViewById(R.id.textView);
        }
    }

    public interface SelectionChangeListener{
        void onSelectionChanged();
    }
}
