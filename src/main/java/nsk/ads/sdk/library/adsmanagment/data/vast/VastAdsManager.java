/*
 * Wraps one IMA AdsManager together with the VastView that shows its ads, forwarding playback
 * commands, listener registration and teardown to the manager and logging each through NLog. Most
 * of the methods that use the manager skip it once it is null, which destroy() makes it. The flags
 * programmaticallyPaused and adsNowPlaying are kept here for callers, and adsNowPlaying is set
 * only from outside and gates pauseCurrentAd and resumeCurrentAd. Listeners are remembered so
 * removeListeners can detach the same instances, which is why removeAdsManager detaches them
 * before destroying.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;

import java.util.HashMap;
import java.util.List;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.AdCreativeData;

public class VastAdsManager {

    /**
     * The view is fixed for the life of this object, unlike the manager, which setAdsManager can
     * swap.
     */
    private final VastView vastView;
    /**
     * Null after destroy(); the methods guarded by a null check then do nothing, while the
     * unguarded ones require it to be set.
     */
    private AdsManager adsManager;
    /**
     * Only the most recently added listener is remembered, so only that one is removed by
     * removeListeners.
     */
    private AdEvent.AdEventListener mAdEventListener;
    private AdErrorEvent.AdErrorListener mAdErrorListener;
    private int adsManagerId;
    /**
     * Set true by pause() and cleared by start() and resume(), but only while the manager exists;
     * pauseCurrentAd leaves it alone, so it marks only pauses issued through pause().
     */
    private boolean programmaticallyPaused = false;
    /**
     * Token for later ad playing status detection
     */
    private boolean adsNowPlaying = false;


    /**
     *
     * @param vastView - UI container of a video player
     * @param adsManager - An Ad manager object provided by IMA
     * @param adsManagerId - to differentiate one manager from another
     * @param savedAds - A list of saved ads passed to the view
     */
    public VastAdsManager(VastView vastView, AdsManager adsManager, int adsManagerId, List<AdCreativeData> savedAds) {
        this.vastView = vastView;
        this.adsManager = adsManager;
        this.adsManagerId = adsManagerId;
        // The saved list goes to the view at construction; updateSavedAds can pass a new one
        // later.
        updateSavedAds(vastView, savedAds);
    }

    public void adCuePoints() {
        if (adsManager != null) {
            // Cue points are printed through the list's toString and nothing is returned.
            NLog.printAdsLog(adsManager.getAdCuePoints().toString());
        }
    }

    public void adProgressInfo() {
        if (adsManager != null) {
            NLog.printAdsLog("videoProgressUpdate.getDurationMs() " + adsManager.getAdProgress().getDurationMs());
        }
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
        this.mAdErrorListener = adErrorListener;
        // No null guard here, so calling this after destroy() throws NullPointerException; the
        // same holds for addAdEventListener.
        adsManager.addAdErrorListener(adErrorListener);
    }

    public void addAdEventListener(AdEvent.AdEventListener adEventListener) {
        this.mAdEventListener = adEventListener;
        adsManager.addAdEventListener(adEventListener);
    }

    public void destroy() {
        if (adsManager != null) {
            adsManager.destroy();
            NLog.printAdsLog("### AdsManager destroy(), vastView -- " + vastView.getName());
        }
        // Cleared even when already null, so a second destroy() only clears again and skips the
        // IMA call.
        adsManager = null;
    }

    public void discardAdBreak() {
        if (adsManager != null) {
            adsManager.discardAdBreak();
            NLog.printAdsLog("### AdsManager discardAdBreak(), vastView -- " + vastView.getName());
        }
    }

    public long getAdDuration() {
        if (adsManager != null) {
            return adsManager.getAdProgress().getDurationMs();
        } else {
            NLog.printAdsLog(">>> ALARM!!! adsManager == null !!!");
            // Zero stands for no manager here, so callers cannot tell it apart from a zero-length
            // ad.
            return 0;
        }
    }

    public int getAdsManagerId() {
        return adsManagerId;
    }

    public Ad getCurrentAdFromManager() {
        // No null check: this throws once destroy() has run.
        return adsManager.getCurrentAd();
    }

    public FrameLayout getVastUiContainer() {
        return vastView.getVastUiContainer();
    }

    /**
     * Initializes the IMA ads manager, applying the given rendering settings if present
     */
    public void init(AdsRenderingSettings adsRenderingSettings) {
        // Throws if the manager is null, so init() must run before destroy().
        // With null settings, the ones the manager already holds are used unchanged.
        if (adsRenderingSettings != null) {
            adsManager.init(adsRenderingSettings);
        } else {
            adsManager.init();
        }
    }

    public boolean isAdsNowPlaying() {
        return adsNowPlaying;
    }

    public boolean isProgrammaticallyPaused() {
        return programmaticallyPaused;
    }

    public void killVideoPlayer() {
        vastView.removeVideoPlayer();
    }

    public void pause() {
        if (adsManager != null) {
            this.programmaticallyPaused = true;
            adsManager.pause();
            NLog.printAdsLog("### AdsManager pause(), vastView -- " + vastView.getName());
        }
    }

    public void pauseCurrentAd() {
        // The position is read and logged before the check, so it is taken even when nothing gets
        // paused.
        int currentPosition = vastView.getCurrentVideoPosition();
        NLog.printAdsLog("### AdsManager pause(), vastView -- " + vastView.getName() + ", current video position: " + currentPosition + " ms");
        NLog.printAdsLog(">>> VastAdsManager pauseCurrentAd()");
        // Pauses only when a caller has marked an ad as playing through setAdsNowPlaying; the
        // position, for example 12000 ms, is saved to the view first so the view holds the point
        // where playback stopped.
        if (adsManager != null && adsNowPlaying) {
            vastView.saveCurrentVideoPosition(currentPosition);
            adsManager.pause();
        }
    }

    public void removeAdsManager() {
        // Listeners must come off first, because destroy() nulls the manager and removeListeners
        // would then do nothing.
        removeListeners();
        destroy();
    }

    public void removeListeners() {
        if (adsManager != null) {
            adsManager.removeAdEventListener(mAdEventListener);
            adsManager.removeAdErrorListener(mAdErrorListener);
        }
    }

    public void resume() {
        if (adsManager != null) {
            this.programmaticallyPaused = false;
            adsManager.resume();
            NLog.printAdsLog("### AdsManager resume(), vastView -- " + vastView.getName());
        }
    }

    public void resumeCurrentAd() {
        NLog.printAdsLog(">>> VastAdsManager resumeCurrentAd()");
        // Unlike resume(), this leaves programmaticallyPaused untouched and does nothing unless
        // adsNowPlaying is true.
        if (adsManager != null && adsNowPlaying) {
            adsManager.resume();
        }
    }

    public void setAdsManager(AdsManager adsManager) {
        // The previous manager is not destroyed and its listeners are not moved; passing null
        // makes the guarded methods no-ops.
        this.adsManager = adsManager;
    }

    public void setAdsManagerId(int adsManagerId) {
        this.adsManagerId = adsManagerId;
    }

    public void setAdsNowPlaying(boolean adsNowPlaying) {
        this.adsNowPlaying = adsNowPlaying;
    }

    public void setProgrammaticallyPaused(boolean programmaticallyPaused) {
        this.programmaticallyPaused = programmaticallyPaused;
    }

    public void simulatePlayerError() {
        vastView.simulatePlayerError();
    }

    public void start() {
        if (adsManager != null) {
            // Starting counts as leaving any programmatic pause, so the flag is cleared here as it
            // is in resume().
            this.programmaticallyPaused = false;
            adsManager.start();
            NLog.printAdsLog("### AdsManager start(), vastView -- " + vastView.getName());
        }
    }

    /**
     * Passes the list of saved ads to the given view.
     *
     * @param vastView  - UI container of the video player
     * @param savedAds - A list of saved ads
     */
    public void updateSavedAds(VastView vastView, List<AdCreativeData> savedAds) {
        // The vastView parameter is used instead of the field, so a list can be sent to a view
        // other than the one this manager holds.
        vastView.passList(savedAds);
    }
}
