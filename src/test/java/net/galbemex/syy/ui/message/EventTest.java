/*
 * Drives the activities screen, opened from the home screen's shortcut, against the stub server's
 * State: setUp keeps the state and the demo user so tests can seed tasks or sign-in days before
 * opening and read stored values after. EventMainActivity holds a view pager with one task list
 * per tab, reached through list, and open waits for the first tab's rows. Tests tap daily sign-in
 * twice, claim the seven-day reward for today, follow the share and play tasks of the second tab,
 * and pull to load a second page on both lists.
 */
package net.galbemex.syy.ui.message;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.page;
import static net.galbemex.syy.TestSupport.pageList;
import static net.galbemex.syy.TestSupport.popup;
import static net.galbemex.syy.TestSupport.pull;
import static net.galbemex.syy.TestSupport.rowWith;
import static net.galbemex.syy.TestSupport.rows;
import static net.galbemex.syy.TestSupport.server;
import static net.galbemex.syy.TestSupport.sounds;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.State;

/** Activities (home → 活动): daily and seven-day sign-in, the share / play tasks, paging of both task lists. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * The server's live State: editing it before open changes what the screen loads, and reading
     * it afterwards shows what the requests stored.
     */
    private State st;
    private State.User demo;

    @Before
    public void setUp() {
        st = server().state();
        demo = st.user(TestSupport.DEMO);
    }

    /** Logs in, taps 活动 on the home screen and waits for the first tab's tasks. */
    private EventMainActivity open() {
        MainActivity main = TestSupport.home();
        click(main, R.id.item_click_huodong);
        EventMainActivity events = TestSupport.next(EventMainActivity.class);
        waitUntil("tasks of type 1", () -> list(events, 0).getAdapter().getItemCount() > 0);
        return events;
    }

    private static RecyclerView list(EventMainActivity a, int i) {
        // i is the tab's position in the view pager; pageList reads that page's RecyclerView.
        return pageList(a.findViewById(R.id.viewpager), i);
    }

    /** A popup holding this view shows (the home screen's notice popup came before). */
    private static boolean shown(int id) {
        // The latest popup must be showing and contain the given view, which tells the wanted
        // popup apart from the home screen's notice popup.
        PopupWindow p = popup();
        return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
    }

    @Test
    public void dailySignInPaysOnceWithThePrizePopupAndTheRewardSound() {
        EventMainActivity events = open();
        RecyclerView rv = list(events, 0);
        // Type 1 holds exactly these four seeded tasks, in this order.
        assertEquals(List.of("七日签到", "每日签到", "邀请好友", "副本之星"), rows(rv, R.id.item_title));
        View sign = rowWith(rv, R.id.item_title, "每日签到");
        assertEquals("签到", text(sign, R.id.item_btn));
        // The test waits for the icon so the row is fully bound before tapping it.
        waitUntil("task icon", () -> ((ImageView) sign.findViewById(R.id.iv_hd)).getDrawable() != null);
        sounds().clearPlayed();
        // a double tap: both requests leave before the first answer, the stand-in pays once and refuses the second
        sign.performClick();
        sign.performClick();
        // The refusal of the second request is waited on, and the first request's reward shows as
        // the prize popup.
        TestSupport.waitToast("今日已签到，明天再来吧");
        waitUntil("prize popup", () -> shown(R.id.tv_pup_content));
        assertEquals("签到成功！获得：劳动力 +10\nAGC +1", text(popup().getContentView(), R.id.tv_pup_content));
        assertTrue(sounds().wasResourcePlayed(R.raw.reward_voice));
        assertEquals(State.today(), demo.sign_day);
        // Stamina reaches 130 and acoin 51: the popup's +10 and +1 on the 120 and 50 seeded for
        // this user.
        assertEquals("130", State.plain(demo.stamina));
        assertEquals("51", State.plain(demo.acoin));
        // The list reloads after signing, so the row is looked up again rather than reusing sign.
        waitUntil("reloaded status", () -> "已签到".equals(text(rowWith(rv, R.id.item_title, "每日签到"), R.id.item_btn)));
    }

    @Test
    public void sevenDaySignInMarksTheSignedDaysAndClaimsToday() {
        demo.seven.addAll(List.of("2024-01-01", "2024-01-02")); // days 1 and 2 of the round signed before today
        EventMainActivity events = open();
        View seven = rowWith(list(events, 0), R.id.item_title, "七日签到");
        // the seven-day details load with the tab; the popup opens once they are there
        waitUntil("seven-day popup", () -> {
            // The tap is retried until the popup appears, since taps before the details arrive
            // open nothing.
            seven.performClick();
            return shown(R.id.iv_day_1);
        });
        View pop = popup().getContentView();
        int[] icons = {R.id.iv_day_1, R.id.iv_day_2, R.id.iv_day_3, R.id.iv_day_4, R.id.iv_day_5, R.id.iv_day_6, R.id.iv_day_7};
        // Two signed days make today day 3: days 1 and 2 show the signed icon, day 3 the claimable
        // one, days 4 to 7 the off one.
        int[] want = {R.mipmap.seven_cb_on, R.mipmap.seven_cb_on, R.mipmap.seven_cb_select, R.mipmap.seven_cb_off,
                R.mipmap.seven_cb_off, R.mipmap.seven_cb_off, R.mipmap.seven_cb_off};
        for (int i = 0; i < 7; i++)
            assertEquals("day " + (i + 1), want[i], shadowOf(((ImageView) pop.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
        RecyclerView prizes = pop.findViewById(R.id.recyclerview_pop);
        // Day 3's prize list has one row, for a quantity of 2.
        waitUntil("day 3 prizes", () -> prizes.getChildCount() == 1);
        assertEquals("浓缩燃料", text(prizes.getChildAt(0), R.id.item_tv1));
        assertEquals("x2", text(prizes.getChildAt(0), R.id.item_tv2));
        TextView btn = pop.findViewById(R.id.btn_qiandao);
        assertEquals("领取奖励", btn.getText().toString());
        sounds().clearPlayed();
        click(btn);
        TestSupport.waitToast("领取成功");
        assertEquals("已领取", btn.getText().toString());
        assertFalse(btn.isEnabled());
        assertTrue(sounds().wasResourcePlayed(R.raw.reward_voice));
        // A third signed day is stored, and today is now the last day of the round.
        assertEquals(3, demo.seven.size());
        assertEquals(State.today(), State.lastSeven(demo));
        // Fuel ends at 8 after the day-3 prize of 2.
        assertEquals("8", State.plain(demo.fuel));
    }

    @Test
    public void secondTabShowsProgressSharesAndOpensTheGames() {
        EventMainActivity events = open();
        click(events, R.id.ll_2);
        RecyclerView rv = list(events, 1);
        // Type 2 holds exactly two tasks when nothing has been added.
        waitUntil("tasks of type 2", () -> rows(rv, R.id.item_title).size() == 2);
        View play = rowWith(rv, R.id.item_title, "完成3局游戏"), share = rowWith(rv, R.id.item_title, "分享游戏给好友");
        assertEquals("+10", text(play, R.id.tv_num));
        assertEquals("完成度：0/3", text(play, R.id.tv_complete));
        assertEquals("去完成", text(play, R.id.item_btn));
        assertEquals("完成度：0/1", text(share, R.id.tv_complete));
        // Sharing opens a system chooser around an ACTION_SEND intent; the wrapped intent is read
        // from EXTRA_INTENT, and its text carries the user's invitation code.
        click(share);
        Intent[] chooser = new Intent[1];
        waitUntil("share chooser", () -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("邀请好友", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("DEMO88"));
        // The server has recorded one share for the user.
        assertEquals(1, st.count(demo, "share"));
        click(play);
        TestSupport.next(GamesMainActivity.class);
    }

    @Test
    public void loadMoreOnBothTabsAppendsTheNextPageOnly() {
        for (int i = 0; i < 17; i++) { // 11 tasks of type 1 and 12 of type 2: a second page of 1 and of 2
            State.Task t = new State.Task();
            t.id = 100 + i;
            // Indexes 0 to 6 give 7 tasks of type 1 and 7 to 16 give 10 of type 2, so the four and
            // two seeded tasks grow to 11 and 12.
            t.type = i < 7 ? 1 : 2;
            t.title = "任务" + i;
            t.todo = t.done = "去完成";
            st.tasks.add(t);
        }
        EventMainActivity events = open();
        for (int i = 0; i < 2; i++) {
            RecyclerView rv = list(events, i);
            // A page holds 10 rows, so the first load stops at 10 on both tabs.
            waitUntil("first page", () -> rv.getAdapter().getItemCount() == 10);
            // Pulling the refresh layout up by 400 px loads more; the second page brings 1 row on
            // tab 0 and 2 on tab 1, so the count must be exactly 11 + i, with no row loaded twice.
            pull(page(events.findViewById(R.id.viewpager), i).findViewById(R.id.refreshLayout), -400);
            waitUntil("second page", () -> rv.getAdapter().getItemCount() > 10);
            assertEquals(11 + i, rv.getAdapter().getItemCount());
        }
    }
}
