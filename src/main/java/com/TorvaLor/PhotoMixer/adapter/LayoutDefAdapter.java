/*
 * Shows ShapeGroup layouts in a RecyclerView. Each row has a preview, a selection stroke and a
 * lock icon. bindItem lets the ShapeGroup draw its own preview at a fixed size. The lock is shown
 * when the layout is locked and LockManager reports the app as not unlocked. A tap always reaches
 * the ItemClickListener, but the highlight moves only to a layout that is usable.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.ui.BaseCollageFragment;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.utils.LockManager;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Defaults to 0, so the first layout is highlighted until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPosition;
    private int itemSize;
    public ArrayList<ShapeGroup> layouts;
    private ItemClickListener listener;
    private BaseCollageFragment collageFragment;

    private LockManager premiumHelper;

    public LayoutDefAdapter(Context context, ArrayList<ShapeGroup> layouts, BaseCollageFragment collageFragment, ItemClickListener listener) {
        this.context = context;
        this.layouts = layouts;
        this.listener = listener;
        // getDimension returns pixels as a float. The cast truncates it, giving the size passed to
        // each preview.
        itemSize = (int) context.getResources().getDimension(R.dimen.dp85);
        this.collageFragment = collageFragment;

        premiumHelper = LockManager.getInstance();
    }

    @Override
    public int getItemCount() {
        return layouts.size();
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

        ShapeGroup shapeGroup = layouts.get(position);
        shapeGroup.loadPreview(holder.imageView, context, itemSize);

        holder.imageView.setBackgroundResource(selectedPosition == position ? R.drawable.color_rect_stroke_color_accent : R.drawable.color_rect_stroke_light);
        // Visible only when both conditions hold, so an unlocked app hides every lock icon.
        holder.lock.setVisibility(shapeGroup.locked && !premiumHelper.isUnlocked(context) ? View.VISIBLE : View.GONE);
        holder.frame.setTag(shapeGroup);
        // The keyed tag holds the position for onClick. The plain tag holds the ShapeGroup itself.
        holder.frame.setTag(R.string.action_settings, position);

    }


    /**
     * Only stores the value. The highlight shows the change on the next bind, such as after a
     * notify call.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.lock)
        ImageView lock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


        @OnClick(R.id.frame)
        protected void onClick(View view) {
            ShapeGroup item = (ShapeGroup) view.getTag();
            // The listener is told even about locked layouts, so it can respond to a tap on one.
            listener.onItemClick(item);
            // Locked layouts are only selectable once unlocked
            if (!item.locked || premiumHelper.isUnlocked(context)) {
                selectedPosition = (Integer) view.getTag(R.string.action_settings);
                notifyDataSetChanged();
            }

        }

    }
}
