package nsk.ads.sdk.library.adsmanagment.data.cue

import android.util.Log
import java.util.LinkedList

/**
 * Builds cues from #EXT-X-CUE-OUT tags, timing each from the first #EXT-X-PROGRAM-DATE-TIME in the
 * manifest.
 */
class HlsXCueOutCueParser {

    companion object {
        private const val TAG = "HlsXCueOutCue_nsk_"
        private const val EXT_X_PROGRAM_DATE_TIME_PREFIX = "#EXT-X-PROGRAM-DATE-TIME:"
        private const val EXT_X_CUE_OUT_PREFIX = "#EXT-X-CUE-OUT:"
        private const val EXTINF_PREFIX = "#EXTINF:"
    }

    fun parse(manifestAsList: List<String>, playerManifestPosition: Long, cueParsingTimestamp: Long): LinkedList<Cue> {

        val cueList: LinkedList<Cue> = LinkedList()

        // 1. Find the absolute start time from #EXT-X-PROGRAM-DATE-TIME
        var startTimeEpochMs: Long? = null
        // Only the first PDT that parses is used; later PDT tags never adjust the timeline.
        for (line in manifestAsList) {
            if (line.startsWith(EXT_X_PROGRAM_DATE_TIME_PREFIX)) {
                val pdtStringFull = line.substringAfter(EXT_X_PROGRAM_DATE_TIME_PREFIX, line)
                startTimeEpochMs = HlsParserUtils.parsePdtToEpochMsInternal(pdtStringFull, TAG)
                if (startTimeEpochMs != null) {
                    break // Found a valid PDT, stop searching
                }
            }
        }

        if (startTimeEpochMs == null) {
            Log.e(TAG, "No valid #EXT-X-PROGRAM-DATE-TIME found in manifest. Cannot calculate cue points.")
            // Without a PDT no start can be computed, so an empty list is returned even if cue
            // tags exist.
            return cueList
        }

        val currentTimeEpochMs = startTimeEpochMs + playerManifestPosition
        var pendingCueOutLine: String? = null
        var elapsedMs = 0L

        // 2. Iterate through lines to find cues and calculate their start times
        for (line in manifestAsList) {
            // A new cue-out replaces any pending one.
            if (line.startsWith(EXT_X_CUE_OUT_PREFIX)) {
                pendingCueOutLine = line
            } else if (line.startsWith(EXTINF_PREFIX)) {
                // Add segment duration to our timer
                val durationSeconds =
                    try {
                        (line.substringAfter(EXTINF_PREFIX, line).split(",")[0].trim().toDouble() * 1000).toLong()
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to parse #EXTINF duration from tag: $line", e)
                        // An unparsable duration counts as zero, so later cue start times shift
                        // earlier rather than aborting the parse.
                        0L
                    }

                // 3. If we have found a cue and now a segment, this is where the cue begins.
                if (pendingCueOutLine != null) {
                    try {
                        // The PDT cancels out: startMs equals elapsedMs - playerManifestPosition,
                        // e.g. 12000 - 4000 = 8000 ms ahead of the player.
                        val startMs = startTimeEpochMs + elapsedMs - currentTimeEpochMs

                        // Takes everything after "DURATION=", or else the tag value, as whole seconds;
                        // a fractional or attributed value throws and the cue is skipped.
                        val durationLongSeconds =
                            pendingCueOutLine.substringAfter("DURATION=", pendingCueOutLine.substringAfter(EXT_X_CUE_OUT_PREFIX))
                                .trim()
                                .toLong() * 1000

                        val cue =
                            Cue(
                                id = generateCueId(durationLongSeconds),
                                parsingTimestamp = cueParsingTimestamp,
                                startTime = startMs,
                                duration = durationLongSeconds,
                                upId = "0",
                                availNum = 0,
                                scteType = ScteType.EXT_X_CUE_OUT,
                                manifest = arrayListOf(pendingCueOutLine),
                            )
                        cueList += cue
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to parse CUE-OUT tag: $pendingCueOutLine", e)
                    }

                    // The pending tag is cleared even when parsing failed, so a bad tag never
                    // attaches to a later segment.
                    pendingCueOutLine = null // Consume the cue
                }

                // The segment's duration is added after the pending cue is placed, so a cue's
                // start falls at the start of the segment that follows it.
                elapsedMs += durationSeconds
            }
        }
        return cueList
    }

    /**
     * Ids depend only on duration, so two cue-outs of equal length share an id.
     */
    private fun generateCueId(duration: Long): String = "cue-out-$duration"
}
