/*
 * Declares only a balance view, with no presenter, which shows loading, an error, or a profile
 * with its avatar bitmap.
 */
package tv.beltenia.app.settings.contracts

import android.graphics.Bitmap
import tv.beltenia.app.auth.models.Profile
import tv.beltenia.app.base.mvp.MvpView

interface BalanceContract {

    interface View : MvpView {

        fun showLoading()

        fun showContent(profile: Profile, avatar: Bitmap)

        fun showError()
    }
}
