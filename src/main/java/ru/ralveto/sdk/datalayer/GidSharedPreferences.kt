package ru.ralveto.sdk.datalayer

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * App-private preferences whose string values are stored AES-GCM encrypted with a key derived from
 * the secret; other value types are stored as they are.
 */
internal class GidSharedPreferences(
    context: Context,
    name: String,
    secret: String,
    private val delegate: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE),
) : SharedPreferences by delegate {

    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()), "AES")

    /**
     * A value that does not decrypt with this key reads as absent.
     */
    override fun getString(key: String?, defValue: String?): String? {
        val stored = delegate.getString(key, null) ?: return defValue
        return decrypt(stored) ?: defValue
    }

    override fun edit(): SharedPreferences.Editor = Editor(delegate.edit())

    private fun encrypt(value: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(value: String): String? = try {
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
        String(cipher.doFinal(bytes, 12, bytes.size - 12))
    } catch (e: Exception) {
        null
    }

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        override fun putString(key: String?, value: String?): SharedPreferences.Editor {
            editor.putString(key, value?.let { encrypt(it) })
            return this
        }
    }
}
