/*
 * Exercises LoginActivity against the StubServer, which is reset before each test. A successful
 * login stores the user under "curr_user" with the server's token and a role of 1, gives App the
 * same token, and fills in the next login screen. A missing password is rejected by the screen
 * itself, and a wrong one by the server, with a toast and no stored user. Turning
 * remember-password off leaves only the e-mail filled in the next time.
 */
package net.galbemex.syy.ui.login;

import static net.galbemex.syy.TestSupport.DEMO;
import static net.galbemex.syy.TestSupport.DEMO_PWD;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Log in: e-mail and AES password against the stand-in, the session kept, "remember password". */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Each call builds a new screen, which reads the stored values during setup; that is how the
     * pre-filled fields are checked.
     */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void logInKeepsTheSessionAndThePassword() {
        TestSupport.logIn(DEMO, DEMO_PWD, MainActivity.class);
        UserVO saved = SharePreferenceUtils.getObject("curr_user", UserVO.class);
        // The token is compared with the one the server holds for that user.
        assertEquals(server.state().user(DEMO).token, saved.getToken());
        assertEquals(saved.getToken(), App.getInstance().getToken());
        assertEquals(1, saved.getIs_role());
        // the next start fills in the e-mail and the remembered password
        LoginActivity again = login();
        assertEquals(DEMO, text(again, R.id.et_username));
        assertEquals(DEMO_PWD, text(again, R.id.et_password));
    }

    @Test
    public void emptyOrWrongPasswordStaysOnLogin() {
        LoginActivity login = login();
        type(login, R.id.et_username, DEMO);
        click(login, R.id.tv_ok); // the field's own hint, no request
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No dialog was opened for the missing password.
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.et_password, "wrong123");
        click(login, R.id.tv_ok);
        TestSupport.waitToast("账号或密码错误");
        // After the wrong password nothing is started and no user is stored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(SharePreferenceUtils.getObject("curr_user", UserVO.class));
        // "remember password" off: the next start has the e-mail only
        click(login, R.id.tv_left);
        type(login, R.id.et_password, DEMO_PWD);
        click(login, R.id.tv_ok);
        TestSupport.next(MainActivity.class);
        LoginActivity again = login();
        assertEquals(DEMO, text(again, R.id.et_username));
        // Only the e-mail field is filled; the password field is the empty string.
        assertEquals("", text(again, R.id.et_password));
    }
}
