package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.StubServer.Req;

import static server.StubServer.fail;
import static server.StubServer.m;
import static server.StubServer.ok;
import static server.StubServer.page;

/** Backend stand-in (test code, not part of the app): Tasks and sign-ins, star race, rankings, asset logs, invitations, sharing, profile settings, avatar upload. */
class EventRoutes {
    static void add(StubServer s) {
        // tasks of a type with this user's status; counter tasks show today's progress
        s.route("user/activity/list", q -> {
            State.User u = q.user;
            String today = State.today();
            List<Object> list = new ArrayList<>();
            for (State.Task t : q.st.tasks) {
                if (!q.p("type").equals(t.type + "")) continue;
                int con = t.counter == null ? 0 : Math.min(q.st.count(u, t.counter), t.total_con);
                boolean done = t.counter != null ? con >= t.total_con
                        : t.id == 1 ? today.equals(State.lastSeven(u)) : t.id == 2 && today.equals(u.sign_day);
                list.add(m("id", t.id, "title", t.title, "icon", t.icon, "status", done ? "1" : "0", "statusText", done ? t.done : t.todo,
                        "give_num", t.give_num, "user_con", con, "total_con", t.total_con));
            }
            return ok("", page(list, q));
        });
        // daily sign-in: once a day, pays the seed's prizes
        s.route("user/activity/signin", q -> {
            if (State.today().equals(q.user.sign_day)) return fail("今日已签到，明天再来吧");
            q.user.sign_day = State.today();
            q.user.sign_count++;
            for (State.Prize p : q.st.signin) q.st.asset(q.user, p.asset, new BigDecimal(p.value), "每日签到");
            return ok("签到成功！获得：", q.st.signin);
        });
        s.route("user/activity/signinsevenshow", q -> {
            q.st.sevenRound(q.user);
            List<Object> days = new ArrayList<>();
            for (State.Day d : q.st.seven_days) days.add(m("day", d.day, "is_sign", d.day <= q.user.seven.size() ? 1 : 0, "jp_arr", d.jp_arr));
            return ok("", m("today_is_sign", State.today().equals(State.lastSeven(q.user)) ? 1 : 0, "jpinfo_arr", days));
        });
        // seven-day sign-in: the next day of the round, once a day
        s.route("user/activity/signinseven", q -> {
            State.User u = q.user;
            q.st.sevenRound(u);
            if (State.today().equals(State.lastSeven(u))) return fail("今日奖励已领取");
            u.seven.add(State.today());
            State.Day d = q.st.seven_days.get(u.seven.size() - 1);
            List<Object> got = new ArrayList<>();
            for (State.Jp j : d.jp_arr) {
                q.st.asset(u, j.asset, new BigDecimal(j.num), "七日签到 第" + d.day + "天");
                got.add(m("name", j.name, "value", j.num + ""));
            }
            return ok("领取成功", got);
        });
        // star race: type 1 today by labour earned today, with the user's rank and the server time (seconds); type 2 past winners
        s.route("user/activity/rankingcopy", q -> {
            long now = System.currentTimeMillis() / 1000 + q.st.clock_offset;
            if ("2".equals(q.p("type"))) return ok("", m("list", q.st.star_winners, "day", LocalDate.now().minusDays(1).toString(), "nowtime", now));
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> mine = rank(q, q.st.star_today, q.st::labourToday, "day_game_stamina", list);
            return ok("", m("list", list, "day", State.today(), "myrank", mine, "nowtime", now));
        });
        // rankings: 1 labour, 2 sign-ins, 3 contribution; ranks 1-3 carry the seed's rewards
        s.route("user/ranking/list", q -> {
            Function<State.User, BigDecimal> f = "2".equals(q.p("type")) ? u -> new BigDecimal(u.sign_count)
                    : "3".equals(q.p("type")) ? u -> u.contribution : u -> u.stamina;
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> mine = rank(q, q.st.rankings.getOrDefault(q.p("type"), new ArrayList<>()), f, "number", list);
            for (Map<String, Object> r : list) {
                int no = (Integer) r.get("no");
                if (no <= q.st.rank_rewards.size()) r.put("jl_arr", q.st.rank_rewards.get(no - 1));
            }
            return ok("", m("list", list, "end_date", State.today(), "myrank", mine));
        });
        // asset logs by type, newest first, 10 a page
        s.route("user/asset/detailedlist", q -> {
            List<State.Asset> list = new ArrayList<>();
            for (State.Asset a : q.user.assets) if (q.p("type").equals(a.type + "")) list.add(a);
            return ok("", page(list, q));
        });
        s.route("user/main/subordinate", q -> {
            List<Object> list = new ArrayList<>();
            for (State.User f : q.st.users)
                if (f.inviter_id == q.user.id)
                    list.add(m("status", f.logins > 0 ? "已登录" : "未登录", "is_first_login", f.logins > 0 ? 0 : 1,
                            "email", f.email, "created", f.created, "xiaji_con", q.st.invited(f)));
            Collections.reverse(list); // newest first
            return ok("", m("list", page(list, q), "inviter_con", list.size(), "contribution", State.plain(q.user.contribution)));
        });
        s.route("user/main/invite", q -> ok("", m("invitation_code", q.user.invitation_code, "url", inviteUrl(q))));
        // sharing counts for today's share task
        s.route("user/main/share", q -> {
            q.st.bump(q.user, "share");
            return ok("", m("content", "快来和我一起玩！注册时填写我的邀请码 " + q.user.invitation_code + " ：" + inviteUrl(q)));
        });
        s.route("user/main/savesetting", q -> {
            String avatar = q.p("avatar"), name = q.p("role_name");
            if (avatar.isEmpty() && name.isEmpty()) return fail("没有要保存的内容");
            if (!name.isEmpty() && q.st.nameTaken(name, q.user)) return fail("该名称已被使用");
            if (!avatar.isEmpty()) q.user.avatar = avatar;
            if (!name.isEmpty()) q.user.role_name = name;
            return ok("保存成功", null);
        });
        // multipart: the first file is kept and served under static/upload/
        s.route("user/main/uploadimg", q -> {
            if (q.files.isEmpty()) return fail("请选择图片");
            Map.Entry<String, byte[]> f = q.files.entrySet().iterator().next();
            String ext = f.getKey().contains(".") ? f.getKey().substring(f.getKey().lastIndexOf('.')) : ".png";
            String name = "u" + q.user.id + "_" + (q.st.uploads.size() + 1) + ext;
            q.st.uploads.put(name, f.getValue());
            return ok("上传成功", m("saveurl", q.st.base + "static/upload/" + name));
        });
    }

    private static String inviteUrl(Req q) { return q.st.base + "static/invite.html?code=" + q.user.invitation_code; }

    /**
     * Seed rows plus every user with a role (and the asking user), high value first, numbered from 1 into out;
     * returns the asking user's row.
     */
    private static Map<String, Object> rank(Req q, List<State.Row> seed, Function<State.User, BigDecimal> value, String key, List<Map<String, Object>> out) {
        List<Object[]> rows = new ArrayList<>(); // name, value, user
        for (State.Row r : seed) rows.add(new Object[]{r.name, new BigDecimal(r.number), null});
        for (State.User u : q.st.users) if (u.is_role == 1 || u == q.user) rows.add(new Object[]{State.name(u), value.apply(u), u});
        rows.sort((a, b) -> ((BigDecimal) b[1]).compareTo((BigDecimal) a[1]));
        Map<String, Object> mine = null;
        for (Object[] r : rows) {
            Map<String, Object> row = m("no", out.size() + 1, "name", r[0], key, State.plain((BigDecimal) r[1]));
            out.add(row);
            if (r[2] == q.user) mine = row;
        }
        return mine;
    }
}
