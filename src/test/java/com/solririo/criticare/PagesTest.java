/*
 * Covers the screens reached from the home tabs and a set of standalone screens. It checks which
 * activity each entry starts and with which extras, which URL each web screen loads, and how rows
 * in several list adapters expand and collapse. AimsImage serves as a plain host activity. host
 * commits a fragment into its content area, and list shows an adapter in a RecyclerView there and
 * then idles so that rows are bound. Navigation is asserted through the next started intent, one
 * consumed per launch.
 */
package com.solririo.criticare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.solririo.criticare.Conference.ConferenceActivity;
import com.solririo.criticare.Contacts.Contact;
import com.solririo.criticare.Events.IsccmEvents;
import com.solririo.criticare.ExhibitorDirectory.Exhibitor;
import com.solririo.criticare.Faculty.Speaker;
import com.solririo.criticare.Feedback.FeedbackActivity;
import com.solririo.criticare.HomePage.HomeActivity;
import com.solririo.criticare.HyderabadCity.CityFragment;
import com.solririo.criticare.Login.Login;
import com.solririo.criticare.MainActivity.FacultyLoginActivity;
import com.solririo.criticare.Notes.NotesActivity;
import com.solririo.criticare.OrgCommittee.OrgCommittee;
import com.solririo.criticare.Polls.PollsActivity;
import com.solririo.criticare.Schedule.Schedule;
import com.solririo.criticare.SciCommittee.SciCommittee;
import com.solririo.criticare.Tariff.TariffActivity;
import com.solririo.criticare.UnusedFiles.AboutUsFragment;
import com.solririo.criticare.UnusedFiles.AbstractAdapter;
import com.solririo.criticare.UnusedFiles.AbstractFragment;
import com.solririo.criticare.UnusedFiles.AimsImage;
import com.solririo.criticare.UnusedFiles.DetailAbstractFragment;
import com.solririo.criticare.UnusedFiles.PagerAdapter;
import com.solririo.criticare.UnusedFiles.RegisteredActivity;
import com.solririo.criticare.UnusedFiles.ScheduleAdapter;
import com.solririo.criticare.UnusedFiles.SpeakerAdapter;
import com.solririo.criticare.WlcmMessage.HomeFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PagesTest extends AppTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs any posted work before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows a fragment in a plain screen of the app. */
    private AimsImage host(Fragment fragment) {
        AimsImage host = start(AimsImage.class);
        // commitNow attaches the fragment before returning, so its views can be found at once.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Lists an adapter's rows in a plain screen of the app. */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // The RecyclerView is built on a started AimsImage, so its context is that activity, which
        // the cast below relies on.
        RecyclerView list = new RecyclerView(start(AimsImage.class));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        ((Activity) list.getContext()).setContentView(list);
        // Idling lets the RecyclerView lay out and bind its visible rows, so getChildCount counts
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void homeTabEntriesOpenTheirScreens() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.faculty_ll);
        assertEquals(Speaker.class.getName(), nextName());
        click(home, R.id.conference_ll);
        assertEquals("Out", next().getStringExtra("Status"));
        click(home, R.id.events_ll);
        assertEquals(IsccmEvents.class.getName(), nextName());
        click(home, R.id.tariff_ll);
        assertEquals(TariffActivity.class.getName(), nextName());
        // The conference entry passed Status "Out" while logged out and must pass "In" after logIn
        // on the same activity. The login state is therefore read at click time, not when the
        // activity starts.
        logIn();
        click(home, R.id.conference_ll);
        Intent conference = next();
        assertEquals(ConferenceActivity.class.getName(), conference.getComponent().getClassName());
        assertEquals("In", conference.getStringExtra("Status"));
    }

    @Test
    public void addTabOpensNotesPollsAndFeedbackWithTheDelegate() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home, R.id.nav_add);
        click(home, R.id.notes_ll);
        // Logged out, the notes row shows a login prompt and starts nothing until the prompt's
        // positive button opens Login.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, next());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), nextName());

        // Logged in there, and back on the same tab.
        logIn();
        // The lifecycle replay must keep the add tab shown, because the rows below are clicked
        // without selecting that tab again.
        controller.pause().stop().restart().start().resume();
        int[] rows = {R.id.notes_ll, R.id.polls_ll, R.id.feedback_ll};
        Class<?>[] screens = {NotesActivity.class, PollsActivity.class, FeedbackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("1001", intent.getStringExtra("Id"));
        }
    }

    @Test
    public void webPagesLoadTheirPageAndGoBack() {
        // pages[i] is paired by index with addresses[i]. Every page gets Id 1001, which appears
        // only in the Feedback, Schedule, Notes and Polls addresses.
        Class<?>[] pages = {IsccmEvents.class, TariffActivity.class, FeedbackActivity.class, Contact.class, Exhibitor.class,
                CityFragment.class, HomeFragment.class, SciCommittee.class, OrgCommittee.class, FacultyLoginActivity.class,
                Schedule.class, NotesActivity.class, PollsActivity.class};
        String[] addresses = {"http://medportal.example/Api/Events", "http://events.example/Api/Tariffs",
                "https://conference.example/Api/AddFeedback/1001", "http://conference.example/Api/Contacts",
                "http://conference.example/Api/Exhibitors", "http://conference.example/Api/City",
                "http://conference.example/Api/WelcomeMessage", "http://conference.example/Api/ScientificCommittee",
                "http://conference.example/Api/OrganizingCommittee", "http://conference.example/Api/FacultyLogin",
                "https://conference.example/Api/Schedule/1001", "https://conference.example/Api/Notes/1001",
                "https://conference.example/Api/Polls/1001"};
        for (int i = 0; i < pages.length; i++) {
            // The unchecked cast lets the generic start helper take each element, and every
            // element of pages is an Activity subclass.
            @SuppressWarnings("unchecked")
            Class<Activity> page = (Class<Activity>) pages[i];
            Activity activity = start(page, new Intent(app, page).putExtra("Id", "1001"));
            // FeedbackActivity keeps its WebView under a different id from the other pages.
            WebView web = (WebView) activity.findViewById(activity instanceof FeedbackActivity ? R.id.feedback_webview : R.id.web_view);
            // The shadow records the URL passed to the WebView's last load call, without any
            // network access.
            assertEquals(addresses[i], shadowOf(web).getLastLoadedUrl());
            click(activity, R.id.back_button);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void conferenceShowsItsLoginLinkOnlyWhenLoggedOut() {
        // The Status extra sets the login link: "In" hides it and "Out" shows it.
        ConferenceActivity in = start(ConferenceActivity.class, new Intent(app, ConferenceActivity.class).putExtra("Status", "In"));
        assertEquals(View.GONE, in.findViewById(R.id.txtLogin).getVisibility());
        ConferenceActivity out = start(ConferenceActivity.class, new Intent(app, ConferenceActivity.class).putExtra("Status", "Out"));
        assertEquals(View.VISIBLE, out.findViewById(R.id.txtLogin).getVisibility());
        assertEquals("http://medportal.example/Api/Conferences", shadowOf((WebView) out.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(out, R.id.txtLogin);
        assertEquals(Login.class.getName(), nextName());
        click(out, R.id.back_button);
        assertTrue(out.isFinishing());
    }

    @Test
    public void registeredScreenOffersGuestLoginBackAndTheWebsite() {
        // Guest access and the website leave the screen open. Back stores LOGGED_OUT and finishes,
        // and the registered button on a new instance opens Login and finishes as well.
        RegisteredActivity registered = start(RegisteredActivity.class);
        click(registered, R.id.guest_access);
        assertEquals(HomeActivity.class.getName(), nextName());
        click(registered, R.id.open_website_button);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        click(registered, R.id.back_button);
        assertEquals("LOGGED_OUT", pref("LOGGED_OUT"));
        assertTrue(registered.isFinishing());
        registered = start(RegisteredActivity.class);
        click(registered, R.id.Registered_button);
        assertEquals(Login.class.getName(), nextName());
        assertTrue(registered.isFinishing());
    }

    @Test
    public void aboutUsPageOpensTheAimsImage() {
        // A PagerAdapter with one page must give AboutUsFragment at position 0.
        PagerAdapter pager = new PagerAdapter(start(AimsImage.class).getSupportFragmentManager(), 1);
        assertTrue(pager.getItem(0) instanceof AboutUsFragment);
        // Tapping the aim image on the hosted page starts a separate AimsImage screen.
        click(host(pager.getItem(0)), R.id.aim_image);
        assertEquals(AimsImage.class.getName(), nextName());
    }

    @Test
    public void abstractRowsOpenTheDetail() {
        AimsImage host = host(new AbstractFragment());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.abstract_recycler_view);
        // After idling, four rows are bound, and tapping the last one opens the detail screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getChildCount());
        list.getChildAt(3).performClick();
        assertEquals(DetailAbstractFragment.class.getName(), nextName());
        // The detail screen is also started directly, so its own setup runs in the test.
        start(DetailAbstractFragment.class);
    }

    @Test
    public void scheduleRowsShowAndHideTheirSessions() {
        // The adapter is handed an empty list yet binds two rows, so its row count does not follow
        // the size of that list.
        RecyclerView list = list(new ScheduleAdapter(start(AimsImage.class), new ArrayList<String>()));
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        RecyclerView inner = (RecyclerView) row.findViewById(R.id.inner_recycler_view);
        row.findViewById(R.id.click_arrow_button).performClick();
        // Idling lets the nested RecyclerView lay out, so its two session rows exist as children.
        // The first row's spinner must hold four entries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, inner.getVisibility());
        assertEquals(2, inner.getChildCount());
        assertEquals(4, ((Spinner) inner.getChildAt(0).findViewById(R.id.spinner)).getAdapter().getCount());
        // Closing needs no idle, because the visibility changes within the click itself.
        row.findViewById(R.id.click_arrow_button).performClick();
        assertEquals(View.GONE, inner.getVisibility());
    }

    @Test
    public void speakerRowsShowAndHideTheirDetails() {
        RecyclerView list = list(new SpeakerAdapter(start(AimsImage.class), new ArrayList<String>()));
        // The adapter reports five items from an empty list, and only the first bound row is
        // toggled.
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The more icon flips the row's expand view between shown and hidden.
        row.findViewById(R.id.more_icon).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.expand).getVisibility());
        row.findViewById(R.id.more_icon).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.expand).getVisibility());
    }
}
