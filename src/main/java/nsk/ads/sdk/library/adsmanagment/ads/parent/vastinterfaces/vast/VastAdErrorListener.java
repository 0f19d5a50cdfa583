package nsk.ads.sdk.library.adsmanagment.ads.parent.vastinterfaces.vast;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

/**
 * Hands the IMA ad errors of one ads manager on together with whether it was the first manager.
 */
public abstract class VastAdErrorListener implements AdErrorEvent.AdErrorListener {
    private final boolean firstManager;
    private final boolean secondManager;

    public VastAdErrorListener(boolean firstManager, boolean secondManager) {
        this.firstManager = firstManager;
        this.secondManager = secondManager;
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        onVastError(adErrorEvent, firstManager);
    }

    public abstract void onVastError(AdErrorEvent adErrorEvent, boolean firstManager);
}
