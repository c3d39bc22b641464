package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for uCrop's UCrop builder, which no registry serves here. It starts UCropActivity (a
 * plain stand-in with no crop frame) for REQUEST_CROP; the result intent carries the output Uri.
 */
public class UCrop {

    /**
     * This is 101 here, while uCrop's own REQUEST_CROP is 69.
     */
    public static final int REQUEST_CROP = 101;

    static final String SOURCE = "source";
    static final String DESTINATION = "destination";
    static final String MAX_WIDTH = "maxWidth";
    static final String MAX_HEIGHT = "maxHeight";

    private final Uri source;
    private final Uri destination;
    private int maxWidth;
    private int maxHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The result fits in width x height (aspect kept, only scaled down). */
    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /** The stand-in screen shows none of the options' looks. */
    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class).putExtra(SOURCE, source)
                .putExtra(DESTINATION, destination).putExtra(MAX_WIDTH, maxWidth).putExtra(MAX_HEIGHT, maxHeight);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The written image's Uri from a RESULT_OK intent, or null. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(DESTINATION);
    }

    /** Looks of the crop screen; the stand-in screen shows none, so they are not kept. */
    public static class Options {

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setActiveWidgetColor(int color) {
        }

        public void setToolbarTitle(String title) {
        }
    }
}
