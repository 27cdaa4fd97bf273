/*
 * Starts the app from its manifest launcher activity under Robolectric, against the reset
 * StubServer. Each activity is built, then the main looper's clock is advanced in 100 ms steps, at
 * most 30 times, while waiting for the next activity it starts; that activity is followed in turn.
 * The walk ends when nothing is started in that time, or when the started intent has no component,
 * in which case its action is printed. The visible view tree of the last activity is then printed.
 * main runs the same test through JUnitCore and exits with 0 on success and 1 otherwise.
 */
package net.galbemex.syy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * The start: the backend stand-in on 127.0.0.1, then the manifest's launcher under Robolectric (the app's host),
 * following each screen the app opens until one stays, and printing it. Not a *Test, so `mvn test` skips it:
 *   mvn test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Must run first: it resets the server's data and the app session before any activity is
        // built.
        StubServer server = TestSupport.server();
        System.out.println("Backend stand-in at " + server.base);
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        Activity shown = null;
        while (intent != null) {
            // The class is loaded by name so that any activity the app points to can be built.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and becoming visible.
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("Opened " + cls.getSimpleName());
            // At most 30 × 100 ms = 3 s of looper time. The assignment inside the condition keeps
            // a found intent; if none turns up, intent stays null and the outer loop ends.
            for (int i = 0; i < 30 && (intent = shadowOf(shown).getNextStartedActivity()) == null; i++) {
                TestSupport.idleFor(100); // the splash fades run on the clock
            }
            // An intent without a component cannot be built as an activity, so it is reported and
            // the walk stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println(shown.getClass().getSimpleName() + " asks: " + intent.getAction());
                intent = null;
            }
        }
        // shown is not null here: the assert above guarantees at least one pass of the loop.
        System.out.println("Showing " + shown.getClass().getName());
        dump(shown.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " id=" + name(v);
        String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static String name(View v) {
        try {
            // An id with no resource entry throws, and then its hex value is printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }
}
