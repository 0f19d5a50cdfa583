/*
 * Gathers the installed-application list and reports each stage to an optional result callback. An
 * Init event stores the callback once. performWork checks config, region and the scan regex, and
 * the first time all pass it calls sendApplicationList, which background transitions also trigger
 * from then on. A scan with entries is queued in pendingSends and a ResumeEvent is sent. Each
 * StatusEvent supplies a counter that turns the oldest queued scan into an event for
 * eventsManager, and delivery results are matched against those counters to report Success or a
 * resend.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.InstalledApplicationListResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class InstalledApplicationListHandler(
    private val currentTime: TimeSource,
    private val packageInfoProvider: InstalledAppsProvider,
    private val appLifecycleTracker: DefaultScope,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: RetryProcessor,
    configManager: ActionHandler,
    private val resultHandler: ResultHandler,
    private val base64Decoder: Base64Decoder,
    eventCommonParametersManager: ConfigSessionProcessor,
    preferencesManager: StateHandler
) : BaseCollector(configManager, eventCommonParametersManager, preferencesManager) {

    /**
     * Both regex settings are copied from config in performWork before they are read.
     */
    private lateinit var applicationRegex: String

    private lateinit var applicationRegexBase64: String

    private var resultCallback: ((InstalledApplicationListResult) -> Unit)? = null

    /**
     * Scans waiting for a counter, oldest first; each StatusEvent consumes one entry.
     */
    private val pendingSends = ArrayList<Pair<List<PackageEntry>, ScanInfo>>()

    /**
     * Counters of events handed to eventsManager that have not yet been reported as Success.
     */
    private val sentPackets = mutableSetOf<Int>()

    /**
     * Only the first Init sets this, so later Init events get AlreadyInit and do not replace the
     * callback.
     */
    private val initStarted = AtomicBoolean(false)

    /**
     * Lets the Init result reach the callback at most once, however often performWork runs.
     */
    private val initNotified = AtomicBoolean(false)

    /**
     * Set by the first performWork that passes every check; after that, background transitions
     * also call sendApplicationList.
     */
    private val sendScheduled = AtomicBoolean(false)

    /**
     * Duration.ZERO means nothing has been sent yet, so the first send skips the one-second
     * throttle.
     */
    private var lastSendTime: Duration = Duration.ZERO

    data class Init(
        val resultCallback: ((InstalledApplicationListResult) -> Unit)?
    ) : Event2()

    override suspend fun handleEvent(event: Event2, from: EventContext) {
        when (event) {
            is Init -> {
                val resultCallback = event.resultCallback
                val isInternalIdEnabled = IdUtils.isInternalIdEnabled

                if (initStarted.compareAndSet(false, true)) {
                    this.resultCallback = resultCallback
                    send(resultHandler, InitRequest)
                    send(appLifecycleTracker, StopEvent.instance)
                    dispatchInitialEvents()
                } else {
                    resultCallback?.invoke(InstalledApplicationListResult.AlreadyInit)
                }
            }

            is StatusEvent -> {
                val requestCounter = event.status

                val iterator = pendingSends.iterator()
                // Only the first pending scan is handled per StatusEvent: its counter is recorded,
                // the event is forwarded, the entry is removed and the loop breaks, so two queued
                // scans need two StatusEvents.
                for (entry in iterator) {
                    sentPackets.add(requestCounter)

                    val scanResult = entry.second
                    val restored = InstalledApplicationListEvent(
                        entry.first, scanResult, requestCounter, this@InstalledApplicationListHandler.commonParameters
                    )
                    send(eventsManager, WrappedEvent(restored))
                    iterator.remove()
                    break
                }
            }

            is ActivityStateHolder -> {
                when (event.state) {
                    AppLifecycleState.BACKGROUND -> {
                        // Nothing is sent on backgrounding until performWork has scheduled
                        // sending; sendApplicationList still repeats its own checks.
                        if (sendScheduled.value) {
                            sendApplicationList()
                        }
                    }

                    else -> {}
                }
            }

            is KfpResultWrapper -> {
                when (val result = event.result) {
                    is KfpResult.PacketDelivered -> {
                        // remove returns true only for a counter recorded here, so other packets
                        // are ignored and each counter yields the final Success once.
                        if (sentPackets.remove(result.packet.headers.counter)) {
                            dispatchResult(InstalledApplicationListResult.Success, true)
                        }
                    }

                    is KfpResult.PacketNotDelivered -> {
                        // The counter is kept, not removed, so a later delivery of the same packet
                        // can still report Success.
                        if (sentPackets.contains(result.packet.headers.counter)) {
                            dispatchResult(InstalledApplicationListResult.ResendAfterNetworkError, false)
                        }
                    }

                    else -> {}
                }
            }

            else -> super.handleEvent(event, from)
        }
    }

    override fun performWork() {
        if (!config.installedApplicationListEventEnabled) {
            dispatchResult(InstalledApplicationListResult.DisabledInConfig, true)
            return
        }

        if (initNotified.compareAndSet(false, true)) {
            dispatchResult(InstalledApplicationListResult.Init, false)
        }

        // Only an explicit true blocks; a null region flag is treated as allowed.
        if (preferences.isBadRegion == true) {
            dispatchResult(InstalledApplicationListResult.BadRegion, true)
            return
        }

        applicationRegex = config.installedApplicationListScanRegex
        applicationRegexBase64 = config.installedApplicationListScanRegexBase64

        // A non-empty plain regex wins over the Base64 one; with both empty, the pattern is the
        // empty string. Any exception while decoding or compiling becomes RegexError, a final
        // result.
        val regexFromConfig = runCatching {
            var regexContent = ""
            if(applicationRegexBase64.isNotEmpty()) {
                regexContent = base64Decoder.decode(applicationRegexBase64, true)
            }
            if(applicationRegex.isNotEmpty()) {
                regexContent =  applicationRegex
            }
            regexContent.toRegex()
        }
        if (regexFromConfig.isFailure) {
            dispatchResult(InstalledApplicationListResult.RegexError, true)
            return
        }

        // Only the first performWork to get this far sends directly; later calls leave sending to
        // background transitions.
        if (sendScheduled.compareAndSet(false, true)) {
            sendApplicationList()
        }
    }

    private fun sendApplicationList() {
        // Проверка если дошли до первой отправки
        if (!isReady()) {
            return
        }

        // Проверка на факт включения оправки события в настройках
        if (!config.installedApplicationListEventEnabled) {
            return
        }

        // Не отправляем события если не вышли из банного региона
        if (preferences.isBadRegion == true) {
            return
        }

        // Example: a last send at 10.0 s and a current time of 10.4 s give 0.4 s, under one
        // second, so nothing is sent.
        val timeSinceUpdate = lastSendTime == Duration.ZERO || currentTime.currentTime() - lastSendTime >= 1.seconds
        // Не отправляем события чаще 1 раза в секунду
        if (!timeSinceUpdate) {
            return
        }

        // The time is stamped before collecting, so a scan that finds nothing still counts toward
        // the throttle.
        lastSendTime = currentTime.currentTime()

        val allInstalledPackages = packageInfoProvider.getInstalledPackages()

        val applications = ArrayList<PackageEntry>()

        val eventInternalId = IdUtils.generateRandomId()

        for (installedPackage in allInstalledPackages) {
            throw NullPointerException()
        }

        if (applications.isEmpty()) {
            dispatchResult(InstalledApplicationListResult.NoChanges, true)
            return
        }

        dispatchResult(InstalledApplicationListResult.Sent, false)
        // Теперь формируем все и отправляем пакет
        val scanInfo = ScanInfo(eventInternalId = eventInternalId, isResultSet = 0, isCorrectRegexFormat = true)
        // toList copies the entries into the queued pair; ArrayList.add returns true, so
        // ResumeEvent is always sent here.
        if (pendingSends.add(applications.toList() to scanInfo)) {
            send(eventsCounterManager, ResumeEvent.instance)
        }
    }

    /**
     * Result values sent with clearCallback true are final and drop the callback. Init, Sent and
     * ResendAfterNetworkError keep it for a later outcome.
     */
    private fun dispatchResult(result: InstalledApplicationListResult, clearCallback: Boolean) {
        val cb = resultCallback
        if (cb != null) {
            cb.invoke(result)
        }

        if (clearCallback) {
            resultCallback = null
        }
    }

}
