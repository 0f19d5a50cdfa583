/*
 * Skips the fragment's audio player backward on click, passing PLAYER as the playback source for
 * analytics.
 */
package tv.beltenia.app.radio.details

import android.view.View
import tv.beltenia.app.analytics.YandexMetrica

internal class SkipToPreviousClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.audioPlayer.skipToPrevious(YandexMetrica.RadioPlaybackSource.PLAYER)
}
