/*
 * Shows a grid of sticker drawables from an int array of resource ids. Each one is loaded with
 * Glide into a square cell of 80 dp. A tap passes the sticker's resource id to the
 * ItemClickListener. The adapter keeps no selection state.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StickerAdapter extends RecyclerView.Adapter {

    private Context context;
    private int itemSize;
    private int padding;
    /**
     * Chooses between edge-to-edge cropping and padded fitting in bindItem.
     */
    private boolean cropToFill = false;

    public int[] stickers;

    private ItemClickListener listener;
    private RequestOptions requestOptions;

    public StickerAdapter(Context context, int[] stickers, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.stickers = stickers;

        AppHelper appHelper = AppHelper.getInstance();

        // Converts 10 dp and 80 dp to pixels for the current screen density.
        padding = appHelper.dpToPx(context, 10.0F);
        itemSize = appHelper.dpToPx(context, 80.0F);
        // override tells Glide to decode each sticker at the cell size instead of its full
        // resolution.
        requestOptions = new RequestOptions()
                .override(itemSize, itemSize)
                .placeholder(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }


    public void bindItem(final ViewHolder holder, int position) {

        // Both the scale type and the padding are set on every bind, because recycled holders may
        // carry the other setting.
        if (cropToFill) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(padding, padding, padding, padding);
        }


        int resId = stickers[position];
        Glide.with(context)
                .load(Integer.valueOf(resId))
                .apply(requestOptions)
                .into(holder.imageView);

        // The tag carries the resource id to onClick, which unboxes it and passes it to the
        // listener.
        holder.frame.setTag(resId);

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        RelativeLayout frame;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Every cell is forced to itemSize in both directions, making the grid square.
            frame.getLayoutParams().height = itemSize;
            frame.getLayoutParams().width = itemSize;
        }


        @OnClick(R.id.frame)
        protected void onClick(View view) {
            int item = (Integer) view.getTag();
            listener.onItemClick(item);
        }

    }
}
