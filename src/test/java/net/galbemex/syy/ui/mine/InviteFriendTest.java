/*
 * Follows the invite flow from the home screen's events entry. It finds the invite row on the
 * first tab and waits for the code to arrive from the stub server. Then it checks that the code is
 * copied to the clipboard and that the share intent carries it. Last, it opens the invite records
 * and checks the single invited user and the two header totals. All expected values come from the
 * stub server's seeded demo account.
 */
package net.galbemex.syy.ui.mine;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.pageList;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.message.EventMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Invite a friend (活动 → 邀请好友): the code, copy, share the link, the invited users. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {

    @Test
    public void inviteShowsCopiesAndSharesTheCodeAndListsTheInvited() {
        StubServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TestSupport.home();
        click(main, R.id.item_click_huodong);
        // pageList gives the list on tab 0 of the event screen's pager, and rowWith finds the row
        // by its title text rather than by position.
        RecyclerView rv = pageList(next(EventMainActivity.class).findViewById(R.id.viewpager), 0);
        click(TestSupport.rowWith(rv, R.id.item_title, "邀请好友"));
        InviteFriendActivity invite = next(InviteFriendActivity.class);
        // The code arrives with a reply, so tv_code is polled; tv_invitation_code is read only
        // once it has come.
        waitUntil("code", () -> "DEMO88".equals(text(invite, R.id.tv_code)));
        assertEquals("DEMO88", text(invite, R.id.tv_invitation_code));

        click(invite, R.id.tv_copy);
        // Reads back the first item of the primary clip on the system clipboard.
        assertEquals("DEMO88", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        click(invite, R.id.btn_yq);
        // The share button starts a chooser, so the ACTION_SEND intent is the one wrapped in the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the invite page on the stub server's base address, with the code as a
        // query parameter.
        assertEquals(server.base + "static/invite.html?code=DEMO88", send.getStringExtra(Intent.EXTRA_TEXT));

        click(invite, R.id.tv_right);
        InviteRecordListActivity record = next(InviteRecordListActivity.class);
        RecyclerView friends = record.findViewById(R.id.recycleView);
        // The records load asynchronously, and exactly one invited user is expected.
        waitUntil("invited users", () -> friends.getChildCount() == 1);
        View row = friends.getChildAt(0);
        assertEquals("friend@example.com", text(row, R.id.item_email));
        assertEquals("状态：未登录", text(row, R.id.item_status));
        assertEquals("2024-05-23 08:00:00", text(row, R.id.item_created));
        // The row's ll_yao part is hidden for this user.
        assertEquals(View.GONE, row.findViewById(R.id.ll_yao).getVisibility());
        // Header totals: one invited user, and 10 in tv_gx_con.
        assertEquals("1", text(record, R.id.tv_inviter_con));
        assertEquals("10", text(record, R.id.tv_gx_con));
    }
}
