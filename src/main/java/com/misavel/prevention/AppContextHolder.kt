package com.misavel.prevention

/**
 * Holds the context privately with no accessors of its own.
 */
internal class AppContextHolder(
    private val appContext: AppContext,
)
