/*
 * Checks the backpack and ore pool screens against the stub server's data. It runs on a tall
 * screen (h1000dp) so that each row and grid cell exists as a laid-out child view that can be
 * read. Grid cells are turned into short strings by cells, and assertCells retries until the grid
 * matches, because the data loads after the screen opens. Tapping a cell is read back through the
 * item popup. The pool tests compare list rows and switch tabs by clicking.
 */
package net.galbemex.syy.ui.property;

import static net.galbemex.syy.TestSupport.assertRows;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.pageList;
import static net.galbemex.syy.TestSupport.popup;
import static net.galbemex.syy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Backpack (背包 on the home screen) and the ore pools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PropertyTest {
    private StubServer srv;
    private MainActivity main;

    @Before
    public void setUp() {
        srv = TestSupport.server();
        main = TestSupport.home();
    }

    /** Each grid cell as the user sees it: its count badge, "+" for the add tile, "·" for a plain slot. */
    private static List<String> cells(View grid) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) grid;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            // A cell counts as the add tile when its background image was created from bp_add.
            boolean add = shadowOf(((ImageView) c.findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId() == R.mipmap.bp_add;
            // A visible count badge wins over the other two forms.
            out.add(c.findViewById(R.id.tv_num).getVisibility() == View.VISIBLE ? text(c, R.id.tv_num) : add ? "+" : "·");
        }
        return out;
    }

    private static void assertCells(View grid, String... expected) {
        // Waits instead of asserting once, since the grid fills in after the server answers.
        TestSupport.waitEquals(Arrays.asList(expected), () -> cells(grid));
    }

    /** Taps a cell; returns the item popup's name, intro and count. */
    private static String tap(View grid, int i) {
        click(((RecyclerView) grid).getChildAt(i));
        // Reads the popup that the tap opened, joining title, intro and count with spaces.
        View pop = popup().getContentView();
        return text(pop, R.id.tv_pup_titles) + " " + text(pop, R.id.tv_pup_content) + " " + text(pop, R.id.tv_pup_nums);
    }

    @Test
    public void backpackShowsCategoriesAndItemDetails() {
        click(main, R.id.item_click_backpack);
        BackPackMainActivity bp = next(BackPackMainActivity.class);
        View tabs = bp.findViewById(R.id.ry_view_title), vp = bp.findViewById(R.id.viewpager);
        assertRows(tabs, Arrays.asList("道具", "材料", "皮肤"), R.id.item_tv);
        View props = pageList(vp, 0);
        // Props page: a cell with count 3, a cell with no badge, then the add tile.
        assertCells(props, "3", "·", "+");
        assertEquals("加速卡 采矿速度提升一倍，持续1小时。 拥有  3", tap(props, 0));
        // The second cell showed no badge, yet its popup reports 1, so a count of 1 is not shown
        // as a badge.
        assertEquals("双倍卡 下一局游戏劳动力翻倍。 拥有  1", tap(props, 1));
        PopupWindow pop = popup();
        click(pop.getContentView().findViewById(R.id.pup_close));
        assertFalse(pop.isShowing());

        // Tapping the second tab moves the pager to page 1 and shows that tab's underline.
        click(((RecyclerView) tabs).getChildAt(1));
        assertEquals(1, ((ViewPager) vp).getCurrentItem());
        assertEquals(View.VISIBLE, ((RecyclerView) tabs).getChildAt(1).findViewById(R.id.line).getVisibility());
        View materials = pageList(vp, 1);
        assertCells(materials, "12", "2", "+");
    }

    @Test
    public void orePoolTotalsFromHomeAndBothPoolTabsByIntent() {
        // rl_star_2 opens the list for pool "2"; the last test removes that pool and gets an empty
        // list.
        click(main, R.id.rl_star_2);
        OrePoolListActivity list = next(OrePoolListActivity.class);
        assertEquals("氪星矿池总量", text(list, R.id.tv_title));
        int[] row = {R.id.item_name, R.id.item_eth};
        assertRows(list.findViewById(R.id.recycleView), Arrays.asList("今日产出 1.2 ETH", "全网算力 3600 劳动力", "我的占比 0.33%"), row);

        // Built directly, without an intent, to reach both pool tabs.
        OrePoolMainActivity pools = Robolectric.buildActivity(OrePoolMainActivity.class).setup().get();
        View vp = pools.findViewById(R.id.viewpager);
        assertRows(pageList(vp, 0), Arrays.asList("ETH矿池 12.5 ETH", "USDT矿池 50000 USDT"), row);
        // The second tab shows the same three rows as the pool list opened from home.
        click(pools, R.id.ll_2);
        assertEquals(View.VISIBLE, pools.findViewById(R.id.line_title_chance).getVisibility());
        assertRows(pageList(vp, 1), Arrays.asList("今日产出 1.2 ETH", "全网算力 3600 劳动力", "我的占比 0.33%"), row);
    }

    @Test
    public void emptyCategoryAndEmptyPoolShowTheirEmptyViews() {
        click(main, R.id.item_click_backpack);
        View skins = pageList(next(BackPackMainActivity.class).findViewById(R.id.viewpager), 2);
        // The skins page holds only the add tile, and tapping it gives a coming-soon toast.
        assertCells(skins, "+");
        click(((RecyclerView) skins).getChildAt(0));
        TestSupport.waitToast("即将到来，敬请期待!");

        // Removing the pool from the state makes the same list show its empty view and hide the
        // rows.
        srv.state().pools.remove("2");
        click(main, R.id.rl_star_2);
        OrePoolListActivity list = next(OrePoolListActivity.class);
        TestSupport.waitUntil("empty view", () -> list.findViewById(R.id.view_dnodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.recycleView).getVisibility());
    }
}
