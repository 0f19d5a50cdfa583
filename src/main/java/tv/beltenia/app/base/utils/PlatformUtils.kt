package tv.beltenia.app.base.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import timber.log.Timber
import tv.beltenia.app.BuildConfig

object PlatformUtils {

    /**
     * True for the build distributed through RuStore.
     */
    fun isRustore(): Boolean = BuildConfig.FLAVOR == "rustore"

    /**
     * Opens the system screen for adding an account.
     */
    fun openAddAccountSettings(context: Context) {
        try {
            context.startActivity(Intent(Settings.ACTION_ADD_ACCOUNT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Timber.w(e, "Unable to open add account settings")
        }
    }
}
