/*
 * Payment action that carries a form URL. Two instances are equal exactly when their formUrl
 * strings are equal, and the hash code is taken from formUrl so it stays consistent with equality.
 */
package com.obvator.paylib.paylibpayment.api.domain.entity

class TinkoffPayUrlReceived(
    val formUrl: String,
) : PaymentAction() {

    override fun toString(): String {
        return "TinkoffPayUrlReceived(formUrl=$formUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TinkoffPayUrlReceived) return false

        if (formUrl != other.formUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return formUrl.hashCode()
    }
}
