package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.TorvaLor.PhotoMixer.ui.SquareFitFrag;
import com.TorvaLor.PhotoMixer.ui.SubActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The square-fit tool as EditFrag starts it (request 103): a colour or a texture fills the square
 * around the photo, save returns the square image, back returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareFitTest {

    private String dest;

    /** ButterKnife's clicks wait for the looper to take taps again, also across tests. */
    @After
    public void idle() {
        Host.idle();
    }

    private SubActivity start() {
        MainActivity main = Host.main();
        String photo = Host.photo(main, "photo.png");
        dest = new File(main.getFilesDir(), "square.png").getPath();
        return Host.startForResult(main, SquareFitFrag.class.getName(), SquareFitFrag.newInstance(photo, dest), 103);
    }

    /** Taps Done and returns the saved image, checking the result on the way. */
    private Bitmap save(SubActivity sub) {
        Host.idle();
        Host.view(sub, R.id.fabDone).performClick();
        assertEquals(Activity.RESULT_OK, Host.resultCode(sub));
        assertEquals(dest, Host.result(sub).getStringExtra("PATH"));
        Bitmap saved = BitmapFactory.decodeFile(dest);
        assertEquals(saved.getWidth(), saved.getHeight());
        // the 2:1 photo sits in the middle: red left, blue right
        assertEquals(0xFFFF0000, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertEquals(0xFF0000FF, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));
        return saved;
    }

    @Test
    public void colourFillsTheSquare() {
        SubActivity sub = start();
        RecyclerView colors = (RecyclerView) Host.view(sub, R.id.rvColors);
        colors.getChildAt(5).performClick();
        int colour = sub.getResources().getIntArray(R.array.rainbow)[5];
        assertEquals(colour, save(sub).getPixel(1, 1));
    }

    @Test
    public void textureFillsTheSquare() {
        SubActivity sub = start();
        ((BottomNavigationView) Host.view(sub, R.id.bottom_navigation)).setSelectedItemId(R.id.actionImage);
        Host.idle();
        ((RecyclerView) Host.view(sub, R.id.rvImages)).getChildAt(2).performClick();
        int texture = BitmapFactory.decodeResource(sub.getResources(), R.drawable.texture_2).getPixel(0, 0);
        Bitmap saved = save(sub);
        assertEquals(texture, saved.getPixel(1, 1));
        assertEquals(texture, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
    }

    @Test
    public void backReturnsNothing() {
        SubActivity sub = start();
        Host.view(sub, R.id.fabBack).performClick();
        assertEquals(Activity.RESULT_CANCELED, Host.resultCode(sub));
        assertNull(Host.result(sub));
    }
}
