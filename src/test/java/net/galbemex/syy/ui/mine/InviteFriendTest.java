package net.galbemex.syy.ui.mine;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteShowsCopiesAndSharesTheCodeAndListsTheInvited() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TestSupport.home();
        click(main, R.id.item_click_huodong);
        EventMainActivity events = next(EventMainActivity.class);
        Fragment tasks = events.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = tasks.getView().findViewById(R.id.recycleView);
        waitUntil("tasks", () -> rv.getChildCount() == 4);
        click(rv.getChildAt(2)); // 邀请好友
        InviteFriendActivity invite = next(InviteFriendActivity.class);
        waitUntil("code", () -> "DEMO88".equals(text(invite, R.id.tv_code)));
        assertEquals("DEMO88", text(invite, R.id.tv_invitation_code));

        click(invite, R.id.tv_copy);
        assertEquals("DEMO88", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        click(invite, R.id.btn_yq);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(StubServer.startOnce().base + "static/invite.html?code=DEMO88", send.getStringExtra(Intent.EXTRA_TEXT));

        click(invite, R.id.tv_right);
        InviteRecordListActivity record = next(InviteRecordListActivity.class);
        RecyclerView friends = record.findViewById(R.id.recycleView);
        waitUntil("invited users", () -> friends.getChildCount() == 1);
        View row = friends.getChildAt(0);
        assertEquals("friend@example.com", rowText(row, R.id.item_email));
        assertEquals("状态：未登录", rowText(row, R.id.item_status));
        assertEquals("2024-05-23 08:00:00", rowText(row, R.id.item_created));
        assertEquals(View.GONE, row.findViewById(R.id.ll_yao).getVisibility());
        assertEquals("1", text(record, R.id.tv_inviter_con));
        assertEquals("10", text(record, R.id.tv_gx_con));
    }
}
