/*
 * Always returns the one login-password fragment given at construction, as an owner source.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment

internal class OwnerFragmentProducer(
    private val fragment: TvLoginPasswordFragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
