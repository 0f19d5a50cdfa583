/*
 * Turns one VAST creative XML node into a Creative. A Linear child is looked for first, then
 * NonLinearAds, and null comes back when neither exists, so a node holding both yields Linear.
 * Both branches read child elements through the XPath helpers and map tracking elements to
 * TrackingEvent through TrackingEvent.EventType.fromVast. They map click elements to VideoClick by
 * stripping "Click" from the element name, and classify media by matching the mime type against
 * each FileType's mimeTypes list. The NonLinear result combines those lists with width, height,
 * scalable and minSuggestedDuration read from the NonLinear element's attributes.
 */
package ru.valvoro.tvis.models

import android.net.Uri
import org.w3c.dom.Node
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.extensions.getBool
import ru.valvoro.tvis.extensions.getNumber
import ru.valvoro.tvis.extensions.text
import ru.valvoro.tvis.extensions.xpath
import ru.valvoro.tvis.utils.ParseUtils

sealed class Creative {
    companion object {
        /**
         * Exceptions from VideoClick.ClickType.valueOf and from the skipoffset percentage parse
         * are not caught here and reach the caller, while unknown tracking event names are only
         * dropped.
         */
        fun createFromXml(parentNode: Node): Creative? {
            val linearNode = parentNode.atXPath("Linear")
            val nonLinearNode = parentNode.atXPath("NonLinearAds")

            if (linearNode != null) {
                val trackingEvents = ArrayList<TrackingEvent>()
                val mediaFiles = linearNode.xpath("MediaFiles/MediaFile").map {
                    val id = it.atXPath("@id")?.textContent ?: ""
                    val url = it.textContent?.trim() ?: ""
                    val type = (it.atXPath("@type")?.nodeValue) ?: ""
                    val width = it.atXPath("@width")?.getNumber()
                    val height = it.atXPath("@height")?.getNumber()
                    val bitrate = it.atXPath("@bitrate")?.getNumber()
                    val maintainAspectRatio = it.atXPath("@maintainAspectRatio")?.getBool()
                    val scalable = it.atXPath("@scalable")?.getBool()
                    val apiFramework = it.atXPath("@apiFramework")?.textContent ?: ""
                    val mimeType = it.atXPath("@type")?.nodeValue ?: ""
                    // VPAID creatives are treated as JS regardless of their mime type
                    val fileType = when {
                        // The checks run in order, so a mime type found in both the VIDEO and HTML
                        // lists is classified VIDEO.
                        FileType.VIDEO.mimeTypes.contains(mimeType) -> FileType.VIDEO
                        FileType.HTML.mimeTypes.contains(mimeType) -> FileType.HTML
                        FileType.JS.mimeTypes.contains(mimeType) || apiFramework == "VPAID" -> FileType.JS
                        else -> FileType.NOT_SUPPORTED
                    }

                    return@map MediaFile()
                }.toMutableList()
                val videoClicks = ArrayList<VideoClick>()

                val duration = linearNode.atXPath("Duration")?.textContent?.let { ParseUtils.timeInterval(it) }
                val linearTrackingEvents = linearNode.xpath("TrackingEvents/Tracking").mapNotNull {
                    val trackUrl = it.text()?.trim() ?: ""

                    // A Tracking element without an event attribute, or with a name that fromVast
                    // rejects, yields null here and is dropped by mapNotNull, so only recognised
                    // events remain.
                    val newTrackingEvent = it.atXPath("@event")?.textContent?.let { event ->

                        return@let try {
                            // fromVast matches the VAST event name exactly and case-sensitively
                            // and throws IllegalArgumentException otherwise.
                            val type = TrackingEvent.EventType.fromVast(event)
                            TrackingEvent().apply {
                                this.type = type
                                this.trackUrl = trackUrl
                            };
                        } catch (e: Exception) {
                            null
                        }
                    }
                    return@mapNotNull newTrackingEvent
                }
                trackingEvents.addAll(linearTrackingEvents)

                // Every child of VideoClicks is mapped by its element name, e.g. ClickTracking
                // becomes "tracking" after removing "Click" and lowercasing; valueOf throws
                // IllegalArgumentException when no ClickType constant has that exact name.
                val linearVideoClicks = linearNode.xpath("VideoClicks/*").map {
                    val uri = Uri.parse(it.text()?.trim())
                    val name = it.nodeName.replace("Click", "").lowercase()
                    val clickType = VideoClick.ClickType.valueOf(name)
                    return@map VideoClick(clickType, uri)
                }
                videoClicks.addAll(linearVideoClicks)

                // skipoffset is read from the Linear element's own attributes, and when it is
                // absent the empty string goes on to the time parser.
                val skipOffset = linearNode.attributes.getNamedItem("skipoffset")?.textContent ?: ""
                // A percentage such as "25%" becomes 25.0, while a value that is still not a
                // number after removing the percent sign throws NumberFormatException.
                val skipOffsetValue = if (skipOffset.contains("%")) {
                    skipOffset.replace("%", "").toDouble()
                } else {
                    ParseUtils.timeInterval(skipOffset)
                }
                val adParameters = linearNode.atXPath("AdParameters")?.textContent ?: ""

                return Linear()
            }

            if (nonLinearNode != null) {
                // Only this single NonLinear node feeds the resources, clicks and attributes
                // below; when it is missing, every list is empty and each attribute falls back to
                // its default.
                val nonLinear = nonLinearNode.atXPath("NonLinear")

                // STATIC RESOURCES
                val staticResources = nonLinear?.xpath("StaticResource")?.map {
                    val url = it.text() ?: ""
                    val contentType = it.attributes.getNamedItem("creativeType")?.textContent
                    // Without a creativeType attribute the resource is NOT_SUPPORTED; otherwise
                    // the first FileType whose list contains the type wins, checked in the order
                    // VIDEO, IMAGE, HTML, JS.
                    val fileType: FileType = if (contentType === null) {
                        FileType.NOT_SUPPORTED
                    } else when {
                        FileType.VIDEO.mimeTypes.contains(contentType) -> FileType.VIDEO
                        FileType.IMAGE.mimeTypes.contains(contentType) -> FileType.IMAGE
                        FileType.HTML.mimeTypes.contains(contentType) -> FileType.HTML
                        FileType.JS.mimeTypes.contains(contentType) -> FileType.JS
                        else -> FileType.NOT_SUPPORTED
                    }
                    return@map Resource(url, fileType)
                } ?: emptyList()

                val resources = ArrayList<Resource>()
                resources.addAll(staticResources)

                // IFRAME RESOURCES
                val iFrameResources = nonLinear?.xpath("IFrameResource")?.map {
                    val url = it.text() ?: ""
                    return@map Resource(url, FileType.HTML)
                }?.toMutableList() ?: emptyList()
                resources.addAll(iFrameResources)

                // VIDEO CLICKS
                val videoClickThroughs = nonLinear?.xpath("NonLinearClickThrough")?.map {
                    val type = it.text()?.trim()
                    val uri = Uri.parse(type)
                    val name = it.nodeName.replace("Click", "").lowercase()
                    val clickType = VideoClick.ClickType.valueOf(name)
                    val videoClick = VideoClick(clickType, uri)
                    return@map videoClick
                } ?: emptyList()
                val videoClicks = ArrayList<VideoClick>()
                videoClicks.addAll(videoClickThroughs)

                // VIDEO CLICKS TRACKERS
                val videoClickTrackings = nonLinear?.xpath("NonLinearClickTracking")?.map {
                    Uri.parse(it.text()?.trim())
                } ?: emptyList()
                val videoClicksTracking = ArrayList<Uri>()
                videoClicksTracking.addAll(videoClickTrackings)

                // TRACKING EVENTS
                val nonLinearTrackingEvents = nonLinearNode.xpath("TrackingEvents/Tracking")
                    .mapNotNull {
                        val trackUrl = it.text()?.trim() ?: ""

                        val newTrackingEvent =
                            it.atXPath("@event")?.textContent?.let { event ->

                                return@let try {
                                    val type = TrackingEvent.EventType.fromVast(event)
                                    TrackingEvent().apply {
                                        this.type = type
                                        this.trackUrl = trackUrl
                                    };
                                } catch (e: Exception) {
                                    null
                                }
                            }
                        return@mapNotNull newTrackingEvent
                    }
                val trackingEvents = ArrayList<TrackingEvent>()
                trackingEvents.addAll(nonLinearTrackingEvents)

                // Defaults to 10 when the attribute is missing or ParseUtils.timeInterval returns
                // null for it.
                val minSuggestedDuration = ParseUtils.timeInterval(nonLinear?.attributes?.getNamedItem("minSuggestedDuration")?.textContent ?: "")?.toInt() ?: 10
                // Width and height fall back to 0 when blank or not an integer, e.g. "300px" gives
                // 0.
                val width = (nonLinear?.attributes?.getNamedItem("width")?.textContent ?: "").let { if (it.isBlank()) 0 else try { it.toInt() } catch (e: Exception) { 0 } }
                val height = (nonLinear?.attributes?.getNamedItem("height")?.textContent ?: "").let { if (it.isBlank()) 0 else try { it.toInt() } catch (e: Exception) { 0 } }
                val scalableString = nonLinear?.attributes?.getNamedItem("scalable")?.textContent ?: ""
                // Only the exact strings "1", "true" and "yes" count as scalable, so "TRUE" or "0"
                // give false.
                val scalable = scalableString == "1" || scalableString == "true" || scalableString == "yes"
                val adParameters = nonLinear?.atXPath("AdParameters")?.textContent ?: ""

               return NonLinear(width, height, scalable, trackingEvents, resources, videoClicks, videoClicksTracking, adParameters, minSuggestedDuration)
            }

            // Reached when the node has neither a Linear nor a NonLinearAds child.
            return null
        }
    }

    /**
     * Carries no parsed data; createFromXml returns a new instance whenever a Linear child exists.
     */
    class Linear: Creative()
    /**
     * Holds the values parsed from NonLinearAds, with each list built as a new ArrayList in
     * createFromXml in document order.
     */
    class NonLinear(
        val width: Int,
        val height: Int,
        val scalable: Boolean,
        val trackingEvents: ArrayList<TrackingEvent>,
        val resources: ArrayList<Resource>,
        val videoClicks: ArrayList<VideoClick>,
        val videoClicksTracking: ArrayList<Uri>,
        val adParameters: String,
        val minSuggestedDuration: Int
    ): Creative()
}
