/*
 * Replies to an advertising-id request by sending, through the given context, an identity event
 * holding the provider's source name and id; other events fall through to the inherited handler.
 */
package com.misavel.prevention

internal class AdvertisingIdHandler(
    val advertisingIdProvider: AdvertisingIdProvider,
) : EventContext() {

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is Event.AdvertisingIdRequest -> {
                sendEvent(
                    context,
                    Event.AdIdentity(
                        source = advertisingIdProvider.sourceName,
                        value = advertisingIdProvider.advertisingId
                    )
                )
            }
            else -> super.handleEvent(event, context)
        }
    }
}
