/*
 * Declares the callbacks of a VAST ad load: one starts a request from a URL, and three report its
 * result as a timeout, an IMA ad error event, or success with the ad view and AdsManager.
 */
package nsk.ads.sdk.library.adsmanagment.loader;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import nsk.ads.sdk.library.adsmanagment.data.vast.VastView;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;

public interface VastInterface {
    void vastAdsRequest(String vastUrl);

    void vastTimeoutError(AdLoadParam adLoadParam, boolean isSdkLoadOrder);

    void vastLoadedError(AdLoadParam adLoadParam, AdErrorEvent adErrorEvent, boolean isSdkLoadOrder);

    void vastLoadedSuccess(VastView vastView, AdsManager adsManager, @NonNull AdLoadParam adLoadParam);
}
