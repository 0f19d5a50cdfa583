/*
 * Supplies the IVI session string for an app version and device id; IviPlayerPresenter awaits it
 * before it initializes the SDK.
 */
package tv.beltenia.app.tv.player.ivi

interface IviSessionProvider {

    suspend fun retrieveSession(appVersion: Int, deviceId: String): String
}
