/*
 * Runs the app's start sequence on the Robolectric clock. A fresh install goes from splash to
 * warning to login. A stored user with a role and a valid token goes from the warning straight to
 * home. With no active network the splash shows a dialog and starts nothing. The idle times step
 * past each screen's delay: 1.1 s after the splash and 2.1 s after the warning.
 */
package net.galbemex.syy.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import net.galbemex.syy.App;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.login.WarningActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The start: splash, warning, then the login or, for a stored session with a role, the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void freshInstallFadesThroughWarningToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleFor(1100);
        TestSupport.next(WarningActivity.class);
        TestSupport.idleFor(2100);
        TestSupport.next(LoginActivity.class);
    }

    @Test
    public void storedSessionWithRoleGoesStraightHome() {
        UserVO user = new UserVO();
        user.setEmail(TestSupport.DEMO);
        user.setPwd(TestSupport.DEMO_PWD);
        // The token comes from a real login on the stub server, so the server accepts it when home
        // loads.
        user.setToken(server.state().login(server.state().user(TestSupport.DEMO)));
        user.setIs_role(1);
        SharePreferenceUtils.setObject("curr_user", user);
        Robolectric.buildActivity(WarningActivity.class).setup();
        TestSupport.idleFor(2100);
        TestSupport.next(MainActivity.class);
        // The app takes its token from the stored user.
        assertEquals(user.getToken(), App.getInstance().getToken());
    }

    @Test
    public void noNetworkShowsTheSetNetworkDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info stands for no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleFor(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络连接不可用，请检查网络状态", TestSupport.message(dialog));
        // Three seconds pass the splash delay, yet no next screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
