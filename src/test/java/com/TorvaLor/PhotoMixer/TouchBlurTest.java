/*
 * Opens the editor on blur_src.png, a photo with a red and a blue half, and starts the tilt tool.
 * It widens the brush, strokes down the middle and saves. The checks then read pixels of the
 * view's background and of the saved JPEG.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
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

import com.TorvaLor.PhotoMixer.component.Second;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The tilt-shift tool from the editor: a stroke shows the blurred photo, save hands it to the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchBlurTest {

    @Test
    public void strokeShowsBlurAndSaveReturnsItToTheEditor() throws Exception {
        MainActivity main = EditorTest.editor("blur_src.png");
        SubActivity sub = Host.startTool(main, R.id.tilt);

        Second second = (Second) Host.view(sub, R.id.second);
        int w = second.getWidth(), h = second.getHeight();
        // The view keeps the photo's 2:1 shape, allowing 2 px of rounding.
        assertTrue(w > 0 && Math.abs(w - 2 * h) <= 2);
        // The background holds the blurred photo: mixed colours at the red/blue edge.
        Bitmap background = ((BitmapDrawable) second.getBackground()).getBitmap();
        // Two pixels left of the middle is still red in the photo, so any blue there comes from
        // the blur.
        int edge = background.getPixel(background.getWidth() / 2 - 2, background.getHeight() / 2);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);

        // A wider brush from the seek bar, then a vertical stroke down the red/blue edge.
        View bar = Host.view(sub, R.id.seekbar);
        // A touch at the bar's right end drives it to its maximum, and the up event ends the
        // tracking.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f));
        assertEquals(150f, second.paint.getStrokeWidth(), 0.01f);
        // Down at the top, a move to the middle and up at the bottom make one vertical line at x =
        // w/2.
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, w / 2f, 0));
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, w / 2f, h / 2f));
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, w / 2f, h));
        // The eraser bakes the stroke into the photo layer and puts the sharp photo behind it.
        ((BottomNavigationView) Host.view(sub, R.id.bottom_navigation)).setSelectedItemId(R.id.actionEraser);
        Host.idle();

        Host.view(sub, R.id.fabDone).performClick();
        // Real time passes here, up to 50 × 20 ms = 1 s, until the activity finishes. The looper
        // is idled each round so that work posted back can run.
        for (int i = 0; i < 50 && !sub.isFinishing(); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(Activity.RESULT_OK, Host.resultCode(sub));
        String dest = Host.result(sub).getStringExtra("PATH");
        Bitmap saved = BitmapFactory.decodeFile(dest);
        // Four pixels left of the middle is on the red half, right next to the stroked edge.
        int sx = saved.getWidth() / 2 - 4, sy = saved.getHeight() / 2;
        // Beside the edge the red photo now shows the blur's mix (a JPEG: more than a trace of blue).
        int stroked = saved.getPixel(sx, sy);
        assertTrue(Color.red(stroked) > 0 && Color.blue(stroked) > 40);
        // Away from the stroke the sharp photo stays.
        assertTrue(Host.near(Color.RED, saved.getPixel(2, sy)));
        Host.handBack(main, sub);
        assertTrue(Host.shows(main, dest));
    }

    private static MotionEvent touch(int action, float x, float y) {
        // The down time and event time are both now, and the meta state is 0; the events are not
        // recycled.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
