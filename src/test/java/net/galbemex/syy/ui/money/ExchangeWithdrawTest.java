/*
 * Exercises the money screens against the stub server's state. The tests cover exchanging wallet
 * tokens for AGC with a mailed code, buying fuel with AGC, withdrawing to a saved address behind
 * the payment password, editing the address book, and reading an address from a QR code. Each test
 * asserts both what the screens show and the balances in the server state, held in st. Screens are
 * reached by clicks from home or built directly with open. When one screen returns a value to
 * another, result passes the finished screen's result back by hand.
 */
package net.galbemex.syy.ui.money;

import static net.galbemex.syy.TestSupport.DEMO;
import static net.galbemex.syy.TestSupport.DEMO_PWD;
import static net.galbemex.syy.TestSupport.assertRows;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.count;
import static net.galbemex.syy.TestSupport.inPopup;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.openTokens;
import static net.galbemex.syy.TestSupport.pick;
import static net.galbemex.syy.TestSupport.row;
import static net.galbemex.syy.TestSupport.sendCode;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.type;
import static net.galbemex.syy.TestSupport.waitToast;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.message.TradeListActivity;
import net.galbemex.syy.ui.mine.PublicWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import server.State;

/** AGC exchange, fuel purchase, withdrawal and the withdrawal address book. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeWithdrawTest {
    /**
     * The stub server's data, renewed by setUp for every test. Tests read balances, mailed codes
     * and the address book from it.
     */
    private State st;
    private MainActivity main;

    /** The platform's getBitmap: decodes what the resolver opens (Robolectric's own returns a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            // try-with-resources closes the resolver's stream even if decoding throws.
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        st = TestSupport.server().state();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = TestSupport.home();
    }

    /**
     * setup() takes the screen through create, start and resume without navigating to it.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Hands the result the finished screen b set back to a, as the platform does. */
    private static void result(Activity a, Activity b) {
        // Only a screen that has called finish has a final result to hand over.
        assertTrue(b.isFinishing());
        // The request intent is rebuilt from b's class so that receiveResult can match it to the
        // request a made. a's onActivityResult then gets b's result code and data.
        shadowOf(a).receiveResult(new Intent(a, b.getClass()), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
    }

    /**
     * Formats the demo user's balance of one token as plain text. USDT gives "200" before any
     * spending.
     */
    private String wallet(String sym) {
        return State.plain(st.wallet(DEMO, sym));
    }

    @Test
    public void agcExchangePaysFromTheWalletWithTheMailedCode() {
        click(main, R.id.rl_recharge);
        AGCRechargeActivity a = next(AGCRechargeActivity.class);
        assertEquals("已绑定邮箱账号 " + DEMO, text(a, R.id.tv_tips));
        click(a, R.id.tv_txxz);
        assertEquals("充值须知", next(PublicWebActivity.class).getIntent().getStringExtra("title"));
        openTokens(a);
        // The second token, USDT, as the balances below show.
        pick(1);
        type(a, R.id.et_money, "20");
        sendCode(a);
        // The code is the one the server last mailed to the demo account.
        type(a, R.id.et_code, st.lastCode(DEMO));
        click(a, R.id.btn_ok);
        MoneyResultActivity result = next(MoneyResultActivity.class);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("20 AGC", text(result, R.id.tv_content));
        // 20 AGC cost 20 USDT: 200 − 20 = 180. AGC goes from the seeded 50 to 70.
        assertEquals("180", wallet("USDT"));
        assertEquals("70", State.plain(st.user(DEMO).acoin));
        for (Activity from : new Activity[]{result, a}) { // the result's record row, the exchange's title button
            // The same AGC log opens from both places: ll_record on the result screen and tv_right
            // on the exchange screen.
            click(from, from == a ? R.id.tv_right : R.id.ll_record);
            TradeListActivity log = next(TradeListActivity.class);
            assertEquals("2", log.getIntent().getStringExtra("type"));
            assertEquals("AGC值", text(log, R.id.tv_title));
            // The new exchange row sits above the seeded one.
            assertRows(log.findViewById(R.id.recycleView), Arrays.asList("兑换AGC +20", "新手奖励 +50"), R.id.item_title, R.id.item_btn);
        }
    }

    @Test
    public void agcExchangeChecksItsFieldsAndShowsTheCostAlikeEitherWay() {
        click(main, R.id.rl_recharge);
        AGCRechargeActivity a = next(AGCRechargeActivity.class);
        // Checks come in this order: amount missing, token missing, amount zero, code missing.
        // Each click stops at the first failure.
        click(a, R.id.btn_ok);
        assertEquals("请填写充值金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_money, "1");
        click(a, R.id.btn_ok);
        assertEquals("请选择支付代币", ShadowToast.getTextOfLatestToast());
        openTokens(a);
        pick(2);
        String tokenLast = text(a, R.id.tv_trade_num);
        // Clearing and retyping the amount recomputes the cost with the token already picked. The
        // text must not change.
        type(a, R.id.et_money, "");
        type(a, R.id.et_money, "1");
        assertEquals(tokenLast, text(a, R.id.tv_trade_num));
        // One AGC costs 1/40000 of the third token.
        assertEquals(1 / 40000.0, Double.parseDouble(tokenLast), 1e-12);
        type(a, R.id.et_money, "0");
        click(a, R.id.btn_ok);
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_money, "1");
        click(a, R.id.btn_ok);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        // No exchange took place, so AGC is still the seeded 50.
        assertEquals("50", State.plain(st.user(DEMO).acoin));
    }

    @Test
    public void fuelPurchaseAddsToTheUsersFuel() {
        FuelRechargeActivity a = open(FuelRechargeActivity.class);
        click(a, R.id.btn_ok);
        // Each submit first shows a confirmation popup, and the check runs after pop_ok.
        click(inPopup(R.id.pop_ok));
        assertEquals("请填写充值数量", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_money, "0");
        click(a, R.id.btn_ok);
        click(inPopup(R.id.pop_ok));
        assertEquals("充值数量不能为0", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_money, "3");
        // Each unit of fuel costs 2 AGC, so 3 units show 6.
        assertEquals("6", text(a, R.id.tv_trade_num));
        click(a, R.id.btn_ok);
        click(inPopup(R.id.pop_ok));
        waitToast("购买成功");
        assertTrue(a.isFinishing());
        // Fuel goes 6 + 3 = 9, and AGC goes 50 − 6 = 44.
        assertEquals("9", State.plain(st.user(DEMO).fuel));
        assertEquals("44", State.plain(st.user(DEMO).acoin));
        GamesMainActivity games = open(GamesMainActivity.class);
        // A newly built games screen shows the new fuel from the server.
        waitUntil("fuel shown", () -> "9".equals(text(games, R.id.tv_num_fuel)));
    }

    @Test
    public void withdrawToAnAddressFromTheBookNeedsPasswordAndBalance() {
        WithDrawActivity a = open(WithDrawActivity.class);
        click(a, R.id.btn_ok);
        // With nothing filled in, the first complaint concerns the address.
        assertEquals("请填写交易地址", ShadowToast.getTextOfLatestToast());
        openTokens(a);
        pick(1);
        // 300 exceeds the 200 USDT balance, so the form passes and the failure comes only after
        // the password.
        type(a, R.id.et_num, "300");
        click(a, R.id.tv_address_select);
        MoneyAddressListActivity book = next(MoneyAddressListActivity.class);
        String address = st.user(DEMO).addresses.get(0).address;
        // The first book entry is the seeded address, shown as its memo, then the address.
        assertEquals("我的冷钱包 " + address, row(book, 0, R.id.item_tilte, R.id.item_time));
        click(((RecyclerView) book.findViewById(R.id.recycleView)).getChildAt(0));
        // Tapping a row finishes the book, and result delivers the chosen address to the
        // withdrawal screen.
        result(a, book);
        assertEquals(address, text(a, R.id.tv_address));
        click(a, R.id.btn_ok);
        MoneyPasswordActivity pwd = next(MoneyPasswordActivity.class);
        type(pwd, R.id.et_pwd, "wrong-pwd");
        click(pwd, R.id.btn_ok);
        // A wrong password fails on the password, although the amount is also too large.
        waitToast("密码错误");
        type(pwd, R.id.et_pwd, DEMO_PWD);
        click(pwd, R.id.btn_ok);
        waitToast("钱包余额不足");
        // The refused withdrawal leaves the wallet at 200.
        assertEquals("200", wallet("USDT"));
        // 30 fits the balance, and the retry opens a new password screen.
        type(a, R.id.et_num, "30");
        click(a, R.id.btn_ok);
        pwd = next(MoneyPasswordActivity.class);
        type(pwd, R.id.et_pwd, DEMO_PWD);
        click(pwd, R.id.btn_ok);
        MoneyResultActivity result = next(MoneyResultActivity.class);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("30 USDT", text(result, R.id.tv_content));
        // 200 − 30 = 170, and the server's first capital record goes to the chosen address.
        assertEquals("170", wallet("USDT"));
        assertEquals(address, st.user(DEMO).capital.get(0).to);
    }

    @Test
    public void addressBookAddsWithAMemoAndDeletes() {
        WithDrawActivity w = open(WithDrawActivity.class);
        click(w, R.id.tv_address_select);
        click(next(MoneyAddressListActivity.class), R.id.tv_right);
        MoneyAddressAddActivity a = next(MoneyAddressAddActivity.class);
        click(a, R.id.btn_ok);
        assertEquals("请输入或扫描地址", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_address, "0xfeed");
        click(a, R.id.btn_ok);
        // With an address but no memo, the toast is the memo's label.
        assertEquals("备注", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_tips, "交易所");
        click(a, R.id.btn_ok);
        waitToast("添加成功");
        assertTrue(a.isFinishing());
        click(w, R.id.tv_address_select);
        MoneyAddressListActivity book = next(MoneyAddressListActivity.class);
        assertEquals("交易所 0xfeed", row(book, 0, R.id.item_tilte, R.id.item_time));
        // The new entry is listed first, above the seeded one, for two rows.
        assertEquals(2, count(book));
        // Deletes the new row through its delete button and the confirmation popup, leaving one
        // address on the server.
        click(((RecyclerView) book.findViewById(R.id.recycleView)).getChildAt(0).findViewById(R.id.btn_del));
        click(inPopup(R.id.pop_ok));
        waitToast("删除成功");
        waitUntil("one row left", () -> count(book) == 1);
        assertEquals(1, st.user(DEMO).addresses.size());
    }

    /** Offers camera and gallery on the screen's QR button: the camera stand-in answers "failed", a gallery QR gives its text. */
    private static void scanOrPick(Activity a, int field) throws IOException {
        click(a, R.id.iv_recharge_address);
        pick(0);
        // pick(0) is the camera option. Its result is handed back, and parsing it fails.
        result(a, next(MyCaptureActivity.class));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        click(a, R.id.iv_recharge_address);
        pick(1);
        // The gallery option starts a GET_CONTENT picker, whose intent is the request answered
        // below.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File png = new File(a.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Encodes a known address as a 300 by 300 QR image, and writes it as a PNG in the
            // cache so the screen can load it by file URI.
            CodeUtils.createImage("0xc0ffee42", 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With DecodingMedia active, the screen gets the real image, reads the QR and fills the
        // field.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("0xc0ffee42", text(a, field));
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void qrAddressFromCameraOrGallery() throws IOException {
        WithDrawActivity w = open(WithDrawActivity.class);
        scanOrPick(w, R.id.tv_address);
        click(w, R.id.tv_address_select);
        click(next(MoneyAddressListActivity.class), R.id.tv_right);
        // The same camera-then-gallery check runs on the withdrawal screen's address and on the
        // add-address form's address field.
        scanOrPick(next(MoneyAddressAddActivity.class), R.id.et_address);
    }
}
