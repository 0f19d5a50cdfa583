package ru.ralveto.sdk.datalayer

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.objects.GidConfig

internal object CryptoUtils {

    /**
     * AES-GCM with a key derived from the client secret; the output is the IV followed by the
     * cipher text, in Base64.
     */
    fun encrypt(value: String): String {
        val secret = GidServiceLocator.inject(GidConfig::class.java).secret
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()), "AES")
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * A session id derived from the auth state; null when there is no state.
     */
    fun generateSessionId(state: String?): String? {
        if (state.isNullOrBlank()) return null
        return MessageDigest.getInstance("SHA-256").digest(state.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
