package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.InitApplication;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class PreferenceHelper {

    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        // Every getter and setter goes to the same file, private to this app.
        return InitApplication.getApp().getSharedPreferences("cloud_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as null, 0, 0L or false, so a stored zero or false looks the same as
        // no value.
        return preferences().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
