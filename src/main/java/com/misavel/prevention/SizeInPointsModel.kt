package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Size is in points.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.SizeInPointsModel")
data class SizeInPointsModel(
    val width: Double? = null,
    val height: Double? = null
)
