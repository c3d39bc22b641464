/*
 * Shows each font path from FontRegistry.fonts as a row with the sample text "Abc" drawn in that
 * typeface. The text is coloured accent when its position equals selectedPosition and white
 * otherwise. A click does not rebind the list. Instead, the adapter remembers the TextView it last
 * coloured accent in selectedTextView, turns that view white, colours the clicked row accent and
 * records it. The ItemClickListener receives the font path stored as the row's tag.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.shapes.FontRegistry;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter  {



    private Context context;

    private ArrayList<String> fonts;
    private int     selectedPosition = 0;
    /**
     * Set during bind and during a click to the text view that currently shows the accent colour,
     * so a click can reset just that view.
     */
    private TextView selectedTextView;
    private ItemClickListener listener;

    public FontListAdapter(Context context, ItemClickListener listener) {

        this.context = context;
        // Holds the registry's list object itself, so getItemCount follows that list's current
        // size.
        this.fonts     = FontRegistry.fonts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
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
        holder. txt.setText( "Abc" );
        // Each bind loads the typeface afresh from the asset at this path.
        Typeface skin = Typeface.createFromAsset(context.getAssets(), fonts.get( position));
        holder.txt.setTypeface(skin);

        if (selectedPosition == position){
            holder.txt.setTextColor( ContextCompat.getColor(context , R.color.colorAccent));
            selectedTextView =  holder.txt;
        }else
            holder.txt.setTextColor( ContextCompat.getColor(context,  R.color.white));

        // The plain tag is the font path that onClick passes to the listener.
        holder.cont.setTag(fonts.get( position ));
        // the position is kept under a second tag key for the click handler
        holder.cont.setTag( R.string.action_settings , position);
    }



    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.row_text , parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.txt)          TextView txt;
        @BindView(R.id.cont)  View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view){
            listener.onItemClick( view.getTag());

            if ( selectedTextView!=null)
                        selectedTextView.setTextColor( ContextCompat.getColor(context , R.color.white));

            // Example: if row 0 is accent and row 3 is clicked, row 0's text turns white, row 3's
            // text turns accent, and selectedPosition becomes 3.
            selectedPosition = (int) view.getTag(R.string.action_settings);
            txt.setTextColor( ContextCompat.getColor(context , R.color.colorAccent));

            selectedTextView = txt;

        }
    }

   
}
