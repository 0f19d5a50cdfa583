package ru.valvonex.tools;

import android.util.SparseArray;

/**
 * Signature keys by app version; the last keys set are the default ones.
 */
public final class RequestSignatureKeysHolder {

    private static final SparseArray<RequestSignatureKeys> KEYS = new SparseArray<>();
    private static volatile RequestSignatureKeys sDefaultKeys;

    private RequestSignatureKeysHolder() {
    }

    public static synchronized void setKeys(int appVersion, RequestSignatureKeys keys) {
        KEYS.put(appVersion, keys);
        sDefaultKeys = keys;
    }

    public static synchronized boolean hasKeys(int appVersion) {
        return KEYS.get(appVersion) != null;
    }

    /**
     * The keys of the version, else the default ones.
     */
    public static synchronized RequestSignatureKeys getKeys(int appVersion) {
        final RequestSignatureKeys keys = KEYS.get(appVersion);
        return keys != null ? keys : sDefaultKeys;
    }

    public static RequestSignatureKeys getDefaultKeys() {
        return sDefaultKeys;
    }
}
