/*
 * A serializable record of one installed app's package, version and install and last-update
 * timestamps. It is encoded under a fixed serial name rather than its Kotlin class name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.InstalledApplicationModel")
internal data class InstalledApplicationModel(
    val packageName: String,
    val appVersion: String,
    val installationTimestamp: String,
    val lastUpdateTimestamp: String,
) {

    companion object
}
