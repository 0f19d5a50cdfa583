/*
 * On invocation, kind 0 clears the details fragment's reminders bottom sheet reference. Any other
 * kind makes the serials filter results presenter reload the fragment's filters query with a
 * forced update.
 */
package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.serials.presenters.SerialsFilterResultsPresenter
import tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment

// Shared by two fragments; kind selects which one the target is
class TelecastDetailsFragmentLambda17(private val kind:Int,private val fragment: Fragment):Function0<Unit> {
    override fun invoke() {
        // The casts are unchecked, so a kind that does not match the fragment's real type throws
        // ClassCastException.
        when(kind){
            0->{
                (fragment as TelecastDetailsFragment).remindersBottomSheetDialog=null
            }
            else->{
                ((fragment as SerialsFilterResultsFragment).presenter as SerialsFilterResultsPresenter).load(fragment.filtersQuery, forceUpdate = true)
            }
        }
    }

}
