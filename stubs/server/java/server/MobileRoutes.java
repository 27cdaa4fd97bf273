package server;

import static server.StubServer.m;
import static server.StubServer.mobile;
import static server.StubServer.page;

/** Backend stand-in (test code, not part of the app): The old mobile/*.htm paths (code 0 = success, text in `message`): profile head, invitation code, coin ledger, bindings. */
class MobileRoutes {
    static void add(StubServer s) {
        // the app stores this as its curr_user record, so it carries the login fields too
        s.route("mobile/my-home_head.htm", q -> {
            State.User u = q.user;
            return mobile(0, "", m("email", u.email, "is_role", u.is_role, "global_user_id", u.id + "", "id", u.id + "",
                    "parend_id", u.inviter_id + "", "phone", u.phone, "avatar", u.avatar, "nick", State.name(u)));
        });
        // fill in an inviter's code later: links the user to the inviter and pays credits
        s.route("mobile/user-fill_invite.htm", q -> {
            State.User inviter = q.st.byCode(q.p("code"));
            if (inviter == null) return mobile(1, "邀请码不存在", null);
            if (inviter == q.user) return mobile(1, "不能填写自己的邀请码", null);
            if (q.user.inviter_id != 0) return mobile(1, "您已填写过邀请码", null);
            q.st.link(q.user, inviter);
            q.st.credit(q.user, q.st.invite_credits, "填写邀请码奖励");
            return mobile(0, "填写成功", m("credits", q.st.invite_credits));
        });
        s.route("mobile/my-credits_list.htm", q -> mobile(0, "", m("credits", q.user.credits, "list", page(q.user.credit_log, q))));
        s.route("mobile/my-bind_info.htm", q -> mobile(0, "", m("wx", q.user.wx, "mobile", q.user.phone == null || q.user.phone.isEmpty() ? 0 : 1)));
    }
}
