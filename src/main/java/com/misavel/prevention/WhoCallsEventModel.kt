/*
 * A serializable model for a call event, stored under the serial name "WhoCallsEvent". Its
 * nullable fields default to null, so input that leaves them out still decodes.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("WhoCallsEvent")
internal data class WhoCallsEventModel(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val androidPermissions: WhoCallsPermissionsModel,
    val call: CallInfo,
    val callListener: CallListener,
    val kwcError: Int? = null,
    val databasePhoneInfo: DatabasePhoneInfo? = null,
) : BaseEvent2()
