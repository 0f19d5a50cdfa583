/*
 * Hands back the given fragment itself as the view-model owner source.
 */
package tv.beltenia.app.tv.channels.fragments

class TvTelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: TvTelecastDetailsFragment
) : () -> Any {
    override fun invoke() = fragment
}
