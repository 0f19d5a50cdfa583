/*
 * Supplier chosen by classId: 0 moves the login fragment's selection to action position 1, and any
 * other value reads the horizontal-mode poster width through a serial item view's context.
 */
package tv.beltenia.app.tv.auth.fragments

import tv.beltenia.app.base.extensions.dimen

// classId selects which of the merged lambda bodies runs
class TvLoginFragmentLambda8(private val classId: Int, private val value: Any) : Function0<Any?> {
    /**
     * A value of the wrong type for its branch makes the cast throw.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> (value as tv.beltenia.app.tv.auth.fragments.TvLoginFragment).setSelectedActionPosition(1)
        else -> (value as tv.beltenia.app.serials.adapters.SerialsAdapter.SerialViewHolder).itemView.run{ context.dimen(tv.beltenia.app.R.dimen.horizontal_mode_poster_width) }
    }
}
