/*
 * Gson wrapper around allowed_features, defaulting to every feature being allowed.
 */
package ru.welsavia.channelone.tv1player.p2p.checker.model

import com.google.gson.annotations.SerializedName

data class FeatureCheckerResponse(
    @SerializedName("allowed_features")
    val allowedFeatures: AllowedFeatures = AllowedFeatures()
)
