package tv.beltenia.app.radio.details

import android.view.View
import tv.beltenia.app.analytics.YandexMetrica

class RadioPlayPauseClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
  /**
   * Called when a view has been clicked.
   * @param view The view that was clicked.
   */
  override fun onClick(view: View) {
      // Tapping toggles playback, tagging resumes with the player screen as their source.
      fragment.audioPlayer.let {
          val pausePlayFrom = YandexMetrica.RadioPlaybackSource.PLAYER
              // A missing player counts as not playing, so the tap resumes rather than pauses.
              if (it.player?.playWhenReady==true)
                  it.pause()
              else
                  it.resumeInternal(pausePlayFrom, true)
          }
  }
}
