/*
 * Wraps an Android Context in a type separate from ApplicationContextHolder.
 */
package ru.rustore.sdk.pay.internal

import android.content.Context

internal class ContextHolder(val context: Context)
