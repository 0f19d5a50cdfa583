/*
 * Exposes app and device identifiers, and the advertising id may be null.
 */
package tv.beltenia.app.auth.contracts

interface IdsManagerContract {

    val appId: String
    val uuid: String
    val advertisingId: String?

    fun init()
}
