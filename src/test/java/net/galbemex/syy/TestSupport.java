package net.galbemex.syy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import net.galbemex.syy.ui.games.AudioService;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
    public static ShadowMediaPlayer music() {
        Intent[] start = new Intent[1];
        waitUntil("music service started", () -> (start[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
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

    /** Waits until the app shows a toast with this text. */
    public static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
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

    /** Logs in through the login screen, the way a user does; returns the screen the app opens next. */
    public static <T extends Activity> T logIn(String email, String pwd, Class<T> expected) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, email);
        type(login, R.id.et_password, pwd);
        click(login, R.id.tv_ok);
        return next(expected);
    }

    /** Logs in as the demo user and closes the notice the home screen pops up, as a user does. */
    public static MainActivity home() {
        MainActivity main = logIn(DEMO, DEMO_PWD, MainActivity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil("the home screen's notice", () -> { // it pops up a second after the answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing();
        });
        click(app.getLatestPopupWindow().getContentView().findViewById(R.id.pup_close));
        return main;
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
}
