/*
 * Keeps the parental-control PIN and the age restriction for the signed-in user, and decides which
 * PIN or age prompt the UI should show. The init block watches the authorization flow. Each change
 * resets the prompt flags, then either fetches the PIN and level from the API or clears them on
 * sign-out. The suspend methods get a token, call the API, and only then update the in-memory
 * state and the persisted age restriction. Until the first fetch finishes, pin stays null, so
 * neither PIN prompt is reported.
 */
package tv.beltenia.app.pin

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.profile
import tv.beltenia.app.base.PreferencesContract

class PinManager(
    val appScope: CoroutineScope,
    val authManager: AuthManagerContract,
    val api: PinApiContract,
    val preferences: PreferencesContract,
) {
    var pin: String? = null
    /**
     * Starts from the persisted value, so a restriction is in force before the server answers.
     */
    var ageRestriction: AgeRestriction = preferences.ageRestriction
    var didConfirmAge: Boolean = false

    // if "false" user not asked to enter the pin this time
    var mustAsk: Boolean = true
    var mustAskAdult: Boolean = true
    var mustShowAdultWarningChannel = true
    var mustShowAdultWarningSerial = true

    init {
        appScope.launch {
            authManager.isAuthorizedFlow.collect { isAuthorized ->
                didConfirmAge = false

                // These flags are reset on every emission, for sign-in and sign-out alike, so a
                // new session asks again.
                mustAsk = true
                mustAskAdult = true
                mustShowAdultWarningChannel = true
                mustShowAdultWarningSerial = true

                if (isAuthorized) {
                    // The profile is loaded first so that the getters below do not take their
                    // null-profile branch. A failed load is only logged, and the PIN fetch goes
                    // ahead anyway.
                    if (authManager.profile == null) {
                        try {
                            authManager.loadProfile()
                        } catch (e: Exception) {
                            Timber.e(e, "Error loading profile")
                        }
                    }
                    try {
                        Timber.d("getPin started")
                        val token = authManager.getToken(false)
                        val response = api.getPin(token)
                        pin = response.pin
                        // A server level that matches no enum entry falls back to RESTRICTED
                        // instead of failing.
                        ageRestriction = AgeRestriction.values()
                            .firstOrNull { it.level == response.level } ?: AgeRestriction.RESTRICTED
                        preferences.ageRestriction = ageRestriction
                        Timber.d("getPin finished")
                    } catch (e: Exception) {
                        // The age restriction is left as it was here, so the persisted value still
                        // applies after a failed fetch.
                        pin = null
                        Timber.w(e, "getPin failed, clear pin")
                    }
                } else {
                    Timber.d("clear pin, because user is unauthorized")
                    pin = null
                    ageRestriction = AgeRestriction.RESTRICTED
                    preferences.ageRestriction = ageRestriction
                }
            }
        }
    }

    fun shouldAskPinForRestriction(restriction: AgeRestriction): Boolean =
        shouldAskPin() && ageRestriction <= restriction && when (restriction) {
            AgeRestriction.DISABLED -> false
            AgeRestriction.ADULT -> mustAskAdult
            else -> mustAsk
        }

    suspend fun changePin(oldPin: String, newPin: String) {
        val token = authManager.getToken(false)
        api.setPin(token, oldPin, newPin, ageRestriction.level)
        pin = newPin
        // Changing the PIN re-arms every prompt, including both adult warnings.
        mustAsk = true
        mustAskAdult = true
        mustShowAdultWarningChannel = true
        mustShowAdultWarningSerial = true
    }

    val mustShowAdultConfirmRequest: Boolean
        get() {
            val profile = authManager.profile
            return when {
                profile == null -> {
                    FirebaseCrashlytics.getInstance()
                        .log("[NP-2506] Check adult confirmation without profile")
                    false
                }
                profile.isAdult -> false
                else -> !didConfirmAge
            }
        }

    val mustShowAskPinRequest: Boolean
        get() {
            val profile = authManager.profile
            return when {
                profile == null -> {
                    FirebaseCrashlytics.getInstance()
                        .log("[NP-2506] Check ask pin without profile")
                    false
                }
                else -> !pin.isNullOrEmpty()
            }
        }

    val mustShowSetPinRequest: Boolean
        get() {
            val profile = authManager.profile
            return when {
                profile == null -> {
                    FirebaseCrashlytics.getInstance()
                        .log("[NP-2506] Check set pin without profile")
                    false
                }
                else -> pin?.isEmpty() == true
            }
        }

    suspend fun restorePin() {
        val token = authManager.getToken(false)
        api.restorePin(token)
    }

    suspend fun setAgeRestriction(ageRestriction: AgeRestriction) {
        // Without a known, non-empty PIN, this throws before any token or network call is made.
        val pin = this.pin?.takeIf { it.isNotEmpty() } ?: throw ApiException(null, 529, null)
        val token = authManager.getToken(false)
        api.setAgeRestriction(token, pin, ageRestriction.level)
        this.ageRestriction = ageRestriction
        preferences.ageRestriction = ageRestriction
    }

    suspend fun setPin(pin: String, ageRestriction: AgeRestriction?) {
        val token = authManager.getToken(false)
        val ar = ageRestriction ?: this.ageRestriction
        // The current pin, which may be null when no PIN was set, is sent as the old PIN.
        api.setPin(token, this.pin, pin, ar.level)
        this.pin = pin
        // The user is not asked again right after choosing the PIN.
        mustAsk = false
        // The restriction is stored only when one was given explicitly. Passing null keeps the
        // current level local and only sends it to the server.
        ageRestriction?.let { setAgeRestrictionLocally(it) }
    }

    private fun shouldAskPin(): Boolean = mustShowAskPinRequest

    private fun setAgeRestrictionLocally(ageRestriction: AgeRestriction) {
        this.ageRestriction = ageRestriction
        preferences.ageRestriction = ageRestriction
        // Choosing ADULT here also stops the adult PIN prompt for this session.
        if (ageRestriction == AgeRestriction.ADULT) mustAskAdult = false
    }
}
