/*
 * Returns the user id held in the stored SmartPay token.
 */
package ru.rustore.sdk.billingclient.domain.usecase

import ru.rustore.sdk.billingclient.data.repository.SmartPayTokenRepository
import ru.rustore.sdk.billingclient.domain.model.UserId

internal class GetUserIdWithoutRuStoreUseCase(
    private val repository: SmartPayTokenRepository
) {

    /**
     * Throws IllegalArgumentException when no token is stored.
     */
    operator fun invoke(): UserId = requireNotNull(repository.get()?.userId)

}
