/*
 * Keeps one LocalInstallIdentifier as a JSON string under a single preferences key. save writes
 * the mapper's JSON, and get parses it back by field name.
 */
package ru.rustore.sdk.install.identifier.internal.data

import org.json.JSONObject
import ru.rustore.sdk.install.identifier.internal.domain.LocalInstallIdentifier
import ru.rustore.sdk.install.identifier.internal.domain.VersionCode

internal class LocalInstallIdentifierRepository(
    val dataSource: LocalInstallIdentifierDataSource,
    val mapper: LocalInstallIdentifierMapper
) {

    fun get(): LocalInstallIdentifier? {
        return with(dataSource.sharedPreferences) {
            // A missing key means nothing was saved yet, so get returns null.
            val jsonString = getString(INSTALL_IDENTIFIER_VALUE_KEY, null) ?: return null

            // Malformed JSON or a missing or non-numeric field gives null instead of throwing, so
            // a corrupt entry reads as absent.
            return runCatching {
                val json = JSONObject(jsonString)
                LocalInstallIdentifier(
                    installationId = json.getString("installationId"),
                    versionCode = VersionCode(json.getLong("versionCode")),
                    installationDate = json.getLong("installationDate")
                )
            }.getOrNull()
        }
    }

    /**
     * Overwrites any earlier value, and apply writes to disk asynchronously.
     */
    fun save(identifier: LocalInstallIdentifier) {
        dataSource.sharedPreferences.edit()
            .putString(INSTALL_IDENTIFIER_VALUE_KEY, mapper.toJson(identifier))
            .apply()
    }

    companion object {
        private const val INSTALL_IDENTIFIER_VALUE_KEY = "INSTALL_IDENTIFIER_VALUE_KEY"
    }
}
