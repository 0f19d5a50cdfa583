/*
 * Pairs a config value with a timestamp string for kotlinx.serialization, and the timestamp may be
 * left out when building or decoding. Equality and the hash use both values.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.data.config.ExternalConfigModel")
class ExternalConfigModel(
    val config: ConfigSource2,
    val timestamp: String = "",
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalConfigModel) return false

        // The configs are compared with the config type's own equals.
        if (config != other.config) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = config.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExternalConfigModel(config=$config, timestamp=$timestamp)"
    }

}
