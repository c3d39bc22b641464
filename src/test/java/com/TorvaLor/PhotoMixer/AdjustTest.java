/*
 * Drives the adjust tool end to end under Robolectric. The editor starts it for a result, and the
 * test sets values through the seek bar's listener and checks the GL view's filter string after
 * each step. After Done or Back it reads the result intent and the image the editor shows.
 * FilterPresets items are static, so the second session in the first test checks that their values
 * start from the defaults again.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.TorvaLor.PhotoMixer.model.FilterItem;
import com.TorvaLor.PhotoMixer.model.FilterPresets;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SubActivity;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.wysaid.view.ImageGLSurfaceView;

/** The adjust tool run for a result from the editor: tabs, value bar, compare, reset, done and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustTest {

    /**
     * The expected filter string has every adjustment at its default except contrast, which fills
     * %s as 2.000, or as 1.000 after reset.
     */
    private static final String DEFAULTS = "@adjust brightness 0.000 @adjust contrast %s "
            + "@adjust saturation 1.000 @adjust exposure 0.000 @adjust hue 0.000 @adjust sharpen 0.000";

    /**
     * Sends one event at (1, 1) with the given action. A press and a release go in separate calls,
     * so the test can check the view in between.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void adjustsResetsAndReturnsTheImageToTheEditor() {
        MainActivity main = EditorTest.editor("adjust_src.png");
        SubActivity sub = Host.startTool(main, R.id.adjust);
        ImageGLSurfaceView ivMain = (ImageGLSurfaceView) Host.view(sub, R.id.ivMain);
        StartPointSeekBar bar = (StartPointSeekBar) Host.view(sub, R.id.sbValue);
        // Read reflectively so the test can call onStopTrackingTouch with a value directly instead
        // of dragging the bar.
        StartPointSeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(bar, "listener");
        // Index 2 of the presets is the contrast item whose value and defaultValue are asserted
        // below.
        FilterItem contrast = FilterPresets.presets[2];

        // The second tab is contrast; the user picks it and lets go of the bar at 2.
        TabLayout tabs = (TabLayout) Host.view(sub, R.id.tlBottomLayout);
        // The tab strip holds one tab fewer than the preset list, and tab 1 is the one that drives
        // presets[2].
        assertEquals(FilterPresets.presets.length - 1, tabs.getTabCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, Host.view(sub, R.id.seekBarsCont).getVisibility());
        listener.onStopTrackingTouch(bar, 2f);
        assertEquals(2f, contrast.value, 0f);
        assertEquals(String.format(DEFAULTS, "2.000"), ivMain.getFilterConfig());
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.ivFlag).getVisibility());

        // Compare shows the photo unfiltered while pressed.
        touch(Host.view(sub, R.id.ivCompare), MotionEvent.ACTION_DOWN);
        assertEquals("", ivMain.getFilterConfig());
        touch(Host.view(sub, R.id.ivCompare), MotionEvent.ACTION_UP);
        assertEquals(String.format(DEFAULTS, "2.000"), ivMain.getFilterConfig());

        Host.view(sub, R.id.ivReset).performClick();
        Host.idle(); // ButterKnife takes one click per frame
        // Reset puts contrast back to defaultValue, which the filter string shows as 1.000.
        assertEquals(contrast.defaultValue, contrast.value, 0f);
        assertEquals(String.format(DEFAULTS, "1.000"), ivMain.getFilterConfig());

        // A last change to 0.5 before Done, so the second session below proves the value was not
        // kept.
        listener.onStopTrackingTouch(bar, 0.5f);
        Host.view(sub, R.id.fabDone).performClick();
        Host.idle();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, Host.resultCode(sub));
        String path = Host.result(sub).getStringExtra("PATH");
        // The returned PATH extra names a written file, which must be 200 pixels wide.
        assertEquals(200, BitmapFactory.decodeFile(path).getWidth());
        // Delivers the tool's result to the editor, which must then show the saved file.
        Host.handBack(main, sub);
        assertTrue(Host.shows(main, path));

        // A second session starts from the defaults.
        ImageGLSurfaceView again = (ImageGLSurfaceView) Host.view(Host.startTool(main, R.id.adjust), R.id.ivMain);
        assertEquals(contrast.defaultValue, contrast.value, 0f);
        assertEquals(String.format(DEFAULTS, "1.000"), again.getFilterConfig());
    }

    @Test
    public void backWithinHalfASecondReturnsNoResult() {
        MainActivity main = EditorTest.editor("adjust_src.png");
        EditorTest.click(main, R.id.adjust);
        ActivityController<SubActivity> tool = Robolectric.buildActivity(SubActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        SubActivity sub = tool.get();
        Host.view(sub, R.id.fabBack).performClick();
        tool.pause().stop().destroy();
        Host.idle();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Host.resultCode(sub));
        assertNull(Host.result(sub));
    }
}
