package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Without their own SerialName, pkg and cls are also the serialized keys.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ProcessListComponentModel")
data class ProcessListComponentModel(
    val pkg: String,
    val cls: String
)
