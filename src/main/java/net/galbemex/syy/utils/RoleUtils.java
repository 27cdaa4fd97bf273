/*
 * Treats the user as logged in only when a "curr_user" object is saved in preferences and its
 * token is non-empty.
 */
package net.galbemex.syy.utils;

import android.text.TextUtils;

import net.galbemex.syy.bean.UserVO;

public class RoleUtils {
    public static boolean isLogin(){
        UserVO localUser = SharePreferenceUtils.getObject("curr_user", UserVO.class);
        if (localUser == null||TextUtils.isEmpty(localUser.getToken()))return false;
        return true;
    }

}
