package ru.ralveto.sdk.datalayer

import android.content.Context
import android.util.Base64
import java.security.SecureRandom

/**
 * A random key made on first use and kept in the app's private storage.
 */
internal class GidSecretProvider(private val context: Context) : ISecretProvider {

    @Synchronized
    override fun getSecret(): String {
        val prefs = context.getSharedPreferences("gid_secret", Context.MODE_PRIVATE)
        prefs.getString("secret", null)?.let { return it }
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val secret = Base64.encodeToString(bytes, Base64.NO_WRAP)
        prefs.edit().putString("secret", secret).commit()
        return secret
    }
}
