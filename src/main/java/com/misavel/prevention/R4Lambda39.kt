/*
 * Builds a new SettingsCipher from the given appContext and container parts. dateFormatter is
 * unwrapped as the Base64Decoder, uuidProvider as the Base64Encoder, and clock is passed as
 * currentTime.
 */
package com.misavel.prevention

class R4Lambda39(
    val container: ServiceContainer,
    val appContext: AppContextHolder,
) : Function0<Any?> {
    override operator fun invoke(): Any? = SettingsCipher(
        appContext = appContext,
        base64Decoder = (container.dateFormatter as Lazy<Base64Decoder>).value,
        base64Encoder = (container.uuidProvider as Lazy<Base64Encoder>).value,
        settings = container.settings,
        currentTime = container.clock,
    )
}
