/*
 * Lays out a list of ShapeGroup frames as image tiles, each as wide as half the screen minus
 * padding and keeping its shape's width-to-height ratio. Binding loads the frame image with Glide
 * from either a resource id or a path. It also toggles three overlays from the shape's state: a
 * lock icon when the shape is locked and LockManager reports no unlock, a progress bar while
 * downloading, and a server marker for http paths. A click on a tile hands its ShapeGroup, stored
 * as the frame's tag, to the ItemClickListener.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.utils.LockManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FramesListFromServerAdapter extends RecyclerView.Adapter{
    private AppHelper screenUtils;
    /**
     * The caller's list is stored without copying, so the caller and this adapter share one list,
     * and changes need RecyclerView notify calls to appear.
     */
    public ArrayList<ShapeGroup> frames;

    private int itemSize, padding;
    private ItemClickListener listener;
    private Context context;
    private RequestOptions options;
    private LockManager lockManager;

    public FramesListFromServerAdapter(Context context , ArrayList<ShapeGroup>  frames, ItemClickListener listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;

        screenUtils = AppHelper.getInstance();
        DisplayMetrics metrics = screenUtils.getDisplayMetrics(context );
        padding = screenUtils.dpToPx(context , 10.0F);

        // two columns, each with padding on both sides
        itemSize = ( metrics.widthPixels /2);
        // Example: if widthPixels is 1080 and dpToPx returns 30, itemSize is 540 - 60 = 480. This
        // matches the padding later set on both sides of each frame.
        itemSize -= padding*2;

        // override asks Glide to size each image for an itemSize square rather than the view's
        // measured size.
        options = new RequestOptions().override(itemSize , itemSize ).placeholder(R.color.transparent);
        lockManager = LockManager.getInstance();
    }



    @Override
    public int getItemCount() {
        return frames.size();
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
        ShapeGroup shape = frames.get( position);
        float scale = shape.width/ shape.height;

        holder. imageView.getLayoutParams().width =  itemSize;
        // Height follows the shape's ratio: with itemSize 480 and a shape 400 wide by 200 high,
        // scale is 2 and the height is 240.
        holder. imageView.getLayoutParams().height = (int) ( holder. imageView.getLayoutParams().width/scale  );

        // An all-digit imagePath is loaded as an Integer resource id; any other path, such as a
        // URL, is loaded as a string.
        Glide.with(context).load(TextUtils.isDigitsOnly(shape.imagePath) ? (Object) Integer.valueOf(shape.imagePath) : shape.imagePath).apply(options).into(holder.imageView);

        // A locked shape shows the lock icon only until LockManager reports the app as unlocked.
        if (shape.locked && !lockManager.isUnlocked(context))
            holder.lock.setVisibility(View.VISIBLE);
        else
            holder.lock.setVisibility(View.GONE);

        holder.frame.setTag(shape);

        // Example: progress 50 shows the bar, while progress 0 or 100 hides it unless downloading
        // is set.
        if (( (shape.progress < 100) && (shape.progress > 0)  ) ||  shape.downloading)
            holder.progressBar.setVisibility(View.VISIBLE);
        else
            holder.progressBar.setVisibility(View.GONE);

        if (shape.imagePath != null && shape.imagePath.startsWith("http"))
            holder.viewServer.setVisibility(View.VISIBLE);
        else
            holder.viewServer.setVisibility(View.GONE);

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.row_frame_from_server , parent, false);
        return new ViewHolder(view);
    }

   class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)        FrameLayout frame;
        @BindView(R.id.progressBar)    ProgressBar progressBar;
        @BindView(R.id.viewServer)    View viewServer;
        @BindView(R.id.lock)   ImageView lock;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The padding is the amount subtracted twice from itemSize.
            frame.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            frame.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;

            frame.setPadding( padding, padding  , padding , padding );
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


        @OnClick(R.id.frame)
        protected void onClick(View view){
            // Clicks do nothing when no listener was given.
            if (listener != null){
                   listener.onItemClick(view.getTag());

             }
        }
    }

 }
