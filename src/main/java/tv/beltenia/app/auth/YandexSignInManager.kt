/*
 * Runs a Yandex login and extracts the OAuth token from its result. loginYandex creates the SDK on
 * first use and starts its login screen with startActivityForResult. The caller must pass the
 * matching activity result to handleActivityResult, which parses it with the same SDK contract. If
 * no login has started, there is no SDK yet, so handleActivityResult returns a failure and reports
 * it to Crashlytics.
 */
package tv.beltenia.app.auth

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthResult
import com.yandex.authsdk.YandexAuthSdk
import kotlin.Result
import timber.log.Timber
import tv.beltenia.app.auth.contracts.YandexSignInManagerContract

class YandexSignInManager : YandexSignInManagerContract {

    /**
     * Created lazily by loginYandex and reused for every later login and result parse.
     */
    lateinit var yandexAuthSdk: YandexAuthSdk

    override fun handleActivityResult(
        responseCode: Int,
        data: Intent?
    ): Result<String> {

        Timber.d("handleActivityResult start")
        return if (::yandexAuthSdk.isInitialized) {
            try {
                val result = yandexAuthSdk.contract.parseResult(responseCode, data)
                // Any non-Success result, such as a cancellation, is mapped to an
                // IllegalStateException failure.
                return when (result) {
                    is YandexAuthResult.Success -> {
                        val token = result.token.value
                        Result.success(token)
                    }

                    else -> Result.failure(
                        IllegalStateException("Yandex's auth token is null")
                    )
                }

            } catch (t: Exception) {
                // Parsing exceptions are logged and returned as failures, not rethrown.
                Timber.e(t, "handleActivityResult failed")
                Result.failure(t)
            }
        } else {
            val throwable = IllegalArgumentException("YandexAuthSdk is not initialized")
            FirebaseCrashlytics.getInstance().recordException(throwable)
            Result.failure(throwable)
        }
    }


    override fun loginYandex(activity: FragmentActivity) {
        // Only the first call creates the SDK, so later calls keep the options built from the
        // first activity.
        if (!::yandexAuthSdk.isInitialized) {
            val options = YandexAuthOptions(activity)
            yandexAuthSdk = YandexAuthSdk.create(options)
        }
        // The caller's onActivityResult must match request code 326 to route the result to
        // handleActivityResult.
        activity.startActivityForResult(
            yandexAuthSdk.contract.createIntent(
                activity,
                YandexAuthLoginOptions()
            ),
            326
        )
    }
}
