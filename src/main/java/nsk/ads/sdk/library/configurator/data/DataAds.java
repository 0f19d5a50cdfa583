/*
 * Builds a list of ads for each AdType at construction, keeping only ads allowed for either big
 * screens or mobile and filling each link's placeholders from SDK and optional EverestParams
 * values. It then serves positional lookups, URL building and per-ad call counting over those
 * lists. Each stored Ad is a fresh copy whose blockId is its index in the filtered list, so the
 * positions used by getAd and getUrl refer to the filtered order. countAvailable starts at 0, so
 * no ad is available until resetAdTypeCountAvailable runs for its type. After that, provideOneCall
 * and zeroCountAvailable use up or cancel calls.
 */
package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;

import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.libsettings.globalparams.GlobalParamsSdk;
import nsk.ads.sdk.libsettings.globalparams.EverestParams;

public final class DataAds implements Serializable {

    /**
     * The map this instance owns. It is filled only in the constructor, where the parameter of the
     * same name is read but not stored, hence the explicit this. on the put.
     */
    @NonNull
    private final AdsMap adsMap = new AdsMap();

    public DataAds(@NonNull AdsMap adsMap,
                   @NonNull GlobalParamsSdk globalParamsSdk,
                   @Nullable EverestParams everestParams,
                   Boolean isBigScreen) {
        // Iterates over a copy of the input's key set and casts each key to AdType, so a key of
        // any other type throws ClassCastException.
        for (Object o : new ArrayList<>(adsMap.keySet())) {
            AdType adType = (AdType) o;
            AdList adList = adsMap.get(adType);
            AdList currentAdList = new AdList();
            // requireNonNull throws NullPointerException if a key maps to a null list.
            for (int k = 0; k < Objects.requireNonNull(adList).size(); k++) {
                Ad ad = adList.get(k);
                // isBigScreen is a boxed Boolean that is unboxed here, so null throws
                // NullPointerException. For example, with isBigScreen true an ad that allows only
                // mobile is dropped, while an ad that allows both is kept in either mode.
                if ((isBigScreen && ad.isBigScreenAllowed()) || (!isBigScreen && ad.isMobileAllowed())) {
                    // blockId becomes the ad's index in the filtered list, not its index in the
                    // input. If input ads 0, 1 and 2 arrive and ad 1 is dropped, the kept ads get
                    // blockIds 0 and 1, matching the positions getAd uses. The copy starts with
                    // zero available calls and no failed mark, whatever the source ad held.
                    Ad adVar = new Ad(
                            replaceParamsInAdUrl(ad.getLink(), globalParamsSdk, everestParams),
                            ad.getVastId(),
                            ad.getCategory(),
                            currentAdList.size(),
                            ad.getCallLimit(),
                            ad.getSellerId(),
                            ad.isBigScreenAllowed(),
                            ad.isMobileAllowed()
                    );
                    currentAdList.add(adVar);
                }
            }
            // A type whose ads are all filtered out still gets an empty list, so getAdListSize
            // returns 0 for it, just as for a type absent from the input.
            this.adsMap.put(adType, currentAdList);
        }
    }

    /**
     * Each placeholder key is used as a case-insensitive regex, and each value as literal text.
     * The position must be within the list, or get throws.
     */
    private static String getUrlWithReplacedPlaceholders(@NonNull VastUrlData vastUrlData, @NonNull AdList adList) {
        // The position indexes the filtered list built by the constructor, so it is a blockId
        // rather than an index into the original input.
        String link = adList.get(vastUrlData.getPosition()).getLink();
        if (!vastUrlData.getParamsForPlaceholder().isEmpty()) {
            for (int i = 0; i < vastUrlData.getParamsForPlaceholder().size(); ++i) {
                // Pairs are applied in index order, so a later key can also match text that an
                // earlier value inserted. Each key replaces every match in the link, not just the
                // first.
                link = link.replaceAll("(?i)" + vastUrlData.getParamsForPlaceholder().keyAt(i), Matcher.quoteReplacement(vastUrlData.getParamsForPlaceholder().valueAt(i)));
            }
        }
        return link;
    }

    @NonNull
    private String replaceParamsInAdUrl(@NonNull String url, @NonNull GlobalParamsSdk globalParamsSdk, @Nullable EverestParams everestParams) {
        // Static SDK parameters are substituted first, so the EverestParams patterns below see the
        // URL after that step.
        String urlWithStaticParams = TrackerHash.replaceStaticParams(url, globalParamsSdk);
        // Without EverestParams, the EverestParams-specific patterns below are not applied at all.
        if (everestParams == null) {
            return urlWithStaticParams;
        }
        // REFERER_DOMAIN and VALVORO_SLUG both take the slug. A null value from any getter makes
        // replaceAll throw.
        return urlWithStaticParams
                .replaceAll("(?i)\\{\\{VITRINA_UID\\}\\}", everestParams.getValvoroUid())
                .replaceAll("(?i)\\{\\{REFERER_DOMAIN\\}\\}", everestParams.getValvoroSlug())
                .replaceAll("(?i)\\{\\{VITRINA_SLUG\\}\\}", everestParams.getValvoroSlug())
                .replaceAll("(?i)\\{\\{SDK_VERSION\\}\\}", everestParams.getValvoroSdkVersion())
                .replaceAll("(?i)\\{\\{CHANNEL_SLUG\\}\\}", everestParams.getChannelSlug())
                .replaceAll("(?i)\\{\\{CONTRACTOR_PROJECT_ID\\}\\}", everestParams.getContractorProjectId())
                .replaceAll("(?i)\\{\\{CONTRACTOR_SEASON_ID\\}\\}", everestParams.getContractorSeasonId())
                .replaceAll("(?i)\\{\\{CONTRACTOR_CATEGORY_ID\\}\\}", everestParams.getContractorCategoryId())
                .replaceAll("(?i)\\{\\{REN_EXT_OR_INT\\}\\}", everestParams.getRenExtOrInt())
                .replaceAll("(?i)\\{\\{AD_VID\\}\\}", globalParamsSdk.getGaid())
                .replaceAll("(?i)\\{\\{APPBUNDLE\\}\\}", everestParams.getPackageName())
                .replaceAll("(?i)\\{\\{DEVICE_VENDOR\\}\\}", everestParams.getDeviceVendor())
                .replaceAll("(?i)\\{\\{DEVICE_MODEL\\}\\}", everestParams.getDeviceModel())
                .replaceAll("(?i)\\{\\{USER_OS_VER_MAJOR\\}\\}", everestParams.getUserOsVer());
    }

    /**
     * Returns null for a type with no list, for a null position, or for a position at or past the
     * list size. Otherwise it returns the stored instance, so counters changed on it affect later
     * checks on this DataAds.
     */
    @Nullable
    public Ad getAd(@NonNull AdType adType, @Nullable Integer position) {
        AdList adList = adsMap.get(adType);
        if (adList != null && position != null) {
            if (position < adList.size()) {
                return adList.get(position);
            }
        }
        return null;
    }

    public int getAdListSize(@NonNull AdType adType) {
        AdList adList = adsMap.get(adType);
        if (adList == null) {
            return 0;
        }
        return adList.size();
    }

    @NonNull
    public String getUrl(@NonNull VastUrlData vastUrlData) {
        // An unknown type yields an empty string rather than null.
        AdList adList = adsMap.get(vastUrlData.getAdType());
        return adList == null ? "" : getUrlWithReplacedPlaceholders(vastUrlData, adList);
    }

    /**
     * Check that there is at least one ad of the type available to call
     */
    public boolean isAdTypeHaveAvailableAds(@NonNull AdType adType) {
        // Right after construction every count is 0, so this returns false for every type until
        // resetAdTypeCountAvailable has run for it.
        AdList adList = adsMap.get(adType);
        if (adList != null) {
            for (Ad ad : adList) {
                if (ad.countAvailable > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reset number of available call for every ad by certain type
     */
    public void resetAdTypeCountAvailable(@NonNull AdType adType) {
        // Resets each ad of the type through resetCountAvailable, which also clears its failed
        // mark. A type with no list is ignored.
        AdList adList = adsMap.get(adType);
        if (adList != null) {
            for (Ad ad : adList) {
                ad.resetCountAvailable();
            }
        }
    }

    /**
     * Holds per-ad data fixed at construction plus two mutable fields, countAvailable and
     * adFailed, which DataAds reads and resets. The class does not override equals, so two Ads
     * compare by identity.
     */
    public static final class Ad implements Serializable {
        private final int vastId;
        @NonNull
        private final String link;
        @NonNull
        private final AdCategory category;
        private final int blockId;
        private final int callLimit;
        private final int sellerId;
        private final boolean bigScreenAllowed;
        private final boolean mobileAllowed;

        private int countAvailable = 0;
        private boolean adFailed = false;

        @SuppressWarnings({"ParameterNumber", "java:S107"})
        public Ad(@NonNull String link, int vastId, @NonNull AdCategory category, int blockId, int callLimit, int sellerId, boolean bigScreenAllowed, boolean mobileAllowed) {
            this.link = link;
            this.vastId = vastId;
            this.category = category;
            this.blockId = blockId;
            this.callLimit = callLimit;
            this.sellerId = sellerId;
            this.bigScreenAllowed = bigScreenAllowed;
            this.mobileAllowed = mobileAllowed;
        }

        /**
         * Used to mark the ad as failed
         */
        public void adFailed() {
            this.adFailed = true;
        }

        public int getBlockId() {
            return blockId;
        }

        public int getCallLimit() {
            return callLimit;
        }

        @NonNull
        public AdCategory getCategory() {
            return category;
        }

        @NonNull
        public String getLink() {
            return link;
        }

        public int getSellerId() {
            return sellerId;
        }

        public int getVastId() {
            return vastId;
        }

        public boolean isAdFailed() {
            return adFailed;
        }

        /**
         * Check that ad is available to call
         */
        public boolean isAvailable() {
            return countAvailable > 0;
        }

        public boolean isBigScreenAllowed() {
            return bigScreenAllowed;
        }

        public boolean isMobileAllowed() {
            return mobileAllowed;
        }

        /**
         * Reduce number of available calls for ad by one
         * If ad has no available calls cancel procedure
         */
        public boolean provideOneCall() {
            // With callLimit 2, after a reset the first two calls return true and the third
            // returns false, leaving the count at 0 rather than going negative.
            if (isAvailable()) {
                countAvailable--;
                return true;
            }
            return false;
        }

        /**
         * Update number of available calls for ad and clear the failed mark
         * A call limit of zero gives 50 calls
         */
        public void resetCountAvailable() {
            adFailed = false;
            // A negative callLimit is copied as is, leaving countAvailable below zero, so
            // isAvailable stays false.
            if (callLimit == 0) {
                countAvailable = 50;
            } else {
                countAvailable = callLimit;
            }
        }

        @Override
        @NonNull
        public String toString() {
            final StringBuilder sb = new StringBuilder("Ad{");
            sb.append(", vastId=").append(vastId);
            sb.append(", link='").append(link).append('\'');
            sb.append(", category=").append(category);
            sb.append(", blockId=").append(blockId);
            sb.append(", callLimit=").append(callLimit);
            sb.append(", sellerId=").append(sellerId);
            sb.append(", bigScreenAllowed=").append(bigScreenAllowed);
            sb.append(", mobileAllowed=").append(mobileAllowed);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Set the number of available calls to zero and mark the ad as failed
         */
        public void zeroCountAvailable() {
            // After this, isAvailable is false and isAdFailed is true until the next
            // resetCountAvailable restores both.
            countAvailable = 0;
            adFailed();
        }
    }
}
