package ru.valvonex.tools.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Byte values kept in private preferences as Base64. The "drmkeys" store gets its random AES key
 * (CRYPTO_SECRET_KEY) and IV (CRYPTO_IV) for offline files the first time it is opened.
 */
public final class CryptTools {

    public static final String SECRET_KEY = "CRYPTO_SECRET_KEY";
    public static final String IV = "CRYPTO_IV";

    private CryptTools() {
    }

    public static synchronized SharedPreferences getSharedPreferences(Context context, String name) {
        final SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if ("drmkeys".equals(name) && (!preferences.contains(SECRET_KEY) || !preferences.contains(IV))) {
            final SecureRandom random = new SecureRandom();
            final byte[] key = new byte[16];
            final byte[] iv = new byte[16];
            random.nextBytes(key);
            random.nextBytes(iv);
            preferences.edit()
                    .putString(SECRET_KEY, Base64.encodeToString(key, Base64.NO_WRAP))
                    .putString(IV, Base64.encodeToString(iv, Base64.NO_WRAP))
                    .commit();
        }
        return preferences;
    }

    public static byte[] readPrefBytes(SharedPreferences preferences, String key) {
        final String value = key == null ? null : preferences.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public static void writePrefBytes(SharedPreferences preferences, String key, byte[] value) {
        preferences.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }
}
