/*
 * Taps the first-run guide's button and checks that the is_guide flag is stored, the login screen
 * starts and the guide finishes.
 */
package net.galbemex.syy.ui.splash;

import static org.junit.Assert.assertTrue;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run page: marks the guide as seen and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void guideMarksItselfSeenAndOpensLogin() {
        // Called for its setup only; the returned server is not used in this test.
        TestSupport.server();
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TestSupport.click(g, R.id.btn_ok);
        assertTrue(SharePreferenceUtils.getBooleanValue("is_guide"));
        TestSupport.next(LoginActivity.class);
        assertTrue(g.isFinishing());
    }
}
