/*
 * Maps each ad type to its list of ads.
 */
package nsk.ads.sdk.library.configurator.data;

import java.util.HashMap;
import java.util.Map;

import nsk.ads.sdk.library.configurator.enums.AdType;

public final class AdsMap extends HashMap<AdType, AdList> {

    /**
     * Empties each list but keeps the keys and the list objects, so afterwards get(type) still
     * returns the same, now empty, list.
     */
    @Override
    public void clear() {
        for (final Map.Entry<AdType, AdList> entry : entrySet()) {
            entry.getValue().clear();
        }
    }
}
