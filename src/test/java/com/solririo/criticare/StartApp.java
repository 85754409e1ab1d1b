/*
 * Builds the launcher activity, runs the main looper for 2 s of clock time, then builds whatever
 * activity the launcher asked to start, drawing that activity's window into target/screen.png. The
 * system properties are set before the first activity is built, so the app sees the local server's
 * address from its first request. The server is stopped in the finally block, whether or not a
 * step fails.
 */
package com.solririo.criticare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.ConferenceServer;

/**
 * The README's start command (mvn -q test -Pstart), not a test: starts the stubs/ server, points
 * the app at it, and does the host's part: starts the launcher, lets its 2 s pass, starts the
 * activity that it opened, prints its name, and saves a picture of the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reads back.
        ConferenceServer server = new ConferenceServer(0, Paths.get("stubs/data.json"));
        System.setProperty("criticare.api", "http://127.0.0.1:" + server.port() + "/Api/");
        // Java's HTTP proxy properties send plain HTTP requests for any host to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
            // idleFor advances Robolectric's main-looper clock and runs each task due in that
            // time, so a delayed start in the launcher fires here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // This is null if nothing was started in those 2 s, and the next line then ends the
            // run with an exception.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            // 100 rounds give 2 s of looper time (100 × 20 ms) and about 1 s of real time (100 ×
            // 10 ms), so work on other threads can post results back to the main thread.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            System.out.println("Started: " + activity.getClass().getName());

            View screen = activity.getWindow().getDecorView();
            // With the qualifiers w360dp-h640dp-xhdpi (density 2), the decor view measures 720 ×
            // 1280 pixels.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so Android ignores the quality value 100.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/screen.png");
        } finally {
            server.stop();
        }
    }
}
