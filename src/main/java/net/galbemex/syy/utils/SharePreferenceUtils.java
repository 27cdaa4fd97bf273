/*
 * Stores app settings and cached objects in one private SharedPreferences file, reached through
 * the App instance so callers pass no Context. Primitives use typed getters and setters with fixed
 * defaults, and objects are stored as Gson JSON strings. Every write is committed synchronously.
 * The two partial clears read what they keep before wiping, then write it back.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.galbemex.syy.App;
import net.galbemex.syy.bean.LoginEntity;

public class SharePreferenceUtils {


    /**
     * Every method uses this name; changing it leaves previously saved values in the old file
     * unread.
     */
    private final static String PREFERENCE_FILE_NAME = "syy_preferences";


    public static void saveString(String key, String value) {
        SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor = preference.edit();
        editor.putString(key, value);
        // commit writes to disk before returning; its boolean result is ignored.
        editor.commit();
    }

    public static void saveInt(String key, int value) {
        SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor = preference.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveBoolean(String key, Boolean value) {
        SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor = preference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static void saveLong(String key, long value) {
        SharedPreferences sp = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);

        return sp.getLong(key, defValue);
    }


    public static String getStringValue(String key) {
        // A missing key yields an empty string, never null.
        return getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getStringValue(String key, String defaultValue) {
        SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        return preference.getString(key, defaultValue);
    }

    public static int getIntValue(String key) {
        // A missing key yields -1, so a stored -1 cannot be told apart from no value.
        return getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static int getIntValue(String key, int defaultValue) {
        SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        return preference.getInt(key, defaultValue);
    }

    public static boolean getBooleanValue(String key) {
        SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        return preference.getBoolean(key, false);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        return preference.getBoolean(key, defValue);
    }

    public static void clearLocalValues() {
        SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor = preference.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * 清除除了用户信息外的所有的缓存
     */
    public static void clearNotUserValues() {
        // The values to keep must be read before clearLocalValues, which erases them.
        LoginEntity.DataBean user = SharePreferenceUtils.getObject("curr_user", LoginEntity.DataBean.class);
        boolean is_guide=SharePreferenceUtils.getBooleanValue("is_guide");
        String draglist = SharePreferenceUtils.getStringValue("draglist");
        // Missing keys come back as empty strings or false and are written back that way. After
        // this call "draglist", "draglist_version" and "is_guide" always exist.
        String version = SharePreferenceUtils.getStringValue("draglist_version");
        clearLocalValues();
        if (user!=null) {
            // DataBean is an inner class, so it needs an enclosing LoginEntity instance. Only
            // company, company image and name are carried over; the token and every other field
            // are not copied.
            LoginEntity.DataBean user_new = new LoginEntity().new DataBean();
            user_new.setCompany(user.getCompany());
            user_new.setCompany_img(user.getCompany_img());
            user_new.setName(user.getName());
            SharePreferenceUtils.setObject("curr_user",user_new);
        }
        SharePreferenceUtils.saveBoolean("is_guide",is_guide);
        SharePreferenceUtils.saveString("draglist_version",version);
        SharePreferenceUtils.saveString("draglist", draglist);
    }

    /**
     * 清除当前用户的token
     */
    public static void clearNotTokenValues() {
        // Keeps the saved user but blanks its token; with no saved user, nothing is written.
        LoginEntity.DataBean user = SharePreferenceUtils.getObject("curr_user", LoginEntity.DataBean.class);
        if (user!=null) {
            user.setToken("");
            SharePreferenceUtils.setObject("curr_user", user);
        }
    }

    /**
     * 添加缓存
     *
     * @param key
     * @param object 不许是基本数据类型
     */
    public static <T> void setObject(String key, Object object) {
        SharedPreferences settings = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();

        // A null object is stored as an empty string; getObject turns that back into null because
        // Gson returns null for empty input.
        if (object == null) {
            editor.putString(key, "");
            editor.commit();
        }else{
            String strJson = gson.toJson(object);

            editor.putString(key, strJson);
            editor.commit();
        }


    }

    public static <T> void deleteObject(String key) {
        SharedPreferences settings = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Putting null is the same as removing the key, so getObject then returns null.
        editor.putString(key, null);
        editor.commit();
    }

    /**
     * 获取缓存
     */
    public static <T> T getObject(String key, Class<T> type) {

        SharedPreferences sp = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        String strJson = sp.getString(key, "");
        if (strJson == null) {
            return null;
        }
        // A missing key reads as the empty default and yields null. Text that is not valid JSON
        // for type makes Gson throw JsonSyntaxException.
        Gson gson = new Gson();

        return gson.fromJson(strJson, type);
    }



    /**
     * Every read and write depends on App.getInstance() returning a usable Context.
     */
    public static Context getContext() {
        return App.getInstance();
    }

}
