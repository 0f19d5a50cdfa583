/*
 * Types that serialize themselves to JSON text using a supplied Moshi.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.Moshi

interface JsonRepresented {
    fun toJson(moshi: Moshi): String
}
