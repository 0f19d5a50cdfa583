/*
 * Gson target for a JSON document carrying feature codes, banners, update info, an adult-content
 * warning and feature toggles. Each property is bound to its JSON key by SerializedName, and the
 * private setters leave Gson's reflection as the only writer once the object is built. Keys absent
 * from the JSON keep the initializers: features stays an empty set and the other four stay null.
 */
package tv.beltenia.app.features.models

import com.google.gson.annotations.SerializedName

class FeaturesResponse {

    /**
     * Raw function codes of the kind Features.create tests; being a Set, repeated codes collapse
     * to one entry.
     */
    @SerializedName("functions")
    var features: Set<String> = emptySet()
        private set

    @SerializedName("banners")
    var banners: List<Banner>? = null
        private set

    @SerializedName("update")
    var update: Update? = null
        private set

    /**
     * Text read from the JSON key warningXXX; null when the key is missing.
     */
    @SerializedName("warningXXX")
    var adultWarning: String? = null
        private set

    @SerializedName("featureToggles")
    var featureToggles: FeatureToggles? = null
        private set

    /**
     * Compares all five properties; each nullable one counts as equal when both sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeaturesResponse) return false
        if (features != other.features) return false
        if (banners != other.banners) return false
        if (update != other.update) return false
        if (adultWarning != other.adultWarning) return false
        if (featureToggles != other.featureToggles) return false
        return true
    }

    /**
     * A null property contributes 0 to the 31-multiplier fold, keeping the hash consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = features.hashCode()
        result = 31 * result + (banners?.hashCode() ?: 0)
        result = 31 * result + (update?.hashCode() ?: 0)
        result = 31 * result + (adultWarning?.hashCode() ?: 0)
        result = 31 * result + (featureToggles?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeaturesResponse(" +
            "features=$features, " +
            "banners=$banners, " +
            "update=$update, " +
            "adultWarning=$adultWarning, " +
            "featureToggles=$featureToggles)"
    }
}
