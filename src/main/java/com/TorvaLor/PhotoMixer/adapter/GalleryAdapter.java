/*
 * Shows Photo items in a RecyclerView. Each row is loaded with Glide and sized to the photo's
 * aspect ratio. bindItem stores the Photo as the container's tag, and the holder's click handlers
 * read it back. In selection mode, a long press toggles Photo.selected, shows or hides the overlay
 * and adds or removes the photo in selectedItems. Once that list is non-empty, plain taps toggle
 * as well. All other taps go to the SelectionListener as item clicks.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.shapes.Photo;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.SelectionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {


    private Context context;
    public ArrayList<Photo> items;
    private int itemWidth;

    private SelectionListener listener;
    /**
     * Null until the first toggle creates it. It holds the same Photo objects that are in items,
     * and is kept in step with each Photo's selected flag.
     */
    public ArrayList<Photo> selectedItems;
    private boolean selectionMode;
    private RequestOptions requestOptions;
    private AppHelper displayUtils;

    public GalleryAdapter(Context context, ArrayList<Photo> items, SelectionListener listener, boolean selectionMode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectionMode = selectionMode;
        DisplayMetrics metrics = AppHelper.getInstance().getDisplayMetrics(context);
        // Selection mode fits three rows across the screen; otherwise each row is full width. For
        // example, a 1080 px wide screen gives 360 px or 1080 px.
        itemWidth = selectionMode ? metrics.widthPixels / 3 : metrics.widthPixels;

        requestOptions = new RequestOptions()
                .placeholder(R.color.transparent);

        displayUtils = AppHelper.getInstance();

    }

    private void updateVisibility(Photo item, View view) {
        // INVISIBLE keeps the overlay's space in the layout, so toggling selection does not shift
        // the row's contents.
        view.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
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
        Photo item = items.get(position);

        int w = item.width;
        int h = item.height;

        // Rotated images have their width and height swapped
        if (displayUtils.isRotated(item.getSource())) {
            w = item.height;
            h = item.width;
        }

        // Height is itemWidth divided by the aspect ratio. With itemWidth 360 and an 800x600
        // photo, 360 / (800/600) = 270 px. A zero width skips resizing, so the row keeps whatever
        // height it already had.
        if (w != 0) {
            holder.cont.getLayoutParams().height = (int) (itemWidth / ((float) w / h));
            holder.cont.setLayoutParams(holder.cont.getLayoutParams());
        }


        // fallbackSource is used only when getSource() returns null. The transparent placeholder
        // shows until the load finishes.
        Glide.with(context)
                .load(item.getSource() != null ? item.getSource() : item.fallbackSource)
                .apply(requestOptions)
                .into(holder.imageView);

        // onClick and onLongClick read this tag back from the clicked view to find the Photo.
        holder.cont.setTag(item);
        updateVisibility(item, holder.viewAlpha);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView imageView;
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.view_alpha)
        View viewAlpha;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Width is set once when the holder is created; bindItem only changes the height.
            cont.getLayoutParams().width = itemWidth;
        }


        // While a selection is active, a tap toggles selection instead of opening the item
        @OnClick(R.id.cont)
        protected void onClick(View view) {
            if (selectedItems != null && selectedItems.size() > 0) {
                // Reuses the long-press toggle. With selectionMode off, that call returns false
                // and nothing changes.
                onLongClick(view);
            } else {
                listener.onItemClick(view.getTag());
            }
        }


        @OnLongClick(R.id.cont)
        protected boolean onLongClick(View view) {
            // Outside selection mode, a long press is not consumed and leaves all state untouched.
            if (!selectionMode)
                return false;
            Photo item = (Photo) view.getTag();
            if (item.selected) {
                item.selected = false;
            } else {
                item.selected = true;
            }

            // Only this holder's overlay is updated; the other rows keep what they last showed.
            updateVisibility(item, viewAlpha);

            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            }

            if (item.selected) {
                selectedItems.add(item);

            } else {
                selectedItems.remove(item);

            }
            // Called after selectedItems is updated, so the listener sees the new selection and
            // receives the toggled Photo.
            listener.onSelectionChanged(view.getTag());
            return true;
        }

    }
}
