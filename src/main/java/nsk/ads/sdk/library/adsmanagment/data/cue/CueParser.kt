package nsk.ads.sdk.library.adsmanagment.data.cue

import android.util.Log
import java.util.LinkedList
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.DashDataObject
import nsk.ads.sdk.library.common.logs.NLog
import nsk.ads.sdk.library.sctedecoder.DecodingException
import nsk.ads.sdk.library.sctedecoder.Scte35DecoderSimplified
import nsk.ads.sdk.library.sctedecoder.SpliceInsert

/**
 * Central dispatcher class for parsing various types of cue points (SCTE-35) from different manifest formats.
 *
 * This object acts as a factory and delegates the parsing task to specialized parser classes
 * based on the provided manifest data (HLS tags or DASH data objects).
 *
 * It handles identification of different HLS cue tag types (#EXT-X-DATERANGE, #EXT-X-SCTE35,
 * #EXT-OATCLS-SCTE35, #EXT-X-CUE-OUT) and for DASH events, it decodes the SCTE-35 message.
 */
object CueParser {

    /** Log tag for this class. */
    private const val TAG = "KotlinCueParser_nsk_"

    // HLS Cue Tag Prefixes
    /** Prefix for #EXT-X-DATERANGE tag. */
    private const val EXT_X_DATERANGE_PREFIX = "#EXT-X-DATERANGE:"
    /** Prefix for #EXT-X-SCTE35 tag. */
    private const val EXT_X_SCTE35_PREFIX = "#EXT-X-SCTE35:"
    /** Prefix for #EXT-OATCLS-SCTE35 tag. */
    private const val EXT_OATCLS_SCTE35_PREFIX = "#EXT-OATCLS-SCTE35:"
    /** Prefix for #EXT-X-CUE-OUT tag. */
    private const val EXT_X_CUE_OUT_PREFIX = "#EXT-X-CUE-OUT:"

    // Specialized parsers for different HLS tag types
    private val hlsDateRangeCueParser = HlsDateRangeCueParser()
    private val hlsXScte35CueParser = HlsXScte35CueParser()
    private val hlsOatclsScte35CueParser = HlsOatclsScte35CueParser()
    private val hlsXCueOutCueParser = HlsXCueOutCueParser()

    /**
     * Parses a list of HLS tags to find and create [Cue] objects.
     *
     * It iterates through predefined HLS cue tag prefixes and delegates to the corresponding
     * specialized parser if matching tags are found.
     *
     * @param tagsListManifest A list of HLS tags from which to parse cue points.
     * @param playerManifestPosition The current playback position of the player in milliseconds.
     * @param cueParsingTimestamp The timestamp of when the manifest was parsed in milliseconds.
     * @return A [LinkedList] of [Cue] objects extracted from the HLS tags. Returns an empty list if no cues are found or relevant tags are absent.
     */
    @JvmStatic
    fun findCueInTags(
        tagsListManifest: ArrayList<String>,
        playerManifestPosition: Long,
        cueParsingTimestamp: Long
    ): LinkedList<Cue> {
        NLog.printAdsLog("tagsListManifest = $tagsListManifest, playerManifestPosition = ${playerManifestPosition}")

        // Checks run in a fixed priority order and the first prefix found anywhere in the list
        // wins, so a manifest carrying both DATERANGE and CUE-OUT tags is parsed only as
        // DATERANGE. Reordering these blocks changes which parser handles mixed manifests.
        if (tagsListManifest.any { it.startsWith(EXT_X_DATERANGE_PREFIX) }) {
            Log.i(TAG, "$EXT_X_DATERANGE_PREFIX tag detected. Delegating to HlsDateRangeCueParser.")
            return hlsDateRangeCueParser.parse(
                tagsListManifest,
                playerManifestPosition,
                cueParsingTimestamp
            )
        }
        if (tagsListManifest.any { it.startsWith(EXT_X_SCTE35_PREFIX) }) {
            Log.i(TAG, "$EXT_X_SCTE35_PREFIX tag detected. Delegating to HlsXScte35CueParser.")
            return hlsXScte35CueParser.parse(
                tagsListManifest,
                playerManifestPosition,
                cueParsingTimestamp
            )
        }
        if (tagsListManifest.any { it.startsWith(EXT_OATCLS_SCTE35_PREFIX) }) {
            Log.i(TAG, "$EXT_OATCLS_SCTE35_PREFIX tag detected. Delegating to HlsOatclsScte35CueParser.")
            return hlsOatclsScte35CueParser.parse(
                tagsListManifest,
                playerManifestPosition,
                cueParsingTimestamp
            )
        }
        if (tagsListManifest.any { it.startsWith(EXT_X_CUE_OUT_PREFIX) }) {
            Log.i(TAG, "$EXT_X_CUE_OUT_PREFIX tag detected. Delegating to hlsXCueOutCueParser.")
            return hlsXCueOutCueParser.parse(
                tagsListManifest,
                playerManifestPosition,
                cueParsingTimestamp
            )
        }

        // Reached when no tag starts with any of the four prefixes, including an empty tag list.
        return LinkedList() // Return empty list if no relevant cue tags are found
    }

    /**
     * Parses a [DashDataObject] to create a [Cue] object.
     *
     * This method decodes the base64 encoded SCTE-35 `eventMessage` from the DASH data
     * using [Scte35DecoderSimplified]. It then calculates the cue's delay
     * from the DASH timing information.
     *
     * @param dashDataObject The [DashDataObject] containing SCTE-35 event information.
     * @return A [Cue] object if parsing is successful, or `null` if an error occurs during decoding or processing.
     */
    @JvmStatic
    fun findCueInDash(dashDataObject: DashDataObject): Cue? {
        // Captured before decoding so the cue timestamp reflects when parsing began, not when it
        // finished.
        val parseTimestamp = System.currentTimeMillis()
        Log.i(TAG, "Parsing DASH cue: ID=${dashDataObject.id}, EventMessage=${dashDataObject.eventMessage}")

        try {
            val splice: SpliceInsert? = Scte35DecoderSimplified
                .base64Decode(dashDataObject.eventMessage)
                .spliceInsert

            // A missing splice insert is not an error: UPID and avail number fall back to -1 and a
            // cue is still built.
            val upid = splice?.uniqueProgramId ?: -1
            val availNum = splice?.availNum ?: -1
            var correctedDisplacement = dashDataObject.timeShiftMs
            // Negative time shifts are clamped to zero so they can never pull the delay earlier
            // than the raw presentation time.
            if (correctedDisplacement <= 0) {
                correctedDisplacement = 0
            }

            val presentationTimeS = dashDataObject.presentationTimes
            val timescale = dashDataObject.timescale
            // Converts timescale ticks to milliseconds. Example: presentationTimes 900000 at
            // timescale 90000 gives 900000*1000/90000 = 10000 ms. Multiplying before dividing
            // keeps sub-second precision.
            val presentationTimeMs: Long = if (timescale > 0) {
                ((presentationTimeS * 1000) / timescale)
            } else {
                Log.i(TAG, "Timescale is zero or negative for DASH cue ID=${dashDataObject.id}. Cannot calculate presentation time correctly.")
                0L // Default to 0 if timescale is invalid
            }

            // Delay is the event's wall-clock position minus the player's wall-clock position.
            // Example: 10000 + 0 - (8000 + 500) = 1500 ms ahead; a negative result means the event
            // is already in the past.
            val delayMs = (presentationTimeMs + correctedDisplacement) -
                    (dashDataObject.publishTimeMs + dashDataObject.currentPosition)

            Log.i(TAG, "DASH Cue: ID=${dashDataObject.id}, UPID=$upid, AvailNum=$availNum, Duration=${dashDataObject.duration}ms, Delay=${delayMs}ms")

            return Cue(
                cueId = dashDataObject.id.toString(),
                timestamp = parseTimestamp,
                delay = delayMs,
                duration = dashDataObject.duration,
                providerId = upid.toString(),
                availId = availNum,
                scteType = ScteType.DASH,
                tagsList = arrayListOf(dashDataObject.eventMessage),
                isEcont = false
            )
        } catch (e: DecodingException) {
            Log.e(TAG, "Failed to decode SCTE35 from DASH eventMessage for ID=${dashDataObject.id}: ${e.message}")
            return null
        } catch (e: Exception) {
            Log.e(TAG, "Generic error parsing DASH cue ID=${dashDataObject.id}: ${e.message}")
            return null
        }
    }
}
