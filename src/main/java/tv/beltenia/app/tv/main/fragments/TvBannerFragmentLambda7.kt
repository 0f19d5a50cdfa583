/*
 * Shared click listener that dispatches on classId: 0 runs a stored home-feed callback, and any
 * other value starts a test subscription purchase from the debug preferences screen. target must
 * be the class expected for classId, or the click throws ClassCastException. In the debug path, an
 * authorized user goes to PaymentFragment with a fixed zero-priced offer, and anyone else goes to
 * LoginFragment.
 */
package tv.beltenia.app.tv.main.fragments

import android.view.View
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.home.HomeFeedFragmentLambda16
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.fragments.PaymentFragment
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.settings.fragments.DebugPreferencesFragment

// Shared click listener; classId selects the banner action (0) or the debug test purchase (otherwise)
class TvBannerFragmentLambda7(private val classId: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> (target as HomeFeedFragmentLambda16).invoke()
            else -> {
                val dpf = target as DebugPreferencesFragment
                if (dpf.authManager.isAuthorized()) {
                    // Safe cast: if the fragment has no MainActivity host, this is null and the
                    // click does nothing.
                    val mainActivity = dpf.activity as? MainActivity
                    mainActivity?.replaceFragment(
                        PaymentFragment.create(Offer(
                            "58d3d4579d4b85835c8b608d",
                            "channelsPack",
                            "test_subscription_id",
                            "Тестовая покупка",
                            "Описание тестовой покупки",
                            "0 RUB",
                            "subscription",
                            0,
                            false,
                            null
                        ), true)
                    )
                } else {
                    dpf.getMainActivity()?.replaceFragment(LoginFragment.create(), false)
                }
            }
        }
    }
}
