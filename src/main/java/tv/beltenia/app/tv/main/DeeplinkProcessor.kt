/*
 * Declares an interface of two methods, each taking one string argument.
 */
package tv.beltenia.app.tv.main

interface DeeplinkProcessor {
    fun processDeeplink(intentDataString: String)
    fun processDeeplinkPreservingBackStack(intentDataString: String)
}
