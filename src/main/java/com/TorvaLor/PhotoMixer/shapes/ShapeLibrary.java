/*
 * A lazily created singleton that reads the shapes asset once, remembers which frame ids ship with
 * the app, and builds fresh ShapeGroup objects from the JSON on each request. A server frame
 * points either at its downloaded file or at the server address joined with its image name.
 * download fetches the art into a cache file and renames it into place, and hasFrame then finds it
 * there.
 */
package com.TorvaLor.PhotoMixer.shapes;

import android.content.Context;
import android.graphics.RectF;

import android.preference.PreferenceManager;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The layouts and magazine frames that ship with the app, read from assets/shapes.json: per photo
 * count ("1".."n"), "grid" and "free" layouts and "frames". Each selectFrame builds fresh groups,
 * so screens never share cell state. A frame marked "server" is on the device only once its files
 * are under getFilesDir()/frames/&lt;id&gt;/.
 */
public class ShapeLibrary {
    private static ShapeLibrary instance;
    /**
     * The asset's "counts" object, null until the first successful load and then kept for the life
     * of the process.
     */
    private JSONObject counts;
    /**
     * Ids of entries without "server", filled by load; these count as present without any file.
     */
    private final Set<Integer> shipped = new HashSet<>();

    public static synchronized ShapeLibrary getInstance() {
        if (instance == null) instance = new ShapeLibrary();
        return instance;
    }

    /** The groups for count photos; a count outside the data's range takes the nearest one. */
    public FrameSet selectFrame(Context context, int count) {
        JSONObject data = load(context);
        // Assumes the keys run from "1" to length(): with four counts, 7 becomes 4 and 0 becomes
        // 1.
        count = Math.max(1, Math.min(count, data.length()));
        JSONObject forCount = data.optJSONObject(String.valueOf(count));
        FrameSet set = new FrameSet();
        // The add order fixes the indices that FrameSet documents: grid then free in layouts, and
        // frames in sets.
        set.layouts.add(category(context, "grid", forCount, count));
        set.layouts.add(category(context, "free", forCount, count));
        set.sets.add(category(context, "frames", forCount, count));
        return set;
    }

    public boolean hasFrame(Context context, Integer id) {
        load(context);
        // load runs first so that shipped is filled; a null id is never present.
        return id != null && (shipped.contains(id) || frameFile(context, id).exists());
    }

    /**
     * Synchronized together with the cache check, so two threads cannot both parse the asset and
     * fill shipped.
     */
    private synchronized JSONObject load(Context context) {
        if (counts != null) return counts;
        try (InputStream in = context.getAssets().open("shapes.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONObject data = new JSONObject(out.toString("UTF-8")).getJSONObject("counts");
            // Every count from 1 to length() must have all three arrays. A missing one throws
            // JSONException, which is reported below as IllegalStateException, so a bad asset
            // fails on first use.
            for (int c = 1; c <= data.length(); c++) {
                for (String kind : new String[]{"grid", "free", "frames"}) {
                    JSONArray groups = data.getJSONObject(String.valueOf(c)).getJSONArray(kind);
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject g = groups.getJSONObject(i);
                        if (!g.optBoolean("server")) shipped.add(g.getInt("id"));
                    }
                }
            }
            // Assigned only after the scan succeeds, so a failed load is tried again on the next
            // call.
            counts = data;
            return counts;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("assets/shapes.json cannot be read", e);
        }
    }

    private FrameSet.Category category(Context context, String kind, JSONObject forCount, int count) {
        FrameSet.Category category = new FrameSet.Category(kind);
        // A kind that is absent for this count yields an empty category rather than an error.
        JSONArray groups = forCount.optJSONArray(kind);
        try {
            for (int i = 0; groups != null && i < groups.length(); i++) {
                // Grid and free entries get CollageItem cells; frames get plain PathShape cells.
                category.groups.add(group(context, groups.getJSONObject(i), !kind.equals("frames"), count));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("assets/shapes.json: bad " + kind + " for " + count, e);
        }
        return category;
    }

    private ShapeGroup group(Context context, JSONObject g, boolean collage, int count) throws JSONException {
        ShapeGroup group = new ShapeGroup();
        group.id = g.getInt("id");
        group.width = (float) g.getDouble("w");
        group.height = (float) g.getDouble("h");
        group.locked = g.optBoolean("locked");
        group.type = count;
        String image = g.optString("image", null);
        File art = frameFile(context, group.id);
        if (g.optBoolean("server")) {
            // A downloaded copy is used first; otherwise imagePath is the remote address, which
            // download later fetches.
            group.imagePath = art.exists() ? art.getPath() : frameServer(context) + image;
        } else if (image != null) {
            // getIdentifier returns 0 for an unknown name, and imagePath then stays null.
            int res = context.getResources().getIdentifier(image, "drawable", context.getPackageName());
            if (res != 0) group.imagePath = String.valueOf(res);
        }
        JSONArray cells = g.getJSONArray("cells");
        for (int i = 0; i < cells.length(); i++) {
            JSONObject c = cells.getJSONObject(i);
            PathShape cell = newCell(collage);
            JSONArray r = c.optJSONArray("rect");
            if (r != null) {
                // "rect" is x, y, width, height: [10, 20, 100, 50] becomes the rect from (10, 20)
                // to (110, 70).
                float x = (float) r.getDouble(0), y = (float) r.getDouble(1);
                cell.setGeometry(new RectF(x, y, x + (float) r.getDouble(2), y + (float) r.getDouble(3)), null,
                        (float) c.optDouble("rotation", 0));
            } else {
                // Without "rect" the cell needs "poly", a flat list of x, y values; a cell with
                // neither throws JSONException.
                JSONArray p = c.getJSONArray("poly");
                float[] points = new float[p.length()];
                for (int k = 0; k < points.length; k++) points[k] = (float) p.getDouble(k);
                cell.setGeometry(null, points, (float) c.optDouble("rotation", 0));
            }
            cell.locked = c.optBoolean("locked");
            group.items.add(cell);
        }
        return group;
    }

    /** The address that the server frames' paths of the data start from: a setting of the app. */
    public static String frameServer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("frame_server", context.getString(R.string.frame_server));
    }

    private File frameFile(Context context, int id) {
        // One fixed location per id; hasFrame and download both rely on this single path.
        return new File(context.getFilesDir(), "frames/" + id + "/frame.png");
    }

    /**
     * Fetches a server frame's art from its address, telling the percentage done; once it is
     * whole the frame is on the device (hasFrame) and its imagePath is the file. False on failure.
     */
    public boolean download(Context context, ShapeGroup frame, ItemClickListener progress) {
        File art = frameFile(context, frame.id);
        // Bytes go to a cache file first so that frameFile never exists half written, because
        // hasFrame treats any existing file as complete.
        File part = new File(context.getCacheDir(), "frame_" + frame.id + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(frame.imagePath).openConnection();
            // A reply other than 200 fails before any file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    total += n;
                    // No progress is reported when the length is unknown; with a 200000-byte body,
                    // 50000 bytes read reports 25.
                    if (length > 0) progress.onItemClick(total * 100 / length);
                }
            }
            // The folder for the id may not exist yet, and renameTo fails without it.
            art.getParentFile().mkdirs();
            if (!part.renameTo(art)) return false;
            frame.imagePath = art.getPath();
            return true;
        } catch (IOException e) {
            // Removes any partial file left by the failed transfer.
            part.delete();
            return false;
        }
    }

    /**
     * A cell of a magazine frame, or of a grid or free layout, whose collage screen shows its photo
     * as a sticker (CollageItem).
     */
    private PathShape newCell(boolean collage) {
        return collage ? new CollageItem() : new PathShape();
    }
}
