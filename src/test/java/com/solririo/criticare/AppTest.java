/*
 * Base class for the app's Robolectric tests. Before each test it starts a ConferenceServer on
 * data from stubs/data.json, reads its port back with port(), and points both the app's
 * criticare.api property and the JVM's HTTP proxy properties at that port. After each test it
 * tears down Glide, stops the server and clears those properties. Subclasses use the helpers to
 * seed shared preferences, start activities, poll for asynchronous results while draining the main
 * looper, and read which activity was started next.
 */
package com.solririo.criticare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.solririo.criticare.Utilities.SharedPref;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ConferenceServer;

/** The app against the stubs/ server, which also stands as the proxy for the picture hosts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ConferenceServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new ConferenceServer(0, Paths.get("stubs/data.json"));
        pointAt(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Glide is torn down so that its singleton state does not carry into the next test, which
        // gets a new server on a new port.
        Glide.tearDown();
        server.stop();
        // Clearing the properties stops one test's port or error path from reaching the next test.
        System.clearProperty("criticare.api");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Points the app at a port: one where nothing listens makes every call fail. */
    protected static void pointAt(int port) {
        System.setProperty("criticare.api", "http://127.0.0.1:" + port + "/Api/");
    }

    /** Points the app at a path where the server answers every call with an error status. */
    protected void answerErrors() {
        System.setProperty("criticare.api", "http://127.0.0.1:" + server.port() + "/Api/Missing/");
    }

    protected void pref(String key, String value) {
        SharedPref.putSharedPreferenceForString(app, key, value);
    }

    protected String pref(String key) {
        return SharedPref.getSharedPreferenceForString(app, key);
    }

    /** As Login leaves it for the stubs/ delegate 1001. */
    protected void logIn() {
        pref("LOGGED_OUT", "LOGGED_IN");
        pref("DELEGATE_ID", "1001");
        pref("DELEGATE_NAME", "Asha Menon");
    }

    /**
     * Checks done up to 1000 times, sleeping 10 ms each pass, so the wait lasts about ten seconds.
     * Each pass drains the main looper so that callbacks posted by background work can run. The
     * final idle and assert fail the test if done never becomes true.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more drain after success lets callbacks queued by the finished work run before the
        // caller's own assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    protected void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared. If a matching toast is followed by another one, the
        // wait goes on and can time out.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // Robolectric's setup() drives the activity through create, start, post-create, resume and
        // visible before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Intent next() {
        // Each call removes one started intent from the shadow's queue. Consecutive calls
        // therefore see successive launches, then null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The class name of the next started activity. */
    protected String nextName() {
        Intent intent = next();
        // Null when no activity was started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
