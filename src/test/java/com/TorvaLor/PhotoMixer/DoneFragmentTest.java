/*
 * Checks the screen shown after a save. A real 20x20 bitmap is saved to the app's output file, and
 * the done screen is added with that path. Both share buttons are then expected to start Intents
 * carrying one content Uri. That Uri is built by FileProvider from the file and the app's
 * authority, so a wrong authority or a wrong path fails the equality checks.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.ui.DoneFragment;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DoneFragmentTest {

    @Test
    public void shareButtonsSendTheSavedFile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = ConfigHelper.getInstance().createOutputFile(activity, ".jpg");
        ConfigHelper.getInstance().saveBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), file.getPath());
        activity.addFragment(DoneFragment.class.getName(), DoneFragment.createArguments(file.getPath()));
        // The fragment is added through a posted transaction, so the main looper must run before
        // tvPath and the share buttons exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file.getPath(), ((TextView) activity.findViewById(R.id.tvPath)).getText().toString());
        // Built the way the app must build it, so Uri equality proves that both the path and the
        // authority match.
        Uri uri = FileProvider.getUriForFile(activity, "com.TorvaLor.PhotoMixer.fileprovider", file);

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send Intent under EXTRA_INTENT, and that inner Intent is the
        // one carrying the stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The second button targets one fixed package directly instead of going through a chooser.
        activity.findViewById(R.id.shareInsta).performClick();
        Intent insta = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals(uri, insta.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the receiving package open the content Uri without holding any
        // storage permission.
        assertTrue((insta.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
