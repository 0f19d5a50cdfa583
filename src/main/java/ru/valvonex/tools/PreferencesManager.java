package ru.valvonex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The kit's own settings, in one SharedPreferences file; init(context) must run first (IviSdk.init
 * does it).
 */
public final class PreferencesManager {

    private static final String PREFS_NAME = "valvonex_prefs";
    private static final String PREF_UID = "pref_uid";

    private static volatile PreferencesManager sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private PreferencesManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    public static PreferencesManager getInst() {
        final PreferencesManager instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("PreferencesManager.init(context) was not called");
        }
        return instance;
    }

    /**
     * An id for this installation, made once and kept.
     */
    public static synchronized String getUid() {
        final PreferencesManager prefs = getInst();
        String uid = prefs.get(PREF_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.put(PREF_UID, uid);
        }
        return uid;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public String get(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
