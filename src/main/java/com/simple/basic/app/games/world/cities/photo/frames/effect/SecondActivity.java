/*
 * Lets the user build a framed photo: it shows the preview bitmap from AppUtils under the selected
 * frame and a border scaled to the photo, overlays a text label the user can drag, and passes a
 * snapshot of the whole frame layout to ThirdActivity. Replacing the photo is a chain of activity
 * results: a gallery pick (request 1) or a camera capture (request 2) fills
 * MainActivity.photoFile, then a square crop (request 3) reloads the preview from that file. The
 * text, the font index, the size index and the static textColor are shared fields that the text,
 * font, size and color dialogs read and update. The frame grid writes AppUtils.selectedFrame and
 * swaps the frame background.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cropimage.CropImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends Activity
{

    private FrameLayout						frameLayout;
    private ImageView						photoView, frameView, changePhotoView, changeFrameView, addTextView, saveView;
    private Dialog							photoDialog, gridDialog, textDialog, fontDialog, sizeDialog;
    public ImageView						borderView;
    private Bitmap							borderBitmap;
    /**
     * The label's current text, kept between openings of the text dialog. fontNames holds system
     * font file names and is read by index alongside fonts.
     */
    private String							text		= "Apps", fontNames[];
    /**
     * fontIndex indexes fonts and fontNames, and sizeIndex indexes fontSizes; the default 2
     * selects "20". The drag offsets hold the distance from the finger to the label's top-left
     * margin while it is dragged.
     */
    private int								fontIndex	= 0, sizeIndex	= 2, dragOffsetX, dragOffsetY;
    /**
     * Static and set to red in onCreate; the color dialog receives it as its starting color and
     * overwrites it when a color is chosen.
     */
    public static int						textColor;
    private List<Typeface>					fonts;
    private RelativeLayout					textLayout;
    private TextView						textView;
    /**
     * Each entry is parsed with Float.parseFloat and passed to setTextSize, which treats it as
     * scaled pixels. FontSizeAdapter lists them in order, so a list position is also a valid
     * sizeIndex.
     */
    private String[]						fontSizes	= { "10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60", "65", "70", "75", "80", "85", "90" };
    private EditText						textEdit;

    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_second);
            adView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adView.loadAd(adRequest);

            frameLayout = (FrameLayout) findViewById(R.id.totalframe);
            photoView = (ImageView) findViewById(R.id.photo);
            frameView = (ImageView) findViewById(R.id.frame);
            borderView = (ImageView) findViewById(R.id.photoborder);

            // The border bitmap is stretched to the preview's exact width and height so that it
            // lines up with the photo; a 600x800 preview gives a 600x800 border.
            borderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photoborder);
            if (AppUtils.previewBitmap != null)
            {
                borderBitmap = Bitmap.createScaledBitmap(borderBitmap, AppUtils.previewBitmap.getWidth(), AppUtils.previewBitmap.getHeight(), true);
                borderView.setImageBitmap(borderBitmap);
                photoView.setImageBitmap(AppUtils.previewBitmap);
                borderView.setVisibility(View.VISIBLE);
            }
            else
            {
                // finish() only asks for the activity to close, so the rest of onCreate still runs
                // after it.
                finish();
            }

            textColor = Color.RED;
            fonts = new ArrayList<Typeface>();
            try
            {
                // Each file in the system font folder becomes one Typeface, and its file name
                // becomes the label shown in the font list. If an exception is thrown part way,
                // fonts keeps the typefaces added before it.
                File dirFile = new File("/system/fonts");
                File[] files = dirFile.listFiles();
                fontNames = new String[files.length];
                for (int i = 0; i < files.length; i++)
                {
                    fontNames[i] = files[i].getName();
                    fonts.add(Typeface.createFromFile(files[i]));
                }
            }
            catch (Exception e)
            {
            }

            textLayout = (RelativeLayout) findViewById(R.id.textrellayout);
            textView = new TextView(SecondActivity.this);
            // The label starts 200 px from the left and top. The same negative right and bottom
            // margins are applied again on every move.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 200;
            params.topMargin = 200;
            params.bottomMargin = -250;
            params.rightMargin = -250;
            textView.setLayoutParams(params);
            // The label has no text yet; it shows text only once showTextDialog has run.
            textLayout.addView(textView);
            textView.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Raw screen coordinates are used because coordinates relative to the label
                    // would shift as the label itself moves under the finger.
                    final int x = (int) event.getRawX();
                    final int y = (int) event.getRawY();
                    try
                    {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

                        // Masking strips the pointer index bits, so multi-touch variants of an
                        // action match the plain constants below.
                        switch (event.getAction() & MotionEvent.ACTION_MASK)
                        {
                        case MotionEvent.ACTION_DOWN:
                        {
                            // Records how far the finger sits from the label's margins. For
                            // example, touching at raw x 350 with leftMargin 200 gives an offset
                            // of 150.
                            dragOffsetX = x - layoutParams.leftMargin;
                            dragOffsetY = y - layoutParams.topMargin;
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            // Lifting the finger records the offset in the same way as a press.
                            dragOffsetX = x - layoutParams.leftMargin;
                            dragOffsetY = y - layoutParams.topMargin;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE:
                        {

                            // The new margin keeps the finger at the same spot on the label. With
                            // offset 150, moving to raw x 400 sets leftMargin to 250.
                            layoutParams.leftMargin = x - dragOffsetX;
                            layoutParams.topMargin = y - dragOffsetY;
                            layoutParams.rightMargin = -250;
                            layoutParams.bottomMargin = -250;
                            v.setLayoutParams(layoutParams);
                            break;
                        }
                        }
                        // Redraws the container so that the label appears at its new margins.
                        textLayout.invalidate();
                    }
                    catch (Exception e)
                    {
                    }
                    // Returning true consumes the press, which keeps the later MOVE and UP events
                    // coming to this listener.
                    return true;
                }
            });
            // Shows the frame whose index is already stored in AppUtils.selectedFrame; the grid
            // dialog changes that index later.
            frameView.setBackgroundResource(AppUtils.frameResIds[AppUtils.selectedFrame]);
            // Touches on the photo are handled by PhotoTouchListener, which is given this
            // activity.
            photoView.setOnTouchListener(new PhotoTouchListener(SecondActivity.this));

            changePhotoView = (ImageView) findViewById(R.id.changephoto);
            changeFrameView = (ImageView) findViewById(R.id.changeframe);
            addTextView = (ImageView) findViewById(R.id.addtext);
            saveView = (ImageView) findViewById(R.id.save);

            changePhotoView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        showPhotoDialog();
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            changeFrameView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        showGridDialog();

                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            addTextView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        showTextDialog();
                    }
                    catch (Exception e)
                    {
                    }
                }
            });

            saveView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Turning on the drawing cache lets getDrawingCache return a bitmap of the
                    // layout: photo, border, frame and text label together. That bitmap is stored
                    // in AppUtils for ThirdActivity to read.
                    frameLayout.setDrawingCacheEnabled(true);
                    AppUtils.resultBitmap = frameLayout.getDrawingCache();
                    startActivity(new Intent(SecondActivity.this, ThirdActivity.class));
                }
            });
        }
        catch (Exception e)
        {
        }
    }
    @Override
    protected void onResume()
    {
        try
        {
            // adView stays null if onCreate threw before assigning it, so each lifecycle method
            // checks for null first.
            if (adView != null)
            {
                adView.resume();
            }
        }
        catch (Exception e)
        {
        }
        super.onResume();
    }
    @Override
    public void onPause()
    {
        try
        {
            if (adView != null)
            {
                adView.pause();
            }
        }
        catch (Exception e)
        {
        }
        super.onPause();
    }
    @Override
    public void onDestroy()
    {
        try
        {
            if (adView != null)
            {
                adView.destroy();
            }
        }
        catch (Exception e)
        {
        }
        super.onDestroy();
    }
    /**
     * Opens a modal editor for the label. Each time it opens, it copies the current text, font,
     * size and color into both the edit box and the on-photo label. Font, size and color changes
     * apply to both views at once; the typed text reaches the label only through the save button.
     */
    protected void showTextDialog()
    {
        try
        {
            textDialog = new Dialog(SecondActivity.this);
            textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            textDialog.setContentView(R.layout.dialogtext);
            // Back and outside taps do not close this dialog; the save button is the way out shown
            // here.
            textDialog.setCancelable(false);
            textDialog.show();

            textEdit = (EditText) textDialog.findViewById(R.id.yourtext);
            Button fontButton = (Button) textDialog.findViewById(R.id.textfont);
            Button sizeButton = (Button) textDialog.findViewById(R.id.textsize);
            Button colorButton = (Button) textDialog.findViewById(R.id.textcolor);
            Button saveButton = (Button) textDialog.findViewById(R.id.textsave);

            // Syncing both views here is also what first gives the label its default text "Apps".
            textEdit.setText(text);
            // The guard matters because fonts can be empty or shorter than fontIndex when font
            // loading failed.
            if (fonts != null && fonts.size() > fontIndex)
            {
                textEdit.setTypeface(fonts.get(fontIndex));
            }
            // With the default sizeIndex 2, this parses "20" and sets a size of 20 sp.
            textEdit.setTextSize(Float.parseFloat(fontSizes[sizeIndex]));
            textEdit.setTextColor(textColor);
            textView.setText(text);
            if (fonts != null && fonts.size() > fontIndex)
            {
                textView.setTypeface(fonts.get(fontIndex));
            }
            textView.setTextSize(Float.parseFloat(fontSizes[sizeIndex]));
            textView.setTextColor(textColor);

            fontButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // A new dialog is built on every click, and the field keeps the latest one
                        // so the item listener can dismiss it.
                        fontDialog = new Dialog(SecondActivity.this);
                        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        fontDialog.setContentView(R.layout.fontsdialoglayout);
                        fontDialog.show();
                        ListView listView = (ListView) fontDialog.findViewById(R.id.fontslist);
                        listView.setAdapter(new FontAdapter());
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // The list position is used directly as the font index, because
                                // FontAdapter lists fontNames in order.
                                fontIndex = position;
                                if (fonts != null && fonts.size() > fontIndex)
                                {
                                    textEdit.setTypeface(fonts.get(fontIndex));
                                    textView.setTypeface(fonts.get(fontIndex));
                                }
                                fontDialog.dismiss();
                            }
                        });
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            sizeButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Reuses the font list layout, but fills it with size entries from
                        // FontSizeAdapter.
                        sizeDialog = new Dialog(SecondActivity.this);
                        sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        sizeDialog.setContentView(R.layout.fontsdialoglayout);
                        sizeDialog.show();
                        ListView listView = (ListView) sizeDialog.findViewById(R.id.fontslist);
                        listView.setAdapter(new FontSizeAdapter());
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
                            {
                                // As with fonts, the row position is the index into fontSizes;
                                // tapping "35" (position 5) sets 35 sp.
                                sizeIndex = position;
                                textEdit.setTextSize(Float.parseFloat(fontSizes[sizeIndex]));
                                textView.setTextSize(Float.parseFloat(fontSizes[sizeIndex]));
                                sizeDialog.dismiss();
                            }
                        });
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            colorButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        showColorDialog();
                    }
                    catch (Exception e)
                    {
                    }

                }
            });
            saveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        // Surrounding spaces are trimmed, so "  Hi " becomes "Hi". The trimmed
                        // text is kept for the next time the dialog opens.
                        text = textEdit.getText().toString().trim();
                        textView.setText(text);
                        textDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Opens the color picker starting at the current textColor. A chosen color updates the static
     * field and both text views; cancelling leaves everything as it was.
     */
    private void showColorDialog()
    {
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, textColor, new ColorPickerDialog.ColorListener()
        {
            @Override
            public void onColorChanged(ColorPickerDialog dialog, int color)
            {
                textColor = color;
                textEdit.setTextColor(color);
                textView.setTextColor(textColor);
            }
            @Override
            public void onCancel(ColorPickerDialog dialog)
            {
            }
        });
        colorPickerDialog.show();
    }
    protected void showGridDialog()
    {
        try
        {
            // A new grid dialog is built on every click; GridAdapter dismisses it through this
            // field when a frame is tapped.
            gridDialog = new Dialog(SecondActivity.this);
            gridDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            gridDialog.setContentView(R.layout.grid_layout);
            gridDialog.show();
            GridView gridView = (GridView) gridDialog.findViewById(R.id.gridview);
            gridView.setAdapter(new GridAdapter(SecondActivity.this));
        }
        catch (Exception e)
        {
        }
    }
    protected void showPhotoDialog()
    {
        try
        {

            // Offers two sources for a new photo. Both end up in MainActivity.photoFile and then
            // in cropPhoto.
            photoDialog = new Dialog(SecondActivity.this);
            photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            photoDialog.setContentView(R.layout.photodialog);
            photoDialog.show();

            Button camera = (Button) photoDialog.findViewById(R.id.camera);
            Button gallery = (Button) photoDialog.findViewById(R.id.gallery);
            camera.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        // The capture intent points its output at MainActivity.photoFile, so the
                        // camera app writes the image there rather than returning it in the
                        // result.
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try
                        {
                            Uri imageFileUri = null;

                            String state = Environment.getExternalStorageState();
                            if (Environment.MEDIA_MOUNTED.equals(state))
                            {
                                // Both branches build the same file Uri; the else branch differs
                                // only in catching an exception from that call.
                                imageFileUri = Uri.fromFile(MainActivity.photoFile);
                            }
                            else
                            {
                                try
                                {
                                    imageFileUri = Uri.fromFile(MainActivity.photoFile);
                                }
                                catch (Exception e)
                                {
                                }
                            }
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                            cameraIntent.putExtra("return-data", true);
                            // Request code 2 sends the result to the camera case in
                            // onActivityResult, which goes straight to cropping.
                            startActivityForResult(cameraIntent, 2);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                        }
                        // The dialog is dismissed even when no camera app exists, because
                        // ActivityNotFoundException is caught above this line.
                        photoDialog.dismiss();
                    }

                    catch (Exception e)
                    {
                    }
                }
            });
            gallery.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Request code 1 returns a content Uri in data.getData(), which
                        // onActivityResult copies into photoFile.
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                        pickPhoto.setType("image/*");
                        startActivityForResult(pickPhoto, 1);
                        photoDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                    }

                }
            });
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Both photo sources reach this method after photoFile has been filled, so cropping always
     * starts from that file. It asks CropImage for a 1:1 aspect with scaling and uses request code
     * 3.
     */
    private void cropPhoto()
    {
        try
        {
            Intent cropIntent = new Intent(SecondActivity.this, CropImage.class);
            cropIntent.putExtra("image-path", MainActivity.photoFile.getPath());
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            startActivityForResult(cropIntent, 3);
        }
        catch (Exception e)
        {
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK, such as a cancelled pick or capture, leaves the current
        // photo unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
            case 1:
            {
                try
                {

                    // The picked content is copied byte for byte into photoFile, so the crop step
                    // can work from a file path instead of a content Uri.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(MainActivity.photoFile);
                    if (!MainActivity.photoFile.exists())
                    {
                        MainActivity.photoFile.createNewFile();
                    }
                    AppUtils.copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    cropPhoto();
                }
                catch (Exception e)
                {
                }
                break;
            }
            case 2:
            {
                try
                {
                    // The camera has already written photoFile through EXTRA_OUTPUT, so no data
                    // needs copying before the crop.
                    cropPhoto();
                }
                catch (Exception e)
                {
                }
                break;
            }
            case 3:
            {
                try
                {
                    // The image-path extra marks a finished crop. The bitmap is read from
                    // photoFile again, not from the returned path.
                    if (data.getStringExtra("image-path") != null)
                    {

                        Bitmap cropped = BitmapFactory.decodeFile(MainActivity.photoFile.getAbsolutePath());
                        // If decoding returns null, the previous preview is kept, so later lines
                        // still have a bitmap to size against.
                        AppUtils.previewBitmap = cropped != null ? cropped : AppUtils.previewBitmap;
                        // Rescales the border to the new preview size. A 500x500 crop turns the
                        // border into 500x500.
                        borderBitmap = Bitmap.createScaledBitmap(borderBitmap, AppUtils.previewBitmap.getWidth(), AppUtils.previewBitmap.getHeight(), true);
                        borderView.setImageBitmap(borderBitmap);
                        photoView.setImageBitmap(AppUtils.previewBitmap);
                        borderView.setVisibility(View.VISIBLE);
                        if (AppUtils.previewBitmap != null)
                        {
                            photoView.setImageBitmap(AppUtils.previewBitmap);
                        }
                    }
                    else
                    {
                        return;
                    }

                }
                catch (Exception e)
                {
                }

                break;
            }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds one row's thumbnail. GridAdapter keeps a single instance and overwrites it during each
     * getView call.
     */
    public class ViewHolder
    {
        private ImageView	image;
    }
    /**
     * Lists every frame in AppUtils.frameResIds as a thumbnail. Tapping one stores its index in
     * AppUtils.selectedFrame, shows that frame on the photo and closes the grid dialog.
     */
    public class GridAdapter extends BaseAdapter
    {
        private LayoutInflater	inflater;
        private ViewHolder		holder;

        public GridAdapter(Context context)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
        }

        @Override
        public int getCount()
        {
            // There is one grid cell for each frame resource; the position equals the frame index.
            return AppUtils.frameResIds.length;
        }

        @Override
        public Object getItem(int position)
        {
            return AppUtils.frameResIds[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            View vi = view;
            try
            {
                // Each call inflates a fresh row, so the view passed in is returned only if
                // inflation throws.
                vi = inflater.inflate(R.layout.griditem, null);
            }
            catch (Exception e)
            {
                return vi;
            }
            try
            {
                holder.image = (ImageView) vi.findViewById(R.id.image);
                // The thumbnail width is the screen width divided by 2.5, and its height is that
                // width divided by 1.8. On a 1080 px wide screen this gives 432x240.
                int dim = (int) (MainActivity.screenWidth / 2.5);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dim, (int) (dim / 1.8));
                params.leftMargin = 5;
                params.rightMargin = 5;
                params.topMargin = 5;
                params.bottomMargin = 5;
                // The thumbnail is vertically centred in its row.
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                holder.image.setLayoutParams(params);
                holder.image.setImageResource(AppUtils.frameResIds[position]);
                vi.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // position is final and captured per row, so each cell writes its own
                        // frame index.
                        AppUtils.selectedFrame = position;
                        frameView.setBackgroundResource(AppUtils.frameResIds[AppUtils.selectedFrame]);
                        gridDialog.dismiss();
                    }
                });
            }
            catch (Exception e)
            {
            }
            return vi;
        }
    }
    /**
     * Lists the entries of fontSizes as plain text rows, in array order.
     */
    class FontSizeAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return fontSizes.length;
        }

        @Override
        public Object getItem(int position)
        {
            // getItem returns null; the item click listener uses the position instead.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = getLayoutInflater();
            // Inflating with the parent and false applies the row's layout params without
            // attaching the row twice.
            View row = inflater.inflate(R.layout.list, parent, false);
            TextView title = (TextView) row.findViewById(R.id.title);
            title.setText(fontSizes[position]);
            return row;
        }
    }
    /**
     * Lists fontNames, one row per system font file, and previews each row in its own typeface
     * where one was loaded.
     */
    class FontAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return fontNames.length;
        }
        @Override
        public Object getItem(int position)
        {
            return null;
        }
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.list, parent, false);
            TextView title = (TextView) row.findViewById(R.id.title);
            title.setText(fontNames[position]);
            // Each row previews its own font, which relies on fonts and fontNames sharing indices.
            // fonts is shorter than fontNames when a file failed to load, so later rows keep the default.
            if (fonts.size() > position)
            {
                title.setTypeface(fonts.get(position));
            }
            return row;
        }
    }
}
