/*
 * Robolectric tests that run the login manager through the Google button on LoginActivity,
 * covering sign-in, token refresh on a new start, and logout. They check the result codes, toasts,
 * session fields and the saved account store. setUp starts the test server, initializes
 * LoginClient and VolleyManager, and resets the manager singleton. restart clears that singleton,
 * so the next getInstance rebuilds the manager from saved state, as a new process would. Server
 * answers come back on the main looper, so await polls a condition while idling that looper. Each
 * test opens the screen through openLoginScreen before answering the sign-in with
 * answerGoogleSignIn.
 */
package com.cyvolio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyvolio.login.account.AccountStorage;
import com.cyvolio.login.model.UserSessionResult;
import com.cyvolio.login.model.LogoutResult;
import com.cyvolio.thunder.common.request.VolleyManager;
import com.cyvolio.thunder.common.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The account jobs, run against the stand-in account server and the stand-in Google Sign-In. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final List<Integer> loginCodes = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Started before the clients are initialized, so the requests these tests make have a
        // server to reach.
        stubserver.StubServer.start();
        // What ThunderApplication does at start.
        LoginClient.init(RuntimeEnvironment.getApplication(), "http://api.videoapp.example");
        VolleyManager.init(RuntimeEnvironment.getApplication());
        // Each test begins with a manager built from stored state, not one left over from an
        // earlier test.
        restart();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginThroughGoogleSavesTheAccount() throws Exception {
        XunleiLoginManager manager = XunleiLoginManager.getInstance();
        LoginActivity screen = openLoginScreen(manager);

        // A cancelled sign-in reports code 1 at once, shows the cancelled toast and leaves the
        // screen open.
        answerGoogleSignIn(screen, Activity.RESULT_CANCELED);
        assertEquals(Arrays.asList(1), loginCodes);
        assertEquals(text(ResourceIds.String.login_status_msg_cancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        answerGoogleSignIn(screen, Activity.RESULT_OK);
        // The success code arrives only after the server reply, so the test waits for the second
        // code instead of asserting right away.
        await(() -> loginCodes.size() == 2);
        assertEquals(0, (int) loginCodes.get(1));
        assertTrue(screen.isFinishing());
        assertTrue(manager.isLoggedIn());
        assertEquals("tester", manager.userSession.userInfo.userName);
        assertEquals("google", manager.userSession.userInfo.thirdLoginType);
        // Reads the persisted account, which must hold the same uid and token as the live session.
        PreferenceHelper saved = AccountStorage.createAccountStore();
        assertEquals(manager.userSession.userInfo.uid, saved.getLong("uid"));
        assertEquals(manager.userSession.userInfo.token, saved.getString("token"));
        assertEquals(text(ResourceIds.String.login_status_msg_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshRenewsTheTokenAndLogsOutWhenTheServerNoLongerKnowsIt() throws Exception {
        XunleiLoginManager first = XunleiLoginManager.getInstance();
        answerGoogleSignIn(openLoginScreen(first), Activity.RESULT_OK);
        await(first::isLoggedIn);
        String oldToken = first.userSession.userInfo.token;
        List<UserSessionResult> refreshes = new ArrayList<>();

        // Next start: the saved account is restored unconfirmed, then refreshed.
        XunleiLoginManager second = restart();
        // Registered before refreshUserInfo, so the refresh result is captured.
        second.loginListeners.add(refreshes::add);
        // A restored account is not treated as logged in until the refresh confirms it.
        assertFalse(second.isLoggedIn());
        second.refreshUserInfo();
        await(() -> refreshes.size() == 1);
        assertTrue(refreshes.get(0).success);
        assertTrue(second.isLoggedIn());
        // The refresh replaced the stored token.
        assertNotEquals(oldToken, AccountStorage.createAccountStore().getString("token"));

        // A start with the token the server has since replaced.
        AccountStorage.createAccountStore().setString("token", oldToken);
        // This start restores the token the second start's refresh replaced.
        XunleiLoginManager third = restart();
        third.loginListeners.add(refreshes::add);
        third.refreshUserInfo();
        await(() -> refreshes.size() == 2);
        // Refreshing with that token reports code 200005. The session is then cleared, the stored
        // uid drops to 0 and the auto-logout toast shows.
        assertEquals(200005, refreshes.get(1).resultCode);
        assertFalse(third.userSession.isLoggedIn());
        assertEquals(0, AccountStorage.createAccountStore().getLong("uid"));
        assertEquals(text(ResourceIds.String.auto_logout_success_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSignsOutOfGoogleAndEndsTheSession() throws Exception {
        XunleiLoginManager manager = XunleiLoginManager.getInstance();
        List<LogoutResult> logouts = new ArrayList<>();
        manager.logoutCallback = logouts::add;
        // With no account held, the logout ends without asking the account server.
        signOut(manager);
        // The first logout, made with no account held, still reaches the callback.
        await(() -> logouts.size() == 1);

        answerGoogleSignIn(openLoginScreen(manager), Activity.RESULT_OK);
        await(manager::isLoggedIn);
        // Emptied so the next await counts only the second logout.
        logouts.clear();
        manager.logoutCallback = logouts::add;
        signOut(manager);
        await(() -> logouts.size() == 1);
        assertTrue(logouts.get(0).success);
        assertNull(manager.userSession.userInfo);
        assertEquals(0, AccountStorage.createAccountStore().getLong("uid"));
        assertEquals(text(ResourceIds.String.manual_logout_success_tips), ShadowToast.getTextOfLatestToast());
    }

    /** What the settings screen does once the user confirms the logout. */
    private void signOut(XunleiLoginManager manager) {
        // Signs out of Google Sign-In on the host activity and passes completion to
        // GoogleLogoutListener, bound to the manager's thirdLoginManager.
        ThirdLoginManager.getGoogleSignInClient(host).signOut()
                .addOnCompleteListener(host, new ThirdLoginManager.GoogleLogoutListener(manager.thirdLoginManager));
    }

    /** A new process: the manager is made again from what is saved. */
    private static XunleiLoginManager restart() throws Exception {
        // Reflection clears the private static instance, so the next getInstance builds a new
        // manager.
        Field instance = XunleiLoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return XunleiLoginManager.getInstance();
    }

    private LoginActivity openLoginScreen(XunleiLoginManager manager) {
        // Each login result appends its code to loginCodes, and the manager must start
        // LoginActivity from the host.
        manager.login(host, "test", (success, code) -> loginCodes.add(code));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent, so the screen receives whatever extras the manager put
        // in it.
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    /** Taps the Google button; the sign-in screen answers with its request, or nothing if backed out of. */
    private static void answerGoogleSignIn(LoginActivity screen, int resultCode) {
        // Clicking the button starts the sign-in for result. Feeding the result back with
        // RESULT_OK returns the request intent as data; any other code returns no data.
        screen.findViewById(ResourceIds.Id.btn_google_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(signIn.intent, resultCode, resultCode == Activity.RESULT_OK ? signIn.intent : null);
    }

    /**
     * Polls up to 1000 rounds of 10 ms, about ten seconds. The final assert fails the test if the
     * condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
