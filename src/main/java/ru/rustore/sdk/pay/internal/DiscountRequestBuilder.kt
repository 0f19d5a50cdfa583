/*
 * When invoked, builds a request with a JSON body for one purchase's discount endpoint, carrying
 * the chosen coupons and an optional bonus state.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import ru.rustore.sdk.pay.model.PurchaseId

// Builds the request that applies coupons and bonuses to a purchase.
internal class DiscountRequestBuilder(
    private val purchaseId: PurchaseId,
    private val discountApi: DiscountApi,
    private val selectedCoupons: List<String>,
    private val bonusState: BonusState?,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // For a purchase id of abc the path is v1/monetization/api/purchase/abc/discount.
        val path = "v1/monetization/api/purchase/" + purchaseId.value + "/discount"
        val bodyMap = buildMap<String, Any?> {
            put("selectedCoupons", selectedCoupons)
            // Without a bonus state this key maps to null; otherwise it holds an object whose
            // state is the enum name.
            put("bonuses", bonusState?.let { JSONObject(mapOf("state" to it.name)) })
        }
        val body = JSONObject(bodyMap).toString()
        return ApiRequest.WithBody(path, body)
    }
}
