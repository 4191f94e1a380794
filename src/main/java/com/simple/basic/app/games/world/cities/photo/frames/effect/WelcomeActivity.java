/*
 * Shows a splash layout, then after 999 ms starts MainActivity and closes itself. While it waits,
 * and only when a network is connected, it starts AppInfoTask with the app label and kicks off the
 * app-list download.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_welcome);
            // Posted before the network work, so a failure there cannot stop the move to
            // MainActivity.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            }, 999);

            if (AppUtils.isNetworkAvailable(this)) {
                AppInfoTask rt = new AppInfoTask();
                String appName = getResources().getString(R.string.app_name);
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                // The single argument is the app name followed by the version name in parentheses.
                rt.execute(new String[]{appName + " (" + versionName + ")"});

                //App list informaition
                AppFeedParser parser = new AppFeedParser();
                // loadApps repeats the network check and returns immediately; the lists fill in
                // the background.
                parser.loadApps(this);
            }
        } catch (Exception e) {
            Log.e("jd", e.getMessage());
        }
    }

}
