/*
 * Holds one network connection as a protocol, a local address, a foreign address and an optional
 * state, encoded by kotlinx.serialization with the state under the key "stateStr". Equality and
 * hashing both use all four values, so equal models hash alike.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ConnectionModel")
class ConnectionModel(
    val proto: String,
    val localAddress: String,
    val foreignAddress: String,
    @SerialName("stateStr") val state: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionModel) return false

        if (proto != other.proto) return false
        if (localAddress != other.localAddress) return false
        if (foreignAddress != other.foreignAddress) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = proto.hashCode()
        result = 31 * result + localAddress.hashCode()
        result = 31 * result + foreignAddress.hashCode()
        // A null state contributes 0, so a model without a state still hashes without error.
        result = 31 * result + (state?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConnectionModel(proto=$proto, localAddress=$localAddress, foreignAddress=$foreignAddress, state=$state)"
    }
}
