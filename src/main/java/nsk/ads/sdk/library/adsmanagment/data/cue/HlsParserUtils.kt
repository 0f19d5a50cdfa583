package nsk.ads.sdk.library.adsmanagment.data.cue

import android.os.Build
import android.util.Log
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.regex.Pattern
import nsk.ads.sdk.library.configurator.NskConfiguration
import nsk.ads.sdk.library.sctedecoder.Scte35DecoderSimplified
import nsk.ads.sdk.library.sctedecoder.SpliceInfoSection

object HlsParserUtils {

    private const val TAG = "HlsParserUtils_nsk_"

    /** A "+HHMM" or "-HHMM" offset at the end of a date, groups: sign, hours, minutes. */
    private val OFFSET_WITHOUT_COLON_PATTERN: Pattern = Pattern.compile("([+-])(\\d{2})(\\d{2})$")

    // Out-of-network indicator values
    const val IN_NETWORK: Int = 0
    const val OUT_OF_NETWORK: Int = 1
    const val INCORRECT_VALUE: Int = -1

    /**
     * Parses SCTE35 data from a tag line.
     * @param tagLine The tag line to parse.
     * @param sctePrefix The prefix indicating where the SCTE35 string starts (e.g., "CUE=").
     * @return SpliceInfoData or null if parsing fails.
     */
    fun processScte35Data(tagLine: String, sctePrefix: String): SpliceInfoData? {
        // An empty result covers both a missing prefix and a prefix at the very end of the line;
        // either way nothing is decoded.
        val sctePart = tagLine.substringAfter(sctePrefix, "")
        if (sctePart.isEmpty()) {
            Log.w(TAG, "SCTE prefix '$sctePrefix' not found or no data after it in tag: $tagLine")
            return null
        }

        // Only the text up to the next comma is taken as the SCTE35 payload, so trailing
        // attributes are dropped; with no comma the whole remainder is used.
        val sctString = sctePart.substringBefore(",", sctePart)

        if (sctString.isBlank()) {
            Log.w(TAG, "Extracted SCTE35 string is blank for prefix '$sctePrefix': $tagLine")
            return null
        }

        // Any decoding or population failure is swallowed and reported as null, so callers only
        // ever see null or a populated object.
        return try {
            val decodedSection: SpliceInfoSection = Scte35DecoderSimplified.base64Decode(sctString)
            SpliceInfoData().apply { populateFromSpliceInfoSection(decodedSection) }
        } catch (e: Exception) {
            Log.e(TAG, "Error decoding or populating SCTE35 data: $sctString from line: $tagLine", e)
            null
        }
    }

    fun upidAllowed(upid: Int): Boolean {
        // && binds tighter than ||, so each UPID is accepted only when its own midroll flag is on.
        if (upid == NskConfiguration.getUpidFed() && NskConfiguration.isMidrollFed() ||
            upid == NskConfiguration.getUpidReg() && NskConfiguration.isMidrollReg()
        ) {
            return true
        }
        Log.e(TAG, ">>> upid NOT Allowed !!!")
        return false
    }

    /**
     * Returns epoch milliseconds, or null when the string cannot be parsed by either path.
     */
    fun parsePdtToEpochMsInternal(pdtString: String, logTag: String = TAG): Long? {
        var processedPdtString = pdtString // Will be sanitized if API < 26

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var alignedPdtString = pdtString
            // If not 'Z', and matches the pattern for an offset without colon, align it.
            val matcher =
                if (pdtString.endsWith("Z", ignoreCase = true)) {
                    null
                } else {
                    OFFSET_WITHOUT_COLON_PATTERN.matcher(pdtString)
                }

            // Check if a +HHMM or -HHMM offset (without colon) was found at the very end.
            if (matcher != null && matcher.find() && matcher.end() == pdtString.length) {
                // Drops the last five characters, e.g. "2024-01-01T10:00:00.000+0530" becomes the
                // base plus "+05:30".
                val basePdt = pdtString.substring(0, pdtString.length - 5) // Remove ±HHMM
                alignedPdtString =
                    basePdt + matcher.group(1) + matcher.group(2) + ":" + matcher.group(3)
            }

            return try {
                OffsetDateTime.parse(alignedPdtString)
                    .toInstant()
                    .toEpochMilli()
            } catch (e: DateTimeParseException) {
                Log.e(
                    logTag,
                    "Failed to parse PDT string '$alignedPdtString' (original: '$pdtString') with OffsetDateTime.parse: ${e.message}",
                )
                null
            }
        } else {
            // Fallback to SimpleDateFormat for older APIs
            // Example format: "yyyy-MM-dd'T'HH:mm:ss.SSSZ" (handles ±HHMM)
            val simpleDateFormat =
                SimpleDateFormat(if (pdtString.contains('.')) "yyyy-MM-dd'T'HH:mm:ss.SSSZ" else "yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            // A trailing 'Z' designator is expressed as "+0000" for the RFC 822 zone pattern.
            if (pdtString.endsWith("Z", ignoreCase = true)) processedPdtString = pdtString.dropLast(1) + "+0000"
            return try {
                simpleDateFormat.parse(processedPdtString)?.time
            } catch (e: java.text.ParseException) {
                Log.w(
                    logTag,
                    "Failed to parse PDT string '$pdtString' with SimpleDateFormat: ${e.message}",
                )
                // Try again by removing colon from offset if present (e.g., for '+05:30' -> '+0530')
                if (pdtString.length > 6 && pdtString[pdtString.length - 3] == ':') {
                    val tempSb = pdtString.substring(0, pdtString.length - 3) + pdtString.substring(pdtString.length - 2)
                    processedPdtString = tempSb
                    Log.d(
                        logTag,
                        "Attempting to parse modified PDT string with SimpleDateFormat: '$processedPdtString'",
                    )
                    try {
                        return simpleDateFormat.parse(processedPdtString)?.time
                    } catch (e2: java.text.ParseException) {
                        Log.e(
                            logTag,
                            "Failed to parse even modified PDT string with SimpleDateFormat: '$processedPdtString'",
                            e2,
                        )
                        return null
                    }
                } else {
                    Log.e(
                        logTag,
                        "Failed to parse PDT string with SimpleDateFormat, and no colon found for fallback: '$pdtString'",
                    )
                    return null
                }
            }
        }
    }
}
