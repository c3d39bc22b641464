/*
 * Drives the my-photos viewer on Robolectric. Three photos are saved into the app's output folder,
 * and the home screen's photos list opens the middle one. The tests then check the position
 * counter, sharing, editing and deleting. Each test rebuilds the activity and the files through
 * openViewer, so each starts from three photos.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.ui.EditFrag;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.PhotoViewFragment;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotosTest {

    private MainActivity main;
    /**
     * Filled by openViewer; index i ends up as PhotoMixer_(1000+i).jpg in the output folder.
     */
    private File[] saved = new File[3];

    /** Home, my photos, a tap on the second newest: the viewer on it. */
    private void openViewer() {
        main = Host.start();
        File dir = ConfigHelper.getInstance().getOutputDir(main);
        for (int i = 0; i < saved.length; i++) {
            saved[i] = new File(Host.photo(main, "x.png"));
            // The photo is moved into the output folder under a numbered PhotoMixer_ name.
            // saved[i] is then pointed at the new place, because after renameTo the old File
            // object names a path that no longer exists.
            File target = new File(dir, "PhotoMixer_" + (1000 + i) + ".jpg");
            saved[i].renameTo(target);
            saved[i] = target;
        }
        // Only the middle photo is handed to Host.MediaStoreProvider, so the delete test can check
        // that deleting it empties that provider's list.
        Host.MediaStoreProvider.serve(saved[1].getPath());
        EditorTest.click(main, R.id.homePhotos);
        // Row 1 is the second entry, which the counter reports as 2/3.
        EditorTest.row(main.findViewById(R.id.recyclerView), 1).performClick();
        Host.idle();
        assertTrue(EditorTest.shown(main) instanceof PhotoViewFragment);
    }

    private String counter() {
        return ((TextView) main.findViewById(R.id.txtPhotoPos)).getText().toString();
    }

    @Test
    public void myPhotosOpensTheTappedOneAndTheCounterFollowsASwipe() {
        openViewer();
        // The pager lists the photos in reverse order of saving: item 0 is saved[2], item 1 is
        // saved[1] and item 2 is saved[0], as the edit check below confirms.
        assertEquals("2/3", counter());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        Host.idle();
        assertEquals("3/3", counter());

        EditorTest.click(main, R.id.btnShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        EditorTest.click(main, R.id.btnEdit);
        assertTrue(EditorTest.shown(main) instanceof EditFrag);
        // The editor receives the shown photo, item 2 = saved[0], as its SELECTED_IMAGES argument.
        assertEquals(saved[0].getPath(), EditorTest.shown(main).getArguments().getString("SELECTED_IMAGES"));
    }

    @Test
    public void deleteRemovesTheFileAfterTheConfirmationAndCancelKeepsIt() {
        openViewer();
        EditorTest.click(main, R.id.btnDelete);
        // The latest dialog is fetched again after each tap on delete, because every tap shows a
        // new one.
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(saved[1].exists());

        EditorTest.click(main, R.id.btnDelete);
        dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(saved[1].exists());
        // saved[1] was the only entry the provider held, so deleting the photo must remove it
        // there too.
        assertTrue(Host.MediaStoreProvider.photos.isEmpty());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        // The pager stays on index 1, which now holds saved[0], giving 2/2.
        assertEquals("2/2", counter());

        // The last photo deleted: the viewer closes.
        for (int left = 2; left > 0; left--) {
            EditorTest.click(main, R.id.btnDelete);
            ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle();
        }
        assertFalse(EditorTest.shown(main) instanceof PhotoViewFragment);
    }
}
