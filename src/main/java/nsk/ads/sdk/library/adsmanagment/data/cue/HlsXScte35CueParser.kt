/*
 * Walks an HLS playlist line by line, adding each #EXTINF duration to a running millisecond offset
 * and turning each #EXT-X-SCTE35 tag that has a CUE attribute into a Cue. The CUE value is decoded
 * through HlsParserUtils.processScte35Data. A cue is kept only when its UPID passes upidAllowed
 * and its out-of-network indicator is 1. Its start is the sum of the segment durations before the
 * tag, minus the player's position.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue

import android.util.Log
import java.util.LinkedList
import nsk.ads.sdk.library.configurator.NskConfiguration

class HlsXScte35CueParser {

    companion object {
        private const val TAG = "XScteParser_nsk_"
        private const val EXT_X_SCTE35_PREFIX = "#EXT-X-SCTE35:"
        private const val CUE_ATTR = "CUE="
        private const val EXTINF_PREFIX = "#EXTINF:"
        private const val OUT_OF_NETWORK = 1
    }

    /**
     * True only when the UPID equals the configured fed UPID with fed midrolls on, or the regional
     * UPID with regional midrolls on; && binds tighter than ||.
     */
    private fun upidAllowed(upid: Int): Boolean {
        if (upid == NskConfiguration.getUpidFed() && NskConfiguration.isMidrollFed() ||
            upid == NskConfiguration.getUpidReg() && NskConfiguration.isMidrollReg()
        ) {
            return true
        }
        return false
    }

    fun parse(
        manifestAsList: List<String>,
        playerManifestPosition: Long,
        cueParsingTimestamp: Long,
    ): LinkedList<Cue> {

        val cueList: LinkedList<Cue> = LinkedList()

        // Kept as a Double so fractional segment lengths add up exactly until the cue start is
        // truncated; for example, 6.006 and 4.004 give 10010.0.
        var currentTimeOffsetMs: Double = 0.0
        for (line in manifestAsList) {
            if (line.startsWith(EXTINF_PREFIX)) {
                // Add segment duration to our timer
                val durationSeconds =
                    try {
                        line.substringAfter(EXTINF_PREFIX, line).split(",")[0].toDouble() * 1000
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to parse #EXTINF duration from tag: 16842961", e)
                        0.0
                    }
                currentTimeOffsetMs += durationSeconds
            } else if (line.startsWith(EXT_X_SCTE35_PREFIX)) {
                val content = line.substringAfter(EXT_X_SCTE35_PREFIX, line)
                // Splits only on commas followed by an even number of quotes, that is, commas
                // outside quoted values, so a quoted value containing commas stays whole.
                val attributes = content.split(Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"))
                    .map { it.trim() }
                val cueData = attributes.firstOrNull { it.startsWith(CUE_ATTR) }
                    ?.substringAfter(CUE_ATTR)
                    ?.removeSurrounding("\"")

                // cueData only confirms the attribute exists; the decoded data is taken again from
                // the raw line.
                if (cueData == null) {
                    Log.w(TAG, "X-SCTE35 tag missing CUE attribute: $line. Skipping")
                    continue
                }

                val spliceInfoData = HlsParserUtils.processScte35Data(line, CUE_ATTR)

                if (spliceInfoData == null ||
                    !upidAllowed(spliceInfoData.uniqueProgramId) ||
                    spliceInfoData.outOfNetworkIndicator != OUT_OF_NETWORK
                ) {
                    Log.w(TAG, "'CUE=' data invalid or not allowed for: $line. UPID: ${spliceInfoData?.uniqueProgramId}, OON: ${spliceInfoData?.outOfNetworkIndicator}")
                    continue
                }

                val eventId = spliceInfoData.eventId
                val durationMs = spliceInfoData.duration
                val upId = spliceInfoData.uniqueProgramId.toString()
                val availNum = spliceInfoData.availNumber

                // The start time of the segment the tag appeared on
                val segmentStartTimeMs = currentTimeOffsetMs

                // With an offset of 10010.0 and a player position of 4000, startTime is 6010. A
                // negative value lies before the player's position.
                val cue =
                    Cue(
                        id = eventId,
                        parsingTimestamp = cueParsingTimestamp,
                        startTime = segmentStartTimeMs.toLong() - playerManifestPosition,
                        duration = durationMs,
                        upId = upId,
                        availNum = availNum,
                        scteType = ScteType.EXT_X_SCTE35,
                        manifest = manifestAsList.toList(),
                    )

                cueList.add(cue)
                Log.i(TAG, "Successfully created Cue for X-SCTE35: $cue")
            }
        }
        Log.d(TAG, "Finished parsing. Found ${cueList.size} X-SCTE35 cues.")
        return cueList
    }
}
