// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.user.model

import android.os.Bundle

/** The RuStore user profile as the store's profile service sends it. */
internal class UserProfile(bundle: Bundle) {
    val userId: Long = bundle.getLong(USER_ID_KEY)

    private companion object {
        const val USER_ID_KEY = "USER_ID_KEY"
    }
}
