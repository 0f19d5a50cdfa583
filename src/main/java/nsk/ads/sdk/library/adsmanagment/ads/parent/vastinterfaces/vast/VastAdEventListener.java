package nsk.ads.sdk.library.adsmanagment.ads.parent.vastinterfaces.vast;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.util.Map;

/**
 * Turns the IMA ad events of one ads manager into callbacks that also carry which of the two
 * managers (first or second) was ready to play when the listener was added.
 */
public abstract class VastAdEventListener implements AdEvent.AdEventListener {
    private final boolean firstManager;
    private final boolean secondManager;

    public VastAdEventListener(boolean firstManager, boolean secondManager) {
        this.firstManager = firstManager;
        this.secondManager = secondManager;
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        Ad ad = adEvent.getAd();
        switch (adEvent.getType()) {
            case LOADED:
                onAdLoaded(firstManager, secondManager, ad);
                break;
            case STARTED:
                onAdStarted(firstManager, secondManager, ad);
                break;
            case PAUSED:
                onAdPaused(firstManager, secondManager, ad);
                break;
            case RESUMED:
                onAdResumed(firstManager, secondManager);
                break;
            case ALL_ADS_COMPLETED:
                onAllAdsCompleted();
                break;
            case COMPLETED:
                onAdCompleted(firstManager, secondManager, ad);
                break;
            case SKIPPED:
                onAdSkipped(firstManager, secondManager, ad);
                break;
            case CLICKED:
                onAdClicked(firstManager, secondManager, ad);
                break;
            case FIRST_QUARTILE:
                onFirstQuartile(firstManager, secondManager, ad);
                break;
            case MIDPOINT:
                onMidpoint(firstManager, secondManager, ad);
                break;
            case THIRD_QUARTILE:
                onThirdQuartile(firstManager, secondManager, ad);
                break;
            case CONTENT_PAUSE_REQUESTED:
                onAdContentPauseRequested(ad != null ? ad.getDuration() : 0);
                break;
            case CONTENT_RESUME_REQUESTED:
                onAdContentResumeRequested();
                break;
            case LOG:
                onLogEvent(adEvent.getAdData());
                break;
            default:
                break;
        }
    }

    public void onAdLoaded(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onAdStarted(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onAdPaused(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onAdResumed(boolean firstManager, boolean secondManager) {
    }

    public void onAllAdsCompleted() {
    }

    public void onAdCompleted(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onAdSkipped(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onAdClicked(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onFirstQuartile(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onMidpoint(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onThirdQuartile(boolean firstManager, boolean secondManager, Ad ad) {
    }

    public void onAdContentPauseRequested(double duration) {
    }

    public void onAdContentResumeRequested() {
    }

    public void onLogEvent(Map<String, String> error) {
    }
}
