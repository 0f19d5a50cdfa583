package nsk.ads.sdk.library.adsmanagment.data.cue

import android.os.Build
import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import nsk.ads.sdk.library.configurator.NskConfiguration

/**
 * Parses `#EXT-X-DATERANGE` HLS tags to extract cue information.
 *
 * This class processes tags like `#EXT-X-PROGRAM-DATE-TIME` and `#EXTINF`
 * to determine timestamps, then parses `#EXT-X-DATERANGE` tags that
 * indicate SCTE-35 data (either OUT or IN).
 */
class HlsDateRangeCueParser {

    // --- Constants for Tag Provisioning and Attributes ---
    companion object {
        private const val TAG = "HlsDateRange_nsk_"
        private const val EXT_X_DATERANGE_PREFIX = "#EXT-X-DATERANGE:"
        private const val EXT_X_PROGRAM_DATE_TIME_PREFIX = "#EXT-X-PROGRAM-DATE-TIME:"
        private const val EXTINF_PREFIX = "#EXTINF:"

        private const val SCTE35_IN_PREFIX = "SCTE35-IN="
        private const val SCTE35_OUT_PREFIX = "SCTE35-OUT="
        private const val START_DATE_ATTR_PREFIX = "START-DATE="
        private const val END_DATE_ATTR_PREFIX = "END-DATE="
        private const val PLANNED_DURATION_ATTR_PREFIX = "PLANNED-DURATION="

        private const val INCORRECT_VALUE = -1
        private const val IN_NETWORK = 0
        private const val OUT_OF_NETWORK = 1
        private const val EVENT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }

    /**
     * Enum class describing the type of loaded manifest: [SINGLE_POINT] - strictly binding.
     * [SEGMENTED] - attached by segment index.
     */
    enum class ManifestType {
        SINGLE_POINT,
        SEGMENTED
    }

    /**
     * Refreshed from configuration at the start of every parse call; it gates whether SCTE35-IN
     * tags produce closure cues.
     */
    private var shouldUseCueIn: Boolean = false

    /**
     * Parses an event date string (ISO 8601 format) into milliseconds since epoch.
     * Handles API level differences for date parsing.
     *
     * @param eventDateString The date string to parse.
     * @return Milliseconds since epoch, or null if parsing fails.
     */
    private fun parseEventDateToEpochMs(eventDateString: String): Long? {
        // OffsetDateTime requires API 26. Older devices fall back to a fixed pattern that only
        // accepts whole seconds with a literal 'Z', so fractional or offset dates fail to parse
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return try {
                OffsetDateTime.parse(eventDateString).toInstant().toEpochMilli()
            } catch (e: DateTimeParseException) {
                Log.e(TAG, "Failed to parse START-DATE string '$eventDateString' with OffsetDateTime.parse: ${e.message}")
                null
            }
        } else {
            // A new formatter is created per call because SimpleDateFormat is not thread-safe.
            val dateFormatter = SimpleDateFormat(EVENT_DATE_FORMAT, Locale.US)
            dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
            return try {
                dateFormatter.parse(eventDateString)?.time
            } catch (e: ParseException) {
                Log.e(TAG, "Failed to parse START-DATE string '$eventDateString' with SimpleDateFormat: ${e.message}")
                null
            }
        }
    }

    /**
     * Processes a single #EXT-X-DATERANGE tag and, if valid, adds a created [Cue] object to [kotlinCues].
     *
     * @param dateRangeTagLine The string value of the #EXT-X-DATERANGE tag.
     * @param manifestType Type of manifest in which the tag was detected.
     * @param earliestPdtEpochMs The earliest program date time in milliseconds from the manifest.
     * @param cueDelay Delay used when it cannot be calculated from the event date.
     * @param cueParsingTimestamp The timestamp when the manifest was parsed.
     * @param tagsListManifest The complete list of tags from which the current tag itself was taken.
     * @param kotlinCues The list that receives the created cue.
     * @param playerManifestPosition Current playback position on the manifest.
     */
    // PhantomQueueCheck, CognitiveComplexMethod: This function is complex due to HLS parsing logic.
    @Suppress("PhantomQueueCheck", "CognitiveComplexMethod")
    private fun simpleProcessDateRangeTag(
        dateRangeTagLine: String,
        manifestType: ManifestType,
        earliestPdtEpochMs: Long,
        cueDelay: Long,
        cueParsingTimestamp: Long,
        tagsListManifest: List<String>,
        kotlinCues: LinkedList<Cue>,
        playerManifestPosition: Long
    ) {
        val scteType: ScteType?
        val spliceInfoData: SpliceInfoData?

        // Determine if it's an "OUT" or "IN" (closure) cue based on SCTE35 tags and configuration
        if (dateRangeTagLine.contains(SCTE35_IN_PREFIX) && shouldUseCueIn) {
            Log.d(TAG, "Processing #EXT-X-DATERANGE SCTE_IN tag: $dateRangeTagLine")
            spliceInfoData = HlsParserUtils.processScte35Data(dateRangeTagLine, SCTE35_IN_PREFIX)
            // The out-of-network flag must agree with the tag kind: 0 for IN and 1 for OUT. A
            // mismatched tag is dropped.
            if (spliceInfoData != null &&
                HlsParserUtils.upidAllowed(spliceInfoData.uniqueProgramId) &&
                spliceInfoData.outOfNetworkIndicator == IN_NETWORK
            ) {
                scteType = ScteType.DATERANGE_CLOSURE
            } else {
                Log.w(TAG, "SCTE_IN data invalid or not allowed for: $dateRangeTagLine. UPID: ${spliceInfoData?.uniqueProgramId}, OON: ${spliceInfoData?.outOfNetworkIndicator}")
                scteType = null
            }
        } else if (dateRangeTagLine.contains(SCTE35_OUT_PREFIX)) {
            spliceInfoData = HlsParserUtils.processScte35Data(dateRangeTagLine, SCTE35_OUT_PREFIX)
            if (spliceInfoData != null &&
                HlsParserUtils.upidAllowed(spliceInfoData.uniqueProgramId) &&
                spliceInfoData.outOfNetworkIndicator == OUT_OF_NETWORK
            ) {
                scteType = ScteType.DATERANGE
            } else {
                Log.w(TAG, "SCTE_OUT data invalid or not allowed for: $dateRangeTagLine. UPID: ${spliceInfoData?.uniqueProgramId}, OON: ${spliceInfoData?.outOfNetworkIndicator}")
                scteType = null
            }
        } else {
            Log.d(TAG, "Skipping DATERANGE tag due to SCTE35 prefix conditions not met: $dateRangeTagLine")
            scteType = null
            spliceInfoData = null
        }

        if (scteType == null) {
            Log.d(TAG, "Final skip of DATERANGE tag (currentScteType is null): $dateRangeTagLine")
            return // Return early as the tag is not relevant for creating a Cue
        }

        // Split the tag attributes for easy access
        val tagValue = dateRangeTagLine.substringAfter(EXT_X_DATERANGE_PREFIX, dateRangeTagLine)
        // Splits on commas only outside double quotes, since a quoted attribute value may itself
        // contain commas.
        val tagAttributes = tagValue.split(Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)")).map { it.trim() }
        val startDateString = tagAttributes.find { it.startsWith(START_DATE_ATTR_PREFIX) }
            ?.substringAfter(START_DATE_ATTR_PREFIX)?.removeSurrounding("\"")
        var endDateString = tagAttributes.find { it.startsWith(END_DATE_ATTR_PREFIX) }
            ?.substringAfter(END_DATE_ATTR_PREFIX)?.removeSurrounding("\"")
        val plannedDurationString = tagAttributes.find { it.startsWith(PLANNED_DURATION_ATTR_PREFIX) }
            ?.substringAfter(PLANNED_DURATION_ATTR_PREFIX)

        // Determine the primary date string (START-DATE, or END-DATE for tags carrying SCTE35-IN)
        val effectiveDateString = if (startDateString == null) {
            Log.e(TAG, "No START-DATE in DATERANGE ('$scteType'): $dateRangeTagLine. Skipping.")
            return
        } else {
            if (dateRangeTagLine.contains(SCTE35_IN_PREFIX) && endDateString != null) {
                endDateString
            } else {
                startDateString
            }
        }

        val eventTimeMs = parseEventDateToEpochMs(effectiveDateString)
        if (eventTimeMs == null) {
            Log.e(TAG, "Failed to parse START-DATE or END-DATE '$startDateString' for DATERANGE ('$scteType'). Skipping.")
            return
        }

        val plannedDurationMs: Long =
            plannedDurationString?.toDoubleOrNull()?.let { (it * 1000).toLong() } ?: run {
                plannedDurationString?.let { Log.w(TAG, "Could not parse PLANNED-DURATION for '$plannedDurationString', using 0L") }
                    ?: Log.d(TAG, "PLANNED-DURATION not found, using 0L")
                0L
            }

        // Calculate delay based on manifest type
        val segmentDelay: Long? = when (manifestType) {
            ManifestType.SEGMENTED -> {
                // Only dates containing a fraction, such as "...T10:00:00.000Z", get an absolute
                // delay from the earliest PDT. Other dates fall back to the EXTINF-accumulated
                // cueDelay.
                if (effectiveDateString.contains(".")) {
                    // Example: event 10:00:30.000, earliest PDT 10:00:00.000, player at 5000 ms
                    // gives a delay of 30000 - 5000 = 25000 ms.
                    val cumulativeDurationMs = eventTimeMs - earliestPdtEpochMs
                    val calculatedDelay =
                        cumulativeDurationMs - playerManifestPosition
                    calculatedDelay
                } else {
                    null
                }
            }
            else -> null
        }

        val cueId = "${spliceInfoData?.eventId ?: "unknown-splice-id"}_${scteType.name}"
        // A snapshot is taken so later changes to the caller's list do not alter the stored cue.
        val tagsToStore = tagsListManifest.toList() // Immutable list

        val newCue = Cue(
            cueId = cueId,
            timestamp = cueParsingTimestamp,
            delay = segmentDelay ?: cueDelay,
            duration = spliceInfoData?.duration ?: plannedDurationMs,
            providerId = spliceInfoData?.uniqueProgramId?.toString() ?: "",
            availId = spliceInfoData?.availNumber ?: INCORRECT_VALUE,
            scteType = scteType,
            tagsList = tagsToStore
        )
        kotlinCues.add(newCue)
        Log.i(TAG, "Successfully created Cue for DATERANGE: $newCue")
    }

    /**
     * Main method to parse a list of HLS tags and extract cue points.
     *
     * @param tagsListManifest The list of HLS tags from the manifest.
     * @param playerManifestPosition Current playback position on the manifest.
     * @param cueParsingTimestamp The timestamp when the manifest was parsed.
     * @return A list of [Cue] objects.
     */
    fun parse(
        tagsListManifest: List<String>,
        playerManifestPosition: Long,
        cueParsingTimestamp: Long
    ): LinkedList<Cue> {
        val parsedCues = LinkedList<Cue>()

        shouldUseCueIn = NskConfiguration.shouldUseCueIn()

        val pdtTagCount = tagsListManifest.count { it.startsWith(EXT_X_PROGRAM_DATE_TIME_PREFIX) }
        // More than one PDT tag marks a segmented manifest, and only segmented manifests compute
        // the absolute delay from START-DATE.
        val manifestType = if (pdtTagCount > 1) ManifestType.SEGMENTED else ManifestType.SINGLE_POINT

        var earliestPdtEpochMs: Long? = null
        Log.d(TAG, "Manifest type determined: $manifestType")

        // Find the earliest PROGRAM-DATE-TIME
        for (pdtTagString in tagsListManifest) {
            if (pdtTagString.startsWith(EXT_X_PROGRAM_DATE_TIME_PREFIX)) {
                val pdtString = pdtTagString.substringAfter(EXT_X_PROGRAM_DATE_TIME_PREFIX, pdtTagString)
                val parsedEpochMs = HlsParserUtils.parsePdtToEpochMsInternal(pdtString, TAG)
                if (parsedEpochMs != null) {
                    earliestPdtEpochMs = parsedEpochMs
                    Log.d(TAG, "Earliest PDT found: $pdtString -> $earliestPdtEpochMs ms (Epoch)")
                    break // Found the earliest, exit loop
                }
            }
        }

        // Without a PDT reference no delay can be computed, so all DATERANGE tags are skipped.
        if (earliestPdtEpochMs == null) {
            Log.e(TAG, "No valid #EXT-X-PROGRAM-DATE-TIME found in manifest. Cannot calculate cue points.")
            return parsedCues // Return empty list if no starting point
        }

        var cumulativeDurationMs = 0L
        for (tagString in tagsListManifest) {
            when {
                tagString.startsWith(EXTINF_PREFIX) -> {
                    val durationValue = tagString.substringAfter(EXTINF_PREFIX, tagString)
                    // EXTINF carries "<seconds>,<title>". A value that fails to parse counts as 0
                    // ms rather than aborting the whole manifest.
                    val durationSecondsStr = durationValue.split(",")[0].trim()
                    val durationMs = try {
                        (durationSecondsStr.toDouble() * 1000).toLong()
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to parse #EXTINF duration from tag: $tagString", e)
                        0L
                    }
                    cumulativeDurationMs += durationMs
                    Log.d(TAG, "CumulativeDuration: $cumulativeDurationMs")
                }
                // cueDelay is the segment time accumulated from the manifest start, minus the
                // player position.
                tagString.startsWith(EXT_X_DATERANGE_PREFIX) -> {
                    simpleProcessDateRangeTag(
                        dateRangeTagLine = tagString,
                        manifestType = manifestType,
                        earliestPdtEpochMs = earliestPdtEpochMs!!,
                        cueDelay = cumulativeDurationMs - playerManifestPosition,
                        cueParsingTimestamp = cueParsingTimestamp,
                        tagsListManifest = tagsListManifest,
                        kotlinCues = parsedCues,
                        playerManifestPosition = playerManifestPosition
                    )
                }
            }
        }

        if (parsedCues.isEmpty()) {
            Log.i(TAG, "No #EXT-X-DATERANGE tags were successfully processed or found meeting SCTE35 criteria.")
        }

        return parsedCues
    }
}
