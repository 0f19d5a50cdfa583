/*
 * Runs phone confirmation with a proof-of-work step. The server may answer a confirmation request
 * with a challenge; the client then searches for a matching nonce by hashing and resends the
 * request carrying the payload and nonce. This repeats until a response arrives without a
 * challenge. checkUserExists is a separate lookup that turns any failure into null.
 */
package tv.beltenia.app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.security.MessageDigest

import tv.torvatec.app.openapi.api.UserApi
import tv.torvatec.app.openapi.model.PhoneConfirmationRequest
import tv.torvatec.app.openapi.model.PhoneConfirmationRequestChallenge
import tv.torvatec.app.openapi.model.PhoneConfirmationResponse

class PowManager(private val userApi: UserApi) {

    suspend fun checkUserExists(phone: String): Boolean? {
        return try {
            // A null result means either the call threw or the body was missing, so callers cannot
            // tell those apart from a server answer.
            userApi.checkUserExists(phone).body()?.exists
        } catch (exc: Exception) {
            exc.printStackTrace()
            null
        }
    }

    suspend fun requestCodeInternal(
        phone: String,
        challenge: PhoneConfirmationRequestChallenge?,
    ): PhoneConfirmationResponse? {
        val request = PhoneConfirmationRequest(phone, challenge)

        val response = userApi.usersConfirmPhone(request).body()

        // A null body, or a response without a challenge, ends the recursion and is returned as
        // is. Otherwise each round issues another network call.
        val powChallenge = response?.challenge ?: return response
        val count = powChallenge.difficulty
        val payload = powChallenge.payload

        val nextChallenge = PhoneConfirmationRequestChallenge(
            powChallenge.payload,
            calculateNonce(payload, count)
        )

        return requestCodeInternal(phone, nextChallenge)
    }

    // Proof of work: searches for a nonce whose SHA-256 of payload + nonce starts with a zero byte
    // and whose following three bytes form a value below the difficulty.
    private suspend fun calculateNonce(
        payload: String,
        count: Int,
    ) = withContext(Dispatchers.IO) {
        var nonce = ""
        val digest = MessageDigest.getInstance("SHA-256")
        var i = 0

        while (i < Int.MAX_VALUE) {
            nonce = i.toString()
            val bytes = (payload + nonce).toByteArray()

            val result = digest.digest(bytes)
            val b0 = result[0].toInt()
            val b1 = result[1].toInt()
            val b2 = result[2].toInt()
            val b3 = result[3].toInt()
            // Example: hash bytes 00 00 12 34 give 0x1234 = 4660, which is accepted when the
            // difficulty exceeds 4660. A difficulty of 256 requires bytes 1 and 2 to be zero as
            // well.
            val targetResult = (
                (b0 and 0xFF).shl(24) or
                    (b1 and 0xFF).shl(16) or
                    (b2 and 0xFF).shl(8) or
                    (b3 and 0xFF)
                )

            if (b0 == 0 && targetResult < count) {
                break
            }
            i++
        }

        // This is reached only when the counter runs out, since a match breaks out of the loop
        // early.
        if (i >= Int.MAX_VALUE) {
            throw IllegalStateException("calculateNonce failed for payload: $payload, difficulty: $count после $i попыток")
        }

        nonce
    }
}
