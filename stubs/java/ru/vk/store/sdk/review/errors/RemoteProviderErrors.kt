// Stand-in for part of the RuStore review SDK (ru.rustore.sdk:review), which the registry does not serve.
package ru.vk.store.sdk.review.errors

import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserBannedException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException

internal object RemoteProviderErrors {
    fun toRuStoreException(code: Int, message: String?): RuStoreException = when (code) {
        1001 -> RuStoreUserUnauthorizedException()
        1004 -> RuStoreUserBannedException()
        1005 -> RuStoreApplicationBannedException()
        else -> RuStoreException(message ?: "Error code is $code")
    }
}
