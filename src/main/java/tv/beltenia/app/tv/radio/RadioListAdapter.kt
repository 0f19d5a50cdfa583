package tv.beltenia.app.tv.radio

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Presenter
import coil3.load
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

/**
 * Radio station cards; the station whose id was given last is marked as playing.
 */
class RadioListAdapter(
    context: Context,
    isLightTheme: Boolean,
) : ArrayObjectAdapter(RadioStationItemPresenter(context, isLightTheme)) {

    private var items: List<RadioStationItem> = emptyList()

    fun setItems(playingStationId: String?, radioStations: List<RadioStationItem>) {
        items = radioStations.map { it.copy(isPlaying = it.radioStation.id == playingStationId) }
        setItems(items, diffCallback)
    }

    fun setPlayingRadioStation(stationId: String?) {
        setItems(stationId, items)
    }

    private class RadioStationItemPresenter(
        private val context: Context,
        private val isLightTheme: Boolean,
    ) : SimplePresenter() {

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            RadioStationItemView(
                width = context.resources.getDimensionPixelSize(R.dimen.tv_radio_station_card_width),
                context = context,
                isLightTheme = isLightTheme,
                useLightThemeLogos = isLightTheme,
                useTranslucentBackground = false,
            )
        )

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val view = viewHolder.view as RadioStationItemView
            val station = (item as RadioStationItem).radioStation
            with(view.binding) {
                stationNameTextView.text = station.name
                trackTextView.showIfTextNotNullOrEmpty(station.track)
                artistTextView.showIfTextNotNullOrEmpty(station.artist)
                radioPlayWavesView.setVisible(item.isPlaying)
                val logoUrl = if (isLightTheme) station.image else station.logoDark ?: station.image
                if (logoUrl != view.logoUrl) {
                    view.logoRequest?.dispose()
                    view.logoUrl = logoUrl
                    view.logoRequest = logoImageView.load(logoUrl)
                }
            }
            view.isPlaying = item.isPlaying
        }
    }

    private companion object {
        val diffCallback = object : DiffCallback<RadioStationItem>() {
            override fun areItemsTheSame(oldItem: RadioStationItem, newItem: RadioStationItem): Boolean =
                oldItem.radioStation.id == newItem.radioStation.id

            override fun areContentsTheSame(oldItem: RadioStationItem, newItem: RadioStationItem): Boolean =
                oldItem == newItem
        }
    }
}
