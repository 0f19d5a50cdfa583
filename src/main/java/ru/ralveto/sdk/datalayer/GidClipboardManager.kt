package ru.ralveto.sdk.datalayer

import android.content.Context

/**
 * Clipboard access for the sign-in screens.
 */
internal class GidClipboardManager(private val context: Context) : IClipboardManager
