/*
 * One lazily created instance holds bitmap and file utilities. loadBitmap decodes in two passes:
 * bounds first to choose a power-of-two sample size, then pixels. It finishes with one matrix that
 * shrinks the image to fit and rotates it by the EXIF orientation from getRotation, and
 * loadBitmapAsync runs it off the UI thread. Saving writes PNG or JPEG by extension, output files
 * live in the app's pictures folder, and media scanner and media store calls publish or drop them.
 */
package com.TorvaLor.PhotoMixer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.TorvaLor.PhotoMixer.shapes.BorderResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Photos as files and bitmaps: loading bounded to a size, saving, the app's output files and the
 * media store.
 */
public class ConfigHelper {
    private static ConfigHelper instance;

    public static ConfigHelper getInstance() {
        if (instance == null) instance = new ConfigHelper();
        return instance;
    }

    /**
     * Decodes the file at most width x height (aspect kept), turned upright by its EXIF
     * orientation; null when it cannot be read.
     */
    public Bitmap loadBitmap(String path, int width, int height) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels. An
        // unreadable file leaves them non-positive, hence the null on the next line.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        // Doubles the sample while the halved size still covers the target. For 4000 x 3000 into
        // 1000 x 1000 it stops at sample 2, since 3000 / 4 = 750 falls short, so 2000 x 1500 is
        // decoded.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off, so the second pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;

        Matrix matrix = new Matrix();
        // Capped at 1 so a small image is never enlarged. For 2000 x 1500 into 1000 x 1000 it
        // takes min(0.5, 0.667) = 0.5, giving 1000 x 750 before rotation.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        matrix.postScale(scale, scale);
        matrix.postRotate(getRotation(path));
        // With no scale and no rotation, the decoded bitmap is returned as is and no copy is made.
        if (matrix.isIdentity()) return bitmap;
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself, which must not be recycled; otherwise the
        // larger original is freed at once.
        if (result != bitmap) bitmap.recycle();
        return result;
    }

    /**
     * Package-private so AppHelper.isRotated can use it. Mirrored and transposed orientations fall
     * to 0, as do a file without EXIF and a file that cannot be read.
     */
    int getRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Loads the bitmap off the UI thread and hands it (or null) to the listener on the UI thread.
     */
    public AsyncTask loadBitmapAsync(final ItemClickListener listener, final String path, final int width, final int height) {
        // Starts at once and returns the task to the caller. The listener receives null when
        // loading fails.
        return new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return loadBitmap(path, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                listener.onItemClick(bitmap);
            }
        }.execute();
    }

    public Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /**
     * The background texture at index (index 1 is BorderResources.textures[0]).
     */
    public Bitmap getBackgroundBitmap(Resources resources, int index) {
        // Indexes are one-based here: index 1 maps to textures[0], and index 0 would reach
        // textures[-1] and throw.
        return decodeResource(resources, BorderResources.textures[index - 1]);
    }

    public Bitmap getBitmapFromView(View view) {
        // The view must be laid out, because a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap drawableToBitmap(Drawable drawable, Point size) {
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size.x, size.y);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap (PNG for a .png path, else JPEG); the path, or null when it fails.
     */
    public String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates any missing parent folders before the FileOutputStream opens the file.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            boolean png = path.toLowerCase().endsWith(".png");
            // Quality 95 applies to JPEG only; PNG is lossless and ignores it. A false from
            // compress also yields null.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The folder of the photos the app saved.
     */
    public File getOutputDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when external storage is unavailable.
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    public File createOutputFile(Context context, String extension) {
        // Names carry the current millisecond, so two files made in the same millisecond get the
        // same name.
        return new File(getOutputDir(context), "PhotoMixer_" + System.currentTimeMillis() + extension);
    }

    public void deleteFile(String path) {
        deletePhoto(path);
    }

    public boolean deletePhoto(String path) {
        return new File(path).delete();
    }

    public void scanFile(Context context, String path) {
        if (path != null) MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public int deleteFromMediaStore(ContentResolver resolver, File file) {
        // Matches the row whose DATA column holds the absolute path, and returns the number of
        // rows deleted.
        return resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
    }

    public Uri getUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
