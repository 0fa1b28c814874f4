/*
 * Binds a list of CardcaseEditBean rows into editable form rows, each showing a name and an
 * EditText whose typed text is written straight back into that row's bean. Because of this, the
 * list returned by getCardcases holds the edited values. Rows with a non-empty icon load the image
 * through GlideManager, lock the field, and report taps through
 * OnCardcaseEditListener.onItemClick. A row of view type 3 shows only the save button, which calls
 * onSaveClick. setCardcases must be given a list before the RecyclerView binds: onBindViewHolder
 * and getItemViewType index it without a null check, while getItemCount returns 0 for null.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.CardcaseEditBean;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import gfq.home.common.AppLogger;
import app.home.utils.DensityUtils;

import java.util.ArrayList;

/**
 * @describe 名片编辑页面适配器
 */
public class CardcaseEditAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * The caller's own list is stored, and the text watchers change its beans in place.
     */
    private ArrayList<CardcaseEditBean> cardcases;
    private OnCardcaseEditListener listener;

    public CardcaseEditAdapter(Context context) {
        this.context = context;
    }

    public void setCardcases(ArrayList<CardcaseEditBean> list) {
        this.cardcases = list;
    }

    public ArrayList<CardcaseEditBean> getCardcases() {
        // With no list set, a new empty list is returned, so callers can iterate without a null
        // check. That empty list is not stored, so adding to it does not reach the adapter.
        return cardcases == null ? new ArrayList<CardcaseEditBean>() : cardcases;
    }


    /**
     * onItemClick fires only for rows that carry an icon; onSaveClick fires from the save button
     * of a type-3 row.
     */
    public interface OnCardcaseEditListener {
        void onItemClick(int position);

        void onSaveClick();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new CardcaseEditViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CardcaseEditViewHolder) {
            final CardcaseEditViewHolder cardcaseHolder = (CardcaseEditViewHolder) holder;
            cardcaseHolder.nameView.setText(cardcases.get(position).getName());
            //带图标的项不可编辑
            if (!TextUtils.isEmpty(cardcases.get(position).getIcon())) {
                // Icon rows lock the field, and a tap on the row goes to onItemClick instead (see
                // the row click listener below).
                cardcaseHolder.infoView.setEnabled(false);
                cardcaseHolder.iconView.setVisibility(View.VISIBLE);
                cardcaseHolder.rightArrowView.setVisibility(View.VISIBLE);
                GlideManager.getInstance().loadImageNoCache(cardcases.get(position).getIcon(), cardcaseHolder.iconView, R.mipmap.ic_cardcase_firm_logo);
            } else {
                // The field is re-enabled and the icon hidden explicitly, because a recycled
                // holder may last have shown an icon row.
                cardcaseHolder.infoView.setEnabled(true);
                cardcaseHolder.iconView.setVisibility(View.GONE);
                cardcaseHolder.rightArrowView.setVisibility(View.GONE);
            }

            //解决适配器多次调用时由于重复设置EditText造成 信息错乱显示
            if (cardcaseHolder.infoView.getTag() instanceof TextWatcher) {
                // The watcher from this holder's previous binding is read from the tag and removed
                // before setText below. Otherwise setText would fire it and write this row's text
                // into the previous row's bean.
                cardcaseHolder.infoView.removeTextChangedListener((TextWatcher) cardcaseHolder.infoView.getTag());
            }

            // The hint comes from getHint and the keyboard from the bean's input type, so each
            // recycled EditText takes on this row's settings.
            cardcaseHolder.infoView.setHint(cardcases.get(position).getHint());
            // setText runs after the old watcher is removed and before the new one is added, so
            // binding itself never calls setInfo.
            cardcaseHolder.infoView.setText(cardcases.get(position).getInfo());
            cardcaseHolder.infoView.setInputType(cardcases.get(position).getInputType());


            // The clear button shows whenever info is non-null, even for an empty string; once
            // typing starts, the watcher decides by text length instead.
            if (cardcases.get(position).getInfo() != null) {
                cardcaseHolder.closeView.setVisibility(View.VISIBLE);
            } else {
                cardcaseHolder.closeView.setVisibility(View.GONE);
            }


            //输入框文本变化监听
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    AppLogger.log(CardcaseEditAdapter.class, "输入值：" + editable.toString());
                    // Every edit is stored into the bean at the position captured when this
                    // watcher was bound.
                    cardcases.get(position).setInfo(editable.toString());
                    if (editable.toString().length() > 0) {
                        cardcaseHolder.closeView.setVisibility(View.VISIBLE);
                    } else {
                        cardcaseHolder.closeView.setVisibility(View.GONE);
                    }
                }
            };
            cardcaseHolder.infoView.addTextChangedListener(watcher);
            //标记listener ,防止重复设置问题
            cardcaseHolder.infoView.setTag(watcher);


            //类型为2时中间布局高度设为80dp
            if (getItemViewType(position) == 2) {
                // Type 2 rows get a fixed 80dp centre area. Other types keep whatever layout
                // params the holder already has.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = DensityUtils.dp2px(context, 80);
                cardcaseHolder.centerLayout.setLayoutParams(params);
            }

            //类型为3时只显示保存按钮
            if (getItemViewType(position) == 3) {
                // Type 3 is the save row: the centre block is hidden, though its text and watcher
                // were still bound above.
                cardcaseHolder.centerLayout.setVisibility(View.GONE);
                cardcaseHolder.saveView.setVisibility(View.VISIBLE);
            } else {
                cardcaseHolder.centerLayout.setVisibility(View.VISIBLE);
                cardcaseHolder.saveView.setVisibility(View.GONE);
            }

            //最后一条不显示分割线,第三条分割线高度为6dp
            if (position == cardcases.size() - 1) {
                cardcaseHolder.lineView.setVisibility(View.GONE);
            } else {
                cardcaseHolder.lineView.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: with five rows, position 2 gets a 6dp divider, positions 0, 1 and 3 get
            // 1dp, and position 4 hides its divider.
            params.height = DensityUtils.dp2px(context, position == 2 ? 6 : 1);
            cardcaseHolder.lineView.setLayoutParams(params);


            //带图标的项点击时回调
            cardcaseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is checked at click time against the current bean, so taps on plain
                    // rows are ignored.
                    if (!TextUtils.isEmpty(cardcases.get(position).getIcon())) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });

            //关闭按钮设置
            cardcaseHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText("") fires the watcher, which stores an empty string and hides this
                    // button. setInfo(null) then overwrites that, so a cleared field is stored as
                    // null.
                    cardcaseHolder.infoView.setText("");
                    cardcases.get(position).setInfo(null);
                }
            });


            //保存按钮点击事件
            cardcaseHolder.saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSaveClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the bean. onBindViewHolder reacts to 2 and 3, while
        // onCreateViewHolder inflates the same layout for every type.
        return cardcases.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; it only matters if stable ids are turned on with
        // setHasStableIds.
        return position;
    }


    @Override
    public int getItemCount() {
        return cardcases == null ? 0 : cardcases.size();
    }


    /**
     * Every child view is looked up once at creation, so onBindViewHolder only sets state.
     */
    public class CardcaseEditViewHolder extends BaseViewHolder {
        TextView nameView, saveView;
        EditText infoView;
        CircleImageView iconView;
        ImageView rightArrowView;
        ImageView closeView;
        RelativeLayout centerLayout;
        View lineView;

        public CardcaseEditViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardcase_edit, parent, false));
            nameView = itemView.findViewById(R.id.tvCardcaseName);
            centerLayout = itemView.findViewById(R.id.rlCardcaseCenter);
            saveView = itemView.findViewById(R.id.tvBottomCardcaseSave);
            infoView = itemView.findViewById(R.id.tvCardcaseInfo);
            iconView = itemView.findViewById(R.id.ivCardcaseIcon);
            rightArrowView = itemView.findViewById(R.id.ivCardcaseRight);
            closeView = itemView.findViewById(R.id.ivCardcaseClose);
            lineView = itemView.findViewById(R.id.viewCardcaseLine);
        }
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public CardcaseEditAdapter setListener(OnCardcaseEditListener listener) {
        this.listener = listener;
        return this;
    }
}
