/*
 * Gives each subtitle a fresh subtitle type id above the largest existing one.
 * ArrayUtils.findMaxBy finds that maximum over the type ids, counting a missing type as 0 and
 * falling back to 0.
 */
package ru.valvonex.player.adapter.adaptermodelutils

import ru.valvonex.models.content.Subtitle
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData
import ru.valvonex.utils.ArrayUtils

object PlayerContentDataUtils {
    @JvmStatic
    fun addSubtitleTypesIfNeeded(contentData: PlayerContentData) {
        var maxId = getMaxIdOfSubtitlesTypes(contentData.subtitles)
        for (subtitle in contentData.subtitles) {
            // The counter advances for every subtitle, whether or not a type gets added. With a
            // maximum of 3 and three subtitles, the ids offered are 4, 5 and 6.
            subtitle.addEmptySubtitleTypeIfNeeded(++maxId)
        }
    }

    /**
     * Получить максимальный ID типа субтитров
     */
    private fun getMaxIdOfSubtitlesTypes(subtitles: Array<Subtitle>): Int = ArrayUtils.findMaxBy(
        subtitles,
        { if (it.subtitleType == null) 0 else it.subtitleType.id },
        { if (it.subtitleType == null) 0 else it.subtitleType.id }
    )?.toInt() ?: 0
}
