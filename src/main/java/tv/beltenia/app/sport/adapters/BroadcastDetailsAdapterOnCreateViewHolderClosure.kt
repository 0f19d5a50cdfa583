/*
 * Marks one adapter section as shown, chosen by the flag, then calls setItems to rebuild the list;
 * other flag values only trigger the rebuild.
 */
package tv.beltenia.app.sport.adapters

class BroadcastDetailsAdapterOnCreateViewHolderClosure(
    private val adapter: BroadcastDetailsAdapter
) : (Int) -> Unit {

    override fun invoke(shownFlag: Int) {
        // 2 reveals the actions, 5 reveals the highlights
        when (shownFlag) {
            2 -> adapter.isActionsShown = true
            5 -> adapter.isHighlightsShown = true
        }
        adapter.setItems()
    }
}
