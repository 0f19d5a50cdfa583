/*
 * Wraps an InstallIdentifierClient so it can be passed as one value.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.install.identifier.InstallIdentifierClient

internal class InstallIdentifierHolder(
    val installIdentifierClient: InstallIdentifierClient,
)
