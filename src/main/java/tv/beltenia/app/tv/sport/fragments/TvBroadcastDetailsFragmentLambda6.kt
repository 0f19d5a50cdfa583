/*
 * Supplies the fragment's viewModelFactory each time it is invoked.
 */
package tv.beltenia.app.tv.sport.fragments

class TvBroadcastDetailsFragmentLambda6(
    private val fragment: TvBroadcastDetailsFragment
) : () -> Any? {
    override fun invoke(): Any? = fragment.viewModelFactory
}
