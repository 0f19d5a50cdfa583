/*
 * Switches subtitle display on a DefaultTrackSelector. An empty id disables the text renderer; any
 * other id enables it, and id is set as the preferred text language. It returns NOT_READY until
 * the selector has mapped tracks and a text renderer exists.
 */
package ru.valvonex.player.adapter

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import ru.valvonex.logging.L

object SubtitlesTrackSelector {
    @JvmStatic
    fun select(trackSelector: DefaultTrackSelector?, id: String): Status {
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
        if (trackSelector == null || mappedTrackInfo == null) {
            L.l4("No mappedTrackInfo found when trying to choose subtitles")
            return Status.NOT_READY
        }

        // Find the text renderer.
        var textRendererIndex = C.INDEX_UNSET
        // Only the first text renderer found is used.
        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                textRendererIndex = i
                break
            }
        }
        if (textRendererIndex == C.INDEX_UNSET) {
            L.l4("No text renderer found when trying to choose subtitles")
            return Status.NOT_READY
        }

        val disableSubtitleRenderer = id.isEmpty()
        val parametersBuilder = trackSelector.buildUponParameters()
                .setRendererDisabled(textRendererIndex, disableSubtitleRenderer)
        trackSelector.setParameters(parametersBuilder)

        // This second update builds on the parameters just set, so the disable flag survives; the
        // language is set even for an empty id.
        trackSelector.setParameters(
                trackSelector.buildUponParameters().setPreferredTextLanguage(id)
        )
        return Status.SUCCESS
    }

    enum class Status {
        SUCCESS, NOT_READY
    }
}
