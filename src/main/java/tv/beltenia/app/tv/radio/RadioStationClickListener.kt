/*
 * On a click on a station item, resumes the audio player if that station is already current, or
 * starts it otherwise. Either way, it then re-arms the stations auto-hide.
 */
package tv.beltenia.app.tv.radio

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.radio.RadioStation

/** Starts the clicked station, or resumes it if it is already the current one */
class RadioStationClickListener(
    private val holder: ItemBridgeAdapter.ViewHolder,
    private val radioFragment: RadioPlayerFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A click is ignored when the item is not a RadioStationItem or carries no station.
        val item = holder.item as? RadioStationItem ?: return
        val station: RadioStation = item.radioStation ?: return
        if (radioFragment.audioPlayer.currentRadioStationId == station.id) {
            radioFragment.audioPlayer.resumeInternal(YandexMetrica.RadioPlaybackSource.PLAYER, true)
        } else {
            radioFragment.audioPlayer.start(station.id, YandexMetrica.RadioPlaybackSource.PLAYER)
        }
        radioFragment.stationsAutoHideEnabled = true
        radioFragment.restartStationsHideTimer()
    }
}
