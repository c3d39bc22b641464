package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.TorvaLor.PhotoMixer.ui.BorderFrag;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SubActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The border tool (BorderFrag, request 105) and the crop stand-in, both run for a result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderTest {

    private SubActivity startBorder() {
        MainActivity main = Host.main();
        String photo = Host.photo(main, "border.png");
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
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.idle();
        assertNotNull(overlay.getDrawable());
        Host.view(sub, R.id.fabDone).performClick();
        Host.idle();

        assertEquals(Activity.RESULT_OK, Host.resultCode(sub));
        assertEquals(2, Host.result(sub).getIntExtra("PATH", -1));
        assertTrue(sub.isFinishing());
    }

    @Test
    public void backReturnsNoResult() {
        SubActivity sub = startBorder();
        Host.view(sub, R.id.fabBack).performClick();
        Host.idle();
        assertEquals(Activity.RESULT_CANCELED, Host.resultCode(sub));
        assertNull(Host.result(sub));
        assertTrue(sub.isFinishing());
    }

    @Test
    public void cropWritesTheBoundedImageToTheDestination() {
        MainActivity main = Host.main();
        File src = new File(Host.photo(main, "crop_src.png"));
        File dest = new File(main.getFilesDir(), "crop_dest.jpg");
        UCrop.of(Uri.fromFile(src), Uri.fromFile(dest)).withMaxResultSize(50, 50).start(main);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);

        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        assertEquals(Activity.RESULT_OK, Host.resultCode(crop));
        Intent result = Host.result(crop);
        assertEquals(Uri.fromFile(dest), UCrop.getOutput(result));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dest.getPath(), bounds);
        assertEquals(50, bounds.outWidth);
        assertEquals(25, bounds.outHeight);
    }
}
