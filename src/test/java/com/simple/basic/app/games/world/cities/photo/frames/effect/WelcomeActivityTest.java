/*
 * Robolectric tests of app start-up against a local feed host. startFeedServer runs
 * stubs/FeedServer.java in a child JVM, once for the class, and routes this JVM's HTTP through it;
 * finishBackgroundWork lets the app's AsyncTasks and their main-thread results finish; openHome
 * advances past the welcome delay and builds the MainActivity it started. AppFeedParser's static
 * apps and otherApps are shared across tests, so a test that checks them clears them first.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static Process server;
    /**
     * FeedServer appends each decoded report here; deleted before the server starts so only this
     * run's lines count.
     */
    private static File reports = new File("target/test-reports.txt");

    /** Starts stubs/FeedServer.java on a free port and points the JVM's HTTP proxy at it. */
    static Process startFeedServer(String dir, File reportFile) throws Exception {
        int port;
        // Port 0 picks a free port; the socket closes at once so the child JVM can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FeedServer.java",
                String.valueOf(port), dir, reportFile.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/feed-server.log"))).start();
        // Polls every 100 ms until the server accepts; after 302 failed tries, about 30 s, the
        // last connect error is thrown.
        for (int i = 0; ; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (i > 300) throw e;
                Thread.sleep(100);
            }
        }
        // Set only once the server answers; http requests in this JVM that follow the default
        // proxy settings then reach it whatever their host, and it answers by path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return process;
    }

    /** Waits for the app's AsyncTasks (the report and the feeds) and delivers their results. */
    static void finishBackgroundWork() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown follows every task
        // queued before it; idling the main looper then delivers their results.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the welcome screen's 999 ms pass and opens the activity it started. */
    static MainActivity openHome(WelcomeActivity welcome) {
        // Runs main-looper work due within 999 ms, which must include starting MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        reports.delete();
        server = startFeedServer("stubs/feed", reports);
    }

    @AfterClass
    public static void stopServer() {
        // Stops the child JVM; the proxy properties stay set.
        server.destroy();
    }

    @Test
    public void startOpensHomeScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity home = openHome(welcome);
        assertNotNull(home.findViewById(R.id.camera));
        finishBackgroundWork();
    }

    @Test
    public void startReportsAndShowsFeeds() throws Exception {
        AppFeedParser.apps = null;
        AppFeedParser.otherApps = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        finishBackgroundWork();
        // Only the server writes this file, from each info.php request's decoded app= value.
        assertTrue(Files.readAllLines(reports.toPath()).contains("Photo Frames (1.0)"));
        assertEquals(3, AppFeedParser.apps.size());
        assertEquals(2, AppFeedParser.otherApps.size());
        AppEntry app = AppFeedParser.otherApps.get(1);
        assertEquals("Purple Puzzle", app.getName());
        assertEquals("market://details?id=example.purple.puzzle", app.getUrl());
        assertEquals(0xFF8E24AA, app.getIcon().getPixel(5, 5));

        MainActivity home = openHome(welcome);
        ListView apps = (ListView) home.findViewById(R.id.appslist);
        ListView otherApps = (ListView) home.findViewById(R.id.otherappslist);
        assertEquals(3, apps.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row, whose left compound drawable
        // carries the icon.
        TextView row = (TextView) otherApps.getAdapter().getView(1, null, otherApps);
        assertEquals("Purple Puzzle", row.getText().toString());
        assertNotNull(row.getCompoundDrawables()[0]);
        // Clicking row 1 must open a VIEW intent on that entry's URL.
        otherApps.performItemClick(row, 1, 1);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=example.purple.puzzle", view.getDataString());
    }

    @Test
    public void parserFallsBackOnUnreadableFeeds() throws Exception {
        File feed = File.createTempFile("feed", ".xml");
        try (FileWriter out = new FileWriter(feed)) {
            // Each field holds only an empty element, so the parser gets no text from it.
            out.write("<apps><app><appname><b/></appname><appurl><b/></appurl><iconurl><b/></iconurl></app></apps>");
        }
        AppFeedParser parser = new AppFeedParser();
        AppFeedParser.apps = null;
        // The server has no missing.php and answers 404; apps must stay null after that failure.
        parser.parseAppList(RuntimeEnvironment.getApplication(), "http://apps.example/feed/other/missing.php");
        assertNull(AppFeedParser.apps);

        parser.parseOtherAppList(RuntimeEnvironment.getApplication(), feed.toURI().toString());
        AppEntry app = AppFeedParser.otherApps.get(0);
        // The fallback entry is named Photo Frames and links to this package's market page.
        assertEquals("Photo Frames", app.getName());
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), app.getUrl());
        assertNotNull(app.getIcon());
    }
}
