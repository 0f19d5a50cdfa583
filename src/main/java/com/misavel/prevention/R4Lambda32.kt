/*
 * For classId 0, builds a ContentLoader from four Lazy values of a ServiceContainer. Any other id
 * returns NotificationsFragment's viewModelFactory.
 */
package com.misavel.prevention

import tv.beltenia.app.notifications.fragments.NotificationsFragment

class R4Lambda32(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            ((target as ServiceContainer)
                .run {
                    // geoResolver, profileRepository, threadPool and idStore are forced in this
                    // order, so their initializers run here if they have not already.
                    ContentLoader(
                        (geoResolver as Lazy<Storage>).value,
                        (profileRepository as Lazy<ProfileRepository>).value,
                        (threadPool as Lazy<JsonConfig>).value,
                        (idStore as Lazy<JwsValidator>).value
                    )
                }
                )
        }

        else -> (target as NotificationsFragment).viewModelFactory
    }
}
