/*
 * Drives the vault (coffers) and wallet screens from the home screen against the stub server's
 * state. Each check covers both what a screen shows and how the demo user's balances change on the
 * server. The starting figures come from the server's data as the first two tests assert them:
 * vault ETH 2.5, USDT 1000, BTC 0.1; wallet ETH 0.5, USDT 200. Each transfer is followed end to
 * end: the form's validation toasts, confirmation by mailed code or by login password, the result
 * screen, the new record and the balances. Record paging, the empty view and the deposit address
 * with its QR code are also covered.
 */
package net.galbemex.syy.ui.money;

import static net.galbemex.syy.TestSupport.DEMO;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.count;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.openTokens;
import static net.galbemex.syy.TestSupport.pick;
import static net.galbemex.syy.TestSupport.pull;
import static net.galbemex.syy.TestSupport.row;
import static net.galbemex.syy.TestSupport.sendCode;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.type;
import static net.galbemex.syy.TestSupport.waitToast;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

import server.State;
import server.StubServer;

/** Vault and wallet: holdings, transfers both ways, records, deposit address. */
@RunWith(RobolectricTestRunner.class)
public class VaultWalletTest {
    /**
     * Server-side state. Tests read balances and mailed codes from it, and also add or clear
     * records on it to set up a case before a screen loads.
     */
    private State st;
    private MainActivity main;

    @Before
    public void setUp() {
        st = TestSupport.server().state();
        main = TestSupport.home();
    }

    /**
     * Gives the demo user's vault amount for a symbol as a plain string. It is compared with texts
     * such as "1", the amount left after moving 1.5 out of 2.5.
     */
    private String vault(String sym) {
        return State.plain(st.vault(DEMO, sym));
    }

    private String wallet(String sym) {
        return State.plain(st.wallet(DEMO, sym));
    }

    @Test
    public void vaultListsHoldingsAndLeadsToRecordsAndTransfer() {
        // The rows come in the order ETH, USDT, BTC, and each expected string pairs a row's name
        // with its value.
        click(main, R.id.item_click_gold);
        CoffersActivity coffers = next(CoffersActivity.class);
        assertEquals("ETH 2.5", row(coffers, 0, R.id.item_name, R.id.item_value));
        assertEquals("USDT 1000", row(coffers, 1, R.id.item_name, R.id.item_value));
        assertEquals("BTC 0.1", row(coffers, 2, R.id.item_name, R.id.item_value));
        // The same coffers screen opens the record list from its title bar and the vault-to-wallet
        // form from its button.
        click(coffers, R.id.tv_right);
        next(MoneyRecordListActivity.class);
        click(coffers, R.id.btn_jinku);
        next(MoneyToWalletActivity.class);
    }

    @Test
    public void walletListsBalancesAndLeadsToItsScreens() {
        click(main, R.id.item_click_wallet);
        WalletActivity wallet = next(WalletActivity.class);
        assertEquals("ETH 0.5", row(wallet, 0, R.id.item_name, R.id.item_value));
        assertEquals("USDT 200", row(wallet, 1, R.id.item_name, R.id.item_value));
        click(wallet, R.id.btn_chongzhi);
        next(WalletRechargeAdressActivity.class);
        click(wallet, R.id.btn_jinku);
        next(MoneyToCoffersActivity.class);
        click(wallet, R.id.tv_right);
        next(MoneyRecordListActivity.class);
        // The withdraw button only shows a toast.
        click(wallet, R.id.btn_tixian);
        assertEquals("暂未开放提现功能", ShadowToast.getTextOfLatestToast());
        // Null means that tapping withdraw started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Shared path to the vault-to-wallet form. The tip must name the demo mailbox, since the
     * verification code for this form is sent there.
     */
    private MoneyToWalletActivity toWalletScreen() {
        click(main, R.id.item_click_gold);
        click(next(CoffersActivity.class), R.id.btn_jinku);
        MoneyToWalletActivity a = next(MoneyToWalletActivity.class);
        assertEquals("已绑定邮箱账号 " + DEMO, text(a, R.id.tv_tips));
        return a;
    }

    @Test
    public void vaultToWalletMovesTheAmountWithTheMailedCode() {
        MoneyToWalletActivity a = toWalletScreen();
        openTokens(a);
        // Index 0 of the token list is ETH, as the next assertion confirms.
        pick(0);
        assertEquals("ETH", text(a, R.id.tv_trade_type));
        type(a, R.id.et_money, "1.5");
        sendCode(a);
        // Sending a code disables the countdown label until its time runs out.
        assertFalse(a.findViewById(R.id.tv_count_time).isEnabled());
        // lastCode reads the code the server mailed, so the test needs no inbox.
        type(a, R.id.et_code, st.lastCode(DEMO));
        click(a, R.id.btn_ok);
        MoneyResultActivity result = next(MoneyResultActivity.class);
        assertEquals("转入成功", ShadowToast.getTextOfLatestToast());
        // The form closes itself once the result screen is opened.
        assertTrue(a.isFinishing());
        assertEquals("1.5 ETH", text(result, R.id.tv_content));
        assertEquals("1", vault("ETH"));
        assertEquals("2", wallet("ETH"));
        click(result, R.id.ll_record);
        assertEquals("金库转入钱包 ETH 1.5", row(next(MoneyRecordListActivity.class), 0, R.id.item_tilte, R.id.item_num));
        click(main, R.id.item_click_wallet);
        assertEquals("ETH 2", row(next(WalletActivity.class), 0, R.id.item_name, R.id.item_value));
    }

    @Test
    public void vaultToWalletRefusesEmptyAmountWrongCodeAndTooMuch() {
        MoneyToWalletActivity a = toWalletScreen();
        click(a, R.id.btn_ok);
        assertEquals("请填写转入数量", ShadowToast.getTextOfLatestToast());
        openTokens(a);
        // Index 1 selects USDT, the token whose vault balance of 1000 the later checks use.
        pick(1);
        type(a, R.id.et_money, "0");
        click(a, R.id.btn_ok);
        assertEquals("转入数量不能为0", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_money, "10");
        click(a, R.id.btn_ok);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        sendCode(a);
        // Appending a digit makes the entered code differ from the mailed one.
        type(a, R.id.et_code, st.lastCode(DEMO) + "1");
        click(a, R.id.btn_ok);
        waitToast("验证码错误");
        // 1000.5 is just over the 1000 USDT in the vault, while the code is correct again.
        type(a, R.id.et_money, "1000.5");
        type(a, R.id.et_code, st.lastCode(DEMO));
        click(a, R.id.btn_ok);
        waitToast("金库余额不足");
        // The stub server's route table is reached by reflection, and the transfer route is
        // swapped for one that throws, so the app's request fails. The finally block puts the old
        // route back even if the toast never appears.
        Map<String, StubServer.Route> routes = ReflectionHelpers.getField(StubServer.startOnce(), "routes");
        StubServer.Route transfer = routes.put("user/coffers/towallet", q -> { throw new IOException("down"); });
        try {
            click(a, R.id.btn_ok);
            waitToast("网络异常，请稍后查看记录");
        } finally {
            routes.put("user/coffers/towallet", transfer);
        }
        // None of the refused or failed attempts moved any USDT.
        assertEquals("1000", vault("USDT"));
        assertEquals("200", wallet("USDT"));
        // the countdown runs out, and a second code starts it again
        TestSupport.idleFor(61000);
        assertEquals("获取验证码", text(a, R.id.tv_count_time));
        assertTrue(a.findViewById(R.id.tv_count_time).isEnabled());
        sendCode(a);
        // Two seconds after the new code the label must read between 50s and 59s, for example 58s.
        TestSupport.idleFor(2000);
        assertFalse(a.findViewById(R.id.tv_count_time).isEnabled());
        assertTrue(text(a, R.id.tv_count_time).matches("5\\ds"));
    }

    @Test
    public void walletToVaultNeedsTheLoginPasswordAndReturnsToTheWallet() {
        click(main, R.id.item_click_wallet);
        WalletActivity wallet = next(WalletActivity.class);
        click(wallet, R.id.btn_jinku);
        MoneyToCoffersActivity a = next(MoneyToCoffersActivity.class);
        click(a, R.id.btn_ok);
        assertEquals("请填写充值金额", ShadowToast.getTextOfLatestToast());
        openTokens(a);
        pick(1);
        type(a, R.id.et_money, "50");
        click(a, R.id.btn_ok);
        // A valid amount opens the password screen rather than sending the transfer at once.
        MoneyPasswordActivity pwd = next(MoneyPasswordActivity.class);
        type(pwd, R.id.et_pwd, "wrong-pwd");
        click(pwd, R.id.btn_ok);
        waitToast("密码错误");
        // A wrong password leaves the wallet untouched at 200.
        assertEquals("200", wallet("USDT"));
        type(pwd, R.id.et_pwd, TestSupport.DEMO_PWD);
        click(pwd, R.id.btn_ok);
        MoneyResultActivity result = next(MoneyResultActivity.class);
        assertEquals("转入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("50 USDT", text(result, R.id.tv_content));
        // After success the form and the password screen both close, but the wallet screen stays
        // open under the result.
        assertTrue(a.isFinishing());
        assertTrue(pwd.isFinishing());
        assertFalse(wallet.isFinishing());
        // 200 − 50 = 150 in the wallet and 1000 + 50 = 1050 in the vault.
        assertEquals("150", wallet("USDT"));
        assertEquals("1050", vault("USDT"));
    }

    @Test
    public void recordsPageByTenWithRefreshLoadMoreAndEmptyView() {
        // Adds records with amounts 1 to 11, so the newest is 记录 11 with amount 11.
        for (int i = 1; i <= 11; i++) st.money(st.user(DEMO), "记录 " + i, new BigDecimal(i), "已完成", null);
        click(main, R.id.item_click_gold);
        click(next(CoffersActivity.class), R.id.tv_right);
        MoneyRecordListActivity a = next(MoneyRecordListActivity.class);
        // Newest first, and only one page of 10 rows is shown even though more records exist.
        assertEquals("记录 11 11", row(a, 0, R.id.item_tilte, R.id.item_num));
        assertEquals(10, count(a));
        // pull down: the newest record comes in, still one page
        st.money(st.user(DEMO), "记录 12", new BigDecimal(12), "待确认", null);
        View refresh = a.findViewById(R.id.refreshLayout);
        pull(refresh, 400);
        waitUntil("refresh", () -> "记录 12".equals(row(a, 0, R.id.item_tilte)));
        // Refreshing reloads the first page, so the count stays at 10 with 记录 12 now on top.
        assertEquals(10, count(a));
        RecyclerView rv = a.findViewById(R.id.recycleView);
        TextView status = rv.getChildAt(0).findViewById(R.id.item_status);
        assertEquals("待确认", status.getText().toString());
        // A pending (待确认) status is drawn in the rank_orange3 color.
        assertEquals(ContextCompat.getColor(a, R.color.rank_orange3), status.getCurrentTextColor());
        // pull up at the end: the next page is added
        pull(refresh, -400);
        // Loading more appends the next page to the ten already shown, which gives 14 rows with
        // this data.
        waitUntil("load more", () -> count(a) == 14);
        // no records: the empty view
        st.user(DEMO).capital.clear();
        pull(refresh, 400);
        waitUntil("empty view", () -> a.findViewById(R.id.view_dnodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void depositAddressShowsAsTextAndReadableQrAndCopies() throws Exception {
        click(main, R.id.item_click_wallet);
        click(next(WalletActivity.class), R.id.btn_chongzhi);
        WalletRechargeAdressActivity a = next(WalletRechargeAdressActivity.class);
        String address = st.user(DEMO).deposit_address;
        // The address arrives from the server after the screen opens, so the test waits for it.
        waitUntil("address", () -> address.equals(text(a, R.id.tv_clip)));
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // One-element array, because the anonymous callback can only write to a captured
        // effectively final variable.
        String[] read = new String[1];
        // The QR image is saved to a file and decoded back to text, which must equal the address
        // exactly. The assertion reads the result straight after this call, and a decode failure
        // stores "failed" so the mismatch is visible.
        CodeUtils.analyzeBitmap(FileUtils.bitmapToFile(a, qr), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                read[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
                read[0] = "failed";
            }
        });
        assertEquals(address, read[0]);
        click(a, R.id.btn_clip);
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying places the address as the first item of the primary clip.
        assertEquals(address, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
