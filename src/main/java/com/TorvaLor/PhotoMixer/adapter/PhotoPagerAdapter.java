/*
 * Pages a list of Photo through a ViewPager. Each page is a new ImageView that Glide fills from
 * the photo's path; the view is added to the container and is also the page's key. The list is
 * held by reference, so the owner changes it and then calls notifyDataSetChanged.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TorvaLor.PhotoMixer.shapes.Photo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per photo; a tap on a photo goes to the listener. A change of the list rebuilds every
 * page, so a deleted photo leaves the pager.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Photo> photos;
    private View.OnClickListener listener;

    public PhotoPagerAdapter(Context context, ArrayList<Photo> photos, View.OnClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(listener);
        Glide.with(context).load(photos.get(position).getPath()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity test is enough because instantiateItem returns the view itself as the
        // key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every key makes the pager destroy and re-create all pages on
        // notifyDataSetChanged rather than keep any of them.
        return POSITION_NONE;
    }
}
