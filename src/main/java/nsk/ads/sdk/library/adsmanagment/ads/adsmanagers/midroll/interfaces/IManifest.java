/*
 * Single-setter contract that receives a manifest string through setDevManifest.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

public interface IManifest {
    void setDevManifest(String devManifest);
}
