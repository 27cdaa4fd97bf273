/*
 * Builds each widget on a bare Activity and drives it directly. A listener records the password
 * popup's calls in order. The progress ring is run through its animation by idling the main
 * looper. The banner is given three ads and then two.
 */
package net.galbemex.syy.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.Gson;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.bean.AdVO;
import net.galbemex.syy.listener.PopWndListListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Controls no screen uses yet, working as their code says. */
@RunWith(RobolectricTestRunner.class)
public class UnusedWidgetsTest {

    @Test
    public void passwordPopupRefusesAnEmptyPasswordAndPassesATypedOne() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        // The popup's views are reached through findViewById without showing it.
        PupWndPwd pop = new PupWndPwd(a);
        pop.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                got.add("cancel");
            }

            @Override
            public void Text(String text) {
                got.add(text);
            }
        });
        // The empty click shows a toast and calls neither listener method, as the final list
        // shows.
        pop.findViewById(R.id.pup_ok).performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.pup_et)).setText("123456");
        pop.findViewById(R.id.pup_ok).performClick();
        pop.findViewById(R.id.pup_close).performClick();
        // In order: the typed text, then cancel from the close button.
        assertEquals("[123456, cancel]", got.toString());
    }

    @Test
    public void progressRingReadsItsAttrsAndStepsToTheClampedTarget() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The starting progress of 350 comes from the attribute set.
        RoundProgressBar ring = new RoundProgressBar(a, Robolectric.buildAttributeSet().addAttribute(R.attr.progress, "350").build());
        List<Integer> steps = new ArrayList<>();
        ring.setProgressListener(steps::add);
        // The target 400 is clamped to 360 and reached in steps of 3: 350, 353, 356, 359, then
        // 360.
        ring.setProgressWithAnimate(400);
        // Idling runs all the queued animation steps.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[350, 353, 356, 359, 360]", steps.toString());
        ring.setProgressWithAnimate(0);
        // The target 0 is replaced before it runs, so the ring ends at 357.
        ring.setProgressWithAnimate(357); // the latest target wins
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(357, ring.getProgress());
    }

    @Test
    public void bannerRebuiltWithFewerAdsStartsOnTheFirstNewOne() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ADBannerView banner = new ADBannerView(a, true);
        a.setContentView(banner);
        Gson gson = new Gson();
        // Gson reads these lenient JSON strings, with unquoted keys and single quotes, into ads.
        banner.createADImageView(List.of(gson.fromJson("{id:1,title:'a'}", AdVO.class),
                gson.fromJson("{id:2,title:'b'}", AdVO.class), gson.fromJson("{id:3,title:'c'}", AdVO.class)));
        ViewPager pager = banner.findViewById(R.id.ad_viewpager);
        TestSupport.idleFor(100);
        // Page 3 is beyond the last index of the two-ad set that follows.
        pager.setCurrentItem(3, false);
        banner.createADImageView(List.of(gson.fromJson("{id:4,title:'d'}", AdVO.class), gson.fromJson("{id:5,title:'e'}", AdVO.class)));
        TestSupport.idleFor(100);
        // After the rebuild the pager is on item 1, not the old index 3.
        assertEquals(1, pager.getCurrentItem());
    }
}
