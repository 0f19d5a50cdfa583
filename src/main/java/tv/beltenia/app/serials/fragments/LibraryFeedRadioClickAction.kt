/*
 * Radio tap handler: signed-in viewers start playback at once, and others go to login with a
 * RadioPlayer destination for the station and the LIST source.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.radio.RadioStation

class LibraryFeedRadioClickAction(private val fragment: LibraryFeedFragment) : (RadioStation) -> Unit {
    override fun invoke(radio: RadioStation) {
        if (fragment.authManager.isAuthorized()) {
            // The adapter's playing station is set before the player starts, and both use the same
            // radio id.
            fragment.feedAdapter.setPlayingRadioStation(radio.id)
            fragment.audioPlayer.start(radio.id, YandexMetrica.RadioPlaybackSource.LIST)
        } else {
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(null, AuthDestination.RadioPlayer(radio.id, YandexMetrica.RadioPlaybackSource.LIST))
            )
        }
    }
}
