package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
internal class LogEventsManager(
    private val eventsManager: RetryProcessor,
    configManager: ActionHandler,
    private val eventsCounterManager: TimerProcessor,
    private val alarmClock: AlarmClock,
    private val currentTime: TimeSource,
    private val base64Decoder: Base64Decoder,
    private val logDataStorage: EventBuffer,
    eventCommonParametersManager: EventCommonParametersManager,
) : BaseEventProcessor(configManager, eventCommonParametersManager),
    Logger2 {
    companion object {
        /**
         * Type id for this manager's alarms, so the alarm clock can tell them apart from other
         * managers' alarms.
         */
        private val logTypeId = AlarmClock.nextId()
    }

    private class InitEvent : Event2() {
        companion object {
            val instance = InitEvent()
        }
    }

    private class AlarmEvent : AlarmClock.AlarmEvent(logTypeId) {
        companion object {
            val instance = AlarmEvent()
        }
    }

    private class LogEvent(val level: LogLevel2,
                           val tag: String,
                           val message: String,
                           val exception: Exception?): Event2()

    private val flushPending = AtomicBoolean()

    private val allowedTags = LinkedHashSet<String>()

    private var lastTagsConfig: String = ""

    // Logs received before the config is available; written to storage on the first work pass
    private val pendingLogs = ArrayList<LogData>()

    init {
        send(this, InitEvent.instance)
    }

    override fun debug(tag: String, message: String) {
        send(this, LogEvent(LogLevel2.DEBUG, tag, message, null))
    }

    override fun info(tag: String, message: String) {
        send(this, LogEvent(LogLevel2.WARNING, tag, message, null))
    }

    override fun error(tag: String, message: String, exception: Exception?) {
        send(this, LogEvent(LogLevel2.ERROR, tag, message, exception))
    }

    private fun scheduleAlarm() {
        val msg = TimedMessage(getConfig().logDataSendInterval, AlarmEvent.instance)
        send(alarmClock, msg)
    }

    override fun performWork() {
        // The tag filter is parsed again only when the configured string changes, not on every
        // pass.
        if (lastTagsConfig != getConfig().logDataTagFilters) {
            lastTagsConfig = getConfig().logDataTagFilters
            allowedTags.clear()
            // An empty filter leaves the set empty, which lets every tag through.
            if (lastTagsConfig.isNotEmpty()) {
                // If decoding fails, the set stays empty and every tag is let through.
                runCatching {
                    val blob = base64Decoder.decode(getConfig().logDataTagFilters, true)
                    // Splits on commas and trims spaces around them, e.g. "net , ui" gives "net"
                    // and "ui".
                    allowedTags.addAll( blob.split("\\s*,\\s*".toRegex()))
                }
            }
        }

        // The flag is never reset, so buffered logs are written and the alarm chain is started
        // only on the first pass.
        if (flushPending.compareAndSet(false, true)) {
            if (pendingLogs.isNotEmpty()) {
                for (logData in pendingLogs) {
                    logDataStorage.add(logData)
                }
            }
            scheduleAlarm()
        }
    }

    override suspend fun handleEvent(event: Event2,
                                     context: EventContext) {
        when (event) {
            is InitEvent -> {
                dispatchInitialEvents()
            }
            is AlarmEvent -> {
                // Sends a request only when logs are waiting. The alarm is re-armed either way, so
                // the periodic check keeps running.
                if (logDataStorage.isNotEmpty()) {
                    send(eventsCounterManager, SentEvent.instance)
                }
                scheduleAlarm()
            }
            is LogEvent -> {
                val level   = event.level
                val tag     = event.tag
                val message = event.message
                val exception = event.exception

                if (config == null) {
                    // Stored with id 0 and no filtering, because the level and tag settings are
                    // not known yet.
                    pendingLogs.add(LogData(0, currentTime.currentTime().inWholeMilliseconds, level, tag, message, exception?.stackTraceToString()))
                } else {
                    // The minimum level is compared against the enum ordinal, so the order of
                    // LogLevel2 constants matters.
                    if (getConfig().logDataEventEnabled && level.ordinal >= getConfig().logDataMinLevel) {
                        if (allowedTags.isEmpty() || allowedTags.contains(tag)) {
                            val packedEvent = LogData(
                                time = currentTime.currentTime().inWholeMilliseconds,
                                level = level,
                                tag = tag,
                                message = message,
                                error = exception?.stackTraceToString()
                            )
                            logDataStorage.add(packedEvent)
                        }
                    }
                }
            }
            is SendResultEvent -> {
                val status = event.status
                if (isReady()) {
                    // Copies the logs before clearing storage, so the payload keeps them after the
                    // buffer is emptied.
                    val data = logDataStorage.snapshot()
                    val logItems = ArrayList<String>()
                    for (log in data) {
                        // One line per entry, e.g. "1700 | ERROR | net | timeout", followed by the
                        // stack trace when there is one.
                        logItems.add("${log.time} | ${log.level} | ${log.tag} | ${log.message}\n"+(log.error ?: ""))
                    }
                    logDataStorage.clear()
                    val sendPayload = SendPayload(logItems, status, getCommonParameters())
                    val message = PacketEvent( sendPayload)
                    send(eventsManager, message)
                }
            }
            else -> {
                // Any other event goes to the base processor.
                super.handleEvent(event, context)
                return
            }
        }
    }
}
