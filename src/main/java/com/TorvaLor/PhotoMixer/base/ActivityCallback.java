/*
 * Switches screens inside one activity and routes results back to them. addFragment creates a
 * fragment from its class name and swaps it into R.id.container on the back stack.
 * showFragmentForResult asks SubActivity to host the named fragment. That result comes back
 * through onActivityResult to whichever fragment is in the container at that time. Back presses
 * and the fragmentAttached flag also pass through here.
 */
package com.TorvaLor.PhotoMixer.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.ui.EditFrag;
import com.TorvaLor.PhotoMixer.ui.PhotoFreeFrag;
import com.TorvaLor.PhotoMixer.ui.PhotoMagezineFrag;
import com.TorvaLor.PhotoMixer.ui.SubActivity;
import com.yalantis.ucrop.UCrop;

/**
 * The activity that hosts the app's screens (SplashPage, MainActivity and SubActivity extend it).
 * Screens move through it: addFragment shows a screen in R.id.container, showFragmentForResult
 * starts SubActivity on a screen for a result.
 */
public class ActivityCallback extends AppCompatActivity {

    /**
     * setFragmentAttached sets it and onCollageSaved clears it.
     */
    protected boolean fragmentAttached;
    /**
     * One per activity instance, handed out by getHelper.
     */
    private final WorkHelper helper = new WorkHelper();

    /**
     * What the activity keeps for the work in progress: the screen that asked the picker for
     * photos. reset() clears it once the work is saved.
     */
    public static class WorkHelper {
        public String requester;

        public void reset() {
            requester = null;
        }
    }

    public WorkHelper getHelper() {
        return helper;
    }

    public void addFragment(String name, Bundle args) {
        // The fragment's class name also serves as its tag and as its back stack entry name.
        addFragment(name, name, args);
    }

    public void addFragment(String name, String backStackName, Bundle args) {
        // name must be a Fragment class name, because Fragment.instantiate builds the fragment by
        // reflection. replace drops the previous screen from the container, and addToBackStack
        // lets back restore it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, Fragment.instantiate(this, name, args), name)
                .addToBackStack(backStackName)
                .commit();
    }

    public void showFragmentForResult(String name, Bundle args, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        // These two keys carry the fragment name and its arguments to SubActivity.
        intent.putExtra(SubActivity.FRAGMENT, name);
        intent.putExtra(SubActivity.ARGS, args);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A tool's result goes back to the editor that started it: 102 to 104 and the crop give the new
     * image's path, 105 the border's index; 106, the edited photo, goes to the collage shown. A
     * cancelled tool leaves the photo as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 106 && shown instanceof PhotoFreeFrag) {
            ((PhotoFreeFrag) shown).replaceImage(data.getStringExtra("PATH"));
        } else if (requestCode == 106 && shown instanceof PhotoMagezineFrag) {
            ((PhotoMagezineFrag) shown).replaceImage(data.getStringExtra("PATH"));
        }
        // Code 106 also reaches this point, but no editor branch below matches it, so the collage
        // update above is all it does.
        if (!(shown instanceof EditFrag)) return;
        EditFrag editor = (EditFrag) shown;
        if (requestCode == UCrop.REQUEST_CROP) {
            // The crop's output Uri supplies the file path.
            editor.setImagePath(UCrop.getOutput(data).getPath());
        } else if (requestCode == 105) {
            // The border index travels under the same "PATH" key as the paths; it is read as an
            // int, with 0 when it is missing.
            editor.setOverlayIndex(data.getIntExtra("PATH", 0));
        } else if (requestCode >= 102 && requestCode <= 104) {
            editor.setImagePath(data.getStringExtra("PATH"));
        }
    }

    /**
     * Back goes to the screen shown when it has rules of its own.
     */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof EditFrag) {
            ((EditFrag) shown).onBackPressed();
        } else if (shown instanceof PhotoFreeFrag) {
            ((PhotoFreeFrag) shown).handleBack();
        } else {
            // Other screens get the normal behaviour: the fragment back stack pops, or the
            // activity finishes when the stack is empty.
            super.onBackPressed();
        }
    }

    public void setFragmentAttached(boolean attached) {
        fragmentAttached = attached;
    }

    /**
     * Tells the host that the screen's work was saved; DoneFragment shows it next.
     */
    public void onCollageSaved() {
        fragmentAttached = false;
    }

    /**
     * Shows or hides the host's ad area (a plain view: no ad loads here).
     */
    public void setAdVisible(boolean visible) {
        // In a layout without R.id.adView this does nothing.
        View adView = findViewById(R.id.adView);
        if (adView != null) {
            adView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
