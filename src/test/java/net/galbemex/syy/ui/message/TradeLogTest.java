/*
 * Checks the trade-log screens: which tab each entry point opens, the rows on each tab, and
 * paging, refresh and the logged-out state. setUp gives each test a fresh stub server and the home
 * screen. The third test writes extra asset records straight into the server state before opening
 * the log, and builds the expected rows alongside them, newest first. Expected row strings join
 * the texts of the ROW views with spaces.
 */
package net.galbemex.syy.ui.message;

import static net.galbemex.syy.TestSupport.assertRows;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.page;
import static net.galbemex.syy.TestSupport.pageList;
import static net.galbemex.syy.TestSupport.pull;
import static net.galbemex.syy.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;
import server.StubServer;

/** Asset logs: from the home screen's labour and AGC entries and from the games screen (the AGC exchange's: ExchangeWithdrawTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TradeLogTest {
    /**
     * Row views whose texts assertRows compares, in this order: title, signed amount, time.
     */
    private static final int[] ROW = {R.id.item_title, R.id.item_btn, R.id.tv_complete};
    private StubServer srv;
    private MainActivity main;

    @Before
    public void setUp() {
        srv = TestSupport.server();
        main = TestSupport.home();
    }

    @Test
    public void agcEntryOpensTheAgcLogAndTheLabourEntryTheLabourLog() {
        click(main, R.id.ll_agc);
        TradeMainActivity agc = next(TradeMainActivity.class);
        View vp = agc.findViewById(R.id.viewpager);
        assertEquals("交易日志", text(agc, R.id.tv_title));
        // The AGC entry lands on tab 0.
        assertEquals(0, ((ViewPager) vp).getCurrentItem());
        assertRows(pageList(vp, 0), Arrays.asList("新手奖励 +50 2024-05-20 10:00:00"), ROW);
        // ll_2 switches to the second tab, where the two rows are listed newest first.
        click(agc, R.id.ll_2);
        assertRows(pageList(vp, 1), Arrays.asList("副本收益 +20 2024-05-21 20:10:00", "新手奖励 +100 2024-05-20 10:00:00"), ROW);

        click(main, R.id.ll_ldl);
        TradeMainActivity labour = next(TradeMainActivity.class);
        // The labour entry opens the same activity, but on tab 1 and with the chance title line
        // shown.
        assertEquals(1, ((ViewPager) labour.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, labour.findViewById(R.id.line_title_chance).getVisibility());
    }

    @Test
    public void gamesScreenOpensTheLabourAndFuelLogs() {
        // The games screen is reached through the image of the first item in the home screen's
        // turntable.
        click(((ViewGroup) main.findViewById(R.id.eturnable_view)).getChildAt(0).findViewById(R.id.eturntable_item_image));
        GamesMainActivity games = next(GamesMainActivity.class);
        click(games, R.id.rl_star_1);
        TradeMainActivity2 log = next(TradeMainActivity2.class);
        assertEquals("日志", text(log, R.id.tv_title));
        View vp = log.findViewById(R.id.viewpager);
        assertEquals(0, ((ViewPager) vp).getCurrentItem());
        // rl_star_1 opens tab 0 of TradeMainActivity2, which shows the same two rows as the AGC
        // screen's tab 1.
        assertRows(pageList(vp, 0), Arrays.asList("副本收益 +20 2024-05-21 20:10:00", "新手奖励 +100 2024-05-20 10:00:00"), ROW);

        click(games, R.id.rl_star_2);
        // rl_star_2 opens another TradeMainActivity2, this time on tab 1, the fuel log.
        View fuel = next(TradeMainActivity2.class).findViewById(R.id.viewpager);
        assertEquals(1, ((ViewPager) fuel).getCurrentItem());
        assertRows(pageList(fuel, 1), Arrays.asList("新手奖励 +6 2024-05-20 10:00:00"), ROW);
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void logPagesNewestFirstWithoutDuplicatesAndAStaleLoginEmptiesIt() {
        State st = srv.state();
        State.User u = st.user(TestSupport.DEMO);
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            // Adds 25 records of asset type 2, the type listed on the AGC tab. Amounts run from 1
            // to 25, and every fifth is negated, so #5, #10, #15, #20 and #25 are debits.
            st.asset(u, 2, new BigDecimal(i % 5 == 0 ? -i : i), "#" + i);
            // Inserting at index 0 builds the expected order newest first: "#25 -25" at the top,
            // and "#1 +1" just above the seeded row.
            all.add(0, "#" + i + (i % 5 == 0 ? " -" : " +") + i);
        }
        // The seeded starting record is the oldest, so it goes last, for 26 rows in all.
        all.add("新手奖励 +50");
        click(main, R.id.ll_agc);
        View page = page(next(TradeMainActivity.class).findViewById(R.id.viewpager), 0);
        View list = page.findViewById(R.id.recycleView), refresh = page.findViewById(R.id.refreshLayout);
        // Only title and amount are compared, since the times of the added records are not fixed
        // here.
        assertRows(list, all.subList(0, 10), R.id.item_title, R.id.item_btn);
        // Loading more first gives 20 rows, then the last six for 26. A repeated or skipped row
        // would shift the sublist and fail the match.
        for (int n : new int[]{20, 26}) {
            pull(refresh, -400); // load more
            assertRows(list, all.subList(0, n), R.id.item_title, R.id.item_btn);
        }
        pull(refresh, 400); // refresh: page 1 again
        assertRows(list, all.subList(0, 10), R.id.item_title, R.id.item_btn);

        // Clearing the user's token on the server makes the next request fail as an expired login.
        u.token = null;
        pull(refresh, 400);
        TestSupport.waitToast("登录已失效，请重新登录");
        // After the failed refresh the empty view replaces the list rather than leaving the old
        // rows showing.
        TestSupport.waitUntil("empty view", () -> page.findViewById(R.id.view_dnodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
