/*
 * Detects new screenshots by watching Screenshots folders under the public Pictures and DCIM
 * directories, and counts each one through EventsCounterManager. The first InitEvent stores the
 * caller's callback, which then receives status results from performWork and from packet delivery
 * results. Watching follows the activity state: it stops in the background and restarts in the
 * foreground. It only starts when isReady() holds, the config enables screenshots and the region
 * is not flagged bad. Packets requested through SendScreenshotsEvent stay tracked by id until a
 * delivery result arrives.
 */
package com.misavel.prevention

import android.os.Environment
import android.os.FileObserver
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.ScreenshotResult
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal class ScreenshotController(
    private val appLifecycleTracker: com.misavel.prevention.AppLifecycleTracker,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager,
) : InitStateBase(configManager, eventCommonParametersManager, preferencesManager) {
    override suspend fun onEvent(event: Event, callback: UnitCallback?) {
        when (event) {
            is InitEvent -> {
                val withResults = event.callback

                // compareAndSet lets only the first InitEvent run setup; a repeated InitEvent that
                // carries a callback gets AlreadyInit and changes nothing else.
                if (initialized.compareAndSet(false, true)) {
                    screenshotCallback = withResults
                    resultHandler.sendEvent(CheckEvent)
                    appLifecycleTracker.sendEvent(StopEvent.instance)
                    startWatching()
                    performDefaultEvents()
                } else if (withResults != null) {
                    withResults.invoke(ScreenshotResult.AlreadyInit.INSTANCE)
                }
            }
            is ActivityStateEvent -> {
                when (event.state) {
                    ActivityState.BACKGROUND -> stopWatching()
                    ActivityState.FOREGROUND -> startWatching()
                }
            }
            is SendScreenshotsEvent -> {
                // The id is kept so a later result can be matched against the packet's
                // headers.counter.
                pendingPacketIds.add(event.id)
                eventsManager.sendEvent(PacketEvent(SendPacket(event.id, commonParameters)))
            }
            is PacketResultEvent -> {
                when (val result = event.result) {
                    is KfpResult.PacketDelivered -> {
                        val packetId = result.packet.headers.counter
                        // remove returns true only for a pending id, so Success is reported once
                        // and the callback is then dropped; results for untracked packets are
                        // ignored.
                        if (pendingPacketIds.remove(packetId)) {
                            screenshotCallback?.invoke(ScreenshotResult.Success.INSTANCE)
                            screenshotCallback = null
                        }
                    }
                    is KfpResult.PacketNotDelivered -> {
                        // On failure the id stays pending, so a later delivery of the same packet
                        // can still report Success, and this error may be reported more than once.
                        if (result.packet.headers.counter in pendingPacketIds) {
                            screenshotCallback?.invoke(ScreenshotResult.ResendAfterNetworkError.INSTANCE)
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                super.onEvent(event, callback)
            }
        }
    }

    override fun performWork() {
        if (config.screenshotEventEnabled) {
            // initNotified limits the Init result to the first run that finds screenshots enabled.
            if (initNotified.compareAndSet(false, true)) {
                screenshotCallback?.invoke(ScreenshotResult.Init.INSTANCE)
            }
            if (preferences.isBadRegion != true) {
                // A screenshot seen while not ready is reported on a later run.
                if (pendingRetry.compareAndSet(true, false)) {
                    if (isReady()) {
                        eventsCounterManager.sendEvent(SentEvent)
                    } else {
                        // The flag was cleared before the check, so it is set back here to try
                        // again on a later run without counting twice.
                        pendingRetry.set(true)
                    }
                }
            } else {
                // A bad region, like a disabled config, is final: the callback is cleared and
                // observers stopped, and startWatching then refuses to restart them.
                screenshotCallback?.invoke(ScreenshotResult.BadRegion.INSTANCE)
                screenshotCallback = null
                stopWatching()
            }
        } else {
            screenshotCallback?.invoke(ScreenshotResult.DisabledInConfig.INSTANCE)
            screenshotCallback = null
            stopWatching()
        }
    }

    /**
     * Set by the first InitEvent and cleared after a final result, so later outcomes reach no one.
     */
    private var screenshotCallback: ((ScreenshotResult) -> Unit)? = null
    /**
     * Ids sent but not yet delivered, compared with headers.counter in packet results.
     */
    private val pendingPacketIds = mutableSetOf<Int>()
    private val screenshotDirectories = arrayOf(
        Environment.DIRECTORY_PICTURES,
        Environment.DIRECTORY_DCIM,
    )
    /**
     * Empty whenever nothing is watched; startWatching checks this so repeated FOREGROUND events
     * do not add duplicate observers.
     */
    private val directoryObservers = mutableListOf<FileObserver>()
    private val initialized = AtomicBoolean(false)
    /**
     * Boolean, so three screenshots missed while not ready become one later count.
     */
    private val pendingRetry = AtomicBoolean(false)
    private val initNotified = AtomicBoolean(false)
    @Suppress("DEPRECATION")
    private fun startWatching() {
        if (isReady() && config.screenshotEventEnabled && preferences.isBadRegion != true
            && directoryObservers.isEmpty()) {
            screenshotDirectories.forEach { path ->
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(path),
                    "Screenshots",
                )
                // A failure to create the folder is swallowed and the observer is still registered
                // on that path.
                runCatching {
                    if (!dir.exists()) dir.mkdirs()
                }

                DirectoryObserver(dir.absolutePath)
                    .apply { startWatching() }
                    .also { directoryObservers.add(it) }
            }
        }
    }

    private fun stopWatching() {
        // Emptying the list lets the next startWatching register fresh observers.
        directoryObservers.forEach { it.stopWatching() }
        directoryObservers.clear()
    }

    private inner class DirectoryObserver(
        path: String,
    ) : FileObserver(path) {

        override fun onEvent(event: Int, path: String?) {
            // A file created in a screenshots folder counts as a new screenshot.
            if ((event and CREATE) != 0) {
                if (isReady()) {
                    // Each creation event counts one screenshot when ready; otherwise it only
                    // marks the retry for performWork.
                    eventsCounterManager.sendEvent(SentEvent)
                } else {
                    pendingRetry.set(true)
                }
            }
        }
    }
}
