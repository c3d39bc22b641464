package com.TorvaLor.PhotoMixer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SubActivity;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/**
 * Runs screens as the app joins them: MainActivity starts a tool through showFragmentForResult and
 * the test plays the SubActivity that the host would start.
 */
public final class Host {

    private Host() {
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A 200x100 photo, left half red and right half blue, written to a file. */
    public static String photo(Activity activity, String name) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 0, 200, 100, paint);
        return ConfigHelper.getInstance().saveBitmap(bitmap, new File(activity.getFilesDir(), name).getPath());
    }

    /** Starts the screen for a result from the host and returns the SubActivity that runs it. */
    public static SubActivity startForResult(MainActivity main, String screen, Bundle args, int requestCode) {
        main.showFragmentForResult(screen, args, requestCode);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, started.intent).setup();
        idle();
        return controller.get();
    }

    public static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static int resultCode(Activity activity) {
        return shadowOf(activity).getResultCode();
    }

    public static Intent result(Activity activity) {
        return shadowOf(activity).getResultIntent();
    }
}
