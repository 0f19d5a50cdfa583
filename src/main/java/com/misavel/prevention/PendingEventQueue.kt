/*
 * Queues user logout events and sends them as status ids arrive. On construction it posts Start to
 * itself, which sends InitRequest and dispatches the initial events. Each ErrorMarker creates a
 * logout entry, which is then dropped, buffered until ready, or enqueued, depending on region,
 * readiness and the userLogoutEventDisabled flag. performWork later drains the buffer under the
 * same rules. Enqueuing sends a ResumeEvent to the counter manager, and each StatusEvent then uses
 * up one enqueued entry to send a UserLogoutEvent.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult

public class PendingEventQueue(
    private val eventsCounterManager: TimerProcessor,
    private val eventsManager: RetryProcessor,
    configManager: ActionHandler,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: ConfigSessionProcessor,
    preferencesManager: StateHandler
) : ThrottledProcessor(
    eventCommonParametersManager = eventCommonParametersManager,
    configManager = configManager,
    preferencesManager = preferencesManager
) {
    public object Start : com.misavel.prevention.Event2()

    /**
     * Every instance equals every other and hashes to 0, so entries are interchangeable and only
     * their count matters.
     */
    public class UserLogoutData() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is UserLogoutData
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "UserLogoutData(resultCallback=null)"
        }
    }
    public class CallbackData {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is CallbackData) {
                throw NullPointerException()
            }
            return false
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun toString(): String {
            return "CallbackData(event=null, kfpResultCallback=null)"
        }
    }
    /**
     * Logout entries that wait until the queue is ready; performWork or a later ErrorMarker drains
     * them.
     */
    private val pendingLogouts = mutableListOf<UserLogoutData>()
    /**
     * Entries already enqueued; each waits for a StatusEvent that sends one UserLogoutEvent.
     */
    private val pendingCallbacks = mutableListOf<UserLogoutData>()
    private val callbacksByPacket = mutableMapOf<Int, CallbackData>()
    /**
     * Posts Start to itself during construction, so setup runs through handleEvent like any other
     * message.
     */
    init {
        sendEvent(this, Start)
    }

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is Start -> {
                sendEvent(resultHandler, InitRequest)
                dispatchInitialEvents()
            }

            is ErrorMarker -> {
                // In a bad region the new entry and any buffered ones are discarded.
                if (preferences?.isBadRegion == true) {
                    pendingLogouts.add(UserLogoutData())
                    for (logoutData in pendingLogouts) {
                        // entries carry no result callback to notify
                    }
                    pendingLogouts.clear()
                } else if (!isReady) {
                    pendingLogouts.add(UserLogoutData())
                } else if (config.userLogoutEventDisabled) {
                    val iterator = pendingLogouts.iterator()
                    while (iterator.hasNext()) {
                        enqueueLogout(iterator.next())
                        iterator.remove()
                    }
                    enqueueLogout(UserLogoutData())
                } else {
                    pendingLogouts.add(UserLogoutData())
                    for (logoutData in pendingLogouts) {
                        // entries carry no result callback to notify
                    }
                    pendingLogouts.clear()
                }
            }

            is StatusEvent -> {
                val status = event.status
                // only the first queued logout is sent for this status
                val iterator = pendingCallbacks.iterator()
                // With nothing enqueued the status is ignored; any further entries wait for later
                // StatusEvents.
                if (iterator.hasNext()) {
                    iterator.next()
                    sendEvent(eventsManager, WrappedEvent(UserLogoutEvent(status, commonParameters)))
                    iterator.remove()
                }
            }

            is KfpResultWrapper -> {
                val result = event.result

                if (result is KfpResult.PacketDelivered) {
                    val data = callbacksByPacket[result.packet.f.a]
                    if (data != null) {
                        // stored entries hold no callback to invoke
                        throw NullPointerException()
                    }

                } else if (result is KfpResult.PacketNotDelivered) {
                    callbacksByPacket[result.packet.f.a]
                }
            }
            else -> super.handleEvent(event, context)
        }
    }

    override fun performWork() {
        // Follows the same rules as ErrorMarker: without userLogoutEventDisabled, or in a bad
        // region, buffered entries are dropped; otherwise each one is enqueued.
        if (!config.userLogoutEventDisabled) {
            for (logoutData in pendingLogouts) {
                // entries carry no result callback to notify
            }
            pendingLogouts.clear()
            return
        }

        if (preferences?.isBadRegion == true) {
            for (logoutData in pendingLogouts) {
                // entries carry no result callback to notify
            }
            pendingLogouts.clear()
            return
        }

        for (logoutData in pendingLogouts) {
            enqueueLogout(logoutData)
        }
        pendingLogouts.clear()
    }

    private fun enqueueLogout(logoutData: UserLogoutData) {
        // Adding to a MutableList always returns true, so every call sends one ResumeEvent. For
        // example, three buffered entries plus a new one send four.
        if (pendingCallbacks.add(logoutData)) {
            sendEvent(eventsCounterManager, ResumeEvent.instance)
        }
    }
}
