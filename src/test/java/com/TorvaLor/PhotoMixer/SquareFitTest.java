/*
 * Opens the editor on photo.png, starts the square-fit tool, picks a fill and checks the saved
 * square. The photo's red and blue halves must sit at the quarter points, and the fill must appear
 * in the corner bands.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SubActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The square-fit tool as EditFrag starts it (request 103): a colour or a texture fills the square
 * around the photo, save hands the square image to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareFitTest {

    private MainActivity main;

    /** ButterKnife's clicks wait for the looper to take taps again, also across tests. */
    @After
    public void idle() {
        Host.idle();
    }

    private SubActivity start() {
        main = EditorTest.editor("photo.png");
        // Each test uses a new editor and a new tool activity; main is kept so the result can be
        // handed back.
        return Host.startTool(main, R.id.squareFit);
    }

    /** Taps Done and returns the saved image, checking the result and the editor on the way. */
    private Bitmap save(SubActivity sub) {
        Host.idle();
        Host.view(sub, R.id.fabDone).performClick();
        assertEquals(Activity.RESULT_OK, Host.resultCode(sub));
        String dest = Host.result(sub).getStringExtra("PATH");
        Host.handBack(main, sub);
        assertTrue(Host.shows(main, dest));
        Bitmap saved = BitmapFactory.decodeFile(dest);
        // A 2:1 photo in a square of side S covers rows S/4 to 3S/4, which leaves a fill band
        // above and below it.
        assertEquals(saved.getWidth(), saved.getHeight());
        // the 2:1 photo sits in the middle: red left, blue right
        assertTrue(Host.near(0xFFFF0000, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2)));
        assertTrue(Host.near(0xFF0000FF, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2)));
        return saved;
    }

    @Test
    public void colourFillsTheSquare() {
        SubActivity sub = start();
        RecyclerView colors = (RecyclerView) Host.view(sub, R.id.rvColors);
        // Child 5 must already be laid out; its colour is rainbow entry 5, which is read back
        // below.
        colors.getChildAt(5).performClick();
        int colour = sub.getResources().getIntArray(R.array.rainbow)[5];
        // Pixel (1, 1) lies in the top band, outside the photo.
        assertTrue(Host.near(colour, save(sub).getPixel(1, 1)));
    }

    @Test
    public void textureFillsTheSquare() {
        SubActivity sub = start();
        ((BottomNavigationView) Host.view(sub, R.id.bottom_navigation)).setSelectedItemId(R.id.actionImage);
        // Idling after choosing the image tab lets rvImages show its items before child 2 is
        // tapped.
        Host.idle();
        ((RecyclerView) Host.view(sub, R.id.rvImages)).getChildAt(2).performClick();
        // The fill is compared with the texture's top-left pixel at both the top-left and the
        // bottom-right corner of the bands.
        int texture = BitmapFactory.decodeResource(sub.getResources(), R.drawable.texture_2).getPixel(0, 0);
        Bitmap saved = save(sub);
        assertTrue(Host.near(texture, saved.getPixel(1, 1)));
        assertTrue(Host.near(texture, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2)));
    }
}
