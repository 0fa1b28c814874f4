/*
 * Shows a fixed list of four app recommendations, each with an icon, name, introduction, an action
 * button and a share button. onBindViewHolder picks each row's content by position and passes
 * drawable and string resource ids to bindItem. The action button maps the row's name resource to
 * a package name resource and starts that package through AppLauncher. The share button hands the
 * view and the name resource id to the OnShareClickListener. The constructor builds a ShareUtils
 * from the context, so the adapter must be created with an Activity.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.utils.AppLauncher;
import cn.com.syrevan.electricityheadline.utils.ShareUtils;

import com.bumptech.glide.Glide;

public class RecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RecommendationAdapter";

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int TYPE_RECOMMENDATION = 1;
    private Context context;
    /**
     * Public, and built once per adapter from the Activity passed in.
     */
    public ShareUtils shareHelper;
    private OnShareClickListener listener;

    public RecommendationAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity.
        shareHelper = new ShareUtils((Activity) this.context);
    }

    @Override
    public int getItemCount() {
        // Fixed at four to match the four cases in onBindViewHolder; a larger count would leave
        // the extra rows unfilled.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_RECOMMENDATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_RECOMMENDATION:
                // Every row uses the item_recommendation layout.
                holder = RecommendationViewHolder.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from RecommendationViewHolder.create.
        RecommendationViewHolder viewHolder = (RecommendationViewHolder) holder;
        // Positions 0 to 3 each pick an icon, a name string and an intro string; the position also
        // decides the button style in bindItem.
        switch (position) {
            case 0:
                bindItem(viewHolder, position, R.drawable.launcher_electricity, R.string.app_name_electricity, R.string.introduce_electricity);
                break;
            case 1:
                bindItem(viewHolder, position, R.drawable.launcher_yiqiguangfu, R.string.app_name_yiqiguangfu, R.string.introduce_yiqiguangfu);
                break;
            case 2:
                bindItem(viewHolder, position, R.drawable.launcher_environment, R.string.app_name_environment, R.string.introduce_environment);
                break;
            case 3:
                bindItem(viewHolder, position, R.drawable.launcher_recruitment, R.string.app_name_recruitment, R.string.introduce_recruitment);
                break;
        }
    }

    /**
     * name is final because both click listeners capture it; it stays a string resource id, which
     * is also what the share callback receives.
     */
    private void bindItem(RecommendationViewHolder holder, int position, int icon, final int name, int introduce) {
        Glide.with(context)
                .load(icon).into(holder.icon);
        holder.nameText.setText(name);
        holder.introText.setText(introduce);
        // The first entry is this app itself, so it offers an update instead of a download
        if (position == 0) {
            holder.actionButton.setText(R.string.update);
            holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.ccacad0));
            holder.actionButton.setBackgroundResource(R.drawable.shape_rect_bg_white_stroke_gray_radius_5dp);
        } else {
            holder.actionButton.setText(R.string.download);
            holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.actionButton.setBackgroundResource(R.drawable.shape_rect_bg_white_stroke_black_radius_5dp);
        }

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch compares string resource ids, not text, so the name passed in must be
                // one of these constants; an id without a case does nothing on tap.
                switch (name) {
                    case R.string.app_name_electricity:
                        openApp(context.getString(R.string.package_name_electricity));
                        break;
                    case R.string.app_name_environment:
                        openApp(context.getString(R.string.package_name_environment));
                        break;
                    case R.string.app_name_photovoltaic:
                        openApp(context.getString(R.string.package_name_photovoltaic));
                        break;
                    case R.string.app_name_recruitment:
                        openApp(context.getString(R.string.package_name_recruitment));
                        break;
                    case R.string.app_name_yiqiguangfu:
                        openApp(context.getString(R.string.package_name_yiqiguangfu));
                        break;
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set through setOnShareClickListener before the share button
                // is tapped.
                listener.onShareClick(v, name);
            }
        });
    }

    private void openApp(String packageName) {
        AppLauncher.launch(context, packageName);
    }

    public static class RecommendationViewHolder extends BaseViewHolder {

        private ViewGroup container;
        private ImageView icon;
        private TextView nameText;
        private TextView introText;
        private TextView actionButton;
        private ImageView shareButton;

        public RecommendationViewHolder(View view) {
            super(view);
            container = ((ViewGroup) findView(view, R.id.container));
            icon = ((ImageView) findView(view, R.id.appIcon));
            nameText = ((TextView) view.findViewById(R.id.appName));
            introText = ((TextView) view.findViewById(R.id.appIntroduce));
            actionButton = ((TextView) view.findViewById(R.id.appUpdateOrDownload));
            shareButton = ((ImageView) view.findViewById(R.id.appShare));
        }

        /**
         * Inflates with attachToRoot false so RecyclerView attaches the row.
         */
        public static RecommendationViewHolder create(ViewGroup parent) {
            return new RecommendationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation, parent, false));
        }
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped share view and the row's app name as a string resource id, not as text.
     */
    public interface OnShareClickListener {
        void onShareClick(View v, int name);
    }
}
