package ru.rustore.sdk.billingclient.domain

import ru.rustore.sdk.billingclient.data.repository.SignatureRepository
import ru.rustore.sdk.billingclient.data.repository.SmartPayTokenRepository
import ru.rustore.sdk.billingclient.domain.usecase.IsSmartPayTokenExpiredUseCase

/**
 * Интерактор для управления токенами SmartPay
 *
 * @property smartPayTokenRepository Репозиторий для хранения токенов
 * @property signatureRepository Репозиторий для проверки подписей
 * @property isSmartPayTokenExpiredUseCase Use case для проверки срока действия токена
 */
internal class SmartPayTokenInteractor(
    private val smartPayTokenRepository: SmartPayTokenRepository,
    private val signatureRepository: SignatureRepository,
    private val isSmartPayTokenExpiredUseCase: IsSmartPayTokenExpiredUseCase
)
