/*
 * Coroutine body that keeps the volume slider in step with volume changes made outside it.
 */
package tv.beltenia.app.litres.playerdialog

import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Polls the system music volume every 500 ms and mirrors it on the volume slider
class BookPlayerDialogFragmentOnViewCreatedClosure1x1(
    private val fragment: BookPlayerDialogFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // A detached fragment has no context; that pass is skipped and the loop keeps going.
            fragment.context?.let { ctx ->
                val audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                fragment._binding!!.volumeSeekBar.value =
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            }
            // delay is where cancelling the coroutine ends the otherwise endless loop.
            delay(500)
        }
    }
}
