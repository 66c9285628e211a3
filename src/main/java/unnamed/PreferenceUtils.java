/*
 * Reads and writes single string or int values in the private SharedPreferences file named by
 * file, returning defaultValue when the key is absent.
 */
package unnamed;

import android.content.Context;

/** String and int values kept in a named SharedPreferences file. */
public class PreferenceUtils {

    public static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setString(Context context, String file, String key, String value) {
        // apply writes to disk in the background, while the new value is readable at once by
        // getString.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
