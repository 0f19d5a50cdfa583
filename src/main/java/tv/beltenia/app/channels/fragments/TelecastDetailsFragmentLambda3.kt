/*
 * Builds a new presenter factory closure on each call from the fragment's presenter factory and
 * its telecast id.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.channels.presenters.TelecastDetailsPresenterCompanionProvideFactoryClosure

class TelecastDetailsFragmentLambda3(private val fragment: TelecastDetailsFragment):Function0<Any> {
    override fun invoke(): Any {
        return TelecastDetailsPresenterCompanionProvideFactoryClosure(fragment.presenterFactory, fragment.telecastId)
    }

}
