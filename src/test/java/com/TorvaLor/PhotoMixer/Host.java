/*
 * Collects the steps tests use to drive the app the way a device would. They start from the
 * splash, serve photos through a media provider, open tools for a result and hand the results
 * back. MainActivity opens a tool with a result request. The helpers read that request from the
 * shadow, build the SubActivity from its Intent, and later feed the tool's result code and Intent
 * back through receiveResult. The helpers idle the main looper one simulated second, so posted
 * work has run by the time they return.
 */
package com.TorvaLor.PhotoMixer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SplashPage;
import com.TorvaLor.PhotoMixer.ui.SubActivity;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Runs screens as the app joins them: MainActivity starts a tool through showFragmentForResult and
 * the test plays the SubActivity that the host would start.
 */
public final class Host {

    private Host() {
    }

    /** The app from its start: the splash, then the MainActivity that it opens. */
    public static MainActivity start() {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // Three simulated seconds run what the splash posted before the Intent it started is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /**
     * The host's part that Robolectric lacks: a MediaStore over the photos the test wrote, readable
     * once the storage permission is granted.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the provider instance that Robolectric creates reads what serve set. serve
         * clears the list, so each call replaces the earlier photos.
         */
        static final ArrayList<String> photos = new ArrayList<>();

        public static void serve(String... paths) {
            photos.clear();
            for (String path : paths) photos.add(path);
            // "media" is the MediaStore authority, so the app's MediaStore queries reach this
            // provider.
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            // Both permissions are granted because the one the app checks depends on the API
            // level.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The Uri, selection and sort order are ignored, and every listed path comes back in
            // list order.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Each row holds the path, 200 and 100 in the requested column order. MatrixCursor
            // rejects a row whose length differs from the column count, so a query must ask for
            // exactly three columns.
            for (String path : photos) cursor.addRow(new Object[]{path, 200, 100});
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The first selection argument is taken as the path. The result is 1 only when that
            // path was listed, and later queries no longer return it.
            return photos.remove(args[0]) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void idle() {
        // One simulated second runs every task posted with a delay up to that long.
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
        // The returned string is the path saveBitmap gives back, which tests pass to serve and
        // compare against.
        return ConfigHelper.getInstance().saveBitmap(bitmap, new File(activity.getFilesDir(), name).getPath());
    }

    /** Starts the screen for a result from the host and returns the SubActivity that runs it. */
    public static SubActivity startForResult(MainActivity main, String screen, Bundle args, int requestCode) {
        main.showFragmentForResult(screen, args, requestCode);
        // The request MainActivity started is read back from the shadow, so the SubActivity is
        // built from that exact Intent and sees the screen's arguments.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, started.intent).setup();
        idle();
        return controller.get();
    }

    /** Taps the editor's tool and plays the SubActivity that the host starts for it. */
    public static SubActivity startTool(MainActivity main, int tool) {
        EditorTest.click(main, tool);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, started.intent).setup().get();
        idle();
        return sub;
    }

    /** Hands the tool's result to MainActivity, as the host does when the tool finishes. */
    public static void handBack(MainActivity main, Activity tool) {
        // Robolectric matches a result to its request by the started Intent. The tool was built
        // from that Intent, so its getIntent finds the right request code.
        shadowOf(main).receiveResult(tool.getIntent(), resultCode(tool), result(tool));
        idle();
    }

    /** Whether the editor's renderer shows the image of the file at path. */
    public static boolean shows(MainActivity main, String path) {
        // The renderer must hold a BitmapDrawable or the cast throws. sameAs compares size, config
        // and every pixel, so only an exact match passes.
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.ivMain)).getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeFile(path));
    }

    /** Whether a pixel of a JPEG is near the colour: each channel within a few steps. */
    public static boolean near(int color, int pixel) {
        // The three channel differences are summed. Differences of 10, 10 and 9 give 29 and pass,
        // while three of 10 give 30 and fail.
        return Math.abs(Color.red(color) - Color.red(pixel)) + Math.abs(Color.green(color) - Color.green(pixel))
                + Math.abs(Color.blue(color) - Color.blue(pixel)) < 30;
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
