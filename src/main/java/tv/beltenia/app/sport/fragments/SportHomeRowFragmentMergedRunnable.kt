/*
 * A single Runnable carries three untyped arguments whose meaning depends on classId. With 0 it
 * restores a saved grid scroll state; any other value forwards an audio input format change to the
 * dispatcher's listener.
 */
package tv.beltenia.app.sport.fragments

import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

class SportHomeRowFragmentMergedRunnable(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // Each cast throws if the arguments don't match the types this branch expects.
                val fragment = first as SportHomeRowFragment
                val lm = second as GridLayoutManager
                val saved = third as LinearLayoutManager.SavedState
                // Skips the restore once the view binding is gone, so a run posted before the view
                // was destroyed does nothing.
                if (fragment._binding != null) {
                    lm.onRestoreInstanceState(saved)
                }
            }
            else -> {
                val eventDispatcher = first as AudioRendererEventListener.EventDispatcher
                val format = second as Format
                val decoderReuseEvaluation = third as DecoderReuseEvaluation
                val listener = eventDispatcher.listener
                val handler = Util.DEVICE_DEBUG_INFO
                listener.onAudioInputFormatChanged(format, decoderReuseEvaluation)
            }
        }
    }
}
