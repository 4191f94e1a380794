/*
 * Robolectric tests of the home screen's photo flow. Camera and gallery results are fed back
 * through shadow activities, the real crop screen is run on the crop intent, and the editor that
 * opens afterwards is checked. writePhoto and runCrop are shared with SecondActivityTest. runCrop
 * consumes the next started-for-result intent, so it must follow a step that started the crop
 * screen. AppUtils.previewBitmap is static state that links the steps together.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.cropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Writes a JPEG of the given size: green, with a red band 50 px wide on the left. */
    static void writePhoto(File file, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.GREEN);
        // The clip limits the second fill to the left 50 px. The band lets tests see whether the
        // crop kept or removed the left edge.
        canvas.clipRect(0, 0, 50, height);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so the tests compare channels against thresholds rather than exact
            // colors.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** The crop screen's part, as the host runs it: the result goes back to the activity. */
    static void runCrop(Activity activity) {
        // Takes the pending crop intent and builds CropImage from it, so the crop screen runs its
        // create step on the real extras. It then hands the crop's result code and intent back,
        // which drives onActivityResult with request 3.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop.intent).create().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropImage).getResultCode(), shadowOf(cropImage).getResultIntent());
    }

    /**
     * The side is the shorter input side: 400x300 gives 300, and 500x260 gives 260. A low red
     * value at the left middle shows the red band was cut off, as a centred crop of 400x300
     * removes 50 px on each side. The editor must show this very bitmap object and a visible
     * border as wide as the photo.
     */
    private static void assertOpensEditorWithSquarePhoto(MainActivity home, int side) {
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SecondActivity.class.getName(), editor.getComponent().getClassName());
        Bitmap photo = AppUtils.previewBitmap;
        assertEquals(side, photo.getWidth());
        assertEquals(side, photo.getHeight());
        assertTrue(Color.red(photo.getPixel(0, side / 2)) < 80);
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, editor).setup().get();
        assertSame(photo, ((BitmapDrawable) ((ImageView) second.findViewById(R.id.photo)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, second.borderView.getVisibility());
        assertEquals(side, ((BitmapDrawable) second.borderView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void cameraAndGalleryPhotosAreCroppedIntoTheEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test acts as the camera by writing the picture to the path named in EXTRA_OUTPUT.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath()), 400, 300);
        // A null data intent matches a camera that was given EXTRA_OUTPUT.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        runCrop(home);
        assertOpensEditorWithSquarePhoto(home, 300);

        // The picked file lives outside photoFile, so only the copy step can bring it into the
        // crop.
        File picked = File.createTempFile("picked", ".jpg");
        writePhoto(picked, 500, 260);
        home.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        runCrop(home);
        assertOpensEditorWithSquarePhoto(home, 260);
    }

    @Test
    public void cancelledOrUnreadablePhotoLeavesHomeScreen() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // Writes bytes that are not an image straight into photoFile, as if the camera had
        // produced broken output.
        try (FileOutputStream out = new FileOutputStream(MainActivity.photoFile)) {
            out.write("not an image".getBytes());
        }
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        runCrop(home);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertTrue(!home.isFinishing());
    }
}
