/*
 * Fetches VAST XML with the injected OkHttp client and then edits or inspects it as plain text,
 * mostly with regular expressions. parseVastXml chains two of the methods: it copies the Duration
 * value into the Linear skipoffset, then returns the result only if a pull parser reads it to the
 * end. The other methods each take the XML string and return a new string, a flag or a URL list.
 * Several of them log failures and return null, or the input unchanged, instead of throwing.
 * Network results reach the caller only through VastXmlCallback, on OkHttp's dispatcher thread.
 */
package nsk.ads.sdk.library.adsmanagment.loader

import android.util.Xml

import java.io.IOException
import java.io.StringReader

import nsk.ads.sdk.library.common.logs.NLog

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class VastProcessorImpl(private val okHttpClient: OkHttpClient) : VastProcessor {


    /**
     * A non-2xx status, a null body and any exception while reading the body all go to onError. An
     * exception thrown from onSuccess itself is also caught and passed to onError.
     */
    override fun fetchVastXmlAsync(vastUrl: String, callback: VastXmlCallback){
        val request = Request.Builder()
            .url(vastUrl)
            .build()

        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                NLog.printAdsLog(">>> Network error fetching VAST XML async: ${e.message}")
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.isSuccessful) {
                        val vastXmlString = response.body?.string()
                        if (vastXmlString != null) {
                            callback.onSuccess(vastXmlString)
                        } else {
                            NLog.printAdsLog(">>> Error fetching VAST XML async: Response body was null")
                            callback.onError(IOException("Response body was null"))
                        }
                    } else {
                        NLog.printAdsLog(">>> Error fetching VAST XML async: ${response.code} ${response.message}")
                        callback.onError(IOException("Request failed with code ${response.code}: ${response.message}"))
                    }
                } catch (e: Exception) {
                    NLog.printAdsLog(">>> Error processing VAST XML response async: ${e.message}")
                    callback.onError(e)
                } finally {
                    // Runs on every path, so the response is closed after errors too.
                    response.close()
                }
            }
        })
    }

    /**
     * Copies the first Duration text into each Linear skipoffset written as HH:MM:SS. For example,
     * Duration 00:00:30 with skipoffset="00:00:05" gives skipoffset="00:00:30". The Duration text
     * is inserted as is.
     */
    override fun updateSkipOffsetWithDuration(vastXml: String): String{
        val durationRegex = "<Duration>(.*?)</Duration>".toRegex()
        val durationMatchResult = durationRegex.find(vastXml)
        val duration = durationMatchResult?.groups?.get(1)?.value

        if (duration == null) {
            NLog.printAdsLog("Error: Could not find <Duration> tag in VAST XML.")
            return vastXml
        }

        // Group 1 keeps everything up to the opening quote and group 2 keeps everything from the
        // closing quote, so only the time is swapped. A percentage offset or one with milliseconds
        // does not match.
        val skipOffsetRegex = """(<Linear[^>]*skipoffset=")\d{2}:\d{2}:\d{2}("[^>]*>)""".toRegex()
        return if (skipOffsetRegex.containsMatchIn(vastXml)) {
            skipOffsetRegex.replace(vastXml) { matchResult ->
                matchResult.groupValues[1] + duration + matchResult.groupValues[2]
            }
        } else {
            NLog.printAdsLog("Warning: Could not find a <Linear> tag with a 'skipoffset=\"HH:MM:SS\"' attribute to modify.")
            vastXml
        }
    }

    override fun extractTrackingUrl(eventName: String, vastXml: String): List<String> {
        // Returns, in document order, only http or https URLs without spaces that sit in CDATA
        // directly inside a Tracking element whose event attribute is exactly eventName.
        val pattern = """<Tracking\s+event="$eventName">\s*<!\[CDATA\[(https?://\S+)]]>\s*</Tracking>""".toRegex()
        return pattern.findAll(vastXml)
            .map { it.groupValues[1] }
            .toList()
    }

    /**
     * Removes every span from openTag to the nearest following closingTag, across line breaks, and
     * matches the tags literally. For example, "<Ad>" and "</Ad>" on "x<Ad>a</Ad>y" give "xy".
     * Blank tags give null.
     */
    override fun tagCutterVastXml(openTag: String, closingTag: String, vastXml: String): String? {
        if (openTag.isBlank() || closingTag.isBlank()) return null

        return try {
            val openingRegex = Regex.escape(openTag)
            val closingRegex = Regex.escape(closingTag)
            val regex = "$openingRegex.*?$closingRegex".toRegex(setOf(RegexOption.DOT_MATCHES_ALL))
            vastXml.replace(regex, "")
        } catch (e: Exception) {
            NLog.printAdsLog("Error cutting tags from VAST XML: ${e.message}")
            null
        }
    }

    /**
     * The returned XML may equal the input when there is no Duration or no matching Linear. Null
     * means the rewritten text did not parse.
     */
    override fun parseVastXml(vastXml: String): String? {
        val updatedVast = updateSkipOffsetWithDuration(vastXml)
        if (!isValidVast(updatedVast)) return null
        return updatedVast
    }

    /**
     * Drops only the HH:MM:SS skipoffset attribute. For example, <Linear a="1"
     * skipoffset="00:00:05" b="2"> becomes <Linear a="1" b="2">, and <Linear
     * skipoffset="00:00:05"> becomes <Linear>.
     */
    override fun skipOffsetCutter(vastXml: String): String? {
        return try {
            val regex = """(<Linear)([^>]*)skipoffset="\d{2}:\d{2}:\d{2}"([^>]*)(>)""".toRegex()
            val modifiedVast = regex.replace(vastXml) { matchResult ->
                val firstPart = matchResult.groupValues[1]
                // Trimming removes the spaces left on either side of the removed attribute.
                val betweenParts = matchResult.groupValues[2].trim()
                val afterSkipOffset = matchResult.groupValues[3].trim()
                val closingTag = matchResult.groupValues[4]

                // Объединяем части с одним пробелом, если они существуют
                val newAttributes = if (betweenParts.isNotEmpty() && afterSkipOffset.isNotEmpty()) {
                    "$betweenParts $afterSkipOffset"
                } else if (afterSkipOffset.isNotEmpty()) {
                    afterSkipOffset
                } else {
                    betweenParts
                }

                // Собираем новый тег
                if (newAttributes.isNotEmpty()) {
                    "$firstPart $newAttributes$closingTag"
                } else {
                    "$firstPart$closingTag"
                }
            }
            // Logged even when nothing matched and the XML is unchanged.
            NLog.printAdsLog("SkipOffset CUT OUT from VAST XML")
            modifiedVast
        } catch (e: Exception) {
            NLog.printAdsLog("Error in skipOffsetCutter: ${e.message}")
            null
        }
    }

    /**
     * Checks only that the text is well-formed XML by reading every event; VAST element names and
     * structure are not checked. Exceptions other than the two caught types propagate.
     */
    override fun isValidVast(vastXml: String): Boolean {
        try {
            val parser: XmlPullParser = Xml.newPullParser().apply {
                setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                setInput(StringReader(vastXml))
            }

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next()
            }
            return true

        } catch (e: XmlPullParserException) {
            NLog.printAdsLog("Error parsing VAST XML: ${e.message}")
            return false
        } catch (e: IOException) {
            NLog.printAdsLog("IO error parsing VAST XML: ${e.message}")
            return false
        }
    }

    /**
     * Exact substring match, so the self-closing form or different spacing returns false.
     */
    override fun hasNoBannerTag(vastXml: String): Boolean {
        return vastXml.contains("<nobanner></nobanner>")
    }

    override fun hasNoAdErrorTag(vastXml: String): Boolean {
        // Case and spacing must match exactly.
        return vastXml.contains("<Error>no ad</Error>")
    }
}
