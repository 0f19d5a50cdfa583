/*
 * Turns a VAST XML document read from an XmlPullParser into a VAST value holding the source URL,
 * sorted ad pods and the Error texts found. parseVast walks the stream once, from the VAST start
 * tag to the end of the document. Document-level Error elements are collected directly, and each
 * Ad is read from its first Wrapper or InLine child into impressions, errors, tag URIs, linear
 * creatives with tracking, media and clicks, and typed extensions. Elements it does not handle are
 * skipped whole by a depth counter, which keeps each loop between sibling elements. Pods are
 * sorted by InLine sequence before the VAST is built.
 */
package ru.valvoro.models

import android.net.Uri
import java.io.IOException
import java.util.Locale
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import ru.valvoro.extensions.decodeHtmlEntities
import ru.valvoro.extensions.decodeUrlSymbols

/**
 * Result of one parse. url is the address passed to parseVast, and it is also copied into every
 * linear creative. pods holds the Ads built from Wrapper and InLine elements, sorted by sequence.
 * errors collects Error texts from the document level and from inside Ads, in the order they
 * appear in the XML.
 */
class VAST(
    val url: String,
    val pods: List<Ad>,
    val errors: ArrayList<String>
) {
    companion object {
        /**
         * Expects the parser to sit on the VAST start tag and consumes events up to the end of the
         * document, so nothing after the VAST element can be read from the same parser afterwards.
         * Read failures from the stream and parse failures from the pull parser are not caught
         * here and reach the caller. A document that breaks the structure the loops require, such
         * as a child element inside a text-only tag, ends the parse with an XmlPullParserException
         * rather than a partial result.
         */
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseVast(parser: XmlPullParser, url: String): VAST {
            parser.getAttributeValue(null, "version")?.toDoubleOrNull()
            // Shared by the whole parse: document-level Error texts go only here, while non-empty
            // Ad-level ones are added both here and to that Ad's own list.
            val errors = ArrayList<String>()
            // Filled in document order; the order the caller sees comes from the sort at the end
            // of the method.
            val pods = ArrayList<Ad>()
            // Fails with an XmlPullParserException unless the current event is the VAST start tag,
            // so a parser still at START_DOCUMENT or on another element is rejected before
            // anything is collected.
            parser.require(XmlPullParser.START_TAG, null, "VAST")

            // Move to next Ad
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only start tags are acted on, because every handled branch leaves the parser on
                // its element's end tag; text events and end tags, including the closing VAST tag,
                // just move the loop on until END_DOCUMENT.
                if (parser.eventType != XmlPullParser.START_TAG) continue
                val name = parser.name
                // Reads a text-only element: next() after the start tag yields TEXT when there is
                // content, and nextTag() then moves to the end tag. For an empty element such as
                // <Error/>, next() is already on the end tag, so the text is empty. The same
                // pattern repeats for every text element below.
                if(name == "Error") {
                    val tag = parser.name
                    val text: String =
                        if (parser.next() == XmlPullParser.TEXT) {
                            val result = parser.text ?: ""
                            parser.nextTag()
                            result
                        } else {
                            ""
                        }
                    // Throws if the Error element held a child element instead of plain text,
                    // because the parser is then not on the Error end tag.
                    parser.require(XmlPullParser.END_TAG, null, tag)
                    // Document-level errors are kept even when the trimmed text is empty, unlike
                    // the Error branch inside an Ad, which drops empty texts.
                    errors.add(text.trim())
                } else if (name == "Ad") {
                    // The id attribute may be null; it is passed to the pod unchanged.
                    val adId = parser.getAttributeValue(null, "id")
                    // A missing or non-numeric sequence, such as "first", becomes null. Null makes
                    // an InLine sort after all numbered ones and leaves isAdPod false.
                    val sequence = parser.getAttributeValue(null, "sequence")?.toIntOrNull()
                    // These lists gather data from the Ad's Wrapper or InLine child and are handed
                    // directly to the pod built at the end of this branch; each Ad starts with
                    // fresh, empty lists.
                    val impressions = ArrayList<String>()
                    val creatives = ArrayList<Creative.Linear>()
                    val extensions = ArrayList<Extension>()
                    // Every non-empty VASTAdTagURI text, in document order; for a Wrapper the
                    // first one becomes its referenceUri.
                    val vastAdTagURIs = ArrayList<String>()
                    val adErrors = ArrayList<String>()

                    // Check for type
                    var isWrapper: Boolean
                    var isInLine: Boolean
                    // Scans the Ad's children until the first Wrapper or InLine start tag and
                    // stops there, leaving the parser on that tag. Any other child element before
                    // it is skipped together with its whole subtree. Both flags are assigned on
                    // every exit path, which is what lets them be read after the loop.
                    while (true) {
                        when (parser.next()) {
                            // Because other children are skipped whole, the first end tag seen at
                            // this level is the Ad's own. The Ad therefore had neither a Wrapper
                            // nor an InLine, and the parser stays on </Ad> for the check after the
                            // type block.
                            XmlPullParser.END_TAG -> {
                                isWrapper = false
                                isInLine = false
                                break
                            }
                            XmlPullParser.START_TAG -> {
                                when (parser.name) {
                                    "Wrapper" -> {
                                        isWrapper = true
                                        isInLine = false
                                        break
                                    }
                                    "InLine" -> {
                                        isWrapper = false
                                        isInLine = true
                                        break
                                    }
                                    else -> {
                                        // Skips the current element and everything inside it.
                                        // depth starts at 1 on its start tag; each start tag adds
                                        // one and each end tag subtracts one. For <X><Y/></X> the
                                        // events run Y start to 2, Y end to 1, X end to 0, and the
                                        // parser stops on X's end tag. Every other skip block in
                                        // this method works the same way.
                                        var depth = 1
                                        if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                        while (depth != 0) {
                                            when (parser.next()) {
                                                XmlPullParser.END_TAG -> depth--
                                                XmlPullParser.START_TAG -> depth++
                                            }
                                        }
                                        // Goes back to looking for the type among the siblings
                                        // that follow the skipped element.
                                        continue
                                    }
                                }
                            }
                            else -> {
                                // Text between the Ad's children carries no type information and
                                // is passed over.
                                continue
                            }
                        }
                    }
                    // Only the first Wrapper or InLine of the Ad is parsed; a later one is skipped
                    // by the loop that drains the rest of the Ad.
                    if (isWrapper || isInLine) {
                        // Remembers which of the two tags is open, so the matching end tag can be
                        // checked once its children are read.
                        val type: String = parser.name
                        // Move to next Type
                        parser.require(XmlPullParser.START_TAG, null, type)
                        // Each handled child of the Wrapper or InLine is left on its own end tag,
                        // so next() here moves to the following sibling, and an END_TAG result can
                        // only be the type's own end tag.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.eventType != XmlPullParser.START_TAG) continue
                            when (parser.name) {
                                "AdSystem" -> {
                                    val tag = parser.name
                                    val text: String =
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            val result = parser.text ?: ""
                                            parser.nextTag()
                                            result
                                        } else {
                                            ""
                                        }
                                    parser.require(XmlPullParser.END_TAG, null, tag)
                                    text.trim()
                                }
                                "AdTitle" -> {
                                    // Only an InLine reads the AdTitle text; in a Wrapper the
                                    // element is skipped with its subtree. Description below
                                    // follows the same rule.
                                    if (isInLine) {
                                        val tag = parser.name
                                        val text: String =
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                val result = parser.text ?: ""
                                                parser.nextTag()
                                                result
                                            } else {
                                                ""
                                            }
                                        parser.require(XmlPullParser.END_TAG, null, tag)
                                        text.trim()
                                    } else {
                                        var depth: Int = 1
                                        if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                        while (depth != 0) {
                                            when (parser.next()) {
                                                XmlPullParser.END_TAG -> depth--
                                                XmlPullParser.START_TAG -> depth++
                                            }
                                        }
                                    }
                                }
                                "Description" -> {
                                    if (isInLine) {
                                        val tag = parser.name
                                        val text: String =
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                val result = parser.text ?: ""
                                                parser.nextTag()
                                                result
                                            } else {
                                                ""
                                            }
                                        parser.require(XmlPullParser.END_TAG, null, tag)
                                        text.trim()
                                    } else {
                                        var depth: Int = 1
                                        if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                        while (depth != 0) {
                                            when (parser.next()) {
                                                XmlPullParser.END_TAG -> depth--
                                                XmlPullParser.START_TAG -> depth++
                                            }
                                        }
                                    }
                                }
                                "Error" -> {
                                    val tag = parser.name
                                    val text: String =
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            val result = parser.text ?: ""
                                            parser.nextTag()
                                            result
                                        } else {
                                            ""
                                        }
                                    parser.require(XmlPullParser.END_TAG, null, tag)
                                    val error = text.trim()
                                    // Blank Error texts are dropped here, so an empty element
                                    // leaves both lists unchanged.
                                    if (error.isNotEmpty()) {
                                        // The error is kept in the document-wide list and in this
                                        // Ad's own list, which is the one handed to its pod.
                                        errors.add(error)
                                        adErrors.add(error)
                                    }
                                }
                                "Impression" -> {
                                    val tag = parser.name
                                    val text: String =
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            val result = parser.text ?: ""
                                            parser.nextTag()
                                            result
                                        } else {
                                            ""
                                        }
                                    parser.require(XmlPullParser.END_TAG, null, tag)
                                    val impressionUrl = text.trim()
                                    // Only non-empty impression texts are kept, in document order,
                                    // and they become the pod's impression list.
                                    if (impressionUrl.isNotEmpty()) {
                                        impressions.add(impressionUrl)
                                    }
                                }
                                "VASTAdTagURI" -> {
                                    val tag = parser.name
                                    val uri: String =
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            val result = parser.text ?: ""
                                            parser.nextTag()
                                            result
                                        } else {
                                            ""
                                        }
                                    parser.require(XmlPullParser.END_TAG, null, tag)
                                    // Blank tag URIs are dropped. Order matters, because the first
                                    // kept URI becomes the Wrapper's reference.
                                    val vastAdTagURI = uri.trim()
                                    if (vastAdTagURI.isNotEmpty()) {
                                        // Will be used in case of a wrapper
                                        vastAdTagURIs.add(vastAdTagURI)
                                    }
                                }
                                "Creatives" -> {
                                    // Checks that the parser is still on the Creatives start tag
                                    // before reading its children; the loop below stops on the
                                    // Creatives end tag, which is verified after it.
                                    parser.require(XmlPullParser.START_TAG, null, "Creatives")
                                    while (parser.next() != XmlPullParser.END_TAG) {
                                        if (parser.eventType != XmlPullParser.START_TAG) continue
                                        // Only Creative children are parsed; anything else under
                                        // Creatives is skipped in the else branch below.
                                        if (parser.name == "Creative") {
                                            // The values below are reset for each Creative and are
                                            // filled only while a Linear child is read, so a
                                            // Creative without one leaves them unused.
                                            val creativeId = parser.getAttributeValue(null, "id") ?: ""
                                            // Starts at 0.0, so a Linear without a Duration
                                            // element reports 0.0, and a percentage skip offset
                                            // then resolves to 0.0 as well.
                                            var videoDuration: Double? = 0.0
                                            var videoAdParameters = ""
                                            val videoTrackings = ArrayList<TrackingEvent>()
                                            val videoMedias = ArrayList<MediaFile>()
                                            val videoClickThroughs = ArrayList<VideoClick>()
                                            // Raw skipoffset attribute of the Linear element,
                                            // converted to seconds only after all the Linear's
                                            // children have been read.
                                            var videoSkipOffset: String? = null

                                            parser.require(
                                                XmlPullParser.START_TAG,
                                                null,
                                                "Creative"
                                            )
                                            // Stays null unless a Linear child is present.
                                            // Non-linear content of the Creative is skipped, so
                                            // such a Creative adds nothing to the Ad.
                                            var creativeLinear: Creative.Linear? = null
                                            while (parser.next() != XmlPullParser.END_TAG) {
                                                if (parser.eventType != XmlPullParser.START_TAG) continue
                                                when (parser.name) {
                                                    "Linear" -> {
                                                        parser.require(
                                                            XmlPullParser.START_TAG,
                                                            null,
                                                            "Linear"
                                                        )
                                                        // The attribute has to be read while the parser is
                                                        // still on the Linear start tag, because the next()
                                                        // calls that follow move off it.
                                                        videoSkipOffset = parser.getAttributeValue(
                                                            null, "skipoffset"
                                                        )
                                                        while (parser.next() != XmlPullParser.END_TAG) {
                                                            if (parser.eventType != XmlPullParser.START_TAG) continue
                                                            when (parser.name) {
                                                                "AdParameters" -> {
                                                                    val tag = parser.name
                                                                    videoAdParameters =
                                                                        if (parser.next() == XmlPullParser.TEXT) {
                                                                            val result = parser.text ?: ""
                                                                            parser.nextTag()
                                                                            result
                                                                        } else {
                                                                            ""
                                                                        }
                                                                    parser.require(XmlPullParser.END_TAG, null, tag)
                                                                }
                                                                "Duration" -> {
                                                                    val tag = parser.name
                                                                    val text: String =
                                                                        if (parser.next() == XmlPullParser.TEXT) {
                                                                            val result = parser.text ?: ""
                                                                            parser.nextTag()
                                                                            result
                                                                        } else {
                                                                            ""
                                                                        }
                                                                    parser.require(XmlPullParser.END_TAG,
                                                                        null, tag)
                                                                    // The untrimmed Duration text is converted with
                                                                    // timeInterval, and its result, null included,
                                                                    // replaces the 0.0 default. A null result later
                                                                    // counts as 0.0, both for the creative duration and
                                                                    // for percentage skip offsets.
                                                                    videoDuration = text.timeInterval()
                                                                }
                                                                "TrackingEvents" -> {
                                                                    // Gathers Tracking children in document order; other
                                                                    // element types in this list are skipped whole.
                                                                    parser.require(XmlPullParser.START_TAG, null, "TrackingEvents")
                                                                    while (parser.next() != XmlPullParser.END_TAG) {
                                                                        if (parser.eventType != XmlPullParser.START_TAG) continue
                                                                        if (parser.name == "Tracking") {
                                                                            parser.require(XmlPullParser.START_TAG, null, "Tracking")
                                                                            // The event attribute is read before the text, while
                                                                            // the parser is still on the Tracking start tag.
                                                                            val event = parser.getAttributeValue(null, "event")

                                                                            val tag = parser.name
                                                                            val text: String =
                                                                                if (parser.next() == XmlPullParser.TEXT) {
                                                                                    val result =
                                                                                        parser.text ?: ""
                                                                                    parser.nextTag()
                                                                                    result
                                                                                } else {
                                                                                    ""
                                                                                }
                                                                            parser.require(
                                                                                XmlPullParser.END_TAG,
                                                                                null, tag
                                                                            )
                                                                            val trackUrl = text.trim()

                                                                            // The event name must equal an EventType constant
                                                                            // name exactly, since valueOf is case-sensitive. A
                                                                            // missing attribute gives null, and so does an
                                                                            // unknown name, which makes valueOf throw.
                                                                            val eventType = event?.let {
                                                                                try {
                                                                                    TrackingEvent.EventType.valueOf(event)
                                                                                } catch (e: Exception) {
                                                                                    null
                                                                                }
                                                                            }
                                                                            // An event is kept only when both its type and a
                                                                            // non-empty URL are known; otherwise the Tracking
                                                                            // element leaves no trace.
                                                                            val trackingEvent =
                                                                                if (eventType != null && trackUrl.isNotEmpty()) {
                                                                                    TrackingEvent().apply {
                                                                                        this.type =
                                                                                            eventType
                                                                                        this.trackUrl =
                                                                                            trackUrl
                                                                                    }
                                                                                } else {
                                                                                    null
                                                                                }
                                                                            trackingEvent?.let { videoTrackings.add(it) }
                                                                        } else {
                                                                            var depth: Int = 1
                                                                            if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                                                            while (depth != 0) {
                                                                                when (parser.next()) {
                                                                                    XmlPullParser.END_TAG -> depth--
                                                                                    XmlPullParser.START_TAG -> depth++
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // Confirms the parser ends on the TrackingEvents end
                                                                    // tag before the Linear loop moves to the next
                                                                    // sibling.
                                                                    parser.require(XmlPullParser.END_TAG, null, "TrackingEvents")
                                                                }
                                                                "MediaFiles" -> {
                                                                    // Same layout as TrackingEvents: MediaFile children
                                                                    // are read in order, and any other element here is
                                                                    // skipped whole.
                                                                    parser.require(XmlPullParser.START_TAG, null, "MediaFiles")
                                                                    while (parser.next() != XmlPullParser.END_TAG) {
                                                                        if (parser.eventType != XmlPullParser.START_TAG) continue
                                                                        if (parser.name == "MediaFile") {
                                                                            parser.require(
                                                                                XmlPullParser.START_TAG, null, "MediaFile"
                                                                            )
                                                                            // Missing attributes fall back to an empty string or
                                                                            // 0.0, and non-numeric sizes such as "auto" also
                                                                            // become 0.0, so a bad attribute never stops a
                                                                            // MediaFile from being built.
                                                                            val id = parser.getAttributeValue(null, "id") ?: ""
                                                                            val mimeType = parser.getAttributeValue(null, "type") ?: ""
                                                                            val width = parser.getAttributeValue(null, "width")?.toDoubleOrNull() ?: 0.0
                                                                            val height = parser.getAttributeValue(null, "height")?.toDoubleOrNull() ?: 0.0
                                                                            val bitrate = parser.getAttributeValue(null, "bitrate")?.toDoubleOrNull() ?: 0.0
                                                                            parser.getAttributeValue(null, "maintainAspectRatio")?.toBoolean()
                                                                            parser.getAttributeValue(null, "scalable")?.toBoolean()
                                                                            val apiFramework = parser.getAttributeValue(null, "apiFramework") ?: "" 
                                                                            val tag = parser.name
                                                                            val uri: String =
                                                                                if (parser.next() == XmlPullParser.TEXT) {
                                                                                    val result = parser.text ?: ""
                                                                                    parser.nextTag()
                                                                                    result
                                                                                } else {
                                                                                    ""
                                                                                }
                                                                            parser.require(
                                                                                XmlPullParser.END_TAG, null, tag
                                                                            )
                                                                            val mediaUrl = uri.trim()
                                                                            // Classification tries the VIDEO, MRAID and VPAID
                                                                            // MIME type lists in that order and takes the first
                                                                            // that contains the exact type attribute. A VPAID
                                                                            // match also needs apiFramework to equal "VPAID";
                                                                            // the same MIME type with apiFramework "JS", or with
                                                                            // none, ends up NOT_SUPPORTED. The same happens to a
                                                                            // type found in none of the lists.
                                                                            var fileType = FileType.VIDEO
                                                                            if (!fileType.mimeTypes.contains(mimeType)) {
                                                                                fileType = FileType.MRAID
                                                                                if (!fileType.mimeTypes.contains(
                                                                                        mimeType
                                                                                    )
                                                                                ) {
                                                                                    fileType =
                                                                                        FileType.VPAID
                                                                                    // For VPAID, only those with API are valid
                                                                                    if (!fileType.mimeTypes.contains(mimeType)) {
                                                                                        fileType =
                                                                                            FileType.NOT_SUPPORTED
                                                                                    } else if (apiFramework != "VPAID") {
                                                                                        fileType = FileType.NOT_SUPPORTED
                                                                                    }
                                                                                }
                                                                            }
                                                                            val mediaFile = MediaFile(
                                                                                id,
                                                                                mediaUrl,
                                                                                mimeType,
                                                                                width,
                                                                                height,
                                                                                bitrate,
                                                                                fileType
                                                                            )
                                                                            // Files with a blank URL are dropped, but files
                                                                            // marked NOT_SUPPORTED are still kept in the list.
                                                                            if (mediaUrl.isNotBlank()) {
                                                                                videoMedias.add(mediaFile)
                                                                            }
                                                                        } else {
                                                                            var depth: Int = 1
                                                                            if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()
                                                                            while (depth != 0) {
                                                                                when (parser.next()) {
                                                                                    XmlPullParser.END_TAG -> depth--
                                                                                    XmlPullParser.START_TAG -> depth++
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    parser.require(XmlPullParser.END_TAG, null, "MediaFiles")
                                                                }
                                                                "VideoClicks" -> {
                                                                    // Each child of VideoClicks is read as a text-only
                                                                    // element whatever its name; a child that contains
                                                                    // another element makes the end-tag check throw.
                                                                    parser.require(XmlPullParser.START_TAG, null, "VideoClicks")
                                                                    while (parser.next() != XmlPullParser.END_TAG) {
                                                                        if (parser.eventType != XmlPullParser.START_TAG) continue
                                                                        val tag = parser.name
                                                                        parser.require(XmlPullParser.START_TAG, null, tag)
                                                                        val tagName = parser.name
                                                                        val text: String = if (parser.next() == XmlPullParser.TEXT) {
                                                                            val result = parser.text ?: ""
                                                                            parser.nextTag()
                                                                            result
                                                                        } else {
                                                                            ""
                                                                        }
                                                                        parser.require(XmlPullParser.END_TAG, null, tagName)
                                                                        val trackUrl = text.trim()
                                                                        // The click type is derived from the tag name:
                                                                        // "ClickThrough" loses "Click" and becomes
                                                                        // "through", "ClickTracking" becomes "tracking", and
                                                                        // "CustomClick" becomes "custom".
                                                                        val clickType = tag.replace("Click", "").lowercase(Locale.ROOT)
                                                                        // The derived name must match a ClickType constant
                                                                        // name exactly, or valueOf throws and the click is
                                                                        // dropped. A click is also dropped when its URL text
                                                                        // is empty.
                                                                        val type = try {
                                                                            VideoClick.ClickType.valueOf(clickType)
                                                                        } catch (e: Exception) {
                                                                            null
                                                                        }
                                                                        val track =
                                                                            if (type != null && trackUrl.isNotEmpty()) {
                                                                                VideoClick(
                                                                                    type, Uri.parse(trackUrl)
                                                                                )
                                                                            } else {
                                                                                null
                                                                            }
                                                                        track?.let {
                                                                            videoClickThroughs.add(it)
                                                                        }
                                                                    }
                                                                    parser.require(
                                                                        XmlPullParser.END_TAG,
                                                                        null,
                                                                        "VideoClicks"
                                                                    )
                                                                }
                                                                else -> {
                                                                    // Any other Linear child is skipped with its
                                                                    // subtree.
                                                                    var depth: Int = 1
                                                                    if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                                                    while (depth != 0) {
                                                                        when(parser.next()) {
                                                                            XmlPullParser.END_TAG -> depth--
                                                                            XmlPullParser.START_TAG -> depth++
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Confirms the children loop ended on the Linear end
                                                        // tag. The skip offset is computed only after this
                                                        // point, so a Duration anywhere inside Linear is
                                                        // already known.
                                                        parser.require(
                                                            XmlPullParser.END_TAG,
                                                            null,
                                                            "Linear"
                                                        )

                                                        // A percentage offset is taken of the parsed
                                                        // duration: "25%" with a Duration of 20.0 gives 0.25
                                                        // * 20.0 = 5.0, while "abc%" gives null. Any other
                                                        // text goes through timeInterval, and a missing
                                                        // attribute gives null.
                                                        val skipTime: Double? = if (videoSkipOffset != null) {
                                                            if (videoSkipOffset.contains("%")) {
                                                                val p =
                                                                    videoSkipOffset.replace(
                                                                        "%",
                                                                        ""
                                                                    )
                                                                        .toDoubleOrNull()
                                                                if (p == null) {
                                                                    null
                                                                } else {
                                                                    (p / 100.0) * (videoDuration ?: 0.0)
                                                                }
                                                            } else {
                                                                videoSkipOffset?.timeInterval()
                                                            }
                                                        } else {
                                                            null
                                                        }

                                                        // Each Linear gets the document URL passed to
                                                        // parseVast rather than a URL from the XML, and a
                                                        // null duration becomes 0.0 here.
                                                        creativeLinear = Creative.Linear(
                                                            creativeId,
                                                            url,
                                                            videoTrackings,
                                                            videoMedias,
                                                            videoClickThroughs,
                                                            videoDuration ?: 0.0,
                                                            videoAdParameters,
                                                            skipTime
                                                        )
                                                    }
                                                    else -> {
                                                        // Creative children other than Linear are skipped
                                                        // whole and contribute nothing.
                                                        var depth: Int = 1
                                                        if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                                        while (depth != 0) {
                                                            when(parser.next()) {
                                                                XmlPullParser.END_TAG -> depth--
                                                                XmlPullParser.START_TAG -> depth++
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Ensures the parser is on the Creative end tag before
                                            // deciding whether the creative is kept.
                                            parser.require(XmlPullParser.END_TAG, null, "Creative")
                                            // An InLine creative is kept only when it has media files
                                            if (creativeLinear != null &&
                                                (isWrapper || creativeLinear.mediaFiles.isNotEmpty())
                                            ) {
                                                // For a Wrapper the media check is bypassed, so a
                                                // linear creative carrying only tracking events or
                                                // clicks still reaches the pod.
                                                creatives.add(creativeLinear)
                                            }
                                        } else {
                                            // Non-Creative children of Creatives are skipped
                                            // whole.
                                            var depth: Int = 1
                                            if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()
                                            while (depth != 0) {
                                                when(parser.next()) {
                                                    XmlPullParser.END_TAG -> depth--
                                                    XmlPullParser.START_TAG -> depth++
                                                }
                                            }
                                        }
                                    }
                                    parser.require(XmlPullParser.END_TAG, null, "Creatives")
                                }
                                "Extensions" -> {
                                    // Each Extension's type attribute selects how its text is
                                    // turned into an Extension value; unknown types and
                                    // non-Extension children leave nothing.
                                    parser.require(XmlPullParser.START_TAG, null, "Extensions")
                                    while (parser.next() != XmlPullParser.END_TAG) {
                                        if (parser.eventType != XmlPullParser.START_TAG) continue
                                        if (parser.name == "Extension") {
                                            parser.require(XmlPullParser.START_TAG, null, "Extension")
                                            // Surrounding spaces in the type are trimmed, but the
                                            // matching below is case-sensitive, so "adtune" is not
                                            // treated as "AdTune".
                                            val type = parser.getAttributeValue(null, "type")?.trim()
                                            val extensionContentBuilder = StringBuilder()
                                            // Collects only the Extension's own text. Text pieces
                                            // are joined in order, and any child element is
                                            // skipped with its subtree, so <Extension
                                            // type="x">a<b>c</b>d</Extension> yields "ad".
                                            while (parser.next() != XmlPullParser.END_TAG) {
                                                if (parser.eventType == XmlPullParser.START_TAG) {
                                                    var depth: Int = 1
                                                    if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                                    while (depth != 0) {
                                                        when (parser.next()) {
                                                            XmlPullParser.END_TAG -> depth--
                                                            XmlPullParser.START_TAG -> depth++
                                                        }
                                                    }
                                                } else if (parser.eventType == XmlPullParser.TEXT || parser.eventType == XmlPullParser.CDSECT) {
                                                    // Pieces are appended untrimmed; trimming happens
                                                    // once, on the joined string.
                                                    extensionContentBuilder.append(parser.text)
                                                }
                                            }
                                            val content = extensionContentBuilder.toString()
                                            val extensionContent = content.trim()
                                            val extension =
                                                if (type.isNullOrEmpty() || extensionContent.isEmpty()) {
                                                    null
                                                } else {
                                                    when (type) {
                                                        "AdTune" -> {
                                                            try {
                                                                val jsonContent =
                                                                    decodeUrlSymbols(
                                                                        decodeHtmlEntities(
                                                                            extensionContent
                                                                        )
                                                                    )
                                                                val json = JSONObject(jsonContent)
                                                                // show is true only when the field is exactly 1. A
                                                                // missing field defaults to 0, so both {"show":2}
                                                                // and {} give false.
                                                                val show = json.optInt("show", 0) == 1
                                                                val advertiserUrl =
                                                                    json.optString("advertiserInfo")
                                                                        ?: ""
                                                                val token =
                                                                    json.optString("token") ?: ""
                                                                Extension.AdTune(
                                                                    token, advertiserUrl, show
                                                                )
                                                            } catch (e: Exception) {
                                                                null
                                                            }
                                                        }
                                                        "AdTitle" -> {
                                                            // AdTitle content is decoded the same way as AdTune,
                                                            // but a JSON failure keeps the extension with
                                                            // default values instead of dropping it.
                                                            val jsonString =
                                                                decodeUrlSymbols(decodeHtmlEntities(extensionContent))
                                                            val extension =
                                                                Extension.AdTitle()
                                                            try {
                                                                val jsonObject =
                                                                    JSONObject(jsonString)
                                                                // Within valid JSON, a missing show defaults to 1, a
                                                                // missing socialAdvertising to 0 and a missing
                                                                // domain to an empty string, the same values set
                                                                // when parsing fails.
                                                                extension.show =
                                                                    jsonObject.optInt("show", 1)
                                                                extension.domain =
                                                                    jsonObject.optString("domain")
                                                                extension.socialAdvertising =
                                                                    jsonObject.optInt(
                                                                        "socialAdvertising"
                                                                    )
                                                            } catch (e: JSONException) {
                                                                extension.show = 1
                                                                extension.domain = ""
                                                                extension.socialAdvertising = 0
                                                            }
                                                            extension
                                                        }
                                                        "CustomTracking" -> {
                                                            // CustomTracking and addClick content is parsed as a
                                                            // Uri straight from the trimmed text, with no entity
                                                            // or URL decoding.
                                                            Extension.CustomTracking(
                                                                Uri.parse(extensionContent)
                                                            )
                                                        }
                                                        "addClick" -> {
                                                            Extension.AddClick(
                                                                Uri.parse(extensionContent)
                                                            )
                                                        }
                                                        "bannerId", "linkTxt" -> {
                                                            // bannerId and linkTxt text goes through the same
                                                            // HTML-entity and then URL decoding as the JSON
                                                            // extensions, and the decoded text is stored as is.
                                                            val decoded =
                                                                decodeUrlSymbols(
                                                                    decodeHtmlEntities(
                                                                        extensionContent
                                                                    )
                                                                )
                                                            if (type == "bannerId") {
                                                                Extension.BannerId(decoded)
                                                            } else {
                                                                Extension.LinkTxt(decoded)
                                                            }
                                                        }
                                                        "closeAct", "isClickable", "ValvoroTVIsInteractive", "exclusive" -> {
                                                            // All four types share one boolean conversion
                                                            // through toBool, but exclusive ignores that value:
                                                            // any non-empty content yields an Exclusive
                                                            // extension.
                                                            val isTrue = extensionContent.toBool()
                                                            when (type) {
                                                                "closeAct" -> {
                                                                    Extension.CloseAct(
                                                                        isTrue
                                                                    )
                                                                }
                                                                "isClickable" -> {
                                                                    Extension.IsClickable(
                                                                        isTrue
                                                                    )
                                                                }
                                                                "ValvoroTVIsInteractive" -> {
                                                                    Extension.ValvoroTVIsInteractive(
                                                                        isTrue
                                                                    )
                                                                }
                                                                "exclusive" -> {
                                                                    Extension.Exclusive()
                                                                }
                                                                else -> {
                                                                    null
                                                                }
                                                            }
                                                        }
                                                        "fiveSecondPoint", "skipAd" -> {
                                                            // Both types store the content parsed as a Uri, not
                                                            // as a number.
                                                            val duration = Uri.parse(extensionContent)
                                                            if (type == "skipAd") {
                                                                Extension.SkipAd(duration)
                                                            } else {
                                                                Extension.FiveSecondPoint(duration)
                                                            }
                                                        }
                                                        "skipTime", "skipTime2", "startTime" -> {
                                                            // The three timing types convert the text with
                                                            // timeInterval and fall back to 0.0 when that gives
                                                            // null, so unparseable content still produces an
                                                            // extension.
                                                            val duration = extensionContent.timeInterval() ?: 0.0
                                                            when (type) {
                                                                "startTime" -> {
                                                                    Extension.StartTime(
                                                                        duration
                                                                    )
                                                                }
                                                                "skipTime2" -> {
                                                                    Extension.SkipTime2(
                                                                        duration
                                                                    )
                                                                }
                                                                "skipTime" -> {
                                                                    Extension.SkipTime(
                                                                        duration
                                                                    )
                                                                }
                                                                else -> {
                                                                    null
                                                                }
                                                            }
                                                        }
                                                        else -> {
                                                            // Types not listed above, including differently
                                                            // cased spellings of listed ones, produce no
                                                            // extension.
                                                            null
                                                        }
                                                    }
                                                }
                                            // Extensions are kept in document order, and the same
                                            // type may appear more than once.
                                            extension?.let { extensions.add(it) }
                                        } else {
                                            // Non-Extension children of Extensions are skipped
                                            // whole.
                                            var depth: Int = 1
                                            if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                            while (depth != 0) {
                                                when (parser.next()) {
                                                    XmlPullParser.END_TAG -> depth--
                                                    XmlPullParser.START_TAG -> depth++
                                                }
                                            }
                                        }
                                    }
                                    parser.require(XmlPullParser.END_TAG, null, "Extensions")
                                }
                                else -> {
                                    // Any other child of the Wrapper or InLine is skipped with its
                                    // subtree.
                                    var depth: Int = 1
                                    if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                                    while (depth != 0) {
                                        when(parser.next()) {
                                            XmlPullParser.END_TAG -> depth--
                                            XmlPullParser.START_TAG -> depth++
                                        }
                                    }
                                }
                            }
                        }
                        // Ensures the children loop stopped on the end tag of the same Wrapper or
                        // InLine that was opened.
                        parser.require(XmlPullParser.END_TAG, null, type)
                        // Skip the rest of the Ad
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.eventType != XmlPullParser.START_TAG) continue
                            // Every element after the Wrapper or InLine, including a second
                            // Wrapper or InLine, is skipped, so the parser lands on </Ad>.
                            var depth: Int = 1
                            if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()
                            while (depth != 0) {
                                when(parser.next()) {
                                    XmlPullParser.END_TAG -> depth--
                                    XmlPullParser.START_TAG -> depth++
                                }
                            }
                        }
                    }
                    // Reached on both paths: after a parsed type, or straight from the scan when
                    // the Ad had no type. Either way the branch ends on the Ad end tag.
                    parser.require(XmlPullParser.END_TAG, null, "Ad")

                    // A Wrapper becomes a pod only when it has at least one VASTAdTagURI; the
                    // first is its referenceUri and the full list goes to unwrappedLinks. Without
                    // one the Wrapper is dropped, though its errors stay in the document-wide
                    // list.
                    val pod = if (isWrapper) {
                        vastAdTagURIs.firstOrNull()?.let {
                            Ad.Wrapper(
                                ID = adId,
                                impression = impressions,
                                errors = adErrors,
                                creatives = creatives,
                                extensions = extensions,
                                uuid = UUID.randomUUID().toString(),
                                unwrappedLinks = vastAdTagURIs,
                                referenceUri = it
                            )
                        }
                    } else if (isInLine) {
                        // An InLine is kept even with no creatives. isAdPod is true only for a
                        // sequence above zero, so 1 gives true, while 0, a negative number or null
                        // gives false. Every pod gets a fresh random UUID, so two parses of the
                        // same XML produce different ids.
                        Ad.InLine(
                            ID = adId,
                            impression = impressions,
                            errors = adErrors,
                            creatives = creatives,
                            extensions = extensions,
                            uuid = UUID.randomUUID().toString(),
                            unwrappedLinks = vastAdTagURIs,
                            sequence = sequence,
                            isAdPod = (sequence ?: 0) > 0
                        )
                    } else {
                        // An Ad with no Wrapper or InLine child yields no pod, though any errors
                        // are already recorded.
                        null
                    }

                    pod?.let { pods.add(it) }
                } else {
                    // Top-level elements other than Error and Ad are skipped with their subtrees,
                    // so an Error nested inside one of them is not collected.
                    var depth: Int = 1
                    if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()

                    while (depth != 0) {
                        when(parser.next()) {
                            XmlPullParser.END_TAG -> depth--
                            XmlPullParser.START_TAG -> depth++
                        }
                    }
                }
            }

            // InLine pods are ordered by ascending sequence, while Wrappers and InLines without a
            // sequence share Int.MAX_VALUE and go last. sortedWith is stable, so ties keep
            // document order: InLine 2, Wrapper, InLine 1 and an unsequenced InLine come out as
            // InLine 1, InLine 2, Wrapper, unsequenced InLine.
            val sortedPods = pods.sortedWith { ad1, ad2 ->
                val seq1 = (ad1 as? Ad.InLine)?.sequence ?: Int.MAX_VALUE
                val seq2 = (ad2 as? Ad.InLine)?.sequence ?: Int.MAX_VALUE
                seq1.compareTo(seq2)
            }

            // Only the sorted copy is stored, together with the errors list gathered across the
            // whole document.
            return VAST(url, sortedPods, errors)
        }
    }
}
