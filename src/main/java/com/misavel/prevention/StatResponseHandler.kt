/*
 * Handles response events by validating their JWS, decoding the payload into a stat response model
 * and, when the model asks for renewal, updating config with its path and authority; all other
 * events go to the base handler.
 */
package com.misavel.prevention

class StatResponseHandler(
    val configManager: ConfigManager,
    val jsonStatResponseParser: LoadStateHolder,
    val jwsValidator: JwsValidator
) : BaseWorkerScope() {

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is ResponseEvent -> {
                // An empty jws skips validation, so the event has no effect.
                if (event.jws.isNotEmpty()) {
                    jwsValidator.validate(event.jws)
                        .getOrNull()
                        ?.let { stringPayload ->
                            runCatching {
                                // Failed validation, where getOrNull gives null, or a decode
                                // exception caught by runCatching quietly ends the chain.
                                jsonStatResponseParser.json.decodeFromString(
                                    StatResponseModel.serializer(),
                                    stringPayload
                                )
                            }.getOrNull()
                        }
                        ?.let { statResponseModel ->
                            if (statResponseModel.renewConfig == true) {
                                // renewConfig is nullable, so only an explicit true starts the
                                // update.
                                updateConfig(
                                    configManager,
                                    UpdateConfigWithParams(
                                        statResponseModel.path,
                                        statResponseModel.authority
                                    )
                                )
                            }
                        }
                }
            }
            else -> super.handleEvent(event, context)
        }
    }
}
