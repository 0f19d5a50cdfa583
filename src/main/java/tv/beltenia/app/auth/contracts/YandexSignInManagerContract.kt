package tv.beltenia.app.auth.contracts

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.io.Serializable

interface YandexSignInManagerContract {
    fun loginYandex(activity: FragmentActivity)
    /**
     * The return type is Serializable, so callers must check the actual type before using the
     * result.
     */
    fun handleActivityResult_gIAlu_s(requestCode: Int, intent: Intent?): Serializable
}
