/*
 * Turns HLS playlist lines into ad cues from SCTE-35 data carried on #EXT-X-DATERANGE tags. parse
 * anchors timing at the first program date time that parses and adds up #EXTINF durations as it
 * walks the lines. It passes each DATERANGE line to handlePendingDateRange, which drops cues
 * already behind the player and then calls processDateRangeTag. processDateRangeTag checks the
 * splice data through HlsParserUtils, takes the cue's absolute time from START-DATE (or END-DATE
 * for a cue-in), and appends a Cue whose time is the delay in milliseconds from the player's
 * current absolute time. The cue list is created for each parse call and filled in place by the
 * helpers, so nothing is kept between calls.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue

import android.os.Build
import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import nsk.ads.sdk.library.configurator.NskConfiguration

class HlsDateRangeCueParserOld {

    /**
     * Chosen from the number of PDT lines; it decides whether a DATERANGE line is handled at once
     * or held until the next #EXTINF.
     */
    enum class ManifestType {
        SINGLE_POINT,
        SEGMENTED
    }

    companion object {
        private const val TAG = "HlsDateRange_nsk_"
        private const val EXT_X_PROGRAM_DATE_TIME_PREFIX = "#EXT-X-PROGRAM-DATE-TIME:"
        private const val EXTINF_PREFIX = "#EXTINF:"
        private const val EXT_X_DATERANGE_PREFIX = "#EXT-X-DATERANGE:"
        private const val START_DATE_ATTR_PREFIX = "START-DATE="
        private const val PLANNED_DURATION_ATTR_PREFIX = "PLANNED-DURATION="
        private const val END_DATE_ATTR_PREFIX = "END-DATE="

        private const val INCORRECT_VALUE = -1

        /**
         * Required outOfNetworkIndicator values: 0 for a cue-in (SCTE35-IN) tag and 1 for a
         * cue-out (SCTE35-OUT) tag.
         */
        private const val IN_NETWORK = 0
        private const val OUT_OF_NETWORK = 1

        /**
         * Used only below API 26; the pattern has no fractional seconds and expects a literal
         * trailing Z, so any fraction must be stripped before parsing.
         */
        private const val START_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

        private const val SCTE35_OUT_PREFIX = "SCTE35-OUT="
        private const val SCTE35_IN_PREFIX = "SCTE35-IN="
    }

    /**
     * playerManifestPosition is the player's offset in ms from the anchor PDT, and each returned
     * cue's time is its delay from that point; an empty list comes back when no PDT parses.
     */
    fun parse(
        tagsListManifest: List<String>,
        playerManifestPosition: Long,
        cueParsingTimestamp: Long
    ): LinkedList<Cue> {
        val kotlinCues = LinkedList<Cue>()

        val pdtTags = tagsListManifest.filter { it.startsWith(EXT_X_PROGRAM_DATE_TIME_PREFIX) }

        // More than one PDT line means SEGMENTED; zero or one means SINGLE_POINT.
        val manifestType: ManifestType = if (pdtTags.size > 1) {
            ManifestType.SEGMENTED
        } else ManifestType.SINGLE_POINT
        Log.d(TAG, "Manifest type determined: $manifestType")

        // The anchor is the first PDT in list order that parses, not the smallest value; PDT lines
        // that fail to parse are passed over.
        var earliestPdtEpochMs: Long? = null
        for (tag in tagsListManifest) {
            if (tag.startsWith(EXT_X_PROGRAM_DATE_TIME_PREFIX)) {
                val pdtValue = tag.substringAfter(EXT_X_PROGRAM_DATE_TIME_PREFIX)
                earliestPdtEpochMs = HlsParserUtils.parsePdtToEpochMsInternal(pdtValue, TAG)
                if (earliestPdtEpochMs != null) {
                    Log.d(TAG, "Earliest PDT found: $pdtValue -> $earliestPdtEpochMs ms (Epoch)")
                    break
                }
            }
        }

        // Without an anchor, neither segment times nor the player's position can be expressed in
        // epoch ms, so nothing is produced.
        if (earliestPdtEpochMs == null) {
            Log.e(TAG, "No valid #EXT-X-PROGRAM-DATE-TIME found in manifest. Cannot calculate cue points.")
            return kotlinCues
        }

        var cumulativeExtInfDurationMs = 0L

        // Example: an anchor of 1_000_000 ms and a position of 5_000 ms give 1_005_000; every cue
        // delay is measured against this value.
        val playerCurrentAbsoluteTime = earliestPdtEpochMs + playerManifestPosition
        var lastSeenDateRangeTagLine: String? = null

        var index = 0
        while (index < tagsListManifest.size) {

            val line = tagsListManifest[index]

            if (line.startsWith(EXT_X_DATERANGE_PREFIX)) {
                // SEGMENTED: the tag is handled at once with the duration of the segments before
                // it; handlePendingDateRange returns null, so nothing stays pending.
                if (manifestType == ManifestType.SEGMENTED) {
                    lastSeenDateRangeTagLine = handlePendingDateRange(
                        line, earliestPdtEpochMs, cumulativeExtInfDurationMs, playerCurrentAbsoluteTime, cueParsingTimestamp, tagsListManifest, kotlinCues
                    )
                    // In a segmented manifest the duration keeps counting from the first PDT across DATERANGE tags
                } else {
                    // SINGLE_POINT: the line is held until the next #EXTINF, so its fallback time
                    // includes that segment's duration; a later DATERANGE before that segment
                    // replaces it.
                    Log.d(TAG, "SAVED: $line")
                     lastSeenDateRangeTagLine = line
                }

            } else if (line.startsWith(EXTINF_PREFIX)) {

                // The duration is the number before the first comma, in seconds:
                // "#EXTINF:6.5,title" gives 6500 ms. A malformed value counts as 0 and is only
                // logged.
                val extInfDurationValue: Long = try {
                    val parts = line.substringAfter(EXTINF_PREFIX).split(",")

                    (parts[0].trim().toDouble() * 1000).toLong()
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to parse #EXTINF duration from tag: $line", e)
                    0L
                }

                cumulativeExtInfDurationMs += extInfDurationValue
                Log.d(TAG, "CumulativeDuration: $cumulativeExtInfDurationMs")

                // Only a held SINGLE_POINT line reaches this point; the null return clears it, so
                // later segments do not handle it again.
                if (lastSeenDateRangeTagLine != null) {
                    Log.i(TAG, "Processing last DateRangeLine")
                    lastSeenDateRangeTagLine = handlePendingDateRange(
                        lastSeenDateRangeTagLine, earliestPdtEpochMs, cumulativeExtInfDurationMs, playerCurrentAbsoluteTime, cueParsingTimestamp, tagsListManifest, kotlinCues
                    )
                }
            }
            index++
        }
        // A DATERANGE after the last #EXTINF is still pending here. It goes straight to
        // processDateRangeTag with the full duration, bypassing handlePendingDateRange's check,
        // although processDateRangeTag runs its own delay check.
        if (manifestType == ManifestType.SINGLE_POINT) {
            if (lastSeenDateRangeTagLine != null) {
                processDateRangeTag(
                    lastSeenDateRangeTagLine, earliestPdtEpochMs, cumulativeExtInfDurationMs, playerCurrentAbsoluteTime, cueParsingTimestamp, tagsListManifest, kotlinCues
                )
            }
        }

        if (kotlinCues.isEmpty()) {
            Log.i(TAG, "No #EXT-X-DATERANGE tags were successfully processed or found meeting SCTE35 criteria.")
        }
        return kotlinCues
    }

    /**
     * Gate in front of processDateRangeTag: it estimates the cue's absolute start and drops tags
     * already behind the player. It returns null on every path, including when an exception is
     * caught and logged.
     */
    private fun handlePendingDateRange(
        pendingDateRangeLine: String,
        earliestPdtEpochMs: Long,
        cumulativeExtInfDurationMs: Long,
        playerCurrentAbsoluteTime: Long,
        cueParsingTimestamp: Long,
        tagsListManifest: List<String>,
        kotlinCues: LinkedList<Cue>
    ): String? {
        try {
            val attributePart = pendingDateRangeLine.substringAfter(EXT_X_DATERANGE_PREFIX)

            // Split on commas that are not inside quoted values
            val attributes = attributePart.split(Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")).map { it.trim() }

            var startDateStringForCueTimeCheck: String? = null
            attributes.find { it.startsWith(START_DATE_ATTR_PREFIX) }?.let {
                startDateStringForCueTimeCheck = it.substringAfter(START_DATE_ATTR_PREFIX).removeSurrounding("\"")
            }

            val cueStartEpochMs: Long

            // Only a START-DATE with fractional seconds is used here. One without a dot, or a
            // missing one, falls back to the anchor plus the cumulative duration: an anchor of
            // 1_000_000 plus 6_000 gives 1_006_000.
            if (startDateStringForCueTimeCheck?.contains(".") == true) {

                val parsedStartDate = parseStartDateToEpochMs(startDateStringForCueTimeCheck!!)

                if (parsedStartDate != null) {
                    Log.d(TAG, "Using high-precision START-DATE for ad absolute time: $parsedStartDate")
                    cueStartEpochMs = parsedStartDate
                } else {
                    Log.w(TAG, "Failed to parse high-precision START-DATE '$startDateStringForCueTimeCheck', falling back to cumulative duration.")
                    cueStartEpochMs = earliestPdtEpochMs + cumulativeExtInfDurationMs
                }
            } else {
                cueStartEpochMs = earliestPdtEpochMs + cumulativeExtInfDurationMs
            }
            // With a player time of 1_005_000 and a cue start of 1_006_000, the delay is 1_000 ms
            // and the tag goes on; a zero delay also passes.
            val actualCueDelayMs = cueStartEpochMs - playerCurrentAbsoluteTime

            if (actualCueDelayMs < 0) {
                Log.w(TAG, "Negative actual cue delay for DATERANGE: $actualCueDelayMs ms. Skipping.")
                return null
            }

            processDateRangeTag(pendingDateRangeLine, earliestPdtEpochMs, cumulativeExtInfDurationMs, playerCurrentAbsoluteTime, cueParsingTimestamp, tagsListManifest, kotlinCues)

        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse DATERANGE tag: $pendingDateRangeLine", e)
        }
        return null
    }

    /**
     * Returns null when the date does not parse. Below API 26 fractional seconds are split off and
     * added separately, and the pattern needs a literal 'Z'.
     */
    private fun parseStartDateToEpochMs(startDateString: String): Long? {
        // Instant.parse reads an ISO-8601 instant and keeps any fraction width down to
        // milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Instant.parse(startDateString).toEpochMilli()
            } catch (e: DateTimeParseException) {
                Log.e(TAG, "Failed to parse START-DATE string '$startDateString' with Instant.parse: ${e.message}")
                return null
            }
        } else {
            val sdf = SimpleDateFormat(START_DATE_FORMAT, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            try {
                // Only the first ".digits" run is removed. ".5" becomes "0.5", which gives 500 ms,
                // and ".1234" gives 123 because toLong truncates; the result is added to the
                // whole-second time.
                val fractionMatch = Regex("\\.(\\d+)").find(startDateString)
                val baseString = if (fractionMatch != null) startDateString.removeRange(fractionMatch.range) else startDateString
                val fractionMs = fractionMatch?.value?.let { ("0$it").toDouble() * 1000 }?.toLong() ?: 0L
                val date = sdf.parse(baseString)
                return date?.let { it.time + fractionMs }
            } catch (e: ParseException) {
                Log.e(TAG, "Failed to parse START-DATE string '$startDateString' with SimpleDateFormat: ${e.message}")
                return null
            }
        }
    }

    /**
     * Checks a DATERANGE line's SCTE-35 data and, if it passes and its date is at or after the
     * player's time, appends one Cue; any failed step returns without adding anything.
     */
    private fun processDateRangeTag(
        dateRangeTagLine: String,
        earliestPdtEpochMs: Long,
        cumulativeExtInfDurationMs: Long,
        playerCurrentAbsoluteTime: Long,
        cueParsingTimestamp: Long,
        tagsListManifest: List<String>,
        kotlinCues: LinkedList<Cue>
    ) {

        // Presence is a plain substring test on the whole line, not an attribute lookup.
        val hasScteOut = dateRangeTagLine.contains(SCTE35_OUT_PREFIX)
        val hasScteIn = dateRangeTagLine.contains(SCTE35_IN_PREFIX)
        var currentScteType: ScteType? = null
        var tempSpliceInfoData: SpliceInfoData? = null
        val useCueIn = NskConfiguration.shouldUseCueIn()

        // SCTE35-IN is used only when the configuration enables cue-in. Otherwise a line carrying
        // both attributes is treated as a cue-out, and an IN-only line is skipped.
        if (hasScteIn && useCueIn) {
            currentScteType = ScteType.DATERANGE_CLOSURE
            Log.d(TAG, "Processing #EXT-X-DATERANGE SCTE_IN tag: $dateRangeTagLine")

            tempSpliceInfoData = HlsParserUtils.processScte35Data(dateRangeTagLine, SCTE35_IN_PREFIX)


            // A cue-in must decode, carry an allowed UPID and be in-network (0); any failure
            // clears the type so the tag is skipped.
            if (tempSpliceInfoData == null || !HlsParserUtils.upidAllowed(tempSpliceInfoData.uniqueProgramId) || tempSpliceInfoData.outOfNetworkIndicator != IN_NETWORK) {
                Log.w(TAG, "SCTE_IN data invalid or not allowed for: $dateRangeTagLine. UPID: ${tempSpliceInfoData?.uniqueProgramId}, OON: ${tempSpliceInfoData?.outOfNetworkIndicator}")
                currentScteType = null
            }

        } else if (hasScteOut) {
            currentScteType = ScteType.DATERANGE
            tempSpliceInfoData = HlsParserUtils.processScte35Data(dateRangeTagLine, SCTE35_OUT_PREFIX)

            // A cue-out must decode, carry an allowed UPID and be out-of-network (1).
            if (tempSpliceInfoData == null || !HlsParserUtils.upidAllowed(tempSpliceInfoData.uniqueProgramId) || tempSpliceInfoData.outOfNetworkIndicator != OUT_OF_NETWORK) {
                Log.w(TAG, "SCTE_OUT data invalid or not allowed for: $dateRangeTagLine. UPID: ${tempSpliceInfoData?.uniqueProgramId}, OON: ${tempSpliceInfoData?.outOfNetworkIndicator}")
                currentScteType = null
            }
        } else {
            Log.d(TAG, "Skipping DATERANGE tag due to SCTE35 prefix conditions not met: $dateRangeTagLine")
        }


        if (currentScteType == null) {
            Log.d(TAG, "Final skip of DATERANGE tag (currentScteType is null): $dateRangeTagLine")
            return
        }

        // Method 1 (anchor plus segment durations) is only logged and compared; the cue is timed
        // by the date attribute.
        val cueStartEpochMsMethod1 = earliestPdtEpochMs + cumulativeExtInfDurationMs
        Log.d(TAG, "Ad start time for '$currentScteType' DATERANGE (Method 1 - via #EXTINF): $cueStartEpochMsMethod1 ms (Epoch)")

        val attributesPart = dateRangeTagLine.substringAfter(EXT_X_DATERANGE_PREFIX)
        // Same quote-aware split as in handlePendingDateRange: a comma splits only when an even
        // number of quotes follows it, so commas inside quoted values stay.
        val rawAttributes = attributesPart.split(Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")).map { it.trim() }

        var startDateStringAttr: String? = null
        rawAttributes.find { it.startsWith(START_DATE_ATTR_PREFIX) }?.let {
            startDateStringAttr = it.substringAfter(START_DATE_ATTR_PREFIX).removeSurrounding("\"")
        }

        var endDateStringAttr: String? = null
        rawAttributes.find { it.startsWith(END_DATE_ATTR_PREFIX) }?.let {
            endDateStringAttr = it.substringAfter(END_DATE_ATTR_PREFIX).removeSurrounding("\"")
        }

        var plannedDurationSeconds: String? = null
        rawAttributes.find { it.startsWith(PLANNED_DURATION_ATTR_PREFIX) }?.let {
            plannedDurationSeconds = it.substringAfter(PLANNED_DURATION_ATTR_PREFIX)
        }

        // START-DATE is required even for a cue-in that will be timed by END-DATE.
        if (startDateStringAttr == null) {
            Log.e(TAG, "No START-DATE in DATERANGE ('$currentScteType'): $dateRangeTagLine. Skipping.")
            return
        }

        // A cue-in with END-DATE is placed at END-DATE; every other case uses START-DATE.
        val cueStartEpochMsMethod2 = if (currentScteType == ScteType.DATERANGE_CLOSURE && endDateStringAttr != null) {
            parseStartDateToEpochMs(endDateStringAttr!!)
        } else {
            parseStartDateToEpochMs(startDateStringAttr!!)
        }
        if (cueStartEpochMsMethod2 == null) {
            Log.e(TAG, "Failed to parse START-DATE '$startDateStringAttr' for DATERANGE ('$currentScteType'). Skipping.")
            return
        }
        Log.d(TAG, "Ad start time for DATERANGE ('$currentScteType') (Method 2 - START-DATE): $cueStartEpochMsMethod2 ms (Epoch)")

        val timeDifferenceMs = kotlin.math.abs(cueStartEpochMsMethod1 - cueStartEpochMsMethod2)
        Log.d(TAG, "Time difference for DATERANGE ('$currentScteType'): $timeDifferenceMs ms")
        Log.d(TAG, "cumulativeExtInfDurationMs = $cumulativeExtInfDurationMs ms")

        val cueStartEpochMs = cueStartEpochMsMethod2
        val actualAdDelayMs = cueStartEpochMs - playerCurrentAbsoluteTime

        // This check uses the date attribute (END-DATE for a cue-in), while handlePendingDateRange
        // may have used the segment sum, so a tag can pass that check and still be dropped here.
        if (actualAdDelayMs < 0) {
            Log.w(TAG, "Negative actual cue delay for ('$currentScteType'): $actualAdDelayMs ms. Skipping.")
            return
        }

        // PLANNED-DURATION is in seconds: "30.5" becomes 30500 ms, and an absent or non-numeric
        // value gives 0.
        val currentCueDuration: Long = plannedDurationSeconds?.toDoubleOrNull()?.let { (it * 1000).toLong() } ?: run {
            if (plannedDurationSeconds != null) Log.w(TAG, "Could not parse PLANNED-DURATION for '$plannedDurationSeconds', using 0L")
            else Log.d(TAG, "PLANNED-DURATION not found, using 0L")
            0L
        }

        val actualCueId = tempSpliceInfoData?.eventId ?: "unknown-splice-id"
        // The duration comes from the splice data; the planned duration is used only when the
        // splice data gives none.
        val actualCueDuration = tempSpliceInfoData?.duration ?: currentCueDuration
        val actualUpid = tempSpliceInfoData?.uniqueProgramId?.toString() ?: ""
        val actualAvailNum = tempSpliceInfoData?.availNumber ?: INCORRECT_VALUE

        // time is a delay from the player's current position, not an epoch value; toList gives the
        // cue its own copy of the manifest lines.
        val newCue = Cue(
            id = actualCueId,
            triggeredTime = cueParsingTimestamp,
            time = actualAdDelayMs,
            duration = actualCueDuration,
            upid = actualUpid,
            availNum = actualAvailNum,
            scteType = currentScteType,
            manifestTags = tagsListManifest.toList()
        )
        kotlinCues.add(newCue)
        Log.i(TAG, "Successfully created Cue for DATERANGE: $newCue")
    }
}
