// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal.data

import org.json.JSONObject
import ru.rustore.sdk.install.identifier.internal.domain.LocalInstallIdentifier

/** Writes the kept identifier in the JSON form LocalInstallIdentifierRepository reads. */
internal class LocalInstallIdentifierMapper {
    fun toJson(identifier: LocalInstallIdentifier): String =
        JSONObject()
            .put("installationId", identifier.installationId)
            .put("versionCode", identifier.versionCode.value)
            .put("installationDate", identifier.installationDate)
            .toString()
}
