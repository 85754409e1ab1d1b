/*
 * Drives HomeActivity and the splash screen against the local server. It covers the header for
 * logged-in and logged-out users, the profile menu gated by the DIALOG_STATUS preference, the
 * login prompts, logout, the navigation drawer and the bottom tabs. The drawer is animated, so
 * every click goes through settle, which advances the looper clock and then forces the drawer to
 * finish its movement. The field home holds the activity under test. Some tests reassign it to a
 * newly started activity after changing preferences.
 */
package com.solririo.criticare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.solririo.criticare.Badge.BadgeFragment;
import com.solririo.criticare.Contacts.Contact;
import com.solririo.criticare.ExhibitorDirectory.Exhibitor;
import com.solririo.criticare.HomePage.AddPageFragment;
import com.solririo.criticare.HomePage.HomeActivity;
import com.solririo.criticare.HomePage.HomePageFragment;
import com.solririo.criticare.HomePage.MyBadgeFragment;
import com.solririo.criticare.HyderabadCity.CityFragment;
import com.solririo.criticare.Login.Login;
import com.solririo.criticare.MainActivity.FacultyLoginActivity;
import com.solririo.criticare.OrgCommittee.OrgCommittee;
import com.solririo.criticare.Schedule.Schedule;
import com.solririo.criticare.SciCommittee.SciCommittee;
import com.solririo.criticare.Splash.SplashActivity;
import com.solririo.criticare.WlcmMessage.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    private HomeActivity home;

    private void click(int id) {
        home.findViewById(id).performClick();
        settle();
    }

    /** Lets the drawer come to rest: Robolectric draws no frames, which would move it. */
    private void settle() {
        // One second of looper time runs the drawer's scheduled steps. computeScroll then applies
        // the scroller's position, and the last idle runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer().computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shown(int id) {
        return home.findViewById(id).getVisibility();
    }

    private Object tab() {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private DrawerLayout drawer() {
        return (DrawerLayout) home.findViewById(R.id.drawer);
    }

    /** Answers the latest dialog with one of its buttons. */
    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work posted by the button's listener before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensHomeAfterTwoSeconds() {
        // Timing is measured from just before creation. The first idle therefore ends at 1.9 s
        // after creation, when nothing may have started yet. 200 ms more reaches 2.1 s, which is
        // past the two-second delay.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1900 - SystemClock.uptimeMillis()));
        assertEquals(null, next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), nextName());
        assertTrue(splash.isFinishing());

        // HomeActivity started directly must also open on the home tab.
        home = start(HomeActivity.class);
        assertTrue(tab() instanceof HomePageFragment);
    }

    @Test
    public void loggedOutShowsTheLoginHintAndSendsTheDeviceToken() throws Exception {
        // The key LOGGED_OUT is used for both states, and its value "LOGGED_OUT" marks the
        // logged-out one.
        pref("LOGGED_OUT", "LOGGED_OUT");
        home = start(HomeActivity.class);
        assertTrue(tab() instanceof HomePageFragment);
        assertEquals(View.VISIBLE, shown(R.id.new_login_text));
        // server.requests holds request paths, so this waits until the token update reaches the
        // server.
        await(() -> server.requests.contains("/Api/UpdateToken"));
    }

    @Test
    public void loggedInShowsTheNameAndLoadsTheAvatar() throws Exception {
        logIn();
        // The stored name is wrapped in quotes, and the view must show it without them.
        pref("DELEGATE_NAME", "\"Asha Menon\"");
        home = start(HomeActivity.class);
        assertEquals("Asha Menon", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.GONE, shown(R.id.new_login_text));
        // The picture request reaching the server shows that the avatar is loaded for delegate
        // 1001.
        await(() -> server.requests.contains("/delegateUploads/profile_pic/1001/asha.png"));
        // server.tokens maps a delegate ID to the token the server received, and "1" is expected
        // for 1001.
        await(() -> "1".equals(server.tokens.get("1001")));
    }

    @Test
    public void badgeErrorAnswerOrFailureToasts() throws Exception {
        logIn();
        // With delegate 9999 the badge request gets an error answer, which must show the same
        // toast as the connection failure below.
        pref("DELEGATE_ID", "9999");
        home = start(HomeActivity.class);
        awaitToast("Response Failure");

        pref("DELEGATE_ID", "1001");
        // Stopping the server turns the same request into a connection failure.
        server.stop();
        home = start(HomeActivity.class);
        awaitToast("Response Failure");
    }

    @Test
    public void avatarOpensLoginWhenLoggedOut() {
        home = start(HomeActivity.class);
        click(R.id.login_profile);
        assertEquals(Login.class.getName(), nextName());
        // Tapping the avatar while logged out also stores DIALOG_STATUS as "1".
        assertEquals("1", pref("DIALOG_STATUS"));
    }

    @Test
    public void avatarTogglesTheMenuOnlyWithDialogStatusOne() {
        logIn();
        // With "0" the tap leaves the menu hidden. Once the value is "1", each tap flips the menu,
        // and no screen is started either way.
        pref("DIALOG_STATUS", "0");
        home = start(HomeActivity.class);
        click(R.id.login_profile);
        assertEquals(View.GONE, shown(R.id.login_dialog));

        pref("DIALOG_STATUS", "1");
        click(R.id.login_profile);
        assertEquals(View.VISIBLE, shown(R.id.login_dialog));
        click(R.id.login_profile);
        assertEquals(View.GONE, shown(R.id.login_dialog));
        assertEquals(null, next());
    }

    @Test
    public void loginMenuRowsOpenTheirScreens() {
        logIn();
        home = start(HomeActivity.class);
        click(R.id.login_badge);
        assertEquals(BadgeFragment.class.getName(), nextName());
        click(R.id.faculty_login);
        assertEquals(FacultyLoginActivity.class.getName(), nextName());
        click(R.id.new_schedule);
        Intent schedule = next();
        assertEquals(Schedule.class.getName(), schedule.getComponent().getClassName());
        // The delegate ID stored by logIn travels to Schedule as its Id extra.
        assertEquals("1001", schedule.getStringExtra("Id"));
    }

    @Test
    public void scheduleLoggedOutAsksToLogIn() {
        home = start(HomeActivity.class);
        click(R.id.new_schedule);
        // The negative button dismisses the prompt without starting anything. The positive button
        // on a second prompt opens Login.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, next());
        click(R.id.new_schedule);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Login.class.getName(), nextName());
    }

    @Test
    public void logoutAsksThenStoresTheStateAndOpensAFreshHome() {
        logIn();
        pref("DIALOG_STATUS", "1");
        home = start(HomeActivity.class);
        // Cancelling leaves LOGGED_IN stored. Confirming stores LOGGED_OUT, resets DIALOG_STATUS
        // to "0" and replaces this activity with a new HomeActivity.
        click(R.id.new_logout);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("LOGGED_IN", pref("LOGGED_OUT"));
        assertEquals(null, next());

        click(R.id.new_logout);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("LOGGED_OUT", pref("LOGGED_OUT"));
        assertEquals("0", pref("DIALOG_STATUS"));
        assertEquals(HomeActivity.class.getName(), nextName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerOpensClosesAndItsRowsOpenTheirScreens() {
        home = start(HomeActivity.class);
        click(R.id.burger_icon);
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        click(R.id.nav_burger_icon);
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));

        // rows[i] opens screens[i]. Each tap comes from a freshly opened drawer and must leave the
        // drawer closed.
        int[] rows = {R.id.committee, R.id.important_contacts, R.id.scientific_tab, R.id.about_us_tab, R.id.welcome_messages, R.id.about_city};
        Class<?>[] screens = {Exhibitor.class, Contact.class, SciCommittee.class, OrgCommittee.class, HomeFragment.class, CityFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(R.id.burger_icon);
            click(rows[i]);
            assertEquals(screens[i].getName(), nextName());
            assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        }
        // The abstract row starts a VIEW intent rather than one of the app's screens.
        click(R.id.my_abstract);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
    }

    @Test
    public void bottomNavigationSwapsTheTabs() {
        home = start(HomeActivity.class);
        BottomNavigationView navigation = (BottomNavigationView) home.findViewById(R.id.bottom_navigation);
        // While logged out, the badge tab keeps the home tab and its selection and raises a login
        // prompt instead; the prompt's positive button opens Login.
        click(R.id.nav_badge);
        assertTrue(tab() instanceof HomePageFragment);
        assertEquals(R.id.nav_home, navigation.getSelectedItemId());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Login.class.getName(), nextName());

        click(R.id.nav_add);
        assertTrue(tab() instanceof AddPageFragment);
        click(R.id.nav_home);
        assertTrue(tab() instanceof HomePageFragment);

        // After logIn, a newly started activity swaps the badge tab in.
        logIn();
        home = start(HomeActivity.class);
        click(R.id.nav_badge);
        assertTrue(tab() instanceof MyBadgeFragment);
    }

    @Test
    public void backClosesTheDrawerFirstThenLeaves() {
        home = start(HomeActivity.class);
        click(R.id.burger_icon);
        // The first back press closes the open drawer and leaves the activity on its home tab. The
        // second press, with the drawer closed, finishes the activity.
        home.onBackPressed();
        settle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        assertTrue(tab() instanceof HomePageFragment);

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void leavingClosesTheDrawerAndHidesTheMenu() {
        logIn();
        pref("DIALOG_STATUS", "1");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        click(R.id.login_profile);
        click(R.id.burger_icon);
        // The menu is made visible directly, so the pause check does not depend on the toggle
        // state left by the clicks above.
        home.findViewById(R.id.login_dialog).setVisibility(View.VISIBLE);
        // Pausing alone, without stopping, must close the drawer and hide the menu.
        controller.pause();
        settle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, shown(R.id.login_dialog));
    }
}
