/*
 * Wraps SharedPreferences with put and get methods that dispatch on type. The runtime type of the
 * value or default selects the typed editor or getter, and any other type falls back to its string
 * form. The shorthand overloads use the default file, and those without a Context parameter also
 * use the static context field, which must be assigned before they run. Writes are committed with
 * apply.
 */
package com.quamevio.smartcampus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：默认存储 FILE_NAME，四参数形式可指定存储文件
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";
    public static Context context;

    public static void put(String key, Object value) {
        put(context, FILE_NAME, key, value);
    }

    public static void put(Context ctx, String key, Object value) {
        put(ctx, FILE_NAME, key, value);
    }

    public static void put(Context ctx, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Null values and other types, such as Double, are stored through toString, so a
            // Double comes back only as a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context ctx, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // The default's type must match how the key was stored. Reading a key saved as a String
        // with an Integer default makes SharedPreferences throw ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static String getString(String key, String defaultValue) {
        return (String) get(context, FILE_NAME, key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // The cast holds because the autoboxed default sends get down its Boolean branch.
        return (Boolean) get(context, FILE_NAME, key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return (Integer) get(context, FILE_NAME, key, defaultValue);
    }
}
