/*
 * Callback contract through which a VAST view reports load, play, pause, stop, creative completion
 * and fatal pod errors, mostly keyed by pool and type ids, plus signals about new media to save
 * and similar ads.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

public interface VastViewInterface {

    void vastViewOnAdPodFatalError(String poolId, String typeId);
    void vastViewOnCreativeCompleted(String poolId, String typeId);
    void vastViewOnCreativeLoaded(String poolId, String typeId);
    void vastViewOnLoad(String poolId, String typeId, double duration);
    void vastViewOnNewMediaToSave(String poolId, boolean isAddNew);
    void vastViewOnPause(String typeId);
    void vastViewOnPlay(String poolId, boolean typeId);
    void vastViewOnSimilarAds(boolean isEmptyAds);
    void vastViewOnStop(String typeId);

}
