/*
 * Drives the notice list end to end against the stub server. It reaches the list from the home
 * screen through the more screen and waits for the first page of ten, then checks the first row's
 * title and time. It pulls up to load the second page and pulls down to go back to page one. Last,
 * it opens the first row and checks that the detail screen repeats that title and time and shows
 * the full body.
 */
package net.galbemex.syy.ui.message;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.count;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.pull;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notices (home → 更多 → 公告): pages of 10, load more, refresh, a notice in full. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

    @Test
    public void noticesComeTenAPageAndOpenInFull() {
        TestSupport.server();
        MainActivity main = TestSupport.home();
        click(main, R.id.item_click_more);
        MoreMainActivity more = next(MoreMainActivity.class);
        click(more, R.id.ll_faceback);
        NoticeListActivity notices = next(NoticeListActivity.class);
        RecyclerView rv = notices.findViewById(R.id.recycleView);
        // Rows arrive after a network reply, so the count is polled rather than asserted once.
        waitUntil("first page", () -> count(notices) == 10);
        assertEquals("新版本上线公告", text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("2024-06-12 10:00:00", text(rv.getChildAt(0), R.id.tv_detail));
        pull(notices.findViewById(R.id.refreshLayout), -400);
        // Twelve after one load more means the second page adds only two notices.
        waitUntil("second page", () -> count(notices) == 12);
        pull(notices.findViewById(R.id.refreshLayout), 400);
        // A refresh replaces the list rather than appending to it, so the count falls back from 12
        // to 10.
        waitUntil("refreshed to page 1", () -> count(notices) == 10);
        // Row 0 is again the newest notice after the refresh, so the detail must match the title
        // and time asserted above.
        click(rv.getChildAt(0));
        NoticeDetailActivity detail = next(NoticeDetailActivity.class);
        assertEquals("新版本上线公告", text(detail, R.id.tv_detail_name));
        assertEquals("2024-06-12 10:00:00", text(detail, R.id.tv_detail_time));
        // trim() keeps whitespace around the body from failing the match.
        assertEquals("新版本已上线，七日签到奖励全面升级。", text(detail, R.id.tv_detail_content).trim());
    }
}
