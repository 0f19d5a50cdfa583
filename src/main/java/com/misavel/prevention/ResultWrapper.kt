/*
 * An EventV2 carrying an optional scan result, its status and whether it came from cache.
 */
package com.misavel.prevention

internal class ResultWrapper(
    val session: ApplicationScanInfo?,
    val resultStatus: ResultStatus,
    val isFromCache: Boolean
) : EventV2()
