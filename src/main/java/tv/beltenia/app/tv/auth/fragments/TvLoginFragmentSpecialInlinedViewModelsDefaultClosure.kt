/*
 * Returns the held login fragment unchanged, serving as the owner producer.
 */
package tv.beltenia.app.tv.auth.fragments

class TvLoginFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: tv.beltenia.app.tv.auth.fragments.TvLoginFragment) : Function0<Any?> {
    override fun invoke() = fragment
}
