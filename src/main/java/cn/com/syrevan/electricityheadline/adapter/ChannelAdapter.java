/*
 * Binds a flat list of ChannelBean to two row layouts: header rows, and channel rows whose text,
 * colour, delete mark and clicks depend on whether the channel is one of mine. The adapter edits
 * the list it was given in place: moveChannel takes an entry out, puts it back at the "more"
 * header's place, and rewrites its type and select flag. Taps on my channels and on the header's
 * close mark go out through OnClickListener, and long presses on my channels start a drag through
 * DragListener. Taps on a more channel or on a delete mark call moveChannel.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.collection.DragListener;

import java.util.List;

/**
 * Channel editor list. Each ChannelBean's type is its view type: a "my channels" header, my channels
 * (shown as tabs, dragged to reorder), a "more channels" header and the channels not shown. Tapping a
 * more channel adds it to mine, the delete mark moves one of mine back to more; the headline channel
 * stays put.
 */
public class ChannelAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These values are ChannelBean types and serve directly as view types; any value other than
     * TYPE_MY or TYPE_MORE is drawn with the header layout.
     */
    public static final int TYPE_MY_TITLE = 1;
    public static final int TYPE_MY = 2;
    public static final int TYPE_MORE_TITLE = 3;
    public static final int TYPE_MORE = 4;

    public interface OnClickListener {
        /**
         * A tap on the header's close mark or on one of my channels.
         */
        void onClick(View view, ChannelBean channel);
    }

    /**
     * The caller's list itself, not a copy, so moves made here show in the caller's list too.
     */
    private List<ChannelBean> channels;
    private OnClickListener listener;
    /**
     * Optional; without it, a long press on one of my channels is still consumed but starts no
     * drag.
     */
    private DragListener dragListener;

    public ChannelAdapter(List<ChannelBean> channels, OnClickListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Returns the first channel flagged as headline, or null when none is.
     */
    public ChannelBean getHeadlineChannel() {
        for (ChannelBean channel : channels) {
            if (channel.isHeadline()) {
                return channel;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return channels.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MY || viewType == TYPE_MORE) {
            return new ChannelHolder(inflater.inflate(R.layout.item_channel, parent, false));
        }
        return new TitleHolder(inflater.inflate(R.layout.item_channel_title, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final ChannelBean channel = channels.get(position);
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // The same layout serves both headers; only the my-channels header shows its close
            // mark.
            boolean mine = channel.getType() == TYPE_MY_TITLE;
            titleHolder.titleText.setText(mine ? R.string.my_channels : R.string.more_channels);
            titleHolder.hintText.setText(mine ? R.string.my_channels_hint : R.string.more_channels_hint);
            titleHolder.closeText.setVisibility(mine ? View.VISIBLE : View.GONE);
            titleHolder.closeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(v, channel);
                }
            });
            return;
        }
        ChannelHolder channelHolder = (ChannelHolder) holder;
        final boolean mine = channel.getType() == TYPE_MY;
        // More channels get a "+ " prefix, and tapping one adds it to my channels.
        channelHolder.nameText.setText(mine ? channel.getTitle() : "+ " + channel.getTitle());
        channelHolder.nameText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                channel.isHeadline() ? R.color.nav_color_s : R.color.black));
        // The delete mark shows on my channels except the headline one, so the headline channel
        // cannot be moved out from its row.
        channelHolder.deleteText.setVisibility(mine && !channel.isHeadline() ? View.VISIBLE : View.GONE);
        channelHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mine) {
                    if (listener != null) listener.onClick(v, channel);
                } else {
                    // getAdapterPosition is read at tap time, since earlier moves can leave the
                    // bound position stale.
                    moveChannel(holder.getAdapterPosition(), true);
                }
            }
        });
        channelHolder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mine && dragListener != null) {
                    dragListener.startDrag(holder);
                }
                // Returning mine consumes the long press only on my channels; on more channels it
                // is not consumed.
                return mine;
            }
        });
        channelHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveChannel(holder.getAdapterPosition(), false);
            }
        });
    }

    /**
     * Moves a channel to the end of my channels or to the top of the more channels, both of which
     * are the place of the "more" header.
     */
    private void moveChannel(int position, boolean toMine) {
        // A holder no longer bound to a row gives NO_POSITION, and the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // If no more header exists, target stays 0 and the channel goes to the top of the list.
        int target = 0;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getType() == TYPE_MORE_TITLE) {
                target = i;
                break;
            }
        }
        // Removing first lets one index serve both directions. Take [my header, A, B, C, more
        // header, D]. Tapping D at 5 gives target 4; the removal leaves the header at 4, and
        // inserting at 4 puts D after C. Deleting B at 2 also gives target 4; the removal shifts
        // the header to 3, and inserting at 4 puts B just below the header.
        ChannelBean channel = channels.remove(position);
        channel.setType(toMine ? TYPE_MY : TYPE_MORE);
        channel.setSelect(toMine);
        channels.add(target, channel);
        // notifyItemChanged after the move makes the row rebind with its new type, prefix and
        // delete mark.
        notifyItemMoved(position, target);
        notifyItemChanged(target);
    }

    private static class TitleHolder extends BaseViewHolder {
        private TextView titleText;
        private TextView hintText;
        private TextView closeText;

        TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) findView(itemView, R.id.tvTitle);
            hintText = (TextView) findView(itemView, R.id.tvHint);
            closeText = (TextView) findView(itemView, R.id.tvClose);
        }
    }

    private static class ChannelHolder extends BaseViewHolder {
        private TextView nameText;
        private TextView deleteText;

        ChannelHolder(View itemView) {
            super(itemView);
            nameText = (TextView) findView(itemView, R.id.tvChannel);
            deleteText = (TextView) findView(itemView, R.id.tvDelete);
        }
    }
}
