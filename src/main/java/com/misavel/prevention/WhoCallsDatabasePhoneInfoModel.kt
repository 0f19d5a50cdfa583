/*
 * Serializable phone info record with required fraud and spammer flags plus an optional label and
 * category list, both null by default, under a fixed serial name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.WhoCallsDatabasePhoneInfoModel")
data class WhoCallsDatabasePhoneInfoModel (
    val isFraud : Boolean,
    val isSpammer : Boolean,
    val label : String? = null,
    val categories : List<String>? = null
)
