// Stand-in for the crop library's CropImage screen. It shows no crop frame to drag: it crops the
// largest centred region of the asked aspect (aspectX:aspectY) out of the image at "image-path",
// writes it back there as a JPEG and returns that path, or RESULT_CANCELED when it can't read it.
package com.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        try {
            String path = getIntent().getStringExtra("image-path");
            int aspectX = getIntent().getIntExtra("aspectX", 1);
            int aspectY = getIntent().getIntExtra("aspectY", 1);
            Bitmap image = BitmapFactory.decodeFile(path);
            if (image != null) {
                int width = Math.min(image.getWidth(), image.getHeight() * aspectX / aspectY);
                int height = width * aspectY / aspectX;
                Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
                FileOutputStream out = new FileOutputStream(path);
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("image-path", path));
            }
        } catch (Exception e) { }
        finish();
    }
}
