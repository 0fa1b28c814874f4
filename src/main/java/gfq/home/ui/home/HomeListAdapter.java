/*
 * Shows a list of GFQHomeDataBean posts in a RecyclerView, one row layout per post: author avatar,
 * name, intro and VIP badge, content, relative time, view/comment/praise counts, an optional
 * three-column image grid and an optional selection icon. setData hands in the list, and
 * onBindViewHolder fills each row and attaches click handlers. Those handlers report through
 * ItemActionListener with a PostAction, the post id, the bind-time position and the author id. A
 * praise tap updates the bean and the row itself before it reports. Selection is kept both on each
 * bean's checked flag and in selectedIds, and the whole id list is sent to CollectListener after
 * every toggle.
 */
package gfq.home.ui.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.MyGridView;
import cn.com.syrevan.hb.R;

import gfq.home.anim.PraiseAnimator;
import gfq.home.entity.GFQHomeDataBean;
import app.home.utils.DensityUtils;
import app.home.utils.ItemMarkRegistry;
import app.home.utils.ScreenUtils;
import gfq.home.utils.enums.PostAction;
import gfq.home.utils.listener.NoDoubleClickListener;
import gfq.home.utils.listener.ThrottleClickListener;

import java.util.ArrayList;

public class HomeListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * The list given to setData is kept as-is, not copied, so appendData also grows the caller's
     * list. None of the setters call notifyDataSetChanged; callers must refresh the view.
     */
    private ArrayList<GFQHomeDataBean> dataList;//数据

    public ItemActionListener actionListener;//操作监听器

    /**
     * Recomputed on every bind that has images, from the screen width captured in the constructor.
     */
    private int imageWidth;//九宫格图片宽度

    /**
     * Passed to each ImageGridAdapter; when true, a grid shows at most the first three images.
     */
    private boolean limitImages;

    /**
     * Read only at bind time, so changing it affects rows only once they are rebound.
     */
    private boolean showCheckbox;

    /**
     * Post ids as strings. The collect click adds an id when the bean was unchecked and removes it
     * when checked, so a normal toggle does not add the same id twice.
     */
    private ArrayList<String> selectedIds= new ArrayList<>();//多选id

    /**
     * Screen size is read once here and reused for every row's image width.
     */
    public HomeListAdapter(Context ctx, boolean limitImages) {
        this.context = ctx;
        this.limitImages = limitImages;
        screenWidth = ScreenUtils.getScreenWidth(ctx);
        screenHeight = ScreenUtils.getScreenHeight(ctx);
    }

    private int screenWidth;

    private int screenHeight;

    public void setData(ArrayList<GFQHomeDataBean> list) {
        this.dataList = list;
    }

    /**
     * Does nothing until setData or getData has supplied a list.
     */
    public void appendData(ArrayList<GFQHomeDataBean> list) {
        if (dataList == null) return;

        dataList.addAll(list);
    }

    /**
     * Creates an empty list on first use, so callers never get null; that new list becomes the
     * adapter's data.
     */
    public ArrayList<GFQHomeDataBean> getData() {
        if (dataList == null) dataList = new ArrayList<>();
        return dataList;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    /**
     * Only the id list is emptied; each bean's checked flag keeps its value and still drives the
     * icon on rebind.
     */
    public void clearSelected() {
        selectedIds.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is ignored.
        return new ItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Captured for the click handlers; it is the position at bind time, not a position looked
        // up at click time.
        final int position = pos;
        final GFQHomeDataBean item = dataList.get(pos);

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (item.getUser() != null) {
                GlideManager.getInstance().loadImage(item.getUser().getHeadImg(), itemHolder.avatarView);
                itemHolder.nameText.setText(item.getUser().getNickname());
                // Holders are reused, so the intro is hidden first and shown again only when this
                // author has one.
                itemHolder.signText.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.getUser().getIntroduce())) {
                    itemHolder.signText.setVisibility(View.VISIBLE);
                    itemHolder.signText.setText(item.getUser().getIntroduce());
                }

                // Only getIsVip() == 1 shows the badge; any other value hides it.
                if(item.getUser().getIsVip()==1){
                    itemHolder.levelIcon.setImageResource(R.mipmap.ic_hb_dynamic);
                    itemHolder.levelIcon.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.levelIcon.setVisibility(View.GONE);
                }
            } else {
                // No author: show the default avatar resource and clear or hide every author view,
                // so a recycled row shows nothing from an earlier post.
                GlideManager.getInstance().loadImage(null, itemHolder.avatarView, R.mipmap.user_photo);
                itemHolder.nameText.setText("");
                itemHolder.signText.setVisibility(View.GONE);
                itemHolder.levelIcon.setVisibility(View.GONE);
            }

            itemHolder.contentText.setText(item.getContent());
            // indate is parsed, the result is turned back into a string, and that string is
            // formatted as a relative time.
            itemHolder.timeText.setText(TimeUtils.formatTimeAgo(String.valueOf(TimeUtils.parseDateTime(item.getIndate()))));
            // The numbers are prefixed with "" so setText gets text; TextView.setText(int) would
            // treat the number as a resource id.
            itemHolder.seeNumText.setText(""+item.getClicks());
            itemHolder.commentNumText.setText(""+item.getAnswers());
            itemHolder.zanNumText.setText(""+item.getPointpraises());

            if(item.isPoint()){
                itemHolder.zanIcon.setImageResource(com.branolor.guangfu.R.mipmap.ic_gfq_detail_praise_select);
            }else{
                itemHolder.zanIcon.setImageResource(com.branolor.guangfu.R.mipmap.ic_gfq_detail_praise);
            }
            // Image URLs come as one '|'-separated string; split takes a regex, so the pipe is
            // escaped. "a.jpg|b.jpg" gives two entries.
            if (!TextUtils.isEmpty(item.getImageList())) {
                String[] split = item.getImageList().split("\\|");
                ArrayList<String> data = new ArrayList<>();
                for (int i=0;i<split.length;i++) {
                    data.add(split[i]);
                }

                if (data == null) {
                    itemHolder.imageGrid.setVisibility(View.GONE);
                    return;
                } else {
                    itemHolder.imageGrid.setVisibility(View.VISIBLE);
                    int margin = DensityUtils.dp2px(context, 5);//间距
                    int leftMargin = DensityUtils.dp2px(context, 12);//item左边间距

                    itemHolder.imageGrid.setNumColumns(3);
                    // Three equal columns after the gaps. At density 3, 5dp is 15px and 12dp is
                    // 36px, so on a 1080px screen: (1080 - 30 - 72) / 3 = 326px.
                    imageWidth = (screenWidth - margin * 2 - leftMargin * 2) / 3;

                    // A new grid adapter is built on every bind. Its clickable flag is never set
                    // here, so its cells get no click listener of their own.
                    ImageGridAdapter adapter = new ImageGridAdapter(context, data, imageWidth, limitImages);
                    itemHolder.imageGrid.setAdapter(adapter);
                }
            } else {
                itemHolder.imageGrid.setVisibility(View.GONE);
            }

            /**
             * user info layout listener
             */
            itemHolder.userInfoLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Without an author there is no profile to open, so the tap is ignored.
                    if (item.getUser() == null) return;
                    if (actionListener != null) {
                        actionListener.onItemAction(PostAction.USERINFO, item.getId(), position, getUserId(item.getUser()));
                    }
                }
            });
            /**
             * 评论条数
             */
            itemHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Unlike the author tap, this runs without an author too; the user id is
                        // then 0.
                        actionListener.onItemAction(PostAction.COMMENTNUM, item.getId(), position, getUserId(item.getUser()));
                    }
                }
            });
            /**
             * 点赞
             */
            itemHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A post can be praised only once from this row. A second tap only shows a
                    // toast, and the cast needs the adapter's context to be an Activity.
                    if(item.isPoint()){
                        ToastUtils.show((Activity) context,"您已经点过赞");
                        return;
                    }else{
                        // The praise is recorded in ItemMarkRegistry under the post id before the
                        // icon and count change.
                        ItemMarkRegistry.getInstance().mark(ItemMarkRegistry.PRAISE_TYPE,item.getId());
                        itemHolder.zanIcon.setImageResource(com.branolor.guangfu.R.mipmap.ic_gfq_detail_praise_select);
                        PraiseAnimator.playAnimation(itemHolder.zanIcon, itemHolder.plusIcon);
                        // The count is raised locally, e.g. 7 becomes 8, and the bean is marked
                        // praised, so a later rebind shows the same state before the listener is
                        // told.
                        item.setPointpraises(item.getPointpraises()+1);
                        item.setPoint(true);
                        itemHolder.zanNumText.setText(""+ item.getPointpraises());
                        if (actionListener != null) {
                            actionListener.onItemAction(PostAction.ZANNUM, item.getId(), position, getUserId(item.getUser()));
                        }
                    }
                }
            });
            /**
             * 内容
             */
            itemHolder.contentText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (actionListener != null) {
                        // Content, time and image grid taps all report DETAIL for the same post.
                        actionListener.onItemAction(PostAction.DETAIL, item.getId(), position, getUserId(item.getUser()));
                    }
                }
            });
            /**
             * 时间
             */
            itemHolder.timeText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemAction(PostAction.DETAIL, item.getId(), position, getUserId(item.getUser()));
                    }
                }
            });
            /**
             * image list
             */
            itemHolder.imageGrid.setOnTouchListener(new ThrottleClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemAction(PostAction.DETAIL, item.getId(), position, getUserId(item.getUser()));
                    }
                }
            });

            itemHolder.collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the bean's checked flag, the icon and the id list together, so all
                    // three agree. The id is turned into a string with + "".
                    if (!item.isChecked()) {
                        item.setChecked(true);
                        itemHolder.collectIcon.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_collection_checked);
                        selectedIds.add(item.getId() + "");
                    } else {
                        item.setChecked(false);
                        itemHolder.collectIcon.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_collection_unchecked);
                        selectedIds.remove(item.getId() + "");
                    }
                    if (collectListener != null) {
                        // The listener gets the live selectedIds list, not a copy, so later
                        // toggles change what it holds.
                        collectListener.onSelectionChanged(selectedIds);
                    }
                }
            });

            // The icon is set from the bean's checked flag each time the row is bound, so a reused
            // holder shows this post's state.
            if (showCheckbox) {
                itemHolder.collectIcon.setVisibility(View.VISIBLE);
                if (item.isChecked()) itemHolder.collectIcon.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_collection_checked);
                else itemHolder.collectIcon.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_collection_unchecked);
            } else {
                itemHolder.collectIcon.setVisibility(View.GONE);
            }

        }

    }

    private long getUserId(UserBean user) {
        // An absent author is reported as id 0.
        return user == null ? 0 : user.getId();
    }

    @Override
    public int getItemCount() {
        // Reports no rows until a list has been set.
        return dataList == null ? 0 : dataList.size();
    }

    public class ItemViewHolder extends BaseViewHolder {

        /**
         * Field initializers run after the BaseViewHolder constructor, so itemView is already set
         * when each view is looked up, once per holder.
         */
        TextView plusIcon = (TextView) findView(itemView, com.branolor.guangfu.R.id.iv_gfq_home_list_jia1);
        CircleImageView avatarView = (CircleImageView) findView(itemView, com.branolor.guangfu.R.id.iv_gfq_user_photo);
        ImageView levelIcon = (ImageView) findView(itemView, com.branolor.guangfu.R.id.iv_gfq_user_level);
        TextView nameText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_user_name);
        TextView signText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_user_sign);
        TextView contentText = (TextView) findView(itemView, com.branolor.guangfu.R.id.iv_gfq_context);
        TextView timeText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_tv_time);
        TextView seeNumText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_see_num);
        TextView commentNumText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_comment_num);
        TextView zanNumText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_zan_num);
        MyGridView imageGrid = (MyGridView) findView(itemView, com.branolor.guangfu.R.id.gv_gfq_img_list);
        View lineSpace = findView(itemView, com.branolor.guangfu.R.id.view_gfq_line_space);
        LinearLayout userInfoLayout = (LinearLayout) findView(itemView, com.branolor.guangfu.R.id.ll_gfq_user_info);
        LinearLayout commentLayout = (LinearLayout) findView(itemView, com.branolor.guangfu.R.id.ll_gfq_comment_num);
        RelativeLayout zanLayout = (RelativeLayout) findView(itemView, com.branolor.guangfu.R.id.ll_gfq_zan_num);
        ImageView zanIcon = (ImageView) findView(itemView, com.branolor.guangfu.R.id.iv_gfq_home_list_dianzan);
        ImageView collectIcon = (ImageView) findView(itemView, com.branolor.guangfu.R.id.iv_collect_gfq);

        public ItemViewHolder(ViewGroup itemGroup) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            super(LayoutInflater.from(itemGroup.getContext()).inflate(com.branolor.guangfu.R.layout.adapter_gfq_home_list_item, itemGroup, false));
        }
    }

    public HomeListAdapter setActionListener(ItemActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public HomeListAdapter setCollectListener(CollectListener listener) {
        this.collectListener = listener;
        return this;
    }

    private CollectListener collectListener;

    public interface ItemActionListener {

        /**
         * Receives the tapped action, the post id, the row position at bind time and the author
         * id, which is 0 when there is no author.
         */
        void onItemAction(PostAction action, long id, int position,long userId);

    }

    public interface CollectListener {
        /**
         * ids is the adapter's own selectedIds list.
         */
        void onSelectionChanged(ArrayList<String> ids);
    }

    /**
     * The praise count only moves up. With a local 8, an incoming 7 keeps 8 and an incoming 10
     * sets 10, so a count raised by the praise tap is not lowered. Comments and views are always
     * overwritten, and the comment count is stored as a string. index must be within the list, and
     * the row is not redrawn here.
     */
    public void updatePraiseStats(int index, int praises, int clicks, int reviews) {
        if(praises>getData().get(index).getPointpraises()){
            getData().get(index).setPointpraises(praises);
        }
        getData().get(index).setAnswers(reviews+"");
        getData().get(index).setClicks(clicks);
    }
}
