/*
 * Holds one set of ad SDK settings in 29 final fields. These are the string origins and tracker,
 * preroll and pauseroll counts with frequency and duration limits, midroll flags and delay,
 * upidFed and upidReg, version lists, matching links, stub and cue-in flags, an SDK mode and two
 * reserved strings. The constructor assigns every field once and each field has an accessor of the
 * same name. Equality and hashing cover all 29 fields, so two instances built from the same
 * arguments behave as the same key in maps and sets, as long as the lists passed in are not
 * changed later.
 */
package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import nsk.ads.sdk.library.configurator.enums.SdkMode;

/**
 * Параметры конфигурации
 */
public final class Configuration implements Serializable {
    /**
     * Fields are grouped by type: booleans, then ints, then references. equals and hashCode walk
     * them in this grouping, not in constructor parameter order. A new field must be added to the
     * constructor, equals, hashCode and toString alike.
     */
    private final boolean ssai;
    private final boolean denyWrapper;
    private final boolean isFedAdsAsStubs;
    private final boolean isRegAdsAsStubs;
    private final boolean useCueIn;
    private final boolean shouldDropSimilarAds;
    private final boolean midrollFed;
    private final boolean midrollReg;
    /**
     * Ints are stored exactly as passed. There is no range check here, so zero or negative values
     * reach whoever reads them.
     */
    private final int preroll;
    private final int prerollFrequencyLimit;
    private final int prerollDurationLimit;
    private final int pauseroll;
    private final int pauserollFrequencyLimit;
    private final int pauserollDurationLimit;
    private final int adStartDelay;
    private final int midrollDelay;
    private final int upidFed;
    private final int upidReg;
    private final String adOrigin;
    private final String adOrbitOrigin;
    private final String stubOrigin;
    private final String adsAsStub;
    private final String tracker;
    private final SdkMode sdkMode;
    /**
     * The three lists may be null, because equals and hashCode go through Objects, which treats
     * two nulls as equal and hashes null as 0. List equality compares elements one by one in
     * order, so the same entries in a different order make two configurations unequal.
     */
    private final List<String> versionsDebug;
    private final List<String> versionsDeny;
    private final List<MatchingLinksItem> matchingLinks;
    private final String reserved1;
    private final String reserved2;

    /**
     * Takes 29 positional arguments in an order that differs from the field declarations. Some
     * same-typed arguments sit next to each other, such as the four int limits
     * prerollFrequencyLimit, pauserollFrequencyLimit, prerollDurationLimit and
     * pauserollDurationLimit. Swapping two of these still compiles, so callers must match this
     * exact order.
     */
    public Configuration(
            String adOrigin,
            String adOrbitOrigin,
            String stubOrigin,
            String adsAsStub,
            String tracker,
            int preroll,
            boolean midrollFed,
            boolean midrollReg,
            int pauseroll,
            SdkMode sdkMode,
            int prerollFrequencyLimit,
            int pauserollFrequencyLimit,
            int prerollDurationLimit,
            int pauserollDurationLimit,
            int adStartDelay,
            boolean denyWrapper,
            boolean ssai,
            int midrollDelay,
            int upidFed,
            int upidReg,
            List<String> versionsDebug,
            List<String> versionsDeny,
            List<MatchingLinksItem> matchingLinks,
            boolean isFedAdsAsStubs,
            boolean isRegAdsAsStubs,
            boolean shouldDropSimilarAds,
            boolean useCueIn,
            String reserved1,
            String reserved2) {
        // No argument is checked: any reference, including sdkMode, may be null, and its accessor
        // then returns null.
        this.adOrigin = adOrigin;
        this.adOrbitOrigin = adOrbitOrigin;
        this.stubOrigin = stubOrigin;
        this.adsAsStub = adsAsStub;
        this.tracker = tracker;
        this.preroll = preroll;
        this.midrollFed = midrollFed;
        this.midrollReg = midrollReg;
        this.pauseroll = pauseroll;
        this.sdkMode = sdkMode;
        this.prerollFrequencyLimit = prerollFrequencyLimit;
        this.pauserollFrequencyLimit = pauserollFrequencyLimit;
        this.prerollDurationLimit = prerollDurationLimit;
        this.pauserollDurationLimit = pauserollDurationLimit;
        this.adStartDelay = adStartDelay;
        this.denyWrapper = denyWrapper;
        this.ssai = ssai;
        this.midrollDelay = midrollDelay;
        this.upidFed = upidFed;
        this.upidReg = upidReg;
        // The lists are kept as the very references passed in, so later changes made through the
        // caller's reference show up in this object, in its equals result and in its hashCode.
        this.versionsDebug = versionsDebug;
        this.versionsDeny = versionsDeny;
        this.matchingLinks = matchingLinks;
        this.isFedAdsAsStubs = isFedAdsAsStubs;
        this.isRegAdsAsStubs = isRegAdsAsStubs;
        this.shouldDropSimilarAds = shouldDropSimilarAds;
        this.useCueIn = useCueIn;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }



    public String adOrbitOrigin() {
        return adOrbitOrigin;
    }

    public String adOrigin() {
        return adOrigin;
    }

    public int adStartDelay() {
        return adStartDelay;
    }

    public String adsAsStub() {
        return adsAsStub;
    }

    public boolean denyWrapper() {
        return denyWrapper;
    }

    @Override
    public final boolean equals(Object o) {
        // instanceof is false for null, so a null argument returns false without a separate check.
        // Because the class is final, instanceof admits only Configuration itself, which keeps
        // equals symmetric.
        if (!(o instanceof Configuration)) return false;
        Configuration configuration = (Configuration) o;
        // Primitive fields are compared first, so && stops at the first cheap mismatch before any
        // string or list comparison runs.
        return midrollFed == configuration.midrollFed &&
                midrollReg == configuration.midrollReg &&
                denyWrapper == configuration.denyWrapper &&
                ssai == configuration.ssai &&
                isFedAdsAsStubs == configuration.isFedAdsAsStubs &&
                isRegAdsAsStubs == configuration.isRegAdsAsStubs &&
                shouldDropSimilarAds == configuration.shouldDropSimilarAds &&
                useCueIn == configuration.useCueIn &&
                preroll == configuration.preroll &&
                pauseroll == configuration.pauseroll &&
                prerollFrequencyLimit == configuration.prerollFrequencyLimit &&
                pauserollFrequencyLimit == configuration.pauserollFrequencyLimit &&
                prerollDurationLimit == configuration.prerollDurationLimit &&
                pauserollDurationLimit == configuration.pauserollDurationLimit &&
                adStartDelay == configuration.adStartDelay &&
                midrollDelay == configuration.midrollDelay &&
                upidFed == configuration.upidFed &&
                upidReg == configuration.upidReg &&
                Objects.equals(adOrigin, configuration.adOrigin) &&
                Objects.equals(adOrbitOrigin, configuration.adOrbitOrigin) &&
                Objects.equals(stubOrigin, configuration.stubOrigin) &&
                Objects.equals(adsAsStub, configuration.adsAsStub) &&
                Objects.equals(tracker, configuration.tracker) &&
                Objects.equals(sdkMode, configuration.sdkMode) &&
                Objects.equals(versionsDebug, configuration.versionsDebug) &&
                Objects.equals(versionsDeny, configuration.versionsDeny) &&
                Objects.equals(matchingLinks, configuration.matchingLinks) &&
                Objects.equals(reserved1, configuration.reserved1) &&
                Objects.equals(reserved2, configuration.reserved2);
    }

    /**
     * Must stay in step with equals: every field compared there is folded in here, so equal
     * configurations give equal hashes.
     */
    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false. With midrollFed true and
        // midrollReg false, the first two steps give 1231 and then 31 * 1231 + 1237 = 39398. Int
        // overflow in later steps wraps silently.
        int result = Boolean.hashCode(midrollFed);
        result = 31 * result + Boolean.hashCode(midrollReg);
        result = 31 * result + Boolean.hashCode(denyWrapper);
        result = 31 * result + Boolean.hashCode(ssai);
        result = 31 * result + Boolean.hashCode(isFedAdsAsStubs);
        result = 31 * result + Boolean.hashCode(isRegAdsAsStubs);
        result = 31 * result + Boolean.hashCode(shouldDropSimilarAds);
        result = 31 * result + Boolean.hashCode(useCueIn);
        // Int fields enter the fold unchanged, so a zero value still changes the result, because
        // the running total is multiplied by 31 at each step.
        result = 31 * result + preroll;
        result = 31 * result + pauseroll;
        result = 31 * result + prerollFrequencyLimit;
        result = 31 * result + pauserollFrequencyLimit;
        result = 31 * result + prerollDurationLimit;
        result = 31 * result + pauserollDurationLimit;
        result = 31 * result + adStartDelay;
        result = 31 * result + midrollDelay;
        result = 31 * result + upidFed;
        result = 31 * result + upidReg;
        // Objects.hashCode returns 0 for null, so null strings and lists hash without throwing.
        result = 31 * result + Objects.hashCode(adOrigin);
        result = 31 * result + Objects.hashCode(adOrbitOrigin);
        result = 31 * result + Objects.hashCode(stubOrigin);
        result = 31 * result + Objects.hashCode(adsAsStub);
        result = 31 * result + Objects.hashCode(tracker);
        // An enum's hashCode is the identity hash inherited from Object, so this whole hash can
        // differ between processes even for equal settings. It is only meaningful within one run.
        result = 31 * result + Objects.hashCode(sdkMode);
        result = 31 * result + Objects.hashCode(versionsDebug);
        result = 31 * result + Objects.hashCode(versionsDeny);
        result = 31 * result + Objects.hashCode(matchingLinks);
        result = 31 * result + Objects.hashCode(reserved1);
        result = 31 * result + Objects.hashCode(reserved2);
        return result;
    }

    public boolean isFedAdsAsStubs() {
        return isFedAdsAsStubs;
    }

    public boolean isRegAdsAsStubs() {
        return isRegAdsAsStubs;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this configuration's
     * state and hash.
     */
    public List<MatchingLinksItem> matchingLinks() {
        return matchingLinks;
    }

    public int midrollDelay() {
        return midrollDelay;
    }

    public boolean midrollFed() {
        return midrollFed;
    }

    public boolean midrollReg() {
        return midrollReg;
    }

    public int pauseroll() {
        return pauseroll;
    }

    public int pauserollDurationLimit() {
        return pauserollDurationLimit;
    }

    public int pauserollFrequencyLimit() {
        return pauserollFrequencyLimit;
    }

    public int preroll() {
        return preroll;
    }

    public int prerollDurationLimit() {
        return prerollDurationLimit;
    }

    public int prerollFrequencyLimit() {
        return prerollFrequencyLimit;
    }

    /**
     * Зарезервированный параметр
     *
     * @return {@link String} значение параметра
     */
    public String reserved1() {
        return reserved1;
    }

    /**
     * Зарезервированный параметр
     *
     * @return {@link String} значение параметра
     */
    public String reserved2() {
        return reserved2;
    }

    public SdkMode sdkMode() {
        return sdkMode;
    }

    public boolean shouldDropSimilarAds() {
        return shouldDropSimilarAds;
    }

    public boolean ssai() {
        return ssai;
    }

    public String stubOrigin() {
        return stubOrigin;
    }

    @Override
    @NonNull
    public String toString() {
        // Concatenates the fields in constructor parameter order. String fields are wrapped in
        // single quotes, and a null string prints as null between the quotes.
        return "Configuration{" +
                "adOrigin='" + adOrigin + '\'' +
                ", adOrbitOrigin='" + adOrbitOrigin + '\'' +
                ", stubOrigin='" + stubOrigin + '\'' +
                ", adsAsStub='" + adsAsStub + '\'' +
                ", tracker='" + tracker + '\'' +
                ", preroll=" + preroll +
                ", midrollFed=" + midrollFed +
                ", midrollReg=" + midrollReg +
                ", pauseroll=" + pauseroll +
                ", sdkMode=" + sdkMode +
                ", prerollFrequencyLimit=" + prerollFrequencyLimit +
                ", pauserollFrequencyLimit=" + pauserollFrequencyLimit +
                ", adStartDelay=" + adStartDelay +
                ", denyWrapper=" + denyWrapper +
                ", ssai=" + ssai +
                ", midrollDelay=" + midrollDelay +
                ", upidFed=" + upidFed +
                ", upidReg=" + upidReg +
                ", versionsDebug=" + versionsDebug +
                ", versionsDeny=" + versionsDeny +
                ", matchingLinks=" + matchingLinks +
                ", isFedAdsAsStubs=" + isFedAdsAsStubs +
                ", isRegAdsAsStubs=" + isRegAdsAsStubs +
                ", shouldDropSimilarAds=" + shouldDropSimilarAds +
                ", useCueIn=" + useCueIn +
                ", reserved1='" + reserved1 + '\'' +
                ", reserved2='" + reserved2 + '\'' +
                '}';
    }

    public String tracker() {
        return tracker;
    }

    public int upidFed() {
        return upidFed;
    }

    public int upidReg() {
        return upidReg;
    }

    /**
     * Флаг подключения cue-in
     *
     * @return {@link Boolean} true - включено, false - выключено
     */
    public boolean useCueIn() {
        return useCueIn;
    }

    public List<String> versionsDebug() {
        return versionsDebug;
    }

    public List<String> versionsDeny() {
        return versionsDeny;
    }
}
