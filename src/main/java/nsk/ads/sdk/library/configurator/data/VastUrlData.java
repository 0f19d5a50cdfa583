/*
 * Describes one VAST request by its ad type and position, plus a map of placeholder values that
 * only ever grows.
 */
package nsk.ads.sdk.library.configurator.data;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import java.util.Map;

import nsk.ads.sdk.library.configurator.enums.AdType;

public class VastUrlData {

    private final AdType adType;
    private final int position; //0, 1 ... номер по счету

    private final ArrayMap<String, String> paramsForPlaceholder; // подставляем в урл

    public VastUrlData(AdType adType, int position) {
        this.adType = adType;
        this.position = position;

        paramsForPlaceholder = new ArrayMap<>();
    }

    public AdType getAdType() {
        return adType;
    }

    public ArrayMap<String, String> getParamsForPlaceholder() {
        return paramsForPlaceholder;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Merges into the existing map, and for a repeated key the new value wins; the getter returns
     * this same map, so callers can also change it directly.
     */
    public void setParamsForPlaceholder(@NonNull final Map<String, String> params) {
        paramsForPlaceholder.putAll(params);
    }

    @Override
    public String toString() {
        // The placeholder map is left out of the text.
        return "VastUrlData{" +
                "adType=" + adType +
                ", position=" + position +
                '}';
    }
}
