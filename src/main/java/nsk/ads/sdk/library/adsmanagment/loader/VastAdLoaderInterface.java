/*
 * Callbacks a VAST loader uses to report the ad URL it requests, the start of loading, and then
 * either success (with the view, the IMA AdsManager and the load parameters) or failure (with the
 * IMA error event), plus any tracking URLs it extracts. fromCache marks cached results.
 */
package nsk.ads.sdk.library.adsmanagment.loader;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.List;

import nsk.ads.sdk.library.adsmanagment.data.vast.VastView;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;

import org.jetbrains.annotations.NotNull;

public interface VastAdLoaderInterface {

    void vastAdsRequest(String adUrl);

    void sayLoadStarted();

    void vastLoadedSuccess(VastView adView,
                           AdsManager adsManager,
                           @NonNull AdLoadParam adLoadParam,
                           boolean fromCache);

    void vastLoadedError(AdLoadParam adLoadParam, AdErrorEvent adErrorEvent, boolean fromCache);

    void onTrackingUrlExtracted(@NotNull List<String> trackingUrlsList);

}
