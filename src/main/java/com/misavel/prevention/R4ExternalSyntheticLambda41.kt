/*
 * Runs one of three zero-argument actions, chosen by the integer `$r8$classId` and applied to the
 * single captured value `f$0`. The type that `f$0` must have depends on that integer. Id 0 builds
 * a CertificateValidator, id 1 returns an iterator over `f$0`, and every other id opens the login
 * screen.
 */
package com.misavel.prevention

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment

class R4ExternalSyntheticLambda41(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        // Any id other than 0 or 1 takes the last branch, so a wrong id shows up as a
        // ClassCastException when `f$0` is not a SportBroadcastDetailsFragment.
        return when (`$r8$classId`) {
            0 -> {
                val container = `f$0` as ServiceContainer
                // Reading value initializes the lazy on first access, and later calls get the same
                // decoder back.
                val base64Decoder = (container.base64DecoderLazy as Lazy<*>).value as Base64Decoder
                CertificateValidator(base64Decoder)
            }
            1 -> (`f$0` as Iterable<*>).iterator()
            else -> {
                val fragment = `f$0` as SportBroadcastDetailsFragment
                // With no main activity, the safe call skips navigation and the branch still
                // returns Unit; the login destination carries the fragment's broadcastId.
                fragment.getMainActivity()?.replaceFragment(
                    LoginFragment.create(destination = AuthDestination.BroadcastPlayer(fragment.broadcastId)),
                    false
                )
                Unit
            }
        }
    }
}
