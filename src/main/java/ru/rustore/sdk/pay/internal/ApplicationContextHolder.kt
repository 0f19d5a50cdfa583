/*
 * Wraps an Android Context in its own type for passing around.
 */
package ru.rustore.sdk.pay.internal

import android.content.Context

internal class ApplicationContextHolder(val context: Context)
