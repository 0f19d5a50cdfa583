/*
 * Holds one ad creative: its ad and creative identifiers are fixed at construction, while the
 * media URL starts empty and is filled in afterwards through its setter.
 */
package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;

public class AdCreativeData {
    private final String adId;
    private final String creativeId;
    private String mediaUrl;

    public AdCreativeData(String adId, String creativeId) {
        // Starts as an empty string rather than null, so getMediaUrl returns "" until setMediaUrl
        // is called.
        this.mediaUrl = "";

        this.adId = adId;
        this.creativeId = creativeId;
    }

    public String getAdId() {
        return adId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdCreativeData{" +
                "adId='" + adId + '\'' +
                ", creativeId='" + creativeId + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                '}';
    }
}
