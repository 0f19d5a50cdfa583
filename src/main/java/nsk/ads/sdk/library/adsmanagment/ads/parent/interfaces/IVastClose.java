package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

/**
 * Asked to close the playing ads when the ad break's time is over.
 */
public interface IVastClose {
    void needCloseVastAdsByTime();
}
