/*
 * Click handler that opens RecoverPasswordFragment through MainActivity, handing over the login
 * fragment's email under EMAIL_EXTRA.
 */
package tv.beltenia.app.auth.fragments

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tv.beltenia.app.main.activities.MainActivity

class LoginPasswordFragmentLambda4(private val fragment: LoginPasswordFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        (fragment.activity as? MainActivity)?.apply {
            val recoverFragment: Fragment = RecoverPasswordFragment()
            recoverFragment.arguments = bundleOf("EMAIL_EXTRA" to fragment.email)
            replaceFragment(recoverFragment)
        }
    }
}
