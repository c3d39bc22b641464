/*
 * Shows the FilterItem array as a RecyclerView list and keeps one row marked. onBindViewHolder
 * fills each row and stores its position in the row's tag. The ViewHolder's onClick reads that tag
 * back and tells the listener which item was tapped. When the item may be used, onClick moves the
 * mark and rebinds every row. LockManager decides whether locked items show their badge and
 * whether they may be marked.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.model.FilterItem;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.utils.LockManager;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Lists the effects with their icon and label, a lock badge on locked ones unless premium was
 * bought. Taps are ignored while the progress bar shows work in progress. With deselectable set, a
 * tap on the marked row goes back to the first item.
 */
public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * Public and set by the owner; when false, tapping the marked row again reports that same item
     * instead of going back to item 0.
     */
    public boolean deselectable = true;
    private Context context;
    private AVLoadingIndicatorView progressBar;
    private FilterItem[] items;
    private ItemClickListener listener;
    /**
     * Starts at 0, so the first item is marked until another one is chosen.
     */
    private int selectedPosition;
    private LockManager lockManager;

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, FilterItem[] items, ItemClickListener listener) {
        this.context = context;
        this.progressBar = progressBar;
        this.items = items;
        this.listener = listener;
        lockManager = LockManager.getInstance();
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        FilterItem item = items[position];
        holder.ivFilter.setImageResource(item.iconRes);
        // Only the marked row gets the accent stroke and the rest get the light stroke, so a
        // change of selectedPosition shows only after a rebind.
        holder.ivFilter.setBackgroundResource(selectedPosition == position ? R.drawable.color_rect_stroke_color_accent : R.drawable.color_rect_stroke_light);
        holder.tvFilter.setText(item.label);
        holder.lock.setVisibility(item.isLocked && !lockManager.isUnlocked(context) ? View.VISIBLE : View.GONE);
        // onClick reads this position back; it is set on every bind, so a recycled row's tag
        // always names the item the row now shows.
        holder.cont.setTag(R.string.action_settings, position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivFilter)
        ImageView ivFilter;
        @BindView(R.id.tvFilter)
        TextView tvFilter;
        @BindView(R.id.lock)
        ImageView lock;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // A null progress bar never blocks taps.
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) return;
            int position = (int) view.getTag(R.string.action_settings);
            // Example with deselectable true: tapping marked row 3 again gives position 0, so item
            // 0 goes to the listener and becomes the marked row.
            if (position == selectedPosition && deselectable) position = 0;
            FilterItem item = items[position];
            listener.onItemClick(item);
            // A locked effect is marked only once it is unlocked.
            if (!item.isLocked || lockManager.isUnlocked(context)) {
                selectedPosition = position;
                // The whole list is rebound so that both the old and the new marked rows redraw.
                notifyDataSetChanged();
            }
        }
    }
}
