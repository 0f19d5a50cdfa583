/*
 * Exposes SDK account data to other apps through a read-only content provider. At process start,
 * onCreate registers the Context in GidServiceLocator. When a gid_config JSON has been saved in
 * preferences, it also rebuilds a GidConfig from it and initialises the SDK in lite mode. query
 * maps the URI through a lazily built UriMatcher to one of four sources: all anchor users, the
 * current user, the storage type or the saved cookies. It returns them as a MatrixCursor, with
 * user ids and names encrypted. Failures while fetching data are logged and produce an empty
 * cursor rather than an exception.
 */
package ru.ralveto.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import org.json.JSONObject

import ru.ralveto.sdk.businesslayer.AllAnchorUsersRequest
import ru.ralveto.sdk.businesslayer.CurrentUserRequest
import ru.ralveto.sdk.datalayer.BackendPathProvider
import ru.ralveto.sdk.datalayer.CookieController
import ru.ralveto.sdk.datalayer.CryptoUtils
import ru.ralveto.sdk.datalayer.GidObjectFactory
import ru.ralveto.sdk.datalayer.IAccountStorage
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidConfig
import ru.ralveto.sdk.objects.GidUser

/**
 * GidContentProvider.kt - контент провайдер, через который происходит обмен данными между SDK и приложением.
 */
open class GidContentProvider : ContentProvider() {
    final override fun onCreate(): Boolean {
        val context = requireNotNull(context)

        // Registered first because GidFactory pulls Context from the locator when it builds path
        // providers, storages and similar services during initialisation.
        GidServiceLocator.register(Context::class.java, context)
        val prefs = PrefsFactory.getOrCreate("GidSdkPreferences")

        val gidConfig = prefs.getString("gid_config", null)

        // Without a saved config nothing is initialised here, and onCreate still returns true so
        // the provider stays available.
        if (gidConfig != null) {
            GidSdk.useLiteApi = true

            val factory = GidObjectFactory()

            val json = JSONObject(gidConfig)

            // Every key read below is required: getJSONArray, getJSONObject and getString throw
            // JSONException for a missing key, and that exception escapes onCreate.
            val anchorAppsArray = json.getJSONArray("anchorApps")
            val anchorApps = mutableListOf<String>()
            for (i in 0 until anchorAppsArray.length()) {
                // Each element is turned into text with toString, so a number in the array is kept
                // as its text form.
                anchorApps.add(anchorAppsArray[i].toString())
            }

            val customHeadersJSONObject = json.getJSONObject("customHeaders")
            val customHeaders = mutableMapOf<String, String>()
            // Copies every customHeaders entry, and getString coerces a non-string value to its
            // text form.
            val keys = customHeadersJSONObject.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val value = customHeadersJSONObject.getString(key)
                customHeaders[key] = value
            }

            val backendPathJson = json.getJSONObject("backendPath")
            val backendPath = BackendPathProvider(
                authOtpPath = backendPathJson.getString("authOtpPath"),
                authCodePath = backendPathJson.getString("authCodePath"),
                oauth2CodePath = backendPathJson.getString("oauth2CodePath"),
                refreshPath = backendPathJson.getString("refreshPath"),
                revokePath = backendPathJson.getString("revokePath")
            )

            val clientId = json.getString("clientId")
            val secret = json.getString("secret")
            val baseUrl = json.getString("baseUrl")
            val backendBaseUrl = json.getString("backendBaseUrl")
            val goyaUrl = json.getString("goyaUrl")
            val scope = json.getString("scope")
            val anchorDeviceType = json.getString("deviceType")
            val anchorRedirectUri = json.getString("anchorRedirectUri")
            val oauth2RedirectUri = json.getString("oauth2RedirectUri")
            val logoutRedirectUri = json.getString("logoutRedirectUri")
            val clientSecret = json.getString("clientSecret")
            val cid = json.getString("cid")
            val sessionId = json.getString("sessionId")
            val appmetricaDeviceId = json.getString("appmetricaDeviceId")
            val productName = json.getString("productName")
            val antifraudUrl = json.getString("antifraudUrl")
            GidSdk.initializeInternal(
                context,
                GidConfig(
                    clientId = clientId,
                    secret = secret,
                    baseUrl = baseUrl,
                    backendBaseUrl = backendBaseUrl,
                    goyaUrl = goyaUrl,
                    scope = scope,
                    deviceType = anchorDeviceType,
                    anchorRedirectUri = anchorRedirectUri,
                    oauth2RedirectUri = oauth2RedirectUri,
                    logoutRedirectUri = logoutRedirectUri,
                    anchorApps = anchorApps,
                    clientSecret = clientSecret,
                    cid = cid,
                    sessionId = sessionId,
                    appmetricaDeviceId = appmetricaDeviceId,
                    productName = productName,
                    customHeaders = customHeaders,
                    backendPath = backendPath,
                    antifraudUrl = antifraudUrl
                )
            )
        }

        return true
    }

    final override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // uriMatcher gives these codes: 1 for all accounts, 2 for the current account, 4 for the
        // storage type and 5 for cookies. Code 3 and unmatched URIs reach the else branch and
        // throw IllegalArgumentException.
        val match = uriMatcher.match(uri)
        val columns = GidDictionary.Accounts.COLUMNS
        when(match) {
            1 -> {
                // Cells are placed by column name, so every name used must be in
                // GidDictionary.Accounts.COLUMNS. getColumnIndex gives -1 for an unknown name, and
                // MatrixCursor.addRow rejects a row whose length, here 5, differs from the column
                // count.
                val result = MatrixCursor(columns)
                val accountsList = try {
                    AllAnchorUsersRequest().execute()
                } catch (t: Throwable) {
                    GidLogger.e(t)
                    emptyList<GidUser>()
                }
                for (account in accountsList) {
                    val row = arrayOfNulls<Any?>(5)
                    // Шифруем поля
                    val encryptedUserId = CryptoUtils.encrypt(account.id)
                    val encryptedName = CryptoUtils.encrypt(account.name)
                    row[result.getColumnIndex("user_id")] = encryptedUserId
                    row[result.getColumnIndex("phone")] = encryptedName
                    row[result.getColumnIndex("type")] = account.type
                    row[result.getColumnIndex("has_token")] = if (account.hasToken) 1 else 0
                    row[result.getColumnIndex("version")] = 4
                    result.addRow(row)
                }
                return result
            }
            2 -> {
                val result = MatrixCursor(columns)
                // Yields at most one row; when there is no current user or the request fails, the
                // cursor is empty.
                val currentAccount = try {
                    CurrentUserRequest().execute()
                } catch (t: Throwable) {
                    GidLogger.e(t)
                    null
                }
                if (currentAccount != null) {
                    val row = arrayOfNulls<Any?>(5)
                    // Шифруем поля
                    val encryptedUserId = CryptoUtils.encrypt(currentAccount.id)
                    val encryptedName = CryptoUtils.encrypt(currentAccount.name)
                    row[result.getColumnIndex("user_id")] = encryptedUserId
                    row[result.getColumnIndex("phone")] = encryptedName
                    row[result.getColumnIndex("type")] = currentAccount.type
                    row[result.getColumnIndex("has_token")] = if (currentAccount.hasToken) 1 else 0
                    row[result.getColumnIndex("version")] = 4
                    result.addRow(row)
                }
                return result
            }
            4 -> {
                val result = MatrixCursor(GidDictionary.Storage.COLUMNS)
                // The storage comes from the locator, so this fails and is logged if no
                // IAccountStorage can be built, for example while no GidConfig is registered.
                val storageType = try {
                    (GidServiceLocator.inject(IAccountStorage::class.java) as IAccountStorage).getStorageType()
                } catch (t: Throwable) {
                    GidLogger.e(t)
                    null
                }
                if (storageType != null) {
                    val rowArray = arrayOfNulls<Any?>(1)
                    rowArray[result.getColumnIndex("storage_type")] = storageType.type
                    result.addRow(rowArray)
                }
                return result
            }
            5 -> {
                val cookieColumns = GidDictionary.Cookie.COLUMNS
                val result = MatrixCursor(cookieColumns)
                val cookies = try {
                    // Cookies are returned as the stored string, unencrypted, with version 4; a
                    // missing value yields an empty cursor.
                    CookieController.preferences.getString("cookies", null)
                } catch (t: Throwable) {
                    GidLogger.e(t)
                    null
                }
                if (cookies != null) {
                    val rowArray = arrayOfNulls<Any?>(2)
                    rowArray[result.getColumnIndex("cookies")] = cookies
                    rowArray[result.getColumnIndex("version")] = 4
                    result.addRow(rowArray)
                }
                return result
            }
            else -> throw IllegalArgumentException("Invalid uri provided")
        }
    }

    /**
     * Only the account URIs have MIME types: dir for the list of all accounts and item for the
     * single current account. Other codes return null.
     */
    final override fun getType(uri: Uri): String? {
        val match = uriMatcher.match(uri)
        return when(match) {
            1 -> {
                "vnd.android.cursor.dir/gid.sdk.account"
            }
            2 -> {
                "vnd.android.cursor.item/gid.sdk.account"
            }
            else -> null
        }
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report -1.
     */
    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = -1

    final override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = -1

    val uriMatcher: UriMatcher
        get() {
            if (_uriMatcher == null) {
                val matcher = UriMatcher(UriMatcher.NO_MATCH)
                val p = requireNotNull(context)
                matcher.addURI("${p.packageName}.GID_PROVIDER", "accounts", 1)
                val gidContext = requireNotNull(context)
                matcher.addURI("${gidContext.packageName}.GID_PROVIDER", "accounts/current", 2)

                val gidContextOne = requireNotNull(context)
                matcher.addURI("${gidContextOne.packageName}.GID_PROVIDER", "account/*", 3)

                val gidContextTwo = requireNotNull(context)
                matcher.addURI("${gidContextTwo.packageName}.GID_PROVIDER", "storage", 4)

                val gidContextThree = requireNotNull(context)
                matcher.addURI("${gidContextThree.packageName}.GID_PROVIDER", "cookies", 5)
                _uriMatcher = matcher
            }
            return _uriMatcher ?: throw AssertionError("Set to null by another thread")
        }

    companion object {
        /**
         * Process-wide cache behind uriMatcher, null until the getter first runs.
         */
        private var _uriMatcher: UriMatcher? = null
    }
}
