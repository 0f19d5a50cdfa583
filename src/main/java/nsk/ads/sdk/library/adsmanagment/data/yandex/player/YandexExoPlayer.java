/*
 * Adapts a Media3 ExoPlayer, shown in a PlayerView, to the Yandex instream ad player interface.
 * The SDK calls prepareAd to load a VideoAd's media file, but playback starts only through
 * playAdVideo, because the player is built with play-when-ready off. An inner Player.Listener
 * turns player state and is-playing changes into Yandex listener events and AdPlayerCallback
 * calls. A main-thread runnable polls the position once a second to report quartiles. Shared flags
 * tie these paths together: prepareAd refuses a new ad while one is playing or readied, and the
 * end, error and stopAd paths clear those flags again.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayerListener;
import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public class YandexExoPlayer implements InstreamAdPlayer {

    /**
     * The ad most recently accepted by prepareAd; the listener callbacks log its URL and report
     * it, so they assume prepareAd has already run.
     */
    private VideoAd videoAd;
    private MediaFile mediaFile;
    private final String yExoPlayerName;
    private AdPlayerCallback adPlayerCallback;
    private AdPlayerGetDurationInterface adPlayerGetDurationInterface;
    private InstreamAdPlayerListener mAdPlayerListener;
    private final PlayerView playerView;
    private final ExoPlayer yandexPlayer;
    /**
     * isAdPlaying is true from the first play until end, error or stopAd, so it also separates
     * "started" from "resumed"; exoPlayerIsReady blocks prepareAd while a loaded ad waits; the
     * quartile flags make each quartile fire once per ad; isMuted and isFirstSetVolume drive the
     * mute/unmute tracking in setVolume.
     */
    private boolean isAdPlaying = false, isFirstQuartile = false, isMidQuartile = false,
                    isThirdQuartile = false, exoPlayerIsReady = false, isMuted = false,
                    isFirstSetVolume = true;
    private final Context context;
    /**
     * Bound to the main looper so the quartile runnable runs on the same thread as the player
     * callbacks that start and cancel it.
     */
    private final Handler adHandler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself every 1000 ms only while isAdPlaying is true, so clearing that flag ends
     * the loop on the next tick even if the callback is not removed.
     */
    private final Runnable adRunnable = new Runnable() {
        @Override public void run() {
            if (isAdPlaying) {
                float currentPosition = getAdPosition(videoAd);
                float duration = getAdDuration(videoAd);
                // Position over duration, both in ms: 16000 / 30000 gives 0.533, which fires the
                // first and mid quartiles if they have not fired yet. While the duration is still
                // unknown, ExoPlayer reports a negative unset value, so progress is negative and
                // nothing fires.
                float progress = currentPosition / duration;
                // The checks are nested, so a jump straight past 0.75 fires first, mid and third
                // in that order within one tick.
                if (progress >= 0.25f) {
                    if (!isFirstQuartile) {
                        if (adPlayerCallback != null) {
                            adPlayerCallback.onAdFirstQuatile();
                        }
                        isFirstQuartile = true;
                    }
                    if (progress >= 0.50f) {
                        if (!isMidQuartile) {
                            if (adPlayerCallback != null) {
                                adPlayerCallback.onAdMidQuartile();
                            }
                            isMidQuartile = true;
                        }
                        if (progress >= 0.75f) {
                            if (!isThirdQuartile) {
                                if (adPlayerCallback != null) {
                                    adPlayerCallback.onAdThirdQuatile();
                                }
                                isThirdQuartile = true;
                            }
                        }
                    }
                }
                adHandler.postDelayed(this, 1000);
            }
        }
    };

    public YandexExoPlayer(@NonNull PlayerView playerView, Context context, String playerName) {
        this.yExoPlayerName = playerName;
        this.playerView = playerView;
        // Hides the built-in transport controls so the viewer cannot control ad playback directly.
        this.playerView.setUseController(false);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // Lets the renderer try the next decoder in the list if the first one fails to initialize.
        // This works together with the reversed H.264 order from queryDecoderInfos.
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        renderersFactory.setMediaCodecSelector(YandexExoPlayer::queryDecoderInfos);
        builder.setRenderersFactory(renderersFactory);
        yandexPlayer = builder.build();
        // Keeps prepare from starting playback on its own; playAdVideo is what sets it to true.
        yandexPlayer.setPlayWhenReady(false);
        yandexPlayer.addListener(new AdPlayerEvents());
        this.playerView.setPlayer(yandexPlayer);
        this.context = context;
    }

    // Reverses the decoder order for H.264 so the last listed decoder is tried first.
    private static List queryDecoderInfos(String mimeType, boolean requiresSecureDecoderComponent, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        List decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoderComponent, requiresTunnelingDecoder);
        if ("video/avc".equals(mimeType)) {
            // Copies the list before reversing it, so the list returned by MediaCodecUtil is never
            // reordered in place.
            decoderInfos = new ArrayList<>(decoderInfos);
            Collections.reverse(decoderInfos);
        }
        return decoderInfos;
    }

    /**
     * Reports player state to two parties, the Yandex InstreamAdPlayerListener and the optional
     * AdPlayerCallback, and starts or cancels the quartile runnable.
     */
    public class AdPlayerEvents implements Player.Listener {
        /**
         * Starts at 0, which matches no Player.STATE_* value, so the first real state always
         * counts as a change.
         */
        private int mPreviousPlaybackState;

        private AdPlayerEvents() {}

        /**
         * Reports onAdStarted on the first play of an ad and onAdResumed on later ones, because
         * isAdPlaying stays true across pauses. When no Yandex listener is set, neither callback
         * fires, but the flag and the polling still start.
         */
        private void onResumePlayback() {
            NLog.printAdsLog("YandexExoPlayer onResumePlayback(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
            if (mAdPlayerListener != null) {
                if (isAdPlaying) {
                    mAdPlayerListener.onAdResumed(videoAd);
                    if (adPlayerCallback != null) {
                        adPlayerCallback.onAdResumed();
                    }
                } else {
                    mAdPlayerListener.onAdStarted(videoAd);
                    if (adPlayerCallback != null) {
                        adPlayerCallback.onAdStarted();
                    }
                }
            }
            isAdPlaying = true;
            // Removes any pending tick before posting a new one, so repeated resumes never leave
            // two polling loops running.
            adHandler.removeCallbacks(adRunnable);
            adHandler.postDelayed(adRunnable, 1000);
        }

        /**
         * Leaves isAdPlaying unchanged, so the quartile loop keeps ticking during a pause and the
         * next play counts as a resume.
         */
        private void onPausePlayback() {
            NLog.printAdsLog("YandexExoPlayer onPausePlayback(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
            if (mAdPlayerListener != null) {
                mAdPlayerListener.onAdPaused(videoAd);
            }
            if (adPlayerCallback != null) {
                adPlayerCallback.onVideoPaused();
            }
        }

        private void onReadyState() {
            NLog.printAdsLog("YandexExoPlayer onReadyState(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
            if (mAdPlayerListener != null) {
                mAdPlayerListener.onAdPrepared(videoAd);
            }
            if (adPlayerCallback != null) {
                adPlayerCallback.onAdPrepared();
            }
        }

        /**
         * Clearing isAdPlaying lets prepareAd accept the next ad. It also makes a later play of
         * the same item report started again, not resumed.
         */
        private void onEndedState() {
            NLog.printAdsLog("YandexExoPlayer onEndedState(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
            isAdPlaying = false;
            if (adPlayerCallback != null) {
                adPlayerCallback.onAdCompleted();
            }
            if (mAdPlayerListener != null) {
                mAdPlayerListener.onAdCompleted(videoAd);
            }
            adHandler.removeCallbacks(adRunnable);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {}

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            NLog.printAdsLog("YandexExoPlayer isLoading? " + yExoPlayerName + ": " + isLoading);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) {}

        @Override
        public void onEvents(Player player, Player.Events events) {}

        @Override
        @Deprecated
        public void onPositionDiscontinuity(int reason) {}

        @Override
        public void onPositionDiscontinuity(
                Player.PositionInfo oldPosition,
                Player.PositionInfo newPosition,
                int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {}

        @Override
        public void onTracksChanged(Tracks tracks) {}

        @Override
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

        @Override
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}


        @Override
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        @Override
        public void onPlaybackStateChanged(int state) {
            NLog.printAdsLog("YandexExoPlayer onPlaybackStateChanged(), " + yExoPlayerName + ": " + state);
            // A new state is recorded and the method calls itself once; on re-entry the state
            // matches, so the else branch handles it. A repeated identical state also reaches the
            // else branch, so READY can report prepared more than once.
            if (mPreviousPlaybackState != state) {
                mPreviousPlaybackState = state;
                onPlaybackStateChanged(state);

            } else {
                if (state == Player.STATE_READY) {
                    // While this flag is true, prepareAd ignores new ads until the player reaches
                    // ENDED, fails, or the ad is stopped.
                    exoPlayerIsReady = true;
                    onReadyState();

                } else if (state == Player.STATE_ENDED) {
                    exoPlayerIsReady = false;
                    onEndedState();
                }
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Ignores a stop in playing when no ad has started, for example before the first play
            // or after the end or an error.
            if (!isPlaying && !isAdPlaying) {
                NLog.printAdsLog(">>> YandexExoPlayer onIsPlayingChanged(), " + yExoPlayerName + ": THE SAME STATE, " + isPlaying);
                return;
            }
            if (isPlaying) {
                onResumePlayback();
            } else {
                onPausePlayback();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {}

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        /**
         * Clears both flags so prepareAd accepts a new ad after a failure, and reports the error
         * with reason UNKNOWN, wrapping the original exception.
         */
        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            NLog.printAdsLog("YandexExoPlayer onPlayerError(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
            isAdPlaying = false;
            exoPlayerIsReady = false;
            if (mAdPlayerListener != null) {
                mAdPlayerListener.onError(videoAd, new InstreamAdPlayerError(InstreamAdPlayerError.Reason.UNKNOWN, error));
            }
            if (adPlayerCallback != null) {
                adPlayerCallback.onAdSourceError();
            }
            adHandler.removeCallbacks(adRunnable);
        }

        @Override
        @Deprecated
        public void onPlayerStateChanged(boolean playWhenReady, int state) {}

        @Override
        @Deprecated
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

        @Override
        public void onAudioSessionIdChanged(int i) {}

        @Override
        public void onVolumeChanged(float volume) {}

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        }

        public void onDeviceVolumeChanged(int volume, boolean muted) {}

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {}

        @Override
        public void onSurfaceSizeChanged(int width, int height) {}

        @Override
        public void onRenderedFirstFrame() {}

        @Override
        public void onCues(CueGroup cueGroup) {}

        @Override
        @Deprecated
        public void onCues(List<Cue> cues) {}

        @Override
        public void onMetadata(Metadata metadata) {}
    }

    /**
     * Does nothing while an ad is playing or a prepared ad is waiting; otherwise it resets the
     * quartile flags and loads the new media file without starting playback.
     */
    @Override
    public void prepareAd(@NonNull VideoAd videoAd) {
        NLog.printAdsLog("YandexExoPlayer prepareAd(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
        if (isAdPlaying) {
            NLog.printAdsLog(">>> ALREADY PLAYING!!! ");
            return;
        }
        if (exoPlayerIsReady) {
            NLog.printAdsLog(">>> Player is READY and WAITING!!! ");
            return;
        }
        this.videoAd = videoAd;
        // Resets the quartile flags per ad so each new ad reports its own first, mid and third
        // quartiles.
        isFirstQuartile = isMidQuartile = isThirdQuartile = false;
        mediaFile = videoAd.getMediaFile();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(playerView.getContext());
        Uri adUri = Uri.parse(mediaFile.getUrl());
        MediaSource mediaSource = createMediaSourceByTypeUrl(adUri, MediaItem.fromUri(adUri), dataSourceFactory);
        // Only loads the media. Because play-when-ready is false, the player reaches READY and
        // stops there, which sets exoPlayerIsReady and blocks further prepareAd calls until
        // playback ends, fails or is stopped.
        yandexPlayer.prepare(mediaSource);
    }

    @SuppressLint("SwitchIntDef")
    private MediaSource createMediaSourceByTypeUrl(Uri uri, MediaItem mediaItem, DataSource.Factory factory) {
        String overrideExtension = null;
        if (!TextUtils.isEmpty(overrideExtension)) {
            switch (overrideExtension.toLowerCase()) {
                case "mpd": {
                    return new DashMediaSource.Factory(factory).createMediaSource(mediaItem);
                }
                case "m3u8": {
                    return new HlsMediaSource.Factory(factory).createMediaSource(mediaItem);
                }
                case "ism":
                default:
                    break;
            }
        }

        // Util.inferContentType looks at the URI path, for example its extension: a .mpd path
        // gives C.CONTENT_TYPE_DASH (0), a .m3u8 path gives C.CONTENT_TYPE_HLS (2), and anything
        // else, such as an .mp4 file, falls through to a progressive source with the default
        // extractors.
        @C.ContentType int contentType = Util.inferContentType(uri);
        switch (contentType) {
            case 0: {
                return new DashMediaSource.Factory(factory).createMediaSource(mediaItem);
            }
            case 2: {
                return new HlsMediaSource.Factory(factory).createMediaSource(mediaItem);
            }
            default: {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                return new ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(mediaItem);
            }
        }
    }

    /**
     * Only turns off play-when-ready; the ExoPlayer itself stays alive until destroyPlayer.
     */
    @Override
    public void releaseAd(@NonNull VideoAd videoAd) {
        NLog.printAdsLog("YandexExoPlayer releaseAd(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
        yandexPlayer.setPlayWhenReady(false);
    }

    /**
     * Does not start playback. It only passes the current duration to the duration interface, and
     * that duration is ExoPlayer's unset value if the media is not yet known; playAdVideo is the
     * call that plays.
     */
    @Override
    public void playAd(@NonNull VideoAd videoAd) {
        NLog.printAdsLog("YandexExoPlayer playAd(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
        if (adPlayerGetDurationInterface != null) {
            adPlayerGetDurationInterface.getDurationOnYandexPlayer(yandexPlayer.getDuration());
        }
    }

    /**
     * Only logs. Pausing is done through pauseAdVideo.
     */
    @Override
    public void pauseAd(@NonNull VideoAd videoAd) {
        NLog.printAdsLog("YandexExoPlayer pauseAd(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
    }

    /**
     * Clears both flags so the next prepareAd is accepted. The quartile loop is not removed here;
     * it stops on its next tick because isAdPlaying is false.
     */
    @Override
    public void stopAd(@NonNull VideoAd videoAd) {
        NLog.printAdsLog("YandexExoPlayer stopAd(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
        isAdPlaying = false;
        exoPlayerIsReady = false;
        yandexPlayer.setPlayWhenReady(false);
        if (mAdPlayerListener != null) {
            mAdPlayerListener.onAdStopped(videoAd);
        }
    }

    /**
     * Only logs. Resuming is done through resumeAdVideo.
     */
    @Override
    public void resumeAd(@NonNull VideoAd videoAd) {
        NLog.printAdsLog("YandexExoPlayer resumeAd(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
    }

    /**
     * Only notifies the callback; the player keeps its current state.
     */
    @Override
    public void skipAd(@NonNull VideoAd videoAd) {
        NLog.printAdsLog("YandexExoPlayer skipAd(), " + yExoPlayerName + ": " + videoAd.getMediaFile().getUrl());
        if (adPlayerCallback != null) {
            adPlayerCallback.onAdSkipped();
        }
    }

    /**
     * Both getters ignore the ad argument and read the single shared player, so they describe
     * whatever media is loaded.
     */
    @Override
    public long getAdDuration(@NonNull VideoAd videoAd) {
        return yandexPlayer.getDuration();
    }

    @Override
    public long getAdPosition(@NonNull VideoAd videoAd) {
        return yandexPlayer.getCurrentPosition();
    }

    @Override
    public float getVolume(@NonNull VideoAd videoAd) {
        return yandexPlayer.getVolume();
    }

    /**
     * A positive volume, with a context present, is scaled down when the system music stream is
     * loud. Zero, a negative value or a missing context is applied as-is and treated as a mute,
     * except on the first call after playAdVideo.
     */
    @Override
    public void setVolume(@NonNull VideoAd videoAd, float deviceVolume) {
        if (context != null && deviceVolume > 0) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Relative system music volume: 12 of 15 gives 0.8, which is above 0.2, so a requested
            // 1.0 is applied as 0.5; at 3 of 15 (0.2, not above) the 1.0 is applied unchanged.
            float normalizedVolume = volume / (float) maxVolume;
            yandexPlayer.setVolume(normalizedVolume > 0.2f ? deviceVolume / 2 : deviceVolume);
            // Sends the unmute event only after a mute was recorded, so a normal volume change
            // does not trigger it.
            if (isMuted) {
                isMuted = false;
                NskConfiguration.sendEvent(TrackerEnum.CLIENT_AD_UNMUTE, null);
                if (adPlayerCallback != null) {
                    adPlayerCallback.dropClick();
                }
            }
        } else {
            yandexPlayer.setVolume(deviceVolume);
            // The first call after playAdVideo sets the starting volume, so a zero there is not
            // sent as a user mute.
            if (!isFirstSetVolume) {
                isMuted = true;
                NskConfiguration.sendEvent(TrackerEnum.CLIENT_AD_MUTE, null);
                if (adPlayerCallback != null) {
                    adPlayerCallback.dropClick();
                }
            }
        }

        // Every call, whichever branch it takes, clears the first-call flag, so later zero volumes
        // count as mutes.
        if (isFirstSetVolume) {
            isFirstSetVolume = false;
        }
    }

    /**
     * Asks the player directly, so this returns false while the ad is paused or buffering even
     * though isAdPlaying stays true.
     */
    @Override
    public boolean isPlayingAd(@NonNull VideoAd videoAd) {
        NLog.printAdsLog("YandexExoPlayer isPlayingAd(): " + videoAd.getMediaFile().getUrl());
        return yandexPlayer.isPlaying();
    }

    @Override
    public void setInstreamAdPlayerListener(InstreamAdPlayerListener instreamAdPlayerListener) {
        this.mAdPlayerListener = instreamAdPlayerListener;
    }

    public void pauseAdVideo() {
        if (yandexPlayer != null) {
            yandexPlayer.pause();
        }
    }
    public void resumeAdVideo() {
        if (yandexPlayer != null) {
            yandexPlayer.play();
        }
    }
    /**
     * Enables play-when-ready so an ad that is still loading starts once it reaches READY. It also
     * resets the first-volume flag, so the next setVolume call counts as the starting volume and
     * not as a mute or unmute.
     */
    public void playAdVideo() {
        if (yandexPlayer != null) {
            yandexPlayer.setPlayWhenReady(true);
            yandexPlayer.play();
            isFirstSetVolume = true;
            playerView.onResume();
        }
    }
    /**
     * Cancels the quartile loop before releasing the player so no tick reads a released player;
     * this instance cannot play after this call.
     */
    public void destroyPlayer() {
        adHandler.removeCallbacks(adRunnable);
        yandexPlayer.release();
    }

    public void setAdPlayerCallback(AdPlayerCallback adPlayerCallback) {
        this.adPlayerCallback = adPlayerCallback;
    }

    /**
     * Lets the owning module track ad progress without the Yandex listener. Methods with defaults
     * are optional; the rest must be implemented.
     */
    public interface AdPlayerCallback {
        void onAdStarted();
        void onAdCompleted();
        default void onVideoPaused() {}
        void onAdResumed();
        default void onAdSkipped() {}
        void onAdPrepared();
        default void onAdSourceError() {}
        void onAdFirstQuatile();
        void onAdMidQuartile();
        void onAdThirdQuatile();
        default void dropClick() {}
    }

    /**
     * Optional; when set, playAd reports the player's duration to it.
     */
    public void setAdPlayerGetDurationInterface(AdPlayerGetDurationInterface adPlayerGetDurationInterface) {
        this.adPlayerGetDurationInterface = adPlayerGetDurationInterface;
    }

    public interface AdPlayerGetDurationInterface {
        void getDurationOnYandexPlayer(long duration);
    }

}
