/*
 * Builds ad cues from #EXT-OATCLS-SCTE35 tags in an HLS playlist. A program date time that parses
 * is required, but it serves only as a gate, since cue times come from #EXTINF durations summed in
 * one pass. Each cue's time is the total duration of the segments listed before its tag minus the
 * player's manifest position. Splice decoding and the UPID filter come from HlsParserUtils, and
 * only out-of-network splices become cues.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue

import android.util.Log
import java.util.LinkedList

class HlsOatclsScte35CueParser {

    companion object {
        private const val TAG = "HlsOatclsScte35_nsk_"
        private const val EXT_X_PROGRAM_DATE_TIME_PREFIX = "#EXT-X-PROGRAM-DATE-TIME:"
        private const val EXT_OATCLS_SCTE35_PREFIX = "#EXT-OATCLS-SCTE35:"
        /**
         * The outOfNetworkIndicator value a splice must have to produce a cue.
         */
        private const val OUT_OF_NETWORK_START_INDICATOR = 1
        private const val EXT_INF_PREFIX = "#EXTINF:"
    }


    fun parse(
        tagsListManifest: List<String>,
        playerManifestPosition: Long,
        cueParsingTimestamp: Long
    ): LinkedList<Cue> {
       val oatclsScte35Cues = LinkedList<Cue>()

        // The first PDT in list order that parses; its value is not used in the timing below.
        var earliestPdtEpochMs: Long? = null
        for (tag in tagsListManifest) {
            if (tag.startsWith(EXT_X_PROGRAM_DATE_TIME_PREFIX)) {
                val pdtValue = tag.substringAfter(EXT_X_PROGRAM_DATE_TIME_PREFIX)
                earliestPdtEpochMs = HlsParserUtils.parsePdtToEpochMsInternal(pdtValue, TAG)
                if (earliestPdtEpochMs != null) {
                    break
                }
            }
        }

        if (earliestPdtEpochMs == null) {
            Log.e(TAG, "No valid #EXT-X-PROGRAM-DATE-TIME found in manifest. Cannot calculate cue points.")
            return oatclsScte35Cues
        }

        var cumulativeExtInfDurationMs = 0L

        // Order matters: a tag is timed by the #EXTINF lines before it, so a tag placed after a
        // segment's #EXTINF counts that segment.
        for (tag in tagsListManifest) {
            if (tag.startsWith(EXT_INF_PREFIX)) {
                try {
                    val attributePart = tag.substringAfter(EXT_INF_PREFIX)
                    val parts = attributePart.split(",")
                    // "#EXTINF:4.0," adds 4000 ms; a malformed value is logged and adds nothing.
                    val durationSeconds = parts[0].trim().toDouble()
                    cumulativeExtInfDurationMs += (durationSeconds * 1000).toLong()
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to parse #EXTINF duration from tag: $tag", e)
                }
            } else if (tag.startsWith(EXT_OATCLS_SCTE35_PREFIX)) {
                Log.d(TAG, "Found EXT-OATCLS-SCTE35 tag: $tag")

                val splice = HlsParserUtils.processScte35Data(tag, EXT_OATCLS_SCTE35_PREFIX)

                // Splices that fail to decode, carry a disallowed UPID or are not out-of-network
                // are logged and dropped.
                if (
                    splice != null &&
                    HlsParserUtils.upidAllowed(splice.uniqueProgramId) &&
                    splice.outOfNetworkIndicator == OUT_OF_NETWORK_START_INDICATOR
                ) {
                    val cue = Cue(
                        id = splice.eventId,
                        triggeredTime = cueParsingTimestamp,
                        time = cumulativeExtInfDurationMs - playerManifestPosition,
                        duration = splice.duration,
                        upid = splice.uniqueProgramId.toString(),
                        availNum = splice.availNumber,
                        scteType = ScteType.OATCLS,
                        isTriggered = false,
                        manifestTags = tagsListManifest
                    )
                    oatclsScte35Cues.add(cue)
                    Log.i(TAG, "Added EXT-OATCLS-SCTE35 Cue: $cue")
                } else {
                    Log.e(TAG, "EXT-OATCLS-SCTE35 data invalid or not allowed for: $tag. UPID: ${splice?.uniqueProgramId}, OON: ${splice?.outOfNetworkIndicator}")
                }
            }
        }

        if (oatclsScte35Cues.isEmpty()) {
            Log.i(TAG, "No #EXT-OATCLS-SCTE35 tags were successfully processed or found meeting criteria.")
        }

        return oatclsScte35Cues
    }
}
