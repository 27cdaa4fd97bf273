package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server's in-memory state, loaded from seed.json ("{base}" in it becomes the server's base URL).
 * Field names are the seed's keys; the fields of the list elements are the app's bean fields, so most of them
 * go out as they are. Tests read and change it directly (StubServer.state()).
 */
public class State {
    // seed data
    public List<User> users;
    public User new_user;                  // template of a registered user
    public List<Token> tokens;
    public List<Game> games;
    public List<Notice> notices;
    public List<String> broadcasts;
    public List<Task> tasks;
    public List<Prize> signin;             // daily sign-in prizes
    public List<Day> seven_days;           // seven-day sign-in prizes, day 1..7
    public List<Row> star_today;           // other players in today's star race (number = labour today)
    public List<Star> star_winners;        // past winners
    public Map<String, List<Row>> rankings; // other players by ranking type 1 labour, 2 sign-ins, 3 contribution
    public List<Reward> rank_rewards;      // rewards of ranks 1, 2, 3
    public List<ItemType> item_types;
    public List<Item> items;
    public Map<String, List<Pool>> pools;  // ore pools by type
    public List<Skin> skins;
    public List<String> nicknames;
    public List<Banner> banners;
    public Version version;
    public Map<String, Object> menu_config;  // mobile/sale/area/deploy (utils/MenuConfig)
    public int invite_contribution;        // paid to the inviter when an invitation code is used
    public int invite_credits;             // paid to the user who fills in an invitation code later
    // runtime
    public final Map<String, String> codes = new HashMap<>();   // e-mail (lower case) -> last code sent
    public final List<Feedback> feedback = new ArrayList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();  // served at static/upload/<name>
    public transient String base;
    public long clock_offset;                                    // seconds the stand-in's clock (nowtime) is ahead of the device's

    public static class User {
        public int id, inviter_id, is_role, role_skins_id, plant, ore, credits, logins, sign_count, wx;
        public String email, password, pwd, id_card, invitation_code, created, role_name, role_sex, avatar, frame,
                deposit_address, phone, token, sign_day;
        public BigDecimal stamina, acoin, fuel, contribution;       // asset types 1, 2, 3, 4
        public Map<Integer, BigDecimal> vault, wallet;              // token id -> amount
        public Map<Integer, Integer> items;                         // item id -> count
        public List<Address> addresses;
        public List<Money> capital;                                 // newest first
        public List<Asset> assets;                                  // newest first
        public List<Credit> credit_log;                             // newest first
        public List<String> seven;                                  // dates signed in this seven-day round
        public Map<String, Integer> counts;                         // "<date>:<counter>" -> count
    }

    public static class Token { public int id; public String symbol; public BigDecimal price; }
    public static class Game { public String name, icon, url; }
    public static class Notice { public int id; public String title, create_time, content; }
    public static class Task { public int id, type, total_con; public String title, icon, give_num, counter, todo, done; }
    public static class Prize { public String name, value; public int asset; }
    public static class Day { public int day; public List<Jp> jp_arr; }
    public static class Jp { public String name, imgurl; public int num, asset; }
    public static class Row { public String name, number; }
    public static class Star { public int no; public String name, day_game_stamina, jl_agc; }
    public static class Reward { public String key, value; }
    public static class ItemType { public int id; public String type_name; }
    public static class Item { public int id, typeid; public String item_name, intro, url; }
    public static class Pool { public String name, value; }
    public static class Skin { public int id; public String sex, url; }
    public static class Banner { public int type; public String image; }
    public static class Address { public String address, memo; }
    public static class Money { public String title, value, date, status, to; }
    public static class Asset { public int type; public String remark, num, create_time; }
    public static class Credit { public String message, get_time; public int get_credits; }
    public static class Feedback { public String email, content; }

    public static class Version {
        public int Android_VersionCode;
        public String Android_VersionName, Android_url, Android_update_con;
        public boolean Android_Forced_update;
    }

    static final Gson GSON = new Gson();
    static final SecureRandom RND = new SecureRandom();

    public static State load(String base) {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            State s = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base), State.class);
            s.base = base;
            for (User u : s.users) {
                u.pwd = md5(u.password); // only the MD5 is kept
                u.password = null;
            }
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // --- look-ups ---
    public User user(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public User byToken(String token) {
        if (token != null && !token.isEmpty()) for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public User byCode(String invitationCode) {
        for (User u : users) if (u.invitation_code.equalsIgnoreCase(invitationCode)) return u;
        return null;
    }

    public Token token(String idOrSymbol) {
        for (Token t : tokens) if (idOrSymbol.equals(t.id + "") || idOrSymbol.equalsIgnoreCase(t.symbol)) return t;
        return null;
    }

    public Skin skin(int id) {
        for (Skin k : skins) if (k.id == id) return k;
        return null;
    }

    public boolean nameTaken(String roleName, User except) {
        for (User u : users) if (u != except && roleName.equals(u.role_name)) return true;
        return false;
    }

    public int invited(User u) {
        int n = 0;
        for (User f : users) if (f.inviter_id == u.id) n++;
        return n;
    }

    public BigDecimal vault(String email, String symbol) { return bal(user(email).vault, token(symbol).id); }

    public BigDecimal wallet(String email, String symbol) { return bal(user(email).wallet, token(symbol).id); }

    // --- e-mail codes ---
    public void sendCode(String email) {
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(email.toLowerCase(), code);
        System.out.println("[stub] code for " + email + ": " + code);
    }

    public String lastCode(String email) { return codes.get(email.toLowerCase()); }

    public boolean codeOk(String email, String code) { return code.equals(lastCode(email)); }

    public void useCode(String email) { codes.remove(email.toLowerCase()); }

    // --- accounts ---
    public String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", ""); // the previous token goes stale
        u.logins++;
        return u.token;
    }

    public void register(String email, String password, String idCard, User inviter) {
        User u = GSON.fromJson(GSON.toJson(new_user), User.class);
        for (User o : users) u.id = Math.max(u.id, o.id);
        u.id++;
        u.email = email;
        u.pwd = md5(password);
        u.id_card = idCard;
        do u.invitation_code = Integer.toString(60466176 + RND.nextInt(2000000000), 36).toUpperCase(); // 6 characters
        while (byCode(u.invitation_code) != null);
        u.deposit_address = "0x" + new java.math.BigInteger(160, RND).toString(16);
        u.created = now();
        users.add(u);
        if (inviter != null) link(u, inviter);
    }

    /** u was invited by inviter: the inviter earns contribution. */
    public void link(User u, User inviter) {
        u.inviter_id = inviter.id;
        asset(inviter, 4, new BigDecimal(invite_contribution), "邀请好友 " + u.email);
    }

    public boolean aesOk(User u, String aes) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = MessageDigest.getInstance("SHA-256").digest("net.galbemex.syy".getBytes(StandardCharsets.UTF_8));
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return md5(new String(c.doFinal(Base64.getDecoder().decode(aes)), StandardCharsets.UTF_8)).equals(u.pwd);
        } catch (Exception e) {
            return false;
        }
    }

    // --- balances and their logs ---
    /** Adds n (may be negative) to asset type 1 labour, 2 AGC, 3 fuel, 4 contribution and logs it. */
    public void asset(User u, int type, BigDecimal n, String remark) {
        if (type == 1) u.stamina = u.stamina.add(n);
        else if (type == 2) u.acoin = u.acoin.add(n);
        else if (type == 3) u.fuel = u.fuel.add(n);
        else u.contribution = u.contribution.add(n);
        Asset a = new Asset();
        a.type = type;
        a.remark = remark;
        a.num = plain(n);
        a.create_time = now();
        u.assets.add(0, a);
    }

    /** Moves amount (may be negative) on one token of a vault or wallet. */
    public static void move(Map<Integer, BigDecimal> holdings, int tokenId, BigDecimal amount) {
        holdings.put(tokenId, bal(holdings, tokenId).add(amount));
    }

    public void money(User u, String title, BigDecimal value, String status, String to) {
        Money m = new Money();
        m.title = title;
        m.value = plain(value);
        m.date = now();
        m.status = status;
        m.to = to;
        u.capital.add(0, m);
    }

    public void credit(User u, int n, String message) {
        u.credits += n;
        Credit c = new Credit();
        c.message = message;
        c.get_time = now();
        c.get_credits = n;
        u.credit_log.add(0, c);
    }

    /** Counts one more of today's counter (e.g. "share", "play"); a task reaching its goal pays its give_num labour. */
    public int bump(User u, String counter) {
        int n = u.counts.merge(today() + ":" + counter, 1, Integer::sum);
        for (Task t : tasks) if (counter.equals(t.counter) && n == t.total_con) asset(u, 1, new BigDecimal(t.give_num), "任务奖励：" + t.title);
        return n;
    }

    public int count(User u, String counter) { return u.counts.getOrDefault(today() + ":" + counter, 0); }

    public BigDecimal labourToday(User u) {
        BigDecimal n = BigDecimal.ZERO;
        for (Asset a : u.assets) if (a.type == 1 && a.create_time.startsWith(today()) && !a.num.startsWith("-")) n = n.add(new BigDecimal(a.num));
        return n;
    }

    /** A finished seven-day round starts again on the next day. */
    public void sevenRound(User u) {
        if (u.seven.size() >= seven_days.size() && !today().equals(lastSeven(u))) u.seven.clear();
    }

    public static String lastSeven(User u) { return u.seven.isEmpty() ? null : u.seven.get(u.seven.size() - 1); }

    // --- helpers ---
    public static BigDecimal bal(Map<Integer, BigDecimal> holdings, int tokenId) {
        return holdings.getOrDefault(tokenId, BigDecimal.ZERO);
    }

    public static String name(User u) { return u.role_name != null ? u.role_name : u.email; }

    public static String plain(BigDecimal n) { return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString(); }

    public static String today() { return LocalDate.now().toString(); }

    public static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
