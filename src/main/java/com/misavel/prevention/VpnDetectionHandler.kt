/*
 * Tracks whether the active network uses a VPN transport and reports the outcome of sending that
 * state through a one-shot result callback. The first `Init` records the current VPN state and
 * stores the callback; it then notifies the result handler and lifecycle tracker and dispatches
 * the initial events. A move to the background re-checks the transport and sends a resume to the
 * counter manager when the state changed. Each `StatusEvent` wraps a `VpnEvent` for the events
 * manager and remembers its status in `pendingPackets`. Delivery results for those statuses are
 * then matched to report success or a resend.
 */
package com.misavel.prevention

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.VpnConnectionResult

import java.util.concurrent.atomic.AtomicBoolean

internal class VpnDetectionHandler(
    private val vpnDetector: AppContextHolder,
    private val appLifecycleTracker: DefaultScope,
    private val eventsCounterManager: TimerProcessor,
    private val eventsManager: RetryProcessor,
    configManager: ActionHandler,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: ConfigSessionProcessor,
    preferencesManager: StateHandler,
) : InitState(configManager, eventCommonParametersManager, preferencesManager) {

    /**
     * Holds the last observed VPN transport state; it is set at `Init`, refreshed on background,
     * and stamped into every `VpnEvent`.
     */
    private var vpnConnected = false
    /**
     * Holds the statuses of sent events that have not yet been confirmed delivered; as a set,
     * repeated statuses collapse into one entry.
     */
    private val pendingPackets = mutableSetOf<Int>()

    private val initialized = AtomicBoolean(false)
    private val initNotified = AtomicBoolean(false)
    private val eventSent = AtomicBoolean(false)

    private var resultCallback: ((VpnConnectionResult) -> Unit)? = null

    override suspend fun handleEvent(event: Event2, queue: EventContext) {
        when (event) {
            is InitState.Init -> {
                if (initialized.compareAndSet(false, true)) {
                    // The string `"connectivity"` is the connectivity service name; the safe cast,
                    // a missing active network, or null capabilities all fall back to "not
                    // connected".
                    val cManager = vpnDetector.appContext.getContext().getSystemService("connectivity") as? ConnectivityManager

                    vpnConnected = cManager?.let { manager ->
                        manager.getNetworkCapabilities(manager.activeNetwork)?.let {
                            it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        }
                    } ?: false
                    this.resultCallback = event.resultCallback

                    sendEvent(resultHandler, InitRequest)
                    sendEvent(appLifecycleTracker, StopEvent.instance)
                    dispatchInitialEvents()
                } else {
                    // A repeated `Init` never replaces the stored callback; it only answers its
                    // own caller with `AlreadyInit`.
                    event.resultCallback?.invoke(VpnConnectionResult.AlreadyInit.INSTANCE)
                }
            }

            is ActivityStateHolder -> {
                when (event.state) {
                    AppLifecycleState.BACKGROUND -> {
                        // The transport is only rechecked when the handler is ready,
                        // `vpnEventDisabled` is true, and `badRegion` is not true.
                        if (isReady() && config.vpnEventDisabled && preferences.badRegion != true) {
                            val cManager: ConnectivityManager? = vpnDetector.appContext.getContext().getSystemService("connectivity") as? ConnectivityManager
                            val currentState: Boolean = cManager?.let { manager ->
                                manager.getNetworkCapabilities(manager.activeNetwork)?.let { nc ->
                                    nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                }
                            } ?: false

                            // Only a change triggers a resume; for example, connected at `Init`
                            // and disconnected on background sets `vpnConnected` to false and
                            // sends one `ResumeEvent`.
                            if (currentState != vpnConnected) {
                                vpnConnected = currentState
                                if (isReady() && preferences.badRegion != true && config.vpnEventDisabled) {
                                    sendEvent(eventsCounterManager, ResumeEvent.instance)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            is StatusEvent -> {
                // The status is recorded before sending, so a delivery result arriving later can
                // be matched against it.
                pendingPackets.add(event.status)
                sendEvent(
                    eventsManager,
                    WrappedEvent(
                        VpnEvent(
                            vpnConnected = vpnConnected,
                            status = event.status,
                            commonParameters = commonParameters,
                        )
                    )
                )
            }

            is KfpResultWrapper -> {
                when (val sendResult = event.result) {
                    is KfpResult.PacketDelivered -> {
                        // `remove` returns true only for a pending status, so each status yields
                        // `Success` at most once, and unknown statuses are ignored.
                        if (pendingPackets.remove(sendResult.packet.payload.status)) {
                            notifyResult(VpnConnectionResult.Success.INSTANCE)
                        }
                    }

                    is KfpResult.PacketNotDelivered -> {
                        // The status is checked but not removed and the callback is kept, so a
                        // later successful delivery of the same status can still report `Success`.
                        if (pendingPackets.contains(sendResult.packet.payload.status)) {
                            resultCallback?.invoke(VpnConnectionResult.ResendAfterNetworkError.INSTANCE)
                        }
                    }

                    else -> {}
                }
            }

            else -> super.handleEvent(event, queue)
        }
    }

    /**
     * Reports one outcome based on `config.vpnEventDisabled` and `preferences.badRegion`; only the
     * first `Sent` path also sends a resume to the counter manager.
     */
    override fun performWork() {
        val isConfigVpnEventDisabled = config.vpnEventDisabled
        if (isConfigVpnEventDisabled) {
            // `Init` is reported at most once and does not clear the callback, so a final result
            // can still follow it.
            if (initNotified.compareAndSet(false, true)) {
                resultCallback?.invoke(VpnConnectionResult.Init.INSTANCE)
            }
            if (preferences.badRegion == true) {
                notifyResult(VpnConnectionResult.BadRegion.INSTANCE)
            } else if (eventSent.compareAndSet(false, true)) {
                notifyResult(VpnConnectionResult.Sent.INSTANCE)
                sendEvent(eventsCounterManager, ResumeEvent.instance)
            } else {
                notifyResult(VpnConnectionResult.AlreadySent.INSTANCE)
            }
        } else {
            notifyResult(VpnConnectionResult.DisabledInConfig.INSTANCE)
        }
    }

    /**
     * The callback is cleared after one use, so only the first result passed here reaches the
     * caller and later ones are dropped.
     */
    private fun notifyResult(result: VpnConnectionResult) {
        resultCallback?.invoke(result)
        resultCallback = null
    }
}
