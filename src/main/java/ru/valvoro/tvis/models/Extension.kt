/*
 * Turns one extension element of an ad response into a typed value. createFromXml reads the node's
 * type attribute and its text, both trimmed, and picks a subclass by exact match on the type
 * string. If either is missing or the type is unknown, it returns null. Only addClick, skipAd,
 * closeAct and CustomTracking yield an instance that carries the text as a value; the other
 * matched types yield a marker with no value. The TVIS-prefixed subclasses are never produced
 * here.
 */
package ru.valvoro.tvis.models

import android.net.Uri
import android.text.Html
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.w3c.dom.Node
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.utils.ParseUtils

sealed class Extension {
    class StartTime: Extension()  //time interval
    class SkipTime2: Extension()  //time interval
    class SkipTime: Extension()  //time interval
    class LinkTxt: Extension()
    class IsClickable: Extension() //bool
    class SkipAd(val value: Uri? = null): Extension() //url
    class AddClick(val value: Uri): Extension() //url
    class FiveSecondPoint: Extension() //url
    class Exclusive: Extension() //bool
    class CloseAct(val value: Boolean): Extension() //bool
    class AdTitle: Extension()
    class CustomTracking(val value: Uri): Extension() //url

    class TVISNextRequestAt(val value: Long) : Extension()
    class TVISDisplayAt(val value: Long) : Extension()
    class TVISDisplayLongTime(val value: Boolean) : Extension() //bool
    class TVISIFrameLeftInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameTopInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameWidthInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameHeightInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameExpandedLeftInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameExpandedTopInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameExpandedWidthInPlayerPercents(val value: Double) : Extension()
    class TVISIFrameExpandedHeightInPlayerPercents(val value: Double) : Extension()

    companion object {
        /**
         * URLDecoder.decode with a charset name declares UnsupportedEncodingException. A malformed
         * percent escape such as "%zz" in linkTxt or AdTitle text makes it throw
         * IllegalArgumentException out of this method.
         */
        @Throws(UnsupportedEncodingException::class)
        @SuppressWarnings("deprecation")
        fun createFromXml(node: Node): Extension? {
            // Type matching is case-sensitive and mixes spellings: "AdTitle" and "CustomTracking"
            // start upper-case while the rest are camelCase, so "adTitle" falls to the null
            // branch.
            val type = node.atXPath("@type")?.textContent?.trim() ?: return null
            // textContent joins the text of all descendants, CDATA sections included; trimming
            // keeps surrounding whitespace out of Uri.parse and the exact-string checks.
            val cdata = node.textContent?.trim() ?: return null

            return when (type) {
                "startTime" -> StartTime().also {
                    ParseUtils.timeInterval(cdata)
                }
                "addClick" -> AddClick(Uri.parse(cdata))
                "skipAd" -> SkipAd(Uri.parse(cdata))
                "isClickable" -> IsClickable().also {
                    if(cdata == "1" || cdata == "true" || cdata == "yes") { }
                }
                "fiveSecondPoint" -> FiveSecondPoint().also {
                    Uri.parse(cdata)
                }
                "linkTxt" -> LinkTxt().also {
                    // HTML entities are unescaped first and URL escapes decoded after, so
                    // "%26amp;" ends as "&amp;" while "&amp;" ends as "&".
                    val unescapeHTMLCData = Html.fromHtml(cdata, 0).toString()
                    val decodedData = URLDecoder.decode(unescapeHTMLCData, "utf-8")
                }
                "AdTitle" -> AdTitle().also {
                    // Decoding runs in the same order as linkTxt, and URLDecoder also turns "+"
                    // into a space, so "a+b%20c" becomes "a b c".
                    val unescapeHTMLCData = Html.fromHtml(cdata, 0).toString()
                    val decodedData = URLDecoder.decode(unescapeHTMLCData, "utf-8")
                }
                "closeAct" -> CloseAct(cdata == "1" || cdata == "true" || cdata == "yes")
                "exclusive" -> Exclusive().also {
                    if(cdata == "1" || cdata == "true" || cdata == "yes") { }
                }
                "CustomTracking" -> CustomTracking(Uri.parse(cdata))
                "skipTime2" -> SkipTime2().also {
                    ParseUtils.timeInterval(cdata)
                }
                "skipTime" -> SkipTime().also {
                    ParseUtils.timeInterval(cdata)
                }
                else -> null
            }
        }
    }
}
