/*
 * Plugs a YandexExoPlayer into the Yandex instream SDK as its content VideoPlayer, binds an
 * InstreamAd to the views taken from a YandexInstreamView, and relays playback events to a
 * YandexInstreamListener and to NskConfiguration tracking. Callers construct it, call
 * createYandexAdPlayer, set the listener, call prepareViedeoAd, and then call playAd once the
 * player callback has reported onAdPrepared. The ad-end paths (skip, binder completion, binder
 * error, explicit close) go through the private closeAd(int), which turns a status code into one
 * listener callback and destroys the exo player. The its_upper flag links the binder's click
 * listener to the player's pause callback, so the pause that follows a click is tracked as an ad
 * click.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.PlayerView;
import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdBinder;
import com.yandex.mobile.ads.instream.InstreamAdListener;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;
import com.yandex.mobile.ads.instream.player.content.VideoPlayer;
import com.yandex.mobile.ads.instream.player.content.VideoPlayerListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexInstreamView;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public class YPlayer implements VideoPlayer{

    /**
     * Replaced with a new binder on every prepareViedeoAd call; it stays null until the first one,
     * which is why closeAd() checks it.
     */
    private InstreamAdBinder instreamAdBinder;
    private Context context;
    private InstreamAdView instreamAdView;
    private PlayerView playerView;
    private View instreamMainView;
    private YandexExoPlayer yandexExoPlayer;
    /**
     * Set only by the player's onAdPrepared callback and cleared when preparation starts or the
     * source fails; playAd refuses to play while it is false.
     */
    private boolean isPrepared;
    /**
     * Read by onInstreamAdCompleted to tell a finished ad (status 40) from one that ended early
     * (status 50).
     */
    private boolean adCompleted = false;
    private YandexInstreamListener yandexInstreamListener;

    /**
     * The three default methods let implementers skip the events they don't need.
     */
    public interface YandexInstreamListener {
        void onAdClicked();
        void onAdClosed();
        void onAdSkipped();
        void onYandexPlayingError();
        void onAdCompleted();
        void onAdStarted();
        void onAdNotPrepared();
        void onAdLoadingError();
        void onAdFirstQuartile();
        void onAdMidQuartile();
        void onAdThirdQuartile();

        default void onAdPrepared() {}
        default void onAdSourceError() {}
        default void getDurationOnYandexPlayer(long duration) {}

    }

    /**
     * Receives events from YandexExoPlayer, forwards each to the listener where one is set, and
     * sends the matching tracker event.
     */
    private final YandexExoPlayer.AdPlayerCallback adPlayerCallback = new YandexExoPlayer.AdPlayerCallback() {

        @Override
        public void onVideoPaused() {
            // A pause counts as an ad click only right after onAdClicked set the flag; clearing it
            // here reports each click once and leaves later plain pauses unreported.
            if (its_upper){
                its_upper = false;
                NskConfiguration.sendEvent(TrackerEnum.ADVERT_CLICK, null);
            }
        }

        @Override
        public void onAdSkipped() {
            // Hides the views first, then status 50 calls the listener's onAdSkipped and destroys
            // the player.
            hideView();
            closeAd(50);
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_AD_BLOCK_SKIP, null);
        }

        @Override
        public void onAdSourceError() {
            // Clearing the flag makes any later playAd go down the not-prepared branch.
            isPrepared = false;
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdSourceError();
            }
            NskConfiguration.sendEvent(TrackerEnum.ERROR, null);
        }

        @Override
        public void onAdPrepared() {
            isPrepared = true;
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdPrepared();
            }
        }

        @Override
        public void onAdCompleted() {
            // Recorded so that the binder's later completion is reported as status 40 rather than
            // 50.
            adCompleted = true;
            if (instreamAdView != null) {
                hideView();
            }
            if (yandexInstreamListener != null){
                yandexInstreamListener.onAdCompleted();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_END, null);
        }

        @Override
        public void onAdStarted() {
            if (yandexInstreamListener != null){
                yandexInstreamListener.onAdStarted();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_START, null);
        }

        @Override
        public void onAdFirstQuatile() {
            if (yandexInstreamListener != null){
                yandexInstreamListener.onAdFirstQuartile();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_1Q, null);
        }

        @Override
        public void onAdMidQuartile() {
            if (yandexInstreamListener != null){
                yandexInstreamListener.onAdMidQuartile();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_2Q, null);
        }

        @Override
        public void onAdThirdQuatile() {
            if (yandexInstreamListener != null){
                yandexInstreamListener.onAdThirdQuartile();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_3Q, null);
        }

        @Override
        public void dropClick(){
            // Drops a pending click mark without reporting it, so the next pause is not counted as
            // a click.
            its_upper = false;
        }
    };

    private VideoPlayerListener videoPlayerListener;
    /**
     * Pending-click flag, set in onAdClicked, consumed by onVideoPaused and cleared by dropClick.
     */
    private boolean its_upper = false;

    /**
     * Only stores the context and the three views; the exo player is not built until
     * createYandexAdPlayer.
     */
    public YPlayer(Context context, YandexInstreamView yandexInstreamView) {
        this.context = context;
        instreamAdView = yandexInstreamView.getInstreamAdView();
        instreamMainView = yandexInstreamView.getView();
        playerView = yandexInstreamView.getPlayerView();
    }

    /**
     * Must run before prepareViedeoAd, which uses yandexExoPlayer without a null check.
     */
    public void createYandexAdPlayer() {
        yandexExoPlayer = new YandexExoPlayer(playerView, context);
        yandexExoPlayer.setAdPlayerCallback(adPlayerCallback);
    }

    public void setYandexInstreamListener(YandexInstreamListener yandexInstreamListener) {
        this.yandexInstreamListener = yandexInstreamListener;
    }

    /**
     * Resets readiness, then wires the duration callback, the binder and both binder listeners
     * before binding the view.
     */
    public void prepareViedeoAd(InstreamAd instreamAd) {
        isPrepared = false;
        // Forwards each duration the exo player reports to the listener, if one is set at that
        // moment.
        yandexExoPlayer.setAdPlayerGetDurationInterface(duration -> {
            if (yandexInstreamListener != null)
                yandexInstreamListener.getDurationOnYandexPlayer(duration);
        });
        // The binder gets yandexExoPlayer as the ad player and this object as the content player.
        instreamAdBinder = new InstreamAdBinder(context, instreamAd, yandexExoPlayer, this);
        instreamAdBinder.setInstreamAdListener(new InstreamAdListener() {
            @Override
            public void onInstreamAdPrepared() {

            }

            @Override
            public void onInstreamAdCompleted() {
                hideView();
                // Example: if the player's onAdCompleted ran first, adCompleted is true, status 40
                // calls onAdCompleted; otherwise status 50 calls onAdSkipped.
                closeAd(adCompleted ? 40 : 50);
            }

            @Override
            public void onError(@NonNull String s) {
                hideView();
                // Status 0 calls onAdLoadingError; the error text s is not forwarded.
                closeAd(0);
            }
        });
        instreamAdBinder.setVideoAdPlaybackListener(new VideoAdPlaybackListener() {
            @Override
            public void onAdClicked(@NonNull VideoAd videoAd) {
                // Marks the click, so the pause it causes is reported as an ad click.
                its_upper = true;
            }

            @Override public void onVolumeChanged(@NonNull VideoAd videoAd, float volume) {}
            @Override public void onImpression(@NonNull VideoAd videoAd) {}
            @Override public void onAdPrepared(@NonNull VideoAd videoAd) {}
            @Override public void onAdStarted(@NonNull VideoAd videoAd) {}
            @Override public void onAdResumed(@NonNull VideoAd videoAd) {}
            @Override public void onAdPaused(@NonNull VideoAd videoAd) {}
            @Override public void onAdStopped(@NonNull VideoAd videoAd) {}
            @Override public void onAdCompleted(@NonNull VideoAd videoAd) {}
            @Override public void onAdSkipped(@NonNull VideoAd videoAd) {}
            @Override public void onAdError(@NonNull VideoAd videoAd) {}
        });
        // Binding comes last, after both listeners are attached to the binder.
        instreamAdBinder.bind(instreamAdView);
    }

    public void playAd() {
        // Both a created player and a prepared ad are needed; otherwise the views are hidden and
        // the listener gets onAdNotPrepared.
        if (yandexExoPlayer != null && isPrepared) {
            instreamMainView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            yandexExoPlayer.playAdVideo();
        } else {
            hideView();
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdNotPrepared();
            }
        }
    }

    /**
     * Unbinds the ad, hides the views, and reports status 60 (onAdClosed), which also destroys the
     * player.
     */
    public void closeAd() {
        if (instreamAdBinder != null) instreamAdBinder.unbind();
        hideView();
        closeAd(60);
    }

    /**
     * Content-side hook for the SDK; it reports the content as prepared at once, because no
     * content video is loaded here.
     */
    @Override
    public void prepareVideo() {
        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPrepared();
        }
    }

    @Override
    public void pauseVideo() {
        // Pause and resume act on the ad exo player and do nothing before createYandexAdPlayer.
        if (yandexExoPlayer != null) {
            yandexExoPlayer.pauseAdVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if (yandexExoPlayer != null) {
            yandexExoPlayer.resumeAdVideo();
        }
    }

    /**
     * Uses GONE, so the hidden views also give up their layout space; each view is null-checked.
     */
    private void hideView() {
        if (instreamMainView != null)
            instreamMainView.setVisibility(View.GONE);
        if (playerView != null)
            playerView.setVisibility(View.GONE);
    }

    @Override
    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    // Status codes: 0 loading error, 40 completed, 50 skipped, 60 closed, 80 clicked, 100 playing error.
    private void closeAd(int closeStatus){
        // Without a listener, or with a code not listed, no callback fires, but the player is
        // still destroyed below.
        if (yandexInstreamListener != null) switch (closeStatus) {
            case 40: {
                yandexInstreamListener.onAdCompleted();
                break;
            }
            case 50: {
                yandexInstreamListener.onAdSkipped();
                break;
            }
            case 60: {
                yandexInstreamListener.onAdClosed();
                break;
            }
            case 80: {
                yandexInstreamListener.onAdClicked();
                break;
            }
            case 100: {
                yandexInstreamListener.onYandexPlayingError();
                break;
            }
            case 0: {
                yandexInstreamListener.onAdLoadingError();
                break;
            }
        }
        // The listener is notified before the player is torn down.
        if (yandexExoPlayer != null) {
            yandexExoPlayer.destroyPlayer();
        }
    }

    /**
     * Runs the full close path (reported as closed, status 60), which already destroys the player,
     * and then calls destroyPlayer once more.
     */
    public void killPlayer(){
        closeAd();
        yandexExoPlayer.destroyPlayer();
    }

    /**
     * Content duration and position are fixed at 0, and volume at 1 (full), since no content video
     * is tracked here.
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
}
