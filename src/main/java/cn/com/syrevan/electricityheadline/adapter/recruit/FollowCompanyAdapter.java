/*
 * Lists followed companies in a RecyclerView whose rows can be swiped open to show a remove
 * button. setCompanies replaces the list and addCompanies appends further items to it.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder, which inflate a
 * row and fill in the logo, name, open job count and follow date. Taps on a row's surface and on
 * its remove button go to the registered FollowCompanyListener. Each bound row is also given to
 * the inherited itemManager, which closeAllSwipes uses to shut open rows.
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
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.FollowCompanyBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeItemListener;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeLayout;
import cn.com.syrevan.electricityheadline.views.rcswipe.adapter.SwipeRecyclerAdapter;

import java.util.ArrayList;

/**
 * 关注公司适配器
 *
 */
public class FollowCompanyAdapter extends SwipeRecyclerAdapter {

    ArrayList<FollowCompanyBean> companies;
    Context context;
    /**
     * May be null; the click handlers read it when a tap happens, so a listener set after binding
     * still receives taps.
     */
    private FollowCompanyListener clickListener;


    public void setOnCompanyClickListener(FollowCompanyListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks for a tap on a row and for a tap on its remove button; the remove callback also
     * gets the position the row was bound at.
     */
    public interface FollowCompanyListener {
        public void onCompanyClick(FollowCompanyBean company);

        public void onCompanyRemove(FollowCompanyBean company, int position);
    }

    public ArrayList<FollowCompanyBean> getCompanies() {
        return companies;
    }

    public void setCompanies(ArrayList<FollowCompanyBean> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is stored by reference; otherwise its items are appended to
     * the current list, and the view is refreshed either way.
     */
    public void addCompanies(ArrayList<FollowCompanyBean> companies) {
        if (this.companies == null) {
            this.companies = companies;
        } else {
            this.companies.addAll(companies);
        }
        notifyDataSetChanged();
    }

    public FollowCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }

    class FollowCompanyViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoImage;
        private TextView titleText;
        private TextView hotText;
        private TextView timeText;
        private SwipeLayout swipeLayout;// 侧滑盒子
        private LinearLayout contentLayout;
        private LinearLayout removeButton;// swipe上面的删除按钮

        public FollowCompanyViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.imageView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            hotText = (TextView) itemView.findViewById(R.id.tvHot);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            removeButton = (LinearLayout) itemView.findViewById(R.id.layoutRemove);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }


    /**
     * Inflates the row into a holder and attaches a swipe listener whose onSwipe has an empty
     * body.
     */
    public FollowCompanyViewHolder createHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.rc_item_follow_company, parent, false);
        FollowCompanyViewHolder holder = new FollowCompanyViewHolder(itemView);
        holder.swipeLayout.addSwipeListener(new SwipeItemListener() {// 设置swipe监听器
            @Override
            public void onSwipe(SwipeLayout swipe) {
            }
        });
        return holder;
    }

    /**
     * position is captured when the row is bound, so onCompanyRemove receives that index, not one
     * worked out again at tap time.
     */
    public void bindHolder(FollowCompanyViewHolder holder, final int position) {
        final FollowCompanyBean company = companies.get(position);
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);// 设置swipe模式
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {// 点击条目
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCompanyClick(company);
                }
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {// 删除按钮
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCompanyRemove(company, position);
                }
            }
        });
        // A null or empty logo path shows the placeholder drawable and starts no load; setting it
        // on every bind also replaces a logo left over from a recycled row.
        if (!TextUtils.isEmpty(company.getCompanyLogoPath())) {
            GlideManager.getInstance().loadImage(company.getCompanyLogoPath(), holder.logoImage);
        } else {
            holder.logoImage.setImageResource(R.drawable.recruit_place_holder_img);
        }

        holder.titleText.setText(company.getCompanyName());
        // The label puts the company's recruiting job count between two fixed text pieces, so a
        // count of 3 shows the number 3 in the middle of the text.
        holder.hotText.setText("正在热招的职位" + company.getRecruitJobCount() + "个");
        holder.timeText.setText(CommonUtils.formatDateOnly(company.getLockDate()));
        // Hands the row view and its position to the inherited itemManager, the same object
        // closeAllSwipes calls; this runs on every bind because rows are recycled.
        itemManager.bind(holder.itemView, position);
    }

    /**
     * Every position returns the same id, which is also the view the holder looks up as
     * swipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public void closeAllSwipes() {
        itemManager.closeAllItems();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds its holders only through createHolder.
        bindHolder((FollowCompanyViewHolder) holder, position);
    }

}
