/*
 * Each test starts a local HTTP server that serves one frame image. It points the frame_server
 * preference at that server before the app starts, and opens the magazine page where row 2 is the
 * server frame. The tests then tap the row and follow the adapter's downloading flag, the frame
 * library and the UI.
 */
package com.TorvaLor.PhotoMixer;

import static com.TorvaLor.PhotoMixer.EditorTest.click;
import static com.TorvaLor.PhotoMixer.EditorTest.row;
import static com.TorvaLor.PhotoMixer.EditorTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.adapter.FramesListFromServerAdapter;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.shapes.ShapeLibrary;
import com.TorvaLor.PhotoMixer.ui.GalleryFrag;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A frame that is only on the server, fetched from a small HTTP server on this machine that the
 * app's frame server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFramesTest {

    private HttpServer server;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void serveFrame() throws Exception {
        // The image is read once, relative to the working directory, so every request gets the
        // same bytes.
        final byte[] art = Files.readAllBytes(Paths.get("server/frames/223.png"));
        // Port 0 lets the system pick a free port, which is read back below to build the URL. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Only paths under this one are served; HttpServer answers any other request with 404.
        server.createContext("/frames/223.png", exchange -> {
            // A known length sends the body with a Content-Length header; a length of 0 here would
            // mean a chunked reply instead.
            exchange.sendResponseHeaders(200, art.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(art);
            }
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("frame_server", "http://localhost:" + server.getAddress().getPort() + "/").commit();
        main = Host.start();
        click(main, R.id.homeMagazine);
        list = MagazineTest.page(main, 2);
        // The visible viewServer marker confirms that row 2 is the server frame these tests
        // expect.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.viewServer).getVisibility());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ShapeGroup serverFrame() {
        return ((FramesListFromServerAdapter) list.getAdapter()).frames.get(2);
    }

    @Test
    public void aTapDownloadsTheFrameAndTheNextTapAppliesIt() throws Exception {
        row(list, 2).performClick();
        // The flag is already set at the tap, before any network reply.
        assertTrue(serverFrame().downloading);
        // MagazineTest.until waits for the download to end, whether it succeeds or fails.
        MagazineTest.until(() -> !serverFrame().downloading);
        assertTrue(ShapeLibrary.getInstance().hasFrame(main, 223));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.progressBar).getVisibility());

        row(list, 2).performClick();
        Host.idle();
        assertTrue(shown(main) instanceof GalleryFrag);
    }

    @Test
    public void aFailedDownloadClearsDownloadingAndTellsTheUser() throws Exception {
        // With the server stopped, the request cannot connect.
        server.stop(0);
        row(list, 2).performClick();
        MagazineTest.until(() -> !serverFrame().downloading);
        assertTrue(!ShapeLibrary.getInstance().hasFrame(main, 223));
        TextView message = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(main.getString(R.string.download_failed), message.getText().toString());
    }
}
