/*
 * Ties each PIN recovery method to its string token, email or phone.
 */
package ru.valvonex.models.phone

import ru.valvonex.mapping.value.TokenizedEnum

/**
 * Сущность методов восстановления PIN-кода
 */
enum class PinRecoveryMethod(private val mToken: String) : TokenizedEnum<PinRecoveryMethod> {

    EMAIL("email"),
    PHONE("phone"),
    ;

    /**
     * Returns the token given in the constructor.
     */
    override val token get() = mToken

    companion object
}
