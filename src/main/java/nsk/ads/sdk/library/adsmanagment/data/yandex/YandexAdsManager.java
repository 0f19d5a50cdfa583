/*
 * Wraps a Yandex InstreamAd and the YPlayerEasy that plays it, forwarding prepare, play, pause,
 * resume and stop to the player and logging each with the manager id. Once killYandexPlayer has
 * run, the player reference is null and those playback calls do nothing, though addAdEventListener
 * still requires a player. The adsNowPlaying flag is only stored here for callers to set and read.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.yandex.mobile.ads.instream.InstreamAd;

import nsk.ads.sdk.library.adsmanagment.data.yandex.player.YPlayerEasy;
import nsk.ads.sdk.library.common.logs.NLog;

public class YandexAdsManager {

    private YPlayerEasy yPlayer;
    private InstreamAd instreamAd;
    private int yandexManagerId;
    private boolean adsNowPlaying = false;

    public YandexAdsManager(YPlayerEasy yPlayer, InstreamAd instreamAd, int yandexManagerId) {
        this.yPlayer = yPlayer;
        this.instreamAd = instreamAd;
        this.yandexManagerId = yandexManagerId;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
    }

    public void addAdEventListener(YPlayerEasy.YandexInstreamListener yandexInstreamListener) {
        // No null check, so this throws after killYandexPlayer.
        yPlayer.setYandexInstreamListener(yandexInstreamListener);
    }

    public InstreamAd getInstreamAd() {
        return instreamAd;
    }

    public YPlayerEasy getYPlayer() {
        return yPlayer;
    }

    public boolean isAdsNowPlaying() {
        return adsNowPlaying;
    }

    public void killYandexPlayer() {
        if (yPlayer != null) {
            yPlayer.killPlayer();
            // Dropping the reference turns later playback calls into no-ops and makes repeated
            // kills skip the player.
            yPlayer = null;
        }
    }

    public void pauseVideo() {
        NLog.printAdsLog("YandexAdsManager pauseVideo(), managerId = " + yandexManagerId);
        if (yPlayer != null) {
            yPlayer.pauseVideo();
        }
    }

    public void playVideo() {
        NLog.printAdsLog("YandexAdsManager playVideo(), managerId = " + yandexManagerId);
        if (yPlayer != null) {
            yPlayer.playAd();
        }
    }

    public void prepareVideo() {
        NLog.printAdsLog("YandexAdsManager prepareVideo(), managerId = " + yandexManagerId);
        if (yPlayer != null) {
            // The ad passed is whatever instreamAd holds at call time, so calling setInstreamAd
            // beforehand changes which ad is prepared.
            yPlayer.prepareViedeoAd(instreamAd);
        }
    }

    public void resumeVideo() {
        NLog.printAdsLog("YandexAdsManager resumeVideo(), managerId = " + yandexManagerId);
        if (yPlayer != null) {
            yPlayer.resumeVideo();
        }
    }

    public void setAdsNowPlaying(boolean adsNowPlaying) {
        this.adsNowPlaying = adsNowPlaying;
    }

    public void setInstreamAd(InstreamAd instreamAd) {
        this.instreamAd = instreamAd;
    }

    public void stopVideo() {
        NLog.printAdsLog("YandexAdsManager stopVideo(), managerId = " + yandexManagerId);
        if (yPlayer != null) {
            // Stopping closes the ad through the player rather than pausing it.
            yPlayer.closeAd();
        }
    }
}
