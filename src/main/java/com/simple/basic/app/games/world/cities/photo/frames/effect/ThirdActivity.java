/*
 * Lets the user draw effects over the photo prepared earlier and save the combined picture as a
 * JPEG. onCreate shows AppUtils.resultBitmap and wires the toolbar. The glow, rainbow and emboss
 * buttons re-enable the MyView drawing layer and open a dialog; the choice made there sets
 * effectIndex and calls the matching setter on that view. Erase disables and clears the drawing.
 * Saving captures the whole frame layout, so the photo and the drawing end up in one image, and
 * then opens GalleryActivity. The ad view follows the activity's resume, pause and destroy
 * callbacks.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThirdActivity extends Activity {

    /**
     * The last chosen effect: 0–3 for the glow options, 5–6 for rainbow and 7–8 for emboss.
     * Because it is static, the value outlives this activity instance and is visible to other
     * classes.
     */
    public static int effectIndex = 0;
    /**
     * A folder on external storage named by the foldername string, created in onCreate if it is
     * absent.
     */
    private File saveFolder;
    private ImageView photoView;
    private MyView drawView;
    private ImageView glowButton, rainbowButton, embossButton, eraseButton, saveButton;
    private Dialog glowDialog, rainbowDialog, embossDialog;
    private AdView adView;
    /**
     * Parent of the photo and the drawing view; saveImage renders it as a whole.
     */
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is swallowed, which can leave the screen partly wired. That
        // is why the lifecycle methods check adView for null.
        try {
            setContentView(R.layout.activity_third);

            //Ad init
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adView.loadAd(adRequest);

            //Prepare save folder
            saveFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.foldername));
            // mkdirs also creates missing parent directories. Its result is not checked, so a
            // failed creation shows up only when saving.
            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
            }

            //Prepare photo and frame views
            frameLayout = (FrameLayout) findViewById(R.id.totalframe);
            photoView = (ImageView) findViewById(R.id.photo2);

            //Set bitmap
            if (AppUtils.resultBitmap != null) {
                photoView.setImageBitmap(AppUtils.resultBitmap);
            } else {
                finish();
            }

            //Initilize draw view
            drawView = (MyView) findViewById(R.id.drawView);
            // Drawing starts enabled, so the user can draw before picking an effect.
            drawView.enableDrawing();

            //Set edit option listeners
            glowButton = (ImageView) findViewById(R.id.glow);
            rainbowButton = (ImageView) findViewById(R.id.rainbow);
            embossButton = (ImageView) findViewById(R.id.emboss);
            eraseButton = (ImageView) findViewById(R.id.erase);
            saveButton = (ImageView) findViewById(R.id.save);

            glowButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Re-enables drawing in case erase turned it off, then lets the user pick
                        // a glow variant.
                        drawView.enableDrawing();
                        showGlowDialog();
                    } catch (Exception e) { }
                }
            });

            rainbowButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        drawView.enableDrawing();
                        showRainbowDialog();
                    } catch (Exception e) { }
                }
            });

            embossButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        drawView.enableDrawing();
                        showEmbossDialog();
                    } catch (Exception e) { }
                }
            });

            eraseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Drawing is turned off as well as cleared, so touches leave no marks
                        // until an effect button is pressed again.
                        drawView.disableDrawing();
                        drawView.clearDrawing();
                    } catch (Exception e) { }
                }
            });

            saveButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the gallery only when the JPEG was written successfully. A failed
                        // save leaves the user on this screen with no message.
                        if (saveImage()) {
                            startActivity(new Intent(ThirdActivity.this, GalleryActivity.class));
                        }
                    } catch (Exception e) { }
                }
            });
        } catch (Exception e) { }
    }

    @Override
    protected void onResume() {
        try {
            // adView stays null if onCreate failed before assigning it.
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) { }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) { }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) { }
        super.onDestroy();
    }

    private void showGlowDialog() {
        try {
            // A new dialog is built on every tap and stored in the field, which the button
            // listeners use to dismiss it.
            glowDialog = new Dialog(this);
            glowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            glowDialog.setContentView(R.layout.glowdrawdialog);
            glowDialog.show();

            // The buttons are looked up on the dialog, after setContentView has given it the
            // glowdrawdialog layout.
            ImageView b1 = (ImageView) glowDialog.findViewById(R.id.button1);
            ImageView b2 = (ImageView) glowDialog.findViewById(R.id.button2);
            ImageView b3 = (ImageView) glowDialog.findViewById(R.id.button3);
            ImageView b4 = (ImageView) glowDialog.findViewById(R.id.button4);

            b1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Each button records its index and switches the drawing view to that glow
                        // variant before closing the dialog.
                        effectIndex = 0;
                        drawView.setGlowOne(true);
                        glowDialog.dismiss();
                    } catch (Exception e) { }
                }
            });

            b2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        effectIndex = 1;
                        drawView.setGlowTwo(true);
                        glowDialog.dismiss();
                    } catch (Exception e) { }
                }
            });

            b3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        effectIndex = 2;
                        drawView.setGlowThree(true);
                        glowDialog.dismiss();
                    } catch (Exception e) { }
                }
            });

            b4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        effectIndex = 3;
                        drawView.setGlowFour(true);
                        glowDialog.dismiss();
                    } catch (Exception e) { }
                }
            });
        } catch (Exception e) { }
    }

    private void showRainbowDialog() {
        try {
            // Same pattern as the glow dialog, with two options mapped to indices 5 and 6.
            rainbowDialog = new Dialog(this);
            rainbowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rainbowDialog.setContentView(R.layout.rainbowdrawdialog);
            rainbowDialog.show();

            ImageView b1 = (ImageView) rainbowDialog.findViewById(R.id.button5);
            ImageView b2 = (ImageView) rainbowDialog.findViewById(R.id.button6);

            b1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        effectIndex = 5;
                        drawView.setRainbowOne(true);
                        rainbowDialog.dismiss();
                    } catch (Exception e) { }
                }
            });
            b2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        effectIndex = 6;
                        drawView.setRainbowTwo(true);
                        rainbowDialog.dismiss();
                    } catch (Exception e) { }
                }

            });
        } catch (Exception e) { }
    }

    private void showEmbossDialog() {
        try {
            // Same pattern again, with two emboss options mapped to indices 7 and 8.
            embossDialog = new Dialog(this);
            embossDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            embossDialog.setContentView(R.layout.embossdrawdialog);
            embossDialog.show();

            ImageView b1 = (ImageView) embossDialog.findViewById(R.id.button7);
            ImageView b2 = (ImageView) embossDialog.findViewById(R.id.button8);
            b1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        effectIndex = 7;
                        drawView.setEmbossOne(true);
                        embossDialog.dismiss();
                    } catch (Exception e) { }
                }
            });
            b2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        effectIndex = 8;
                        drawView.setEmbossTwo(true);
                        embossDialog.dismiss();
                    } catch (Exception e) { }
                }
            });
        } catch (Exception e) { }
    }

    /**
     * Renders frameLayout to its drawing cache and writes it as a JPEG at quality 100 into
     * saveFolder. The file name is the filename string followed by the current time in
     * milliseconds, so each save creates a new file. Returns what compress reports, or false on
     * any exception.
     */
    private boolean saveImage() {
        try {
            // The cache must be enabled before getDrawingCache returns the rendered bitmap. It is
            // disabled again after compressing, so the next save renders the current content.
            frameLayout.setDrawingCacheEnabled(true);
            Bitmap b = frameLayout.getDrawingCache();
            File saveFile = new File(saveFolder.getAbsolutePath(), getResources().getString(R.string.filename) + String.valueOf(System.currentTimeMillis()) + ".jpg");
            // createNewFile failures are only printed; FileOutputStream below creates a missing
            // file anyway.
            if (!saveFile.exists()) {
                try {
                    saveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream out = new FileOutputStream(saveFile);
                // Quality 100 is the highest JPEG setting. The Boolean tells whether the bitmap
                // was written to the stream.
                boolean saved = b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                frameLayout.setDrawingCacheEnabled(false);
                return saved;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) { }
        return false;
    }
}
