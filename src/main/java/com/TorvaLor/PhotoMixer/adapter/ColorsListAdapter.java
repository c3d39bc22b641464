/*
 * Lists the colours of the rainbow integer array resource as swatches. Each row's background is
 * tinted with its colour, and the row at selectedPosition is circled with a strong stroke. A
 * selection can change in two ways. A click on a row sends that colour to the ItemClickListener
 * and selects the row's position. setSelectedColor selects whichever row holds a given colour.
 * Both paths end with notifyDataSetChanged, so every swatch's stroke is redrawn.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;

public class ColorsListAdapter extends RecyclerView.Adapter  {
    private Context context;

    private int[] colors;
    /**
     * Starts at the first row; -1 means that no row is selected.
     */
    private int     selectedPosition=0;
    private ItemClickListener listener;

    public ColorsListAdapter(Context context,   ItemClickListener listener ) {
        this.context = context;
        this.colors     = context.getResources().getIntArray( R.array.rainbow);
        this.listener = listener;
    }

    /** Marks the row of this colour, or none when it is not listed. */
    public void setSelectedColor(int color) {
        selectedPosition = -1;
        // The loop has no break, so with duplicates the last match wins. For colours {A, B, A} and
        // color A, the selection is 2. With no match it stays -1, and every row gets the light
        // stroke.
        for (int i = 0; i < colors.length; i++) if (colors[i] == color) selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.length;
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
        int color = colors[position];
        // SRC mode paints the row's colour in place of the background drawable's own colour.
        holder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);

        holder.viewColorSelector.setBackgroundResource( (selectedPosition == position)?R.drawable.color_cicle_stroke : R.drawable.color_cicle_stroke_light);
        // The plain tag is the colour value itself, which onClick hands to the listener.
        holder.cont.setTag( colors[position]);
        // the position is kept under a second tag key for the click handler
        holder.cont.setTag( R.string.action_settings , position);
    }



    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.row_color , parent, false);
        return new ViewHolder(view);
    }

          protected class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.viewColor)           View viewColor;
        @BindView(R.id.viewColorSelector)   View viewColorSelector;
        @BindView(R.id.cont)  View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view){
            // The listener runs before selectedPosition changes and receives the colour value, not
            // the position.
            listener.onItemClick( view.getTag());
            selectedPosition = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }

    
}
