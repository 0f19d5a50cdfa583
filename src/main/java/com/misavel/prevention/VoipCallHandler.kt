/*
 * Watches the device audio mode to detect a VoIP call and reports what it sees. onPerformWork arms
 * a ReadyTimeout alarm from config, and each alarm runs checkAudioMode. That method moves
 * audioModeState between states and queues status codes, while ActiveTimeout alarms repeat every
 * voipScanInterval during a call. Queued codes are paired with incoming StatusEvents into
 * VoIpEvent packets. Delivery results for those packets become VoipCallResult values, sent to the
 * result handler and once to the Init callback. Events it does not match go to the base class.
 */
package com.misavel.prevention

import android.media.AudioManager
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.VoipCallResult
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class VoipCallHandler(
    private val audioManager: AudioManager?,
    private val eventsCounter: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    preferencesManager: PreferencesManager2,
    private val alarmClock: AlarmClock,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
) : CallbackHandlerBase(configManager, eventCommonParametersManager, preferencesManager) {
    // Alarm for the first audio mode check
    class ReadyTimeout(id: Int) : AlarmEvent(id) {
        companion object {
            /**
             * The id is fixed in the companion, so CancelTimeout and isScheduled always address
             * the same alarm.
             */
            val instance = ReadyTimeout(readyAlarmTime)
        }
    }

    // Alarm for repeated audio mode checks during a call
    class ActiveTimeout(id: Int) : AlarmEvent(id) {
        companion object {
            /**
             * Same fixed-id arrangement as ReadyTimeout, using a separate id.
             */
            val instance = ActiveTimeout(activeAlarmTime)
        }
    }

    /**
     * Copied from voipScanRate, and the value that retriesLeft is reset to.
     */
    private var maxRetries: Int = 0
    /**
     * Delay between ActiveTimeout checks, taken from voipScanInterval.
     */
    private var timeoutMillis = Duration.ZERO
    /**
     * Decremented on each ActiveTimeout schedule and reset when a call ends or onPerformWork runs.
     * With voipScanRate 3, entering a call schedules one alarm (3 to 2), then two reschedules
     * follow (to 1, then 0), giving three ActiveTimeout alarms in total.
     */
    private var retriesLeft: Int = 0
    private var resultCallback: ((VoipCallResult) -> Unit)? = null
    private val readyDelay = retryDelay
    /**
     * Starts at AUDIO_MODE_INVALID and only ever takes the companion codes or
     * AudioManager.MODE_RINGTONE.
     */
    private var audioModeState: Int = 0
    /**
     * Status codes waiting for a StatusEvent, consumed oldest first.
     */
    private val pendingCodes = LinkedList<Int>()
    /**
     * Status values whose packets await a delivery result, matched against packet meta ids.
     */
    private val activeCodes = mutableSetOf<Int>()
    private val initialized = AtomicBoolean(false)
    private val configured = AtomicBoolean(false)

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is Init -> {
                val callback = event.callback
                // Only the first Init stores its callback and starts the result handler. Later
                // ones get AlreadyInit on their own callback, which may be null.
                if (initialized.compareAndSet(false, true)) {
                    resultCallback = callback
                    resultHandler.addToOutbox(ResultHandlerStart)
                    dispatchInitialEvents()
                } else {
                    callback?.invoke(VoipCallResult.AlreadyInit.INSTANCE)
                }
            }

            is StatusEvent -> {
                val statusCode = event.status
                // The oldest queued code becomes the event id. When nothing is queued, the status
                // is dropped and no packet is sent.
                pendingCodes.poll()?.let { id ->
                    activeCodes.add(statusCode)
                    val packet = makeEvent(VoIpEvent(id, statusCode, getCommonParameters()))
                    eventsManager.addToOutbox(packet)
                }
            }

            is KfpResultWrapper -> when (val result = event.result) {
                is KfpResult.PacketDelivered -> {
                    // remove makes Success fire at most once per recorded status value.
                    if (activeCodes.remove(result.packet.meta.id)) {
                        notifyResult(VoipCallResult.Success.INSTANCE)
                    }
                }

                is KfpResult.PacketNotDelivered -> {
                    // The value stays recorded, so a later delivery of the same id can still
                    // report Success.
                    if (activeCodes.contains(result.packet.meta.id)) {
                        notifyResult(VoipCallResult.ResendAfterNetworkError.INSTANCE)
                    }
                }

                else -> Unit
            }

            is ReadyTimeout -> {
                // ReadyTimeout is not rearmed here; the next onPerformWork schedules it again if
                // it is not pending.
                checkAudioMode()
            }

            is ActiveTimeout -> {
                checkAudioMode()

                // Report the current state
                queueStatusCode(audioModeState)

                // Schedule the next check while the call continues and retries are left
                if (audioModeState == AUDIO_MODE_PREV_RINGING && retriesLeft > 0) {
                    // Only PREV_RINGING continues the chain. When the call ends, checkAudioMode
                    // has already set CALL_ENDED and cancelled this alarm.
                    retriesLeft -= 1
                    alarmClock.sendDelayed(ScheduleTimeout(timeoutMillis, ActiveTimeout.instance))
                }
            }

            else -> super.handleEvent(event, context)
        }
    }

    override fun onPerformWork() {
        if (config.voipEventEnabled) {
            // Report initialization once
            if (configured.compareAndSet(false, true)) {
                notifyResult(VoipCallResult.Init.INSTANCE)
            }

            // Check region and return immediately
            if (preferences.isBadRegion == true) {
                // Returning here leaves maxRetries and timeoutMillis at their previous values.
                alarmClock.sendDelayed(CancelTimeout(ReadyTimeout.instance))
                alarmClock.sendDelayed(CancelTimeout(ActiveTimeout.instance))
                notifyResult(VoipCallResult.Warning.BadRegion)
                return
            }

            // Use protection config values
            maxRetries = config.voipScanRate
            timeoutMillis = config.voipScanInterval
            // Resets the retry budget on every run, including during a call.
            retriesLeft = maxRetries

            // Schedule the initial check unless it is already scheduled
            if (!alarmClock.isScheduled(ReadyTimeout.instance.id)) {
                alarmClock.sendDelayed(DelayedMessage(readyDelay, ReadyTimeout.instance))
            }
        } else {
            alarmClock.sendDelayed(CancelTimeout(ReadyTimeout.instance))
            alarmClock.sendDelayed(CancelTimeout(ActiveTimeout.instance))
            notifyResult(VoipCallResult.DisabledInConfig.INSTANCE)
        }
    }

    /**
     * In communication, INVALID, CALL_ENDED or INVALID_VALUE moves to MODE_RINGTONE and starts the
     * ActiveTimeout chain. A second in-communication check moves MODE_RINGTONE to PREV_RINGING.
     * Leaving communication from either ringing state ends the call. The first check outside a
     * call, or without an audio manager, moves INVALID to INVALID_VALUE.
     */
    private fun checkAudioMode() {
        val audioMode = audioManager?.mode

        if (audioMode != null) {
            when {
                audioMode == AudioManager.MODE_IN_COMMUNICATION -> {
                    // PREV_RINGING has no branch here, so later in-communication checks leave the
                    // state unchanged.
                    when (audioModeState) {
                        AUDIO_MODE_INVALID,
                        AUDIO_MODE_CALL_ENDED,
                        AUDIO_MODE_INVALID_VALUE -> {
                            audioModeState = AudioManager.MODE_RINGTONE
                            queueStatusCode(audioModeState)
                            if (retriesLeft > 0) {
                                retriesLeft -= 1
                                alarmClock.sendDelayed(ScheduleTimeout(timeoutMillis, ActiveTimeout.instance))
                            }
                        }

                        AudioManager.MODE_RINGTONE -> {
                            audioModeState = AUDIO_MODE_PREV_RINGING
                        }
                    }
                }

                // Reached only when the mode is not MODE_IN_COMMUNICATION.
                audioModeState == AudioManager.MODE_RINGTONE ||
                    audioModeState == AUDIO_MODE_PREV_RINGING -> {
                    audioModeState = AUDIO_MODE_CALL_ENDED
                    // Restores the full budget for the next call, and the next line stops the
                    // repeat alarm.
                    retriesLeft = maxRetries
                    alarmClock.sendDelayed(CancelTimeout(ActiveTimeout.instance))
                    queueStatusCode(audioModeState)
                }

                audioModeState == AUDIO_MODE_INVALID -> {
                    audioModeState = AUDIO_MODE_INVALID_VALUE // reported only once
                    queueStatusCode(audioModeState)
                }

                else -> {
                    // just ignore other code
                }
            }
        } else {
            // No audio manager available
            if (audioModeState == AUDIO_MODE_INVALID) {
                audioModeState = AUDIO_MODE_INVALID_VALUE // reported only once
                queueStatusCode(audioModeState)
            }
        }
    }

    /**
     * Every result goes to the result handler, but the callback is cleared after its first use, so
     * it only sees the first result sent after Init.
     */
    private fun notifyResult(result: VoipCallResult) {
        resultHandler.addToOutbox(ResultEvent(result))
        resultCallback?.let { callback ->
            callback(result)
        }
        resultCallback = null
    }

    /**
     * The code leaves the queue when the next StatusEvent arrives.
     */
    private fun queueStatusCode(status: Int) {
        pendingCodes.add(status)
        eventsCounter.addToOutbox(ResumeEventsSending)
    }

    companion object {
        /**
         * Also the delay before the first ReadyTimeout check, through readyDelay.
         */
        private val retryDelay = 1.toDuration(DurationUnit.SECONDS)

        /**
         * Ids taken from AlarmClock.nextId once, then used as the fixed ids of the two shared
         * alarm instances.
         */
        private val readyAlarmTime = AlarmClock.nextId()

        private val activeAlarmTime = AlarmClock.nextId()

        private const val AUDIO_MODE_INVALID_VALUE = 400
        private const val AUDIO_MODE_INVALID = 0
        private const val AUDIO_MODE_CALL_ENDED = 4
        private const val AUDIO_MODE_PREV_RINGING = 8
    }
}
