package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.m;
import static server.StubServer.ok;
import static server.StubServer.page;

/** Backend stand-in (test code, not part of the app): Home data, games, backpack, ore pools, banners, version, menu config, notices, broadcasts, feedback. */
class HomeRoutes {
    static void add(StubServer s) {
        s.route("user/main", q -> {
            State.User u = q.user;
            State.Skin skin = q.st.skin(u.role_skins_id);
            return ok("", m("stars_plant_total", u.plant + "", "stars_ore_total", u.ore + "", "role_name", u.role_name,
                    "stamina", State.plain(u.stamina), "acoin", State.plain(u.acoin), "fuel", State.plain(u.fuel),
                    "avatar", u.avatar, "g_role_photo_frame_id", u.frame, "role_img_home", skin == null ? null : skin.url));
        });
        s.route("user/main/mineralpool", q -> ok("", q.st.pools.getOrDefault(q.p("type"), new ArrayList<>())));
        s.route("user/game/list", q -> ok("", q.st.games));
        s.route("user/package/typelist", q -> ok("", q.st.item_types));
        // the user's own items of one category
        s.route("user/package/list", q -> {
            List<Object> list = new ArrayList<>();
            for (State.Item i : q.st.items) {
                int n = q.user.items.getOrDefault(i.id, 0);
                if (q.p("typeid").equals(i.typeid + "") && n > 0)
                    list.add(m("id", i.id, "item_name", i.item_name, "intro", i.intro, "url", i.url, "nums", n));
            }
            return ok("", list);
        });
        s.route("platform/banner/list", q -> {
            List<State.Banner> list = new ArrayList<>();
            for (State.Banner b : q.st.banners) if (q.p("type").equals(b.type + "")) list.add(b);
            return ok("", list);
        });
        s.route("platform/banner/getversion", q -> ok("", q.st.version));
        s.route("mobile/sale/area/deploy", q -> q.st.menu_config);
        s.route("platform/notice/list", q -> {
            List<State.Notice> list = new ArrayList<>(q.st.notices);
            list.sort(Comparator.comparing((State.Notice n) -> n.create_time).reversed()); // newest first
            return ok("", page(list, q));
        });
        s.route("platform/notice/gblist", q -> {
            List<Object> list = new ArrayList<>();
            for (String t : q.st.broadcasts) list.add(m("title", t));
            return ok("", page(list, q));
        });
        s.route("platform/notice/feedback", q -> {
            if (q.p("content").isEmpty()) return fail("请填写反馈内容");
            State.Feedback f = new State.Feedback();
            f.email = q.user.email;
            f.content = q.p("content");
            q.st.feedback.add(f);
            return ok("提交成功，感谢您的反馈", null);
        });
    }
}
