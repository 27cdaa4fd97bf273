package server;

import java.util.ArrayList;
import java.util.List;

import server.StubServer.Req;

import static server.StubServer.fail;
import static server.StubServer.m;
import static server.StubServer.ok;

/** Backend stand-in (test code, not part of the app): Register, forgot password, login, change password, role, log out. */
class AccountRoutes {
    static void add(StubServer s) {
        // e-mail code: type 1 register (e-mail still free), type 2 forgot password (e-mail and ID card known)
        s.route("platform/user/regsend", q -> {
            Object e = "2".equals(q.p("type")) ? known(q) : free(q);
            if (e != null) return e;
            q.st.sendCode(q.p("email"));
            return ok("验证码已发送至邮箱", null);
        });
        s.route("platform/user/register", q -> {
            Object e = newUser(q);
            return e != null ? e : ok("验证成功", null);
        });
        s.route("platform/user/registersave", q -> {
            Object e = newUser(q);
            if (e == null) e = passwords(q);
            if (e != null) return e;
            q.st.register(q.p("email"), q.p("password"), q.p("id_card"), q.st.byCode(q.p("invitation_code")));
            q.st.useCode(q.p("email"));
            return ok("注册成功", null);
        });
        s.route("platform/user/forgotpassword", q -> {
            Object e = reset(q);
            return e != null ? e : ok("验证成功", null);
        });
        s.route("platform/user/forgotpasswordsave", q -> {
            Object e = reset(q);
            if (e == null) e = passwords(q);
            if (e != null) return e;
            q.st.user(q.p("email")).pwd = State.md5(q.p("password"));
            q.st.useCode(q.p("email"));
            return ok("密码已重置，请使用新密码登录", null);
        });
        // the password comes AES-encrypted
        s.route("platform/user/login", q -> {
            State.User u = q.st.user(q.p("username"));
            if (u == null || !q.st.aesOk(u, q.p("password"))) return fail("账号或密码错误");
            String token = q.st.login(u);
            return ok("登录成功", m("token", token, "is_role", u.is_role,
                    "user_info", m("global_user_id", u.id + "", "id", u.id + "", "parend_id", u.inviter_id + "")));
        });
        // old and new password come as MD5 hex; success is code 1
        s.route("mobile/my-chg_pwd.htm", q -> {
            if (!q.p("pwd").equalsIgnoreCase(q.user.pwd)) return m("code", 0, "msg", "原密码错误");
            q.user.pwd = q.p("new_pwd").toLowerCase();
            return m("code", 1, "msg", "密码修改成功");
        });
        s.route("user/role", q -> ok("", m("man", skins(q, "1"), "woman", skins(q, "2"))));
        s.route("user/role/getname", q -> {
            List<String> free = new ArrayList<>();
            for (String n : q.st.nicknames) if (!q.st.nameTaken(n, q.user)) free.add(n);
            return free.isEmpty() ? fail("暂无可用昵称") : ok("", m("nickname", free.get(State.RND.nextInt(free.size()))));
        });
        s.route("user/role/save", q -> {
            String name = q.p("role_name");
            State.Skin skin = q.st.skin(q.p("role_skins_id").matches("\\d+") ? Integer.parseInt(q.p("role_skins_id")) : 0);
            if (name.isEmpty()) return fail("请输入角色名称");
            if (q.st.nameTaken(name, q.user)) return fail("该名称已被使用");
            if (skin == null || !skin.sex.equals(q.p("role_sex"))) return fail("请选择角色皮肤");
            q.user.role_name = name;
            q.user.role_sex = skin.sex;
            q.user.role_skins_id = skin.id;
            q.user.is_role = 1;
            return ok("角色创建成功", null);
        });
        s.route("user/main/exit", q -> {
            q.user.token = null;
            return ok("已退出登录", null);
        });
    }

    /** e-mail well-formed and not registered yet */
    private static Object free(Req q) {
        if (!q.p("email").contains("@")) return fail("邮箱格式不正确");
        return q.st.user(q.p("email")) != null ? fail("该邮箱已注册") : null;
    }

    /** register checks: e-mail free, code right, invitation code (if any) known */
    private static Object newUser(Req q) {
        Object e = free(q);
        if (e != null) return e;
        if (!q.st.codeOk(q.p("email"), q.p("code"))) return fail("验证码错误");
        if (!q.p("invitation_code").isEmpty() && q.st.byCode(q.p("invitation_code")) == null) return fail("邀请码不存在");
        return null;
    }

    /** forgot-password checks: e-mail registered, ID card the one given at registration (if one was given) */
    private static Object known(Req q) {
        State.User u = q.st.user(q.p("email"));
        if (u == null) return fail("该邮箱尚未注册");
        if (u.id_card != null && !u.id_card.isEmpty() && !u.id_card.equalsIgnoreCase(q.p("id_card"))) return fail("身份证号与账号不符");
        return null;
    }

    /** forgot-password checks with the code */
    private static Object reset(Req q) {
        Object e = known(q);
        return e == null && !q.st.codeOk(q.p("email"), q.p("code")) ? fail("验证码错误") : e;
    }

    private static Object passwords(Req q) {
        if (q.p("password").isEmpty()) return fail("请输入密码");
        return q.p("password").equals(q.p("password2")) ? null : fail("两次密码输入不一致");
    }

    private static List<State.Skin> skins(Req q, String sex) {
        List<State.Skin> list = new ArrayList<>();
        for (State.Skin k : q.st.skins) if (k.sex.equals(sex)) list.add(k);
        return list;
    }
}
