/*
 * Turns statistics events into gzip-compressed packets, hands them to PacketQueue, and drives
 * their delivery and retry. A SendStatisticsEvent is serialized to JSON, encoded by the packer's
 * codec, wrapped, compressed and then stored, or marked pending while a send is in flight.
 * PacketQueue.Retry decides for each packet whether to expire, resend or retry it, and the sending
 * flag keeps one packet in flight at a time. Delivery replies clear that flag, and failures
 * schedule a delayed retry through AlarmClock. performWork reloads the retry and expiry windows
 * from config and sends Empty to the queue.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.KfpResult
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.json.Json

class StatisticsSender2(
    private val currentTime: TimeSource,
    private val packer: StatisticsPacker,
    private val packetQueue: PacketQueue,
    private val alarmClock: AlarmClock,
    private val serverTimeReader: ServerTimeReader,
    private val resultHandler: ResultHandler,
    private val statisticsFetcher: BaseHandler,
    configManager: ActionHandler,
    preferencesManager: StateHandler,
    private val badRegionResponseHandler: Http451Handler
) : BaseEventProcessor(configManager, preferencesManager = preferencesManager) {

    /**
     * Gives the delay before the next retry after a failed delivery; its attempt count is reset to
     * zero on success.
     */
    private val delayStrategy = DelayStrategy()

    /**
     * Set by the first performWork call, so the first branch there sends PacketQueue.Empty at most
     * once.
     */
    private val flushing: AtomicBoolean = AtomicBoolean()
    private val initialized: AtomicBoolean = AtomicBoolean()

    private var maxRetryWindow: Duration = DEFAULT_RETRY_WINDOW
    private var expiryWindow: Duration = DEFAULT_EXPIRY_WINDOW

    /**
     * True while a packet has been handed to statisticsFetcher; ReplyValue and
     * PacketDeliveredEvent set it back to false.
     */
    private var sending: Boolean = false

    internal class SendStatisticsEvent(
        val statisticsEvent: BaseEvent,
        val headers: HeadersModel
    ) : Event2()

    init {
        dispatchInitialEvents()
    }

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when(event) {
            is SendStatisticsEvent -> {
                val statisticsEvent = event.statisticsEvent
                val headers = event.headers
                // The type discriminator is dropped from the serialized event
                val eventsJson = Json.encodeToString(
                    StatisticsPacker.EventList.serializer(),
                    StatisticsPacker.EventList(listOf(mapOf(statisticsEvent.getReason() to statisticsEvent.getSnapshot())))
                ).replaceFirst("\"type\":\"${statisticsEvent.getReason()}\",", "")
                // The events JSON is encoded by the packer's codec, then wrapped in EncodedPayload
                // and serialized again with defaults included.
                val payloadEncoder = packer.payloadEncoder
                val requestJson = Json(builderAction = EncodeDefaultsJsonConfig())
                val encodedPayload = EncodedPayload(payloadEncoder.codec.encode(eventsJson))
                val body = requestJson.encodeToString(EncodedPayload.serializer(), encodedPayload)
                val eventType = EventType.fromName(statisticsEvent.getReason())
                val packerTimeReader = packer.serverTimeReader
                // Server time is preferred when available so createdAt lines up with the clock
                // Retry uses; otherwise the packer's local clock is read.
                val sendTime: Long = if (packerTimeReader.isAvailable) {
                    packerTimeReader.time().inWholeMilliseconds
                } else {
                    packer.currentTime.currentTime().inWholeMilliseconds
                }
                val id = IdUtils.generateRandomId()
                val eventVersion = eventType.version
                val bytes = body.encodeToByteArray()
                // The packet payload is gzip-compressed
                val compressed = ByteArrayOutputStream(bytes.size).use { stream ->
                    GZIPOutputStream(stream).use { it.write(bytes) }
                    stream.toByteArray()
                }

                // retries starts at 1 and lastSentAt equals createdAt, so the day-based checks in
                // Retry measure from creation.
                val p = Packet(
                    id = id,
                    eventType = eventType,
                    eventVersion = eventVersion,
                    createdAt = sendTime,
                    payload = compressed,
                    headers = headers,
                    retries = 1,
                    lastSentAt = sendTime,
                )
                // While another packet is in flight the new one is queued as Pending; otherwise it
                // is Stored.
                if (sending) {
                    send(packetQueue, PacketQueue.Pending(p))
                } else {
                    send(packetQueue, PacketQueue.Stored(p))
                }
            }
            is PacketQueue.Retry -> {
                // A null packet leaves this branch doing nothing.
                event.packet?.let { packet ->
                    val now: Long = with(serverTimeReader) {
                        if (isAvailable) {
                            time().inWholeMilliseconds
                        } else {
                            currentTime.currentTime().inWholeMilliseconds
                        }
                    }
                    // Drop packets older than the expiry window
                    if (now - packet.createdAt > expiryWindow.inWholeMilliseconds) {
                        send(packetQueue, PacketQueue.Expired(packet))
                    } else {
                        //
                        // If the packet was last sent more than a day ago, retry it as a new
                        // attempt, else resend it as is
                        //
                        if (now - packet.lastSentAt > 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds) {
                            val retries = packet.retries + 1
                            // retries counts resend days against maxRetryWindow in whole days;
                            // with the default of 3, a packet going from retries 3 to 4 is expired
                            // instead of resent.
                            if (retries > maxRetryWindow.toLong(DurationUnit.DAYS)) {
                                send(packetQueue, PacketQueue.Expired(packet))
                            } else if (!sending) {
                                sending = true
                                val retryingPacket = packet.copy(retries = retries, lastSentAt = now)
                                // The queue learns of the updated packet before it goes to
                                // statisticsFetcher.
                                send(packetQueue, PacketQueue.Retrying(retryingPacket))
                                send(statisticsFetcher, SendPacket(retryingPacket))
                            } else {
                                // Another packet is in flight, so this one is marked Failed rather
                                // than sent alongside it.
                                send(packetQueue, PacketQueue.Failed(packet))
                            }
                        } else {
                            if (!sending) {
                                sending = true
                                val sentPacket = packet.copy(lastSentAt = now)
                                send(packetQueue, PacketQueue.Sent(sentPacket))
                                send(statisticsFetcher, SendPacket(sentPacket))
                            } else {
                                send(packetQueue, PacketQueue.Failed(packet))
                            }
                        }
                    }
                }
            }
            is ReplyValue -> {
                // A reply frees the single send slot and sends PacketQueue.Empty to the queue.
                sending = false
                send(packetQueue, PacketQueue.Empty)
            }
            is PacketDeliveredEvent -> {
                val packet = event.packet
                sending = false
                // Success resets the backoff, so the next failure starts again from the first
                // delay.
                delayStrategy.attempt = 0

                send(resultHandler, ResultEvent(KfpResult.PacketDelivered(packet)))
                // The delivered packet is reported and then passed to the queue as Expired, the
                // same event used for packets that are dropped.
                send(packetQueue, PacketQueue.Expired(packet))
            }
            is PacketNotDelivered -> {
                val packet = event.packet
                // When the legal-block handler takes the cause, nothing is reported and no retry
                // is scheduled.
                if (!badRegionResponseHandler.handleLegalBlock(event.cause)) {
                    send(resultHandler, ResultEvent(KfpResult.PacketNotDelivered(packet)))
                    send(packetQueue, PacketQueue.Failed(packet))
                    // The delay is read before advance(), so the first failure uses the initial
                    // delay.
                    send(alarmClock, DelayedEnvelope(delayStrategy.next(), packet))
                    delayStrategy.advance()
                }
            }
            else -> super.handleEvent(event, context)
        }
    }

    override fun performWork() {
        // The windows are refreshed from config on every call, so Retry checks use the latest
        // values.
        maxRetryWindow = config().maxRetryWindow
        expiryWindow = config().expiryWindow

        if (flushing.compareAndSet(expected = false, new = true)) {
            send(packetQueue, PacketQueue.Empty)
        }

        // Nothing past this point runs until settings report activated.
        if (!settings().activated) {
            return
        }
        // This block runs only on the first activated call.
        if (initialized.compareAndSet(expected = false, new = true)) {
            flushing.value = true
            if (flushing.compareAndSet(expected = false, new = true)) {
                send(packetQueue, PacketQueue.Empty)
            }
        }
    }

    companion object {
        // Packets retried on more days than this are dropped
        val DEFAULT_RETRY_WINDOW: Duration = 3.toDuration(DurationUnit.DAYS)

        // Packets older than this are dropped
        val DEFAULT_EXPIRY_WINDOW: Duration = 30.toDuration(DurationUnit.DAYS)
    }
}
