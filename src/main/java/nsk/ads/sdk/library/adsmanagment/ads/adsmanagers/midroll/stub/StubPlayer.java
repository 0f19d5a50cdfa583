/*
 * Plays a chain of filler video clips in one VideoView to cover a known time gap, picking them
 * from a stub map for a single video quality. setVideoDuration converts the gap to seconds and
 * fills the chain by priority; loadFirstStub or loadFirstDumbPrerollStub then prepares the head of
 * the chain, creating the view on the main looper first if needed. The prepared listener either
 * starts playback, waits for resumeVideoView, or pauses; completion drops the head and prepares
 * the next link. A main-looper timer limits how long each prepare may take. Progress, errors and
 * the end of the chain are reported through the interface set with setStubPlayerInterface.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import nsk.ads.sdk.R;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IStubPlayerInterface;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.StubLink;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.data.StubOnePriorityArray;
import nsk.ads.sdk.library.configurator.data.StubOneQualityMap;
import nsk.ads.sdk.library.configurator.data.StubPriority;

public class StubPlayer {

    /**
     * Prepare wait in milliseconds once a stub has started in this session; a timeout then ends
     * the session instead of trying another link.
     */
    private static final int SET_VIDEO_URI_TIMEOUT_STARTED = 4000;
    /**
     * Prepare wait in milliseconds before the first stub starts; canPrepareNextStub picks between
     * the two values.
     */
    private static final int SET_URI_TIMEOUT_INITIAL = 8000;

    private final Context context;
    private final StubMap stubMap;
    private final String currentVideoQuality;
    /**
     * Ordered chain of links to play; the head is the link loaded in the view, and
     * createMediaItems rebuilds the whole list.
     */
    private final List<StubLink> stubLinkList;

    private IStubPlayerInterface iStubPlayerInterface;

    private VideoView videoView;
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;

    /**
     * Set true by resumeVideoView and cleared only by releaseStubPlayer; onAppBackground saves the
     * position only while it is set.
     */
    private boolean isStubPlayerPLaying;
    private boolean isAllowPlayStubs = true;
    /**
     * True on the preroll path: such a stub starts as soon as it is prepared, sends no single-stub
     * start or end events, and does not clear isFirstStubPlay.
     */
    private boolean isSingleDumbStub = false;
    /**
     * Set by the prepared listener; resumeVideoView acts only while it is set and clears it, so a
     * repeated resume call does nothing.
     */
    private boolean isReady = false;
    /**
     * When true, the prepared listener starts the next link itself; it is set after a completion
     * has prepared a further link.
     */
    private boolean chainMode = false;
    /**
     * These record a load request made before the view existed; createViewsInternal replays it,
     * and the preroll request wins if both are set.
     */
    private boolean pendingStart = false;
    private boolean pendingStartDumb = false;

    private boolean isFirstStubPlay;
    /**
     * Armed when a prepare timer is posted and disarmed by prepare, completion, error or a new
     * load, so a timer that fires late does nothing.
     */
    private boolean timeoutIsAllow;
    /**
     * Remaining gap to fill, in seconds; createMediaItems subtracts each chosen link's duration
     * from it.
     */
    private double stubsVideoDuration;
    /**
     * Tells createMediaItems whether the last pass over all priorities added any link.
     */
    boolean addedOnesGlobal;
    private String currentStubId = "";
    private String currentStubUrl = "";
    
    /**
     * Resume point for the current link in milliseconds; zero means the link starts from the
     * beginning.
     */
    private int savedPositionMs = 0;
    private boolean wasPlayingBeforePause = false;
    /**
     * True from the moment a link is handed to the view until it starts playing, fails, the chain
     * runs out or initVideoView is called.
     */
    private boolean isWaiting = false;

    public StubPlayer(Context context, StubMap stubMap, String currentVideoQuality) {
        this.context = context;
        this.stubMap = stubMap;
        this.currentVideoQuality = currentVideoQuality;
        stubLinkList = new ArrayList<>();
        isFirstStubPlay = true;
        isStubPlayerPLaying = false;

        initializationHandler();
    }

    public void onAppBackground() {
        NLog.printStubLog("### STUB Player onAppBackground()");

        // Only the position and the flag are recorded here; playback itself is not paused by this
        // method.
        if (videoView != null && isStubPlayerPLaying) {
            try {
                savedPositionMs = videoView.getCurrentPosition();
                wasPlayingBeforePause = true;
                NLog.printStubLog("### STUB Player onAppBackground() saved position: " + savedPositionMs);
            } catch (Exception e) {
                NLog.printStubLog("### STUB Player onAppBackground() error: " + e.getMessage());
            }
        }
    }

    public void onAppForeground() {
        NLog.printStubLog("### STUB Player onAppForeground()");
    }

    private void initializationHandler() {
        // The timer runs on the main looper whatever thread schedules it.
        timeoutHandler = new Handler(Looper.getMainLooper());
        // A single Runnable instance is kept so that removeCallbacks cancels exactly the timer
        // that was posted.
        timeoutRunnable = this::onTimeout;
    }

    // Точка входа для обработчика таймаута из внешнего Runnable
    public static void runTimeout(StubPlayer player) {
        player.onTimeout();
    }

    /**
     * Runs on the main looper once the prepare wait ends. Before the first stub starts it drops
     * the failed link and tries the next one in the chain; after that it ends the whole stub
     * session.
     */
    private void onTimeout() {
        // Only a timer that is still armed acts, and it disarms itself first so the failure is
        // reported once.
        if (timeoutIsAllow) {
            NLog.printAdsLog("### STUB Player SetVideoURI timeout error !!!");
            timeoutIsAllow = false;
            iStubPlayerInterface.notifyAboutStubTimeoutError(currentStubId, currentStubUrl);
            removeTimeoutTimer();

            if (isFirstStubPlay) {
                // The stalled load is stopped before the next link is handed to the view; if
                // canPrepareNextStub finds no link, nothing further is reported here.
                videoView.stopPlayback();
                // Начало воспроизведения прошло со сбоем, пробуем перейти ко следующей ссылке
                NLog.printAdsLog("### STUB Player: Try change URI");
                if (!stubLinkList.isEmpty()) {
                    stubLinkList.remove(0);
                }
                if (canPrepareNextStub()) {
                    NLog.printAdsLog("### STUB Player: Changed to next URI");
                } else {
                    NLog.printAdsLog("### STUB Player: stubLinkList isEmpty!");
                }
            } else {
                // Once a stub has played, a stalled load ends the whole stub session instead of
                // skipping to the next link.
                if (iStubPlayerInterface != null) {
                    iStubPlayerInterface.onStubPlayingComplete();
                }
            }
        }
    }

    private void addMediaItem(@NonNull StubLink stubLink) {
        stubLinkList.add(stubLink);
    }

    public boolean isAvailableStubs() {
        showReadyStubsDuration();
        // A stub that is still being loaded counts as available even when the list has since
        // become empty.
        return !stubLinkList.isEmpty() || isWaiting;
    }

    public boolean checkConcreteDuration(long duration) {
        NLog.printStubLog("StubPlayer.checkConcreteDuration(" + duration + ") time=" + System.currentTimeMillis());
        // The duration arrives in milliseconds and is rounded to whole seconds: 30500 becomes 30.5
        // and then 31, while 30499 becomes 30.
        return StubMap.stabMapContainsDuration(stubMap, Math.round((float) duration / 1000.0F));
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public String getCurrentStubId() {
        return currentStubId;
    }

    public String getCurrentStubUrl() {
        return currentStubUrl;
    }

    public boolean isStubPlayerPLaying() {
        return isStubPlayerPLaying;
    }

    public void initVideoView() {
        isWaiting = false;
        NLog.printStubLog("StubPlayer.initVideoView() time=" + System.currentTimeMillis());
        // Creation may be posted to the main looper, so videoView can still be null when this
        // returns on another thread.
        if (videoView == null) {
            createVideoView();
        }
    }

    /**
     * The head of the list is the stub being loaded. It stays in the list until completion, or a
     * timeout before the first stub starts, removes it. If there is no view yet, this starts
     * creating one and returns false.
     */
    private boolean canPrepareNextStub() {
        showReadyStubsDuration();
        if (!stubLinkList.isEmpty()) {
            if (videoView == null) {
                // Returning false here only means nothing is loading yet; a pending flag or a
                // later call does the load once the view exists.
                initVideoView();
                return false;
            }

            NLog.printStubLog("### STUB Player setVideoURI, " + stubLinkList.get(0).toString());

            StubLink stubLink = stubLinkList.get(0);
            String urlWithParams = stubLink.getStubUrl();

            videoView.setVideoURI(Uri.parse(urlWithParams));
            currentStubId = String.valueOf(stubLink.getStubId());
            // The reported URL has every '&' replaced by '~', while the view itself gets the
            // unchanged URL.
            currentStubUrl = urlWithParams.replace('&','~');
            // A saved position belongs to the stub it was saved for, so a new link starts from zero.
            savedPositionMs = 0;
            wasPlayingBeforePause = false;

            int currentTimeout;
            if (isFirstStubPlay) {
                currentTimeout = SET_URI_TIMEOUT_INITIAL;
            } else {
                currentTimeout = SET_VIDEO_URI_TIMEOUT_STARTED;
            }

            // Any older timer is cancelled before the new one is posted, so only one prepare wait
            // runs at a time, and the flag is armed after posting.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler.postDelayed(timeoutRunnable, currentTimeout);
            timeoutIsAllow = true;

            isWaiting = true;
            return true;
        }
        else {
            isWaiting = false;
            return false;
        }
    }

    /**
     * Заполняет цепочку стабов текущего качества на оставшуюся длительность, по приоритетам
     */
    private void createMediaItems() {
        NLog.printStubLog("StubPlayer.createMediaItems() time=" + System.currentTimeMillis());
        // The chain is rebuilt from scratch on each call, so links still queued from an earlier
        // gap are dropped.
        stubLinkList.clear();
        // Each pass resets the map's shown marks and walks the priorities FIRST to FOURTH; passes
        // repeat while time remains and the last pass added something, so a map whose stubs are
        // all too long ends after one pass.
        do {
            addedOnesGlobal = false;
            stubMap.resetShowedInStabMap();
            StubOneQualityMap stubOneQualityMap = stubMap.getStubOneQualityMapOrEmpty(currentVideoQuality);
            createMediaItemsOnePriority(stubOneQualityMap, StubPriority.FIRST);
            createMediaItemsOnePriority(stubOneQualityMap, StubPriority.SECOND);
            createMediaItemsOnePriority(stubOneQualityMap, StubPriority.THIRD);
            createMediaItemsOnePriority(stubOneQualityMap, StubPriority.FOURTH);//Шаг обработки приоритетных "четверок"
        }while (stubsVideoDuration > 0 && addedOnesGlobal);
    }
    private void createMediaItemsOnePriority(@NonNull StubOneQualityMap stubOneQualityMap, @NonNull StubPriority stubPriority) {
        StubOnePriorityArray currentPriorityArray = stubOneQualityMap.getStabOnePriorityArrayOrEmpty(stubPriority);//достали приоритет
        // FOURTH passes null where the other priorities pass false as the first argument of both
        // lookups, and only FOURTH repeats its own loop.
        boolean valueFromInputJSON = stubPriority == StubPriority.FOURTH;
        boolean addedOnesLocal;
        do {
            if (stubsVideoDuration <= 0) {
                return;
            }
            addedOnesLocal = false;

            // Получение списка количеств показов, отсортированного по возрастанию показов
            List<Integer> showCountsAscendingByAll = currentPriorityArray
                    .getShowCountListAscending(stubsVideoDuration, valueFromInputJSON ? null : false);

            // Перебор списков роликов на возрастающих показах, выбор более длинных ролей
            for(Integer showCountItem: showCountsAscendingByAll) {
                // Within one show count the candidates, filtered against the gap left at the start
                // of this loop, are tried longest first.
                List<StubLink> singleShowCountArray = currentPriorityArray
                        .filter(valueFromInputJSON ? null : false, showCountItem, null, null, stubsVideoDuration)
                        .sortByDurationDescending();
                for(StubLink stubLink: singleShowCountArray) {
                    // The check is repeated because the gap shrinks as links are added: with 30
                    // seconds left and candidates of 20 and 15, the 20 is added leaving 10, and
                    // the 15 is skipped.
                    if (stubLink.getDuration() <= stubsVideoDuration) {
                        addMediaItem(stubLink);
                        addedOnesLocal = true;
                        addedOnesGlobal = true;
                        stubsVideoDuration -= stubLink.getDuration();
                    }
                }//for
            }//for
        }while (stubsVideoDuration > 0 && stubPriority == StubPriority.FOURTH && addedOnesLocal);//условие для 4ки 
    }

    private void createVideoView() {
        // Views are created on the main thread; from any other thread the creation is posted, and
        // the caller returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            createViewsInternal();
        } else {
            new Handler(Looper.getMainLooper()).post(this::createViewsInternal);
        }
    }

    private void createViewsInternal() {
        NLog.printStubLog("### STUB Player createViewsInternal");
        // Checked again because a posted creation may run after the view has already been made.
        if (videoView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            videoView = new VideoView(context);
            videoView.setLayoutParams(params);

            MediaController mediaController = new MediaController(context);
            mediaController.setAnchorView(videoView);
            mediaController.setMediaPlayer(videoView);
            // The controller is attached but hidden, so no playback controls appear over the stub.
            mediaController.setVisibility(View.GONE);
            videoView.setMediaController(mediaController);

            videoView.setId(R.id.stub_container);
            videoView.setTag("videoView - STUB");

            setListeners();

            // The replayed load now finds the view set, so it goes straight to preparing the head
            // of the chain.
            if (pendingStartDumb) {
                pendingStartDumb = false;
                loadFirstDumbPrerollStub();
            } else if (pendingStart) {
                pendingStart = false;
                loadFirstStub();
            }
        }
    }

    /**
     * Drops the finished head and reports its end, then prepares the next link. With chainMode
     * set, the prepared listener starts the next link without an outside resume call.
     */
    private void onCompletePlay() {
        NLog.printStubLog("### STUB Player onCompletionListener() -> " + videoView.getDuration());
        removeTimeoutTimer();
        if (!stubLinkList.isEmpty()) {
            stubLinkList.remove(0);
        }
        if (timeoutIsAllow) {
            timeoutIsAllow = false;
        }
        // Sent before canPrepareNextStub, which overwrites currentStubId and currentStubUrl with
        // the next link.
        sendEndStubEvent();
        if (canPrepareNextStub()) {
            NLog.printStubLog("### STUB Player links in chain: " + stubLinkList.size());
            chainMode = true;
        } else {
            chainMode = false;
            // With no link left to prepare, the session ends here.
            if (iStubPlayerInterface != null) {
                iStubPlayerInterface.onStubPlayingComplete();
            }
        }
    }

    private void removeTimeoutTimer() {
        if (timeoutHandler != null && timeoutRunnable != null) {
            try {
                timeoutHandler.removeCallbacks(timeoutRunnable);
                NLog.printStubLog("### STUB Player TimeoutTimer removed");
            } catch (Exception ex) {
                NLog.printStubLog("### STUB Player ERROR stopRunnable: " + ex);
            }
        }
    }

    private void sendEndStubEvent() {
        // Preroll stubs send no per-stub end event.
        if (!isSingleDumbStub && iStubPlayerInterface != null) {
            iStubPlayerInterface.notifyAboutSingleStubEnd(currentStubId, currentStubUrl);
        }
    }

    private void setListeners() {
        NLog.printStubLog("### STUB Player setListeners");

        videoView.setOnCompletionListener(iMediaPlayer -> onCompletePlay());

        videoView.setOnErrorListener((mediaPlayer, i, t) -> {
            NLog.printStubLog("### STUB Player onErrorListener() -> " + videoView.getDuration());
            // An error does not remove the head from the list; for a preroll stub or an empty map,
            // only the error itself is reported.
            isWaiting = false;
            iStubPlayerInterface.notifyAboutStubPlayingError(currentStubId, currentStubUrl);
            removeTimeoutTimer();
            if (timeoutIsAllow) {
                timeoutIsAllow = false;
            }
            NLog.printStubLog("### STUB StubPlayer Error");
            if (StubMap.stabMapIsNotEmpty(stubMap) && !isSingleDumbStub) {
                sendEndStubEvent();
                if (iStubPlayerInterface != null) {
                    iStubPlayerInterface.onStubPlayingComplete();
                }
            }
            // Returning true marks the error as handled, so the completion listener is not called
            // for it.
            return true;
        });

        videoView.setOnPreparedListener(iMediaPlayer -> {
            NLog.printStubLog("### STUB Player onPrepared() -> " + videoView.getDuration());
            // Readiness is recorded even when playing is not allowed, so a later resumeVideoView
            // can still start the prepared link.
            isReady = true;
            timeoutIsAllow = false;

            // While stubs are not allowed, the view is left as prepared and onStubPrepared is not
            // sent.
            if (!isAllowPlayStubs) {
                NLog.printStubLog("### STUB Player NOT allowed");
                return;
            }

            // Восстанавливаем позицию, если была сохранена при паузе
            if (savedPositionMs > 0) {
                try {
                    NLog.printStubLog("### STUB Player restoring from pause, position: " + savedPositionMs);
                    videoView.seekTo(savedPositionMs);
                } catch (IllegalStateException e) {
                    NLog.printAdsLog("### STUB Player resume() - seekTo failed: " + e.getMessage());
                }
            }

            // Если было воспроизведение до паузы - продолжаем, иначе запускаем цепочку или ставим паузу
            if (wasPlayingBeforePause) {
                // A link that was playing when paused restarts directly and skips the start events
                // that resumeVideoView sends.
                wasPlayingBeforePause = false;
                videoView.start();
            } else if (isSingleDumbStub || chainMode) {
                // Preroll stubs and links reached by completion start through resumeVideoView,
                // which fires the start events; a first stub loaded by loadFirstStub falls to the
                // pause below and waits for an outside resume.
                resumeVideoView();
            } else {
                videoView.pause();
            }

            if (iStubPlayerInterface != null) {
                iStubPlayerInterface.onStubPrepared();
            }

            // A new buffering listener is set on the player each time a link is prepared, and it
            // only logs.
            iMediaPlayer.setOnBufferingUpdateListener((mediaPlayer, i) ->
                    NLog.printAdsLog("### STUB Player BufferingUpdate -> " + i));
        });
    }

    public void loadFirstStub() {
        isSingleDumbStub = false;

        // The chain must not be empty here, because the head is read for the log before anything
        // else.
        NLog.printStubLog("### STUB first to show: " + stubLinkList.get(0).toString());

        if (videoView == null) {
            pendingStart = true;
            initVideoView();
            return;
        }

        // A prepare wait still pending from an earlier load is cancelled before the new head is
        // prepared.
        if (timeoutIsAllow) {
            timeoutIsAllow = false;
            removeTimeoutTimer();
        }

        if (canPrepareNextStub()) {
            // Clearing chainMode makes the prepared listener pause this first stub until
            // resumeVideoView is called.
            chainMode = false;
        }
    }

    public void loadFirstDumbPrerollStub() {
        isSingleDumbStub = true;

        NLog.printStubLog("### Preroll STUB to show: " + stubLinkList.get(0).toString());

        if (videoView == null) {
            pendingStartDumb = true;
            initVideoView();
            return;
        }

        // Unlike loadFirstStub, no pending timer is cancelled first; canPrepareNextStub replaces
        // it when it posts its own.
        if (canPrepareNextStub()) {
            chainMode = false;
        }
    }

    private void showReadyStubsDuration() {
        // Logs the summed duration in seconds of all queued links, including the head that is
        // being loaded.
        double durationSum = 0;
        for (StubLink stubLink : stubLinkList) {
            durationSum = durationSum + stubLink.getDuration();
        }
        NLog.printStubLog("### Стабы в цепочке готовы на " + durationSum);
    }

    public void pauseVideoView() {
        if (videoView != null) {
            try {
                // These are recorded so the prepared listener can restart playback that was
                // interrupted; an IllegalStateException is ignored and leaves whatever was
                // recorded before it.
                wasPlayingBeforePause = videoView.isPlaying();
                savedPositionMs = videoView.getCurrentPosition();
                NLog.printStubLog("### STUB Player pauseVideoView() saved position: " + savedPositionMs +
                        ", wasPlayingBeforePause ? " + wasPlayingBeforePause);
                videoView.pause();
            } catch (IllegalStateException ignored) {}
        }
    }

    public void releaseStubPlayer() {
        if (videoView != null) {
            // The view object and the link list are kept; only playback state and the timer are
            // reset, and isFirstStubPlay returns to true so the next load gets the longer wait.
            videoView.suspend();
        }

        isFirstStubPlay = true;
        isStubPlayerPLaying = false;
        isWaiting = false;
        isReady = false;
        chainMode = false;
        savedPositionMs = 0;
        wasPlayingBeforePause = false;

        removeTimeoutTimer();
    }

    public void resumeVideoView() {
        NLog.printStubLog("### STUB Player resumeVideoView() " + (videoView != null ? videoView.getCurrentPosition() : 0) +
                ", isReady? " + isReady + ", savedPositionMs = " + savedPositionMs +
                ", wasPlayingBeforePause? " + wasPlayingBeforePause);

        if (isReady) {
            isReady = false;

            if (videoView != null) {
                try {
                    // Resuming a paused link continues from the saved point without start events,
                    // and the saved point is then cleared.
                    if (savedPositionMs > 0) {
                        NLog.printStubLog("### STUB Player resumeVideoView() restoring from pause, position: " + savedPositionMs);
                        videoView.seekTo(savedPositionMs);
                        videoView.start();
                        savedPositionMs = 0;
                        wasPlayingBeforePause = false;
                    } else {
                        // A fresh start always plays from zero and reports the start; for a
                        // non-preroll stub it also ends the first-play phase, so later prepares
                        // get the 4000 ms wait and a timeout then ends the session.
                        videoView.seekTo(0);
                        videoView.start();

                        if (iStubPlayerInterface != null) {
                            iStubPlayerInterface.onStubPlayingStarted();
                        }

                        if (!isSingleDumbStub) {
                            isFirstStubPlay = false;
                            NLog.printStubLog("### STUB Player STARTED");

                            if (iStubPlayerInterface != null) {
                                iStubPlayerInterface.notifyAboutSingleStubStart(currentStubId, currentStubUrl);
                            }
                        }
                    }

                    // Reached only if no call above threw; on IllegalStateException these flags
                    // keep their earlier values.
                    isStubPlayerPLaying = true;
                    isWaiting = false;
                } catch (IllegalStateException e) {
                    NLog.printStubLog("### STUB Player resumeVideoView() error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Read only by the prepared listener, so changing it does not stop a stub that is already
     * playing.
     */
    public void setIsAllowPlayStubs(boolean isAllowPlayStubs) {
        this.isAllowPlayStubs = isAllowPlayStubs;
    }

    public boolean isAllowPlayStubs() {
        return isAllowPlayStubs;
    }

    /**
     * Set this before any load, because the timeout and error paths report through it.
     */
    public void setStubPlayerInterface(IStubPlayerInterface iStubPlayerInterface) {
        this.iStubPlayerInterface = iStubPlayerInterface;
    }

    public void setVideoDuration(long duration) {
        NLog.printStubLog("StubPlayer.setVideoDuration(" + duration + ") time=" + System.currentTimeMillis());
        // Milliseconds are stored as seconds, so 45000 becomes 45.0; with an empty map the old
        // chain is left as it is.
        stubsVideoDuration = (float)duration / 1000.0F;
        // Если в stubMap присутствуют ролики, собираем цепочку стабов на заданную длительность
        if (StubMap.stabMapIsNotEmpty(stubMap)) {
            createMediaItems();
        }
    }
}
