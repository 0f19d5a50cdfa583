/*
 * Declares the signed-in state holder: callers watch authorization through isAuthorizedFlow or
 * isAuthorized, suspend in getToken for a token string, and load or read the user's profile, while
 * the extension below turns getProfile into a property.
 */
package tv.beltenia.app.auth.contracts

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import tv.beltenia.app.auth.models.Profile
import tv.beltenia.app.auth.models.TokenResponse

interface AuthManagerContract {

    val isAuthorizedFlow: StateFlow<Boolean>
    /**
     * A SharedFlow keeps no current value, so it suits one-off dialog signals, unlike
     * isAuthorizedFlow, which always has a current value.
     */
    val showLogoutDialogFlow: SharedFlow<Unit>

    suspend fun getToken(refreshNeeded: Boolean = false): String
    fun isAuthorized(): Boolean

    fun processTokenResponse(response: TokenResponse)
    suspend fun loadProfile(): Profile?
    fun updatePushToken()

    fun logout()
    fun getUserId(): String?
    fun getUserDescription(): String
    fun getProfile(): Profile?

    fun isSatellite(): Boolean
}

/** The loaded profile of the signed-in user, or null; the property form of getProfile. */
val AuthManagerContract.profile: Profile?
    get() = getProfile()
