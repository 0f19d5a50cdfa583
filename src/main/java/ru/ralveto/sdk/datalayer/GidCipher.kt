package ru.ralveto.sdk.datalayer

import android.content.SharedPreferences
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import ru.ralveto.sdk.PrefsFactory

/**
 * PKCE pair for the OAuth2 code flow: the challenge goes with the authorization request, the
 * verifier with the code exchange.
 */
class GidCipher {

    val preferences: SharedPreferences by lazy { PrefsFactory.getOrCreate("GidCipher") }

    /**
     * Creates and stores a new verifier and returns its S256 challenge.
     */
    fun newChallenge(): String {
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        val verifier = encode(bytes)
        preferences.edit().putString(KEY_VERIFIER, verifier).commit()
        return challenge(verifier)
    }

    fun verifier(): String = preferences.getString(KEY_VERIFIER, null) ?: ""

    fun challenge(verifier: String): String =
        encode(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))

    private fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    companion object {
        const val KEY_VERIFIER = "GID_CIPHER.VERIFIER"
    }
}
