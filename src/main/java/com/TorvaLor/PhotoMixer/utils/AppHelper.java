/*
 * One lazily created instance holds helpers for pixel conversion from display density, a
 * quarter-turn check built on ConfigHelper.getRotation, and image sharing through a FileProvider
 * URI and ACTION_SEND. It also handles the premium purchase, which on success marks LockManager
 * unlocked before telling the caller. When setActivity has supplied an activity, the purchase is
 * launched from it.
 */
package com.TorvaLor.PhotoMixer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;

import com.TorvaLor.PhotoMixer.R;
import com.android.vending.billing.AppStore;

import java.io.File;
import java.util.Random;

/**
 * Screen measures, photo orientation, sharing and the premium unlock.
 */
public class AppHelper {
    public static final String SKU_PREMIUM = "premium";
    private static AppHelper instance;
    private final Random random = new Random();
    /**
     * Set by setActivity; requestUnlock uses it in place of its context argument whenever it is
     * non-null.
     */
    private Activity activity;

    public static AppHelper getInstance() {
        if (instance == null) instance = new AppHelper();
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public int dpToPx(Context context, float dp) {
        // Scales by density and rounds to the nearest pixel: 8.4 dp at density 2.0 is 16.8, giving
        // 17.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether the photo's EXIF orientation turns it a quarter, so its width and height swap.
     */
    public boolean isRotated(String source) {
        // getRotation yields 0, 90, 180 or 270, so only 90 and 270 leave a remainder. A null
        // source is false without reading any file.
        return source != null && ConfigHelper.getInstance().getRotation(source) % 180 != 0;
    }

    /**
     * Sends the image to the given app, or through the chooser when packageName is null.
     */
    public void share(Context context, String path, String packageName) {
        // The authority is the package name plus .fileprovider; getUriForFile throws
        // IllegalArgumentException when no provider with that authority covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, context.getString(R.string.share));
        }
        // With a package set and that app absent, this throws ActivityNotFoundException, which
        // shareToApp turns into a snackbar.
        context.startActivity(intent);
    }

    public void shareToFacebook(Context context, String path, View view) {
        shareToApp(context, path, view, "com.facebook.katana", "Facebook");
    }

    public void shareToInstagram(Context context, String path, View view) {
        shareToApp(context, path, view, "com.instagram.android", "Instagram");
    }

    public void shareToTwitter(Context context, String path, View view) {
        shareToApp(context, path, view, "com.twitter.android", "Twitter");
    }

    public void shareToWhatsApp(Context context, String path, View view) {
        shareToApp(context, path, view, "com.whatsapp", "WhatsApp");
    }

    private void shareToApp(Context context, String path, View view, String packageName, String appName) {
        try {
            share(context, path, packageName);
        } catch (ActivityNotFoundException e) {
            showMessage(view, context.getString(R.string.app_not_installed, appName));
        }
    }

    /**
     * Asks the app store for premium; a paid purchase unlocks every locked item.
     */
    public void requestUnlock(final Context context, final LoadCallback callback) {
        AppStore.purchase(activity != null ? activity : context, SKU_PREMIUM, new AppStore.PurchaseListener() {
            @Override
            public void onPurchased(String sku) {
                // The flag is written before the callback runs, so the callback already sees
                // isUnlocked as true.
                LockManager.getInstance().setUnlocked(context);
                callback.onSuccess(sku);
            }

            @Override
            public void onFailed(String reason) {
                callback.onError(reason);
            }
        });
    }

    public void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The activity that purchases run from.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A random number from min to max, both included.
     */
    public int randomInt(int min, int max) {
        // nextInt(max - min + 1) gives 0 up to the span: min 3 and max 5 call nextInt(3), so the
        // result is 3, 4 or 5. A max below min makes the bound zero or negative, and nextInt
        // throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }
}
