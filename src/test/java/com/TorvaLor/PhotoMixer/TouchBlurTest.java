package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;

import com.TorvaLor.PhotoMixer.component.BlurEffect;
import com.TorvaLor.PhotoMixer.component.Second;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SubActivity;
import com.TorvaLor.PhotoMixer.ui.TouchBlurFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The tilt-shift tool: a stroke shows the blurred photo, save returns it, back returns nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchBlurTest {

    @Test
    public void strokeShowsBlurAndSaveReturnsPath() throws Exception {
        MainActivity main = Host.main();
        String source = Host.photo(main, "blur_src.png");
        String dest = new File(main.getFilesDir(), "blur_out.png").getPath();
        SubActivity sub = Host.startForResult(main, TouchBlurFrag.class.getName(),
                TouchBlurFrag.createArguments(source, dest), 102);

        Second second = (Second) Host.view(sub, R.id.second);
        int w = second.getWidth(), h = second.getHeight();
        assertTrue(w > 0 && Math.abs(w - 2 * h) <= 2);
        // The background holds the blurred photo: mixed colours at the red/blue edge.
        Bitmap background = ((BitmapDrawable) second.getBackground()).getBitmap();
        int edge = background.getPixel(background.getWidth() / 2 - 2, background.getHeight() / 2);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);

        // A wider brush from the seek bar, then a vertical stroke down the red/blue edge.
        View bar = Host.view(sub, R.id.seekbar);
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f));
        assertEquals(150f, second.paint.getStrokeWidth(), 0.01f);
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, w / 2f, 0));
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, w / 2f, h / 2f));
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, w / 2f, h));
        // The eraser bakes the stroke into the photo layer and puts the sharp photo behind it.
        ((BottomNavigationView) Host.view(sub, R.id.bottom_navigation)).setSelectedItemId(R.id.actionEraser);
        Host.idle();

        Host.view(sub, R.id.fabDone).performClick();
        for (int i = 0; i < 50 && !sub.isFinishing(); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(Activity.RESULT_OK, Host.resultCode(sub));
        assertEquals(dest, Host.result(sub).getStringExtra("PATH"));
        Bitmap saved = BitmapFactory.decodeFile(dest);
        Bitmap photo = BitmapFactory.decodeFile(source);
        int sx = saved.getWidth() / 2 - 4, sy = saved.getHeight() / 2;
        int stroked = saved.getPixel(sx, sy);
        assertNotEquals(photo.getPixel(sx * photo.getWidth() / saved.getWidth(), sy * photo.getHeight() / saved.getHeight()), stroked);
        assertTrue(Color.red(stroked) > 0 && Color.blue(stroked) > 0);
        // Away from the stroke the sharp photo stays.
        assertEquals(Color.RED, saved.getPixel(2, sy));
    }

    @Test
    public void blurMixesASharpEdge() {
        Bitmap sharp = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 10; y++) sharp.setPixel(x, y, Color.BLUE);
        Bitmap blurred = BlurEffect.apply(null, sharp, 8);
        int left = blurred.getPixel(19, 5), right = blurred.getPixel(20, 5);
        assertTrue(Color.red(left) > 0 && Color.blue(left) > 0 && Color.red(right) > 0 && Color.blue(right) > 0);
        assertEquals(Color.RED, sharp.getPixel(19, 5));
    }

    @Test
    public void backReturnsNoResult() {
        MainActivity main = Host.main();
        String source = Host.photo(main, "blur_back.png");
        SubActivity sub = Host.startForResult(main, TouchBlurFrag.class.getName(),
                TouchBlurFrag.createArguments(source, new File(main.getFilesDir(), "unused.png").getPath()), 102);
        Host.view(sub, R.id.fabBack).performClick();
        Host.idle();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Host.resultCode(sub));
        assertNull(Host.result(sub));
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
