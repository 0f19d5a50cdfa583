/*
 * Plays a tapped radio station for signed-in users. Otherwise it opens login with a RadioPlayer
 * destination carrying the station id and the LIST source.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.radio.RadioStation

class RadioStationHandler(
        val fragment: LibraryFeedFragment
) : (RadioStation) -> Unit {

    override fun invoke(radio: RadioStation) {
        if (fragment.authManager.isAuthorized()) {
            // The adapter is told which station is playing before the player starts, with the same
            // id passed to both.
            fragment.feedAdapter.setPlayingRadioStation(stationId = radio.id)
            fragment.audioPlayer.start(radioStationId = radio.id, radioPlaybackSource = YandexMetrica.RadioPlaybackSource.LIST)
        } else {
            fragment.getMainActivity()?.replaceFragment(
                    LoginFragment.create(destination = AuthDestination.RadioPlayer(
                            radioStationId = radio.id, source = YandexMetrica.RadioPlaybackSource.LIST)))
        }
    }
}
