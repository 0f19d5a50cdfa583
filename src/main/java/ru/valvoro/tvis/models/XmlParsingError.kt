/*
 * Defines the tracking error reported with code 100 when VAST XML cannot be parsed.
 */
package ru.valvoro.tvis.models

class XmlParsingError: ErrorTracking() {
    override val code: Int = 100
    override val message: String = "VAST XML parsing error"
}
