package net.galbemex.syy.ui.message;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.ui.rank.RankTest.assertRows;
import static net.galbemex.syy.ui.rank.RankTest.page;
import static net.galbemex.syy.ui.rank.RankTest.pull;
import static net.galbemex.syy.ui.rank.RankTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.money.AGCRechargeActivity;
import net.galbemex.syy.ui.money.MoneyResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;
import server.StubServer;

/** Asset logs: from the home screen's labour and AGC entries, from the games screen, from an AGC exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TradeLogTest {
    private static final int[] ROW = {R.id.item_title, R.id.item_btn, R.id.tv_complete};
    private StubServer srv;
    private MainActivity main;

    @Before
    public void setUp() {
        srv = TestSupport.server();
        main = TestSupport.home();
    }

    private static View list(View pager, int i) {
        return page(pager, i).findViewById(R.id.recycleView);
    }

    @Test
    public void agcEntryOpensTheAgcLogAndTheLabourEntryTheLabourLog() {
        click(main, R.id.ll_agc);
        TradeMainActivity agc = next(TradeMainActivity.class);
        View vp = agc.findViewById(R.id.viewpager);
        assertEquals("交易日志", text(agc, R.id.tv_title));
        assertEquals(0, ((ViewPager) vp).getCurrentItem());
        assertRows(list(vp, 0), Arrays.asList("新手奖励 +50 2024-05-20 10:00:00"), ROW);
        click(agc, R.id.ll_2);
        assertRows(list(vp, 1), Arrays.asList("副本收益 +20 2024-05-21 20:10:00", "新手奖励 +100 2024-05-20 10:00:00"), ROW);

        click(main, R.id.ll_ldl);
        TradeMainActivity labour = next(TradeMainActivity.class);
        assertEquals(1, ((ViewPager) labour.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, labour.findViewById(R.id.line_title_chance).getVisibility());
    }

    @Test
    public void gamesScreenOpensTheLabourAndFuelLogs() {
        click(((ViewGroup) main.findViewById(R.id.eturnable_view)).getChildAt(0).findViewById(R.id.eturntable_item_image));
        GamesMainActivity games = next(GamesMainActivity.class);
        click(games, R.id.rl_star_1);
        TradeMainActivity2 log = next(TradeMainActivity2.class);
        assertEquals("日志", text(log, R.id.tv_title));
        View vp = log.findViewById(R.id.viewpager);
        assertEquals(0, ((ViewPager) vp).getCurrentItem());
        assertRows(list(vp, 0), Arrays.asList("副本收益 +20 2024-05-21 20:10:00", "新手奖励 +100 2024-05-20 10:00:00"), ROW);

        click(games, R.id.rl_star_2);
        View fuel = next(TradeMainActivity2.class).findViewById(R.id.viewpager);
        assertEquals(1, ((ViewPager) fuel).getCurrentItem());
        assertRows(list(fuel, 1), Arrays.asList("新手奖励 +6 2024-05-20 10:00:00"), ROW);
    }

    @Test
    public void agcExchangeResultPageOpensTheAgcLogWithTheExchangeOnTop() {
        click(main, R.id.rl_recharge);
        AGCRechargeActivity ex = next(AGCRechargeActivity.class);
        TestSupport.type(ex, R.id.et_money, "100");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        PopupWindow before = app.getLatestPopupWindow();
        // the token picker opens once the token list has come
        TestSupport.waitUntil("token picker", () -> ex.findViewById(R.id.ll_trade_type).performClick() && app.getLatestPopupWindow() != before);
        View tokens = app.getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        TestSupport.waitUntil("tokens shown", () -> rows(tokens, R.id.item_tv).contains("USDT"));
        click(((RecyclerView) tokens).getChildAt(rows(tokens, R.id.item_tv).indexOf("USDT")));
        click(ex, R.id.tv_count_time);
        TestSupport.waitUntil("code sent", () -> srv.state().codes.containsKey(TestSupport.DEMO));
        TestSupport.type(ex, R.id.et_code, srv.state().codes.get(TestSupport.DEMO));
        click(ex, R.id.btn_ok);
        TestSupport.waitToast("兑换成功");

        MoneyResultActivity result = next(MoneyResultActivity.class);
        click(result, R.id.ll_record);
        TradeListActivity log = next(TradeListActivity.class);
        assertEquals("AGC值", text(log, R.id.tv_title));
        assertRows(log.findViewById(R.id.recycleView), Arrays.asList("兑换AGC +100", "新手奖励 +50"), R.id.item_title, R.id.item_btn);
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void logPagesNewestFirstWithoutDuplicatesAndAStaleLoginEmptiesIt() {
        State st = srv.state();
        State.User u = st.user(TestSupport.DEMO);
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            st.asset(u, 2, new BigDecimal(i % 5 == 0 ? -i : i), "#" + i);
            all.add(0, "#" + i + (i % 5 == 0 ? " -" : " +") + i);
        }
        all.add("新手奖励 +50");
        click(main, R.id.ll_agc);
        View page = page(next(TradeMainActivity.class).findViewById(R.id.viewpager), 0);
        View list = page.findViewById(R.id.recycleView), refresh = page.findViewById(R.id.refreshLayout);
        assertRows(list, all.subList(0, 10), R.id.item_title, R.id.item_btn);
        for (int n : new int[]{20, 26}) {
            pull(refresh, -400); // load more
            assertRows(list, all.subList(0, n), R.id.item_title, R.id.item_btn);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the footer closes
        }
        pull(refresh, 400); // refresh: page 1 again
        assertRows(list, all.subList(0, 10), R.id.item_title, R.id.item_btn);

        u.token = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(refresh, 400);
        TestSupport.waitToast("登录已失效，请重新登录");
        TestSupport.waitUntil("empty view", () -> page.findViewById(R.id.view_dnodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
