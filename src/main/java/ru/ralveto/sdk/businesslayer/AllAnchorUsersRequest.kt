/*
 * Builds a list of users from the stored accounts: each account must have a non-blank name and
 * type, a stored token with all three token strings filled, and an access token still within its
 * lifetime. Its user id comes from the parsed ID token. Account storage and the token parser come
 * lazily from the service locator on first use. An account that fails any check is skipped, not
 * treated as an error.
 */
package ru.ralveto.sdk.businesslayer

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.datalayer.GidUtils
import ru.ralveto.sdk.datalayer.IAccountStorage
import ru.ralveto.sdk.datalayer.TokenParser
import ru.ralveto.sdk.objects.GidUser

class AllAnchorUsersRequest : AbstractRequest<List<GidUser>>() {

    private val accountStorage: IAccountStorage by lazy {
        GidServiceLocator.inject(IAccountStorage::class.java)
    }
    private val tokenParser: TokenParser by lazy {
        GidServiceLocator.inject(TokenParser::class.java)
    }

    override fun execute(): List<GidUser> {
        val phoneRegex = GidUtils.NON_PHONE_SYMBOLS
        val result = mutableListOf<GidUser>()
        accountStorage.getAccounts().forEach { account ->
            val name = account.name
            val type = account.type

            if (name.isBlank() || type.isBlank()) {
                return@forEach
            }

            val token = accountStorage.getToken(name) ?: return@forEach
            if (token.idToken.isBlank() || token.accessToken.isBlank() || token.refreshToken.isBlank()) {
                return@forEach
            }

            // Elapsed seconds since createdAt are compared with expiresIn; created at 1000 with
            // expiresIn 3600 and now 4700 gives 3700 > 3600, so the account is skipped, while
            // exactly 3600 still counts as valid.
            val isAccessTokenOutdated = (System.currentTimeMillis() / 1000) - token.createdAt > token.expiresIn
            if (!isAccessTokenOutdated) {
                val parsedToken = tokenParser.parseToken(token.idToken)
                val userId = parsedToken?.id
                if (!userId.isNullOrBlank()) {
                    result.add(
                        GidUser(
                            id = userId,
                            name = name,
                            type = type
                        )
                    )
                }
            }
        }
        return result
    }
}
