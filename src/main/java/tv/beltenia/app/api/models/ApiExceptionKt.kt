/*
 * Converts any throwable to an ApiException, returning it unchanged if it already is one, else
 * keeping only the message with code -1.
 */
@file:JvmName("ApiExceptionKt")

package tv.beltenia.app.api.models

fun Throwable.toApiException(): ApiException {
    if (this is ApiException) {
        return this
    }
    return ApiException(message, -1, null)
}
