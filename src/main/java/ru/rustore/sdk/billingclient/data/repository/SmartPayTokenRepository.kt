/*
 * Serves the Smart Pay token as a domain SmartPayToken by reading the DTO held in
 * LocalSmartPayTokenDataSource and converting it with SmartPayTokenMapper.
 */
package ru.rustore.sdk.billingclient.data.repository

import ru.rustore.sdk.billingclient.data.datasource.LocalSmartPayTokenDataSource
import ru.rustore.sdk.billingclient.data.datasource.RemoteSmartPayTokenDataSource
import ru.rustore.sdk.billingclient.data.datasource.TimeDataSource
import ru.rustore.sdk.billingclient.data.mapper.SignatureMapper
import ru.rustore.sdk.billingclient.data.mapper.SmartPayTokenMapper
import ru.rustore.sdk.billingclient.domain.model.SmartPayToken

internal class SmartPayTokenRepository(
    private val remoteSmartPayTokenDataSource: RemoteSmartPayTokenDataSource,
    private val localSmartPayTokenDataSource: LocalSmartPayTokenDataSource,
    private val timeDataSource: TimeDataSource,
    private val smartPayTokenMapper: SmartPayTokenMapper,
    private val signatureMapper: SignatureMapper
) {
    /**
     * Returns null when no token is stored locally; a stored DTO whose ttl or receivingTime is
     * null makes the mapper throw instead of returning null.
     */
    fun get(): SmartPayToken? {
        return localSmartPayTokenDataSource.get()?.let(smartPayTokenMapper::mapToModel)
    }
}
