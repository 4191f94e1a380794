/*
 * Robolectric tests of the effects screen. openEffects hands ThirdActivity a 300×300 grey picture
 * through AppUtils.resultBitmap, stroke drags touch events across drawView, and picture rebuilds
 * the drawing cache of totalframe so composed pixels can be read back. The tests check that each
 * brush choice leaves its own stroke colour, that erase wipes strokes and stops later drawing, and
 * what save writes and starts, or doesn't start when it can't write.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ThirdActivityTest {

    /**
     * A sampled pixel still equal to this fill means no stroke reached it; its red channel 0x80 is
     * the 128 the saved-JPEG check expects.
     */
    private static final int GREY = 0xFF808080;

    /** Opens the effects screen as the editor's save does: the picture in AppUtils.resultBitmap. */
    private static ThirdActivity openEffects() {
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(GREY);
        // Set before setup(), so the picture is in place when the activity is created.
        AppUtils.resultBitmap = picture;
        return Robolectric.buildActivity(ThirdActivity.class, new Intent()).setup().get();
    }

    /** Draws a horizontal stroke across the middle of the drawing view. */
    private static void stroke(View drawView) {
        // The stroke runs at mid-height: DOWN at x=40, twelve MOVEs at 60, 80, … 280, then UP at
        // 280, so the samples at x=70, 130 and 160 all lie on it.
        int y = drawView.getHeight() / 2;
        drawView.dispatchTouchEvent(SecondActivityTest.touch(MotionEvent.ACTION_DOWN, 40, y));
        for (int x = 60; x <= 280; x += 20) {
            drawView.dispatchTouchEvent(SecondActivityTest.touch(MotionEvent.ACTION_MOVE, x, y));
        }
        drawView.dispatchTouchEvent(SecondActivityTest.touch(MotionEvent.ACTION_UP, 280, y));
    }

    /** The picture with its strokes, as the save composes it. */
    private static Bitmap picture(ThirdActivity effects) {
        View frame = effects.findViewById(R.id.totalframe);
        // Turning the cache off drops the bitmap an earlier call built, so the next read shows the
        // latest strokes and erases.
        frame.setDrawingCacheEnabled(false);
        frame.setDrawingCacheEnabled(true);
        return frame.getDrawingCache();
    }

    @Test
    public void eachEffectDrawsItsOwnStroke() {
        ThirdActivity effects = openEffects();
        View drawView = effects.findViewById(R.id.drawView);
        int y = drawView.getHeight() / 2;
        // {0, 0} keeps the brush the screen starts with; each other pair clicks an effect button
        // and then a choice in the dialog that click opens.
        int[][] choices = {{0, 0}, {R.id.glow, R.id.button2}, {R.id.glow, R.id.button3}, {R.id.glow, R.id.button4},
                {R.id.rainbow, R.id.button5}, {R.id.rainbow, R.id.button6}, {R.id.emboss, R.id.button7}, {R.id.emboss, R.id.button8}};
        Set<Integer> colours = new HashSet<Integer>();
        for (int[] choice : choices) {
            if (choice[0] != 0) {
                effects.findViewById(choice[0]).performClick();
                ShadowDialog.getLatestDialog().findViewById(choice[1]).performClick();
            }
            stroke(drawView);
            Bitmap picture = picture(effects);
            int colour = picture.getPixel(160, y);
            assertNotEquals(GREY, colour);
            colours.add(colour);
            // Rainbow strokes must also change colour along their length, here between points 60
            // pixels apart.
            if (choice[0] == R.id.rainbow) {
                assertNotEquals(picture.getPixel(70, y), picture.getPixel(130, y));
            }
            // Erase gives each stroke a bare grey picture; since erase also stops drawing, the
            // loop relies on the next effect choice to turn drawing back on.
            effects.findViewById(R.id.erase).performClick();
        }
        assertEquals(choices.length, colours.size());
    }

    @Test
    public void eraseClearsStrokesAndStopsDrawing() {
        ThirdActivity effects = openEffects();
        View drawView = effects.findViewById(R.id.drawView);
        stroke(drawView);
        assertNotEquals(GREY, picture(effects).getPixel(160, drawView.getHeight() / 2));
        effects.findViewById(R.id.erase).performClick();
        assertEquals(GREY, picture(effects).getPixel(160, drawView.getHeight() / 2));
        stroke(drawView);
        assertEquals(GREY, picture(effects).getPixel(160, drawView.getHeight() / 2));
    }

    @Test
    public void saveWritesJpegAndGalleryShowsIt() throws Exception {
        ThirdActivity effects = openEffects();
        View drawView = effects.findViewById(R.id.drawView);
        stroke(drawView);
        effects.findViewById(R.id.save).performClick();

        File folder = new File(Environment.getExternalStorageDirectory(), effects.getString(R.string.foldername));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches(effects.getString(R.string.filename) + "\\d+\\.jpg"));
        // No open descriptor of this process may resolve to the saved file, so save must have
        // closed its output stream.
        for (File descriptor : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(saved[0].getCanonicalPath(), descriptor.getCanonicalPath());
        }
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        int stroke = jpeg.getPixel(160, drawView.getHeight() / 2);
        // The default stroke must read clearly bluish; this margin and the 4 below allow for JPEG
        // loss.
        assertTrue(Color.blue(stroke) > Color.red(stroke) + 60);
        assertEquals(128, Color.red(jpeg.getPixel(160, 100)), 4);

        // Save must start GalleryActivity, whose grid must then show the one saved picture.
        Intent gallery = shadowOf(effects).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        GridView grid = (GridView) galleryActivity.findViewById(R.id.gallerygrid);
        assertEquals(1, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheEffects() throws Exception {
        // A plain file at the folder's path keeps save from making the directory; the application
        // context serves because no activity exists yet.
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.foldername));
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        ThirdActivity effects = openEffects();
        effects.findViewById(R.id.save).performClick();
        assertNull(shadowOf(effects).getNextStartedActivity());
    }
}
