/*
 * Drives the magazine flow with real frame art. From home, a tab per photo count lists frames. A
 * tapped frame opens the picker, and picking enough photos shows the magazine editor with the
 * frame drawn over them. Frames and photos load on other threads, so until polls a condition while
 * idling the looper, and page waits for a page's adapter before rows are read. Tests check the tab
 * marks, a frame's lock, the saved JPEG's pixels and that a frame from the library replaces the
 * open one.
 */
package com.TorvaLor.PhotoMixer;

import static com.TorvaLor.PhotoMixer.EditorTest.click;
import static com.TorvaLor.PhotoMixer.EditorTest.row;
import static com.TorvaLor.PhotoMixer.EditorTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.ui.DoneFragment;
import com.TorvaLor.PhotoMixer.ui.FramesListFromServerFrag;
import com.TorvaLor.PhotoMixer.ui.GalleryFrag;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.PhotoMagezineFrag;
import com.TorvaLor.PhotoMixer.ui.PhotoMagezinePagerFrag;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagazineTest {

    /** The art of frame 221 (frame_2a) and of frame 223 (server/frames/223.png) at their edges. */
    static final int ART_221 = Color.rgb(25, 118, 210), ART_223 = Color.rgb(93, 64, 55);

    /** Frames and photos load off the UI thread. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds of a 10 ms real sleep plus one simulated second. That is about
        // three seconds of wall time for background loads, and up to 300 simulated seconds on the
        // looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Host.idle();
        }
        // Checked once more so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The library page of the frames for count photos, once listed. */
    static RecyclerView page(MainActivity main, int count) throws InterruptedException {
        for (Fragment page : shown(main).getChildFragmentManager().getFragments()) {
            // Each page fragment carries its photo count in its "count" argument, and the first
            // page matching count wins.
            if (page.getArguments().getInt("count") == count) {
                RecyclerView list = page.getView().findViewById(R.id.recyclerView);
                until(() -> list.getAdapter() != null);
                return list;
            }
        }
        throw new AssertionError("no page for " + count);
    }

    static void magazineShown(MainActivity main) throws InterruptedException {
        // The shown magazine, two children in its frame view and a gone progress bar are awaited
        // together, so pixels are read only after loading ends.
        until(() -> shown(main) instanceof PhotoMagezineFrag
                && ((ViewGroup) main.findViewById(R.id.frame)).getChildCount() == 2
                && main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** From the start: home, magazine, the 2-photo tab, its first frame, two photos picked. */
    static MainActivity magazine() throws InterruptedException {
        MainActivity main = Host.start();
        Host.MediaStoreProvider.serve(Host.photo(main, "a.png"), Host.photo(main, "b.png"));
        click(main, R.id.homeMagazine);
        TabLayout tabs = main.findViewById(R.id.tlFramesCat);
        // Tab 1 is the two-photo tab. The selected tab's label turns accent and the others stay
        // black.
        tabs.getTabAt(1).select();
        Host.idle();
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tvTab);
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(R.id.tvTab);
        assertEquals("2 photos", second.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent), second.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.black), first.getCurrentTextColor());

        row(page(main, 2), 0).performClick();
        Host.idle();
        // Back from the picker: the library's frame taps open it again.
        main.onBackPressed();
        Host.idle();
        row(page(main, 2), 0).performClick();
        Host.idle();
        assertTrue(shown(main) instanceof GalleryFrag);
        RecyclerView picker = shown(main).getView().findViewById(R.id.recyclerView);
        row(picker, 0).performLongClick();
        // Two long presses reach the frame's count of two, which hands the photos on without Done.
        row(picker, 1).performLongClick();
        Host.idle();
        magazineShown(main);
        return main;
    }

    static int artAtCorner(MainActivity main) {
        // Pixel (3, 3) sits at the frame's corner, where the art lies over the photos.
        return ConfigHelper.getInstance().getBitmapFromView(main.findViewById(R.id.frame)).getPixel(3, 3);
    }

    @Test
    public void fromTheStartAFrameAndItsPhotosAreSavedToTheDoneScreen() throws Exception {
        MainActivity main = magazine();
        click(main, R.id.fabDone);
        assertTrue(shown(main) instanceof DoneFragment);
        Bitmap saved = BitmapFactory.decodeFile(((TextView) main.findViewById(R.id.tvPath)).getText().toString());
        int art = saved.getPixel(3, 3);
        // A JPEG: each channel near the art's.
        assertTrue(Host.near(ART_221, art));
        // The first cell (20, 20, 200 x 130 of 240 x 320) holds a photo, not the white ground.
        int photo = saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 85 / 320);
        assertNotEquals(Color.WHITE, photo);
    }

    @Test
    public void aLockedFrameIsNotApplied() throws Exception {
        MainActivity main = Host.start();
        click(main, R.id.homeMagazine);
        RecyclerView list = page(main, 1);
        // Row 1 of the one-photo page shows the lock badge, and tapping it leaves the library page
        // on screen.
        View locked = row(list, 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        locked.performClick();
        Host.idle();
        assertTrue(shown(main) instanceof PhotoMagezinePagerFrag);
    }

    @Test
    public void theLibraryButtonAppliesTheTappedFrameToTheOpenMagazine() throws Exception {
        MainActivity main = magazine();
        assertEquals(ART_221, artAtCorner(main));
        File art = new File(main.getFilesDir(), "frames/223/frame.png");
        art.getParentFile().mkdirs();
        // The source path is relative and resolves against the test's working directory. The copy
        // puts frame 223's art under the app's files dir before the library lists it.
        java.nio.file.Files.copy(new File("server/frames/223.png").toPath(), art.toPath());
        click(main, R.id.btnServerFrames);
        assertTrue(shown(main) instanceof FramesListFromServerFrag);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null);
        // Row 2 of the server list is tapped, and the corner turning ART_223 shows the new art was
        // applied to the open magazine.
        row(list, 2).performClick();
        Host.idle();
        magazineShown(main);
        assertEquals(ART_223, artAtCorner(main));
    }
}
