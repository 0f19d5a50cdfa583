/*
 * Single-method contract that loads the first ads for a given duration.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

public interface IPreLoader {
    void loadFirstAds(long duration);
}
