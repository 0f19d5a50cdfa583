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
            // Absent key means nothing cached yet.
            val jsonString = getString(INSTALL_IDENTIFIER_VALUE_KEY, null) ?: return null

            // Malformed JSON or a missing or mistyped field yields null, the same as no cached
            // value.
            val installIdentifier = runCatching {
                val json = JSONObject(jsonString)
                LocalInstallIdentifier(
                    id = json.getString("installationId"),
                    appVersionCode = VersionCode(json.getLong("versionCode")),
                    updatedAt = json.getLong("installationDate")
                )
            }.getOrNull()

            return installIdentifier
        }
    }

    companion object {
        private const val INSTALL_IDENTIFIER_VALUE_KEY = "INSTALL_IDENTIFIER_VALUE_KEY"
    }
}
