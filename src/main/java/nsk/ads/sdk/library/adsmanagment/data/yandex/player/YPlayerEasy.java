/*
 * Drives a Yandex instream ad through a YandexExoPlayer ad player and reports its progress to one
 * YandexInstreamListener. The constructor takes the container, player and ad views from
 * YandexInstreamView. createYandexAdPlayer then builds the ad player and hooks adPlayerCallback to
 * it. prepareViedeoAd binds the ad through an InstreamAdBinder, passing this class as the content
 * VideoPlayer. Ad player callbacks set the isPrepared and adCompleted flags, which playAd and the
 * binder's completion handler read later, while closeAd(int) turns an outcome code into one
 * listener call and destroys the ad player.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;

import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdBinder;
import com.yandex.mobile.ads.instream.InstreamAdListener;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;
import com.yandex.mobile.ads.instream.player.content.VideoPlayer;
import com.yandex.mobile.ads.instream.player.content.VideoPlayerListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexInstreamView;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public class YPlayerEasy implements VideoPlayer {

    /**
     * Внутренние коды событий рекламы
     */
    public static final int AD_LOADING_ERROR = 0;
    public static final int AD_COMPLETED = 40;
    public static final int AD_SKIPPED = 50;
    public static final int AD_CLOSED = 60;
    public static final int AD_CLICKED = 80;
    /**
     * Timeout and no-ad have empty cases in closeAd(int), so these codes destroy the ad player
     * without telling the listener.
     */
    public static final int AD_LOADING_TIMEOUT = 70;
    public static final int AD_LOADING_NO_AD = 90;
    public static final int AD_PLAYING_ERROR = 100;
    /**
     * The three quartile codes have no case in closeAd(int); passing one there only destroys the
     * ad player.
     */
    public static final int AD_FIRST_QUARTILE = 10;
    public static final int AD_MID_QUARTILE = 20;
    public static final int AD_THIRD_QUARTILE = 30;

    private VideoPlayerListener videoPlayerListener;
    private Context context;
    private View instreamMainView;
    private YandexExoPlayer yandexExoPlayer; //плеер
    private String yPlayerName;
    /**
     * Set by onAdPrepared and cleared by onAdSourceError and at the start of prepareViedeoAd;
     * playAd starts playback only while it is true.
     */
    private boolean isPrepared;
    private PlayerView playerView;
    private InstreamAdView instreamAdView;
    private InstreamAdBinder instreamAdBinder;
    /**
     * Set only when the ad player reports completion; onInstreamAdCompleted reads it to choose
     * between AD_COMPLETED and AD_SKIPPED.
     */
    private boolean adCompleted = false;

    public void setYandexInstreamListener(YandexInstreamListener yandexInstreamListener) {
        this.yandexInstreamListener = yandexInstreamListener;
    }

    /**
     * Must be set before the ad starts or closes, because onAdStarted and closeAd(int) call it
     * without a null check; the other callbacks skip it when null.
     */
    private YandexInstreamListener yandexInstreamListener;

    //наблюдатель плеера
    private final YandexExoPlayer.AdPlayerCallback adPlayerCallback = new YandexExoPlayer.AdPlayerCallback() {
        @Override
        public void onAdFirstQuatile() {
            if (yandexInstreamListener != null) yandexInstreamListener.onAdFirstQuartile();
        }

        @Override
        public void onAdStarted() {
            NLog.printAdsLog("YPlayerEasy onAdStarted(): " + yPlayerName);
            // Raises the ad container above its siblings so the ad covers whatever shares its
            // parent.
            instreamMainView.bringToFront();
            yandexInstreamListener.onAdStarted();
        }

        @Override
        public void onAdMidQuartile() {
            if (yandexInstreamListener != null) yandexInstreamListener.onAdMidQuartile();
        }

        @Override
        public void onAdThirdQuatile() {
            if (yandexInstreamListener != null) yandexInstreamListener.onAdThirdQuartile();
        }

        @Override
        public void onAdCompleted() {
            NLog.printAdsLog("YPlayerEasy onAdCompleted(): " + yPlayerName);
            // Recorded before the listener call so the binder's onInstreamAdCompleted reports
            // AD_COMPLETED instead of AD_SKIPPED.
            adCompleted = true;
            if (instreamAdView != null) hideView();
            if (yandexInstreamListener != null) yandexInstreamListener.onAdCompleted();
        }

        @Override
        public void onAdSkipped() {
            NLog.printAdsLog("YPlayerEasy onAdSkipped(): " + yPlayerName);
            hideView();
            // closeAd(AD_SKIPPED) calls onAdSkipped and destroys the ad player; the skip tracker
            // event is sent after that.
            closeAd(AD_SKIPPED);
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_AD_BLOCK_SKIP, null);
        }

        @Override
        public void onAdResumed() {
            NLog.printAdsLog("YPlayerEasy onAdResumed(): " + yPlayerName);
            if (yandexInstreamListener != null) yandexInstreamListener.onAResumed();
        }

        @Override
        public void onAdSourceError() {
            NLog.printAdsLog("YPlayerEasy onAdSourceError(): " + yPlayerName);
            // Clearing the flag makes the next playAd take the not-ready branch and call
            // onAdNotPrepared.
            isPrepared = false;
            if (yandexInstreamListener != null) yandexInstreamListener.onAdSourceError();
            NskConfiguration.sendEvent(TrackerEnum.ERROR, null);
        }

        @Override
        public void onAdPrepared() {
            NLog.printAdsLog("YPlayerEasy onAdPrepared(): 1, " + yPlayerName);
            isPrepared = true;
            if (yandexInstreamListener != null) yandexInstreamListener.onYPlayerAdPrepared();
        }

        @Override
        public void onVideoPaused() {
            // When its_upper is set, the first pause sends one ADVERT_CLICK event and clears the
            // flag, so later pauses send nothing.
            if (its_upper) {
                its_upper = false;
                NskConfiguration.sendEvent(TrackerEnum.ADVERT_CLICK, null);
            }
        }

        @Override
        public void dropClick() {
            its_upper = false;
        }
    };
    /**
     * Consumed by onVideoPaused and cleared without an event by dropClick.
     */
    private boolean its_upper = false;

    /**
     * Only looks up the three views; no ad player exists until createYandexAdPlayer runs.
     */
    public YPlayerEasy(Context context, YandexInstreamView yandexInstreamView, String yPlayerName) {
        this.context = context;
        this.instreamAdView = yandexInstreamView.getInstreamAdView();
        this.yPlayerName = yPlayerName;
        instreamMainView = yandexInstreamView.getView();
        playerView = yandexInstreamView.getPlayerView();
    }

    /**
     * Must run before prepareViedeoAd and killPlayer, which use yandexExoPlayer directly.
     */
    public void createYandexAdPlayer() {
        yandexExoPlayer = new YandexExoPlayer(playerView, context, yPlayerName);
        yandexExoPlayer.setAdPlayerCallback(adPlayerCallback);
        playerView.setFocusable(true);
    }


    public void playAd() {
        NLog.printAdsLog("YPlayerEasy playAd(): " + yPlayerName);
        // Both conditions are needed: the player must exist and onAdPrepared must have fired since
        // the last prepareViedeoAd or source error.
        if (yandexExoPlayer != null && isPrepared) {
            instreamMainView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            yandexExoPlayer.playAdVideo();
        } else {
            NLog.printAdsLog("YPlayerEasy NOT ready " + yPlayerName);
            // Hides the views so a container shown earlier does not stay on screen while nothing
            // plays.
            hideView();
            if (yandexInstreamListener != null) yandexInstreamListener.onAdNotPrepared();
        }
    }


    private void hideView() {
        NLog.printAdsLog("YPlayerEasy hideView(): " + yPlayerName);
        if (instreamMainView != null) instreamMainView.setVisibility(View.GONE);
        if (playerView != null) playerView.setVisibility(View.GONE);
    }


    /**
     * closeAd() unbinds, hides, reports onAdClosed and destroys the ad player; destroyPlayer is
     * then called once more here.
     */
    public void killPlayer() {
        closeAd();
        yandexExoPlayer.destroyPlayer();
    }

    /**
     * Maps an outcome code to one listener call, then destroys the ad player. For example, 50
     * (AD_SKIPPED) calls onAdSkipped, while 70 (AD_LOADING_TIMEOUT) calls nothing; the literal 0
     * equals AD_LOADING_ERROR.
     */
    private void closeAd(int code) {
        switch (code) {
            case 0: {
                yandexInstreamListener.onAdLoadingError();
                break;
            }
            case AD_LOADING_TIMEOUT: {
                break;
            }
            case AD_COMPLETED: {
                yandexInstreamListener.onAdCompleted();
                break;
            }
            case AD_SKIPPED: {
                yandexInstreamListener.onAdSkipped();
                break;
            }
            case AD_CLICKED: {
                yandexInstreamListener.onAdClicked();
                break;
            }
            case AD_CLOSED: {
                yandexInstreamListener.onAdClosed();
                break;
            }
            case AD_LOADING_NO_AD: {
                break;
            }
            case AD_PLAYING_ERROR: {
                yandexInstreamListener.onYandexPlayingError();
                break;
            }

        }

        // Runs for every code, including codes with no case.
        if (yandexExoPlayer != null)
            yandexExoPlayer.destroyPlayer();

    }

    public void closeAd() {
        NLog.printAdsLog("YPlayerEasy closeAd(): " + yPlayerName);
        // Unbinds before hiding and before closeAd(AD_CLOSED); the binder is created only in
        // prepareViedeoAd, so before that the unbind is skipped. killPlayer goes
        // through here as well.
        if (instreamAdBinder != null) instreamAdBinder.unbind();
        hideView();

        // Reports onAdClosed through the shared switch, which also destroys the ad player.
        closeAd(AD_CLOSED);

    }

    /**
     * Resets isPrepared so a previous ad's preparation cannot let playAd start before the new ad
     * reports onAdPrepared.
     */
    public void prepareViedeoAd(InstreamAd ad) {
        isPrepared = false;
        // The ad player passes the ad duration through this hook, and it is relayed to
        // getDurationOnYandexPlayer.
        yandexExoPlayer.setAdPlayerGetDurationInterface(duration -> {
            NLog.printAdsLog("YPlayerEasy setAdPlayerGetDurationInterface(): " + yPlayerName);
            if (yandexInstreamListener != null)
                yandexInstreamListener.getDurationOnYandexPlayer(duration);
        });

        // yandexExoPlayer plays the ad, while this object acts as the content player whose stub
        // methods the binder calls.
        instreamAdBinder = new InstreamAdBinder(context, ad,
                yandexExoPlayer,
                this
        );
        instreamAdBinder.setInstreamAdListener(new InstreamAdListener() {
            @Override
            public void onError(@NonNull String reasonDescription) {
                NLog.printAdsLog("YPlayerEasy onError(): " + yPlayerName);
                hideView();
                // A binder error hides the views and reports onAdLoadingError before destroying
                // the ad player.
                closeAd(AD_LOADING_ERROR);
            }

            @Override
            public void onInstreamAdPrepared() {
                NLog.printAdsLog("YPlayerEasy onInstreamAdPrepared(): " + yPlayerName);
            }

            @Override
            public void onInstreamAdCompleted() {
                NLog.printAdsLog("YPlayerEasy onInstreamAdCompleted(): " + yPlayerName);
                hideView();  //спрячем
                // If the ad player reported onAdCompleted first, adCompleted is true and the
                // listener gets onAdCompleted; otherwise, for example after an early stop, it gets
                // onAdSkipped.
                closeAd(adCompleted ? AD_COMPLETED : AD_SKIPPED); //досмотрено до конца или пропущено
            }
        });

        // Every handler here only logs, except onAdClicked, which also forwards the click to the
        // listener.
        instreamAdBinder.setVideoAdPlaybackListener(new VideoAdPlaybackListener() {
            @Override
            public void onVolumeChanged(@NonNull VideoAd videoAd, float volume) {
                NLog.printAdsLog("### VideoAdPlaybackListener onVolumeChanged(): " + videoAd);
            }

            @Override
            public void onImpression(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onImpression(): " + videoAd);

            }

            @Override
            public void onAdPrepared(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdPrepared(): " + videoAd);
            }

            @Override
            public void onAdStarted(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdStarted(): " + videoAd);
            }

            @Override
            public void onAdResumed(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdResumed(): " + videoAd);
            }

            @Override
            public void onAdPaused(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdPaused(): " + videoAd);
            }

            @Override
            public void onAdStopped(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdStopped(): " + videoAd);
            }

            @Override
            public void onAdCompleted(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdCompleted(): " + videoAd);
            }

            @Override
            public void onAdSkipped(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdSkipped(): " + videoAd);
            }

            @Override
            public void onAdClicked(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdClicked(): " + videoAd);
                if (yandexInstreamListener != null) yandexInstreamListener.onAdClicked();
            }

            @Override
            public void onAdError(@NonNull VideoAd videoAd) {
                NLog.printAdsLog("### VideoAdPlaybackListener onAdError(): " + videoAd);
            }
        });


        // Binding comes last so both listeners are already registered when the binder starts
        // sending events.
        instreamAdBinder.bind(instreamAdView);
    }

    @Override
    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    /**
     * There is no real content video, so the binder is given zero duration and position and full
     * volume.
     */
    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public long getVideoPosition() {
        return 0;
    }

    @Override
    public float getVolume() {
        return 1;
    }

    /**
     * Pause and resume requests from the binder go to the ad player, and are skipped if it has not
     * been created.
     */
    @Override
    public void pauseVideo() {
        NLog.printAdsLog("YPlayerEasy pauseVideo(): " + yPlayerName);
        if (yandexExoPlayer != null) yandexExoPlayer.pauseAdVideo();
    }

    @Override
    public void prepareVideo() {
        NLog.printAdsLog("YPlayerEasy prepareVideo(): " + yPlayerName);
        if (videoPlayerListener != null) videoPlayerListener.onVideoPrepared();
    }

    @Override
    public void resumeVideo() {
        NLog.printAdsLog("YPlayerEasy resumeVideo(): " + yPlayerName);
        if (yandexExoPlayer != null) yandexExoPlayer.resumeAdVideo();
    }


    /**
     * Receives the outcomes; methods with default bodies only log, so implementers may leave them
     * out.
     */
    public interface YandexInstreamListener {

        default void getDurationOnYandexPlayer(long duration) {
            NLog.printAdsLog("YPlayerEasy getDurationOnYandexPlayer(): " + duration);
        }

        void onAdCompleted();

        void onAdSkipped();

        /**
         * Реклама не готова к показу при вызове playAd()
         */
        void onAdNotPrepared();

        void onAdStarted();

        void onYandexPlayingError();

        void onAdFirstQuartile();

        void onAdMidQuartile();

        void onAdThirdQuartile();

        void onAdClicked();

        default void onAdSourceError() {
            NLog.printAdsLog("YPlayerEasy onAdSourceError(): ");
        }

        void onAdLoadingError();

        void onAdClosed();

        default void onYPlayerAdPrepared() {
            NLog.printAdsLog("YPlayerEasy onYPlayerAdPrepared(): 2");
        }

        /**
         * Called from the ad player's onAdResumed callback.
         */
        void onAResumed();

    }
}
