/*
 * Volume slider listener that sets the music stream volume to the slider value, cut down to a
 * whole step.
 */
package tv.beltenia.app.litres.playerdialog

import android.media.AudioManager
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider

class BookPlayerDialogFragmentLambda6(
    private val audioManager: AudioManager
) : BaseOnChangeListener<Slider> {

    /**
     * fromUser is not checked, so values set from code also change the volume.
     */
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) =
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value.toInt(),
            AudioManager.FLAG_PLAY_SOUND)
}
