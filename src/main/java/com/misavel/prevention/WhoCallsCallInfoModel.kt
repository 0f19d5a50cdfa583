/*
 * Holds one call's details as a kotlinx.serialization record; noPerm is encoded under the longer
 * key set in its SerialName.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.WhoCallsCallInfoModel")
internal data class WhoCallsCallInfoModel(
    val isPrivate: Boolean,
    val phoneNumber: String,
    @SerialName("isNumberUnknownBecauseOfInsufficientPermissions")
    val noPerm: Boolean,
    val isInContactList: Boolean,
    val phoneBookInfoStatus: Q6,
    val callSource: V2
) {
    /**
     * The serialization plugin attaches the generated serializer() to this companion.
     */
    companion object
}
