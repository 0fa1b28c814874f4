/*
 * Supplies city labels to an AdapterView and reuses row views through a holder stored in each
 * view's tag. In STYLE_SELECTABLE mode the city whose ID matches selectedCity is drawn in white on
 * the theme color, and the other cities use the normal color on a bordered background. Any other
 * style uses a rounded background and shows no selection. setCities and setSelectedCity both
 * redraw the list.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.HotCityBean;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    private Context context;
    private List<HotCityBean> cities;
    /**
     * Passing this to the two-argument constructor turns on selection highlighting; any other
     * value keeps the plain look.
     */
    public static final int STYLE_SELECTABLE=1;
    private int style=0;
    private HotCityBean selectedCity;
    /**
     * Set only by the two-argument constructor; getView reads the colors only when style is
     * STYLE_SELECTABLE, which the one-argument constructor never sets.
     */
    private int selectedColor=0;
    private int normalColor=0;

    public HotCityAdapter(Context c){
        context=c;
    }
    public HotCityAdapter(Context c, int style){
        context=c;
        this.style=style;
        selectedColor=context.getResources().getColor(R.color.rc_theme_color);
        normalColor=context.getResources().getColor(R.color.c6a6969);
    }

    public HotCityBean getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(HotCityBean selectedCity) {
        this.selectedCity = selectedCity;
        notifyDataSetChanged();
    }

    public List<HotCityBean> getCities() {
        return cities;
    }

    public void setCities(List<HotCityBean> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities==null?0:cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities==null?null:cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just the positions.
        return cities==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityHolder holder;
        if(convertView==null){
            holder=new HotCityHolder();
            // Inflated with no parent, so layout params declared on the XML root are not applied.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_recruit_local,null);
            holder.cityText=(TextView)convertView.findViewById(R.id.tvAddressName);
            // The background is chosen once, when the view is created; in selectable mode the
            // binding code below sets it again for each row.
            if(style==STYLE_SELECTABLE){
                holder.cityText.setBackgroundResource(R.drawable.shape_borderf1_bg);
            }else{
                holder.cityText.setBackgroundResource(R.drawable.shape_borderf1_circle_bg);
            }
            convertView.setTag(holder);
        }else{
            holder=(HotCityHolder) convertView.getTag();
        }
        HotCityBean city=(HotCityBean) getItem(position);
        holder.cityText.setText(city.getCityName());

        if(style==STYLE_SELECTABLE){
            // Matches by city ID rather than by object, so a different bean with the same ID is
            // shown as selected.
            if(selectedCity!=null && city.getCityID()==selectedCity.getCityID()){
                holder.cityText.setTextColor(Color.WHITE);
                holder.cityText.setBackgroundColor(selectedColor);
            }else{
                holder.cityText.setTextColor(normalColor);
                // Resets the bordered background because a recycled view may still carry the solid
                // highlight color from an earlier selected row.
                holder.cityText.setBackgroundResource(R.drawable.shape_borderf1_bg);
            }
        }

        return convertView;
    }
    private class HotCityHolder{
        TextView cityText;
    }
}
