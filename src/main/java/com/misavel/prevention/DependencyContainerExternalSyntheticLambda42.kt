/*
 * Returns, by switching_field, either a KeyManager built on the container's keyStorage or a
 * presenter factory for a telecast details fragment.
 */
package com.misavel.prevention

import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter

class DependencyContainerExternalSyntheticLambda42(val switching_field: Int, val field: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> KeyManager((field as DependencyContainer).keyStorage)
        else -> {
            val fragment = field as TelecastDetailsFragment
            TelecastDetailsPresenter.provideFactory(fragment.presenterFactory, fragment.telecastId)
        }
    }
}
