/*
 * One test checks the three places a fetched menu config ends up: the MenuConfig singleton's
 * memory, the object MenuUtil stores under sp_menu, and the success listener. On a later
 * non-forced init, the listener receives the config that is already held.
 */
package net.galbemex.syy.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import net.galbemex.syy.App;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.UserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

/** The menu config helper (no screen calls it): fetched for a logged-in user, kept in memory and in its prefs file. */
@RunWith(RobolectricTestRunner.class)
public class MenuConfigTest {

    @Test
    public void fetchedConfigIsKeptForTheNextStart() {
        State st = TestSupport.server().state();
        UserVO user = new UserVO();
        // A fresh login on the stub server gives the token that App's user presents, so the config
        // request is accepted.
        user.setToken(st.login(st.user(TestSupport.DEMO)));
        App.setUser(user);
        Context app = RuntimeEnvironment.getApplication();
        // A forced init fetches from the server asynchronously, hence the wait.
        MenuConfig.getInstance(app).initConfig(true);
        TestSupport.waitUntil("menu config", () -> MenuConfig.getInstance(app).getConfig() != null);
        assertEquals("新玩家", MenuConfig.getInstance(app).getConfig().getData().getCustomer_type().get(0).getName());
        // The config is read back from prefs, apart from the in-memory copy.
        MenuConfigEntity stored = MenuUtil.getObject(MenuUtil.sp_menu, MenuConfigEntity.class);
        assertEquals("老玩家", stored.getData().getCustomer_type().get(1).getName());
        MenuConfigEntity[] got = new MenuConfigEntity[1];
        MenuConfig.getInstance(app).setSuccessListener(c -> got[0] = c);
        MenuConfig.getInstance(app).initConfig(false); // the kept config, handed on at once
        // The listener receives the same config that getConfig returns.
        assertEquals(MenuConfig.getInstance(app).getConfig(), got[0]);
    }
}
