package net.galbemex.syy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;
import net.galbemex.syy.ui.games.AudioService;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.SoundPoolUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import server.StubServer;

/** Steps the tests share: the backend stand-in, waiting for its answers, following the screens the app opens. */
public final class TestSupport {
    public static final String DEMO = "demo@example.com", DEMO_PWD = "demo1234";
    private static AudioService music;

    private TestSupport() {
    }

    /** The stand-in back at its seed data; the music service bindable and the login's permissions allowed, as on a device. */
    public static StubServer server() {
        StubServer s = StubServer.startOnce();
        s.reset();
        App.setUser(null); // the session of an earlier test is gone, as after a fresh start
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        music = Robolectric.setupService(AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), music.onBind(null));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.game_home_music),
                new ShadowMediaPlayer.MediaInfo());
        return s;
    }

    /** The system's part once the home screen has asked for its music service: runs its start; returns the player it made. */
    public static MediaPlayer music() {
        Intent[] start = new Intent[1];
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil("music service started", () -> (start[0] = app.getNextStartedService()) != null);
        app.clearStartedServices();
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        music.onStartCommand(start[0], 0, 1);
        return player[0];
    }

    /** Runs the main looper (where the app's Rx answers arrive) until cond holds. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper's clock ms forward (the app's delays and animations). */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until actual gives expected; if it never does, fails showing what it gave. */
    public static void waitEquals(Object expected, Supplier<?> actual) {
        try {
            waitUntil(String.valueOf(expected), () -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.get());
        }
    }

    /** Waits until the app shows a toast with this text. */
    public static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the app shows an alert dialog (what names it); returns it. */
    public static AlertDialog dialog(String what) {
        waitUntil(what, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message a dialog shows. */
    public static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** The next screen the app starts (from any activity or the application), built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        // permission requests are started intents too (no component): skip them
        waitUntil(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Types the account on a new login screen and taps 登录, the way a user does. */
    public static void submitLogin(String email, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, email);
        type(login, R.id.et_password, pwd);
        click(login, R.id.tv_ok);
    }

    /** Logs in through the login screen; returns the screen the app opens next. */
    public static <T extends Activity> T logIn(String email, String pwd, Class<T> expected) {
        submitLogin(email, pwd);
        return next(expected);
    }

    /** Logs in as the demo user and closes the notice the home screen pops up, as a user does. */
    public static MainActivity home() {
        MainActivity main = logIn(DEMO, DEMO_PWD, MainActivity.class);
        click(notice().getContentView().findViewById(R.id.pup_close));
        return main;
    }

    /** The home screen's notice popup, which shows a second after the notice list arrives. */
    public static PopupWindow notice() {
        waitUntil("the home screen's notice", () -> {
            idleFor(100);
            return popup() != null && popup().isShowing();
        });
        return popup();
    }

    /** The popup window the app showed last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A view of the popup the app showed last. */
    public static <T extends View> T inPopup(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** Picks row i of the list popup (PupWndList) the screen showed last. */
    public static void pick(int i) {
        RecyclerView rv = inPopup(R.id.recyclerView);
        waitUntil("popup rows", () -> rv.getChildCount() > i);
        click(rv.getChildAt(i));
    }

    /** Opens a money screen's token list popup once the screen has loaded its tokens. */
    public static void openTokens(Activity a) {
        waitUntil("token list", () -> {
            ShadowToast.reset();
            click(a, R.id.ll_trade_type);
            return ShadowToast.getTextOfLatestToast() == null;
        });
    }

    /** Asks a money screen for the demo user's e-mail code. */
    public static void sendCode(Activity a) {
        sendCode(a, "验证码已发送至邮箱 " + DEMO);
    }

    /** Asks the screen for an e-mail code (tv_count_time) and waits for the answer's toast, which must read sent. */
    public static void sendCode(Activity a, String sent) {
        int shown = ShadowToast.shownToastCount();
        click(a, R.id.tv_count_time);
        waitUntil("the code", () -> ShadowToast.shownToastCount() > shown);
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
    }

    /** The app's one sound pool (btn_voice, reward_voice). */
    public static ShadowSoundPool sounds() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(SoundPoolUtil.getInstance(RuntimeEnvironment.getApplication()), "soundPool"));
    }

    /** Page i of a pager filled by MyFragmentPagerAdapter. */
    public static View page(View pager, int i) {
        MyFragmentPagerAdapter pages = (MyFragmentPagerAdapter) ((ViewPager) pager).getAdapter();
        waitUntil("page " + i, () -> pages.getCount() > i); // tabs that come from the server
        return pages.getItem(i).getView();
    }

    /** The list (R.id.recycleView) on page i of a pager filled by MyFragmentPagerAdapter. */
    public static RecyclerView pageList(View pager, int i) {
        return page(pager, i).findViewById(R.id.recycleView);
    }

    /** The texts of the given views in each row the list shows, joined by spaces. */
    public static List<String> rows(View list, int... ids) {
        RecyclerView rv = (RecyclerView) list;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            for (int id : ids) b.append(text(rv.getChildAt(i), id)).append(' ');
            out.add(b.toString().trim());
        }
        return out;
    }

    /** Waits until the list shows these rows (as rows() gives them). */
    public static void assertRows(View list, List<String> expected, int... ids) {
        waitEquals(expected, () -> rows(list, ids));
    }

    /** Row i of the screen's list (R.id.recycleView) once it shows, as rows() gives it. */
    public static String row(Activity a, int i, int... ids) {
        View list = a.findViewById(R.id.recycleView);
        waitUntil("row " + i, () -> ((ViewGroup) list).getChildCount() > i);
        return rows(list, ids).get(i);
    }

    /** The shown row of the list whose view id reads text, once it shows. */
    public static View rowWith(View list, int id, String text) {
        waitUntil("row " + text, () -> rows(list, id).contains(text));
        return ((ViewGroup) list).getChildAt(rows(list, id).indexOf(text));
    }

    /** The number of items in the screen's list (R.id.recycleView). */
    public static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    /**
     * A finger drag on a pull-to-refresh layout once its last bar has closed: down (dy > 0) from the list's top
     * refreshes, up (dy < 0) from its end loads more.
     */
    public static void pull(View layout, int dy) {
        waitUntil("the last pull's bar to close", () -> {
            if (layout.getScrollY() == 0) return true;
            idleFor(100);
            return false;
        });
        RecyclerView rv = layout.findViewById(R.id.recycleView);
        rv.scrollToPosition(dy < 0 ? rv.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, i == 0 ? y : y + dy, 0));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View v) {
        if (!v.performClick()) fail("no click listener on " + v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
