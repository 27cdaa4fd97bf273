/*
 * Tests MainActivity2, a tab host, against the stub server: setUp only fetches the server, and
 * each test decides whether a user is logged in (TestSupport.home or App.setUser(null)) before
 * building the activity. Logged in, creation raises the bind dialog and a storage request whose
 * grant runs the version check; the profile tab loads the user and, when the is_first preference
 * is 1, an invite-code popup that sends the code and then shows a popup with the credits gained.
 * Logged out, the profile tab shows its login prompt and the test tab's buttons start the demo
 * screens.
 */
package net.galbemex.syy.ui.main;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.inPopup;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.popup;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitToast;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.js.JSActivity;
import net.galbemex.syy.ui.mine.EturntableActivity;
import net.galbemex.syy.ui.mine.SphereActivity;
import net.galbemex.syy.ui.mine.VPagerActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.StubServer;

/** The old tab home: its tabs, the profile tab with the invitation code, the bind check, the test tab's demos. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    /**
     * Both storage permissions, in the order passed to onRequestPermissionsResult below.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void tabsSwitchTheProfileShowsTheUserAndTheBindCheckAsks() {
        TestSupport.home();
        // A version code of 2 is above the app's own code of 1, so the check that follows the
        // storage grant offers an update.
        server.state().version.Android_VersionCode = 2;
        // Denied before the build so that creating the activity requests storage instead of going
        // straight to the version check.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals("测试", text(home, R.id.tv_title));
        // wx not bound: the bind check asks; "不再提示" stops it for the user the login stored
        AlertDialog ask = TestSupport.dialog("bind check");
        assertEquals("前去绑定微信号", TestSupport.message(ask));
        // The negative button alone sets the opt-out flag, which is checked right after without
        // waiting.
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(SharePreferenceUtils.getBooleanValue("login_bind_hint1"));
        // storage was asked for (code 1): its grant runs the version check
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The callback is invoked by hand with request code 1; both results are 0, the value of
        // PackageManager.PERMISSION_GRANTED.
        home.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        // The update dialog is told apart from the bind dialog by identity, since ShadowDialog
        // keeps only the latest one.
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != ask);
        assertEquals(server.state().version.Android_update_con, TestSupport.message(ShadowDialog.getLatestDialog()));
        click(home, R.id.rl_home_3);
        waitUntil("profile", () -> "星际旅人".equals(text(home, R.id.tv_login)));
        // The selected tab's label takes the selected colour, and flashNewsFragment, read from the
        // activity's field, is hidden rather than shown behind the profile.
        assertEquals(ContextCompat.getColor(home, R.color.tab_text_selected), ((TextView) home.findViewById(R.id.tv_home_3)).getCurrentTextColor());
        assertTrue(home.flashNewsFragment.isHidden());
    }

    @Test
    public void inviteCodePopupSendsTheCodeAndShowsTheCredits() {
        TestSupport.home();
        SharePreferenceUtils.saveInt("is_first", 1); // as a new registration leaves it (ValidCodeActivityTest)
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(home, R.id.rl_home_2);
        waitUntil("profile", () -> "星际旅人".equals(text(home, R.id.tv_login)));
        // The entry popup is kept so the result popup can later be told from it by identity.
        PopupWindow entry = popup();
        click(inPopup(R.id.pup_ok));
        // An empty code is refused with a toast, the user's own code is refused next, and only
        // then does another user's code go through.
        waitToast("邀请码不能为空！");
        ((EditText) inPopup(R.id.pup_et)).setText("DEMO88");
        click(inPopup(R.id.pup_ok));
        waitToast("不能填写自己的邀请码");
        ((EditText) inPopup(R.id.pup_et)).setText("FRND66");
        click(inPopup(R.id.pup_ok));
        // The result replaces the entry popup: the entry closes and the new popup reports +10.
        waitUntil("result", () -> popup() != entry);
        assertFalse(entry.isShowing());
        assertEquals("代币+10", text(popup().getContentView(), R.id.count));
        State.User me = server.state().user(TestSupport.DEMO);
        // The credits reach 40 and the inviter becomes user 2, the owner of the code sent.
        assertEquals(40, me.credits);
        assertEquals(2, me.inviter_id);
    }

    @Test
    public void testTabOpensTheDemosAndTheProfileTabLoggedOut() {
        App.setUser(null); // logged out
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(home, R.id.rl_home_5);
        assertEquals("点击登录", text(home, R.id.tv_login));
        Dialog d = ShadowDialog.getLatestDialog(); // logged out: no bind check (an earlier test's screen may still answer)
        assertTrue(d == null || d.getOwnerActivity() != home);
        click(home, R.id.rl_home_1);
        // Each demo button starts its screen from the host, and next checks the started class in
        // click order.
        click(home, R.id.btn_viewpager);
        next(VPagerActivity.class);
        click(home, R.id.btn_viewpager2);
        next(EturntableActivity.class);
        click(home, R.id.btn_qiu);
        next(SphereActivity.class);
        click(home, R.id.btn_js);
        next(JSActivity.class);
        click(home, R.id.btn_address); // a one-shot AMap fix: none comes under the host
    }
}
