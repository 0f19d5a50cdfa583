package nsk.ads.sdk.library.adsmanagment.loader

/**
 * Receives the result of an async VAST fetch: the response text or the exception.
 */
interface VastXmlCallback {
    fun onSuccess(vastXml: String?)
    fun onError(error: Exception)
}
