package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.notifications.fragments.TvNotificationsFragment

// Shared by two fragments; classId selects which one the factory comes from
class TvSportHomeFragmentExternalSyntheticLambda4(private val fragment: MvpRowsSupportFragment<*, *>, private val classId: Int) : () -> Any? {
    /**
     * Any classId other than 0 casts to TvNotificationsFragment, so a mismatched pair throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> (fragment as TvSportHomeFragment).viewModelFactory
            else -> (fragment as TvNotificationsFragment).viewModelFactory
        }
    }
}
