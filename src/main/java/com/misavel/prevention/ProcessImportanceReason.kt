package com.misavel.prevention

import kotlinx.serialization.Serializable

/**
 * An app component named in the process list (a service, or the component that keeps a process
 * in its importance), as Android's ComponentName gives it.
 */
@Serializable
internal data class ProcessImportanceReason(
    val packageName: String,
    val className: String,
)
