/*
 * Handles a JwsEvent by validating the token, decoding the payload as a StatResponseModel and
 * requesting a config renewal with the model's path and authority when it asks for one. Any other
 * event goes to the base handler. An empty token, a failed validation or bad JSON ends handling
 * silently.
 */
package com.misavel.prevention

internal class ResponseHandler(
    private val configManager: ConfigManager,
    private val jsonStatResponseParser: JsonStatResponseParser,
    private val jwsValidator: ContentCacheHolder,
) : BaseResponseHandler() {

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is JwsEvent -> {
                event.jws.takeIf { it.isNotEmpty() }?.let { jws ->
                    val payload = jwsValidator.validate(jws).getOrNull()

                    val responseModel = payload?.let {
                        runCatching {
                            jsonStatResponseParser.json.decodeFromString(StatResponseModel.serializer(), it)
                        }.getOrNull()
                    }

                    // Comparing with true also filters out the null model left by any earlier
                    // failure.
                    if (responseModel?.renewConfig == true) {
                        renewConfig(
                            configManager,
                            UpdateConfigWithParams(responseModel.path, responseModel.authority)
                        )
                    }
                }
            }
            else -> super.handleEvent(event, context)
        }
    }
}
