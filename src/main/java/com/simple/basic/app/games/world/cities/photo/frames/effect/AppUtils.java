/*
 * Shared static state and small helpers: bitmaps and a frame choice handed between screens, a
 * connectivity check, and a stream copy. The static fields live for the whole process and are read
 * and written directly by other classes.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    public static Bitmap previewBitmap = null;
    /**
     * ThirdActivity displays this bitmap and closes itself when it is null.
     */
    public static Bitmap resultBitmap = null;
    public static String packagePrefix = "com";
    public static int[] frameResIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10};
    public static int selectedFrame = 0;

    /**
     * Returns true when at least one network reports CONNECTED. It returns false when the
     * connectivity service or the network array is missing, or when the lookup throws.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo[] = cm.getAllNetworkInfo();
                if (networkInfo != null) {
                    ret = false;
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            ret = true;
                        }
                    }
                    return ret;
                }
            }
            return false;
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Copies in 2048-byte chunks until read returns -1. Neither stream is closed here. Any
     * exception ends the copy silently, possibly after a partial write.
     */
    public static void copyStream(InputStream is, OutputStream os) {
        try {
            byte bytes[] = new byte[2048];
            while (true) {
                int count = is.read(bytes, 0, 2048);
                if (count == -1)
                    return;
                os.write(bytes, 0, count);
            }
        } catch (Exception e) {
        }
    }

}
