/*
 * Holds an ordered list of ad source names plus rules given as string maps; either can be null
 * when absent.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdSrcOrderRule(
    @SerializedName("src_order") val srcOrder: List<String>?,
    @SerializedName("order_rules") val orderRules: List<Map<String, String>>?
) {
    override fun toString(): String {
        return "AdSrcOrderRule(srcOrder=$srcOrder, orderRules=$orderRules)"
    }
}
