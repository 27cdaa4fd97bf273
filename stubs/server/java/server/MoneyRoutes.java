package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer.Req;

import static server.StubServer.fail;
import static server.StubServer.m;
import static server.StubServer.ok;
import static server.StubServer.page;

/** Backend stand-in (test code, not part of the app): Vault (coffers) and wallet: holdings, transfers, withdrawal and its addresses, records, AGC exchange, fuel. */
class MoneyRoutes {
    static void add(StubServer s) {
        s.route("user/coffers", q -> ok("", holdings(q, q.user.vault)));
        s.route("user/wallet", q -> ok("", holdings(q, q.user.wallet)));
        s.route("user/wallet/tokenlist", q -> ok("", q.st.tokens));
        s.route("trade/recharge/tokenlist", q -> ok("", q.st.tokens));
        s.route("trade/recharge/address", q -> ok("", m("recharge_addr", q.user.deposit_address)));
        // type 1 vault -> wallet, type 2 AGC exchange: both go to the user's e-mail
        s.route("trade/recharge/sendcode", q -> {
            q.st.sendCode(q.user.email);
            return ok("验证码已发送至邮箱 " + q.user.email, null);
        });
        s.route("user/coffers/towallet", q -> {
            State.Token t = q.st.token(q.p("tokenId"));
            BigDecimal a = amount(q.p("amount"));
            if (t == null || a == null) return fail("参数有误");
            if (!q.st.codeOk(q.user.email, q.p("code"))) return fail("验证码错误");
            if (State.bal(q.user.vault, t.id).compareTo(a) < 0) return fail("金库余额不足");
            q.st.useCode(q.user.email);
            State.move(q.user.vault, t.id, a.negate());
            State.move(q.user.wallet, t.id, a);
            q.st.money(q.user, "金库转入钱包 " + t.symbol, a, "已完成", null);
            return ok("转入成功", null);
        });
        s.route("user/wallet/tostore", q -> {
            State.Token t = q.st.token(q.p("tokenId"));
            BigDecimal a = amount(q.p("amount"));
            Object e = walletOut(q, t, a);
            if (e != null) return e;
            State.move(q.user.wallet, t.id, a.negate());
            State.move(q.user.vault, t.id, a);
            q.st.money(q.user, "钱包转入金库 " + t.symbol, a, "已完成", null);
            return ok("转入成功", null);
        });
        s.route("user/wallet/withdraw", q -> {
            State.Token t = q.st.token(q.p("tokenId"));
            BigDecimal a = amount(q.p("amount"));
            if (q.p("to").isEmpty()) return fail("请填写提现地址");
            Object e = walletOut(q, t, a);
            if (e != null) return e;
            State.move(q.user.wallet, t.id, a.negate());
            q.st.money(q.user, "提现 " + t.symbol, a.negate(), "待确认", q.p("to"));
            return ok("提现申请已提交", null);
        });
        s.route("user/wallet/addaddress", q -> {
            if (q.p("address").isEmpty()) return fail("请填写地址");
            if (find(q.user, q.p("address")) != null) return fail("该地址已存在");
            State.Address a = new State.Address();
            a.address = q.p("address");
            a.memo = q.p("memo");
            q.user.addresses.add(0, a);
            return ok("添加成功", null);
        });
        s.route("user/wallet/deladdress", q -> {
            State.Address a = find(q.user, q.p("address"));
            if (a == null) return fail("地址不存在");
            q.user.addresses.remove(a);
            return ok("删除成功", null);
        });
        s.route("user/wallet/addresslist", q -> ok("", page(q.user.addresses, q)));
        s.route("user/coffers/capitalrecord", q -> ok("", page(q.user.capital, q)));
        // amount AGC for cost = amount / price of the pay token, paid from the wallet
        s.route("trade/recharge/agcsave", q -> {
            State.Token t = q.st.token(q.p("tokenId"));
            BigDecimal a = amount(q.p("amount")), cost = amount(q.p("cost"));
            if (t == null || a == null || cost == null || a.stripTrailingZeros().scale() > 0) return fail("参数有误");
            if (cost.subtract(a.divide(t.price, 8, RoundingMode.HALF_UP)).abs().compareTo(new BigDecimal("0.000001")) > 0)
                return fail("兑换数量有误");
            if (!q.st.codeOk(q.user.email, q.p("code"))) return fail("验证码错误");
            if (State.bal(q.user.wallet, t.id).compareTo(cost) < 0) return fail(t.symbol + "余额不足");
            q.st.useCode(q.user.email);
            State.move(q.user.wallet, t.id, cost.negate());
            q.st.money(q.user, "兑换AGC 支付 " + t.symbol, cost.negate(), "已完成", null);
            q.st.asset(q.user, 2, a, "兑换AGC");
            return ok("兑换成功", null);
        });
        // fuel costs 2 AGC each, as FuelRechargeActivity shows
        s.route("trade/recharge/fuel", q -> {
            BigDecimal a = amount(q.p("amount"));
            if (a == null || a.stripTrailingZeros().scale() > 0) return fail("参数有误");
            BigDecimal cost = a.multiply(new BigDecimal(2));
            if (q.user.acoin.compareTo(cost) < 0) return fail("AGC余额不足");
            q.st.asset(q.user, 2, cost.negate(), "购买浓缩燃料");
            q.st.asset(q.user, 3, a, "购买浓缩燃料");
            return ok("购买成功", null);
        });
    }

    private static List<Object> holdings(Req q, Map<Integer, BigDecimal> h) {
        List<Object> list = new ArrayList<>();
        for (State.Token t : q.st.tokens) list.add(m("id", t.id, "name", t.symbol, "num", State.plain(State.bal(h, t.id))));
        return list;
    }

    /** checks of a move out of the wallet: token, amount, login password (AES), balance */
    private static Object walletOut(Req q, State.Token t, BigDecimal a) {
        if (t == null || a == null) return fail("参数有误");
        if (!q.st.aesOk(q.user, q.p("password"))) return fail("密码错误");
        if (State.bal(q.user.wallet, t.id).compareTo(a) < 0) return fail("钱包余额不足");
        return null;
    }

    /** a positive amount, or null */
    private static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s);
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static State.Address find(State.User u, String address) {
        for (State.Address a : u.addresses) if (a.address.equals(address)) return a;
        return null;
    }
}
