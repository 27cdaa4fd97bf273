/*
 * Holds app-wide state: the one Application instance, the logged-in user, and the open screens,
 * which BaseActivity adds in onCreate and removes in onDestroy. The screen list lets App close
 * screens in bulk. logout and reLogin both go through toLogin, which drops the user, blanks the
 * stored token and restarts at the login screen.
 */
package net.galbemex.syy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.money.WalletActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

public class App extends Application {

    private static App instance;
    private static UserVO user; // 当前登录用户，null = 未登录
    /**
     * Kept in creation order, so a higher index is a screen opened on top of a lower one.
     */
    private List<Activity> activityList = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MainActivity 用 Bugly.applicationContext 给 Glide 预加载图片；不启用上报
        Bugly.applicationContext = this;
    }

    public static void setUser(UserVO userVO) {
        user = userVO;
    }

    public static UserVO getCurrentUser() {
        return user;
    }

    public String getToken() {
        return user == null ? "" : user.getToken();
    }

    public void insertActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public void removeAllActivitys() {
        // Finishes a copy so changes to activityList during the loop cannot break it. clear() then
        // empties the list at once, so the later removeActivity calls from onDestroy find nothing
        // to remove.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 关闭钱包页之上的页面，回到钱包
     */
    public void BackWalletActivity() {
        int index = -1;
        // Keeps the last WalletActivity found. For example, [Main, Wallet, A, B] gives index 1, so
        // A and B are finished. With no wallet open, nothing closes.
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) instanceof WalletActivity) index = i;
        }
        if (index < 0) return;
        for (Activity activity : new ArrayList<>(activityList.subList(index + 1, activityList.size()))) {
            activity.finish();
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        toLogin(null);
    }

    /**
     * 登录过期(1007)，重新登录
     */
    public void reLogin() {
        toLogin("登录已过期，请重新登录");
    }

    private void toLogin(String hint) {
        // 清掉 token，保留账号(和记住的密码)供登录页回填
        setUser(null);
        UserVO userVO = SharePreferenceUtils.getObject("curr_user", UserVO.class);
        if (userVO != null) {
            userVO.setToken("");
            SharePreferenceUtils.setObject("curr_user", userVO);
        }
        removeAllActivitys();
        // NEW_TASK is needed to start an activity from the Application context, and CLEAR_TASK
        // drops whatever is left in the task.
        startActivity(new Intent(this, LoginActivity.class).putExtra("hint", hint)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
