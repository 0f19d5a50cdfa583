package tv.beltenia.app.radio.list

import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.tv.radio.RadioStationItem

interface RadioListView : MvpView {

    fun showLoading()

    /**
     * slug is the id of the station playing now, or null.
     */
    fun showContent(slug: String?, radioStations: List<RadioStationItem>)

    fun showError()

    fun setPlayingRadioStation(stationId: String?)
}
