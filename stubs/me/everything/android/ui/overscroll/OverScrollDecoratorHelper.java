/*
 * Each method returns nothing, while the library's returns the decorator it attached, so no bounce
 * listener can be set on it.
 */
package me.everything.android.ui.overscroll;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for OverScrollDecoratorHelper of the overscroll-decor library: the only version that
 * a registry serves here takes androidx views, not this app's android.support ones. It adds no
 * bounce effect; it only turns on the platform's own over-scroll edge effect of the view.
 */
public class OverScrollDecoratorHelper {

    /** The orientation does not change the platform edge effect. */
    public static void setUpOverScroll(RecyclerView view, int orientation) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(HorizontalScrollView view) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(ViewPager view) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
