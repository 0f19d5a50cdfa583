/*
 * Starts Yandex sign-in from an activity and turns the returned activity result into a Result.
 */
package tv.beltenia.app.auth.contracts

import android.content.Intent
import androidx.fragment.app.FragmentActivity

interface YandexSignInManagerContract {
    fun loginYandex(activity: FragmentActivity)
    /**
     * The token on success.
     */
    fun handleActivityResult(responseCode: Int, data: Intent?): Result<String>
}
