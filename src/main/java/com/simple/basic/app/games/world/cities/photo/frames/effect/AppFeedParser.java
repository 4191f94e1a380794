/*
 * Downloads two XML app lists over the network and turns each app element into an AppEntry, stored
 * in the static lists apps and otherApps. loadApps checks connectivity and starts FeedLoadTask,
 * whose background thread runs parseAppList and then parseOtherAppList, in that order. Both parse
 * methods share this instance's parser, connection, tag-name, done and currentApp fields, so they
 * must not run at the same time. Icons are fetched one at a time by downloadIcon during parsing.
 * Every failure is swallowed, which can leave a list partly filled, empty or still null.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppFeedParser {

    /**
     * Replaced by a new list each time an opening apps tag is read, so readers see only the latest
     * download. It stays null until a parse reaches that tag.
     */
    public static List<AppEntry> apps;
    /**
     * Same as apps, but filled by parseOtherAppList from the second feed.
     */
    public static List<AppEntry> otherApps;
    private XmlPullParser xmlParser;
    private XmlPullParserFactory xmlFactory;
    private URL url;
    private URLConnection connection;
    private InputStreamReader reader;
    /**
     * The entry being built between an opening and a closing app tag. It is cleared after it is
     * added to a list.
     */
    private AppEntry currentApp;
    /**
     * Set when the closing apps tag is seen, which stops the parse loop before the end of the
     * document.
     */
    private boolean done = false;
    private Bitmap iconBitmap;
    private String currentTag, listTag, itemTag, iconTag, nameTag, urlTag;
    private int eventType;
    private Boolean hasNetwork = false;
    private Context context;

    /**
     * Returns at once, because the download and parsing happen on the task's background thread, so
     * the static lists fill later. With no connected network nothing is started, and the lists
     * keep whatever they held before.
     */
    public void loadApps(Context context) {
        this.context = context;
        hasNetwork = AppUtils.isNetworkAvailable(context);
        if (hasNetwork) {
            new FeedLoadTask().execute("");
        }
    }

    public void parseAppList(Context context, String urlString) {
        try {
            // Reset because the previous parse leaves done true after its closing apps tag.
            // Without this, the second feed's loop would exit on its first pass.
            done = false;
            listTag = "apps";
            itemTag = "app";
            iconTag = "iconurl";
            nameTag = "appname";
            urlTag = "appurl";

            Log.i("Parsing:", "Connecting to website");
            xmlFactory = XmlPullParserFactory.newInstance();
            xmlFactory.setNamespaceAware(true);
            xmlParser = xmlFactory.newPullParser();
            url = new URL(urlString);
            connection = url.openConnection();
            connection.setUseCaches(false);
            // The connect timeout is 30 * 1000 = 30000 milliseconds. The read timeout is left at
            // the connection's default.
            connection.setConnectTimeout(30*1000);
            reader = new InputStreamReader(connection.getInputStream());
            xmlParser.setInput(reader);

            Log.i("Parsing:", "start parsing");
            eventType = xmlParser.getEventType();
            // Pull loop: each pass handles the current event and then advances with next(). It
            // ends at the end of the document, or as soon as done is set.
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                switch (eventType) {
                    case XmlPullParser.END_TAG:
                        // When the parser reports no name for this event, the previous tag name is
                        // kept.
                        if (xmlParser.getName() != null) {
                            currentTag = xmlParser.getName();
                        }
                        // A closing app tag appends the finished entry to apps. Closing tags of
                        // the child elements never arrive here, because nextText has already
                        // consumed them.
                        if (currentTag.equalsIgnoreCase(itemTag)) {
                            apps.add(currentApp);
                            currentApp = null;
                        } else if (currentTag.equalsIgnoreCase(listTag)) {
                            done = true;
                        }
                        break;
                    case XmlPullParser.START_TAG:
                        try {
                            currentTag = xmlParser.getName();
                            if (currentTag.equalsIgnoreCase(listTag)) {
                                // A second apps element would replace the list and drop the
                                // entries read so far.
                                apps = new ArrayList<AppEntry>();
                            } else if (currentTag.equalsIgnoreCase(itemTag)) {
                                currentApp = new AppEntry();
                            } else if (currentTag.equalsIgnoreCase(iconTag)) {
                                // nextText reads the element's text and leaves the parser on its
                                // closing tag, so the loop's next() moves past it. The icon is
                                // downloaded here synchronously, one entry at a time.
                                currentApp.setIcon(downloadIcon(xmlParser.nextText()));
                            } else if (currentTag.equalsIgnoreCase(nameTag)) {
                                currentApp.setName(xmlParser.nextText());
                            } else if (currentTag.equalsIgnoreCase(urlTag)) {
                                currentApp.setUrl(xmlParser.nextText());
                            }
                        } catch (Exception e) {
                            // Fallbacks for when reading an element fails, for example when it
                            // holds child elements instead of text: the launcher icon, this app's
                            // name, and a market link to this package. downloadIcon catches its
                            // own errors and returns null, so a failed icon download gives a null
                            // icon, not the launcher icon.
                            if (currentTag.equalsIgnoreCase(listTag)) {
                                apps = new ArrayList<AppEntry>();
                            } else if (currentTag.equalsIgnoreCase(itemTag)) {
                                currentApp = new AppEntry();
                            } else if (currentTag.equalsIgnoreCase(iconTag)) {
                                currentApp.setIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                            } else if (currentTag.equalsIgnoreCase(nameTag)) {
                                currentApp.setName(context.getResources().getString(R.string.app_name));
                            } else if (currentTag.equalsIgnoreCase(urlTag)) {
                                currentApp.setUrl("market://details?id=" + context.getPackageName());
                            }
                        }
                        break;
                    default:
                }
                eventType = xmlParser.next();
            }
            // Reached only when the loop ends normally; any exception jumps straight to the empty
            // catch below.
            reader.close();
        } catch (Exception e) { }
    }

    /**
     * Same algorithm as parseAppList, but it fills otherApps from the second feed, reusing the
     * same tag names and shared fields.
     */
    public void parseOtherAppList(Context context, String urlString) {
        try {
            done = false;
            listTag = "apps";
            itemTag = "app";
            iconTag = "iconurl";
            nameTag = "appname";
            urlTag = "appurl";

            Log.i("Parsing:", "Connecting to website");
            xmlFactory = XmlPullParserFactory.newInstance();
            xmlFactory.setNamespaceAware(true);
            xmlParser = xmlFactory.newPullParser();
            url = new URL(urlString);
            connection = url.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(30*1000);
            reader = new InputStreamReader(connection.getInputStream());
            xmlParser.setInput(reader);

            Log.i("Parsing:", "start parsing");
            eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                switch (eventType) {
                    case XmlPullParser.END_TAG:
                        if (xmlParser.getName() != null) {
                            currentTag = xmlParser.getName();
                        }
                        if (currentTag.equalsIgnoreCase(itemTag)) {
                            otherApps.add(currentApp);
                            currentApp = null;
                        } else if (currentTag.equalsIgnoreCase(listTag)) {
                            done = true;
                        }
                        break;
                    case XmlPullParser.START_TAG:
                        try {
                            currentTag = xmlParser.getName();
                            if (currentTag.equalsIgnoreCase(listTag)) {
                                otherApps = new ArrayList<AppEntry>();
                            } else if (currentTag.equalsIgnoreCase(itemTag)) {
                                currentApp = new AppEntry();
                            } else if (currentTag.equalsIgnoreCase(iconTag)) {
                                currentApp.setIcon(downloadIcon(xmlParser.nextText()));
                            } else if (currentTag.equalsIgnoreCase(nameTag)) {
                                currentApp.setName(xmlParser.nextText());
                            } else if (currentTag.equalsIgnoreCase(urlTag)) {
                                currentApp.setUrl(xmlParser.nextText());
                            }
                        } catch (Exception e) {
                            if (currentTag.equalsIgnoreCase(listTag)) {
                                otherApps = new ArrayList<AppEntry>();
                            } else if (currentTag.equalsIgnoreCase(itemTag)) {
                                currentApp = new AppEntry();
                            } else if (currentTag.equalsIgnoreCase(iconTag)) {
                                currentApp.setIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                            } else if (currentTag.equalsIgnoreCase(nameTag)) {
                                currentApp.setName(context.getResources().getString(R.string.app_name));
                            } else if (currentTag.equalsIgnoreCase(urlTag)) {
                                currentApp.setUrl("market://details?id=" + context.getPackageName());
                            }
                        }
                        break;
                    default:
                }
                eventType = xmlParser.next();
            }
            reader.close();
        } catch (Exception e) { }
    }

    /**
     * Fetches the image at urlText over HTTP and decodes it. It returns null when the URL is
     * malformed, the request fails, or the data cannot be decoded as an image. iconBitmap is reset
     * to null first, so a failure never returns the previous entry's icon.
     */
    private Bitmap downloadIcon(String urlText) {
        iconBitmap = null;
        try {
            URL url = new URL(urlText);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            iconBitmap = BitmapFactory.decodeStream(connection.getInputStream());
            connection.disconnect();
        } catch (Exception e) { }
        return iconBitmap;
    }

    class FeedLoadTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {
            // The second feed is parsed only after the first finishes, since both use the same
            // instance fields. The Boolean only reports whether an exception reached this level.
            try {
                parseAppList(context, "http://apps.example/feed/other/k1.php");
                parseOtherAppList(context, "http://apps.example/feed/other/k2.php");
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after both parses. handleResult just passes the result to
            // the base AsyncTask implementation, and nothing here reads the lists.
            handleResult(result);
        }

        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
        }
    }
}
