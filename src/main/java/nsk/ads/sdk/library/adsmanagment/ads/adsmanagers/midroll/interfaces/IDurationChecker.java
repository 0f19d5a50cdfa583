/*
 * Single-method contract that requests a duration for a URL and an avail number.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

public interface IDurationChecker {
    void requestDuration(String url, int availNumber);
}
