/*
 * Holds the server's purchase toggle, read by Gson from the key purchase. Every constructor
 * parameter has a default, so a missing key leaves it true. Equality, hash and text use only this
 * flag.
 */
package tv.beltenia.app.features.models

import com.google.gson.annotations.SerializedName

class FeatureToggles(
    @SerializedName("purchase") val purchase: Boolean = true
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeatureToggles) {
            return false
        }
        return purchase == other.purchase
    }

    override fun hashCode(): Int = purchase.hashCode()
    override fun toString(): String = "FeatureToggles(purchase=$purchase)"
}
