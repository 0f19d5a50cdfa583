/*
 * Declares the VAST operations used by the loader: fetching XML with a callback, editing it as
 * text, checking that it parses, detecting marker tags and collecting tracking URLs.
 */
package nsk.ads.sdk.library.adsmanagment.loader

interface VastProcessor {
    fun tagCutterVastXml(openTag: String, closingTag: String, vastXml: String): String?
    fun skipOffsetCutter(vastXml: String): String?
    fun parseVastXml(vastXml: String): String?
    fun isValidVast(vastXml: String): Boolean
    fun hasNoAdErrorTag(vastXml: String): Boolean
    fun hasNoBannerTag(vastXml: String): Boolean
    fun extractTrackingUrl(eventName: String, vastXml: String): List<String>
    fun updateSkipOffsetWithDuration(vastXml: String): String
    fun fetchVastXmlAsync(vastUrl: String, callback: VastXmlCallback)
}
