/*
 * Drives the login, forgot-password, change-password and badge screens through their views: typing
 * into fields, clicking buttons, then waiting for the activity started, the toast shown or the
 * preference stored. The three helpers each start a fresh screen, fill it and click submit, so
 * each test reads as the user's steps. Stopping the server partway through a test sends the next
 * request down the failure path.
 */
package com.solririo.criticare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.solririo.criticare.Badge.BadgeFragment;
import com.solririo.criticare.ChangePassword.ChangePassword;
import com.solririo.criticare.ForgotPassword.ForgotPassword;
import com.solririo.criticare.HomePage.HomeActivity;
import com.solririo.criticare.Login.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the screen without waiting, because the request runs asynchronously; callers then
     * wait on the screen or on a toast.
     */
    private Login login(String email, String password) {
        Login login = start(Login.class);
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    private ChangePassword change(String password, String again) {
        ChangePassword change = start(ChangePassword.class);
        type(change, R.id.new_password_edit_text, password);
        type(change, R.id.reType_password_edit_text, again);
        change.findViewById(R.id.change_password_button).performClick();
        return change;
    }

    private ForgotPassword forgot(String email) {
        ForgotPassword forgot = start(ForgotPassword.class);
        type(forgot, R.id.forgot_password_email_edit_text, email);
        forgot.findViewById(R.id.Submit_forgot_password).performClick();
        return forgot;
    }

    @Test
    public void loginStoresTheDelegateAndOpensHome() throws Exception {
        Login login = login("asha@example.org", "asha2020");
        // The answer reaches the main thread later, so the test waits until Login finishes itself
        // before checking what it started.
        await(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextName());
        // The values the server sent for this account are now stored, and LOGGED_OUT holding
        // LOGGED_IN is the state the home tab reads.
        assertEquals("1001", pref("DELEGATE_ID"));
        assertEquals("Asha Menon", pref("DELEGATE_NAME"));
        assertEquals("LOGGED_IN", pref("LOGGED_OUT"));
        assertEquals("1", pref("FIRST_PASS_CHANGE"));
    }

    @Test
    public void firstLoginOpensChangePassword() throws Exception {
        Login login = login("ravi@example.org", "welcome");
        await(login::isFinishing);
        assertEquals(ChangePassword.class.getName(), nextName());
        assertEquals("0", pref("FIRST_PASS_CHANGE"));
    }

    @Test
    public void loginRefusalsToast() throws Exception {
        // Empty fields are refused on the device without any request, while the wrong password
        // reaches the server, gets its message toasted, and stores nothing.
        login("", "asha2020");
        awaitToast("Enter Your EmailID");
        login("asha@example.org", "");
        awaitToast("Enter Your Password");
        login("asha@example.org", "wrong");
        awaitToast("Invalid Email ID or Password");
        assertEquals("", pref("DELEGATE_ID"));
        // With the server stopped, the call fails and the fixed network toast comes from
        // onFailure.
        server.stop();
        login("asha@example.org", "asha2020");
        awaitToast("Network Issue...Try Again...!");
    }

    @Test
    public void forgotPasswordLinkOpensForgotPassword() {
        Login login = start(Login.class);
        login.findViewById(R.id.forgot_password).performClick();
        assertEquals(ForgotPassword.class.getName(), nextName());
    }

    @Test
    public void forgotPasswordForARegisteredEmailReturnsToLogin() throws Exception {
        ForgotPassword forgot = forgot("ravi@example.org");
        awaitToast("Your password has been sent to your Email ID");
        assertEquals(Login.class.getName(), nextName());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordRefusalsToast() throws Exception {
        forgot("");
        awaitToast("Enter Your EmailID");
        forgot("nobody@example.org");
        awaitToast("Email ID is not registered");
        // An unregistered email keeps the user on the forgot screen, with no activity started.
        assertEquals(null, next());
        answerErrors();
        forgot("ravi@example.org");
        awaitToast("Response Failure");
        // The progress dialog has to be closed after an error answer too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.stop();
        forgot("ravi@example.org");
        awaitToast("Network Issue...Try Again...!");
    }

    @Test
    public void firstPasswordChangeStoresItAndOpensHome() throws Exception {
        // Sets up the state a first login leaves behind: a stored delegate and FIRST_PASS_CHANGE
        // 0.
        pref("DELEGATE_ID", "1002");
        pref("FIRST_PASS_CHANGE", "0");
        ChangePassword change = change("secret1", "secret1");
        await(change::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextName());
        assertEquals("1", pref("FIRST_PASS_CHANGE"));

        // Logging in with the new password shows that the server recorded the change.
        Login login = login("ravi@example.org", "secret1");
        await(login::isFinishing);
        assertEquals("Ravi Kumar", pref("DELEGATE_NAME"));
    }

    @Test
    public void laterPasswordChangeOpensTheBadge() throws Exception {
        logIn();
        // With FIRST_PASS_CHANGE 1 the change counts as a later one, which ends on the badge
        // screen rather than on Home.
        pref("FIRST_PASS_CHANGE", "1");
        change("secret2", "secret2");
        awaitToast("Password Changed Successfully");
        assertEquals(BadgeFragment.class.getName(), nextName());
    }

    @Test
    public void passwordChangeRefusalsToast() throws Exception {
        logIn();
        change("", "x");
        awaitToast("Enter The New password");
        change("x", "");
        awaitToast("Re-Type Password");
        ChangePassword change = change("abc", "abd");
        awaitToast("Passwords Does Not Match..!");
        // A mismatch clears both fields so that the user types them again.
        assertEquals("", text(change, R.id.new_password_edit_text));
        assertEquals("", text(change, R.id.reType_password_edit_text));
        answerErrors();
        change("abc", "abc");
        // After answerErrors the request appears under the Missing path. The sleep gives the
        // answer time to arrive, and idling the main looper runs its callback before next is
        // checked, which shows that no screen was opened.
        await(() -> server.requests.contains("/Api/Missing/ChangePassword"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, next());
        server.stop();
        change("abc", "abc");
        awaitToast("Response Failure");
    }

    @Test
    public void badgeShowsTheDelegate() throws Exception {
        logIn();
        BadgeFragment badge = start(BadgeFragment.class);
        await(() -> text(badge, R.id.badge_name).equals("Asha Menon"));
        assertEquals("1001", text(badge, R.id.badge_id));
        // The picture URL is built from DelegateID and ProfilePic, so a request for this path
        // shows that the image load was made.
        await(() -> server.requests.contains("/delegateUploads/profile_pic/1001/asha.png"));

        badge.findViewById(R.id.badge_change_password).performClick();
        assertEquals(ChangePassword.class.getName(), nextName());
        badge.findViewById(R.id.back_button).performClick();
        assertTrue(badge.isFinishing());

        server.stop();
        start(BadgeFragment.class);
        // A badge started while the server is down shows Response Failure from onFailure.
        awaitToast("Response Failure");
    }
}
