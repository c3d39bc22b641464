/*
 * Feeds a RecyclerView with one row per entry of an int array of border images, loading each with
 * Glide and framing it with a strong or light stroke. Each bind writes the row's position onto its
 * container as a keyed tag. A click reads that tag back, stores it as the new selection and tells
 * the ItemClickListener. It then rebinds every row, so only the newly chosen row keeps the strong
 * stroke.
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
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows border choices. Each entry of borders is either 0 or a resource id that Glide loads. Only
 * the row at selectedPosition gets the strong stroke.
 */
public class BordersListAdapter extends RecyclerView.Adapter  {
    private Context context;

    private int[] borders;
    private int     selectedPosition;
    private ItemClickListener listener;
    private RequestOptions options;

    public BordersListAdapter(Context context, int[] borders, int  selectedPosition, ItemClickListener listener ) {
        this.context = context;
        this.borders     = borders;
        this.selectedPosition = selectedPosition;
        this.listener = listener;

        // The transparent placeholder is shown while Glide loads, so a recycled row does not keep
        // showing its previous border.
        options    = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return borders.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder( parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public   void bindViewHolder(final ViewHolder holder, final int position) {
        int border = borders[position];

        // an entry of 0 stands for "no border"
        (border==0?   Glide.with(context).load(R.mipmap.none) : Glide.with(context).load(border))
                .apply(  options  ).into(holder.viewColor);

        // Example: with selectedPosition 2, row 2 gets color_rect_stroke and every other row gets
        // color_rect_stroke_light. A recycled holder is reset on every bind, so no stale stroke
        // remains.
        holder.viewColorSelector.setBackgroundResource( (selectedPosition == position)?R.drawable.color_rect_stroke : R.drawable.color_rect_stroke_light);
        // The plain tag holds the border resource id, or 0 for none; onClick reads only the keyed
        // position tag.
        holder.cont.setTag( borders[position]);
        // the position is kept under a second tag key for the click handler
        holder.cont.setTag( R.string.action_settings , position);
    }
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.row_border_image , parent, false);
        return new ViewHolder(view);
    }


    protected class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.viewColor)           ImageView      viewColor;
        @BindView(R.id.viewColorSelector)   View viewColorSelector;
        @BindView(R.id.cont)  View cont;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @OnClick(R.id.cont)
        protected void onClick(View view){
            // The position is stored before the listener runs, and the listener receives that
            // position rather than the border id.
            selectedPosition = (int) view.getTag(R.string.action_settings);

            listener.onItemClick( selectedPosition);
            // Rebinding every row is what moves the strong stroke from the old row to the new one.
            notifyDataSetChanged();
        }


    }


}
