/*
 * Value type describing one input device by its ids, descriptor, name and virtual flag, with
 * hand-written equality, hashing and text form over all six fields.
 */
package com.misavel.prevention

internal class InputDeviceData(
    val id: Int,
    val productId: Int,
    val vendorId: Int,
    val descriptor: String,
    val name: String,
    val isVirtual: Boolean
) {
    /**
     * Two instances are equal only when all six fields match; the descriptor is compared first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputDeviceData) return false
        return descriptor == other.descriptor &&
            id == other.id &&
            name == other.name &&
            productId == other.productId &&
            vendorId == other.vendorId &&
            isVirtual == other.isVirtual
    }

    /**
     * Mixes the fields in the same order as equals with the usual 31 multiplier, so equal
     * instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = descriptor.hashCode()
        result = 31 * result + id
        result = 31 * result + name.hashCode()
        result = 31 * result + productId
        result = 31 * result + vendorId
        result = 31 * result + isVirtual.hashCode()
        return result
    }

    override fun toString(): String =
        "InputDeviceData(descriptor=$descriptor, id=$id, name=$name, productId=$productId, " +
            "vendorId=$vendorId, isVirtual=$isVirtual)"
}
