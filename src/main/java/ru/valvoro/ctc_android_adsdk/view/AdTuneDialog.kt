/*
 * Holds the tune menu's token and advertiser text together with the clipboard used to copy them.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.ClipboardManager
import android.content.Context

class AdTuneDialog(
    context: Context,
    val token: String,
    val advertiserInfo: String
) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
}
