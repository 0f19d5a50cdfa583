/*
 * Carries an MRAID ad's data string, its VAST URL and optional extensions.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import ru.valvoro.models.Extension

class MraidData(
    val data: String,
    val vastUrl: String,
    val extensions: kotlin.collections.ArrayList<Extension>?
)
