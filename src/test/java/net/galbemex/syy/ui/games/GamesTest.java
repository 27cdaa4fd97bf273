/*
 * Logs in to the home screen, takes the MediaPlayer that the music service created, and opens
 * turntable slot 0. It checks the games list and the fuel and acoin counts against the
 * StubServer's data as reset. Tapping the second game must pause the music and start JSActivity
 * with that game's title and page URL. Finishing and destroying that activity must leave the music
 * playing again.
 */
package net.galbemex.syy.ui.games;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.js.JSActivity;
import net.galbemex.syy.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import server.StubServer;

/** 试炼星球 (home turntable, slot 0): the games, the fuel and labour counts, a game and the home music (its log tabs: TradeLogTest). */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Test
    public void aGameStopsTheHomeMusicUntilItIsLeft() {
        StubServer server = TestSupport.server();
        MainActivity main = TestSupport.home();
        // Must follow home(): the wait inside music() is for the home screen's service start, and
        // the player is caught as it is created.
        ShadowMediaPlayer player = shadowOf(TestSupport.music());
        // Child 0 of the turntable view is slot 0.
        click(((ViewGroup) main.findViewById(R.id.eturnable_view)).getChildAt(0).findViewById(R.id.eturntable_item_image));
        GamesMainActivity games = next(GamesMainActivity.class);
        RecyclerView rv = games.findViewById(R.id.recycleView);
        TestSupport.assertRows(rv, List.of("星球探险", "矿石消消乐", "太空跑酷"), R.id.item_title);
        // The counts come from a server answer, so the test waits for fuel before reading acoin.
        waitUntil("counts", () -> "6".equals(text(games, R.id.tv_num_fuel)));
        assertEquals("120", text(games, R.id.tv_num_acoin));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // Row 1 is 矿石消消乐 in the list checked above, and its page URL carries id=2.
        click(rv.getChildAt(1));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        // The intent is read directly rather than through next(), so the controller stays
        // available to drive pause, stop and destroy.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JSActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<JSActivity> js = Robolectric.buildActivity(JSActivity.class, start).setup();
        assertEquals("矿石消消乐", text(js.get(), R.id.tv_title));
        assertEquals(server.base + "static/game.html?id=2",
                shadowOf((WebView) js.get().findViewById(R.id.webView)).getLastLoadedUrl());
        click(js.get(), R.id.img_left); // back: the page closes and is destroyed
        assertTrue(js.get().isFinishing());
        // The finishing activity's lifecycle is driven here, and the music is checked only after
        // destroy.
        js.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}
