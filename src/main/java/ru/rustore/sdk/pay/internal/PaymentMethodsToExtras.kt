/*
 * Converts a PaymentMethodsDto into PaymentExtras, using the PaymentExtrasMapper held as this
 * function reference's receiver. The methods, the selected method and the discount go through its
 * mappers, and the consent string becomes a ConsentStatus. An empty method list counts as a
 * failure, which is logged and thrown.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class PaymentMethodsToExtras(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<PaymentMethodsDto, PaymentExtras> {
    override fun invoke(dto: PaymentMethodsDto): PaymentExtras {
        // The receiver must be a PaymentExtrasMapper, or this cast throws ClassCastException.
        val mapper = receiver as PaymentExtrasMapper
        val allMethods = dto.paymentMethods.methods.map { mapper.paymentMethodMapper.map(it) }
        return if (allMethods.isNotEmpty()) {
            val selectedMethod = dto.paymentMethods.selectedMethod?.let { mapper.paymentMethodMapper.map(it) }
            val discount = dto.discount?.let { mapper.discountMapper.map(it) }
            // Only these four exact uppercase strings match. Any other value, such as "granted" in
            // lowercase, becomes NONE.
            val consentStatus = when (dto.consentStatus) {
                "GRANTED" -> ConsentStatus.GRANTED
                "DENIED" -> ConsentStatus.DENIED
                "NOT_REQUESTED" -> ConsentStatus.NOT_REQUESTED
                "NOT_REQUIRED" -> ConsentStatus.NOT_REQUIRED
                else -> ConsentStatus.NONE
            }
            PaymentExtras(
                allMethods,
                selectedMethod,
                discount,
                consentStatus
            )
        } else {
            // The same exception instance is logged and then thrown to the caller.
            val throwable = RuStorePaymentException.RuStorePaymentCommonException("Empty payment methods")
            mapper.crashLogger.log(throwable)
            throw throwable
        }
    }
}
