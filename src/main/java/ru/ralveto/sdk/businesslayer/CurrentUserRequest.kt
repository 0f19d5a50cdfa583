/*
 * Finds the first stored account whose three token strings are non-blank and whose access token is
 * still within its lifetime. It returns that account as a GidUser with the id read from its ID
 * token. Accounts are visited in the order storage returns them. The non-local return inside
 * forEach ends the search at the first match, and null comes back when none qualifies.
 */
package ru.ralveto.sdk.businesslayer

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.datalayer.GidUtils
import ru.ralveto.sdk.datalayer.IAccountStorage
import ru.ralveto.sdk.datalayer.TokenParser
import ru.ralveto.sdk.objects.GidUser

class CurrentUserRequest : AbstractRequest<GidUser?>() {

    private val accountStorage: IAccountStorage by lazy {
        GidServiceLocator.inject(IAccountStorage::class.java)
    }
    private val tokenParser: TokenParser by lazy {
        GidServiceLocator.inject(TokenParser::class.java)
    }

    override fun execute(): GidUser? {
        val phoneRegex = GidUtils.NON_PHONE_SYMBOLS
        accountStorage.getAccounts().forEach { account ->
            val name = account.name
            val type = account.type
            val token = accountStorage.getToken(name)

            if (token == null) {
                return@forEach
            }
            if (token.idToken.isBlank() || token.accessToken.isBlank() || token.refreshToken.isBlank()) {
                return@forEach
            }

            // Seconds elapsed since createdAt must not exceed expiresIn; an account that fails
            // this is passed over.
            val isAccessTokenOutdated = (System.currentTimeMillis() / 1000) - token.createdAt > token.expiresIn
            if (!isAccessTokenOutdated) {
                val parsedToken = tokenParser.parseToken(token.idToken)
                val userId = parsedToken?.id
                if (!userId.isNullOrBlank()) {
                    return GidUser(
                        id = userId,
                        name = name,
                        type = type
                    )
                }
            }
        }
        return null
    }
}
