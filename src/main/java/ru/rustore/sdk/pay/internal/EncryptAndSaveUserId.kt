/*
 * Runs with each new session info. It first stores the session, then encrypts the user id text
 * with AES-GCM under a key kept in the Android key store, and saves the Base64 result. The key is
 * reused if its alias exists and generated otherwise, under a shared lock so that two callers
 * cannot both create it.
 */
package ru.rustore.sdk.pay.internal

import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class EncryptAndSaveUserId(
    val session: PaymentSessionHolder
) : Function1<SessionInfo, Unit> {

    override fun invoke(sessionInfo: SessionInfo) {
        // save session
        session.sessionStore.set(sessionInfo.session)

        // encrypt user id with the AES key kept in the Android key store
        val encryptedUserId = runCatching {
            val secretKey: SecretKey = synchronized(KeyStoreManager.lock) {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                if (keyStore.containsAlias("SecretKeyMarker")) {
                    val entryKeyStore = KeyStore.getInstance("AndroidKeyStore")
                    entryKeyStore.load(null)
                    val entry = entryKeyStore.getEntry("SecretKeyMarker", null) as KeyStore.SecretKeyEntry
                    entry.secretKey
                } else {
                    KeyStoreManager.generateSecretKey()
                }
            }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            // The cipher picks a random IV on init, and decryption needs it, so it is stored ahead
            // of the ciphertext.
            val iv = cipher.iv
            val encryptedBytes = cipher.doFinal(sessionInfo.originalText.toByteArray(Charsets.UTF_8))
            // layout: iv length, iv, encrypted bytes
            Base64.encodeToString(byteArrayOf(iv.size.toByte()) + iv + encryptedBytes, Base64.NO_WRAP)
        }.getOrElse {
            // Any failure, from loading the key store to encrypting, becomes a common payment
            // exception. The user id is then not saved, but the session stored above stays.
            throw RuStorePaymentException.RuStorePaymentCommonException("Error occurred during encryption.")
        }

        // save user id
        session.userIdStorage.save(encryptedUserId)
    }
}
