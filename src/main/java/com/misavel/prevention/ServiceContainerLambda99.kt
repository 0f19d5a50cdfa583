/*
 * Deferred factory keyed by i: 0 forces the WiFiNodeDescriptor Lazy, gathers the ServiceContainer
 * managers and builds a RowHolder.KotlinSignatureChecker from three of them; 1 replays a ktor
 * ByteChannelReplay; any other value returns a video player's total buffered duration.
 */
package com.misavel.prevention

import io.ktor.client.plugins.internal.ByteChannelReplay
import ru.welsavia.channelone.tv1player.player.VideoPlayerImpl

class ServiceContainerLambda99(private val i: Int, private val initialContext: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (i) {
            0 -> {
                val outbox = initialContext as ServiceContainer
                // Accessing value triggers the Lazy's initialisation, although the descriptor is
                // not used afterwards.
                val wiFiNodeDescriptor = (outbox.wiFiNodeDescriptorLazy as Lazy<*>).value as WiFiNodeDescriptor
                val eventsCounterManager = outbox.getEventsCounterManager()
                val eventsManager = outbox.getEventsManager()
                val resultHandler = outbox.getResultHandler()
                val configManager = outbox.getConfigManager()
                val eventCommonParametersManager = outbox.getEventCommonParametersManager()
                val preferencesManager = outbox.getPreferencesManager()
                return RowHolder.KotlinSignatureChecker(configManager, eventCommonParametersManager, preferencesManager)
            }
            1 -> return (initialContext as ByteChannelReplay).replay()
        }
        val impl = initialContext as VideoPlayerImpl
        return impl.getTotalBufferedDuration()
    }
}
