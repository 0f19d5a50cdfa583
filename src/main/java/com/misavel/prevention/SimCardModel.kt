/*
 * Describes one SIM subscription as a serializable value whose encoded name is the fixed string in
 * @SerialName, not this class's own qualified name. equals, hashCode and toString all cover the
 * same nine fields in declaration order.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.SimCardModel")
internal class SimCardModel(
    val subscriptionId: Int,
    val countryIso: String,
    val displayName: String,
    val carrierName: String,
    val mnc: String,
    val iccId: String,
    val mcc: String,
    val simState: Int,
    val roamingStatus: Boolean,
) {
    /**
     * All nine fields must match, so the same iccId under a different subscriptionId counts as a
     * different value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SimCardModel

        if (subscriptionId != other.subscriptionId) return false
        if (countryIso != other.countryIso) return false
        if (displayName != other.displayName) return false
        if (carrierName != other.carrierName) return false
        if (mnc != other.mnc) return false
        if (iccId != other.iccId) return false
        if (mcc != other.mcc) return false
        if (simState != other.simState) return false
        if (roamingStatus != other.roamingStatus) return false

        return true
    }

    /**
     * Each string field is folded in with multiplier 31. simState is added as is because an Int
     * hashes to itself: a running value of 2 with simState 5 becomes 31 * 2 + 5 = 67.
     * roamingStatus then adds 1231 when true or 1237 when false.
     */
    override fun hashCode(): Int {
        var result = subscriptionId.hashCode()
        result = 31 * result + countryIso.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + carrierName.hashCode()
        result = 31 * result + mnc.hashCode()
        result = 31 * result + iccId.hashCode()
        result = 31 * result + mcc.hashCode()
        result = 31 * result + simState
        result = 31 * result + roamingStatus.hashCode()

        return result
    }

    override fun toString(): String {
        return "SimCardModel(subscriptionId=" + subscriptionId + ", countryIso=" + countryIso + ", displayName=" +
            displayName + ", carrierName=" + carrierName + ", mnc=" + mnc + ", iccId=" + iccId + ", mcc=" + mcc +
            ", simState=" + simState + ", roamingStatus=" + roamingStatus + ")"
    }
}
