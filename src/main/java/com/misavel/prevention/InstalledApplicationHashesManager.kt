/*
 * Collects hashes of installed applications reported by the scanner into numbered packets, which
 * are handed to the events manager one per flush. On start it restores session state from
 * preferences, decides whether the session is stale and asks the scanner for a scan. Each change
 * joins a batch that becomes a packet when it reaches the configured part size or the scan ends. A
 * final scan event resets the session and marks that a refresh is due. Delivery results are
 * matched against sent packet ids, and every state change is persisted through the preferences
 * manager.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.InstalledApplicationHashesResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class InstalledApplicationHashesManager(
    private val clock: Clock,
    private val applicationScanner: ApplicationScannerManager,
    private val preferencesManager: PreferencesManager,
    private val eventsCounter: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    envParamsProvider: EventCommonParametersManager
) : BaseCoroutineTask(configManager, envParamsProvider, preferencesManager) {

    /**
     * Caller callback; notifyResult clears it after one use, so only the first outcome passed
     * through notifyResult reaches it.
     */
    private var resultCallback: ((InstalledApplicationHashesResult) -> Unit)? = null

    /**
     * Index of the next packet in the current session, stored in each ScanInfo and reset to 0 when
     * a session ends or is renewed.
     */
    private var sequenceNumber: Int = 0

    /**
     * When true, changes of type UNCHANGED are left out of batches; set by a final scan event,
     * cleared when a stale session is renewed.
     */
    private var isFullSendRequired: Boolean = false

    private var sessionId: String = ""

    /**
     * Every hash reported in the session, persisted as one string joined with ", ".
     */
    private var pendingHashes: HashSet<String> = HashSet()

    /**
     * Set by a final scan event; onStart renews the session only if this is set and the refresh
     * interval has passed.
     */
    private var needsRefresh: Boolean = false

    /**
     * Time of the last onStart check as returned by clock.now(), persisted in whole milliseconds.
     */
    private var lastScanTime = Duration.ZERO

    /**
     * Ids of packets handed to the events manager and still awaiting a delivery result.
     */
    private val sentPacketIds = LinkedHashSet<Int>()
    private val changedApps = arrayListOf<ApplicationHashChange>()
    /**
     * Built packets waiting for a flush, oldest first; each flush sends only the head.
     */
    private val pendingPackets = arrayListOf<Pair<List<ApplicationHashItem>, ScanInfo>>()

    /**
     * Makes the Init result from onStart go out at most once per instance.
     */
    private val scanStarted = AtomicBoolean()
    /**
     * Limits the staleness check and scan request to the first enabled onStart outside a bad
     * region.
     */
    private val timeCheckStarted = AtomicBoolean()

    /**
     * Makes only the first Init register its callback and start initialization.
     */
    private val initStarted = AtomicBoolean()

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is Init -> {
                val resultCallback = event.resultCallback
                // A repeated Init gets AlreadyInit on its own callback and leaves the stored one
                // untouched.
                if (initStarted.compareAndSet(expected = false, new = true)) {
                    this.resultCallback = resultCallback
                    send(resultHandler, InitEvent)
                    startInitialization()
                } else {
                    resultCallback?.invoke(InstalledApplicationHashesResult.AlreadyInit)
                }
            }

            is EventFlushAction -> {
                /**
                 * Событие флашинга
                 */
                val packetId: Int = event.packetId
                // Takes at most one packet per flush; with an empty queue the packet id is not
                // recorded and nothing is sent.
                val iterator = pendingPackets.iterator()
                if (iterator.hasNext()) {
                    val (iterEvent, packetInfo) = iterator.next()
                    // Recorded before sending so the later delivery result can be matched by this
                    // id.
                    sentPacketIds.add(packetId)
                    val newEvent = EventWrapper(
                        InstalledApplicationHashesEvent(
                            hashes = iterEvent,
                            scanInfo = packetInfo,
                            packageInstanceId = packetId,
                            extra = commonParameters()
                        )
                    )
                    send(eventsManager, newEvent)
                    // The packet leaves the queue here; a later PacketNotDelivered does not put it
                    // back.
                    iterator.remove()
                }
            }

            is ApplicationHashesChanged -> {
                // A null change adds nothing but still lets a final event close the batch.
                event.change?.let {
                    pendingHashes.add(it.hash)
                    // While a full send is not yet required every change is kept, unchanged ones
                    // included; afterwards only changes of a type other than UNCHANGED go into the
                    // batch.
                    if (event.changeType != ApplicationScannerManager.ChangeType.UNCHANGED || isFullSendRequired.not()) {
                        /**
                         * Добавляем из-за того что нам необходима полная отправка данных
                         *
                         * Удаляем скрываем не измененные события отправляем их только в случае
                         * когда нам нужно отправить все данные
                         */
                        changedApps += it
                    }
                }
                // A batch closes when its size equals the configured part size, e.g. on the 50th
                // change with a part size of 50, or on the final scan event whatever its size.
                if (changedApps.size == config.environmentConfig.packageHashesScannerConfig.installedApplicationHashesScanPartSize || event.isFull) {
                    if (changedApps.isNotEmpty()) {
                        val hashes = changedApps.map {
                            // Missing object or package names are sent as empty strings.
                            ApplicationHashItem(it.hash, it.objectName ?: "", it.packageName ?: "")
                        }
                        if (hashes.isNotEmpty()) {
                            // Sent reaches the caller for the first packet only, since
                            // notifyResult clears the callback.
                            notifyResult(InstalledApplicationHashesResult.Sent)
                            // The packet carries the session id, its sequence number and whether
                            // it ends the scan.
                            val scanInfo = ScanInfo(sessionId, sequenceNumber, event.isFull)
                            val isNewElement = pendingPackets.add(hashes to scanInfo)
                            if (isNewElement) {
                                // Tells the events counter that one more packet is queued.
                                send(eventsCounter, CounterEvent)
                            }
                        } else {
                            notifyResult(InstalledApplicationHashesResult.NoChanges)
                        }
                        changedApps.clear()
                        // The sequence advances once per built packet and is saved with the rest
                        // of the state.
                        sequenceNumber++
                        saveState()
                    } else {
                        notifyResult(InstalledApplicationHashesResult.NoChanges)
                        // Returning skips the full-scan reset below only for a non-final event; a
                        // final event with no pending changes still resets the session state.
                        if (!event.isFull) return
                    }
                } else {
                    // The batch is still below the part size, so no packet is built yet.
                    notifyResult(InstalledApplicationHashesResult.SendNotRequired)
                }
                // The session ends here; the next onStart check gives it a fresh id and, once the
                // refresh interval has passed, clears isFullSendRequired so unchanged apps are
                // sent again.
                if (event.isFull) {
                    sessionId = ""
                    sequenceNumber = 0
                    pendingHashes = HashSet()
                    isFullSendRequired = true
                    needsRefresh = true
                    saveState()
                }
            }

            else -> {
                if (event is KfpResultWrapper) {
                    when (event.result) {
                        is KfpResult.PacketDelivered -> {
                            // Success is reported only for packets this manager sent; remove also
                            // stops tracking the id.
                            if (sentPacketIds.remove(event.result.packet.info.id)) {
                                notifyResult(InstalledApplicationHashesResult.Success)
                            }
                        }

                        is KfpResult.PacketNotDelivered -> {
                            /**
                             * При ошибке отправки даем возможность повторной отправки
                             */
                            if (sentPacketIds.contains(event.result.packet.info.id)) {
                                // Invoked directly rather than through notifyResult, so the
                                // callback survives and the id stays tracked.
                                resultCallback?.invoke(InstalledApplicationHashesResult.ResendAfterNetworkError)
                            }
                        }

                        else -> {}
                    }
                } else {
                    // All other events go to the base task.
                    super.handleEvent(event, context)
                }
            }
        }
    }

    override fun onStart() {
        if (config.environmentConfig.packageHashesScannerConfig.installedApplicationHashesEventEnabled) {
            /**
             * Вызываем единственный раз
             */
            if (scanStarted.compareAndSet(expected = false, new = true)) {
                // Invoked directly, so the callback is kept for later results.
                resultCallback?.invoke(InstalledApplicationHashesResult.Init)
            }
            val savedState = savedState
            // A null region flag counts as allowed.
            if (savedState.isBadRegion == true) {
                /**
                 * Если пользователь из запрещенного региона
                 */
                notifyResult(InstalledApplicationHashesResult.BadRegion)
            } else {
                sessionId = savedState.sessionId
                sequenceNumber = savedState.sequenceNumber
                // Split on ", ", the separator joinToString uses in saveState.
                pendingHashes = savedState.pendingHashes.split(", ").toHashSet()
                isFullSendRequired = savedState.isFullSendRequired
                needsRefresh = savedState.needsRefresh
                lastScanTime = savedState.lastScanTime.toDuration(DurationUnit.MILLISECONDS)
                if (timeCheckStarted.compareAndSet(expected = false, new = true)) {
                    val currentScanTime = clock.now()
                    // Renewal needs both a finished full scan and time above the interval; e.g.
                    // with a 24 h interval, a last check 25 h ago renews, 23 h ago does not.
                    val shouldReinitEvent = needsRefresh &&
                            currentScanTime - lastScanTime > config.environmentConfig.packageHashesScannerConfig.installedApplicationHashesScanRefreshInterval
                    lastScanTime = currentScanTime
                    needsRefresh = false
                    // A renewed session starts at sequence 0 under a new id, with an empty hash
                    // set and unchanged apps included again.
                    if (shouldReinitEvent) {
                        /**
                         * Если данные устарели то надо обновить изначальную метку отправки
                         */
                        isFullSendRequired = false
                        sequenceNumber = 0
                        sessionId = IdUtils.randomId()
                        pendingHashes = HashSet()
                    } else if (sessionId.isEmpty()) {
                        // No renewal but no session yet, as after a final scan: only a new id is
                        // assigned.
                        sessionId = IdUtils.randomId()
                    }
                    saveState()
                    // Passes to the scanner whether the session was renewed.
                    send(applicationScanner, ScanRequestEvent(shouldReinitEvent))
                }
            }
        } else {
            notifyResult(InstalledApplicationHashesResult.DisabledInConfig)
        }
    }

    /**
     * Event that starts the manager, carrying an optional callback for its outcomes.
     */
    internal data class Init(val resultCallback: ((InstalledApplicationHashesResult) -> Unit)?) : BaseEvent()

    companion object {
        /**
         * Delivers one outcome and drops the callback, so each registered callback hears from here
         * at most once.
         */
        private fun InstalledApplicationHashesManager.notifyResult(result: InstalledApplicationHashesResult) {
            resultCallback?.invoke(result)
            resultCallback = null
        }
    }

    /**
     * Persists the session fields; lastScanTime goes in whole milliseconds, matching the restore
     * in onStart.
     */
    private fun saveState() {
        send(
            preferencesManager, PreferencesEvent(
                isFullSendRequired = isFullSendRequired,
                sequenceNumber = sequenceNumber,
                sessionId = sessionId,
                pendingHashes = pendingHashes.joinToString(),
                needsRefresh = needsRefresh,
                lastScanTime = lastScanTime.inWholeMilliseconds
            )
        )
    }
}
