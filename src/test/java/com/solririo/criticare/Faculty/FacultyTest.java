/*
 * Exercises the faculty screens: the Speaker menu, the International list and the National grid.
 * Online, the International list loads from the server, stores its rows through DatabaseHelper and
 * downloads pictures under external storage. Offline, it falls back to the stored rows and toasts
 * on connectivity changes. The National grid is checked for its two columns, an answer with no
 * National list, a failed request and its collapsible sections. Connectivity is cut by clearing
 * the shadow ConnectivityManager's active network, and rows are read from the adapter's data
 * through the row helper.
 */
package com.solririo.criticare.Faculty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.solririo.criticare.AppTest;
import com.solririo.criticare.OfflineData.DatabaseHelper;
import com.solririo.criticare.Faculty.Model.FacultyArray;
import com.solririo.criticare.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.ConferenceServer;

public class FacultyTest extends AppTest {

    /**
     * Renders an entry as its first and last name, then the last path segment of its picture Uri
     * when it has one. For example, an entry whose Uri ends in maria.png yields its two names
     * followed by maria.png; an entry with a null Uri yields the names alone.
     */
    private static String row(FacultyAdapter adapter, int position) {
        FacultyArray entry = adapter.data.get(position);
        return entry.getFName() + " " + entry.getLName() + (entry.getUri() == null ? "" : " " + entry.getUri().getLastPathSegment());
    }

    private void offline() {
        // A null active network is the no-connection state that the screens detect.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void speakerOpensBothListsAndGoesBack() {
        Speaker speaker = start(Speaker.class);
        speaker.findViewById(R.id.national_button).performClick();
        assertEquals(National.class.getName(), nextName());
        speaker.findViewById(R.id.international_button).performClick();
        assertEquals(International.class.getName(), nextName());
        speaker.findViewById(R.id.back_button).performClick();
        assertTrue(speaker.isFinishing());
    }

    @Test
    public void internationalOnlineShowsStoresAndDownloads() throws Exception {
        // Storage permissions are granted because the test expects picture files to be written
        // under external storage.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An old row is stored first, so the count of two below shows that the online load
        // replaces the stored rows rather than appending to them (1 old row plus 2 loaded would
        // give 3).
        new DatabaseHelper(app).addData("Old", "Entry", "1", "old.png");
        International international = start(International.class);
        // Waits until the activity has assigned its adapter, which marks the response as handled.
        await(() -> international.facultyAdapter != null);
        assertEquals("Maria Lopez", row(international.facultyAdapter, 0));
        assertEquals("John Smith", row(international.facultyAdapter, 1));
        try (Cursor rows = new DatabaseHelper(app).getListVisitors()) {
            assertEquals(2, rows.getCount());
        }
        File images = new File(Environment.getExternalStorageDirectory(), "Images");
        // Downloads finish after the list is shown. A non-empty file for each picture shows that
        // both were fetched through the proxy.
        await(() -> new File(images, "maria.png").length() > 0 && new File(images, "john.png").length() > 0);
    }

    @Test
    public void internationalOfflineShowsTheStoredRowsWithTheirPictures() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offline();
        DatabaseHelper store = new DatabaseHelper(app);
        store.addData("Maria", "Lopez", "2001", "maria.png");
        store.addData("John", "Smith", "2002", "john.png");
        File images = new File(Environment.getExternalStorageDirectory(), "Images");
        images.mkdirs();
        // Only maria.png gets a file. The second row below must therefore come without a Uri: a
        // stored row carries a picture only when its file exists.
        Files.write(new File(images, "maria.png").toPath(), new byte[]{1});
        International international = start(International.class);
        // There is no await here, because the stored rows are expected in the adapter as soon as
        // setup returns.
        assertEquals(2, international.facultyAdapter.getItemCount());
        assertEquals("Maria Lopez maria.png", row(international.facultyAdapter, 0));
        assertEquals("John Smith", row(international.facultyAdapter, 1));
    }

    @Test
    public void internationalOfflineWithAnEmptyStoreToastsAndConnectivityChangesToast() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offline();
        start(International.class);
        assertTrue(ShadowToast.showedToast("There is nothing in database"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network plus the connectivity broadcast drives the screen's receiver
        // to its online toast. Clearing the network and broadcasting again gives the
        // lost-connection toast.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitToast("You are Connected Online");
        offline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitToast("You have Lost Connection");
    }

    @Test
    public void nationalFillsTheTwoColumnGrid() throws Exception {
        National national = start(National.class);
        await(() -> national.facultyAdapter != null);
        assertEquals(3, national.facultyAdapter.getItemCount());
        assertEquals("Priya Shah", row(national.facultyAdapter, 0));
        assertEquals(2, ((GridLayoutManager) national.recyler_view.getLayoutManager()).getSpanCount());
        // The request URL is read back from the first log line under that tag, and it must end by
        // selecting the National type.
        assertTrue(ShadowLog.getLogsForTag("TraningResponseUrl-").get(0).msg.endsWith("Type=National"));
    }

    @Test
    public void nationalWithoutAListAnnouncesIt() throws Exception {
        // The server from startServer is stopped first. The replacement is assigned to the same
        // field, so stopServer stops it after the test.
        server.stop();
        Path data = Files.createTempDirectory("stub").resolve("data.json");
        // Replacing every "National" string in a copy of the data gives a server with no National
        // list. The app is then re-pointed at the new server's port.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/data.json")), "UTF-8").replace("\"National\"", "\"Other\"").getBytes("UTF-8"));
        server = new ConferenceServer(0, data);
        pointAt(server.port());
        National national = start(National.class);
        await(() -> national.text_to_be_announced.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, national.recyler_view.getVisibility());
    }

    @Test
    public void nationalFailureToasts() throws Exception {
        // The app still points at the stopped server's port, so the request fails to connect and
        // the screen shows its retry toast.
        server.stop();
        start(National.class);
        awaitToast("Try Again Later...!");
    }

    @Test
    public void nationalSectionsShowAndHideTheirLines() {
        National national = start(National.class);
        // headers[i] and lines[i] are paired by index.
        int[] headers = {R.id.api_click, R.id.isa_click, R.id.ics_click, R.id.isg_click, R.id.csccm_click, R.id.asi_click};
        int[] lines = {R.id.api1, R.id.isa1, R.id.ics1, R.id.isg1, R.id.csccm1, R.id.asi1};
        // Two taps per header: the first shows its line and the second hides it again. All lines
        // are hidden before the combined check below.
        for (int i = 0; i < headers.length; i++) {
            national.findViewById(headers[i]).performClick();
            assertEquals(View.VISIBLE, national.findViewById(lines[i]).getVisibility());
            national.findViewById(headers[i]).performClick();
            assertEquals(View.GONE, national.findViewById(lines[i]).getVisibility());
        }
        // Each header keeps its own state: with one open, a tap on another opens that one too.
        national.findViewById(R.id.api_click).performClick();
        national.findViewById(R.id.isa_click).performClick();
        assertEquals(View.VISIBLE, national.findViewById(R.id.isa1).getVisibility());
        assertEquals(View.VISIBLE, national.findViewById(R.id.api1).getVisibility());
    }
}
