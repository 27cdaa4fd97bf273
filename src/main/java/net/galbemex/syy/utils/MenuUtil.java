/*
 * Persists the menu configuration in its own private SharedPreferences file and parses entries of
 * the form key|value. getSplit maps one value, or a comma-separated list of values, back to their
 * keys. getArraysKey and getArraysValue split a single entry. The storage helpers mirror
 * GuideUtil's: each write is committed synchronously, and whole objects are stored as Gson JSON
 * under a key such as sp_menu.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import net.galbemex.syy.App;

/**
 * 详情：MenuUtil
 */
public class MenuUtil {

	/**
	 * Key under which MenuConfig stores and reads the whole configuration.
	 */
	public final static String sp_menu = "MenuUtil";
	private final static String PREFERENCE_FILE_NAME = "syy_menu_preferences"; // 菜单配置存储

	private static Context getContext() {
		return App.getInstance();
	}

	// 按值（可用逗号分隔多个）查找"key|value"数组中对应的key
	public static String getSplit(String[] arrays, String order){
		String str;

		if (!order.contains(",")) {
			str = "";
			for (int j = 0; j < arrays.length; j++) {
				// split takes a regex, so the pipe is escaped. Entries without a pipe are skipped.
				String[] strgoal = arrays[j].split("\\|");
				if (strgoal.length > 1) {

					if (strgoal[1].equals(order)) {
						return strgoal[0];
					}
				}
			}
			return str;
		}

		// With several values, the results follow the order of arrays, not of order, and each
		// entry is added at most once. For the array above, "3,1" gives "A,C".
		String[] orders = order.split(",");
		StringBuffer buff = new StringBuffer();
		for (int j = 0; j < arrays.length; j++) {
			String[] strgoal = arrays[j].split("\\|");
			if (strgoal.length > 1) {
				for (String o: orders) {
					if (strgoal[1].equals(o)) {
						buff.append("," + strgoal[0]);
						break;
					}
				}
			}
		}
		// Drops the comma placed before the first key; if nothing matched, the result is "".
		str = !TextUtils.isEmpty(buff) ? buff.substring(1) : buff.toString();
		return str;
	}

	//获取数组KEY
	public static String getArraysKey(String text){
		String[] strgoal = text.split("\\|");

		// Text without a pipe comes back whole, while "|x" gives "".
		if (strgoal.length > 0) {
			return strgoal[0];
		}
		return "";
	}

	//获取数组VALUE
	public static String getArraysValue(String text){
		String[] strgoal = text.split("\\|");

		// "a|b|c" gives "b": only the second field is returned and later ones are dropped.
		if (strgoal.length > 1) {
			return strgoal[1];
		}
		return "";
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
		// null removes the key, so getObject then falls back to its empty-string default.
		editor.putString(key, null);
		editor.commit();
	}

	// 取对象
	public static <T> T getObject(String key, Class<T> c) {
		SharedPreferences settings = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		String strJson = settings.getString(key, "");
		if (strJson == null) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(strJson, c);
	}
}
