/*
 * Extends ImageView, while the library's view is a GLSurfaceView, so there is no GL thread,
 * queueEvent or onResume/onPause renderer lifecycle here.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the GL renderer view of gpuimage-plus (org.wysaid), which no registry serves here.
 * It renders nothing: it shows its own copy of the bitmap it is given as an ImageView does and keeps
 * the filter string it is given (getFilterConfig). The "surface" counts as created once the view
 * is first laid out, and a result query is answered with a mutable copy of the bitmap, unfiltered,
 * posted to the main thread as the renderer answers later too.
 */
public class ImageGLSurfaceView extends ImageView {

    /** Told once the surface can take a bitmap. */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /** Receives the result bitmap; it may change and recycle it. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public enum DisplayMode {
        /**
         * Only the fit mode exists here; the library's DisplayMode also has aspect-fill and
         * scale-to-fill.
         */
        DISPLAY_ASPECT_FIT(ScaleType.FIT_CENTER);

        final ScaleType scaleType;

        DisplayMode(ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSurfaceCreatedCallback surfaceCallback;
    private boolean laidOut;
    private boolean surfaceCreated;
    private Bitmap bitmap;
    private String filterConfig = "";

    public ImageGLSurfaceView(Context context) {
        this(context, null);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCallback = callback;
        if (surfaceCreated) {
            notifySurfaceCreated();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            notifySurfaceCreated();
        }
    }

    private void notifySurfaceCreated() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                surfaceCreated = true;
                if (surfaceCallback != null) {
                    surfaceCallback.surfaceCreated();
                }
            }
        });
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(mode.scaleType);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Kept as its own copy, as the renderer keeps the image in its texture.
        this.bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        super.setImageBitmap(this.bitmap);
    }

    /** The renderer's filter string; "" shows the image as it is. */
    public void setFilterWithConfig(String config) {
        filterConfig = config == null ? "" : config;
    }

    /** An intensity changes nothing here: this stand-in applies no filter. */
    public void setFilterIntensity(float intensity) {
    }

    /** The intensity of the filter at index; as setFilterIntensity. */
    public void setFilterIntensityForIndex(float intensity, int index) {
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    /** Asks for the result: the callback gets a mutable copy of the bitmap, or null without one. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        boolean usable = bitmap != null && !bitmap.isRecycled();
        final Bitmap result = usable ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
        // The answer comes on the main thread, while the library's view calls the callback on its
        // GL thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.get(result);
            }
        });
    }

    /** Releases the surface: drops the bitmap, the callback and any pending report. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        surfaceCallback = null;
        bitmap = null;
        super.setImageBitmap(null);
    }
}
