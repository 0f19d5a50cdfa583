/*
 * Converts a Smart Pay token DTO into the domain SmartPayToken and wraps the numeric user id in
 * UserId.
 */
package ru.rustore.sdk.billingclient.data.mapper

import ru.rustore.sdk.billingclient.data.dto.SmartPayTokenDto
import ru.rustore.sdk.billingclient.domain.model.SmartPayToken
import ru.rustore.sdk.billingclient.domain.model.UserId

internal class SmartPayTokenMapper {
    /**
     * requireNotNull throws IllegalArgumentException when ttl or receivingTime is null, so a DTO
     * missing either value never yields a model.
     */
    fun mapToModel(dto: SmartPayTokenDto): SmartPayToken {
        return SmartPayToken(
            tokenValue = dto.encryptedToken,
            activeTime = requireNotNull(dto.activeTime),
            receivingTime = requireNotNull(dto.receivingTime),
            userId = UserId(dto.userId)
        )
    }
}
