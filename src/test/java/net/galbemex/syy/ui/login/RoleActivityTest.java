/*
 * Checks role creation for an account that has none: TestSupport.logIn lands on RoleActivity,
 * whose pager fills with skins for the selected sex and whose name field is prefilled with a
 * nickname from the server. The first test picks the woman button, creates the role and checks the
 * activity started next and the user fields stored, then logs in again and reaches MainActivity.
 * The second removes every sex "2" skin and shows that switching between the sexes swaps the
 * pager's page count.
 */
package net.galbemex.syy.ui.login;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;
import server.StubServer;

/** Create role: a user without one is sent here after logging in; afterwards logging in goes home. */
@RunWith(RobolectricTestRunner.class)
public class RoleActivityTest {
    /**
     * The server knows this account but it has no role, so logIn must end on RoleActivity rather
     * than the home screen.
     */
    private static final String FRIEND = "friend@example.com", FRIEND_PWD = "friend1234";

    @Test
    public void createRoleThenLoginGoesHome() {
        StubServer server = TestSupport.server();
        RoleActivity role = TestSupport.logIn(FRIEND, FRIEND_PWD, RoleActivity.class);
        ViewPager pager = role.findViewById(R.id.vpager);
        // Skins and the name arrive asynchronously, so both are polled for; 2 pages is what the
        // seeded skins give for the sex shown first, the same count the man button restores in the
        // second test.
        TestSupport.waitUntil("skins and a nickname", () -> pager.getAdapter().getCount() == 2 && !text(role, R.id.et_name).isEmpty());
        String name = text(role, R.id.et_name);
        // The prefilled name has to be one of the nicknames the server hands out.
        assertTrue(server.state().nicknames.contains(name));
        click(role, R.id.iv_woman);
        click(role, R.id.btn_ok);
        TestSupport.waitToast("角色创建成功");
        // Creation starts MainActivity from the role screen; the started-activity queue holds it.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        State.User u = server.state().user(FRIEND);
        assertEquals(1, u.is_role);
        assertEquals(name, u.role_name);
        // The woman choice is stored as the string "2", the same value the second test filters
        // skins by.
        assertEquals("2", u.role_sex);
        assertEquals(3, u.role_skins_id); // the first woman skin
        // With is_role now 1, the same login skips role creation and reaches MainActivity.
        TestSupport.logIn(FRIEND, FRIEND_PWD, MainActivity.class);
    }

    @Test
    public void aGenderWithoutSkinsLeavesTheOtherOnesPagesAsTheyAre() {
        StubServer server = TestSupport.server();
        // Removing every skin whose sex is "2" leaves the woman button with nothing to page
        // through.
        server.state().skins.removeIf(k -> k.sex.equals("2"));
        RoleActivity role = TestSupport.logIn(FRIEND, FRIEND_PWD, RoleActivity.class);
        ViewPager pager = role.findViewById(R.id.vpager);
        TestSupport.waitUntil("skins", () -> pager.getAdapter().getCount() == 2);
        click(role, R.id.iv_woman);
        // The pager empties instead of keeping the man's pages, and switching back restores both
        // of them.
        assertEquals(0, pager.getAdapter().getCount());
        click(role, R.id.iv_man);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
