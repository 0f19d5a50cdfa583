/*
 * Holds at most one Smart Pay token DTO in memory and hands it back on request.
 */
package ru.rustore.sdk.billingclient.data.datasource

import ru.rustore.sdk.billingclient.data.dto.SmartPayTokenDto

internal class LocalSmartPayTokenDataSource {
    private var smartPayToken: SmartPayTokenDto? = null

    /**
     * Returns null while no token is held.
     */
    fun get(): SmartPayTokenDto? {
        return smartPayToken
    }
}
