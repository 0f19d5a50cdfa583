/*
 * Coordinates mid-roll ad breaks. Cue tags from HLS or DASH manifests go to a ManifestManager,
 * which calls back into this class through the interfaces it implements to preload, show, time and
 * close breaks, while a MidrollVastManager does the VAST, Yandex and stub playback. A break can
 * also be started directly through needInstantShowMidrolls, which retries briefly while the ad
 * container is not ready and then arms its own close timer. The inherited isAdsPlaying flag is the
 * main shared state, and all Handler work is posted on the main looper. Playback outcomes go to
 * the inherited iVastPlaying listener, mostly tagged as MID_ROLL.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IAllowMidrolls;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IDurationChecker;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IMidrollPlaying;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IMidrollStartGuard;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IPreLoader;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.DashDataObject;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.ManifestManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAds;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IMidrollShow;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastClose;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews;
import nsk.ads.sdk.library.adsmanagment.integration.IntegrationContractReporter;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.DurationData;
import nsk.ads.sdk.library.configurator.data.EpgData;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.net.interfaces.IDurationRequester;
import nsk.ads.sdk.library.configurator.net.interfaces.IEpgUpdater;

import okhttp3.Call;

public final class MidrollAdsManager extends BaseAds
    implements IMidrollPlaying, IVastClose, IMidrollShow, IMidrollStartGuard, IAllowMidrolls,
    IPreLoader, IEpgUpdater, IDurationRequester, IDurationChecker {

  /**
   * Upper bound on the gap between instant-start readiness checks; a shorter remaining grace
   * period shortens the last gap.
   */
  private static final long INSTANT_START_RETRY_INTERVAL_MS = 50L;

  /**
   * Idle-time threshold in ms: at or below it, loadFirstAds loads ads at once instead of waiting
   * for an EPG refresh.
   */
  private static final long TIME_TOO_SHORT_LIMIT = 7000L;

  /**
   * Length in ms handed to the grace-period tracker that decides whether an instant start is
   * retried, skipped or run.
   */
  private static final long INSTANT_START_GRACE_PERIOD_MS = 400L;

  /**
   * Main-looper handler and runnable that close an instant-started break once its duration has
   * passed; the runnable is built once and reused on later starts.
   */
  Handler instantShowAdsHandler;
  Runnable instantShowAdsRunnable;
  /**
   * Handler and runnable for pending instant-start retries; a non-null runnable means a retry may
   * still be queued, which cancelPendingInstantStart relies on.
   */
  private Handler instantStartGuardHandler;
  private Runnable instantStartGuardRunnable;
  private ManifestManager manifestManager;
  private MidrollVastManager midrollVastManager;
  /**
   * Reported through isScteFound and cleared whenever a break is closed or an abandoned start is
   * cleaned up.
   */
  private boolean isScteFound;
  /**
   * Set by loadFirstAds and cleared by the first loadFirstAdsWithHandler that follows it, so
   * repeated EPG callbacks trigger only one load.
   */
  private boolean isMidrollAdsLoadStarted = false;
  private final MidrollStartGracePeriod instantStartGracePeriod =
      new MidrollStartGracePeriod(INSTANT_START_GRACE_PERIOD_MS);

  public MidrollAdsManager(@NonNull final Context context,
                           @Nullable final RelativeLayout contentLayout,
                           @Nullable final YandexViews yandexViews) {
    super(context);
    // The playback manager is created before the manifest manager, because manifest callbacks into
    // this class dereference midrollVastManager.
    createAdsManager(contentLayout, yandexViews);
    initManifestManager();
  }

  /**
   * Starts a break with whatever cue parameters were set before; the deprecated overload applies
   * external parameters first.
   */
  public void instantShowMidroll() {
    needInstantShowMidrolls();
  }

  @Deprecated
  public void instantShowMidroll(long duration, int upid, int availNum) {
    setExternalCueParams(duration, upid, availNum);
    needInstantShowMidrolls();
  }

  /** Starts a midroll right away, retrying briefly while the ad container is not ready. */
  public void needInstantShowMidrolls() {
    // Cancelling first removes any queued retry and resets the grace tracker, so each new request
    // starts a fresh grace period.
    cancelInstantStartGuard();
    attemptInstantShowMidrolls();
  }

  /** Called by the grace-period retry timer. */
  static void attemptInstantShowMidrollsFromHandler(MidrollAdsManager manager) {
    manager.attemptInstantShowMidrolls();
  }

  /** Starts the instant midroll, or defers or rejects it depending on ad container readiness. */
  private void attemptInstantShowMidrolls() {
    final String preparationIssue = getContainerPreparationIssue();
    final long now = SystemClock.uptimeMillis();
    // The container issue is read fresh on every attempt, so a container that becomes ready
    // between retries lets the start go ahead.
    final MidrollStartGracePeriod.Decision decision =
        instantStartGracePeriod.evaluate(preparationIssue, now);
    if (decision == MidrollStartGracePeriod.Decision.RETRY) {
      // The same grace tracker state carries across retries until a start, skip or cancel resets
      // it.
      scheduleInstantStartRetry(preparationIssue, now);
      return;
    }
    if (decision == MidrollStartGracePeriod.Decision.SKIP) {
      rejectStartBecauseContainerIsNotReady(preparationIssue);
      return;
    }
    // Past the readiness check, any queued retry is dropped before playback begins.
    cancelInstantStartGuard();
    final long durationMidroll = midrollVastManager.getDurationMidroll();
    // A zero or negative duration only logs, and no start event, timer or playback follows.
    if (durationMidroll <= 0) {
      NLog.printAdsLog(">>> ALARM!!! Midroll duration is " + durationMidroll);
    } else {
      midrollVastManager.sendAdBlockStartEvent();
      NLog.printAdsLog("MidrollAdsManager.needInstantShowMidrolls("
          + durationMidroll + ") time=" + System.currentTimeMillis());
      // If a break is already playing, only the block-start event goes out and no second close
      // timer is armed.
      if (!isAdsPlaying) {
        midrollVastManager.setVastStartingTime();
        midrollVastManager.setVastAdsIsNowAllow(true);
        if (instantShowAdsHandler == null) {
          instantShowAdsHandler = new Handler(Looper.getMainLooper());
        }
        if (instantShowAdsRunnable == null) {
          instantShowAdsRunnable = () -> {
            NLog.printAdsLog("### Instant closing by time = " + System.currentTimeMillis()
                + ", duration was " + durationMidroll);
            needCloseVastAdsByTime();
          };
        }
        // The close timer is posted before showAds runs, so it fires after durationMidroll ms
        // whether or not showAds reports success; for example, a 30000 ms duration closes the
        // break 30 s later through needCloseVastAdsByTime.
        instantShowAdsHandler.postDelayed(instantShowAdsRunnable, durationMidroll);
        if (midrollVastManager.showAds()) {
          isAdsPlaying = true;
        }
      }
    }
  }

  /** Removes pending instant-start retry and grace-period state. */
  private void cancelInstantStartGuard() {
    // Both fields must be non-null to remove a queued callback; afterwards they are nulled so the
    // next retry builds new ones.
    if (instantStartGuardHandler != null && instantStartGuardRunnable != null) {
      instantStartGuardHandler.removeCallbacks(instantStartGuardRunnable);
    }
    instantStartGuardHandler = null;
    instantStartGuardRunnable = null;
    instantStartGracePeriod.reset();
  }

  /**
   * Aborts a deferred instant start and drops any VAST container that was already prepared for it.
   */
  private void cancelPendingInstantStart() {
    // The pending state has to be captured before cancelInstantStartGuard nulls the runnable, or
    // cleanup would never run.
    boolean hadPendingGuard = instantStartGuardRunnable != null;
    cancelInstantStartGuard();
    if (hadPendingGuard) {
      cleanupPreparedMidroll();
    }
  }

  /** Drops a prepared Vast/Yandex container when instant start is abandoned. */
  private void cleanupPreparedMidroll() {
    // Resets every start-related flag and the queued first-ad load, so an abandoned start leaves
    // no load or EPG listener behind.
    isAdsPlaying = false;
    isScteFound = false;
    isMidrollAdsLoadStarted = false;
    isNeedSentCloseAd = false;
    if (handlerAdLoad != null) {
      handlerAdLoad.removeCallbacksAndMessages(null);
      handlerAdLoad = null;
    }
    runnableAdLoad = null;
    // Unregisters from EPG updates in case loadFirstAds was still waiting for a refresh.
    if (NskConfiguration.epgDownloader != null) {
      NskConfiguration.epgDownloader.removeEpgUpdaterInterface(this);
    }
    if (midrollVastManager != null) {
      midrollVastManager.discardPreparedMidroll();
    }
    if (iVastPlaying != null) {
      // The listener learns that preparation was cancelled rather than that an ad finished.
      iVastPlaying.midrollPreparationCancelled();
    }
  }

  private void initManifestManager() {
    // The guard keeps the callback wiring from being repeated; this class is registered under six
    // interfaces.
    if (manifestManager == null) {
      manifestManager = new ManifestManager();
      manifestManager.setAllowMidrolls(this);
      manifestManager.setVastCloseInterface(this);
      manifestManager.setMidrollShowInterface(this);
      manifestManager.setMidrollStartGuard(this);
      manifestManager.setIPreLoadInterface(this);
      manifestManager.setIDurationChecker(this);
    }
  }

  private void launchStopAds(long duration) {
    manifestManager.launchStopAds(duration);
  }

  /**
   * Does nothing unless loadFirstAds set the flag since the last load. Clearing the flag before
   * posting makes a second EPG callback a no-op.
   */
  private void loadFirstAdsWithHandler(boolean isForceLog) {
    if (isMidrollAdsLoadStarted) {
      isMidrollAdsLoadStarted = false;
      if (handlerAdLoad == null) {
        handlerAdLoad = new Handler(Looper.getMainLooper());
      }
      if (runnableAdLoad == null) {
        // The lambda is created once, so the isForceLog value captured on the first call stays in
        // the reused runnable.
        runnableAdLoad = () -> midrollVastManager.loadFirstAds(isForceLog);
      }
      handlerAdLoad.post(runnableAdLoad);
      // Loading is under way, so the EPG listener registered by loadFirstAds is no longer needed.
      NskConfiguration.epgDownloader.removeEpgUpdaterInterface(this);
    }
  }

  /** Reschedules a short retry until the grace period expires. */
  private void scheduleInstantStartRetry(@NonNull String reason, long now) {
    if (instantStartGuardHandler == null) {
      instantStartGuardHandler = new Handler(Looper.getMainLooper());
    }
    if (instantStartGuardRunnable == null) {
      instantStartGuardRunnable = () -> attemptInstantShowMidrollsFromHandler(this);
    }
    final long remaining = instantStartGracePeriod.getRemainingMs(now);
    // For example, with 30 ms of grace remaining the retry runs in 30 ms, and with 200 ms
    // remaining it runs in 50 ms.
    final long retryDelay = Math.min(INSTANT_START_RETRY_INTERVAL_MS, remaining);
    NLog.printAdsLog("Instant midroll start deferred: ad container is not ready ("
        + reason + "), grace period remaining " + remaining + " ms");
    instantStartGuardHandler.postDelayed(instantStartGuardRunnable, retryDelay);
  }

  @Override
  public void adBlockFailure(AdType adType) {
    iVastPlaying.adBlockFailure(adType);
  }

  @Override
  public void adListEnded(AdType type) {
    // The received type is ignored and MID_ROLL is always reported.
    iVastPlaying.adListEnded(AdType.MID_ROLL);
  }

  public void checkCueStorage() {
    if (manifestManager != null) {
      manifestManager.requestNextCueFromStorage();
    }
  }

  @Override
  public void closeMidrollBecauseError() {
    closeVastAds();
  }

  @Override
  public void closeMidrollBecauseStubIsPlayingEnd() {
    closeVastAds();
  }

  @Override
  public void closeVastAds() {
    // A pending instant start is cancelled first, so closing during the retry loop also discards
    // the prepared container.
    cancelPendingInstantStart();
    if (isAdsPlaying) {
      if (midrollVastManager.isAdListIsEnded()) {
        NLog.printAdsLog("### Midroll LIST is ended!");
      }
      if (!isAdsPlaying && !midrollVastManager.isAdListIsEnded() && midrollVastManager.isAdStarted()) {
        NLog.printAdsLog("### Seems already closed");
      } else {
        // A running stub is marked stopped and its end event is sent before the ads are stopped.
        if (midrollVastManager.isStubPlayingStarted()) {
          midrollVastManager.setSubPlayingStopped();
          midrollVastManager.sendStubEndEvent();
        }
        isAdsPlaying = false;
        isScteFound = false;
        if (midrollVastManager != null) {
          midrollVastManager.stopAds();
        }
        // Removes the instant close timer so it cannot close a later break.
        if (instantShowAdsHandler != null && instantShowAdsRunnable != null) {
          instantShowAdsHandler.removeCallbacks(instantShowAdsRunnable);
        }
      }
    }
  }

  @Override
  public void createAdsManager(@Nullable RelativeLayout contentLayout,
                               @Nullable YandexViews yandexViews) {
    midrollVastManager = new MidrollVastManager(context, this,
        contentLayout, AdType.MID_ROLL, yandexViews);
  }

  public void dropCurrentAd() {
    NLog.printAdsLog(">>> MidrollAdsManager dropCurrentAd()");
    midrollVastManager.suspendCurrentAndWaitNext();
  }

  @Override
  public void forceCloseAds() {
    forceCloseAds(true);
  }

  @Override
  public void forceCloseAds(boolean isForceCloseWithAdSendingClose) {
    cancelPendingInstantStart();
    // The close-ad signal is kept when the caller asks for it or when a break is playing;
    // vastAdsPlayingFinish later hands it to the listener.
    isNeedSentCloseAd = (isForceCloseWithAdSendingClose || isAdsPlaying);
    if (isAdsPlaying) {
      closeVastAds();
    }
  }

  /** Applies external cue parameters and forces a mid-roll through the ManifestManager. */
  public void forceShowMidroll(long timeAdsPlaying, long duration, int upid, int availNum) {
    // The parameters are stored on the playback manager before the manifest manager forces the
    // break, so the VAST request uses them.
    setExternalCueParams(duration, upid, availNum);
    manifestManager.forceShowMidroll(timeAdsPlaying, duration, upid, availNum);
  }

  @Nullable
  @Override
  public String getContainerPreparationIssue() {
    // Returns a readable reason when a start cannot proceed, and null presumably means ready, as
    // the grace tracker receives it unchecked.
    if (midrollVastManager == null) {
      return "midroll playback manager is null";
    }
    return midrollVastManager.getContainerPreparationIssue();
  }

  @Override
  public long getDurationMidroll() {
    return midrollVastManager.getDurationMidroll();
  }

  @Override
  public boolean isMidrollPlaying() {
    return isAdsPlaying;
  }

  @Override
  public boolean isScteFound() {
    return isScteFound;
  }

  @Override
  public void isVastAdsPlaying(boolean isPlaying) {
    // Playback-state changes are passed on only while this manager believes a break is playing.
    if (isAdsPlaying) {
      if (iVastPlaying != null) {
        iVastPlaying.isVastAdsPlaying(isPlaying);
      }
    }
  }

  @Override
  public void loadFirstAds(long totalIdleTime) {
    // For example, 5000 ms of idle time loads ads at once with forced logging, while 8000 ms first
    // waits for an EPG update, whose success or error callback then loads.
    boolean isForceLog = (totalIdleTime <= TIME_TOO_SHORT_LIMIT);
    isMidrollAdsLoadStarted = true;
    if (isForceLog) {
      loadFirstAdsWithHandler(isForceLog);
    } else {
      NskConfiguration.epgDownloader.setEpgUpdaterInterface(this);
      NskConfiguration.updateEpgData();
    }
  }

  @Override
  public void needCloseVastAdsByTime() {
    closeVastAds();
    // Closing a timed break also lifts the block-playing state on the playback manager.
    setIsBlockPlaying(false);
  }

  @Override
  public void needSendStartEvent() {
    if (midrollVastManager != null) {
      midrollVastManager.sendAdBlockStartEvent();
    }
  }

  @Override
  public void needShowMidrolls(long durationMidroll) {
    NLog.printAdsLog("MidrollAdsManager.needShowMidrolls("
        + durationMidroll + ") time=" + System.currentTimeMillis());
    // Unlike the instant path, this path arms the manifest manager's stop timer for the break
    // length instead of a local handler.
    if (!isAdsPlaying) {
      midrollVastManager.setVastStartingTime();
      launchStopAds(durationMidroll);
      midrollVastManager.setVastAdsIsNowAllow(true);
      if (midrollVastManager.showAds()) {
        isAdsPlaying = true;
      }
    }
  }

  @Override
  public void notAvailableOnDownloadingAds() {
    if (manifestManager != null) {
      // Runs the manifest manager's stop routine so the break ends when ads cannot be downloaded.
      manifestManager.runStopAdsRunnable();
    }
    if (iVastPlaying != null) {
      iVastPlaying.notAvailableOnDownloadingAds();
    }
  }

  @Override
  public void onAdClicked(AdType adType) {
    // Always reports MID_ROLL, whatever type arrives.
    iVastPlaying.onAdClicked(AdType.MID_ROLL);
    NLog.printAdsLog(">>> MidrollAdsManager DUMB Interface");
  }

  @Override
  public void onDurationRequestError(@NonNull final String exception) {
    NLog.printAdsLog(">>> DURATION data NOT updated!!! Message = " + exception);
    // On a failed duration lookup the next stored cue is tried, and the requester stops reporting
    // to this manager.
    manifestManager.requestNextCueFromStorage();
    NskConfiguration.durationRequester.removeDurationRequestInterface(this);
  }

  @Override
  public void onDurationRequestError(@NonNull Call call, @NonNull String exception) {
    onDurationRequestError(exception);
  }

  @Override
  public void onDurationRequestSuccess(@NonNull final DurationData durationData) {
    // Only a positive duration replaces the cue duration; zero or a negative value falls back to
    // the next stored cue.
    if (durationData.getDuration() > 0) {
      manifestManager.useNewDuration(durationData.getDuration());
    } else {
      manifestManager.requestNextCueFromStorage();
    }
    NskConfiguration.durationRequester.removeDurationRequestInterface(this);
  }

  @Override
  public void onEpgUpdateError(@NonNull final String exception) {
    NLog.printAdsLog("### EPG data NOT updated!!! Message = " + exception);
    // EPG failure still triggers the pending first-ad load, so ads load without fresh EPG data.
    loadFirstAdsWithHandler(false);
  }

  @Override
  public void onEpgUpdateError(@NonNull Call call, @NonNull String exception) {
    onEpgUpdateError(exception);
  }

  @Override
  public void onEpgUpdateSuccess(@NonNull EpgData epgData) {
    NLog.printAdsLog("### EPG data for MidrollAdsManager updated, time = "
        + System.currentTimeMillis() + ", EPG = " + epgData);
    loadFirstAdsWithHandler(false);
  }

  @Override
  public void onInsufficientAdLeadTime(long availableTime, long requiredTime) {
    if (iVastPlaying != null) {
      iVastPlaying.onInsufficientAdLeadTime(availableTime, requiredTime);
    }
  }

  @Override
  public void onScheduledAdBreakEnd() {
    if (iVastPlaying != null) {
      iVastPlaying.onScheduledAdBreakEnd();
    }
  }

  @Override
  public void onScheduledAdBreakStart(long adStartTime, long adDuration) {
    if (iVastPlaying != null) {
      iVastPlaying.onScheduledAdBreakStart(adStartTime, adDuration);
    }
  }

  @Override
  public void onVastAdReadyToPlay() {
    if (iVastPlaying != null) {
      // Vast and Yandex readiness both reach the listener as the same midroll-ready call.
      iVastPlaying.midrollVideoReadyToPlay();
    }
  }

  @Override
  public void onYandexAdReadyToPlay() {
    if (iVastPlaying != null) {
      iVastPlaying.midrollVideoReadyToPlay();
    }
  }

  @Override
  public void pauseAds(boolean pause) {
  }

  /**
   * Pauses the currently playing creative (Vast video and/or companion stub).
   */
  public void pauseCurrentAd() {
    NLog.printAdsLog(">>> MidrollAdsManager pauseCurrentAd()");
    if (midrollVastManager != null) {
      midrollVastManager.pauseCurrentAd();
      midrollVastManager.checkStubPlayerOnAppBackground();
    }
  }

  /** Uses the given URL as the stub ad. */
  public void prepareAdsAsStub(String companionUrl) {
    midrollVastManager.setAdAsStubUrl(companionUrl);
  }

  /** Initializes the midroll ads from the given data. */
  @Override
  public void prepareDataAds(@NonNull DataAds dataAds) {
    midrollVastManager.initializationAds(dataAds);
  }

  /** Initializes the stub player with the given stub map. */
  public void prepareDataStub(@NonNull StubMap stubMap,
      @Nullable String companionDuration) {
    midrollVastManager.initializationStubPlayer(stubMap, companionDuration);
  }

  @Override
  public void rejectStartBecauseContainerIsNotReady(@NonNull String reason) {
    // Reached from the grace tracker's SKIP decision, and also through the start-guard interface
    // given to the manifest manager.
    NLog.printAdsLog("Integration contract violation: midroll skipped because "
        + "ad container is not ready (" + reason + "). See README step 3.");
    // The retry state is cleared before cleanup so no queued attempt runs after the rejection.
    cancelInstantStartGuard();
    cleanupPreparedMidroll();
    IntegrationContractReporter.reportMidrollPlayerNotReady(reason);
  }

  @Override
  public void requestDuration(@NonNull final String durationDataUrl, int upid) {
    // This manager is registered before the request, so either duration callback can reach it;
    // both callbacks unregister it.
    NskConfiguration.durationRequester.setDurationRequestInterface(this);
    NskConfiguration.requestDurationData(durationDataUrl, upid);
  }

  public void restartMidrollTimer(long remainingTimeMs) {
    NLog.printAdsLog(">>> MidrollAdsManager restartMidrollTimer(" + remainingTimeMs + "ms)");
    // For example, 1500 ms restarts the stop timer, 800 ms leaves the current timer running, and
    // 2000 ms with no manifest manager, like 0 ms, reaches the final warning.
    if (manifestManager != null && remainingTimeMs > 1000L) {
      // Existing manifest callbacks are removed first so the old and new stop timers do not both
      // fire.
      manifestManager.removeManifestManagerCallBacks();
      manifestManager.initializeStopAdsHandler(remainingTimeMs);
      manifestManager.launchStopAds(remainingTimeMs);
      NLog.printAdsLog("Midroll timer restarted with remaining time: " + remainingTimeMs + "ms");
    } else if (remainingTimeMs <= 1000L && remainingTimeMs > 0L) {
      NLog.printAdsLog(">>> WARNING: Midroll remaining time too short to restart timer ("
          + remainingTimeMs + "ms), letting current timer handle it");
    } else {
      NLog.printAdsLog(">>> WARNING: Cannot restart midroll timer - manifestManager is null or remainingTime <= 0 ("
          + remainingTimeMs + "ms)");
    }
  }

  /**
   * Asks the midroll manager to resume a paused Vast/stub midroll.
   */
  @Override
  public void resumeAds(boolean shouldResume) {
    midrollVastManager.requestResumeVastManager(shouldResume);
  }

  /**
   * Resumes the paused Vast/stub midroll creative only.
   */
  public void resumeCurrentAd() {
    NLog.printAdsLog(">>> MidrollAdsManager resumeCurrentAd()");
    if (midrollVastManager != null) {
      // Resumes the creative and lets the stub player react as if the app came to the foreground.
      midrollVastManager.resumeCurrentAd();
      midrollVastManager.checkStubPlayerOnAppForeground();
    }
  }

  @Override
  public void setAvailNumber(int availNumber) {
    if (midrollVastManager != null)
      midrollVastManager.setAvailNumber(availNumber);
  }

  @Override
  public void setCueDurationForVastRequest(long compositeDuration) {
    if (midrollVastManager != null) {
      midrollVastManager.setCueDurationForVastRequest(compositeDuration);
    }
  }

  @Override
  public void setDurationMidroll(long duration) {
    if (midrollVastManager != null) {
      midrollVastManager.setDurationMidroll(duration);
    }
  }

  /** Applies cue parameters supplied from outside the manifest. */
  public void setExternalCueParams(long duration, int upid, int availNum) {
    // The upid is stored as its decimal string, and one duration serves both as the break length
    // and as the VAST request cue duration.
    setUpid(String.valueOf(upid));
    setAvailNumber(availNum);
    setDurationMidroll(duration);
    setCueDurationForVastRequest(duration);
  }

  /** Allows (or blocks) mid-rolls via ManifestManager. */
  public void setIsAllowStartMidrolls(boolean isAllowStartMidrolls) {
    if (manifestManager != null)
      manifestManager.setIsAllowStartMidrolls(isAllowStartMidrolls);
  }

  @Override
  public void setIsBlockPlaying(boolean isBlockPlaying) {
    if (midrollVastManager != null) {
      midrollVastManager.setIsBlockPlaying(isBlockPlaying);
    }
  }

  @Override
  public void setIsVastPlaying(boolean isVastPlaying) {
    // Lets the playback manager overwrite the inherited playing flag that every start and close
    // path checks.
    isAdsPlaying = isVastPlaying;
  }

  @Override
  public void setStartUnregisterProcess() {
    // A pending instant start is abandoned before unregistering, so no retry fires afterwards.
    cancelPendingInstantStart();
    midrollVastManager.setUnregistering();
  }

  @Override
  public void setUpid(String upid) {
    if (midrollVastManager != null) {
      midrollVastManager.setCurrentUpid(upid);
    }
  }

  /** Passes a DASH data object to the manifest manager for cue parsing. */
  public void startParsingDashObject(DashDataObject dashDataObject) {
    if (manifestManager != null) {
      manifestManager.dashTaskCatchingTags(dashDataObject);
    }
  }

  public void startParsingHlsManifest(ArrayList<String> manifestContent,
      long totalIdleTime) {
    if (manifestManager != null) {
      // The idle time passes through to the manifest manager along with the manifest lines.
      manifestManager.newHlsTaskCatchingTags(manifestContent, totalIdleTime);
    }
  }

  @Override
  public void vastAdsPaused(AdType adType) {
    iVastPlaying.vastAdsPaused(AdType.MID_ROLL);
    NLog.printAdsLog(">>> MidrollAdsManager vastAdsPaused");
  }

  @Override
  public void vastAdsPlayingFinish() {
    NLog.printAdsLog("MidrollAdsManager.vastAdsPlayingFinish(), isAdsPlaying ? " + isAdsPlaying);
    if (midrollVastManager != null) {
      // Teardown order is block-end events, then disabling and destroying ads, then clearing the
      // allow flag. After that the manifest callbacks are removed and the listener is told whether
      // a close-ad signal is needed.
      midrollVastManager.sendBlockEndAndContentBeginEvents();
      midrollVastManager.disableAllowPlayAds();
      midrollVastManager.destroyAds();
      midrollVastManager.setVastAdsIsNowAllow(false);
    }
    if (manifestManager != null) {
      manifestManager.removeManifestManagerCallBacks();
    }
    if (iVastPlaying != null) {
      iVastPlaying.vastAdsPlayingFinish(isNeedSentCloseAd);
    }
  }

  @Override
  public void vastAdsResumed(AdType adType) {
    // Always reports MID_ROLL, whatever type arrives.
    iVastPlaying.vastAdsResumed(AdType.MID_ROLL);
    NLog.printAdsLog(">>> MidrollAdsManager vastAdsResumed");
  }
}
