/*
 * Holds two string maps of extra URL parameters for an event, one for each way of applying them;
 * both start empty and only ever grow.
 */
package nsk.ads.sdk.library.configurator.data;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import java.util.Map;

public class ExtendedEventParams {
    private final ArrayMap<String, String> paramsForPlaceholder = new ArrayMap<>(); // подставляем в урл
    private final ArrayMap<String, String> paramsForAppend = new ArrayMap<>(); // дополним урл

    public ExtendedEventParams() {
    }

    public ArrayMap<String, String> getParamsForAppend() {
        return paramsForAppend;
    }

    public ArrayMap<String, String> getParamsForPlaceholder() {
        return paramsForPlaceholder;
    }

    /**
     * Merges into the existing map instead of replacing it, so a key that is already present takes
     * the new value.
     */
    public void setParamsForAppend(@NonNull final Map<String, String> params) {
        paramsForAppend.putAll(params);
    }

    public void setParamsForPlaceholder(@NonNull final Map<String, String> params) {
        paramsForPlaceholder.putAll(params);
    }
}
