package ru.ralveto.sdk.exceptions

/**
 * Turns server error codes into messages for the user.
 */
interface IExceptionMessageMatcher {
    fun getMessage(errorCode: String?): String
    fun getThrottledMessage(exception: GidException, defaultTime: Int): String
}
