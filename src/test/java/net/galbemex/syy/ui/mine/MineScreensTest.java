/*
 * Covers the settings and about screens, logged in and logged out, and three demo screens: the
 * turntable menu, a view pager that transforms its pages, and an OpenGL sphere. setUp starts the
 * stub server for every test. Only the first test also calls home(), and the second, logged-out
 * test instead sees the login prompt. The GLView shadow, registered for the whole class, records
 * pause and resume so the sphere test can see the GL view follow the activity lifecycle.
 */
package net.galbemex.syy.ui.mine;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitToast;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.menu.ETurntableMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settings and about, and the demo screens: turntable, view pager, sphere. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineScreensTest.GLView.class)
public class MineScreensTest {

    /** GLSurfaceView's pause state, which the host's own shadow drops. */
    @Implements(GLSurfaceView.class)
    public static class GLView extends ShadowGLSurfaceView {
        /**
         * Set by onPause and cleared by onResume; the sphere test reads it through Shadow.extract.
         */
        boolean paused;

        @Implementation
        protected void onPause() {
            paused = true;
        }

        @Implementation
        protected void onResume() {
            paused = false;
        }
    }

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void settingsOpenFeedbackAboutTheUpdateCheckAndTheSphere() {
        TestSupport.home();
        // SettingActivity is built directly, and each screen it opens is taken with next after the
        // click that starts it.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(s, R.id.tv_faceback);
        next(FeedbackSubmitActivity.class);
        // The settings screen stays in place, so it is clicked again after the feedback screen has
        // opened.
        click(s, R.id.tv_about);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("版本：1.0", text(about, R.id.setting_tv_version));
        assertEquals("Copyright by " + about.getString(R.string.app_name), text(about, R.id.setting_tv_version1));
        // The QR image on the about screen arrives asynchronously, so its drawable is polled.
        waitUntil("qr code", () -> about.imageView(R.id.iv_2).getDrawable() != null);
        click(s, R.id.setting_tv_update);
        // Logged in, the update check reports that no newer version exists.
        waitToast("当前已是最新版本");
        click(s, R.id.setting_test_1);
        next(SphereActivity.class);
    }

    @Test
    public void loggedOutFeedbackNeedsTheLoginAndTheUpdateCheckTheStorage() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(s, R.id.tv_faceback);
        assertEquals("此功能需要登录后才能使用", ShadowToast.getTextOfLatestToast());
        // Storage write permission is denied before the update click, so the screen asks for it
        // instead of checking.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(s, R.id.setting_tv_update); // no storage permission: only asked for, no check
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void turntableBringsATappedItemToTheFrontAndToastsTheFrontOne() {
        EturntableActivity e = Robolectric.buildActivity(EturntableActivity.class).setup().get();
        ETurntableMenuView wheel = e.findViewById(R.id.eturnable_view);
        assertEquals(5, wheel.getChildCount());
        // The position is reduced modulo 5 to an item index, and side is the item after the front
        // one: front 0 gives side 1.
        int front = wheel.getCurPosition() % 5, side = (front + 1) % 5;
        click(wheel.getChildAt(side).findViewById(R.id.eturntable_item_image));
        // Tapping a side item only starts the turn and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Two seconds of idling let the turn animation finish before the position is read.
        TestSupport.idleFor(2000);
        assertEquals(side, wheel.getCurPosition() % 5);
        click(wheel.getChildAt(side).findViewById(R.id.eturntable_item_image));
        // Once the item is in front, the same tap toasts its index.
        assertEquals("位置" + side, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWideSixItemWheelTurnsToTheTappedItemAndFollowsADragRoundItsCentre() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ETurntableMenuView wheel = new ETurntableMenuView(a);
        int[] images = new int[6];
        Arrays.fill(images, R.mipmap.default_header);
        wheel.setMenuItemIconsAndTexts(images, null, images);
        List<Integer> tapped = new ArrayList<>();
        wheel.setOnMenuItemClickListener((v, pos) -> tapped.add(pos));
        // A wheel of 600 by 300 pixels, so its centre is at (300, 150).
        a.setContentView(wheel, new ViewGroup.LayoutParams(600, 300));
        // Idling the main looper runs layout, so the items exist and have positions before they
        // are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, wheel.getCurPosition() % 6);
        click(wheel.getChildAt(2).findViewById(R.id.eturntable_item_image));
        TestSupport.idleFor(2000);
        assertEquals(2, wheel.getCurPosition() % 6);
        click(wheel.getChildAt(2).findViewById(R.id.eturntable_item_image));
        // Only the second tap, made once item 2 is in front, reaches the listener. The first tap
        // just turned the wheel.
        assertEquals(List.of(2), tapped);
        // a finger going down left of the centre (300, 150) turns the wheel back one item
        long t = SystemClock.uptimeMillis();
        // A finger moving 130 px down at x 250, left of the centre x 300, takes the wheel from
        // item 2 to item 3.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 140, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 140, 0));
        TestSupport.idleFor(2000);
        assertEquals(3, wheel.getCurPosition() % 6);
    }

    @Test
    public void viewPagerScalesAndFadesItsPages() {
        VPagerActivity v = Robolectric.buildActivity(VPagerActivity.class).setup().get();
        ViewPager pager = v.findViewById(R.id.vpager);
        assertEquals(7, pager.getAdapter().getCount());
        // scale and alpha 1 - 2 * (position - 1/3)^2: the current page (0) 7/9, the next one (1) 1/9
        List<View> pages = ReflectionHelpers.getField(v, "viewsList");
        // Page 0: 1 − 2·(0 − 1/3)² = 1 − 2/9 = 7/9.
        assertEquals(7f / 9, pages.get(0).getScaleX(), 0.01f);
        // Page 1: 1 − 2·(1 − 1/3)² = 1 − 8/9 = 1/9.
        assertEquals(1f / 9, pages.get(1).getAlpha(), 0.01f);
        pager.setCurrentItem(1, false); // the first page is now far left: shrunk away, not mirrored
        shadowOf(Looper.getMainLooper()).idle();
        // At position −1 the formula gives 1 − 2·(4/3)² = −23/9, but the expected scale is 0, not
        // a negative value.
        assertEquals(0f, pages.get(0).getScaleX(), 0.01f);
    }

    @Test
    public void sphereLightFollowsTheFingerAndTheViewPausesWithTheScreen() {
        ActivityController<SphereActivity> c = Robolectric.buildActivity(SphereActivity.class).setup();
        GLSurfaceView gl = c.get().findViewById(R.id.gLSurfaceView);
        long t = SystemClock.uptimeMillis();
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 80, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 50, 0));
        // After one down and two moves, the light position is read from the activity's private
        // mRenderer by reflection.
        MyRender render = ReflectionHelpers.getField(c.get(), "mRenderer");
        assertEquals(10f, render.mLightX, 0.001f);
        assertEquals(5f, render.mLightY, 0.001f);
        GLView shadow = Shadow.extract(gl);
        // Pausing the controller must reach the GL view's onPause, seen through the shadow flag.
        // Resuming clears the flag again.
        c.pause();
        assertTrue(shadow.paused);
        c.resume();
        assertFalse(shadow.paused);
    }
}
