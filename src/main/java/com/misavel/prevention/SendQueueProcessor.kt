/*
 * Finds which installed packages changed since the stored snapshot, splits those changes into
 * numbered packets and forwards each packet once a status arrives for it. An Init event stores a
 * one-shot result callback, and onStart queues StartEvent once if the config enables it and the
 * region is not flagged. StartEvent builds the diff and fills the packets queue. Each StatusEvent
 * takes the oldest packet, records its status in sentPacketIds and passes it to eventsManager, and
 * KfpResultEvent matches delivery outcomes against those recorded statuses.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.InstalledApplicationAllResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers

internal class SendQueueProcessor(
    private val currentTime: Clock,
    private val installedApplicationAllStorage: InstalledAppStorage,
    private val packageInfoProvider: PackageInfoProviderBase,
    private val preferencesManager: PreferencesManager2,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
) : BaseEventProcessor(
    configManager,
    eventCommonParametersManager,
    preferencesManager,
    Dispatchers.IO,
) {
    object StartEvent : Event2()
    data class Init(
        val resultCallback: ((InstalledApplicationAllResult) -> Unit)?,
    ) :
        Event2()

    /**
     * notifyResult clears this after one use, so only the first result sent that way reaches the
     * caller; Init and ResendAfterNetworkError invoke it directly and leave it set.
     */
    private var resultCallback: (
        (InstalledApplicationAllResult) -> Unit
    )? = null

    /**
     * Both lists hold the packet being built and are emptied each time a packet is cut, so with a
     * part size of at least 1 their combined size never exceeds it.
     */
    private val pendingAppItems = mutableListOf<InstalledAppItem>()
    private val pendingRecords = mutableListOf<ProcessedAppRecord>()

    /**
     * Counts packets within one StartEvent run from 0, and is reset together with sessionId after
     * the last item.
     */
    private var packetNumber = 0
    private var sessionId = ""

    /**
     * FIFO of finished packets that wait for a StatusEvent; the oldest is always forwarded first.
     */
    private val packets =
        mutableListOf<Triple<List<InstalledAppItem>, List<ProcessedAppRecord>, EventPacket>>()

    /**
     * Statuses of packets already handed to eventsManager, which KfpResult outcomes are later
     * checked against.
     */
    private val sentPacketIds = mutableSetOf<Int>()

    /**
     * Each flag lets its step run once per instance: storing the callback, reporting Init and
     * queuing StartEvent.
     */
    private val initialized = AtomicBoolean(false)
    private val initNotified = AtomicBoolean(false)
    private val startSent = AtomicBoolean(false)

    override suspend fun handleEvent(message: Event2, context: EventContext) {
        when (message) {
            is KfpResultEvent -> {
                when (val result = message.result) {
                    is KfpResult.PacketDelivered -> {
                        // Removing the value means a repeated delivery result for it reports
                        // nothing; Success goes through notifyResult, so it is lost if Sent
                        // already cleared the callback.
                        if (sentPacketIds.remove(
                                result.packet.f.a,
                            )
                        ) {
                            notifyResult(InstalledApplicationAllResult.Success)
                        }
                    }

                    is KfpResult.PacketNotDelivered -> {
                        // The value stays recorded and the callback stays set, so a later delivery
                        // of the same packet can still report Success.
                        if (sentPacketIds.contains(result.packet.f.a)) {
                            resultCallback?.invoke(
                                InstalledApplicationAllResult.ResendAfterNetworkError,
                            )
                        }
                    }

                    else -> {
                    }
                }
            }

            is Init -> {
                val resultCallback = message.resultCallback
                // Only the first Init stores its callback and sends the init request; any later
                // Init gets AlreadyInit on its own callback, which is then dropped.
                if (initialized.compareAndSet(false, true)) {
                    this.resultCallback = resultCallback
                    resultHandler.send(sender = this, InitRequest)
                    dispatchInitialEvents()
                } else {
                    resultCallback?.invoke(InstalledApplicationAllResult.AlreadyInit)
                }
            }

            StartEvent -> {
                sessionId = DebugFlags.generateRandomId()
                val lastSendTimestamp = getPreferences().offsetMs.milliseconds
                val now = currentTime.currentTime()
                // offsetMs is read as the millisecond time of the last full refresh; once the
                // configured interval has passed, the snapshot is wiped and every installed
                // package is sent again.
                val isRefreshWouldOccur =
                    (now - lastSendTimestamp) > getConfig().installedApplicationAllScanRefreshInterval
                val pkgs = packageInfoProvider.getInstalledPackages()

                val prevMap = if (isRefreshWouldOccur) {
                    // перевыслать все + удалить текущие
                    installedApplicationAllStorage.clear()
                    mutableSetOf()
                } else {
                    installedApplicationAllStorage.keys()
                }

                // An empty previous set, from a refresh or from empty storage, means every package
                // is new and nothing is deleted. Example: stored {a, b} and installed {b, c} give
                // toSend [c] and toDelete {a}.
                val toSend: List<InstalledAppItem> = if (prevMap.isEmpty()) {
                    pkgs
                } else {
                    pkgs
                        .filter { current ->
                            !prevMap.contains(current.packageName)
                        }
                }

                val toDelete = if (prevMap.isEmpty()) {
                    mutableSetOf<String>()
                } else {
                    prevMap.toMutableSet().also { deleted ->
                        pkgs.forEach { current ->
                            deleted.remove(current.packageName)
                        }
                    }
                }
                val hasChanges = toSend.isNotEmpty() || toDelete.isNotEmpty()
                if (!hasChanges) {
                    // No packet is built and no refresh time is saved in this case.
                    notifyResult(InstalledApplicationAllResult.NoChanges)
                } else {
                    val total = toSend.size + toDelete.size
                    var index = 0
                    // Runs after each single item is added, counting items so the last one always
                    // cuts a packet even when it is not full. Example: part size 3 with one
                    // deletion and four new apps gives total 5; packet 0 is cut at item 3 holding
                    // the record and two apps, and packet 1 at item 5 holds the last two apps with
                    // its last flag set.
                    fun trimBatchesIfNecessary() {
                        index++
                        val isLastItem = index == total
                        // The test is for equality, so a part size below 1 never matches and
                        // everything goes into one packet cut at the last item.
                        if (
                            pendingAppItems.size + pendingRecords.size != getConfig().installedApplicationAllScanPartSize
                            &&
                            !isLastItem
                        ) {
                            // The batch is not full yet; it waits for more items.
                        } else {
                            // Sent goes through notifyResult, so at most the first cut packet of a
                            // run can report it, and only while the callback is still set.
                            notifyResult(
                                InstalledApplicationAllResult.Sent,
                            )

                            // Copies are taken because the pending lists are cleared just below
                            // and reused for the next packet.
                            val itemsPart = pendingAppItems.toList()
                            val recordsPart = pendingRecords.toList()

                            val packetId = EventPacket(sessionId, packetNumber, isLastItem)
                            if (packets.add(Triple(itemsPart, recordsPart, packetId))) {
                                eventsCounterManager.send(this, SentEvent)
                            }
                            packetNumber++

                            pendingAppItems.clear()
                            pendingRecords.clear()
                        }

                        if (isLastItem) {
                            packetNumber = 0
                            sessionId = ""
                            // The refresh time is saved only at the end of a run that began with a
                            // full refresh, so incremental runs do not push the next refresh back.
                            if (isRefreshWouldOccur) {
                                preferencesManager.send(
                                    this,
                                    PreferencesEvent.ScheduleEvent(currentTime.currentTime().inWholeMilliseconds),
                                )
                            }
                        }

                    }
                    // Deletions are queued before new items, so they fill the earliest packets.
                    toDelete.forEach {
                        // A stored record is removed from storage and sent as it is; a key with no
                        // stored record is sent as a placeholder with an empty string and zero
                        // fields.
                        var record = installedApplicationAllStorage.get(it).getOrNull()
                        if (record == null) {
                            record = ProcessedAppRecord(it, "", 0, 0)
                        } else {
                            installedApplicationAllStorage.remove(key = it)
                        }
                        pendingRecords.add(record)
                        trimBatchesIfNecessary()
                    }
                    toSend.forEach {
                        pendingAppItems.add(it)
                        trimBatchesIfNecessary()
                    }
                }
            }

            is StatusEvent -> {
                val status = message.status
                // Each status is paired with the oldest waiting packet; a status that arrives
                // while no packet waits is ignored and not recorded.
                val packetTriple = if (packets.isNotEmpty()) {
                    packets.removeAt(0)
                } else {
                    null
                }
                if (packetTriple != null) {
                    sentPacketIds.add(status)
                    eventsManager.send(
                        this,
                        EventsManager.PacketEvent(
                            PacketBuilder(
                                packetTriple.first,
                                packetTriple.second,
                                packetTriple.third,
                                status,
                                eventCommonParameters
                            )
                        )
                    )
                }
            }

            else -> {
                super.handleEvent(message, context)
            }
        }
    }

    /**
     * When enabled, Init is reported once without clearing the callback, so a later BadRegion or
     * run result can still reach it; StartEvent is queued at most once per instance.
     */
    override fun onStart() {
        if (getConfig().installedApplicationAllEventEnabled) {
            if (initNotified.compareAndSet(false, true)) {
                resultCallback?.invoke(InstalledApplicationAllResult.Init)
            }
            if (getPreferences().badRegion == true) {
                notifyResult(InstalledApplicationAllResult.BadRegion)
            } else {
                if (startSent.compareAndSet(false, true)) {
                    send(StartEvent)
                }
            }
        } else {
            notifyResult(InstalledApplicationAllResult.DisabledInConfig)
        }
    }

    /**
     * Delivers a one-shot result: the callback is dropped after the call, and since Init stores a
     * callback only once, all later results passed here are discarded.
     */
    private fun notifyResult(
        result: InstalledApplicationAllResult,
    ) {
        resultCallback?.invoke(result)
        resultCallback = null
    }
}
