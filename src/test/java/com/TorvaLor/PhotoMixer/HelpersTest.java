package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.TorvaLor.PhotoMixer.shapes.FrameSet;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.shapes.ShapeLibrary;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.utils.LoadCallback;
import com.TorvaLor.PhotoMixer.utils.LockManager;
import com.android.vending.billing.AppStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        AppStore.setPaid(false);
    }

    @Test
    public void savedBitmapReadsBackBoundedAndAnUnwritablePathGivesNull() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ConfigHelper helper = ConfigHelper.getInstance();
        File file = helper.createOutputFile(context, ".png");

        assertEquals(file.getPath(), helper.saveBitmap(bitmap, file.getPath()));
        Bitmap back = helper.loadBitmap(file.getPath(), 100, 100);
        assertEquals(100, back.getWidth());
        assertEquals(50, back.getHeight());
        assertEquals(Color.RED, back.getPixel(10, 10));

        File blocker = new File(context.getFilesDir(), "blocker");
        assertTrue(helper.saveBitmap(bitmap, blocker.getPath()) != null);
        assertNull(helper.saveBitmap(bitmap, new File(blocker, "x.jpg").getPath()));
        assertNull(helper.loadBitmap(new File(blocker, "x.jpg").getPath(), 100, 100));
    }

    @Test
    public void theLibraryGivesLayoutsAndFramesForThePhotoCount() {
        FrameSet set = ShapeLibrary.getInstance().selectFrame(context, 3);
        for (FrameSet.Category category : set.layouts) {
            assertFalse(category.groups.isEmpty());
            for (ShapeGroup group : category.groups) assertEquals(3, group.items.size());
        }
        boolean someLocked = false;
        for (ShapeGroup frame : set.sets.get(0).groups) {
            assertEquals(3, frame.type);
            assertEquals(ShapeLibrary.getInstance().hasFrame(context, frame.id), frame.loadDrawable(context.getResources()) != null);
            someLocked |= frame.locked;
        }
        assertTrue(someLocked);
    }

    @Test
    public void unlockStaysLockedWhileTheStoreAnswersUnpaid() {
        final String[] outcome = new String[1];
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = "paid";
            }

            @Override
            public void onError(String errorMessage) {
                outcome[0] = "unpaid";
            }
        };
        AppHelper.getInstance().requestUnlock(context, callback);
        assertEquals("unpaid", outcome[0]);
        assertFalse(LockManager.getInstance().isUnlocked(context));

        AppStore.setPaid(true);
        AppHelper.getInstance().requestUnlock(context, callback);
        assertEquals("paid", outcome[0]);
        assertTrue(LockManager.getInstance().isUnlocked(context));
    }
}
