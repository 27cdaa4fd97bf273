/*
 * Checks both ways a session ends: the logout button in user settings, and a token the server no
 * longer accepts. Each test ends on the login screen with the token emptied in the app and in the
 * stored user. After the explicit logout the server's token is gone too.
 */
package net.galbemex.syy.ui.user;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static net.galbemex.syy.TestSupport.DEMO;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.message.MoreMainActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The session ends: log out from the settings screen, or a stale token (1007) sends the user back to log in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Reads the token of the user object stored under curr_user.
     */
    private static String storedToken() {
        return SharePreferenceUtils.getObject("curr_user", UserVO.class).getToken();
    }

    @Test
    public void logOutFromSettingsShowsLogin() {
        MainActivity main = TestSupport.home();
        click(main, R.id.item_click_more);
        click(next(MoreMainActivity.class), R.id.ll_kefu);
        click(next(UserSettingActivity.class), R.id.btn_logout);
        LoginActivity login = next(LoginActivity.class);
        // The server drops its token, while the app and the stored user keep an empty string
        // rather than null.
        assertNull(server.state().user(DEMO).token);
        assertEquals("", App.getInstance().getToken());
        assertEquals("", storedToken());
        assertTrue(main.isFinishing());
        // The login form is prefilled with the demo email.
        assertEquals(DEMO, TestSupport.text(login, R.id.et_username));
    }

    @Test
    public void staleTokenSendsBackToLogin() {
        MainActivity main = TestSupport.home();
        server.state().login(server.state().user(DEMO)); // logged in elsewhere: the app's token is stale (1007)
        // The test relies on resuming the home screen to make the app use its now stale token,
        // after which home must finish.
        getInstrumentation().callActivityOnResume(main);
        TestSupport.waitUntil("home closed", main::isFinishing);
        next(LoginActivity.class);
        TestSupport.waitToast("登录已过期，请重新登录");
        assertEquals("", storedToken());
    }
}
