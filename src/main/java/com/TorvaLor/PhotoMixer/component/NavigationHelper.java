/*
 * Two helpers for BottomNavigationView. One fixes label display and item positions. The other
 * marks an item without a selection callback, once right away and once after the current message
 * on the view's queue.
 */
package com.TorvaLor.PhotoMixer.component;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * Small helpers for the screens' BottomNavigationViews.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /** Every item keeps its label and its place: no shifting when an item is selected. */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }

    /**
     * Marks the item checked without calling the selection listener. Called from inside that
     * listener, the view checks the tapped item after the listener returns, so the mark is set
     * again once that is done.
     */
    public static void setSelectedItem(final BottomNavigationView view, final int itemId) {
        check(view, itemId);
        // The posted check runs after the listener call in progress has returned and the view has
        // marked the tapped item.
        view.post(new Runnable() {
            @Override
            public void run() {
                check(view, itemId);
            }
        });
    }

    private static void check(BottomNavigationView view, int itemId) {
        MenuItem item = view.getMenu().findItem(itemId);
        // An id that is not in the menu is ignored.
        if (item != null) item.setChecked(true);
    }
}
