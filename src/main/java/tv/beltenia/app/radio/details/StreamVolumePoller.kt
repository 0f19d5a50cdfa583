package tv.beltenia.app.radio.details

import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StreamVolumePoller(
    private val fragment: RadioPlayerDialogFragment
) : suspend (CoroutineScope) -> Unit {
    // Polls the music stream volume so the seek bar follows changes made outside the dialog.
    override suspend fun invoke(scope: CoroutineScope) {
        // Loops until its coroutine is cancelled; the delay is the cancellation point.
        while (true) {
            // Skips the update while the fragment has no context, but keeps polling.
            fragment.context?.let { context ->
                val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Setting the value fires the volume listener, which writes the same volume back.
                fragment.binding.volumeSeekBar.value = manager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            }
            delay(500)
        }
    }
}
