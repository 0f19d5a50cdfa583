package ru.rustore.sdk.billingclient.domain.usecase

import ru.rustore.sdk.billingclient.data.repository.TimeRepository

/**
 * Use case for checking if a SmartPay token is expired.
 *
 * @property repository The time repository.
 */
internal class IsSmartPayTokenExpiredUseCase(
    private val repository: TimeRepository
) {

    /**
     * Private companion, so anything declared in it is visible only inside this class.
     */
    private companion object

}
