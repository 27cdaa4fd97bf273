/*
 * Runs LoadingActivity against the StubServer after setUp has reset it and logged in. With a type
 * 3 banner, the URL is saved under "loading_img" and shown, and MainActivity starts only once the
 * clock has moved past 3 s. With none, the saved URL is cleared to "" and the bundled mipmap
 * becomes the background. When the screen is destroyed before the answer arrives, neither the
 * image nor the saved value changes.
 */
package net.galbemex.syy.ui.login;

import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** The loading screen: the type 3 banner (remembered) or the bundled picture, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Logging in first gives the loading screen a session, and the home notice is already
        // closed.
        TestSupport.home();
    }

    @Test
    public void bannerIsShownAndRememberedThenHomeOpens() {
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        String banner = server.base + "static/banner_loading.png";
        // The saved value is waited for first; the default "" keeps an unset key from matching the
        // URL.
        waitUntil("banner", () -> banner.equals(SharePreferenceUtils.getStringValue("loading_img", "")));
        ImageView iv = a.findViewById(R.id.ivWelcome);
        waitUntil("banner shown", () -> iv.getDrawable() != null);
        // Nothing has been started before the clock moves forward.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Moves the main looper 3.1 s forward; MainActivity has to start within that time.
        TestSupport.idleFor(3100);
        next(MainActivity.class);
    }

    @Test
    public void noBannerFallsBackToTheBundledPicture() {
        // An old value is seeded so the test can see it being cleared.
        SharePreferenceUtils.saveString("loading_img", server.base + "static/old.png");
        server.state().banners.removeIf(b -> b.type == 3);
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The default "x" keeps a missing key from passing the "" check.
        waitUntil("fallback", () -> "".equals(SharePreferenceUtils.getStringValue("loading_img", "x")));
        ImageView iv = a.findViewById(R.id.ivWelcome);
        // The fallback image is checked as the background, not as the drawable the banner case
        // uses.
        assertEquals(R.mipmap.welcome_spalsh, shadowOf(iv.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aBannerAnswerAfterTheScreenClosedIsDropped() throws InterruptedException {
        SharePreferenceUtils.saveString("loading_img", server.base + "static/old.png");
        server.state().banners.removeIf(b -> b.type == 3);
        ActivityController<LoadingActivity> c;
        synchronized (server) { // the stand-in answers once the screen is gone
            c = Robolectric.buildActivity(LoadingActivity.class).setup();
            c.pause().stop().destroy();
        }
        // About 1 s of real time, running the looper after each sleep, so a late answer reaching
        // the main thread is handled before the asserts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(((ImageView) c.get().findViewById(R.id.ivWelcome)).getBackground());
        // The seeded URL is still there, whereas a handled fallback would have cleared it to "".
        assertEquals(server.base + "static/old.png", SharePreferenceUtils.getStringValue("loading_img", ""));
    }
}
