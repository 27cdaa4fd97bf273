/*
 * Stores small flags and values for first-use guide screens in one private SharedPreferences file,
 * reached through the application instance so callers need no Context. The public constants name
 * the keys. The int and String helpers read and write single values, while setObject and getObject
 * keep whole objects as Gson JSON text under a key. Every write uses commit, so it completes on
 * the calling thread before the method returns.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.galbemex.syy.App;

/**
 * 详情：SharedPreferences存储
 */
public class GuideUtil {

	public final static String sp_help = "sp_help";// 开始使用帮助图
	public final static String sp_work_tips = "sp_work_tips";// 工作台提示
	public final static String sp_work = "sp_work";// 工作台演示
	public final static String sp_todo = "sp_todo";// 待办提示
	public final static String sp_customer = "sp_customer";// 客户提示
	public final static String sp_customer_add = "sp_customer_add";// 添加客户提示
	public final static String sp_demand_add = "sp_demand_add";// 需求提示
	public final static String sp_home = "sp_home";// 首页教程
	public final static String sp_model = "sp_model";// 个人模型
	public final static String sp_table = "sp_table";// 我的报表

	/**
	 * A different file from MenuUtil's, so the same key name used in both never collides.
	 */
	private final static String PREFERENCE_FILE_NAME = "syy_guide_preferences"; // 标注新用户提示页面

	private static Context getContext() {
		return App.getInstance();
	}

	// 存储int
	public static void saveInt(String key, int value) {
		SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		preference.edit();
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	// 存储String
	public static void saveString(String key, String value) {
		SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		preference.edit();
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 取出int
	public static int getIntValue(String key, int defaultValue) {
		// Returns defaultValue when the key is missing; for example, getIntValue(sp_home, 0) gives
		// 0 before any saveInt.
		SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return preference.getInt(key, defaultValue);
	}

	// 取出string
	public static String getStringValue(String key) {
		SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return preference.getString(key, null);
	}

	// 取出string
	public static String getStringValue(String key, String defaultValue) {
		SharedPreferences preference = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return preference.getString(key, defaultValue);
	}

	// 存对象
	public static <T> void setObject(String key, Object object) {
		SharedPreferences settings = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		Gson gson = new Gson();
		// A null object is written as the empty string rather than removed, and getObject later
		// reads back that same empty string.
		if (object == null) {
			editor.putString(key, "");
			editor.commit();
		} else {
			String strJson = gson.toJson(object);
			editor.putString(key, strJson);
			editor.commit();
		}

	}

	// 删对象
	public static <T> void deleteObject(String key) {
		SharedPreferences settings = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Putting null through the editor removes the key, unlike setObject(key, null), which
		// leaves an empty string behind.
		editor.putString(key, null);
		editor.commit();
	}

	// 取对象
	public static <T> T getObject(String key, Class<T> c) {
		SharedPreferences settings = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		// A missing key yields the empty-string default here, the same value setObject stores for
		// null, so both cases reach Gson alike.
		String strJson = settings.getString(key, "");
		if (strJson == null) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(strJson, c);
	}
}
