/*
 * Runs the app's start under Robolectric while the stub feed server is alive. It builds
 * WelcomeActivity, waits for background work, opens the home screen, saves screenshots of both
 * screens and prints the sizes of the two feed lists. The server process is destroyed in finally,
 * even if a step throws.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, as a phone's launcher would: run by the README's start
 * command (mvn test -Dtest=AppStart), not by the test suite. The stub feed server runs beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server writes its reports into target/reports.txt, beside the screenshots.
        Process server = WelcomeActivityTest.startFeedServer("stubs/feed", new File("target/reports.txt"));
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            screenshot(welcome, "target/welcome.png");
            WelcomeActivityTest.finishBackgroundWork();
            MainActivity home = WelcomeActivityTest.openHome(welcome);
            screenshot(home, "target/home.png");
            System.out.println("Opened " + home.getLocalClassName() + "; feeds: " + AppFeedParser.apps.size() + " and "
                    + AppFeedParser.otherApps.size() + " apps; screens in target/welcome.png and target/home.png");
        } finally {
            server.destroy();
        }
    }

    /**
     * Draws the activity's decor view into an ARGB bitmap of its laid-out size and writes it as a
     * PNG. The view must already be laid out, because createBitmap rejects a width or height of
     * zero.
     */
    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
