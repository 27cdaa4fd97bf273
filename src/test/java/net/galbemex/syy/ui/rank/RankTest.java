/*
 * Covers the rankings screen with its three boards, and the star race screen reached from the
 * events list, against the stub server's players. own and waitOwn read the demo user's own row on
 * a board. They pick the reward text or the no-reward text by which button is visible, and they
 * wait because that row fills in after loading. Some tests first change the demo user's values in
 * State and then expect the boards to place the user to match. The countdown test shifts the
 * server's clock to show that the remaining time follows the server's time rather than the
 * device's.
 */
package net.galbemex.syy.ui.rank;

import static net.galbemex.syy.TestSupport.assertRows;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.page;
import static net.galbemex.syy.TestSupport.pageList;
import static net.galbemex.syy.TestSupport.pull;
import static net.galbemex.syy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.message.EventMainActivity;
import net.galbemex.syy.ui.mine.PublicWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import server.State;
import server.StubServer;

/** Rankings (排行 on the home screen) and the star race (task 5 of the events screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RankTest {
    private StubServer srv;
    private MainActivity main;

    @Before
    public void setUp() {
        srv = TestSupport.server();
        main = TestSupport.home();
    }

    /** The user's own row: rank, name, value, then the reward or 暂无奖励. */
    private static String own(View board) {
        // Only one of the two buttons is visible: the reward button for a placed rank, the other
        // for 暂无奖励.
        boolean reward = board.findViewById(R.id.ll_item_my_btn).getVisibility() == View.VISIBLE;
        return text(board, R.id.item_my_num) + " " + text(board, R.id.item_my_title) + " " + text(board, R.id.item_my_title2) + " "
                + text(board, reward ? R.id.item_my_btn : R.id.item_my_btn2);
    }

    private static void waitOwn(View board, String expected) {
        TestSupport.waitEquals(expected, () -> own(board));
    }

    @Test
    public void rankingsShowThreeBoardsWithTheOwnRankAndTheRules() {
        click(main, R.id.item_click_gonggao);
        RankMainActivity rank = next(RankMainActivity.class);
        View vp = rank.findViewById(R.id.viewpager);
        int[] row = {R.id.item_num, R.id.item_title, R.id.item_title2, R.id.item_btn};
        // Only ranks 1 to 3 carry a reward (500, 300, 100 AGC), so rows 4 and 5 end with the
        // value.
        assertRows(pageList(vp, 0), Arrays.asList("1 银河猎手 3200劳动力 500 AGC",
                "2 矿区老王 2100劳动力 300 AGC", "3 小行星 860劳动力 100 AGC", "4 星际旅人 120劳动力", "5 星尘 95劳动力"), row);
        // The cutoff line shows today's date.
        assertEquals("数据统计截止：" + LocalDate.now(), text(page(vp, 0), R.id.tv_time));
        waitOwn(page(vp, 0), "4 星际旅人 120劳动力 暂无奖励");

        click(rank, R.id.ll_2);
        assertEquals(View.VISIBLE, rank.findViewById(R.id.line_title_chance).getVisibility());
        assertRows(pageList(vp, 1), Arrays.asList("1 矿区老王 42次 500 AGC",
                "2 银河猎手 37次 300 AGC", "3 星尘 15次 100 AGC", "4 星际旅人 3次", "5 小行星 2次"), row);
        waitOwn(page(vp, 1), "4 星际旅人 3次 暂无奖励");

        click(rank, R.id.ll_3);
        assertEquals(2, ((ViewPager) vp).getCurrentItem());
        assertRows(pageList(vp, 2), Arrays.asList("1 星尘 260贡献值 500 AGC",
                "2 银河猎手 180贡献值 300 AGC", "3 小行星 40贡献值 100 AGC", "4 星际旅人 10贡献值", "5 矿区老王 5贡献值"), row);
        waitOwn(page(vp, 2), "4 星际旅人 10贡献值 暂无奖励");

        // The title bar's right button opens a web page titled 榜单规则 and loads the rules page.
        click(rank, R.id.tv_right);
        PublicWebActivity web = next(PublicWebActivity.class);
        assertEquals("榜单规则", text(web, R.id.tv_title));
        assertEquals("http://vip.gamesite.example/web/invitation/html/bonus.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void ownRankFollowsTheServerOnRefresh() {
        State st = srv.state();
        // 1000 ranks between 2100 and 860, so the user becomes third and earns the third reward,
        // 100 AGC.
        st.user(TestSupport.DEMO).stamina = new BigDecimal(1000);
        click(main, R.id.item_click_gonggao);
        View board = page(next(RankMainActivity.class).findViewById(R.id.viewpager), 0);
        waitOwn(board, "3 星际旅人 1000劳动力 100 AGC");

        // 50 falls below 95, so after the refresh the user is fifth with no reward and also
        // appears last in the list.
        st.user(TestSupport.DEMO).stamina = new BigDecimal(50);
        pull(board.findViewById(R.id.refreshLayout), 400);
        waitOwn(board, "5 星际旅人 50劳动力 暂无奖励");
        assertRows(board.findViewById(R.id.recycleView), Arrays.asList("1 银河猎手", "2 矿区老王", "3 小行星", "4 星尘", "5 星际旅人"),
                R.id.item_num, R.id.item_title);
    }

    /**
     * Finds the task row by its title, so a change in the order of the tasks does not break the
     * lookup.
     */
    private GameStarMainActivity openStarRace() {
        click(main, R.id.item_click_huodong);
        View tasks = pageList(next(EventMainActivity.class).findViewById(R.id.viewpager), 0);
        click(TestSupport.rowWith(tasks, R.id.item_title, "副本之星"));
        return next(GameStarMainActivity.class);
    }

    @Test
    public void starRaceShowsTodayWithTheOwnRankAndPastWinners() {
        State st = srv.state();
        // Gives the demo user 50 of type 1, which places the user third today, between 64 and 35.
        st.asset(st.user(TestSupport.DEMO), 1, new BigDecimal(50), "副本收益");
        GameStarMainActivity star = openStarRace();
        View vp = star.findViewById(R.id.viewpager), today = page(vp, 0);
        assertRows(today.findViewById(R.id.recycleView), Arrays.asList("1 银河猎手 86劳动力", "2 矿区老王 64劳动力",
                "3 星际旅人 50劳动力", "4 小行星 35劳动力", "5 星尘 12劳动力"), R.id.item_num, R.id.item_title, R.id.item_btn);
        assertEquals(LocalDate.now() + "”副本之星“争夺倒计时", text(today, R.id.tv_time));
        assertEquals("3 星际旅人 50劳动力", text(today, R.id.item_my_num) + " " + text(today, R.id.item_my_title) + " " + text(today, R.id.item_my_title2));

        click(star, R.id.ll_2);
        View winners = page(vp, 1);
        // Yesterday's winners, four rows with rewards of 50, 30, 20 and 10 AGC.
        assertRows(winners.findViewById(R.id.recycleView), Arrays.asList("1 银河猎手 120劳动力 50 AGC", "2 矿区老王 98劳动力 30 AGC",
                "3 星尘 77劳动力 20 AGC", "4 小行星 40劳动力 10 AGC"), R.id.item_num, R.id.item_title, R.id.item_title2, R.id.item_btn);
        assertEquals(LocalDate.now().minusDays(1) + "”副本之星“决胜玩家", text(winners, R.id.tv_time));

        // The page's button leads to the games screen.
        click(today.findViewById(R.id.btn_ok));
        next(GamesMainActivity.class);
    }

    /**
     * Turns the hour, minute and second fields into seconds; for example 1, 2 and 3 give 3600 +
     * 120 + 3 = 3723.
     */
    private static long left(View today) {
        return Long.parseLong(text(today, R.id.time_1)) * 3600 + Long.parseLong(text(today, R.id.time_2)) * 60 + Long.parseLong(text(today, R.id.time_3));
    }

    @Test
    public void countdownRunsToTheDaysEndFromTheServersClock() {
        srv.state().clock_offset = -3600; // the server's clock an hour behind the device's
        View today = page(openStarRace().findViewById(R.id.viewpager), 0);
        TestSupport.waitUntil("countdown", () -> left(today) > 0);
        // The countdown runs to 23:59:59 today in the local zone. With the server an hour behind,
        // the expected time left is end − (now − 3600). At a device time of 20:00:00 that is 4 h
        // 59 m 59 s, or 17999 s.
        long end = LocalDate.now().atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond();
        long shown = left(today), late = shown - (end - (System.currentTimeMillis() / 1000 - 3600));
        assertTrue("countdown off by " + late + " s", late >= -1 && late <= 3); // whole seconds: the first tick may come a few ms late

        TestSupport.idleFor(5000);
        // Five idle seconds must lower the shown time by exactly five.
        assertEquals(shown - 5, left(today));
    }
}
