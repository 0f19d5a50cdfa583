package tv.beltenia.app.radio.details

import android.view.View
import tv.beltenia.app.analytics.YandexMetrica

class RadioSkipToNextClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
  /**
   * Called when a view has been clicked.
   * @param view The view that was clicked.
   */
  override fun onClick(view: View) {
      // Skips to the next station, reporting the player screen as the source.
      fragment.audioPlayer.skipToNext(YandexMetrica.RadioPlaybackSource.PLAYER)
  }
}
