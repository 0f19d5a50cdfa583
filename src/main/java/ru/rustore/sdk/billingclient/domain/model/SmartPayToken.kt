package ru.rustore.sdk.billingclient.domain.model

/**
 * Class representing a SmartPay token.
 *
 * @property tokenValue The token value.
 * @property receivingTime The time when the token was received.
 * @property userId The user id.
 * @property activeTime The active time.
 * @constructor Creates a new SmartPay token.
 */
data class SmartPayToken internal constructor(
    val tokenValue: String,
    private val receivingTime: Long,
    val userId: UserId,
    private val activeTime: Int,
){

    init {
        // A blank token value fails here with IllegalArgumentException, so every instance passes
        // this check.
        require(tokenValue.isNotBlank())
    }

}
