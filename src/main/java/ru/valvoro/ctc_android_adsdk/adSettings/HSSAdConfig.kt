/*
 * Declares a config contract exposing two string-to-string maps for implementers to supply.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

interface HSSAdConfig {
    val valuesForBrackets: Map<String, String>
    val valuesForMustaches: Map<String, String>
}
