/*
 * Lists texture choices in a RecyclerView. The first entry is the image at url, followed by the
 * BorderResources.textures drawables. Each row loads its image with Glide and draws a darker or
 * lighter frame depending on whether it is the selected position. A tap passes the row's value to
 * the ItemClickListener, moves the selection to that row and rebinds every row.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.shapes.BorderResources;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter {

    private Context context;
    private String url;
    /**
     * Starts at 0, so the url image is highlighted until the user taps another row.
     */
    private int selectedPosition = 0;
    private List<Integer> images;

    private ItemClickListener listener;
    private RequestOptions requestOptions;

    public ImagesListAdapter(Context context, String url, ItemClickListener listener) {
        this.context = context;
        this.url = url;
        images = new ArrayList<>();
        // Entry 0 stands for the image loaded from url
        images.add(0);
        images.addAll(Arrays.asList(BorderResources.textures));

        this.listener = listener;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return images.size();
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
        int image = images.get(position);
        // The value 0 stands for the url image rather than a drawable. This relies on no texture
        // resource id being 0.
        if (image == 0) {
            Glide.with(context).load(url)
                    .apply(requestOptions)
                    .into(holder.viewColor);
        } else {
            // Wrapping the id as an Integer makes Glide treat it as a drawable resource id.
            Glide.with(context).load(Integer.valueOf(image))
                    .apply(requestOptions)
                    .into(holder.viewColor);
        }


        // Exactly one row gets the strong stroke: the one whose position equals selectedPosition.
        holder.viewColorSelector.setBackgroundResource(selectedPosition == position ? R.drawable.color_rect_stroke : R.drawable.color_rect_stroke_light);

        holder.cont.setTag(images.get(position));
        // A second, keyed tag carries the position. The plain tag holds the value that is sent to
        // the listener.
        holder.cont.setTag(R.string.action_settings, position);

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.cont)
        View cont;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The listener sees the tapped value before the highlight moves.
            listener.onItemClick(view.getTag());
            selectedPosition = (Integer) view.getTag(R.string.action_settings);
            // Rebinding every row moves the stroke off the old row and onto the new one.
            notifyDataSetChanged();
        }

    }
}
