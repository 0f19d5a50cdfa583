package tv.beltenia.app.tv.dvr.fragments

/**
 * Key handler for the grid that always returns false, so the key event is never consumed and
 * normal focus handling still runs after it.
 */
class DvrGridFragmentExternalSyntheticLambda4(private val fragment: DvrGridFragment) :
    (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean {
        // 19 is KEYCODE_DPAD_UP
        if (keyCode != 19) {
            return false
        }
        // Only when the first row already has focus: record position 0 and scroll the grid to it.
        if (fragment.isFirstLineSelected) {
            fragment.mSelectedPosition = 0
            val gridViewHolder = fragment.mGridViewHolder
            // The view holder or its adapter may not exist yet, so the scroll is skipped.
            if (gridViewHolder == null || gridViewHolder.mGridView.adapter == null) {
                return false
            }
            fragment.mGridViewHolder.mGridView.setSelectedPositionSmooth(0)
        }
        return false
    }
}
