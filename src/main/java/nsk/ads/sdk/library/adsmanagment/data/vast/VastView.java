/*
 * Hosts an ad video surface and adapts it to the IMA VideoAdPlayer contract, driving an
 * EasyVideoPlayer by default or forwarding every call to an AdPodsExoPlayer once enableAdPodsMode
 * has run. IMA calls loadAd, playAd, pauseAd and stopAd on the wrapper from createVideoAdPlayer.
 * Those calls set the video path, toggle isAdDisplayed and report to the VastViewInterface. Player
 * events flow back to the registered IMA callbacks, and a Timer polls ad progress every 250 ms.
 * While an ad plays and a preloader is set, the next loadAd is queued as pending and preloaded,
 * and the matching playAd switches to the cached file. setVastViewInterface must be called before
 * IMA starts loading or playing.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nsk.ads.sdk.R;
import nsk.ads.sdk.library.adsmanagment.ads.adpods.AdPodsExoPlayer;
import nsk.ads.sdk.library.adsmanagment.ads.adpods.AdVideoPreloader;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.AdCreativeData;

/**
 * Each constructor builds the UI container and player through createView, so an instance is usable
 * for IMA right after construction.
 */
public class VastView extends RelativeLayout {

    /**
     * Used as both the first delay and the period of the progress timer in startAdTracking.
     */
    public static final int POLLING_TIME_MS = 250;
    public static final int INITIAL_DELAY_MS = 250;
    /**
     * Zero still posts the visibility change to the main looper rather than applying it on the
     * calling thread.
     */
    public static final int SHOW_HIDE_DELAY = 0;
    /**
     * Set only by the name constructor or setName; the XML constructors leave it null, so setName
     * must run before isItFirst or loadAd is reached.
     */
    private String containerName;
    /**
     * True from the first playAd of an ad until stopAd, a new loadAd or a pending-ad switch. It
     * gates relaying player events and progress to IMA; while false, a completion is treated as
     * end of content.
     */
    private boolean isAdDisplayed;

    private VideoAdPlayer videoAdPlayer;
    private ContentProgressProvider contentProgressProvider;

    private EasyVideoPlayer easyVideoPlayer;
    /**
     * When non-null, every VideoAdPlayer method delegates to it; addCallback and removeCallback
     * also keep the local list in step.
     */
    @Nullable
    private AdPodsExoPlayer adPodsPlayer = null;

    private AdVideoPreloader adVideoPreloader;

    private FrameLayout vastUiContainer;
    private AdMediaInfo currentAdMediaInfo;
    private Timer timer;
    private VastViewInterface vastViewInterface;
    /**
     * Creatives already known, matched by exact media URL when similar ads are dropped; passList
     * replaces the reference.
     */
    private List<AdCreativeData> adCreatives = new ArrayList<>();
    /**
     * Read both by EasyVideoPlayer event relays and by the progress timer's background thread.
     */
    private final List<VideoAdPlayer.VideoAdPlayerCallback> videoAdPlayerCallbacks = new ArrayList<>(1);
    /**
     * The ad queued by loadAd while another one plays; playAd consumes it when the URLs match.
     */
    private AdMediaInfo pendingAdMediaInfo;

    protected VastPlayerState mVastPlayerState;
    /**
     * Set only when the player completes while no ad is displayed.
     */
    boolean contentHasCompleted;

    /**
     * Listener для получения событий от EasyVideoPlayer
     */
    private final IEasyVideoPlayerStateListener iEasyVideoPlayerStateListener = new IEasyVideoPlayerStateListener() {
        @Override
        public void onMediaPlayerPrepared() {
            NLog.printAdsLog("### VastView Got message about 'onMediaPlayerPrepared', "+containerName);
            if(vastViewInterface != null && currentAdMediaInfo!=null){
                vastViewInterface.vastViewOnCreativeLoaded(containerName, currentAdMediaInfo.getUrl());
            }
        }

        @Override
        public void onPlayerCompleted() {
            NLog.printAdsLog("### VastView Got message about 'onPlayerCompleted', "+containerName);
            if(vastViewInterface!=null && currentAdMediaInfo!=null){
                vastViewInterface.vastViewOnCreativeCompleted(containerName, currentAdMediaInfo.getUrl());
            }
        }
    };

    /**
     * Constructor used when the view is inflated from XML.
     *
     * @param context Activity context
     * @param attrs   XML attributes
     */
    public VastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public VastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * The name is stored before createView so the new EasyVideoPlayer and its tag receive it.
     */
    public VastView(Context context, String name) {
        super(context);
        this.containerName = name;
        createView(context);
    }

    /**
     * Создание EasyVideoPlayer
     */
    private void createEasyVideoPlayer(Context context) {
        // Full width, height wrapping the video, centred inside the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;

        easyVideoPlayer = new EasyVideoPlayer(context, containerName);
        easyVideoPlayer.setLayoutParams(layoutParams);
        easyVideoPlayer.setTag(containerName + "PLAY");
        easyVideoPlayer.bringToFront();

        // Устанавливаем listener для получения событий
        easyVideoPlayer.setPlayerStateListener(iEasyVideoPlayerStateListener);

        vastUiContainer.addView(easyVideoPlayer);
        videoAdPlayer = createVideoAdPlayer();

        // Reports content progress only while no ad is shown and the duration is known; during an
        // ad it returns VIDEO_TIME_NOT_READY so IMA does not treat ad time as content time.
        contentProgressProvider = () -> {
            if (easyVideoPlayer != null && !isAdDisplayed && easyVideoPlayer.getDuration()>0) {
                return new VideoProgressUpdate(easyVideoPlayer.getCurrentPosition(), easyVideoPlayer.getDuration());
            }
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        };

        // Добавляем PlayerCallback для отслеживания событий воспроизведения
        easyVideoPlayer.addPlayerCallback(new VideoPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                if (isAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
                        NLog.printAdsLog("### VideoAdPlayer onPlay() "+containerName);
                        callback.onPlay(currentAdMediaInfo);
                    }
                }
            }

            @Override
            public void onPause() {
                if (isAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
                        NLog.printAdsLog("### VideoAdPlayer onPause() "+containerName);
                        callback.onPause(currentAdMediaInfo);
                    }
                }
            }

            @Override
            public void onResume() {
                if (isAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
                        NLog.printAdsLog("### VideoAdPlayer onResume() "+containerName);
                        callback.onResume(currentAdMediaInfo);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (isAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
                        NLog.printAdsLog("### VideoAdPlayer onEnded() "+containerName);
                        callback.onEnded(currentAdMediaInfo);
                    }
                } else {
                    // The flag is set before the callbacks run, so a listener reading it already
                    // sees completion.
                    contentHasCompleted = true;
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
                        NLog.printAdsLog("### VideoAdPlayer onContentComplete() "+containerName);
                        callback.onContentComplete();
                    }
                }
            }

            @Override
            public void onError() {
                if (isAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
                        NLog.printAdsLog("### VideoAdPlayer onError() "+containerName);
                        callback.onError(currentAdMediaInfo);
                    }
                }
            }
        });
    }

    private VideoAdPlayer createVideoAdPlayer() {
        return new VideoAdPlayer() {

            @Override
            public void playAd(@NonNull AdMediaInfo adMediaInfo) {
                if (adPodsPlayer != null) {
                    adPodsPlayer.getVideoAdPlayer().playAd(adMediaInfo);
                    return;
                }

                if (easyVideoPlayer == null) {
                    return;
                }

                String mediaUrl = adMediaInfo.getUrl();
                NLog.printAdsLog("### VastView playAd() " + mediaUrl + ", " + containerName);

                if(pendingAdMediaInfo != null && mediaUrl.equals(pendingAdMediaInfo.getUrl())){
                    NLog.printAdsLog("### VastView playAd() ADPODS: playing pending ad");
                    currentAdMediaInfo = pendingAdMediaInfo;
                    pendingAdMediaInfo = null;
                    // Clearing the flag sends the pending ad through the fresh-start branch below,
                    // using play() instead of resume().
                    isAdDisplayed = false;

                    // A null cached path, or no preloader, falls back to streaming the URL.
                    String cachedFilePath = adVideoPreloader != null
                            ? adVideoPreloader.getCachedPath(mediaUrl)
                            : null;

                    if(cachedFilePath != null) {
                        NLog.printAdsLog("### VastView playAd() ADPODS: using cached file " + cachedFilePath);
                        easyVideoPlayer.setVideoPath(cachedFilePath);
                    } else {
                        NLog.printAdsLog("### VastView playAd() ADPODS: cache not ready, using network URL");
                        easyVideoPlayer.setVideoPath(mediaUrl);
                    }
                }

                // Does nothing if a timer already runs, so resume after pause restarts polling
                // without duplicating it.
                startAdTracking();
                // Passes the flag before it is updated: true means a resume, false means a fresh
                // start.
                vastViewInterface.vastViewOnPlay(containerName, isAdDisplayed);

                if (isAdDisplayed) {
                    NLog.printAdsLog("### VastView playAd(), WAS started");
                    easyVideoPlayer.resume();
                } else {
                    NLog.printAdsLog("### VastView playAd(), NOT YET started");
                    NLog.printAdsLog("### Volume = " + easyVideoPlayer.getVolume());
                    // Set before play() so onPlay and later events from the player are relayed to
                    // IMA.
                    isAdDisplayed = true;
                    showEasyPlayer(true);
                    easyVideoPlayer.play();
                }
            }

            @Override
            public void stopAd(@NonNull AdMediaInfo adMediaInfo) {
                if (adPodsPlayer != null) {
                    adPodsPlayer.getVideoAdPlayer().stopAd(adMediaInfo);
                    return;
                }

                NLog.printAdsLog("### VastView stopAd() " + adMediaInfo.getUrl() + ", " + containerName);

                if (easyVideoPlayer == null ||
                        (currentAdMediaInfo != null && !adMediaInfo.getUrl().equals(currentAdMediaInfo.getUrl()))) {
                    return;
                }

                stopTracking();
                // Cleared before stopping so events raised during shutdown are not reported as ad
                // events, and getAdProgress returns NOT_READY.
                isAdDisplayed = false;
                easyVideoPlayer.stopPlayback();
                vastViewInterface.vastViewOnStop(containerName);
                showEasyPlayer(false);
            }

            @Override
            public void pauseAd(@NonNull AdMediaInfo adMediaInfo) {
                if (adPodsPlayer != null) {
                    adPodsPlayer.getVideoAdPlayer().pauseAd(adMediaInfo);
                    return;
                }

                if (easyVideoPlayer == null) {
                    NLog.printAdsLog(">>> Player is NULL ! "+containerName);
                    return;
                }

                if(easyVideoPlayer.isPlaying()) NLog.printAdsLog(">>> VastView state: PLAYING, "+containerName);

                // A pause aimed at an earlier ad URL is ignored without touching the player.
                if (currentAdMediaInfo != null && !adMediaInfo.getUrl().equals(currentAdMediaInfo.getUrl())) {
                    NLog.printAdsLog(">>> VastView: This video already has been used BEFORE !!! " + adMediaInfo.getUrl() + ", PauseAd, "+containerName);
                    return;
                }

                NLog.printAdsLog("### VastView pauseAd() " + adMediaInfo.getUrl()+", "+containerName);
                // Polling stops while paused and restarts from startAdTracking on resume.
                stopTracking();
                NLog.printAdsLog(">>> VastView pauseAd(), IS AdDisplayed ? " + isAdDisplayed);
                easyVideoPlayer.pause();
                vastViewInterface.vastViewOnPause(containerName);
            }

            @Override
            public void loadAd(@NonNull AdMediaInfo adMediaInfo, @NonNull AdPodInfo adPodInfo) {
                if (adPodsPlayer != null) {
                    adPodsPlayer.getVideoAdPlayer().loadAd(adMediaInfo, adPodInfo);
                    return;
                }

                // The preloader's known duration is in milliseconds; -1 stands for unknown when no
                // preloader is set.
                long durationMs = adVideoPreloader != null
                        ? adVideoPreloader.getKnownDuration(adMediaInfo.getUrl())
                        : -1;

                // Integer division truncates: 15500 ms gives "15s", while 0 or -1 gives "?".
                String durationText = durationMs > 0 ? (durationMs/1000)+"s" : "?";
                String mediaUrl = adMediaInfo.getUrl();

                NLog.printAdsLog("### VastView loadAd() " + mediaUrl+", adPodInfo DURATION = "+adPodInfo.getMaxDuration()+", adDuration = "+durationText+", "+containerName);

                // Queues only when an ad is actually playing; a paused ad takes the else branch
                // and is replaced at once.
                if(adVideoPreloader!=null && isAdDisplayed && easyVideoPlayer != null && easyVideoPlayer.isPlaying()) {
                    NLog.printAdsLog("### VastView loadAd() ADPODS: current ad is playing, queueing next and preloading");

                    // A second loadAd before the next playAd overwrites this, so only the latest
                    // queued ad is kept.
                    pendingAdMediaInfo = adMediaInfo;
                    adVideoPreloader.preload(mediaUrl);
                    // The load and new-media events are reported now, although playback of this ad
                    // starts only at its playAd.
                    vastViewInterface.vastViewOnLoad(containerName,mediaUrl,adPodInfo.getMaxDuration());
                    vastViewInterface.vastViewOnNewMediaToSave(mediaUrl, isItFirst());
                } else {
                    if (NskConfiguration.shouldDropSimilarAds() && !urlIsNewMedia(mediaUrl)) {
                        vastViewInterface.vastViewOnSimilarAds(isItFirst());
                    } else {
                        currentAdMediaInfo = adMediaInfo;
                        isAdDisplayed = false;

                        // Without a player the current ad is still recorded, but no path is set
                        // and no events are sent.
                        if (easyVideoPlayer != null) {
                            easyVideoPlayer.setVideoPath(currentAdMediaInfo.getUrl());
                            vastViewInterface.vastViewOnLoad(containerName,mediaUrl,adPodInfo.getMaxDuration());
                            vastViewInterface.vastViewOnNewMediaToSave(mediaUrl, isItFirst());
                        }
                    }
                }
            }

            @Override
            public void release() {
                if (adPodsPlayer != null) {
                    adPodsPlayer.getVideoAdPlayer().release();
                    return;
                }

                NLog.printAdsLog("### VastView release(), "+containerName);
                stopTracking();

                if(easyVideoPlayer != null && easyVideoPlayer.isPlaying()) {
                    NLog.printAdsLog(">>> VastView state: PLAYING, "+containerName);
                }
            }

            @Override
            public void addCallback(@NonNull VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
                videoAdPlayerCallbacks.add(videoAdPlayerCallback);

                if (adPodsPlayer != null) {
                    adPodsPlayer.getVideoAdPlayer().addCallback(videoAdPlayerCallback);
                }
            }

            @Override
            public void removeCallback(@NonNull VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
                NLog.printAdsLog("### VastView removeCallback(), "+containerName);
                // Removes one occurrence from the local list.
                videoAdPlayerCallbacks.remove(videoAdPlayerCallback);

                if (adPodsPlayer != null) {
                    adPodsPlayer.getVideoAdPlayer().removeCallback(videoAdPlayerCallback);
                }
            }

            @NonNull
            @Override
            public VideoProgressUpdate getAdProgress() {
                if (adPodsPlayer != null) {
                    return adPodsPlayer.getVideoAdPlayer().getAdProgress();
                }

                if (easyVideoPlayer == null || !isAdDisplayed || easyVideoPlayer.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }

                try {
                    return new VideoProgressUpdate(easyVideoPlayer.getCurrentPosition(), easyVideoPlayer.getDuration());
                } catch (IllegalStateException e) {
                    NLog.printAdsLog("### VastView getAdProgress() caught IllegalStateException for " + containerName);
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
            }

            @Override
            public int getVolume() {
                if (adPodsPlayer != null) {
                    return adPodsPlayer.getVideoAdPlayer().getVolume();
                }
                // Reports 0 when no player exists.
                return easyVideoPlayer != null ? easyVideoPlayer.getVolume() : 0;
            }

            // Posting to the main looper lets IMA call this from any thread; the null check runs
            // inside the task because the player can be removed before it executes.
            private void showEasyPlayer(boolean show) {
                final int visibility = show ? VISIBLE : GONE;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (easyVideoPlayer != null) {
                        easyVideoPlayer.setVisibility(visibility);
                    }
                }, SHOW_HIDE_DELAY);
            }
        };
    }

    /**
     * True only when the name equals the "first" string resource; requires containerName to be
     * set.
     */
    private boolean isItFirst() {
        return containerName.equals(getContext().getString(R.string.first));
    }

    /**
     * Keeps a single Timer. Its first tick comes after 250 ms, then one every 250 ms on the
     * timer's own thread. Each tick sends the current ad and the wrapper's progress, which in
     * ad-pods mode comes from the pods player.
     */
    private void startAdTracking() {
        if (timer != null) {
            return;
        }

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // removeVideoPlayer nulls this field, so a tick that is still pending after
                // teardown sends nothing.
                if (videoAdPlayer != null) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
                        callback.onAdProgress(currentAdMediaInfo, videoAdPlayer.getAdProgress());
                    }
                }
            }
        };

        timer.schedule(timerTask, POLLING_TIME_MS, POLLING_TIME_MS);
    }

    private void stopTracking() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared and the next start
            // builds a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Linear scan with exact string match; an empty list makes every URL new.
     */
    private boolean urlIsNewMedia(String url) {
        for (AdCreativeData adCreativeData : adCreatives) {
            if (adCreativeData.getMediaUrl().equals(url)) {
                NLog.printAdsLog("### VastView Check Is new Media?\nOld = " + adCreativeData.getMediaUrl() + "\nnew = " + url);
                return false;
            }
        }
        return true;
    }

    /**
     * Always true in ad-pods mode; otherwise true only when an EasyVideoPlayer exists and reports
     * itself stopped.
     */
    public boolean isPlayerAvailable() {
        if (adPodsPlayer != null) {
            return true;
        }

        if (easyVideoPlayer == null) {
            return false;
        } else {
            return easyVideoPlayer.isVideoPlayerStopped();
        }
    }

    /**
     * The container starts invisible, takes clicks and focus itself, and blocks focus to its
     * children so the player never takes focus.
     */
    public void createView(Context context) {
        isAdDisplayed = false;
        mVastPlayerState = VastPlayerState.STOPPED;
        vastUiContainer = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vastUiContainer.setLayoutParams(layoutParams);
        vastUiContainer.setLayoutParams(layoutParams);
        vastUiContainer.setTag("vastUiContainer");
        vastUiContainer.setVisibility(INVISIBLE);
        vastUiContainer.setClickable(true);
        vastUiContainer.setFocusable(true);
        vastUiContainer.setBackgroundColor(Color.TRANSPARENT);
        vastUiContainer.setDescendantFocusability(FrameLayout.FOCUS_BLOCK_DESCENDANTS);

        createEasyVideoPlayer(context);
    }

    public void initVideoPlayer() {
        NLog.printAdsLog("### VastView initVideoPlayer(), "+containerName);
        // Any existing EasyVideoPlayer is stopped and removed from the container; a new one then
        // replaces it, along with videoAdPlayer and contentProgressProvider.
        if (easyVideoPlayer != null) {
            easyVideoPlayer.stopPlayback();
            vastUiContainer.removeView(easyVideoPlayer);
            easyVideoPlayer = null;
        }
        // The callback list is kept, so IMA callbacks registered earlier receive the new player's
        // events.
        createEasyVideoPlayer(vastUiContainer.getContext());
    }

    public void passList(List<AdCreativeData> adCreativeData) {
        // Keeps the caller's list itself, so the caller's later changes affect the similar-ad
        // check.
        adCreatives = adCreativeData;
    }

    /**
     * Saves the position first; if saving throws, the failure is logged and the pause still
     * happens.
     */
    public void pauseVideoPlayer() {
        NLog.printAdsLog("### VastView pauseVideoPlayer(), "+containerName);
        if (easyVideoPlayer != null) {
            // Сохраняем текущую позицию перед паузой
            try {
                easyVideoPlayer.saveCurrentPosition();
                NLog.printAdsLog("### VastView pauseVideoPlayer() - position saved before pause");
            } catch (Exception e) {
                NLog.printAdsLog(">>> VastView pauseVideoPlayer() - failed to save position: " + e.getMessage());
            }

            easyVideoPlayer.pause();
        }
    }

    /**
     * Stops polling first so no tick runs during teardown, then releases the pods player, hides
     * the view and clears the player references.
     */
    public void removeVideoPlayer() {
        stopTracking();

        if (adPodsPlayer != null) {
            adPodsPlayer.release();
            adPodsPlayer = null;
        }

        if (easyVideoPlayer != null) {
            easyVideoPlayer.stopPlayback();
            easyVideoPlayer.setVisibility(GONE);
            easyVideoPlayer = null;
            // The container is cleared only when a player existed.
            vastUiContainer.setVisibility(GONE);
            vastUiContainer = null;
            setVisibility(GONE);
        }

        if (videoAdPlayer != null) {
            if (currentAdMediaInfo != null) {
                videoAdPlayer.stopAd(currentAdMediaInfo);
            }
            videoAdPlayer = null;
        }
    }

    /**
     * The position is in milliseconds and is handed to the player to keep; nothing is stored
     * without a player.
     */
    public void saveCurrentVideoPosition(int position) {
        if (easyVideoPlayer != null) {
            easyVideoPlayer.saveVideoPosition(position);
            NLog.printAdsLog("### VastView saveCurrentVideoPosition() - saved " + position + " ms, " + containerName);
        } else {
            NLog.printAdsLog(">>> VastView saveCurrentVideoPosition() - easyVideoPlayer is null, " + containerName);
        }
    }

    /**
     * Returns 0 both with no player and on any exception, so 0 cannot tell a failure apart from
     * the start of the video.
     */
    public int getCurrentVideoPosition() {
        if (easyVideoPlayer != null) {
            try {
                int position = easyVideoPlayer.getCurrentPosition();
                NLog.printAdsLog("### VastView getCurrentVideoPosition() = " + position + " ms, " + containerName);
                return position;
            } catch (Exception e) {
                NLog.printAdsLog(">>> VastView getCurrentVideoPosition() - failed to get position: " + e.getMessage());
                return 0;
            }
        } else {
            NLog.printAdsLog(">>> VastView getCurrentVideoPosition() - easyVideoPlayer is null, " + containerName);
            return 0;
        }
    }

    /**
     * Gives the container one of two fixed ids: the "first" id for a matching name, the second id
     * for any other name.
     */
    public void setName(String name) {
        this.containerName = name;
        if(name.equals(getContext().getString(R.string.first))){
            vastUiContainer.setId(R.id.first_container);
        } else {
            vastUiContainer.setId(R.id.second_container);
        }
    }

    public String getName() {
        return containerName;
    }

    public FrameLayout getVastUiContainer() {
        return vastUiContainer;
    }

    /**
     * Forwarded to a pods player that already exists; enableAdPodsMode forwards it otherwise, so
     * the two calls may come in either order.
     */
    public void setVastViewInterface(VastViewInterface interFaceToViewPagerFragment) {
        this.vastViewInterface = interFaceToViewPagerFragment;
        if (adPodsPlayer != null) {
            adPodsPlayer.setVastViewInterface(interFaceToViewPagerFragment);
        }
    }

    public void setAdVideoPreloader(AdVideoPreloader preloader) {
        this.adVideoPreloader = preloader;
    }

    /**
     * Registers callbacks added earlier with the pods player, places its view over the full
     * container and hides the EasyVideoPlayer. The wrapper from getVideoAdPlayer stays the same
     * object and now delegates every call.
     */
    public void enableAdPodsMode(AdPodsExoPlayer adPodsPlayer) {
        NLog.printAdsLog("### VastView enableAdPodsMode(), "+containerName);
        this.adPodsPlayer = adPodsPlayer;

        if (vastViewInterface != null) {
            adPodsPlayer.setVastViewInterface(vastViewInterface);
        }

        for (VideoAdPlayer.VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
            this.adPodsPlayer.getVideoAdPlayer().addCallback(callback);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        vastUiContainer.addView(this.adPodsPlayer.getPlayerView(), layoutParams);

        // В режиме AdPods воспроизведение идёт через ExoPlayer, EasyVideoPlayer скрывается
        if (easyVideoPlayer != null) {
            easyVideoPlayer.setVisibility(GONE);
        }

        // The pods player's provider replaces the EasyVideoPlayer-based one until initVideoPlayer
        // builds a new player.
        contentProgressProvider = adPodsPlayer.getContentProgressProvider();
    }

    /**
     * Forwards to the player to raise an error; without a player it only logs.
     */
    public void simulatePlayerError() {
        if (easyVideoPlayer != null) {
            easyVideoPlayer.simulatePlayerError();
        } else {
            NLog.printAdsLog(">>> DEBUG: simulatePlayerError() — easyVideoPlayer == null, " + containerName);
        }
    }

    /**
     * Reflects whichever provider was set last: the pods provider after enableAdPodsMode, or a new
     * one after initVideoPlayer.
     */
    public ContentProgressProvider getContentProgressProvider() {
        return contentProgressProvider;
    }

    /**
     * The wrapper is replaced on each initVideoPlayer and is null after removeVideoPlayer.
     */
    public VideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }
}
