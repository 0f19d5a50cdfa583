/*
 * Feature flags read from JSON by Gson; each flag defaults to true.
 */
package ru.welsavia.channelone.tv1player.p2p.checker.model

import com.google.gson.annotations.SerializedName

data class AllowedFeatures(
    @SerializedName("is_p2p_allowed")
    val isP2pAllowed: Boolean = true,
    @SerializedName("is_smth_else_allowed")
    val isSmthElseAllowed: Boolean = true
)
