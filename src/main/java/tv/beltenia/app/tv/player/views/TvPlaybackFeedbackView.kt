package tv.beltenia.app.tv.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import kotlin.math.abs
import tv.beltenia.app.R
import tv.beltenia.app.databinding.TvViewPlaybackFeedbackBinding

/**
 * Short on-screen feedback over the video: the play/pause indicator and the total offset of a run
 * of seek steps, which fades out a moment after the last step.
 */
class TvPlaybackFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = TvViewPlaybackFeedbackBinding.inflate(LayoutInflater.from(context), this, true)

    private val finishRunnable = TvPlaybackFeedbackFinishRunnable(this)
    private val hideRunnable = TvPlaybackFeedbackHideRunnable(this)

    /**
     * Sum of the seek steps shown since the last [clearSeekFeedback].
     */
    private var seekOffsetMs = 0L

    var isPaused = false
        set(value) {
            field = value
            if (seekOffsetMs != 0L) return
            if (value && !playbackIndicatorsHidden) showPlayIndicator() else if (!value) showPauseIndicatorBriefly()
        }

    /**
     * Hides the play/pause indicators, e.g. while another overlay is shown.
     */
    var playbackIndicatorsHidden = false
        set(value) {
            field = value
            if (value && seekOffsetMs == 0L) isVisible = false
        }

    init {
        (binding.root.layoutParams as LayoutParams).gravity = Gravity.CENTER
    }

    fun showPlayIndicator() {
        removeCallbacks(hideRunnable)
        binding.feedbackIconImageView.setImageResource(R.drawable.ic_play)
        binding.feedbackIconImageView.isVisible = true
        binding.feedbackTextView.isVisible = false
        isVisible = true
    }

    private fun showPauseIndicatorBriefly() {
        if (playbackIndicatorsHidden) return
        binding.feedbackIconImageView.setImageResource(R.drawable.ic_pause)
        binding.feedbackIconImageView.isVisible = true
        binding.feedbackTextView.isVisible = false
        isVisible = true
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, FEEDBACK_DURATION_MS)
    }

    /**
     * Adds [offsetMs] to the shown offset; zero only shows the current value.
     */
    fun showSeekFeedback(offsetMs: Long) {
        seekOffsetMs += offsetMs
        val seconds = (abs(seekOffsetMs) / 1000).toInt()
        binding.feedbackIconImageView.isVisible = false
        binding.feedbackTextView.isVisible = true
        binding.feedbackTextView.text = (if (seekOffsetMs < 0) "-" else "+") +
            resources.getQuantityString(R.plurals.seconds, seconds, seconds)
        isVisible = true
        removeCallbacks(hideRunnable)
        removeCallbacks(finishRunnable)
        postDelayed(finishRunnable, FEEDBACK_DURATION_MS)
    }

    fun clearSeekFeedback() {
        seekOffsetMs = 0L
        binding.feedbackTextView.text = null
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        removeCallbacks(finishRunnable)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FEEDBACK_DURATION_MS = 1_000L
    }
}
