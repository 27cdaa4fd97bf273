/*
 * Drives the password-change screen against the stub server: setUp fetches the server, runs
 * TestSupport.home() and only then builds the activity, so whatever state home() leaves is in
 * place when the screen is created. Each test fills the three fields through submit and reads the
 * outcome from toasts, the activity's finishing flag and the password hash the server stores. A
 * success finishes the screen and stores the new hash, while the refused attempts leave the screen
 * open and the hash at the old password.
 */
package net.galbemex.syy.ui.login;

import static net.galbemex.syy.TestSupport.DEMO;
import static net.galbemex.syy.TestSupport.DEMO_PWD;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;

/** Change password (nothing opens the screen: started by intent after logging in). */
@RunWith(RobolectricTestRunner.class)
public class PwdResetActivityTest {
    private StubServer server;
    private PwdResetActivity reset;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.home();
        // setup() runs create, start and resume, so the fields and the ok button exist before any
        // test types into them.
        reset = Robolectric.buildActivity(PwdResetActivity.class).setup().get();
    }

    /**
     * Fills old, new and confirmation before the single tap, so each call submits one complete
     * attempt.
     */
    private void submit(String old, String pwd, String confirm) {
        type(reset, R.id.et_old_pwd, old);
        type(reset, R.id.et_new_pwd, pwd);
        type(reset, R.id.et_confirm_pwd, confirm);
        click(reset, R.id.tv_ok);
    }

    @Test
    public void changePasswordStoresTheNewOne() {
        submit(DEMO_PWD, "newpass99", "newpass99");
        TestSupport.waitToast("密码修改成功");
        assertTrue(reset.isFinishing());
        // The server keeps State.md5 of the plain text, so the check compares hashes rather than
        // the typed string.
        assertEquals(State.md5("newpass99"), server.state().user(DEMO).pwd);
    }

    @Test
    public void badNewPasswordOrWrongOldOneIsRefused() {
        // The first three refusals are read at once, with no waitToast, so the checks on empty,
        // short and mismatched input run in the activity before any request; "short12" has 7
        // characters, one under the 8 the range allows.
        submit(DEMO_PWD, "", "");
        assertEquals("请输入新密码（8~20位）", ShadowToast.getTextOfLatestToast());
        submit(DEMO_PWD, "short12", "short12");
        assertEquals("请输入长度8~20位的新密码", ShadowToast.getTextOfLatestToast());
        submit(DEMO_PWD, "newpass99", "newpass98");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        submit("wrongpass", "newpass99", "newpass99");
        // Only the wrong old password needs the server, so its toast is waited for.
        TestSupport.waitToast("原密码错误");
        assertFalse(reset.isFinishing());
        // The stored hash still matches DEMO_PWD, proving none of the four attempts changed it.
        assertEquals(State.md5(DEMO_PWD), server.state().user(DEMO).pwd);
    }
}
