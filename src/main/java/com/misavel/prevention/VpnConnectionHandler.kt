/*
 * Tracks whether a VPN is active and reports it through events and a result callback. The first
 * init action records the VPN state and callback, notifies the result handler, and starts
 * lifecycle observation and detection. Afterwards, background transitions that change the VPN
 * state trigger a counter event. Flush actions send a VPN event tagged with a packet id, and
 * delivery results for those ids finish the callback. dispatchInit reports config and region
 * status, and notifyResult hands over a final result and clears the callback, so later results are
 * dropped.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.VpnConnectionResult
import java.util.concurrent.atomic.AtomicBoolean

internal class VpnConnectionHandler(
    private val vpnDetector: VpnDetector,
    private val appLifecycleTracker: AppLifecycleTracker,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager2
) : VpnEventHandler(
    configManager = configManager,
    eventCommonParametersManager = eventCommonParametersManager,
    preferencesManager = preferencesManager
) {

    /**
     * Ids of VPN events that were sent but not yet confirmed delivered; a repeated id is stored
     * once.
     */
    private val pendingPacketIds = linkedSetOf<Int>()

    /**
     * One-shot flags: init accepted, Init result reported, counter event sent by dispatchInit.
     */
    private val initRequested = AtomicBoolean(false)
    private val initNotified = AtomicBoolean(false)
    private val eventSent = AtomicBoolean(false)

    var vpnConnected: Boolean = false
    var resultCallback: ((VpnConnectionResult) -> Unit)? = null

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is VpnEventHandler.InitAction -> {
                val callback = event.callback
                // Only the first InitAction sets up; later ones get AlreadyInit on their own
                // callback, and the stored callback stays unchanged.
                if (initRequested.compareAndSet(false, true)) {
                    vpnConnected = isVpnConnected()
                    resultCallback = callback
                    send(resultHandler, InitEvent)
                    send(appLifecycleTracker, AppLifecycleObserve)
                    startVpnDetection()
                } else {
                    callback?.invoke(VpnConnectionResult.AlreadyInit.INSTANCE)
                }
            }

            is ActivityStateHolder -> {
                when (event.state) {
                    AppLifecycleState.BACKGROUND -> {
                        // Any disabled condition skips the check, so vpnConnected keeps its old
                        // value.
                        if (isEnabled().not()) return
                        if (config().vpnEnabled.not()) return
                        if (preferences().isBadRegion == true) return

                        val newVpnConnected = isVpnConnected()

                        // A counter event fires only on a change: stored false, background with
                        // VPN on stores true and sends once; the next background still on sends
                        // nothing.
                        if (newVpnConnected != vpnConnected) {
                            vpnConnected = newVpnConnected

                            if (
                                isEnabled() &&
                                preferences().isBadRegion != true &&
                                config().vpnEnabled
                            ) {
                                send(eventsCounterManager, CounterEvent)
                            }
                        }
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }

            is EventFlushAction -> {
                // Kept so a later KfpResult for this id can be matched to this handler.
                pendingPacketIds.add(event.id)

                val eventWrapper = EventWrapper(
                    VpnEvent(
                        vpnUsed = vpnConnected,
                        packetId = event.id,
                        commonParameters = commonParameters()
                    )
                )
                send(eventsManager, eventWrapper)
            }

            is KfpResultWrapper -> {
                when (val result = event.result) {
                    is KfpResult.PacketDelivered -> {
                        // remove is true only for a pending id, and notifyResult then clears the
                        // callback, so Success reaches the caller at most once.
                        if (pendingPacketIds.remove(result.packet.header.id)) {
                            notifyResult(VpnConnectionResult.Success.INSTANCE)
                        }
                    }

                    is KfpResult.PacketNotDelivered -> {
                        // contains leaves the id pending and the callback set, so a later
                        // PacketDelivered for the same id can still report Success.
                        if (pendingPacketIds.contains(result.packet.header.id)) {
                            resultCallback?.invoke(VpnConnectionResult.ResendAfterNetworkError.INSTANCE)
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                super.handleEvent(event, context)
            }
        }
    }

    private fun isVpnConnected(): Boolean {
        return vpnDetector.isVpnConnected()
    }

    /**
     * Result order: Init once, then either BadRegion as final, or Sent plus a counter event the
     * first time, or AlreadySent as final.
     */
    override fun dispatchInit() {
        if (config().vpnEnabled) {
            if (initNotified.compareAndSet(false, true)) {
                resultCallback?.invoke(VpnConnectionResult.Init.INSTANCE)
            }

            // Returns before the counter event, so a bad region never sets eventSent.
            if (preferences().isBadRegion == true) {
                notifyResult(VpnConnectionResult.BadRegion.INSTANCE)
                return
            }

            // Only send event if it hasn't been sent yet
            if (eventSent.compareAndSet(false, true)) {
                resultCallback?.invoke(VpnConnectionResult.Sent.INSTANCE)
                send(eventsCounterManager, CounterEvent)
            } else {
                notifyResult(VpnConnectionResult.AlreadySent.INSTANCE)
            }
        } else {
            notifyResult(VpnConnectionResult.DisabledInConfig.INSTANCE)
        }
    }

    companion object {
        // Delivers the final result once and drops the callback
        fun VpnConnectionHandler.notifyResult(result: VpnConnectionResult) {
            // Once cleared, later invocations such as ResendAfterNetworkError or Sent find no
            // callback.
            resultCallback?.invoke(result)
            resultCallback = null
        }
    }
}
