package tv.beltenia.app.player.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.getDrawableCompat

/**
 * Vertical swipes over the player change the screen brightness (left half) or the media volume
 * (right half), when the user allowed that in settings. The level shows for a moment in the
 * middle of the view.
 */
class BrightnessVolumeOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var preferences: PreferencesContract

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val iconImageView = ImageView(context)

    private val levelProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = LEVEL_MAX
    }

    private val panel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(iconImageView)
        addView(levelProgressBar, LinearLayout.LayoutParams(LEVEL_WIDTH_DP.dp(), LinearLayout.LayoutParams.WRAP_CONTENT))
        isVisible = false
    }

    private val hidePanelRunnable = Runnable { panel.isVisible = false }

    private var brightness = -1f

    private var volume = -1f

    init {
        if (!isInEditMode) {
            App.component.inject(this)
        }
        addView(panel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Takes a vertical swipe; returns true when it changed brightness or volume.
     */
    fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceY: Float): Boolean {
        if (e1 == null || height == 0 || !preferences.getIsControlVolumeBrightness()) return false
        val delta = distanceY / height
        if (e1.x < width / 2f) {
            changeBrightness(delta)
        } else {
            changeVolume(delta)
        }
        return true
    }

    private fun changeBrightness(delta: Float) {
        val window = findActivity()?.window ?: return
        val attributes = window.attributes
        if (brightness < 0f) {
            // An unset window brightness follows the system; start the swipe from the middle.
            brightness = attributes.screenBrightness.takeIf { it >= 0f } ?: 0.5f
        }
        brightness = (brightness + delta).coerceIn(MIN_BRIGHTNESS, 1f)
        attributes.screenBrightness = brightness
        window.attributes = attributes
        showLevel(
            if (brightness > 0.5f) R.drawable.ic_brightness_7 else R.drawable.ic_brightness_6,
            brightness,
        )
    }

    private fun changeVolume(delta: Float) {
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (maxVolume <= 0) return
        if (volume < 0f) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume
        }
        volume = (volume + delta).coerceIn(0f, 1f)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * maxVolume), 0)
        showLevel(R.drawable.ic_volume_high, volume)
    }

    private fun showLevel(iconRes: Int, level: Float) {
        iconImageView.setImageDrawable(getDrawableCompat(iconRes))
        levelProgressBar.progress = (level * LEVEL_MAX).toInt()
        panel.isVisible = true
        removeCallbacks(hidePanelRunnable)
        postDelayed(hidePanelRunnable, HIDE_DELAY_MS)
    }

    private fun findActivity(): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hidePanelRunnable)
        // The next swipe starts from the levels as they are then.
        brightness = -1f
        volume = -1f
        super.onDetachedFromWindow()
    }

    private fun Int.dp(): Int = (this * resources.displayMetrics.density).toInt()

    companion object {
        private const val LEVEL_MAX = 100
        private const val LEVEL_WIDTH_DP = 96
        private const val MIN_BRIGHTNESS = 0.01f
        private const val HIDE_DELAY_MS = 1000L
    }
}
