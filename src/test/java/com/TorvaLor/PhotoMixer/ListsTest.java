/*
 * Tests adapters apart from their screens. Each adapter goes into a RecyclerView that becomes the
 * activity's content, is laid out at a fixed size, and has its rows looked up by adapter position
 * and clicked. Click data lands in the shared taps list through the recorder, so each test reads
 * in order what its taps handed on. After every tap the list is laid out again, so rows the
 * adapter rebinds show their new state.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.adapter.FontListAdapter;
import com.TorvaLor.PhotoMixer.adapter.GalleryAdapter;
import com.TorvaLor.PhotoMixer.adapter.LayoutDefAdapter;
import com.TorvaLor.PhotoMixer.adapter.TexturesListAdapter;
import com.TorvaLor.PhotoMixer.shapes.BorderResources;
import com.TorvaLor.PhotoMixer.shapes.FontRegistry;
import com.TorvaLor.PhotoMixer.shapes.Photo;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.shapes.ShapeLibrary;
import com.TorvaLor.PhotoMixer.ui.BaseCollageFragment;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.utils.SelectionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The lists as the screens use them: which row is marked, what a tap hands on, the lock badges and
 * the gallery's selection.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private MainActivity activity;
    /**
     * Starts empty for each test, since JUnit makes a new instance per test method.
     */
    private final ArrayList<Object> taps = new ArrayList<>();
    private final ItemClickListener recorder = new ItemClickListener() {
        @Override
        public void onItemClick(Object data) {
            taps.add(data);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // setContentView attaches the list to the activity's window, which it needs before it lays
        // out rows.
        activity.setContentView(list);
        layout(list);
        return list;
    }

    private void layout(RecyclerView list) {
        // Posted work, such as adapter notifications, runs before the measure.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080x4000 pass lays out rows without scrolling, so the rows a test looks up are
        // bound and the lookup does not give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void tap(RecyclerView list, int position, int id) {
        row(list, position, id).performClick();
        // Laying out again binds the rows the adapter marked changed, so the next lookup sees the
        // new mark.
        layout(list);
    }

    @Test
    public void textureTapHandsOnItsDrawableAndZeroForWhite() {
        RecyclerView textures = show(new TexturesListAdapter(activity, recorder));
        tap(textures, 0, R.id.cont);
        tap(textures, 1, R.id.cont);
        // Row 0 hands on 0 rather than a drawable, and row 1 hands on textures[0], so the list
        // runs one row ahead of the textures array.
        assertEquals(0, taps.get(0));
        assertEquals(BorderResources.textures[0], taps.get(1));
    }

    @Test
    public void fontTapHandsOnItsPathAndRecoloursTheMark() {
        RecyclerView list = show(new FontListAdapter(activity, recorder));
        int accent = activity.getResources().getColor(R.color.colorAccent);
        tap(list, 1, R.id.cont);
        assertEquals(FontRegistry.fonts.get(1), taps.get(0));
        // The tapped row's text turns accent, while row 0's text stays some other colour.
        assertEquals(accent, ((TextView) row(list, 1, R.id.txt)).getCurrentTextColor());
        assertFalse(accent == ((TextView) row(list, 0, R.id.txt)).getCurrentTextColor());
    }

    @Test
    public void lockedLayoutsShowTheBadge() {
        ArrayList<ShapeGroup> layouts = ShapeLibrary.getInstance().selectFrame(activity, 2).layouts.get(0).groups;
        // A bare BaseCollageFragment is passed in, not attached to any activity.
        RecyclerView list = show(new LayoutDefAdapter(activity, layouts, new BaseCollageFragment(), recorder));
        for (int i = 0; i < layouts.size(); i++) {
            assertEquals(layouts.get(i).locked, row(list, i, R.id.lock).getVisibility() == View.VISIBLE);
        }
        // The test relies on the last layout being locked, which the next assert checks.
        int locked = layouts.size() - 1;
        assertTrue(layouts.get(locked).locked);
        tap(list, locked, R.id.frame);
        assertEquals(layouts.get(locked), taps.get(0));
        // Tapping a locked layout still hands it on, but the accent stroke stays on row 0.
        assertEquals(R.drawable.color_rect_stroke_color_accent,
                shadowOf(row(list, 0, R.id.image_view_image_select).getBackground()).getCreatedFromResId());
    }

    @Test
    public void galleryLongPressSelectsAndTapsThenToggle() {
        final ArrayList<Object> changes = new ArrayList<>();
        ArrayList<Photo> photos = new ArrayList<>();
        // The paths need not exist, since only the list's tap and selection logic runs.
        for (int i = 0; i < 3; i++) photos.add(new Photo("/sdcard/p" + i + ".jpg", 400, 300));
        GalleryAdapter adapter = new GalleryAdapter(activity, photos, new SelectionListener() {
            @Override
            public void onSelectionChanged(Object data) {
                changes.add(data);
            }

            @Override
            public void onItemClick(Object data) {
                taps.add(data);
            }
        }, true);
        RecyclerView list = show(adapter);

        tap(list, 1, R.id.cont);
        assertEquals(photos.get(1), taps.get(0));
        // performLongClick returns true when the press was consumed, and it starts selection mode.
        assertTrue(row(list, 1, R.id.cont).performLongClick());
        assertEquals(View.VISIBLE, row(list, 1, R.id.view_alpha).getVisibility());
        // In selection mode taps toggle instead of handing on: row 2 is added, then row 1 is
        // removed, leaving row 2 alone.
        tap(list, 2, R.id.cont);
        assertEquals(2, adapter.selectedItems.size());
        tap(list, 1, R.id.cont);
        assertEquals(photos.get(2), adapter.selectedItems.get(0));
        // Only the tap before selection reached onItemClick. The long press, the addition and the
        // removal made the three selection changes.
        assertEquals(1, taps.size());
        assertEquals(3, changes.size());
    }
}
