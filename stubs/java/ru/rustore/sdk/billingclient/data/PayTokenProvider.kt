// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient.data

import android.content.Context
import ru.rustore.sdk.billingclient.di.ServiceLocator
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.util.RuStoreUtils
import ru.rustore.sdk.standin.RuStoreStandIn

/** The pay token: from the host app's provider when one is set, else from RuStore. */
internal class PayTokenProvider {
    @Suppress("UNUSED_PARAMETER")
    fun provide(context: Context, isSmartDevice: Boolean, applicationId: String): String =
        ServiceLocator.instance.superAppTokenProvider?.getToken()
            ?: ServiceLocator.instance.ruStoreAppPayTokenProvider.provide(context, applicationId)
}

/** Asks the RuStore app (here its stand-in) for the signed-in user's pay token. */
internal class RuStoreAppPayTokenProvider {
    fun provide(context: Context, applicationId: String): String {
        if (!RuStoreUtils.isRuStoreInstalled(context)) throw RuStoreNotInstalledException()
        return RuStoreStandIn.payToken(applicationId)
    }
}
