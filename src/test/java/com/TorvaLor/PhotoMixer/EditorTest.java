/*
 * Drives the editor end to end under native graphics. Host starts the app and serves test photos
 * through the media provider. The helpers tap views and then idle the main looper for one
 * simulated second, so posted work and fragment changes settle before anything is read. Tests walk
 * from home through the picker into the editor and apply stickers, text, border, crop and effects.
 * They check which fragment holds the container, the sticker count, rendered pixels and the paths
 * the picker hands on. Tools that run in a SubActivity are played by Host, and their results are
 * handed back to MainActivity by hand.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.component.StickerView;
import com.TorvaLor.PhotoMixer.model.FilterPresets;
import com.TorvaLor.PhotoMixer.ui.DoneFragment;
import com.TorvaLor.PhotoMixer.ui.EditFrag;
import com.TorvaLor.PhotoMixer.ui.GalleryFrag;
import com.TorvaLor.PhotoMixer.ui.HomeFrag;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * The current step is whatever fragment holds R.id.container, and tests compare its class to
     * tell where the flow stands.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Every tap is followed by a simulated second of idling, so callers can read the result
     * without idling themselves.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not bound, so the list is
     * scrolled to the position and laid out first. A position past the adapter's end still gives
     * null, and the call then throws NullPointerException.
     */
    static View row(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        Host.idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Home, edit a photo, the picker's first photo: the editor on it. */
    static MainActivity editor(String... photos) {
        MainActivity main = Host.start();
        // The varargs array is rewritten in place. Each name becomes the path of a 200x100 red and
        // blue photo saved under the files dir, and those paths are what the provider serves.
        for (int i = 0; i < photos.length; i++) photos[i] = Host.photo(main, photos[i]);
        Host.MediaStoreProvider.serve(photos);
        click(main, R.id.homeEdit);
        // The picker lists the served photos in order, so row 0 is the first name passed in.
        row(main.findViewById(R.id.recyclerView), 0).performClick();
        Host.idle();
        assertTrue(shown(main) instanceof EditFrag);
        return main;
    }

    @Test
    public void fromTheStartThroughPickerStickerTextAndBorderToTheDoneScreen() {
        MainActivity main = editor("a.png");
        // Every added sticker, picture or text, becomes a child of this layer, so its child count
        // is the sticker count.
        ViewGroup layer = main.findViewById(R.id.stickerView);

        click(main, R.id.sticker);
        View stickerGrid = ((ViewGroup) main.findViewById(R.id.vpSticker)).findViewById(R.id.recyclerView);
        row(stickerGrid, 1).performClick();
        Host.idle();
        assertEquals(1, layer.getChildCount());

        // Back returns from the sticker step before the Text tool is tapped.
        main.onBackPressed();
        Host.idle();
        // A red text, added, then Done: one text sticker, and the tool bar back.
        click(main, R.id.text);
        View colors = main.findViewById(R.id.rvColors);
        row(colors, 2).performClick();
        Host.idle();
        ((EditText) main.findViewById(R.id.etText)).setText("Hello");
        click(main, R.id.ivAddSticker);
        click(main, R.id.fabDone);
        assertEquals(2, layer.getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomTools).getVisibility());

        // Black chosen in a new panel that is left; a tap on the red text opens its panel as the
        // Text tool does, red marked.
        click(main, R.id.text);
        row(colors, 1).performClick();
        main.onBackPressed();
        Host.idle();
        // Child 1 is the text sticker, added second, and its center is a point sure to land on it.
        PointF center = ((StickerView) layer.getChildAt(1)).getCenter();
        CollageTest.tap(layer, center.x, center.y);
        assertEquals(View.GONE, main.findViewById(R.id.bottomTools).getVisibility());
        assertEquals(main.getString(R.string.text), ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        // Drawables loaded from one resource share a ConstantState, so this checks that row 2
        // carries the selected-stroke marker.
        assertEquals(ContextCompat.getDrawable(main, R.drawable.color_cicle_stroke).getConstantState(),
                row(colors, 2).findViewById(R.id.viewColorSelector).getBackground().getConstantState());
        click(main, R.id.fabDone);
        // Done from the reopened panel leaves the count at 2, so editing the text adds no new
        // sticker.
        assertEquals(2, layer.getChildCount());

        // The border tool runs in a SubActivity, and its result must be passed back by hand before
        // the editor's own Done.
        SubActivity tool = Host.startTool(main, R.id.border);
        row(tool.findViewById(R.id.rvOverlay), 2).performClick();
        click(tool, R.id.fabDone);
        Host.handBack(main, tool);

        click(main, R.id.fabDone);
        Host.idle();
        assertTrue(shown(main) instanceof DoneFragment);
        String saved = ((TextView) main.findViewById(R.id.tvPath)).getText().toString();
        // The done screen shows the saved path, and a non-empty file there proves the composite
        // was written.
        assertTrue(new File(saved).length() > 0);
    }

    /**
     * Records the paths the picker hands on, then lets MainActivity act on them as usual.
     */
    public static class PickHost extends MainActivity {
        ArrayList<String> picked;

        @Override
        public void onPhotosPicked(ArrayList<String> paths) {
            picked = paths;
            super.onPhotosPicked(paths);
        }
    }

    @Test
    public void aPhotoThatCannotBeDecodedOpensTheEditorAndItsTools() throws java.io.IOException {
        MainActivity main = Host.start();
        File broken = new File(main.getFilesDir(), "broken.jpg");
        // The file holds plain text under a .jpg name, so the picker lists a file that no bitmap
        // decoder can read.
        java.nio.file.Files.write(broken.toPath(), "not a photo".getBytes());
        Host.MediaStoreProvider.serve(broken.getPath());
        click(main, R.id.homeEdit);
        row(main.findViewById(R.id.recyclerView), 0).performClick();
        Host.idle();
        assertTrue(shown(main) instanceof EditFrag);
        // Each tool must still open in its SubActivity and finish on fabBack, even though no photo
        // was decoded.
        for (int tool : new int[]{R.id.adjust, R.id.border, R.id.squareFit, R.id.tilt}) {
            SubActivity sub = Host.startTool(main, tool);
            click(sub, R.id.fabBack);
            assertTrue(sub.isFinishing());
        }
    }

    @Test
    public void pickerHandsOnSeveralPathsUpToItsCount() {
        // PickHost is built directly, skipping the splash, so the picker's hand-off can be
        // recorded.
        PickHost main = Robolectric.buildActivity(PickHost.class).setup().get();
        String[] photos = {Host.photo(main, "1.png"), Host.photo(main, "2.png"), Host.photo(main, "3.png")};
        Host.MediaStoreProvider.serve(photos);
        main.launchPicker(2, false, true);
        Host.idle();
        View list = main.findViewById(R.id.recyclerView);
        // A long press starts a selection and brings up fabDone. Done with one photo selected
        // hands on a single path.
        row(list, 0).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fabDone).getVisibility());
        click(main, R.id.fabDone);
        assertEquals(1, main.picked.size());

        main.launchPicker(2, false, true);
        Host.idle();
        list = main.findViewById(R.id.recyclerView);
        row(list, 0).performLongClick();
        // A second selection reaches the count of 2 and hands the paths on without Done, in
        // selection order. Row 2's path comes second, and home is shown again.
        row(list, 2).performLongClick();
        Host.idle();
        assertEquals(2, main.picked.size());
        assertEquals(photos[2], main.picked.get(1));
        assertTrue(shown(main) instanceof HomeFrag);

        // Exactly 2: a tap selects, the second hands both on.
        main.launchPicker(2, true, true);
        Host.idle();
        list = main.findViewById(R.id.recyclerView);
        // Row 1 is taken first and the picker stays open. Row 0 completes the pair, so its path
        // lands second in the list.
        row(list, 1).performClick();
        Host.idle();
        assertTrue(shown(main) instanceof GalleryFrag);
        row(list, 0).performClick();
        Host.idle();
        assertEquals(photos[0], main.picked.get(1));
    }

    @Test
    public void cropFromTheEditorIsShownThroughMainActivity() {
        MainActivity main = editor("a.png");
        click(main, R.id.crop);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The crop screen is built from the Intent MainActivity started, so its result names the
        // output Uri the editor reads.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        String green = CollageTest.solid(main, "green.png", Color.GREEN);
        // A solid green picture is moved to that output path, so the crop result points at a file
        // whose colour differs from both halves of the red and blue photo.
        new File(green).renameTo(new File(UCrop.getOutput(Host.result(crop)).getPath()));
        shadowOf(main).receiveResult(started.intent, Host.resultCode(crop), Host.result(crop));
        // Drawn before the renderer gets the new photo, and after.
        View renderer = main.findViewById(R.id.ivMain);
        // Before idling, the renderer still shows the old photo, and width/4 falls in its red left
        // half. After a simulated second, the green photo fills the middle.
        assertEquals(Color.RED, CollageTest.shot(renderer).getPixel(renderer.getWidth() / 4, renderer.getHeight() / 2));
        Host.idle();
        assertEquals(Color.GREEN, CollageTest.shot(renderer).getPixel(renderer.getWidth() / 2, renderer.getHeight() / 2));
    }

    @Test
    public void aLockedEffectStaysUnappliedWhileTheStoreAnswersUnpaid() {
        MainActivity main = editor("a.png");
        click(main, R.id.effects);
        int locked = 0;
        while (!FilterPresets.effects[locked].isLocked) locked++;
        row(main.findViewById(R.id.rvFilters), locked).performClick();
        Host.idle();
        org.wysaid.view.ImageGLSurfaceView renderer = main.findViewById(R.id.ivMain);
        // An empty config means no filter is set on the renderer.
        assertEquals("", renderer.getFilterConfig());

        // Tapping row 1 afterwards shows the list still applies effects, so the empty config above
        // came from the lock.
        row(main.findViewById(R.id.rvFilters), 1).performClick();
        Host.idle();
        assertEquals(FilterPresets.effects[1].getConfig(), renderer.getFilterConfig());
    }

    @Test
    public void backClosesThePanelThenAsksASecondPressWithinTwoSeconds() {
        MainActivity main = editor("a.png");
        click(main, R.id.effects);
        main.onBackPressed();
        Host.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomTools).getVisibility());

        // With no panel open, the first press only warns with a toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press counts again as a first press
        // and the editor stays. The press after it falls inside the window and leaves to home.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        main.onBackPressed();
        Host.idle();
        assertTrue(shown(main) instanceof EditFrag);
        main.onBackPressed();
        Host.idle();
        assertTrue(shown(main) instanceof HomeFrag);

        // Opened for a result with an output path, the editor runs in a SubActivity. There a
        // single back press finishes it with no toast.
        SubActivity withDestination = Host.startForResult(main, EditFrag.class.getName(),
                EditFrag.createArguments(Host.photo(main, "b.png"), new File(main.getCacheDir(), "out.jpg").getPath()), 106);
        withDestination.onBackPressed();
        assertTrue(withDestination.isFinishing());
    }
}
