/*
 * Each test starts on the home screen with its music playing, opens the more screen, and reaches
 * settings through settings(). The music test checks the media player's shadow state, the two
 * switch backgrounds and the stored "music_play" preference, opening settings a second time to
 * show that the choice persists. The feedback test checks the refusal toasts and then the single
 * entry that the stub server recorded.
 */
package net.galbemex.syy.ui.user;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.message.MoreMainActivity;
import net.galbemex.syy.ui.mine.FeedbackSubmitActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Settings (home → 更多 → 设置): the music switch, contact, feedback. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private State st;
    private ShadowMediaPlayer player;
    private MoreMainActivity more;

    @Before
    public void setUp() {
        st = TestSupport.server().state();
        MainActivity main = TestSupport.home();
        // The shadow of the home screen's player makes pause and start visible to assertions.
        player = shadowOf(TestSupport.music());
        click(main, R.id.item_click_more);
        more = next(MoreMainActivity.class);
    }

    /**
     * On the more screen the ll_kefu row opens settings; inside settings, a row with the same id
     * opens the contact page.
     */
    private UserSettingActivity settings() {
        click(more, R.id.ll_kefu);
        return next(UserSettingActivity.class);
    }

    /**
     * Returns the resource id that the view's background was created from, or 0 when it has none,
     * so a switch half with no image reads as 0.
     */
    private static int background(UserSettingActivity a, int id) {
        return a.findViewById(id).getBackground() == null ? 0 : shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theMusicSwitchStopsAndRestartsTheHomeMusicAndIsRemembered() {
        UserSettingActivity set = settings();
        assertEquals(TestSupport.DEMO, text(set, R.id.tv_email));
        assertEquals("星际旅人", text(set, R.id.tv_role_name));
        // While music is on, the second switch half shows the "on" image.
        assertEquals(R.mipmap.set_switch_on, background(set, R.id.tv_switch_2));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        click(set, R.id.rl_switch);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        // The default passed is true, so reading false proves that false was stored.
        assertFalse(SharePreferenceUtils.getBooleanValue("music_play", true));

        set = settings(); // opened again: still off
        // While music is off, the "on" image moves to the first half and the second half has no
        // background.
        assertEquals(R.mipmap.set_switch_on, background(set, R.id.tv_switch_1));
        assertEquals(0, background(set, R.id.tv_switch_2));
        click(set, R.id.rl_switch);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The default passed is false, so reading true proves that true was written.
        assertTrue(SharePreferenceUtils.getBooleanValue("music_play", false));
    }

    @Test
    public void contactAndFeedbackUpTo500Characters() {
        UserSettingActivity set = settings();
        click(set, R.id.ll_kefu);
        assertEquals("联系客服", text(next(EmailActivity.class), R.id.tv_title));
        click(set, R.id.ll_faceback);
        FeedbackSubmitActivity fb = next(FeedbackSubmitActivity.class);
        // Submitting an empty text is refused with a toast.
        click(fb, R.id.btn_ok);
        assertEquals("意见反馈不能为空！", ShadowToast.getTextOfLatestToast());
        type(fb, R.id.feeback_submit_et_info, "星".repeat(501));
        // The counter keeps counting past the 500 limit.
        assertEquals("(501/500)", text(fb, R.id.tv_num));
        click(fb, R.id.btn_ok);
        // Text longer than 500 characters is refused before anything is sent.
        assertEquals("反馈字数超出了限定范围！", ShadowToast.getTextOfLatestToast());
        type(fb, R.id.feeback_submit_et_info, "希望增加更多小游戏");
        click(fb, R.id.btn_ok);
        TestSupport.waitToast("提交成功，感谢您的反馈");
        assertTrue(fb.isFinishing());
        assertEquals(1, st.feedback.size()); // only the one sent: the empty and the too long ones made no request
        assertEquals("希望增加更多小游戏", st.feedback.get(0).content);
        assertEquals(TestSupport.DEMO, st.feedback.get(0).email);
    }
}
