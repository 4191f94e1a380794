/*
 * Shows every file in a named folder on external storage as a grid of square thumbnails, each a
 * third of the screen width. onCreate lists the folder once into pictures, and the inner adapter
 * reads that array for its count, items and cell views. Any exception during setup is swallowed,
 * leaving the screen as far as it got.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

public class GalleryActivity extends Activity {

    private File[] pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_gallery);
            File saveFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.foldername));
            pictures = saveFolder.listFiles();
            // listFiles returns null when the folder is missing or unreadable. The empty array
            // keeps the adapter's count at zero instead of throwing.
            if (pictures == null) {
                pictures = new File[0];
            }
            GridView gridView = (GridView) findViewById(R.id.gallerygrid);
            gridView.setAdapter(new PictureAdapter());
        } catch (Exception e) { }
    }

    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.length;
        }

        @Override
        public Object getItem(int position) {
            return pictures[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built and the file decoded again on every call; convertView is
            // not reused.
            ImageView image = new ImageView(GalleryActivity.this);
            int dim = getResources().getDisplayMetrics().widthPixels / 3;
            image.setLayoutParams(new AbsListView.LayoutParams(dim, dim));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, a quarter of the pixels;
            // for example a 4000x3000 file becomes 2000x1500. A file that is not an image decodes
            // to null and leaves its cell empty.
            options.inSampleSize = 2;
            image.setImageBitmap(BitmapFactory.decodeFile(pictures[position].getAbsolutePath(), options));
            return image;
        }
    }
}
