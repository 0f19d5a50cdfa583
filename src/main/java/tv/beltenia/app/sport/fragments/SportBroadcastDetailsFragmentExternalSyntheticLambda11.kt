/*
 * Returns the fragment's viewModelFactory, read each time invoke runs rather than captured at
 * construction.
 */
package tv.beltenia.app.sport.fragments

class SportBroadcastDetailsFragmentExternalSyntheticLambda11(
    private val fragment: SportBroadcastDetailsFragment
) : Function0<Any> {
    override fun invoke(): Any {
        return this.fragment.viewModelFactory
    }
}
