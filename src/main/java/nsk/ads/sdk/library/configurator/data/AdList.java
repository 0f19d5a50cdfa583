/*
 * Ordered list of ads with a null-safe indexed lookup, plus helpers that check or reset the
 * availability of all its ads together.
 */
package nsk.ads.sdk.library.configurator.data;

import java.util.ArrayList;

public final class AdList extends ArrayList<DataAds.Ad> {
    public DataAds.Ad getOrNull(Integer index) {
        // Covers a null index as well as out-of-range ones; with three ads, index 3 or -1 yields
        // null instead of throwing.
        if (index == null || index < 0 || index >= size()) {
            return null;
        }
        return get(index);
    }

    public boolean isHaveAvailable() {
        // Stops at the first available ad; an empty list yields false.
        for (final DataAds.Ad ad : this) {
            if (ad.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public void resetCountAvailable() {
        for (final DataAds.Ad ad : this) {
            ad.resetCountAvailable();
        }
    }
}
