/*
 * Builds by classId either a StatResponseHandler from a ServiceContainer (0) or, for any other id,
 * an EndlessDataLoader bound to a HighlightsFragment.
 */
package com.misavel.prevention

import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.sport.fragments.HighlightsFragment

class R4Lambda26(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            ((target as ServiceContainer)
                .run {
                    StatResponseHandler(
                        configManager,
                        (jsonSerializer as Lazy<LoadStateHolder>).value,
                        (idStore as Lazy<JwsValidator>).value
                    )
                }
                )
        }

        else -> (target as HighlightsFragment).run {
            // Both callbacks point back at this fragment with classId 1: ServiceContainerLambda28
            // returns highlightsAdapter.items.size and ServiceContainerLambda29 calls
            // presenter.loadNext().
            EndlessDataLoader(
                ServiceContainerLambda28(1, this),
                ServiceContainerLambda29(1, this),
                12,
            )
        }
    }
}
