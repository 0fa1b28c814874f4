/*
 * Shows a list of CityBean entries, each with a fixed launcher icon and the city name. Taps on a
 * row's content view are reported through OnCityClickListener with the position and the bean.
 * onCreateViewHolder and onBindViewHolder delegate to the public createCityViewHolder and
 * bindViewHolder, so a subclass can replace those two. setListener must be called before any row
 * is tapped, because the click handler calls the listener without a null check.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.CityBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<CityBean> cities;

    private OnCityClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createCityViewHolder producing CityViewHolder instances.
        bindViewHolder((CityViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    public CityAdapter(Context context, List<CityBean> data) {
        this.context = context;
        this.cities = data;

        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    public List<CityBean> getCities() {
        return cities;
    }

    public CityAdapter setCities(List<CityBean> data) {
        this.cities = data;
        // All rows are redrawn because the whole list is replaced.
        notifyDataSetChanged();
        return this;
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    public void bindViewHolder(CityViewHolder viewHolder, final int position) {
        final CityBean cityBean = cities.get(position);

        viewHolder.avatarView.setImageResource(R.drawable.launcher_electricity);
        viewHolder.nameView.setText(cityBean.getCity());

        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up again at click time by the bound position, rather than
                // taken from cityBean.
                listener.onItemClick(v, position, cities.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return cities != null ? cities.size() : 0;
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView avatarView;
        View contentView;

        public CityViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvCity);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            contentView = itemView.findViewById(R.id.content);
        }
    }

    public interface OnCityClickListener {
        void onItemClick(View view, int position, CityBean bean);
    }
}
