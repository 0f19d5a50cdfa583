/*
 * With classId 0 it constructs a SimInfoCollector from an AppContext plus the permissionChecker
 * and simAccessor of a DependencyContainer. With any other value it reacts to a Telecast picked in
 * a TelecastsFragment by opening login or presale. What first and second hold depends on classId,
 * and a mismatch makes the casts throw ClassCastException.
 */
package com.misavel.prevention

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.fragments.TelecastsFragment
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.fragments.PresaleFragment

class DependencyContainerLambda60(
    val first: Any?,
    val classId: Int,
    val second: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        when (classId) {
            0 -> {
                val appContext = first as AppContext
                val container = second as DependencyContainer
                val permissionChecker: AppPermissionChecker = container.permissionChecker
                val simAccessor: SimAccessor = container.simAccessor
                return SimInfoCollector(appContext, permissionChecker, simAccessor)
            }
            else -> {
                val fragment = first as TelecastsFragment
                val telecast = second as Telecast
                val authManager: AuthManagerContract = fragment.authManager
                // Unauthorised users get a LoginFragment whose ChannelPlayer destination carries
                // the channel id and the telecast start time. Authorised users get a
                // PresaleFragment only if the channel is not purchased; otherwise nothing is
                // opened.
                if (!authManager.isAuthorized) {
                    val mainActivity: MainActivity? = fragment.getMainActivity()
                    // Without a MainActivity the navigation is skipped and Unit is still returned.
                    if (mainActivity != null) {
                        mainActivity.replaceFragment(
                            LoginFragment.create(
                                destination = AuthDestination.ChannelPlayer(fragment.channel.id, telecast.startTime)
                            )
                        )
                    }
                } else if (!fragment.channel.isPurchased) {
                    val mainActivity: MainActivity? = fragment.getMainActivity()
                    if (mainActivity != null) {
                        mainActivity.replaceFragment(PresaleFragment.create(1, fragment.channel.id))
                    }
                }
                return Unit
            }
        }
    }
}
