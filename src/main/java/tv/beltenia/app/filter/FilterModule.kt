/*
 * Implements ExtractorOutput with empty endTracks and seekMap callbacks, so track ending and any
 * seek map passed in are ignored.
 */
package tv.beltenia.app.filter

import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput

/**
 * Ready to use implementation of [ExtractorOutput] that does nothing.
 */
class FilterModule : ExtractorOutput {
    override fun endTracks() {}

    override fun seekMap(map: SeekMap) {}

    /**
     * Builds a new DiscardingTrackOutput on each call, whatever id or type is given.
     */
    override fun track(id: Int, type: Int): TrackOutput = DiscardingTrackOutput()

}
