package com.dorsaren.core.webview

import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal

/**
 * Loads manifests through the HTTP loader it is given.
 */
internal class ManifestLoader(
    private val httpLoader: HttpLoader
) {
    suspend fun load(request: RequestInternal): ResponseInternal = httpLoader.load(request)
}
