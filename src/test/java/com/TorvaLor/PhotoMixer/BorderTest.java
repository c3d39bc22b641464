/*
 * Starts the border tool on a copied photo and checks that the preview frame is twice as wide as
 * it is high. It then taps the third border in the list and expects Done to finish the activity
 * with RESULT_OK and that border's position as an int PATH extra.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.TorvaLor.PhotoMixer.ui.BorderFrag;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** The border tool (BorderFrag, request 105) run for a result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderTest {

    private SubActivity startBorder() {
        MainActivity main = Host.main();
        String photo = Host.photo(main, "border.png");
        // The arguments come from BorderFrag.createArgs with the photo path and 0, and the request
        // code is 105.
        return Host.startForResult(main, BorderFrag.class.getName(), BorderFrag.createArgs(photo, 0), 105);
    }

    // Clicks go through ButterKnife's debouncer, which a main-looper task re-enables: each test
    // idles after its last click so the next test's clicks are not swallowed.
    @Test
    public void tappedBorderIsReturnedOnDone() {
        SubActivity sub = startBorder();
        View flMain = Host.view(sub, R.id.flMain);
        assertTrue(flMain.getHeight() > 0);
        assertEquals(flMain.getWidth(), 2 * flMain.getHeight(), 1);
        ImageView overlay = (ImageView) Host.view(sub, R.id.ivOverlay);
        assertNull(overlay.getDrawable());

        RecyclerView rv = (RecyclerView) Host.view(sub, R.id.rvOverlay);
        // Position 2 is the third item, and it must be bound on screen for
        // findViewHolderForAdapterPosition to return a holder.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.idle();
        assertNotNull(overlay.getDrawable());
        Host.view(sub, R.id.fabDone).performClick();
        Host.idle();

        assertEquals(Activity.RESULT_OK, Host.resultCode(sub));
        // The PATH key carries the chosen position as an int here, not a file path; -1 would mean
        // it is missing.
        assertEquals(2, Host.result(sub).getIntExtra("PATH", -1));
        assertTrue(sub.isFinishing());
    }
}
