/*
 * Exercises MainActivity, the screen reached after logging in, against the stub server: each test
 * logs in through home(), which returns that activity, and asserts on views, toasts, sounds,
 * popups, the music player, dialogs and the download manager through Robolectric shadows. Server
 * data is edited between logins to drive the next load, and answerAtOnce switches RxJava's io
 * scheduler to immediate so requests complete during the call that makes them; tearDown resets the
 * hooks so that switch does not carry into the next test. Cases cover the resume refresh,
 * turntable and shortcuts, notice ticker and popup, background music, self-update and double Back.
 */
package net.galbemex.syy.ui.main;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.dialog;
import static net.galbemex.syy.TestSupport.idleFor;
import static net.galbemex.syy.TestSupport.message;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.notice;
import static net.galbemex.syy.TestSupport.popup;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitToast;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.eventbus.AudioBackEvent;
import net.galbemex.syy.eventbus.AudioEvent;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.ui.menu.ETurntableMenuView;
import net.galbemex.syy.ui.message.EventMainActivity;
import net.galbemex.syy.ui.message.MoreMainActivity;
import net.galbemex.syy.ui.message.NoticeDetailActivity;
import net.galbemex.syy.ui.message.TradeMainActivity;
import net.galbemex.syy.ui.money.AGCRechargeActivity;
import net.galbemex.syy.ui.money.CoffersActivity;
import net.galbemex.syy.ui.money.WalletActivity;
import net.galbemex.syy.ui.property.BackPackMainActivity;
import net.galbemex.syy.ui.property.OrePoolListActivity;
import net.galbemex.syy.ui.rank.RankMainActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.widget.textviewscrollv.TextSwitcherView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.State;
import server.StubServer;

/** The home screen after the login: totals and images, turntable and shortcuts, notices, music, self-update, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The toast the entries that are not open yet show; the four side planets and rl_star_1 expect
     * it.
     */
    private static final String SOON = "即将到来，敬请期待！";
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears the hook answerAtOnce may install; RxJavaHooks is global, so without this a later
        // test would run its requests synchronously too.
        RxJavaHooks.reset();
    }

    /**
     * Each call logs in again and returns a new MainActivity; several tests call it more than once
     * to get a fresh screen after changing server data.
     */
    private static MainActivity home() {
        return TestSupport.logIn(TestSupport.DEMO, TestSupport.DEMO_PWD, MainActivity.class);
    }

    /** The app's requests answered while it asks, so what has not shown after an idle never will. */
    private static void answerAtOnce() {
        // Stays in force until tearDown; Schedulers.immediate runs each io action on the
        // subscribing thread at once.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @Test
    public void homeShowsTotalsAndImagesAndRefreshesOnResume() {
        MainActivity main = home();
        // The role name arriving marks the first home load, and the totals below come from the
        // same load.
        waitUntil("home data", () -> "星际旅人".equals(text(main, R.id.tv_role_name)));
        assertEquals("120", text(main, R.id.tv_stamina));
        assertEquals("50", text(main, R.id.tv_acoin));
        assertEquals("3", text(main, R.id.tv_stars_plant_total));
        assertEquals("12", text(main, R.id.tv_stars_ore_total));
        // Three image views loaded through Glide; a GlideDrawable in each means its load from the
        // server's URL completed.
        for (int id : new int[]{R.id.iv_head_img, R.id.rl_head_img, R.id.iv_home}) {
            waitUntil("image from the stand-in", () -> main.imageView(id).getDrawable() instanceof GlideDrawable);
        }
        // Changing the stored stamina, then pausing and resuming, shows that onResume reloads the
        // data and not only onCreate.
        server.state().user(TestSupport.DEMO).stamina = new BigDecimal("95");
        getInstrumentation().callActivityOnPause(main);
        getInstrumentation().callActivityOnResume(main);
        waitUntil("new stamina", () -> "95".equals(text(main, R.id.tv_stamina)));
    }

    @Test
    public void turntableAndShortcutsOpenTheirScreensWithTheClickSound() {
        MainActivity main = home();
        ShadowSoundPool sound = TestSupport.sounds();
        // Earlier plays are cleared so the count at the end covers only this test's taps.
        sound.clearPlayed();
        ETurntableMenuView wheel = main.findViewById(R.id.eturnable_view);
        // Five planets on the wheel: child 0 is the front one, children 1 to 4 the side ones.
        assertEquals(5, wheel.getChildCount());
        click(wheel.getChildAt(0).findViewById(R.id.eturntable_item_image)); // the front planet
        next(GamesMainActivity.class);
        for (int j = 1; j < 5; j++) {
            View planet = wheel.getChildAt(j).findViewById(R.id.eturntable_item_image);
            int toasts = ShadowToast.shownToastCount();
            // The first tap on a side planet only turns it to the front, with no toast even after
            // a second of idling; the second tap on the same view is then a front tap that shows
            // the toast.
            click(planet); // a side planet turns to the front
            idleFor(1000);
            assertEquals(toasts, ShadowToast.shownToastCount());
            click(planet);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(SOON, ShadowToast.getTextOfLatestToast());
        }
        // ids and screens are parallel arrays: each tap must start the class at the same index, so
        // both trade shortcuts open TradeMainActivity.
        int[] ids = {R.id.item_click_huodong, R.id.item_click_backpack, R.id.item_click_gonggao, R.id.item_click_more,
                R.id.item_click_gold, R.id.item_click_wallet, R.id.rl_recharge, R.id.rl_star_2, R.id.ll_ldl, R.id.ll_agc};
        List<Class<? extends Activity>> screens = List.of(EventMainActivity.class, BackPackMainActivity.class,
                RankMainActivity.class, MoreMainActivity.class, CoffersActivity.class, WalletActivity.class,
                AGCRechargeActivity.class, OrePoolListActivity.class, TradeMainActivity.class, TradeMainActivity.class);
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            next(screens.get(i));
        }
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.rl_star_1);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(SOON, ShadowToast.getTextOfLatestToast());
        // Expects 16 = 5 + 10 + 1 plays: the front-planet tap and the four second taps on the
        // wheel, the ten shortcuts, and rl_star_1; the four taps that only turn the wheel play
        // nothing.
        assertEquals(5 + ids.length + 1, sound.getResourcePlaybacks(R.raw.btn_voice).size());
    }

    @Test
    public void tickerTurnsAndTheNewestNoticePopsUpAndOpensItsDetail() {
        MainActivity main = home();
        TextSwitcherView ticker = main.findViewById(R.id.tv_home_message);
        List<String> titles = server.state().broadcasts;
        // The ticker starts on the first broadcast, and three seconds of idling later it shows the
        // second.
        waitUntil("ticker", () -> titles.get(0).equals(((TextView) ticker.getCurrentView()).getText().toString()));
        idleFor(3000);
        assertEquals(titles.get(1), ((TextView) ticker.getCurrentView()).getText().toString());

        // notice() returns the notice popup that opens with the home screen, showing the newest
        // notice's title and time.
        PopupWindow pop = notice();
        assertEquals("新版本上线公告", text(pop.getContentView(), R.id.tv_detail_name));
        assertEquals("2024-06-12 10:00:00", text(pop.getContentView(), R.id.tv_detail_time));
        click(pop.getContentView().findViewById(R.id.ll_view));
        assertEquals("新版本上线公告", text(next(NoticeDetailActivity.class), R.id.tv_detail_name));
    }

    @Test
    public void dontRemindHidesTheNoticeForTheDayUntilANewerOneComes() {
        home();
        PopupWindow pop = notice();
        // Ticking sp_remind before closing stores the opt-out for the notice just seen.
        click(pop.getContentView().findViewById(R.id.sp_remind));
        click(pop.getContentView().findViewById(R.id.pup_close));
        assertFalse(pop.isShowing());

        // With requests answered at once, 1.5 s of idling is enough for any popup that would open;
        // the latest popup still being the closed one shows that no new notice popup opened.
        answerAtOnce();
        home();
        idleFor(1500);
        assertSame(pop, popup());

        // A notice with a later create_time than the dismissed one is added; the opt-out does not
        // cover it, so the next login pops it up.
        State.Notice n = new State.Notice();
        n.id = 13;
        n.title = "星球拍卖预告";
        n.create_time = "2024-06-13 10:00:00";
        n.content = "<p>敬请期待</p>";
        server.state().notices.add(n);
        home();
        // No wait is needed because answerAtOnce is still in force.
        assertEquals("星球拍卖预告", text(notice().getContentView(), R.id.tv_detail_name));
    }

    @Test
    public void musicLoopsOnTheHomeScreenAndFollowsTheEventsAndTheSetting() {
        home();
        // The player comes from the music service the home screen starts; it plays and loops as
        // soon as the screen is up.
        MediaPlayer player = TestSupport.music();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        EventBus bus = EventBus.getDefault();
        // music switched off in the settings, or a game opened (once the home screen holds the bound service)
        waitUntil("music stopped", () -> {
            bus.post(new AudioEvent(0));
            return !player.isPlaying();
        });
        bus.post(new AudioEvent(1));
        assertTrue(player.isPlaying());
        // AudioBackEvent 1 pauses and 0 resumes; once music_play is false, 0 no longer resumes.
        bus.post(new AudioBackEvent(1));
        assertFalse(player.isPlaying());
        bus.post(new AudioBackEvent(0));
        assertTrue(player.isPlaying());
        bus.post(new AudioBackEvent(1));
        SharePreferenceUtils.saveBoolean("music_play", false);
        bus.post(new AudioBackEvent(0));
        assertFalse(player.isPlaying());

        MainActivity main = home(); // with the music off a new home screen starts none
        waitUntil("home data", () -> "星际旅人".equals(text(main, R.id.tv_role_name)));
        // No service start is recorded for the new screen while the setting is off.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void higherVersionAfterTheStorageGrantDownloadsAndInstallsTheApk() {
        State.Version v = server.state().version;
        v.Android_VersionCode = 2;
        v.Android_VersionName = "1.1";
        // Storage is denied first so the screen asks for it, and the grant delivered below is what
        // starts the version check.
        shadowOf(app).denyPermissions(STORAGE);
        MainActivity main = home(); // storage not yet granted: the screen asks for it
        shadowOf(app).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        AlertDialog d = dialog("update dialog");
        assertTrue(d.isShowing());
        assertEquals(v.Android_update_con, message(d));
        // The negative button is shown here because this version is not forced.
        assertEquals("以后再说", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button starts a DownloadManager request whose id is saved under the
        // preference key read below.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));

        // The key is read as it stands; its id finds the request in the shadow DownloadManager.
        long id = SharePreferenceUtils.getLong("refernece", 0);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals(v.Android_url, shadowOf(request).getUri().toString());
        // The file is named after the server's version code, app_2.apk for code 2, inside the
        // app's cache path.
        File apk = new File(SystemUtils.getCachePath(app), "app_2.apk");
        assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());

        // Broadcasting completion for that id makes the app start the installer, read from the
        // started-activity queue.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent[] install = new Intent[1];
        waitUntil("installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The APK is handed out as a content URI through the app's file provider, which is why the
        // read-permission flag is checked next.
        assertEquals("content://net.galbemex.syy.apkprovider/download/app_2.apk", install[0].getData().toString());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void noDialogForTheSameOrALowerVersionAndAForcedOneStays() {
        answerAtOnce();
        State.Version v = server.state().version;
        for (int code : new int[]{1, 0}) { // the app's own version code is 1
            v.Android_VersionCode = code;
            home();
            idleFor(100);
            // A dialog of another kind, or none, may still be latest; only an update AlertDialog
            // fails this.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        v.Android_VersionCode = 2;
        // A forced update hides the negative button and ignores Back, so the dialog stays up.
        v.Android_Forced_update = true;
        home();
        AlertDialog d = dialog("update dialog");
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        d.onBackPressed();
        assertTrue(d.isShowing());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = home();
        // The first Back only warns; the second, with no time advanced between the presses,
        // finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitToast("再按一次退出");
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
