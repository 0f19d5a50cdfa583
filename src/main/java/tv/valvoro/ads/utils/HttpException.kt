/*
 * Unchecked exception whose message joins a numeric code and text, e.g. "Error code:404, …".
 */
package tv.valvoro.ads.utils

internal class HttpException(code: Int, message: String) :
    RuntimeException("Error code:$code, $message")
