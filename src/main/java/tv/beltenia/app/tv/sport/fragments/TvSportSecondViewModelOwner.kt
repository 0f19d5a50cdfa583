/*
 * Returns the given TvSportFragment each time it is invoked, to serve as an owner producer.
 */
package tv.beltenia.app.tv.sport.fragments

class TvSportSecondViewModelOwner(
    private val fragment: TvSportFragment
) : () -> Any? {
    override operator fun invoke(): Any? = fragment
}
