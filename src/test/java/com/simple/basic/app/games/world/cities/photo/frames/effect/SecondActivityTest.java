/*
 * Robolectric tests of the editor screen. Each test starts from openEditor, which replays the home
 * screen's camera and crop path so the editor receives its photo the way the app delivers it.
 * Tests reach the editor's dialogs through ShadowDialog.getLatestDialog and drive touches with
 * synthetic MotionEvents built by touch. They then check views and static state in AppUtils and
 * SecondActivity. Static state outlives a single test, so a test that changes
 * AppUtils.selectedFrame sets it back.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /** Opens the editor the way the app does: a camera photo on the home screen, cropped. */
    static SecondActivity openEditor() throws Exception {
        // A 400x300 camera photo becomes a 300 px square after the crop.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        MainActivityTest.writePhoto(MainActivity.photoFile, 400, 300);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        MainActivityTest.runCrop(home);
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SecondActivity.class, editor).setup().get();
    }

    static MotionEvent touch(int action, float... xy) {
        // Each (x, y) pair becomes one pointer with ids 0, 1 and so on; an odd trailing value is
        // dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are meta state, button state, x and y precision,
        // device id, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Fails unless the bitmap is square, then returns its side.
     */
    private static int side(Bitmap bitmap) {
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
        return bitmap.getWidth();
    }

    @Test
    public void changePhotoReloadsPhotoAndBorder() throws Exception {
        SecondActivity editor = openEditor();
        ImageView photo = (ImageView) editor.findViewById(R.id.photo);
        editor.findViewById(R.id.changephoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        MainActivityTest.writePhoto(picked, 600, 500);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        MainActivityTest.runCrop(editor);
        assertEquals(500, side(AppUtils.previewBitmap));
        // The photo view must show the same bitmap object, not a copy.
        assertSame(AppUtils.previewBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(500, side(((BitmapDrawable) editor.borderView.getDrawable()).getBitmap()));

        editor.findViewById(R.id.changephoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        MainActivityTest.writePhoto(new File(output.getPath()), 200, 240);
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        MainActivityTest.runCrop(editor);
        assertEquals(200, side(AppUtils.previewBitmap));
        assertEquals(200, side(((BitmapDrawable) editor.borderView.getDrawable()).getBitmap()));
    }

    @Test
    public void changeFrameShowsAndRemembersTheTappedFrame() throws Exception {
        SecondActivity editor = openEditor();
        editor.findViewById(R.id.changeframe).performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(10, gridView.getAdapter().getCount());
        gridView.getAdapter().getView(3, null, gridView).performClick();
        assertEquals(3, AppUtils.selectedFrame);
        assertFalse(grid.isShowing());
        View frame = editor.findViewById(R.id.frame);
        assertEquals(0xFF2E7D32, ((BitmapDrawable) frame.getBackground()).getBitmap().getPixel(2, 2));
        // Restores the static default so later tests start with frame 0.
        AppUtils.selectedFrame = 0;
    }

    @Test
    public void fingersMoveAndZoomThePhoto() throws Exception {
        ImageView photo = (ImageView) openEditor().findViewById(R.id.photo);
        // A drag from (10, 10) to (40, 30) must leave a translation of (30, 20).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT; the
        // listener masks it off with ACTION_MASK.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The fingers start 100 px apart around midpoint (150, 100) and spread to 200 px, giving
        // scale 2. Scaling around x = 150 maps the earlier translation 30 to 30 * 2 + 150 * (1 -
        // 2), which is -90.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        photo.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, values[Matrix.MSCALE_Y], 0.01f);
        assertEquals(30f * 2 - 150, values[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void fontListShowsEveryRowWhenAFontFailsToLoad() throws Exception {
        File broken = new File("/system/fonts/Broken.ttf");
        Files.createSymbolicLink(broken.toPath(), new File("/system/fonts/missing.ttf").toPath());
        try {
            SecondActivity editor = openEditor();
            editor.findViewById(R.id.addtext).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.textfont).performClick();
            ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fontslist);
            assertNotNull(fonts.getAdapter().getView(fonts.getAdapter().getCount() - 1, null, fonts));
        } finally {
            broken.delete();
        }
    }

    @Test
    public void textIsStyledSavedTrimmedAndDragged() throws Exception {
        SecondActivity editor = openEditor();
        editor.findViewById(R.id.addtext).performClick();
        Dialog textDialog = ShadowDialog.getLatestDialog();
        TextView text = (TextView) ((RelativeLayout) editor.findViewById(R.id.textrellayout)).getChildAt(0);

        textDialog.findViewById(R.id.textfont).performClick();
        ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fontslist);
        // One row per file in /system/fonts. Picking row 1 must put that row's Typeface object on
        // the text.
        assertEquals(new File("/system/fonts").list().length, fonts.getAdapter().getCount());
        TextView fontRow = (TextView) fonts.getAdapter().getView(1, null, fonts);
        fonts.performItemClick(fontRow, 1, 1);
        assertSame(fontRow.getTypeface(), text.getTypeface());

        textDialog.findViewById(R.id.textsize).performClick();
        ListView sizes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fontslist);
        // Size row 6 must set a text size of 40.
        sizes.performItemClick(null, 6, 6);
        assertEquals(40f, text.getTextSize(), 0.01f);

        textDialog.findViewById(R.id.textcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Runs the main looper's pending work so the picker dialog and its views are ready before
        // the seek bar is moved.
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) picker.findViewById(R.id.hue)).setProgress(120);
        // Hue 120 with saturation and value of 1 is Color.GREEN, so this passes only if the
        // starting color had full saturation and value, and the listener applies the color live.
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        View square = picker.findViewById(R.id.square);
        Bitmap gradient = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        square.draw(new Canvas(gradient));
        // The top-right corner of the square is full saturation and value at hue 120, so green
        // must be high and red near zero.
        int corner = gradient.getPixel(square.getWidth() - 1, 0);
        assertTrue(Color.green(corner) > 240 && Color.red(corner) < 16);
        // A touch at half width on the top edge gives saturation 0.5 and value 1.
        square.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, square.getWidth() / 2f, 0));
        assertEquals(Color.HSVToColor(new float[]{120, 0.5f, 1}), text.getCurrentTextColor());
        // Cancelling fires onCancel, after which the editor must keep the last live color in
        // SecondActivity.textColor.
        picker.cancel();
        assertEquals(Color.HSVToColor(new float[]{120, 0.5f, 1}), SecondActivity.textColor);

        ((EditText) textDialog.findViewById(R.id.yourtext)).setText("  Hello  ");
        // Saving must trim the spaces and close the text dialog.
        textDialog.findViewById(R.id.textsave).performClick();
        assertEquals("Hello", text.getText().toString());
        assertFalse(textDialog.isShowing());

        // A move of (40, 20) must end at margins (240, 220), so the text must start at margins
        // (200, 200).
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 260, 260));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 280));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
        assertEquals(240, params.leftMargin);
        assertEquals(220, params.topMargin);
    }

    @Test
    public void saveOpensEffectsOnTheComposedPicture() throws Exception {
        SecondActivity editor = openEditor();
        editor.findViewById(R.id.save).performClick();
        assertEquals(ThirdActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Bitmap picture = AppUtils.resultBitmap;
        View frame = editor.findViewById(R.id.totalframe);
        assertEquals(frame.getWidth(), picture.getWidth());
        assertEquals(0xFFC62828, picture.getPixel(2, 2));
        int photo = picture.getPixel(150, 150);
        assertTrue(Color.green(photo) > 200 && Color.red(photo) < 60);
    }
}
