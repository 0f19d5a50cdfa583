/*
 * Supplies the number of items the fragment's books adapter currently holds.
 */
package tv.beltenia.app.litres.filter

internal class LitresFilterResultsItemCount(private val fragment: LitresFilterResultsFragment) : () -> Int {

    override fun invoke(): Int = fragment.booksAdapter.itemCount
}
