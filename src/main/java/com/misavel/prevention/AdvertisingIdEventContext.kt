package com.misavel.prevention

internal class AdvertisingIdEventContext(
    private val advertisingIdProvider: AdvertisingIdProvider
) : EventContext() {

    // Answers an id request with the provider's current values; other events go to the base handler.
    override suspend fun handleEvent(event: Event2, replyTo: EventContext) {
        if (event is RequestId) {
            // Both values are read from the provider for each request and not cached here, so a
            // reply reflects the current state and goes only to the requester.
            send(
                replyTo,
                TakeId(
                    advertisingIdProvider.advertisingId(),
                    advertisingIdProvider.adTrackingStatus()
                )
            )
        } else {
            super.handleEvent(event, replyTo)
        }
    }
}
