/*
 * Covers registration and password recovery, which share one flow: a LoginActivity link opens
 * ValidCodeActivity, titled for the chosen path, where an address gets a code mailed by the stub
 * server, and a right code moves on to PwdModifyActivity for the new password. Tests read the
 * issued code back with server.state().lastCode and check that a wrong code creates no user, that
 * the agreement tick gates registration, that the code button counts down and re-enables, and that
 * the login screen and server reflect the new account or password afterwards.
 */
package net.galbemex.syy.ui.login;

import static net.galbemex.syy.TestSupport.DEMO;
import static net.galbemex.syy.TestSupport.DEMO_PWD;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.sendCode;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.type;
import static net.galbemex.syy.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.mine.PublicWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;

/** Register and forgot password: e-mail code (ValidCodeActivity), then the password (PwdModifyActivity). */
@RunWith(RobolectricTestRunner.class)
public class ValidCodeActivityTest {
    /**
     * The server has no user for this address at the start, so only registration can create it.
     */
    private static final String NEW = "new@example.com";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** The login screen's link (tv_regist or tv_forget_pwd) opens the code screen. */
    private static ValidCodeActivity open(int link) {
        // A fresh LoginActivity is built on each call, and next takes the screen the link started
        // as a ValidCodeActivity.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), link);
        return next(ValidCodeActivity.class);
    }

    /**
     * The same value goes into both fields, so the mismatch check never fires here.
     */
    private static void setPassword(PwdModifyActivity pwd, String p) {
        type(pwd, R.id.et_new_pwd, p);
        type(pwd, R.id.et_confirm_pwd, p);
    }

    @Test
    public void registerWithCodeThenPassword() {
        ValidCodeActivity valid = open(R.id.tv_regist);
        assertEquals("注册", text(valid, R.id.tv_title));
        type(valid, R.id.et_phone, NEW);
        sendCode(valid, "验证码已发送至邮箱");
        type(valid, R.id.et_invitation_code, "DEMO88");
        // Appending a digit makes a code that cannot equal the issued one, so the server refuses
        // it and no account exists yet.
        type(valid, R.id.et_code, server.state().lastCode(NEW) + "1");
        click(valid, R.id.tv_ok);
        waitToast("验证码错误");
        assertNull(server.state().user(NEW));
        type(valid, R.id.et_code, server.state().lastCode(NEW));
        click(valid, R.id.tv_ok);
        PwdModifyActivity pwd = next(PwdModifyActivity.class);
        // The agreement link opens PublicWebActivity on top; pwd stays the screen the test keeps
        // typing into.
        click(pwd, R.id.tv_agreement);
        assertEquals("用户协议", text(next(PublicWebActivity.class), R.id.tv_title));
        setPassword(pwd, "newpass99");
        click(pwd, R.id.iv_select); // agreement not ticked: no request
        click(pwd, R.id.tv_ok);
        // This refusal is read at once without waitToast, so the agreement check runs in the app
        // before any request.
        assertEquals("尚未同意用户协议！", ShadowToast.getTextOfLatestToast());
        // Ticking again restores the agreement, so the same password goes through on the next tap.
        click(pwd, R.id.iv_select);
        click(pwd, R.id.tv_ok);
        waitToast("注册成功");
        assertTrue(pwd.isFinishing());
        State.User u = server.state().user(NEW);
        assertEquals(State.md5("newpass99"), u.pwd);
        // The invitation code typed earlier belongs to the server's user 1, so the new account
        // records 1 as its inviter.
        assertEquals(1, u.inviter_id);
        assertEquals(1, SharePreferenceUtils.getIntValue("is_first", 0)); // the profile page will offer the invite code
        // back on the login screen the new account is filled in and logs in; it has no role yet
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(NEW, text(login, R.id.et_username));
        click(login, R.id.tv_ok);
        next(RoleActivity.class);
    }

    @Test
    public void secondCodeRequestCountsDownAgain() {
        ValidCodeActivity valid = open(R.id.tv_regist);
        // The countdown label is also the send button: while counting it shows digits followed by
        // "s" and is disabled.
        TextView count = valid.findViewById(R.id.tv_count_time);
        type(valid, R.id.et_phone, NEW);
        // Two rounds prove the timer can run again after it has finished once.
        for (int i = 0; i < 2; i++) {
            sendCode(valid, "验证码已发送至邮箱");
            TestSupport.idleFor(1000);
            assertTrue(count.getText().toString().matches("\\d+s"));
            assertFalse(count.isEnabled());
            // One second in, the label shows a count; 60 more seconds, 61 in all, take it past the
            // countdown, which restores the label and re-enables it.
            TestSupport.idleFor(60000);
            assertEquals("获取验证码", count.getText().toString());
            assertTrue(count.isEnabled());
        }
    }

    @Test
    public void passwordTipsOpenOnlyOnAScreenStillShown() {
        // Back right after setup finishes the screen before the tips popup's delay runs, so after
        // 600 ms none has opened; a screen left shown opens it within the same time.
        Robolectric.buildActivity(PwdModifyActivity.class).setup().get().onBackPressed();
        TestSupport.idleFor(600);
        assertNull(TestSupport.popup());
        Robolectric.buildActivity(PwdModifyActivity.class).setup();
        TestSupport.idleFor(600);
        assertTrue(TestSupport.popup().isShowing());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        ValidCodeActivity valid = open(R.id.tv_forget_pwd);
        assertEquals("忘记密码", text(valid, R.id.tv_title));
        type(valid, R.id.et_phone, DEMO);
        // The recovery form holds this field too and it is filled before the code is sent.
        type(valid, R.id.et_id_card1, "110101199001011234");
        sendCode(valid, "验证码已发送至邮箱");
        type(valid, R.id.et_code, server.state().lastCode(DEMO));
        click(valid, R.id.tv_ok);
        PwdModifyActivity pwd = next(PwdModifyActivity.class);
        setPassword(pwd, "newpass99");
        click(pwd, R.id.tv_ok);
        // Recovery ends with a notice dialog instead of a toast, and its positive button finishes
        // the screen.
        AlertDialog notice = TestSupport.dialog("the notice");
        assertEquals("密码已重置，请使用新密码登录", TestSupport.message(notice));
        click(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(pwd.isFinishing());
        // the old password fails now, the new one logs in
        TestSupport.submitLogin(DEMO, DEMO_PWD);
        // The old password now fails on the server, so the stored hash really changed; the new one
        // then reaches MainActivity.
        waitToast("账号或密码错误");
        TestSupport.logIn(DEMO, "newpass99", MainActivity.class);
    }
}
