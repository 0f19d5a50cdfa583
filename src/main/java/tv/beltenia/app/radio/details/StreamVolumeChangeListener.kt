package tv.beltenia.app.radio.details

import android.media.AudioManager
import com.google.android.material.slider.Slider

/**
 * Writes slider changes straight to the music stream, whether they come from the user or from
 * code.
 */
class StreamVolumeChangeListener(private val manager: AudioManager) : Slider.OnChangeListener {
  /**
   * Called when the value of the slider has changed.
   *
   * @param slider The slider that has been changed
   * @param value The new value of the slider
   * @param fromUser `true` if the value is from user intervention, `false` if the
   * value is from the slider's setValue functions
   */
  override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
      // The slider value is truncated to a whole volume step, so 7.9 sets step 7; each change
      // plays the feedback sound.
      manager.setStreamVolume(AudioManager.STREAM_MUSIC, value.toInt(),  AudioManager.FLAG_PLAY_SOUND)
  }
}
