/*
 * Skips the fragment's audio player forward on click and reports PLAYER as the playback source.
 */
package tv.beltenia.app.radio.details

import android.view.View
import tv.beltenia.app.analytics.YandexMetrica

internal class SkipToNextClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.audioPlayer.skipToNext(YandexMetrica.RadioPlaybackSource.PLAYER)
}
