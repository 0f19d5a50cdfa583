package com.dorsaren.core.webview

/**
 * Holds the HTTP loader it is given; it has no members of its own.
 */
internal class ManifestLoader(
    private val httpLoader: HttpLoader
)
