/*
 * Turns the qualities the TV player reports into a map keyed by app quality, stores it on the
 * player, and then refreshes the quality controls.
 */
package tv.beltenia.app.player

import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.player.listeners.OnFetchAvailableQualitiesListener
import tv.beltenia.app.player.utils.toAppQuality
import tv.beltenia.app.player.models.Quality as TvPlayerQuality

class ValvoroPlayerQualitiesListener(private val player: ValvoroPlayer) :
        OnFetchAvailableQualitiesListener {
    override fun onFetchAvailableQualities(qualities: List<Quality>) {
        // When two reported qualities convert to the same app quality, associateBy keeps the later
        // one.
        val qualitiesMap = (qualities ?: emptyList()).associateBy { it.toAppQuality() }
        // An empty report gives an empty map with no AUTO entry. Otherwise AUTO is put first, and
        // a reported quality that converts to AUTO replaces Quality.Auto as its value.
        val newQualities = when {
            qualitiesMap.isEmpty() -> emptyMap<TvPlayerQuality, Quality>()
            else -> buildMap {
                set(TvPlayerQuality.AUTO, Quality.Auto)
                putAll(qualitiesMap)
            }
        }
        player.valvoroQualities = newQualities
        player.updateQualityControls()
    }
}
