package com.misavel.prevention

import kotlinx.coroutines.Dispatchers

/**
 * Concrete implementation of [ResponseHandler] for HTTP 451 (Unavailable For Legal Reasons).
 *
 * When a 451 response carries a body accepted by [JwsValidator], this handler dispatches a
 * blocked-state event and clears the locally stored packets and application data.
 *
 * @property preferencesManager Target of the blocked-state event.
 * @property jwsValidator An instance of [JwsValidator] used to validate the JWS-signed response body.
 * @property packetStorage Storage for application telemetry packets, cleared on a validated block.
 * @property applicationScannerStorage Storage for scanned applications, cleared on a validated block.
 * @property installedApplicationAllStorage Storage for all installed applications, cleared on a validated block.
 */
class Http451Handler(
    private val preferencesManager: StateHandler,
    val jwsValidator: JwsValidator,
    private val packetStorage: PacketStorage,
    private val applicationScannerStorage: ApplicationScannerStorage,
    private val installedApplicationAllStorage: KeyValueStore
) : EventContext(Dispatchers.Default) {

    /**
     * Handles a [Throwable] that might be a legal block (HTTP 451) response from the server.
     *
     * @param cause The [Throwable] caught during a network request. It is handled only if it is an [HttpException2].
     * @return `true` if the [cause] was identified and handled as a 451 response, `false` otherwise.
     */
    fun handleLegalBlock(cause: Throwable): Boolean {
        // Any throwable that is not an HttpException2 with code 451, or that has a null body, is
        // left to other handlers.
        val exceptionBody = (cause as? HttpException2)?.takeIf {
            it.code == 451
        }?.body ?: return false

        // Validate the JWS-signed response body.
        val jwsValidationResult = jwsValidator.validate(exceptionBody)

        // Only a body accepted by the validator triggers the block.
        if (jwsValidationResult.getOrNull() != null) {
            // The blocked state is sent before local data is removed, so it is recorded even if a
            // clear call throws.
            onEvent(
                preferencesManager,
                BlockedResponse(isNeedToSend = true)
            )

            // All three stores are emptied together so no telemetry or application data outlives a
            // validated block.
            packetStorage.clear()
            applicationScannerStorage.clear()
            installedApplicationAllStorage.clear()
            return true
        }
        // A 451 whose body fails validation changes nothing and is reported as not handled.
        return false
    }
}
