/*
 * Home screen: starts the photo flow from the camera or the gallery and lists apps from two feeds.
 * Both photo sources end in the shared file photoFile. The camera writes there directly (request
 * 2), and a gallery pick is copied there (request 1). Either path then opens CropImage on that
 * file (request 3), and when the crop succeeds the file is decoded into AppUtils.previewBitmap and
 * SecondActivity opens. The app lists are rebuilt in onResume from AppFeedParser's static lists.
 * Most steps swallow exceptions, so a failure leaves the user on this screen.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Static, so tests and other screens reach the same path. It is set in onCreate to a fixed
     * file at the root of external storage, and each new photo overwrites it.
     */
    public static File photoFile;
    public static int screenWidth;
    private ListView appsList, otherAppsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            photoFile = new File(Environment.getExternalStorageDirectory(), "photo.jpg");

            findViewById(R.id.camera).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT tells the camera to write the full-size picture to
                        // photoFile. For this reason the camera result (request 2) reads nothing
                        // from the returned intent.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(cameraIntent, 2);
                    } catch (Exception e) { }
                }
            });

            findViewById(R.id.gallery).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                        pickPhoto.setType("image/*");
                        startActivityForResult(pickPhoto, 1);
                    } catch (Exception e) { }
                }
            });

            appsList = (ListView) findViewById(R.id.appslist);
            otherAppsList = (ListView) findViewById(R.id.otherappslist);
            // One listener serves both lists. It casts each item to AppEntry and opens that
            // entry's URL with a view intent.
            AdapterView.OnItemClickListener openApp = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        AppEntry app = (AppEntry) parent.getItemAtPosition(position);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
                    } catch (Exception e) { }
                }
            };
            appsList.setOnItemClickListener(openApp);
            otherAppsList.setOnItemClickListener(openApp);
        } catch (Exception e) { }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // New adapters on every resume let the lists show feed entries that arrived after
            // onCreate. A null list shows as empty through getCount.
            appsList.setAdapter(new AppListAdapter(AppFeedParser.apps));
            otherAppsList.setAdapter(new AppListAdapter(AppFeedParser.otherApps));
        } catch (Exception e) { }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled camera, pick or crop, does nothing and leaves the
        // home screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    case 1:
                        // Copies the picked content stream into photoFile, so the crop and the
                        // later decode always work on a plain file path whatever the source was.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                        AppUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        cropPhoto();
                        break;
                    case 2:
                        cropPhoto();
                        break;
                    case 3:
                        // Decodes photoFile again: the same path the crop screen was given as
                        // image-path.
                        AppUtils.previewBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        startActivity(new Intent(MainActivity.this, SecondActivity.class));
                        break;
                }
            } catch (Exception e) { }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cropPhoto() {
        // Asks CropImage for a 1:1 crop of photoFile. Its result comes back to onActivityResult as
        // request code 3.
        Intent cropIntent = new Intent(MainActivity.this, CropImage.class);
        cropIntent.putExtra("image-path", photoFile.getPath());
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        startActivityForResult(cropIntent, 3);
    }

    class AppListAdapter extends BaseAdapter {
        private List<AppEntry> entries;

        AppListAdapter(List<AppEntry> entries) {
            this.entries = entries;
        }

        @Override
        public int getCount() {
            // A null list, for example a feed that has not loaded yet, gives zero rows instead of
            // throwing.
            return entries == null ? 0 : entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call. The row layout's root must be a TextView for
            // the cast to succeed.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.list, parent, false);
            AppEntry app = entries.get(position);
            row.setText(app.getName());
            row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), app.getIcon()), null, null, null);
            return row;
        }
    }
}
