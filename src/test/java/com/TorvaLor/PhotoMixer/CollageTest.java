/*
 * Builds two-photo collages from the home screen through the picker. Each photo is a solid color,
 * so the tests check the results by drawing the frame into bitmaps and reading pixels. solid
 * writes the colored files, collage serves them to the picker and waits in cells for both cells to
 * load, tap sends touches, and saveToDone saves and checks the Done screen. The tests cover the
 * grid's margin, radius, background, swap and replace, and the free layout's lock, swap, edit and
 * back handling.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.component.StickerView;
import com.TorvaLor.PhotoMixer.ui.DoneFragment;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.PhotoFreeFrag;
import com.TorvaLor.PhotoMixer.ui.PhotoGridFrag;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * Saves a 200 x 100 bitmap of one color under the files folder. The .png name selects PNG, so
     * the color survives exactly, and null comes back if saving fails.
     */
    static String solid(Activity activity, String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return ConfigHelper.getInstance().saveBitmap(bitmap, new File(activity.getFilesDir(), name).getPath());
    }

    /** Home, the entry, a red and a green photo picked: the collage once both cells show them. */
    static ViewGroup collage(MainActivity main, int entry) throws InterruptedException {
        // The fake media store hands out these two paths, so the picker's first two rows are red
        // and then green.
        Host.MediaStoreProvider.serve(solid(main, "red.png", Color.RED), solid(main, "green.png", Color.GREEN));
        EditorTest.click(main, entry);
        View list = main.findViewById(R.id.recyclerView);
        // Long clicks on rows 0 and 1 pick red and green together.
        EditorTest.row(list, 0).performLongClick();
        EditorTest.row(list, 1).performLongClick();
        EditorTest.click(main, R.id.fabDone);
        return cells(main);
    }

    /** The collage's cells, once both show their photos. */
    static ViewGroup cells(MainActivity main) throws InterruptedException {
        // Polls up to 100 times, sleeping 20 ms and calling Host.idle between checks, so it waits
        // about two seconds before the AssertionError.
        for (int i = 0; i < 100; i++) {
            ViewGroup frame = main.findViewById(R.id.frame);
            // Ready means the frame's first child exists and holds exactly two children, one per
            // photo.
            if (frame.getChildCount() > 0 && ((ViewGroup) frame.getChildAt(0)).getChildCount() == 2) {
                return (ViewGroup) frame.getChildAt(0);
            }
            Thread.sleep(20);
            Host.idle();
        }
        throw new AssertionError("the cells did not load");
    }

    static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Down and up at the same point and time make a tap rather than a long press or a drag.
     * Host.idle then runs before the caller inspects the view.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    static int color(View cell) {
        // Reads the top-left pixel of the cell's bitmap, which for a solid photo is its color. The
        // cell must be an ImageView holding a BitmapDrawable, or the casts throw.
        return ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Saves and checks that DoneFragment shows the written collage, of the frame's size. */
    static Bitmap saveToDone(MainActivity main, View frame) {
        EditorTest.click(main, R.id.fabDone);
        assertTrue(EditorTest.shown(main) instanceof DoneFragment);
        // The Done screen's tvPath text is the saved file's path, decoded here to compare its size
        // with the on-screen frame.
        Bitmap saved = BitmapFactory.decodeFile(((TextView) main.findViewById(R.id.tvPath)).getText().toString());
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        return saved;
    }

    @Test
    public void gridFromTheStartWithMarginAndRadiusToTheDoneScreen() throws InterruptedException {
        MainActivity main = Host.start();
        View frame = (View) collage(main, R.id.homeGrid).getParent();
        assertTrue(EditorTest.shown(main) instanceof PhotoGridFrag);
        // Layout 1: two columns, red left, green right, each inset by the 3 px margin.
        int w = frame.getWidth(), h = frame.getHeight();
        Bitmap shown = shot(frame);
        // With two columns, w / 4 and 3w / 4 are the cell centres. w / 2 - 8 is still red with a 3
        // px margin, and w / 2 - 1 lands in the white gap between the cells.
        assertEquals(Color.RED, shown.getPixel(w / 4, h / 2));
        assertEquals(Color.GREEN, shown.getPixel(3 * w / 4, h / 2));
        assertEquals(Color.RED, shown.getPixel(w / 2 - 8, h / 2));
        assertEquals(Color.WHITE, shown.getPixel(w / 2 - 1, h / 2));

        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.actionEffects);
        Host.idle();
        View margin = main.findViewById(R.id.sbBorderMargin);
        View radius = main.findViewById(R.id.sbBorderRadius);
        // Margin and radius at their ends (20 and 40 px here): the gap widens, the corners round.
        tap(margin, margin.getWidth() - 1, margin.getHeight() / 2f);
        Bitmap spaced = shot(frame);
        // At a 20 px margin, the point 8 px left of the middle is gap, yet (24, 24) still lies
        // inside the red cell, 4 px past its corner.
        assertEquals(Color.WHITE, spaced.getPixel(w / 2 - 8, h / 2));
        assertEquals(Color.RED, spaced.getPixel(24, 24));
        tap(radius, radius.getWidth() - 1, radius.getHeight() / 2f);
        Bitmap rounded = shot(frame);
        // With a 40 px radius, the corner arc's centre is at (60, 60). (24, 24) is about 51 px
        // from it, outside the arc, so it shows white.
        assertEquals(Color.WHITE, rounded.getPixel(24, 24));
        assertEquals(Color.RED, rounded.getPixel(w / 4, h / 2));

        saveToDone(main, frame);
    }

    @Test
    public void gridKeepsItsBackgroundAndSwapThroughTheReplacePickerAndSavesNoOutline() throws InterruptedException {
        MainActivity main = Host.start();
        ViewGroup cells = collage(main, R.id.homeGrid);
        View frame = (View) cells.getParent();
        int w = frame.getWidth(), h = frame.getHeight();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.actionBackground);
        Host.idle();
        // Opens the color list and picks row 1; the gap check below expects it to be black.
        EditorTest.click(main, R.id.bColorSbOpen);
        EditorTest.row(main.findViewById(R.id.rvColors), 1).performClick();
        Host.idle();

        // Red left, green right: the left one swapped with the right one, then the right one replaced.
        tap(cells, w / 4f, h / 2f);
        tap(cells, w / 4f, h / 2f);
        EditorTest.click(main, R.id.bSwap);
        tap(cells, 3 * w / 4f, h / 2f);
        Host.MediaStoreProvider.serve(solid(main, "blue.png", Color.BLUE));
        // The picker shows the blue file as row 0, and clicking it replaces the selected
        // right-hand cell and returns to the grid.
        EditorTest.click(main, R.id.bGallery);
        EditorTest.row(main.findViewById(R.id.recyclerView), 0).performClick();
        Host.idle();
        assertTrue(EditorTest.shown(main) instanceof PhotoGridFrag);
        Bitmap shown = shot(frame);
        assertEquals(Color.GREEN, shown.getPixel(w / 4, h / 2));
        assertEquals(Color.BLUE, shown.getPixel(3 * w / 4, h / 2));
        // The middle column is the gap, showing the chosen background color.
        assertEquals(Color.BLACK, shown.getPixel(w / 2, h / 2));

        // No outline (accent pink) is left in the saved file.
        Bitmap saved = saveToDone(main, frame);
        // Green, blue and black all have a red channel of 0, so any pixel along the middle row
        // reaching 100 would be outline left in the file.
        for (int x = 0; x < w; x++) assertTrue(Color.red(saved.getPixel(x, h / 2)) < 100);
        // Back from the Done screen: the collage is made anew from its list, in the swapped order.
        main.onBackPressed();
        Host.idle();
        // The rebuilt cells load again, so this waits before the frame is drawn.
        cells(main);
        shown = shot(main.findViewById(R.id.frame));
        assertEquals(Color.GREEN, shown.getPixel(w / 4, h / 2));
        assertEquals(Color.BLUE, shown.getPixel(3 * w / 4, h / 2));
    }

    @Test
    public void freeFromTheStartLockedLayoutSwapEditAndBackToTheDoneScreen() throws InterruptedException {
        MainActivity main = Host.start();
        ViewGroup stickers = collage(main, R.id.homeFree);
        View frame = (View) stickers.getParent();
        assertTrue(EditorTest.shown(main) instanceof PhotoFreeFrag);

        // The locked third layout (taller than the first) stays unapplied while the store says unpaid.
        float aspect = frame.getHeight() / (float) frame.getWidth();
        EditorTest.row(main.findViewById(R.id.rvFrames), 2).performClick();
        Host.idle();
        assertEquals(aspect, frame.getHeight() / (float) frame.getWidth(), 0.01f);
        // The same sticker container is still the frame's first child, so the collage was not
        // rebuilt.
        assertEquals(stickers, ((ViewGroup) frame).getChildAt(0));

        // Select a photo, open its bar, swap it with the other one.
        View first = stickers.getChildAt(0), second = stickers.getChildAt(1);
        // Colors and centres are taken before any swap, so the exchange can be checked on the same
        // views.
        int firstColor = color(first), secondColor = color(second);
        PointF a = ((StickerView) first).getCenter(), b = ((StickerView) second).getCenter();
        tap(stickers, a.x, a.y);
        tap(stickers, a.x, a.y);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBarEditImage).getVisibility());
        // A tap on the same photo calls the swap off and leaves no bar without a photo.
        EditorTest.click(main, R.id.bSwap);
        tap(stickers, a.x, a.y);
        assertEquals(View.GONE, main.findViewById(R.id.bottomBarEditImage).getVisibility());
        tap(stickers, a.x, a.y);
        tap(stickers, a.x, a.y);
        EditorTest.click(main, R.id.bSwap);
        // Tapping the other photo while swap is armed exchanges their images: the views keep their
        // places but trade colors.
        tap(stickers, b.x, b.y);
        assertEquals(secondColor, color(first));
        assertEquals(firstColor, color(second));

        // Edit the selected photo (now the second): the editor's result replaces it.
        EditorTest.click(main, R.id.bEdit);
        // Edit starts the editor for a result with request code 106, and the test answers it
        // directly with a blue file's path.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(106, started.requestCode);
        String blue = solid(main, "blue.png", Color.BLUE);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("PATH", blue));
        Host.idle();
        assertEquals(Color.BLUE, color(second));

        // Back closes the photo's bar first.
        main.onBackPressed();
        Host.idle();
        assertEquals(View.GONE, main.findViewById(R.id.bottomBarEditImage).getVisibility());
        assertTrue(EditorTest.shown(main) instanceof PhotoFreeFrag);

        saveToDone(main, frame);
    }
}
