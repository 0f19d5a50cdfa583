/*
 * Builds the parsed response from a VAST root node. Ad elements with a sequence attribute go to
 * pods, paired with that attribute's raw text, and the rest go to ads. The trimmed texts of Error
 * elements go to errors.
 */
package ru.valvoro.tvis.models

import kotlin.collections.ArrayList
import org.w3c.dom.Node
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.extensions.getNumber
import ru.valvoro.tvis.extensions.text
import ru.valvoro.tvis.extensions.xpath

class VAST(
    val pods: ArrayList<Pair<String?, Ad?>>,
    val ads: ArrayList<Ad?>,
    val errors: ArrayList<String>
) {
    companion object {
        /**
         * Sequence stays raw text, so "2" and "02" differ; Ad.createFromXml may return null, hence
         * both pair halves are nullable.
         */
        fun createFromXml(xml: Node): VAST {
            val version = xml.atXPath("@version")?.let { it.getNumber() }
            val errors = ArrayList<String>()
            // mapNotNull drops Error nodes whose text() is null.
            errors.addAll(xml.xpath("Error").mapNotNull { it.text()?.trim() })

            return VAST(
                pods = ArrayList(xml.xpath("Ad[@sequence]").map { Pair(it.atXPath("@sequence")?.textContent, Ad.createFromXml(it)) }),
                ads = ArrayList(xml.xpath("Ad[not(@sequence)]").map { Ad.createFromXml(it) }),
                errors = errors
            )
        }
    }
}
