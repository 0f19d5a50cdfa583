/*
 * Carries an advertising id, which may be null, together with the source that produced it as an
 * Event2 message. Equality and hashing cover both fields.
 */
package com.misavel.prevention

internal class AdIdentity(val adId: String?, val providerType: AdvertisingIdSource) : Event2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdIdentity) return false
        val that = other as AdIdentity
        if (adId != that.adId) return false
        return providerType == that.providerType
    }

    override fun hashCode(): Int {
        // A null adId hashes to 0. This matches equals, where two null ids count as equal.
        var result = if (adId != null) adId.hashCode() else 0
        result = 31 * result + providerType.hashCode()
        return result
    }

    override fun toString(): String {
        return "TakeId(adId=" + adId + ", providerType=" + providerType + ")"
    }
}
