/*
 * Sends the coupon-sheet select analytics event when invoked. The Discount it receives is ignored.
 * The event carries the common parameters, the coupon id, the mapped coupon type and whatever
 * AnalyticsParams.addProduct adds from the product type and invoice id.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.InvoiceId

internal class CouponSelectLambda(
    private val parent: PaymentAnalyticsHolder,
    private val couponId: String,
    private val analyticsProductType: AnalyticsProductType,
    private val invoiceId: InvoiceId,
    private val couponUseConditionType: CouponUseConditionType,
) : Lambda<Unit>(1), Function1<Discount, Unit> {
    override fun invoke(p1: Discount) {
        val analytics = parent.analyticsTracker
        val map = buildMap<String, String> {
            // Common params go in first, so any coupon or product key written after them replaces
            // a matching common key.
            putAll(analytics.commonParams.params())
            put("id_coupon", couponId)
            put("coupon_type", AnalyticsMapper.mapCouponType(couponUseConditionType))
            AnalyticsParams.addProduct(this, analyticsProductType.value, invoiceId)
        }
        analytics.analyticsSender.send("paySheetCouponSheet.select", map)
    }
}
