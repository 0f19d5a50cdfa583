package ru.ralveto.sdk

import android.net.Uri
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.ralveto.sdk.datalayer.CookieController
import ru.ralveto.sdk.datalayer.IAccountStorage
import ru.ralveto.sdk.objects.GidConfig
import ru.ralveto.sdk.objects.OpenAuthToken

/**
 * Signed-in accounts shared with the other anchor apps through GidContentProvider: only accounts
 * with a live token are listed, their ids encrypted with the client secret.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GidContentProviderTest {

    private val secret = "provider-secret"
    private lateinit var provider: GidContentProvider
    private lateinit var authority: String

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        GidServiceLocator.reset(
            context,
            GidConfig(
                clientId = "tv-client",
                secret = secret,
                baseUrl = "http://127.0.0.1:9",
                backendBaseUrl = "http://127.0.0.1:9",
                scope = "openid",
                deviceType = "android",
                oauth2RedirectUri = "/callback",
            )
        )
        authority = "${context.packageName}.GID_PROVIDER"
        provider = Robolectric.buildContentProvider(GidContentProvider::class.java).create(authority).get()
    }

    private fun idToken(sub: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." +
            encoder.encodeToString("{\"sub\":\"$sub\"}".toByteArray()) + ".sig"
    }

    private fun decrypt(value: String): String {
        val bytes = Base64.getDecoder().decode(value)
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }

    @Test
    fun accountsWithALiveTokenAreListedEncrypted() {
        val storage = GidServiceLocator.inject(IAccountStorage::class.java)
        val now = System.currentTimeMillis() / 1000
        storage.addAccount("+79000000007")
        storage.setToken("+79000000007", OpenAuthToken(idToken("user-7"), "a7", "bearer", "r7", 3600, "openid", "", now))
        storage.addAccount("+79000000008")
        storage.setToken("+79000000008", OpenAuthToken(idToken("user-8"), "a8", "bearer", "r8", 60, "openid", "", now - 3600))

        val rows = mutableMapOf<String, String>()
        provider.query(Uri.parse("content://$authority/accounts"), null, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                val phone = decrypt(cursor.getString(cursor.getColumnIndexOrThrow("phone")))
                rows[phone] = decrypt(cursor.getString(cursor.getColumnIndexOrThrow("user_id")))
                assertEquals("ru.ralveto.sdk.account", cursor.getString(cursor.getColumnIndexOrThrow("type")))
                assertEquals(4, cursor.getInt(cursor.getColumnIndexOrThrow("version")))
            }
        }

        assertEquals("user-7", rows["+79000000007"])
        assertFalse("expired token listed", rows.containsKey("+79000000008"))
        assertEquals("vnd.android.cursor.dir/gid.sdk.account", provider.getType(Uri.parse("content://$authority/accounts")))
    }

    @Test
    fun storageTypeAndSavedCookiesAreShared() {
        CookieController.preferences.edit().putString("cookies", "sid=1; lang=ru").commit()

        provider.query(Uri.parse("content://$authority/storage"), null, null, null, null).use { cursor ->
            cursor.moveToFirst()
            assertEquals("shared_preferences", cursor.getString(0))
        }
        provider.query(Uri.parse("content://$authority/cookies"), null, null, null, null).use { cursor ->
            cursor.moveToFirst()
            assertEquals("sid=1; lang=ru", cursor.getString(cursor.getColumnIndexOrThrow("cookies")))
            assertEquals(4, cursor.getInt(cursor.getColumnIndexOrThrow("version")))
        }
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownPathIsRefused() {
        provider.query(Uri.parse("content://$authority/tokens"), null, null, null, null)
    }
}
