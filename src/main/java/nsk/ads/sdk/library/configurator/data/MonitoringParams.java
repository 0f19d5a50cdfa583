package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;

/**
 * The type Monitoring params.
 */
public class MonitoringParams {
    /**
     * Every field is a String, including the numeric and flag-like ones, so they can be passed
     * along as text without parsing.
     */
    private final String adCreativeBannerId;
    private final String adRequestNum;
    private final String creativeNum;
    private final String creativeSrcUrl;
    private final String creativeSrcType;
    private final String vastUrl;
    /**
     * Unlike the other fields, toString prints this one without surrounding quotes.
     */
    private final String isNoBanner;

    /**
     * Instantiates a new Monitoring params.
     *
     * @param adCreativeBannerId the ad creative banner id
     * @param adRequestNum       the ad request num
     * @param creativeNum        the creative num
     * @param creativeSrcUrl     the creative src url
     * @param creativeSrcType    the creative src type
     * @param vastUrl            the vast url
     * @param isNoBanner         the is no banner
     */
    public MonitoringParams(String adCreativeBannerId,
                            String adRequestNum,
                            String creativeNum,
                            String creativeSrcUrl,
                            String creativeSrcType,
                            String vastUrl,
                            String isNoBanner) {
        this.adCreativeBannerId = adCreativeBannerId;
        this.adRequestNum = adRequestNum;
        this.creativeNum = creativeNum;
        this.creativeSrcUrl = creativeSrcUrl;
        this.creativeSrcType = creativeSrcType;
        this.vastUrl = vastUrl;
        this.isNoBanner = isNoBanner;
    }

    /**
     * Gets ad creative banner id.
     *
     * @return the ad creative banner id
     */
    public String getAdCreativeBannerId() {
        return adCreativeBannerId;
    }

    /**
     * Gets ad request num.
     *
     * @return the ad request num
     */
    public String getAdRequestNum() {
        return adRequestNum;
    }

    /**
     * Gets creative num.
     *
     * @return the creative num
     */
    public String getCreativeNum() {
        return creativeNum;
    }

    /**
     * Gets creative src type.
     *
     * @return the creative src type
     */
    public String getCreativeSrcType() {
        return creativeSrcType;
    }

    /**
     * Gets creative src url.
     *
     * @return the creative src url
     */
    public String getCreativeSrcUrl() {
        return creativeSrcUrl;
    }

    /**
     * Gets is no banner.
     *
     * @return the is no banner
     */
    public String getIsNoBanner() {
        return isNoBanner;
    }

    /**
     * Gets vast url.
     *
     * @return the vast url
     */
    public String getVastUrl() {
        return vastUrl;
    }

    /**
     * Quotes every value except isNoBanner; a null field prints as the text "null" inside the
     * quotes.
     */
    @NonNull
    @Override
    public String toString() {
        return "MonitoringParams {" +
                "adCreativeBannerId = '" + adCreativeBannerId + '\'' +
                ", adRequestNum = '" + adRequestNum + '\'' +
                ", creativeNum = '" + creativeNum + '\'' +
                ", creativeSrcUrl = '" + creativeSrcUrl + '\'' +
                ", creativeSrcType = '" + creativeSrcType + '\'' +
                ", vastUrl = '" + vastUrl + '\'' +
                ", isNoBanner = " + isNoBanner +
                '}';
    }
}
