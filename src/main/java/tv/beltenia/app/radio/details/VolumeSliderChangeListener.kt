/*
 * Writes only user-made slider moves to the system music stream volume.
 */
package tv.beltenia.app.radio.details

import android.media.AudioManager
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider

internal class VolumeSliderChangeListener(private val fragment: RadioPlayerDialogFragment) : BaseOnChangeListener<Slider> {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (!fromUser)
            return

        // Truncates the float, so 7.9 sets volume 7, and flags 0 requests no system volume UI.
        val vol = value.toInt()
        fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0)
    }
}
