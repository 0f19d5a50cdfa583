/*
 * Serializable record of one installed app's package name, version, install time and last update
 * time.
 */
package com.misavel.prevention

import kotlinx.serialization.Serializable

@Serializable
data class InstalledApplicationAllItem(
    val packageName: String,
    val version: String,
    val installationTimestamp: Long,
    val lastUpdateTimestamp: Long,
)
