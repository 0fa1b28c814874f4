/*
 * Shows company logos as square tiles, and tapping a tile opens that company's detail screen. The
 * tile side is worked out on every bind from the screen width and a string resource, so all tiles
 * share one size. setCompanies only stores the list and does not notify, so the host must refresh
 * the adapter or set the list before it is attached.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotCompanyDataBean;
import cn.com.syrevan.electricityheadline.utils.DisplayUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;

public class HotCompanyAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<RecruitHotCompanyDataBean> companies;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HotCompanyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HotCompanyAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<RecruitHotCompanyDataBean> getCompanies() {
        return companies;
    }

    public void setCompanies(ArrayList<RecruitHotCompanyDataBean> companies) {
        this.companies = companies;
    }

    class HotCompanyViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;

        public HotCompanyViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.ivCompany);
        }
    }

    public HotCompanyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new HotCompanyViewHolder(LayoutInflater.from(context).inflate
                (R.layout.item_recruit_hot_company_img, parent, false));
    }

    public void bindHolder(HotCompanyViewHolder holder, int position) {
        // A missing logo path shows the placeholder drawable directly. Otherwise the path and the
        // same drawable are handed to GlideManager.
        if (!TextUtils.isEmpty(companies.get(position).getCompanyLogoPath()))
            GlideManager.getInstance().loadImage(companies.get(position).getCompanyLogoPath(),
                    holder.logo, R.drawable.recruit_place_holder_img);
        else
            holder.logo.setImageResource(R.drawable.recruit_place_holder_img);

        String id = context.getString(R.string.recruit_classify_id);
        // Three tiles share the width left after 50 dp: three quarters of the screen when the
        // resource equals "-1", and the full screen otherwise. On a 1080 px screen where dp2px
        // gives 150, that is (810-150)/3 = 220 px or (1080-150)/3 = 310 px.
        int width = (int) ((App.screenWidth * 0.75f - DisplayUtils.dp2px(context, 50)) / 3f);
        if (!TextUtils.equals(id, "-1")) {
            width = (int) ((App.screenWidth - DisplayUtils.dp2px(context, 50)) / 3f);
        }
        holder.logo.setLayoutParams(new LinearLayout.LayoutParams(width, width));

        // The bean is kept on the view tag so the click opens the item this view was last bound
        // to.
        holder.itemView.setTag(companies.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecruitHotCompanyDataBean bean = (RecruitHotCompanyDataBean) view.getTag();
                openCompanyDetails(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }

    private void openCompanyDetails(RecruitHotCompanyDataBean bean) {
        // The numeric company id is passed as a string, built by concatenation.
        CompanyDetailsActivity.start(context, bean.getCompanyID() + "", false);
    }
}
