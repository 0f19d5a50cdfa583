/*
 * Parses one ad node whose children follow the VAST layout (Wrapper or InLine, Impression, Error,
 * Creatives, Extensions) into an Ad subclass. createFromXml checks for a Wrapper child first, then
 * an InLine child, and fills the same impression, error, creative and extension lists in both
 * cases. Only the InLine branch also turns TVIS* extension elements into typed Extension entries
 * for timing, iframe geometry and long display. A Wrapper also keeps the text of its VASTAdTagURI.
 * plusAssign later folds a parsed Wrapper's lists into an existing Ad in place, and records that
 * URI in unwrappedLinks.
 */
package ru.valvoro.tvis.models

import java.text.SimpleDateFormat
import java.util.UUID
import org.w3c.dom.Node
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.extensions.text
import ru.valvoro.tvis.extensions.xpath

/**
 * Holds one parsed ad. The lists are the very ArrayList instances passed in and stay mutable,
 * which plusAssign relies on when it appends wrapper data.
 */
open class Ad(
    @JvmField val impression: ArrayList<String>,
    @JvmField val errors: ArrayList<String>,
    @JvmField val creatives: ArrayList<Creative>,
    @JvmField val extensions: ArrayList<Extension>,
    uuid: String,
    @JvmField val unwrappedLinks: ArrayList<String>
) {

    /**
     * Ad built from an InLine element. It adds no fields, so callers tell it apart from Wrapper
     * only by its type.
     */
    class InLine(
            impression: ArrayList<String>,
            errors: ArrayList<String>,
            creatives: ArrayList<Creative>,
            extensions: ArrayList<Extension>,
            uuid: String,
            unwrappedLinks: ArrayList<String>
    ): Ad(impression, errors, creatives, extensions, uuid, unwrappedLinks)

    /**
     * Ad built from a Wrapper element. referenceUri holds the trimmed-free text of its
     * VASTAdTagURI child, which points to the next ad document in the chain.
     */
    class Wrapper(
            uuid: String,
            @JvmField val referenceUri: String,
            impression: ArrayList<String>,
            errors: ArrayList<String>,
            creatives: ArrayList<Creative>,
            extensions: ArrayList<Extension>,
            unwrappedLinks: ArrayList<String>
    ): Ad(impression, errors, creatives, extensions, uuid, unwrappedLinks)

    /**
     * Appends each list of the given wrapper after this ad's existing entries, keeping the earlier
     * ones in front. Nothing is deduplicated, so merging the same wrapper twice doubles its
     * impressions, errors, extensions and creatives.
     */
    operator fun plusAssign(ad: Wrapper) {
        impression.addAll(ad.impression)
        errors.addAll(ad.errors)
        extensions.addAll(ad.extensions)
        creatives.addAll(ad.creatives)
        /**
         * Only the wrapper's own URI is added. Links already collected in the argument's
         * unwrappedLinks are not carried over.
         */
        unwrappedLinks.add(ad.referenceUri)
    }

    companion object {

        /**
         * Returns a Wrapper, an InLine or null, depending on which child the node has. Each call
         * draws a fresh random UUID, so parsing the same node twice gives different ids.
         */
        fun createFromXml(node: Node): Ad? {
            // Wrapper takes precedence over InLine
            val wrapper = node.atXPath("Wrapper")
            val inLine = node.atXPath("InLine")
            if (wrapper != null) {
                val id = wrapper.atXPath("//@id")?.textContent
                val adSystemName = wrapper.atXPath("AdSystem")?.textContent
                val errors = arrayListOf<String>()
                // Creative.createFromXml may return null for a node. Such creatives are dropped
                // rather than failing the whole ad.
                val creatives = wrapper
                        .xpath("Creatives/Creative")
                        .map { Creative.createFromXml(it) }
                        .filterNotNull()
                        .let { arrayListOf(*it.toTypedArray()) }
                val extensions = arrayListOf<Extension>()
                val uuid = UUID.randomUUID().toString()
                // Starts empty and grows only when plusAssign merges wrappers into this ad.
                val unwrappedLinks = arrayListOf<String>()
                // Each Impression text is trimmed and whitespace-only values are dropped. For
                // example, " a " yields "a", while "  " yields no entry.
                val impression = wrapper
                        .xpath("Impression")
                        .map { it.text()?.trim() }
                        .filterNotNull().filter { it.isNotBlank() }
                        .filterNotNull()
                        .let { arrayListOf(*it.toTypedArray()) }
                // Error and NoBannerError texts are trimmed and nulls are dropped, but blank
                // strings are kept, unlike impressions. All Error entries come before the
                // NoBannerError ones.
                errors.addAll(wrapper.xpath("Error").mapNotNull { it.text()?.trim() })
                errors.addAll(wrapper.xpath("NoBannerError").mapNotNull { it.text()?.trim() })
                // Only generic Extension objects are built here. A Wrapper never gets the typed
                // TVIS entries that the InLine branch adds.
                extensions.addAll(wrapper.xpath("Extensions/Extension").mapNotNull { Extension.createFromXml(it) })
                // A Wrapper without a VASTAdTagURI child makes !! throw a NullPointerException out
                // of createFromXml instead of returning null.
                val wrapperUri = wrapper.atXPath("VASTAdTagURI")?.textContent!!
                // The argument order differs from InLine: uuid and referenceUri come first.
                return Wrapper(
                        uuid,
                        wrapperUri,
                        impression,
                        errors,
                        creatives,
                        extensions,
                        unwrappedLinks
                )
            } else if (inLine != null) {
                val id = inLine.atXPath("//@id")?.textContent
                val adSystemName = inLine.atXPath("AdSystem")?.textContent
                val errors = arrayListOf<String>()
                val creatives = inLine
                        .xpath("Creatives/Creative")
                        .map { Creative.createFromXml(it) }
                        .filterNotNull()
                        .let { arrayListOf(*it.toTypedArray()) }
                val extensions = arrayListOf<Extension>()
                val uuid = UUID.randomUUID().toString()
                val unwrappedLinks = arrayListOf<String>()
                val impression = inLine
                        .xpath("Impression")
                        .map { it.text()?.trim() }
                        .filterNotNull().filter { it.isNotBlank() }
                        .filterNotNull()
                        .let { arrayListOf(*it.toTypedArray()) }
                errors.addAll(inLine.xpath("Error").mapNotNull { it.text()?.trim() })
                errors.addAll(inLine.xpath("NoBannerError").mapNotNull { it.text()?.trim() })
                // Generic extensions are added first, so the typed TVIS entries below always
                // follow them in the list.
                extensions.addAll(inLine.xpath("Extensions/Extension").mapNotNull { Extension.createFromXml(it) })
                // adding custom properties from InLine extensions
                extensions.addAll(
                        inLine
                                .xpath("Extensions/Extension/TVISNextRequestAt")
                                .mapNotNull { it.text()?.trim() }
                                .map {
                                    // The first pattern has no fractional seconds. If it throws,
                                    // the catch retries with a milliseconds pattern. If that
                                    // second parse also throws, the exception leaves
                                    // createFromXml. The value stored is epoch milliseconds from
                                    // Date.time, with the offset taken from the text's Z part.
                                    try {
                                        Extension.TVISNextRequestAt(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it).time)
                                    } catch (ex: Exception) {
                                        Extension.TVISNextRequestAt(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(it).time)
                                    }
                                }
                )
                // Uses the same two-pattern parse as TVISNextRequestAt, with the same failure
                // behaviour. Every TVISDisplayAt element yields its own entry.
                extensions.addAll(
                        inLine
                                .xpath("Extensions/Extension/TVISDisplayAt")
                                .mapNotNull { it.text()?.trim() }
                                .map {
                                    try {
                                        Extension.TVISDisplayAt(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it).time)
                                    } catch (ex: Exception) {
                                        Extension.TVISDisplayAt(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(it).time)
                                    }
                                }
                )
                // left
                (
                inLine
                        .xpath("Extensions/Extension/TVISIFrameLeftInPlayerPercents")
                        + inLine.xpath("Extensions/Extension/TVISIFrameLeftInTVISAreaPercents")
                )
                        .lastOrNull()
                        ?.textContent
                        ?.trim()
                        ?.let {
                            // InPlayer nodes precede InTVISArea nodes in the combined list, so
                            // when both exist the last InTVISArea value wins. Either way it is
                            // stored as TVISIFrameLeftInPlayerPercents. Blank or unparsable text
                            // still adds an entry with 0.0. For example, "12.5" gives 12.5 and
                            // "abc" gives 0.0. With no matching element, no entry is added.
                            val percent = if (it.isBlank()) {
                                0.0
                            } else {
                                try {
                                    it.toDouble()
                                } catch (ex: Exception) {
                                    0.0
                                }
                            }
                            extensions.add(Extension.TVISIFrameLeftInPlayerPercents(percent))
                        }
                // top
                (inLine.xpath("Extensions/Extension/TVISIFrameTopInPlayerPercents")
                        + inLine.xpath("Extensions/Extension/TVISIFrameTopInTVISAreaPercents"))
                        .lastOrNull()?.textContent?.trim()?.let {
                            // Uses the same last-wins rule as left. For example, InPlayer "10"
                            // with InTVISArea "20" gives TVISIFrameTopInPlayerPercents(20.0).
                            extensions.add(
                                    Extension.TVISIFrameTopInPlayerPercents(
                                            if (it.isNotBlank()) {try {
                                                it.toDouble()
                                            } catch (ex: Exception) { 0.0 } } else 0.0
                                    )
                            )
                        }
                // width
                (inLine.xpath("Extensions/Extension/TVISIFrameWidthInPlayerPercents")
                        + inLine.xpath("Extensions/Extension/TVISIFrameWidthInTVISAreaPercents"))
                        .lastOrNull()?.textContent?.trim()?.let {
                            // No range check is made, so values such as "150" or "-5" are stored
                            // as they are.
                            extensions.add(
                                    Extension.TVISIFrameWidthInPlayerPercents(
                                            if (it.isNotBlank()) {try {
                                                it.toDouble()
                                            } catch (ex: Exception) { 0.0 } } else 0.0
                                    )
                            )
                        }
                // height
                (inLine.xpath("Extensions/Extension/TVISIFrameHeightInPlayerPercents")
                        + inLine.xpath("Extensions/Extension/TVISIFrameHeightInTVISAreaPercents"))
                        .lastOrNull()
                        ?.textContent?.trim()?.let {
                            extensions.add(
                                    Extension.TVISIFrameHeightInPlayerPercents(
                                            if (it.isNotBlank()) {try {
                                                it.toDouble()
                                            } catch (ex: Exception) { 0.0 } } else 0.0
                                    )
                            )
                        }
                (inLine.xpath("Extensions/Extension/TVISIFrameExpandedLeftInPlayerPercents")
                        + inLine.xpath("Extensions/Extension/TVISIFrameExpandedLeftInTVISAreaPercents"))
                        .lastOrNull()?.textContent?.trim()?.let {
                            // Expanded geometry follows the same rule: the last of the InPlayer
                            // plus InTVISArea nodes wins, and invalid text becomes 0.0.
                            extensions.add(
                                    Extension.TVISIFrameExpandedLeftInPlayerPercents(
                                            if (it.isNotBlank()) {try {
                                                it.toDouble()
                                            } catch (ex: Exception) { 0.0 } } else 0.0
                                    )
                            )
                        }
                (inLine.xpath("Extensions/Extension/TVISIFrameExpandedTopInPlayerPercents")
                        + inLine.xpath("Extensions/Extension/TVISIFrameExpandedTopInTVISAreaPercents"))
                        .lastOrNull()?.textContent?.trim()?.let {
                            extensions.add(
                                    Extension.TVISIFrameExpandedTopInPlayerPercents(
                                            if (it.isNotBlank()) {try {
                                                it.toDouble()
                                            } catch (ex: Exception) { 0.0 } } else 0.0
                                    )
                            )
                        }
                (inLine.xpath("Extensions/Extension/TVISIFrameExpandedWidthInPlayerPercents")
                        + inLine.xpath("Extensions/Extension/TVISIFrameExpandedWidthInTVISAreaPercents"))
                        .lastOrNull()
                        ?.textContent?.trim()?.let {
                            // Same parse as the other geometry values. An empty element yields
                            // 0.0, not a missing entry.
                            extensions.add(
                                    Extension.TVISIFrameExpandedWidthInPlayerPercents(
                                            if (it.isNotBlank()) {try {
                                                it.toDouble()
                                            } catch (ex: Exception) {0.0}} else 0.0
                                    )
                            )
                        }
                (inLine.xpath("Extensions/Extension/TVISIFrameExpandedHeightInPlayerPercents")
                        + inLine.xpath("Extensions/Extension/TVISIFrameExpandedHeightInTVISAreaPercents"))
                        .lastOrNull()
                        ?.textContent?.trim()?.let {
                            extensions.add(
                                    Extension.TVISIFrameExpandedHeightInPlayerPercents(
                                            if (it.isNotBlank()) {try {
                                                it.toDouble()
                                            } catch (ex: Exception) { 0.0 } } else 0.0
                                    )
                            )
                        }
                // Only the last TVISDisplayLongTime element counts. The comparison is exact and
                // case-sensitive, so "1", "true" and "yes" give true, while "TRUE", "0" or "" give
                // false.
                inLine.xpath("Extensions/Extension/TVISDisplayLongTime").lastOrNull()?.textContent?.trim()?.let {
                    extensions.add(
                            Extension.TVISDisplayLongTime(
                                    it == "1" || it == "true" || it == "yes"
                            )
                    )
                }
                val adTitle = inLine.atXPath("AdTitle")?.textContent
                val description = inLine.atXPath("Description")?.textContent
                return InLine(
                        impression,
                        errors,
                        creatives,
                        extensions,
                        uuid,
                        unwrappedLinks
                )
            } else {
                // A node with neither a Wrapper nor an InLine child yields null rather than an
                // empty Ad.
                return null
            }
        }
    }
}
