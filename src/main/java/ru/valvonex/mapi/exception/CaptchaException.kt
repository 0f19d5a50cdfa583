/*
 * Wraps a request error container as an ApiException subtype and records whether the isPivi
 * variant applied.
 */
package ru.valvonex.mapi.exception

import ru.valvonex.mapi.RequestRetrier

class CaptchaException(errorContainer: RequestRetrier.MapiErrorContainer, private val isPivi: Boolean) : ApiException(errorContainer)
