/*
 * Hosts the app's fragments in R.id.container, starting on HomeFrag, and passes the photo picker
 * between screens. launchPicker stores the tag of the fragment on screen in the helper's requester
 * and then shows GalleryFrag. onPhotosPicked closes the picker, finds that fragment again by the
 * stored tag and hands it the paths. onAction passes the magazine library's request on to the
 * pager, but only when the pager is the screen shown.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;

import java.util.ArrayList;

public class MainActivity extends ActivityCallback {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Adds HomeFrag only on first creation: after a recreation the fragment manager restores
        // HomeFrag itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new HomeFrag(), HomeFrag.class.getName())
                    .commit();
        }
    }

    /**
     * Opens the picker over the device's photos for the screen shown; it picks up to count photos
     * (exactly count when exact), several only when multiple.
     */
    public void launchPicker(int count, boolean exact, boolean multiple) {
        Fragment asking = getSupportFragmentManager().findFragmentById(R.id.container);
        // The asking screen is kept by tag rather than by reference, so it can be looked up again
        // once the picker closes; with nothing in the container, requester is null.
        getHelper().requester = asking == null ? null : asking.getTag();
        // The library keeps no work: it is replaced, so that it is resumed and takes frame taps
        // again after the picker.
        if (asking instanceof PhotoMagezinePagerFrag) {
            addFragment(GalleryFrag.class.getName(), GalleryFrag.createArguments(count, exact, multiple));
            return;
        }
        // Shown over the asking screen, which keeps its view.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, Fragment.instantiate(this, GalleryFrag.class.getName(), GalleryFrag.createArguments(count, exact, multiple)), GalleryFrag.class.getName())
                .addToBackStack(GalleryFrag.class.getName())
                .commit();
    }

    /**
     * The picker's photos go to the screen that asked for them.
     */
    public void onPhotosPicked(ArrayList<String> paths) {
        // Removes the picker synchronously, so the asking screen is back before it gets the photos
        // and starts its own transactions.
        getSupportFragmentManager().popBackStackImmediate();
        Fragment asking = getSupportFragmentManager().findFragmentByTag(getHelper().requester);
        if (asking instanceof HomeFrag) {
            ((HomeFrag) asking).openWith(paths);
        } else if (asking instanceof PhotoFreeFrag) {
            ((PhotoFreeFrag) asking).replaceImage(paths.get(0));
        } else if (asking instanceof PhotoMagezinePagerFrag) {
            ((PhotoMagezinePagerFrag) asking).openEditor(paths);
        } else if (asking instanceof PhotoMagezineFrag) {
            ((PhotoMagezineFrag) asking).replaceImage(paths.get(0));
        }
    }

    /**
     * "MAGEZINE": the magazine library asks the picker for the photos of the frame chosen.
     */
    public void onAction(String action) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if ("MAGEZINE".equals(action) && shown instanceof PhotoMagezinePagerFrag) {
            ((PhotoMagezinePagerFrag) shown).selectCurrentTab();
        }
    }
}
