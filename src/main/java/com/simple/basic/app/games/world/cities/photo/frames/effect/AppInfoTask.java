/*
 * Sends the first argument, URL-encoded as UTF-8, as the app query parameter of a fixed HTTP
 * endpoint on a background thread, and returns the first line of the reply. Any exception,
 * including a missing argument, is logged and yields null, so a caller's onPostExecute must handle
 * null.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AppInfoTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... args) {
        try {
            URL url = new URL("http://apps.example/feed/other/info.php?app=" + URLEncoder.encode(args[0], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30 * 1000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Only the first line of the body is read; anything after it is dropped.
            String answer = reader.readLine();
            reader.close();
            connection.disconnect();
            return answer;
        } catch (Exception e) {
            Log.e("AppInfoTask", "report failed: " + e);
            return null;
        }
    }
}
