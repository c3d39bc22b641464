package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen, which no registry serves here: it shows no crop frame. On
 * create it decodes the source image, scales it down to fit the max result size (aspect kept),
 * writes it as JPEG to the destination Uri and finishes with RESULT_OK and that Uri, or without a
 * result when the image cannot be read or written.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.SOURCE);
        Uri destination = intent.getParcelableExtra(UCrop.DESTINATION);
        // Decoding and writing run on the main thread inside onCreate and keep the whole image,
        // while uCrop crops what the user framed and writes it in a background task.
        try {
            Bitmap bitmap = decode(source, intent.getIntExtra(UCrop.MAX_WIDTH, 0),
                    intent.getIntExtra(UCrop.MAX_HEIGHT, 0));
            OutputStream out = "file".equals(destination.getScheme())
                    ? new FileOutputStream(destination.getPath())
                    : getContentResolver().openOutputStream(destination);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("JPEG not written");
                }
            } finally {
                out.close();
                bitmap.recycle();
            }
            // The result carries only the Uri, without the output width, height and aspect-ratio
            // extras that uCrop adds.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.DESTINATION, destination));
        } catch (Exception e) {
            // A failure leaves RESULT_CANCELED with no data, while uCrop's screen finishes with
            // UCrop.RESULT_ERROR and the error in the intent.
            Log.w("UCropActivity", "No result for " + source, e);
        }
        finish();
    }

    /** Decodes uri scaled down to fit maxW x maxH (0 = no bound), first at a power-of-two sample. */
    private Bitmap decode(Uri uri, int maxW, int maxH) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        float scale = Math.min(1f, Math.min(maxW > 0 ? (float) maxW / options.outWidth : 1f,
                maxH > 0 ? (float) maxH / options.outHeight : 1f));
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = read(uri, options);
        if (bitmap == null) {
            throw new IOException("Not decoded: " + uri);
        }
        if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private Bitmap read(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
