package com.misavel.prevention

import android.content.Context

/**
 * Holds the context privately and exposes only the Context it wraps.
 */
internal class AppContextHolder(
    private val appContext: AppContext,
) {
    val context: Context get() = appContext.context
}
