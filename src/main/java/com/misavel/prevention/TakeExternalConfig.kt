/*
 * Event carrying an external config result or its failure cause.
 */
package com.misavel.prevention

internal data class TakeExternalConfig(
    val ext: ExternalConfig?,
    val cause: Throwable?,
) : Event()
