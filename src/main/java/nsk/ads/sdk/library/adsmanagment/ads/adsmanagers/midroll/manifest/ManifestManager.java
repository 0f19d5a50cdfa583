/*
 * Turns ad cue markers from DASH event messages or HLS manifest tag lists into timed mid-roll
 * starts and stops. Parsing runs off the main thread (AsyncTask or a single-thread executor), and
 * the resulting cues are posted to the main looper into a CueStorage that receives this manager as
 * its listener. Each cue then flows through onNewCue and checkCueDelayBeforeStart, which decide to
 * start, skip or request a duration, and prepareAndStartMidroll arms the main-thread handlers that
 * start and close the ads. The isAllowStartMidrolls flag gates new cues while a flow runs, and the
 * interface setters must be called before any data arrives because several of those interfaces are
 * used without null checks.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IAllowMidrolls;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IDurationChecker;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IManifest;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IMidrollStartGuard;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IPreLoader;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IMidrollShow;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastClose;
import nsk.ads.sdk.library.adsmanagment.data.cue.Cue;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueParser;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueStorage;
import nsk.ads.sdk.library.adsmanagment.data.cue.ScteType;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;

public class ManifestManager implements ManifestManagerCommandListener {
    /**
     * Added to a cue's duration to form the finishing time passed to the stop handler and to
     * setDurationMidroll; for example, a 30000 ms cue gives 31000 ms.
     */
    public static final long EXIT_TIME_ADDITION = 1000;
    public static final long DEFAULT_MIDROLL_DURATION = 260 * 1000;

    /**
     * Latest HLS tag list passed to an hls entry point; TaskCatchingTags compares it against
     * memoryTagsListManifest to skip an unchanged manifest.
     */
    private ArrayList<String> tagsListManifest;
    private ArrayList<String> memoryTagsListManifest;
    /**
     * Id of the last DASH event whose task has finished; dashTaskCatchingTags drops an event with
     * the same id, including id 0 before any task has run.
     */
    private long memoryMessageId = 0;

    /**
     * Created lazily on the main thread the first time a parse yields cues, so it stays null until
     * then.
     */
    private CueStorage cues;

    /**
     * Origin of the cue whose start handlers were last initialized; the attempt-show runnable
     * reads it at run time to decide, on SKIP, whether to advance storage or just reopen the gate.
     */
    private boolean activeCueFromStorage;

    private Handler attemptShowAdsHandler;
    private Runnable attemptShowAdsRunnable;
    private Handler stopAdsHandler;
    private Runnable stopAdsRunnable;

    // Scheduled AD_BREAK_START/AD_BREAK_END callbacks driven by cue timing.
    // Fired on the main thread.
    private Handler scheduledBreakStartHandler;
    private Runnable scheduledBreakStartRunnable;
    private Handler scheduledBreakEndHandler;
    private Runnable scheduledBreakEndRunnable;
    /**
     * True between the scheduled break-start and break-end runnables; completeSkippedMidroll uses
     * it to decide whether a matching break-end must still be emitted.
     */
    private boolean scheduledBreakStarted;

    /**
     * Set when an opening cue without duration was started with the default duration in CUE-IN
     * mode, so a later closure cue moves the finishing time instead of being dropped.
     */
    private boolean isWaitingClosingCue = false;

    /**
     * Gate for onNewCue: checkCueDelayBeforeStart clears it, and it is set back when a flow ends
     * without playback, when storage runs dry, or when a duration must first be requested.
     */
    private boolean isAllowStartMidrolls = true;

    /**
     * Maximum number of retry attempts to start a midroll when the ad container is not ready.
     * Each retry waits {@link #MIDROLL_CONTAINER_RETRY_INTERVAL_MS} ms before re-checking.
     */
    private static final int MIDROLL_CONTAINER_MAX_RETRIES = 3;
    /**
     * Each RETRY decision reposts the attempt-show runnable this many ms later.
     */
    private static final long MIDROLL_CONTAINER_RETRY_INTERVAL_MS = 250;
    /**
     * One worker thread, so newHlsTaskCatchingTags parses run one after another in submission
     * order.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Parsed cues reach storage through this handler, so every addCues call in this class runs on
     * the main looper.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all start attempts; attemptShowMidrolls and completeSkippedMidroll reset its count
     * so each new cue gets the full number of retries.
     */
    private final MidrollStartRetryPolicy midrollStartRetryPolicy =
            new MidrollStartRetryPolicy(MIDROLL_CONTAINER_MAX_RETRIES);

    // ################################################ Input Interfaces ######################################################

    private IMidrollStartGuard iMidrollStartGuard;
    private IAllowMidrolls iAllowMidrolls;
    private IManifest iManifest;
    private IPreLoader iPreLoader;
    private IDurationChecker iDurationChecker;

    // ################################################ Output Interfaces #####################################################

    private IMidrollShow IMidrollShow;
    private IVastClose IVastClose;

    public ManifestManager() {
    }

    // ################################################## Main Methods ########################################################

    public void dashTaskCatchingTags(DashDataObject dashDataObject) {
        // Without an IAllowMidrolls the DASH event is ignored entirely.
        if (iAllowMidrolls == null) return;

        // A negative time shift is clamped to 0.
        long timeShift = dashDataObject.timeShiftMs <= 0 ? 0 : dashDataObject.timeShiftMs;

        // Used only for logging. Integer division truncates first; for example presentationTimes
        // 1200000 and timescale 10 give 120000, plus a shift of 5000, minus publish 100000 and
        // position 20000, yields 5000.
        long delay = (dashDataObject.presentationTimes / dashDataObject.timescale) + timeShift - (dashDataObject.publishTimeMs + dashDataObject.currentPosition);

        NLog.printScte("### DELAY with timeShift = " + delay + ", timescale = " + dashDataObject.timescale);

        // A repeated event id or a non-positive duration ends here, before any background task is
        // created.
        if (dashDataObject.id == memoryMessageId) return;
        if (dashDataObject.duration <= 0) return;

        NLog.printScte(">>> Метка! " + dashDataObject.id + ", duration = " + dashDataObject.duration / 1000D + ", DELAY = " + (delay / 1000D));

        // The new task records the event id in onPostExecute, so later copies of this event are
        // dropped only after it finishes.
        new TaskDashCatchingTags().execute(dashDataObject);
    }

    /**
     * Older HLS path: the list is kept in a field so the task can compare it with the previously
     * parsed manifest.
     */
    public void hlsTaskCatchingTags(ArrayList<String> tagsListManifest, long timeOffset) {
        if (iAllowMidrolls == null) return;

        this.tagsListManifest = tagsListManifest;

        // timeOffset reaches the parser as the session start time.
        new TaskCatchingTags().execute(timeOffset);
    }

    /**
     * Newer HLS path: it parses on the executor and does not compare against the previous
     * manifest, so every call parses.
     */
    public void newHlsTaskCatchingTags(ArrayList<String> tagsListManifest, long timeOffset) {
        if (iAllowMidrolls == null) return;

        this.tagsListManifest = tagsListManifest;
        // The background parse works on this snapshot, so later changes the caller makes to its
        // list do not reach it.
        final ArrayList<String> tagsCopy = new ArrayList<>(tagsListManifest);
        executorService.execute(() -> {
            try {
                memoryTagsListManifest = tagsCopy;

                // The current wall-clock time is handed to the parser as the reference time for
                // the parsed cues.
                LinkedList<Cue> cues = CueParser.findCueInTags(tagsCopy,
                        timeOffset,
                        System.currentTimeMillis());

                // Store parsed cues on the main thread
                mainThreadHandler.post(() -> {
                    // An empty result leaves storage untouched and does not create it.
                    if (!cues.isEmpty()) {

                        if (this.cues == null) {
                            // The storage is given this manager as its command listener.
                            this.cues = new CueStorage(this);
                        }

                        NLog.printScte("Cues = " + cues);

                        this.cues.addCues(cues);
                    }
                });

            } catch (Exception e) {
                NLog.printScte(">>> Exception in background task" + e.getMessage());
                mainThreadHandler.post(() -> {
                });
            }
        });
    }

    /**
     * Returns true when storage was never created; otherwise the answer comes from the storage's
     * isEmptyAfterClean.
     */
    public boolean checkStorageIsEmptyAfterRemove() {
        return cues == null || cues.isEmptyAfterClean();
    }

    /**
     * Advances the cue queue after a flow ends: it drops the head cue, then either reopens the
     * gate or evaluates the new head. Without storage it only reopens the gate.
     */
    public void requestNextCueFromStorage() {
        if (cues == null) {
            isAllowStartMidrolls = true;
            return;
        }
        // Drops the cue whose flow just ended, before the emptiness check looks at what remains.
        cues.removeFirst();
        NLog.printScte(">>> requestNextCueFromStorage! Cue SIZE is " + cues.size());

        // The plain size check short-circuits; otherwise the cleaning check decides whether any
        // usable cue is left.
        if (cues.isEmpty() || checkStorageIsEmptyAfterRemove()) {
            isAllowStartMidrolls = true;
            NLog.printSctePublic(">>> CueStorage is empty!");
        } else {
            NLog.printScte(">>> useCueFromStorage!");
            // The next cue is evaluated with fromStorage true, so its own end will advance storage
            // again.
            useCueFromStorage();
        }
    }

    /**
     * Re-checks the timing of the first stored cue before starting it.
     */
    public void useCueFromStorage() {
        // Assumes storage exists; the in-class caller reaches this only after a null check on
        // cues.
        Cue cueFromStorage = cues.getFirst();
        if (cueFromStorage != null) {
            checkCueDelayBeforeStart(cueFromStorage);
        }
    }

    /**
     * Returns false before any manifest has been remembered, so the first list is always parsed;
     * otherwise ArrayList.equals compares the tags element by element.
     */
    private boolean checkMemoryManifestOnEquals() {
        if (memoryTagsListManifest == null) return false;
        return memoryTagsListManifest.equals(tagsListManifest);
    }

    private void needChangeFinishingTime(Cue cue) {
        NLog.printAdsLog("RE_initializationAdsHandlers(" + cue.getStartDelay() + ", " + cue.getCueDuration() + ")");

        // launchTime is the time left until the closure cue's point: for example, parsed at
        // 1000000 with startDelay 5000 and now 1002000, the stop fires in 3000 ms; a negative
        // value makes the Handler run it at its next chance.
        long time = cue.getCueParsingTime();
        long launchTime = cue.getStartDelay() + time;
        launchTime -= System.currentTimeMillis();

        if (stopAdsHandler != null && stopAdsRunnable != null)
            stopAdsHandler.removeCallbacks(stopAdsRunnable);

        // The field is cleared so initializeStopAdsHandler builds a fresh runnable instead of
        // keeping the old one.
        stopAdsRunnable = null;
        initializeStopAdsHandler(launchTime);
        launchStopAds(launchTime);
    }

    /**
     * Builds a cue stamped with the current time and starts it with fromStorage false, so the
     * storage queue is left alone and the end of the flow only reopens the gate; it also bypasses
     * the isAllowStartMidrolls check.
     */
    public void forceShowMidroll(long startDelay, long duration, int upid, int availNum) {
        Cue cue = new Cue("test", System.currentTimeMillis(), startDelay, duration, String.valueOf(upid), availNum, ScteType.UNKNOWN, new ArrayList<>(), false);
        checkCueDelayBeforeStart(cue, false);
    }

    // ############################################### Methods from Interfaces ################################################

    @Override
    public void onNewCue(Cue cue) {

        // Storage listener entry point for each cue it hands over.
        NLog.printAdsLog("ManifestManager: onUniqueCueAdded called with Cue: " + cue.getCueDateRangeId());

        // While a mid-roll flow is running, only closure cues are handled; others wait in storage.
        if (!isAllowStartMidrolls && cue.getScteType() != ScteType.DATERANGE_CLOSURE) return;

        long duration = cue.getCueDuration();

        // In CUE-IN mode the branches cover opening cues with and without duration and closure
        // cues with or without a pending opener.
        if (NskConfiguration.shouldUseCueIn()) {
            // CUE-IN mode: an opening cue without duration starts with the default duration
            // and the closing cue later sets the real finishing time.
            if (cue.isOpening() && duration == 0) {
                NLog.printSctePublic(">>> Duration is 0, shouldUseCueIn == true. Starting with default duration and waiting for CUE-IN.");
                isWaitingClosingCue = true;
                // The cue is evaluated with the default 260000 ms duration; a later closure cue
                // then reschedules the stop.
                checkCueDelayBeforeStart(cue.copyWithNewDuration(DEFAULT_MIDROLL_DURATION));
            } else if (cue.isOpening() && duration != 0) {
                isWaitingClosingCue = false;
                checkCueDelayBeforeStart(cue);
            } else if (cue.getScteType() == ScteType.DATERANGE_CLOSURE && isWaitingClosingCue) {
                isWaitingClosingCue = false;
                // The closure cue is removed from storage by id and the stop is moved to the
                // closure time.
                cues.removeCueById(cue);
                needChangeFinishingTime(cue);
            } else if (cue.getScteType() == ScteType.DATERANGE_CLOSURE && !isWaitingClosingCue) {
                // A closure cue with no opener waiting is only removed from storage.
                cues.removeCueById(cue);
            } else {
                if (!isWaitingClosingCue && cue.isOpening()) checkCueDelayBeforeStart(cue);
            }
        } else {
            // Without CUE-IN, every cue that passes the gate, closure cues included, goes straight
            // to timing evaluation.
            checkCueDelayBeforeStart(cue);
        }
    }

    @Override
    public void startMidrollWithoutDuration(int avail) {
        // Listener callback that only logs here.
        NLog.printAdsLog("ManifestManager: startMidrollWithoutDuration called with delay: " + avail);
    }

    @Override
    public void finishMidroll(int avail) {
        // Listener callback that only logs here.
        NLog.printAdsLog("ManifestManager: finishMidroll called with delay: " + avail);
    }

    public void useNewDuration(long duration) {
        // Re-evaluates the first stored cue with the new duration.
        if (cues != null && cues.isNotEmpty()) {
            Cue cue = cues.getFirst();
            if (cue != null) {
                // The copy is evaluated with the default fromStorage true, so this flow's end
                // advances storage.
                checkCueDelayBeforeStart(cue.copyWithNewDuration(duration));
            }
        }
    }

    /**
     * Lets outside code open or close the gate that onNewCue checks.
     */
    public void setIsAllowStartMidrolls(boolean allow) {
        this.isAllowStartMidrolls = allow;
    }

    // ################################################## Task Classes ########################################################

    @SuppressLint("StaticFieldLeak")
    public class TaskDashCatchingTags extends AsyncTask<DashDataObject, Integer, Boolean> {

        /**
         * Written in doInBackground and read in onPostExecute on the main thread.
         */
        private long eventId;

        @Override
        public Boolean doInBackground(DashDataObject... dashDataObjects) {

            // Only the first argument is used.
            DashDataObject dashDataObject = dashDataObjects[0];

            // Get ID for messageId
            eventId = dashDataObject.id;

            try {
                Cue cue = CueParser.findCueInDash(dashDataObject);

                // onPostExecute still records the id when no cue is found or parsing throws, so
                // such an event is not processed again.
                if (cue == null) return false;

                LinkedList<Cue> localCues = new LinkedList<>();
                localCues.add(cue);

                NLog.printScte("Cues = " + cue);

                // Store parsed cues on the main thread
                mainThreadHandler.post(() -> {
                    if (cues == null) {
                        cues = new CueStorage(ManifestManager.this);
                    }
                    cues.addCues(localCues);
                });

                return true;

            } catch (Exception exc) {
                NLog.printScte(">>> Exception in doInBackground" + exc.getMessage());
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Runs on the main thread after every outcome, successful or not.
            memoryMessageId = eventId;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class TaskCatchingTags extends AsyncTask<Long, Integer, Boolean> {

        @Override
        public Boolean doInBackground(Long... longs) {

            try {
                long timeStartSession = longs[0];

                // An unchanged manifest is not parsed again.
                if (checkMemoryManifestOnEquals()) {
                    NLog.printScte(">>> Manifest are equals");
                    return false;
                }

                // Stores the same list reference as tagsListManifest, not a copy.
                memoryTagsListManifest = tagsListManifest;

                LinkedList<Cue> localCues = CueParser.findCueInTags(tagsListManifest, timeStartSession, System.currentTimeMillis());

                // No cues: nothing is posted and storage is not created.
                if (localCues.isEmpty()) return false;

                NLog.printSctePublic("Cues = " + localCues);

                // Store parsed cues on the main thread
                mainThreadHandler.post(() -> {
                    if (cues == null) {
                        cues = new CueStorage(ManifestManager.this);
                    }
                    cues.addCues(localCues);
                });

                return true;

            } catch (Exception exc) {
                NLog.printScte(">>> Exception in doInBackground" + exc.getMessage());
                return false;
            }
        }
    }

    // ########################################### Initializations Methods ####################################################

    private void initializationAdsHandlers(long time, final long duration, boolean fromStorage) {
        NLog.printAdsLog("initializationAdsHandlers(" + time + ", " + duration + ")  time=" + System.currentTimeMillis());
        // Also builds the stop runnable for duration without posting it; posting happens only
        // through launchStopAds.
        activeCueFromStorage = fromStorage;

        // Launching Stop Ads
        initializeStopAdsHandler(duration);

        // The handler and runnable are created only when null, so the runnable keeps the duration
        // captured when it was built until a teardown clears the field.
        if (attemptShowAdsHandler == null)
            attemptShowAdsHandler = new Handler(Looper.getMainLooper());

        if (attemptShowAdsRunnable == null) {
            attemptShowAdsRunnable = () -> {
                NLog.printAdsLog("attemptShowAdsRunnable duration =" + duration + " time=" + System.currentTimeMillis());

                // With no guard set, a null issue is passed to the policy.
                String containerIssue = iMidrollStartGuard == null
                        ? null
                        : iMidrollStartGuard.getContainerPreparationIssue();
                // The policy turns the container issue and its own retry count into RETRY, SKIP or
                // proceed.
                MidrollStartRetryPolicy.Decision decision = midrollStartRetryPolicy.evaluate(containerIssue);

                if (decision == MidrollStartRetryPolicy.Decision.RETRY) {
                    NLog.printAdsLog("Midroll start deferred: ad container is not ready ("
                            + containerIssue + "), retry "
                            + midrollStartRetryPolicy.getRetryCount() + "/"
                            + MIDROLL_CONTAINER_MAX_RETRIES);
                    // Reposts itself, so up to MIDROLL_CONTAINER_MAX_RETRIES further checks happen
                    // at 250 ms intervals.
                    attemptShowAdsHandler.postDelayed(attemptShowAdsRunnable, MIDROLL_CONTAINER_RETRY_INTERVAL_MS);
                } else if (decision == MidrollStartRetryPolicy.Decision.SKIP) {
                    iMidrollStartGuard.rejectStartBecauseContainerIsNotReady(containerIssue);
                    // Tears down the pending handlers and either advances storage or reopens the
                    // gate.
                    completeSkippedMidroll(activeCueFromStorage);
                } else {
                    // Container ready: show with the finishing time, then send the start event.
                    IMidrollShow.needShowMidrolls(duration);
                    IMidrollShow.needSendStartEvent();
                }
            };
        }

        // The first attempt fires after the computed lead time.
        attemptShowMidrolls(time);
    }

    private void checkCueDelayBeforeStart(Cue cue) {
        // Cues reaching this overload are treated as coming from storage.
        checkCueDelayBeforeStart(cue, true);
    }

    /**
     * Lead time before a midroll starts; late cues are started after this buffer.
     */
    private static final long MIDROLL_DELAY = 8000;

    /**
     * Non-positive durations return before cancelling, so any earlier pair of callbacks stays
     * armed.
     */
    private void scheduleAdBreakCallbacks(long midrollDelay, long cueDuration) {
        if (cueDuration <= 0) return;
        // Only one start and end pair is pending at a time.
        cancelScheduledBreakCallbacks();
        scheduledBreakStarted = false;

        // Delay 12000 and duration 60000 give a start in 12 s and an end in 72 s.
        if (midrollDelay >= 0) {
            // Happy path: scheduled start is in the future.
            scheduledBreakStartHandler = new Handler(Looper.getMainLooper());
            scheduledBreakStartRunnable = () -> {
                NLog.printSctePublic(">>> SCHEDULED AD BREAK START: "
                        + "duration=" + cueDuration + "ms, lateBy=0ms");
                scheduledBreakStarted = true;
                IMidrollShow.onScheduledAdBreakStart(cueDuration, 0);
            };
            scheduledBreakStartHandler.postDelayed(scheduledBreakStartRunnable, midrollDelay);

            scheduledBreakEndHandler = new Handler(Looper.getMainLooper());
            scheduledBreakEndRunnable = () -> {
                NLog.printSctePublic(">>> SCHEDULED AD BREAK END");
                scheduledBreakStarted = false;
                IMidrollShow.onScheduledAdBreakEnd();
            };
            scheduledBreakEndHandler.postDelayed(scheduledBreakEndRunnable, midrollDelay + cueDuration);
            return;
        }

        // Late: post break-start right away and end the break when the remaining window elapses.
        long lateBy = Math.abs(midrollDelay);
        // Delay -5000 and duration 60000 give lateBy 5000 and an end in 55000 ms; lateBy 70000
        // gives -10000, so nothing is scheduled.
        long windowEndIn = cueDuration - lateBy;
        if (windowEndIn <= 0) {
            NLog.printSctePublic(">>> SCHEDULED AD BREAK: window already passed "
                    + "(late=" + lateBy + "ms, duration=" + cueDuration + "ms). Skipping.");
            return;
        }

        final long lateMs = lateBy;
        scheduledBreakStartHandler = new Handler(Looper.getMainLooper());
        scheduledBreakStartRunnable = () -> {
            NLog.printSctePublic(">>> SCHEDULED AD BREAK START (late): "
                    + "duration=" + cueDuration + "ms, lateBy=" + lateMs + "ms");
            scheduledBreakStarted = true;
            IMidrollShow.onScheduledAdBreakStart(cueDuration, lateMs);
        };
        // post runs the start on the next main-loop turn, not inside this call.
        scheduledBreakStartHandler.post(scheduledBreakStartRunnable);

        scheduledBreakEndHandler = new Handler(Looper.getMainLooper());
        scheduledBreakEndRunnable = () -> {
            NLog.printSctePublic(">>> SCHEDULED AD BREAK END (was late by " + lateMs + "ms)");
            scheduledBreakStarted = false;
            IMidrollShow.onScheduledAdBreakEnd();
        };
        scheduledBreakEndHandler.postDelayed(scheduledBreakEndRunnable, windowEndIn);
    }

    /**
     * Also clears scheduledBreakStarted, so callers that need it must read it before calling.
     */
    private void cancelScheduledBreakCallbacks() {
        if (scheduledBreakStartHandler != null && scheduledBreakStartRunnable != null) {
            scheduledBreakStartHandler.removeCallbacks(scheduledBreakStartRunnable);
        }
        scheduledBreakStartHandler = null;
        scheduledBreakStartRunnable = null;

        if (scheduledBreakEndHandler != null && scheduledBreakEndRunnable != null) {
            scheduledBreakEndHandler.removeCallbacks(scheduledBreakEndRunnable);
        }
        scheduledBreakEndHandler = null;
        scheduledBreakEndRunnable = null;

        scheduledBreakStarted = false;
    }

    private void checkCueDelayBeforeStart(Cue cue, boolean fromStorage) {
        // Block new cues until the current mid-roll flow allows starting again.
        isAllowStartMidrolls = false;


        long cueDuration = cue.getCueDuration();
        // Remaining delay is the start delay minus the time since parsing; startDelay 20000 parsed
        // 6000 ms ago gives 14000.
        long midrollDelay = cue.getStartDelay() - (System.currentTimeMillis() - cue.getCueParsingTime());

        // The scheduled break callbacks are armed before, and apart from, the start decision
        // below.
        scheduleAdBreakCallbacks(midrollDelay, cueDuration);

        NLog.printSctePublic(">>> CueId = " + cue.getCueDateRangeId() + "\nStart after delayBeforeAdStart = " + midrollDelay + ", duration " + cueDuration);

        // Lead-time warning: the cue arrives too close to the break start.
        final long minLeadTimeMs = 8000;
        // The threshold equals MIDROLL_DELAY, and every late (negative) delay also triggers the
        // warning.
        if (midrollDelay < minLeadTimeMs) {
            NLog.printSctePublic(">>> WARNING: Insufficient ad lead time! "
                    + "Available=" + midrollDelay + "ms, required=" + minLeadTimeMs + "ms. "
                    + "Consider increasing player live offset (current recommendation: 20000ms).");
            IMidrollShow.onInsufficientAdLeadTime(midrollDelay, minLeadTimeMs);
        }

        // Late cue recovery: start after the buffer with the remaining duration,
        // or skip when too little of the break is left.
        if (midrollDelay < 0) {
            // A late cue with zero duration is marked as in use, its duration is requested, and
            // the gate reopens.
            if (cueDuration == 0) {
                NLog.printSctePublic(">>> Late cue recovery: duration=0, requesting. Marking as using.");
                markCueAsUsing(cue, fromStorage);
                iDurationChecker.requestDuration(cue.getScteUpid(), cue.getAvailNumber());
                isAllowStartMidrolls = true;
            } else if (cueDuration < 0) {
                NLog.printSctePublic(">>> Late cue recovery: negative duration=" + cueDuration + ". Skipping.");
                finishCueWithoutPlayback(fromStorage);
            } else {
                long lateMs = Math.abs(midrollDelay);
                // The break is cut by the lateness plus the 8000 ms buffer: duration 120000 late
                // by 10000 gives 102000.
                long adjustedDuration = cueDuration - (lateMs + MIDROLL_DELAY);
                long minRemaining = 30000;
                long minRatioNum = 25;
                long minRatioDen = 100;
                // Integer percent arithmetic; the cue is skipped only when the remainder is below
                // both 25% of the duration and 30000 ms. For example, 60000 late by 40000 leaves
                // 12000, below both limits of 15000 and 30000, so it is skipped, while 20000 late
                // by 2000 leaves 10000, which passes the 25% check and starts.
                boolean ratioViolation = adjustedDuration < (cueDuration * minRatioNum) / minRatioDen;
                boolean absoluteViolation = adjustedDuration < minRemaining;
                if (adjustedDuration <= 0 || (ratioViolation && absoluteViolation)) {
                    NLog.printSctePublic(">>> Late cue recovery: remaining=" + adjustedDuration
                            + "ms insufficient (late=" + lateMs
                            + ", buffer=" + MIDROLL_DELAY
                            + ", minRatio=0.25"
                            + ", minAbsolute=" + minRemaining + "). Skipping.");
                    finishCueWithoutPlayback(fromStorage);
                } else {
                    NLog.printSctePublic(">>> Late cue recovery: late=" + lateMs
                            + ", buffer=" + MIDROLL_DELAY
                            + ", adjustedDuration=" + adjustedDuration
                            + ", startIn=" + MIDROLL_DELAY + "ms");
                    markCueAsUsing(cue, fromStorage);
                    // Starts after the fixed buffer rather than the already-negative delay.
                    prepareAndStartMidroll(cue, MIDROLL_DELAY, adjustedDuration, fromStorage);
                }
            }
            return;
        }

        if (cueDuration > 0) {
            NLog.printSctePublic("IN WORK: Cue = " + cue);
            markCueAsUsing(cue, fromStorage);
            // On-time cue with a duration: full duration, computed delay.
            prepareAndStartMidroll(cue, midrollDelay, cueDuration, fromStorage);
            return;
        }

        if (cueDuration == 0) {
            NLog.printSctePublic(">>> Duration is still 0. Requesting duration.");
            // Unlike the late branch, the cue is not marked as in use before the duration is
            // requested.
            iDurationChecker.requestDuration(cue.getScteUpid(), cue.getAvailNumber());
            isAllowStartMidrolls = true;
            return;
        }

        NLog.printSctePublic(">>> ALARM!!! Negative Duration: " + cueDuration + ". Nothing to do.");
        finishCueWithoutPlayback(fromStorage);
    }

    /**
     * Cues started directly, such as forced ones, leave storage untouched.
     */
    private void markCueAsUsing(Cue cue, boolean fromStorage) {
        // Only cues taken from storage are marked as in use
        if (fromStorage && cues != null) cues.markCueAsUsing(cue);
    }

    /**
     * Ends a flow without playback: storage cues advance the queue, others only reopen the gate.
     */
    private void finishCueWithoutPlayback(boolean fromStorage) {
        if (fromStorage) {
            requestNextCueFromStorage();
        } else {
            isAllowStartMidrolls = true;
        }
    }

    private void completeSkippedMidroll(boolean fromStorage) {
        // Read before cancelling, because the cancel clears the flag.
        boolean breakStarted = scheduledBreakStarted;
        cancelScheduledBreakCallbacks();
        if (breakStarted) {
            IMidrollShow.onScheduledAdBreakEnd();
        }

        if (attemptShowAdsHandler != null && attemptShowAdsRunnable != null)
            attemptShowAdsHandler.removeCallbacks(attemptShowAdsRunnable);

        attemptShowAdsHandler = null;
        attemptShowAdsRunnable = null;

        if (stopAdsHandler != null && stopAdsRunnable != null)
            stopAdsHandler.removeCallbacks(stopAdsRunnable);

        stopAdsHandler = null;
        stopAdsRunnable = null;

        // Lets the next cue start with a zero retry count.
        midrollStartRetryPolicy.reset();

        if (fromStorage) {
            requestNextCueFromStorage();
        } else {
            isAllowStartMidrolls = true;
        }
    }

    private void prepareAndStartMidroll(Cue cue, long midrollDelay, long cueDuration, boolean fromStorage) {

        // The configured midroll delay is subtracted from the remaining delay: 14000 minus 4000
        // gives a first attempt in 10000 ms, and a 60000 ms cue gets a finishing time of 61000.
        long delayBeforeAdStart = midrollDelay - NskConfiguration.getMidrollDelay();
        long finishingTime = cueDuration + EXIT_TIME_ADDITION;

        // The cue's identifiers and durations are set before the handlers are armed, so they are
        // in place when the start runnable fires.
        iAllowMidrolls.setUpid(cue.getScteUpid());
        iAllowMidrolls.setAvailNumber(cue.getAvailNumber());
        iAllowMidrolls.setDurationMidroll(finishingTime);
        iAllowMidrolls.setCueDurationForVastRequest(cueDuration);

        initializationAdsHandlers(delayBeforeAdStart, finishingTime, fromStorage);
        // The preloader gets the same lead time as the first show attempt.
        iPreLoader.loadFirstAds(delayBeforeAdStart);

    }

    /**
     * Builds the stop runnable only when none exists; finishingTime is used only in its log lines,
     * and the runnable is not posted here.
     */
    public void initializeStopAdsHandler(final long finishingTime) {
        if (stopAdsHandler == null)
            stopAdsHandler = new Handler(Looper.getMainLooper());

        if (stopAdsRunnable == null) {
            stopAdsRunnable = () -> {
                long now = System.currentTimeMillis();
                NLog.printAdsLog("### Closing by time = " + now
                        + ", duration was " + finishingTime);
                NLog.printSctePublic(">>> Block end at " + now + ", planned duration=" + finishingTime + "ms");
                IVastClose.needCloseVastAdsByTime();
            };
        }
    }

    /**
     * The argument is a delay before the attempt, not a duration; this does nothing until
     * initializationAdsHandlers has built the runnable.
     */
    public void attemptShowMidrolls(long duration) {
        NLog.printAdsLog("attemptShowMidrolls(" + duration + ") time=" + System.currentTimeMillis());

        if (attemptShowAdsHandler != null && attemptShowAdsRunnable != null) {
            midrollStartRetryPolicy.reset();
            attemptShowAdsHandler.postDelayed(attemptShowAdsRunnable, duration);
            NLog.printAdsLog("attemptShowAdsHandler.postDelayed(attemptShowAdsRunnable, " + duration + ") time=" + System.currentTimeMillis());
        }
    }

    /**
     * Needs initializeStopAdsHandler first, because it dereferences stopAdsHandler.
     */
    public void launchStopAds(long time) {
        NLog.printAdsLog("launchStopAds(" + time + ") time=" + System.currentTimeMillis());
        stopAdsHandler.postDelayed(stopAdsRunnable, time);
    }

    /**
     * Runs the close synchronously on the calling thread; a copy already posted stays queued.
     */
    public void runStopAdsRunnable() {
        NLog.printAdsLog("runStopAdsRunnable() time=" + System.currentTimeMillis());
        if (stopAdsRunnable != null) {
            stopAdsRunnable.run();
        }
    }

    /**
     * Cancels every pending start, stop and scheduled-break callback and nulls the fields so the
     * next cue builds fresh runnables; storage and the gate are left as they are.
     */
    public void removeManifestManagerCallBacks() {
        try {
            cancelScheduledBreakCallbacks();
            if (attemptShowAdsHandler != null && attemptShowAdsRunnable != null)
                attemptShowAdsHandler.removeCallbacks(attemptShowAdsRunnable);

            attemptShowAdsHandler = null;
            attemptShowAdsRunnable = null;

            if (stopAdsHandler != null && stopAdsRunnable != null)
                stopAdsHandler.removeCallbacks(stopAdsRunnable);

            stopAdsHandler = null;
            stopAdsRunnable = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ############################################# Input Interfaces set up ##################################################

    public void setIPreLoadInterface(IPreLoader IPreLoadInterface) {
        iPreLoader = IPreLoadInterface;
    }

    public void setAllowMidrolls(IAllowMidrolls IAllowMidrolls) {
        // A non-null IAllowMidrolls is what enables the three cue entry points.
        iAllowMidrolls = IAllowMidrolls;
    }

    public void setDevMidrollInterface(IManifest iManifest) {
        this.iManifest = iManifest;
    }

    public void setIDurationChecker(IDurationChecker iDurationChecker) {
        // Used without a null check whenever a cue has zero duration.
        this.iDurationChecker = iDurationChecker;
    }

    public void setMidrollStartGuard(IMidrollStartGuard iMidrollStartGuard) {
        this.iMidrollStartGuard = iMidrollStartGuard;
    }

    // ############################################# Output Interfaces set up #################################################

    public void setMidrollShowInterface(IMidrollShow IMidrollShowInterface) {
        // Used without a null check in the scheduling, warning and start paths, so it must be set
        // before cues arrive.
        IMidrollShow = IMidrollShowInterface;
    }

    public void setVastCloseInterface(IVastClose IVastCloseInterface) {
        // Invoked without a null check when the stop runnable fires.
        IVastClose = IVastCloseInterface;
    }
}
