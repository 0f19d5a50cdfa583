package tv.beltenia.app.tv.main.fragments

import androidx.fragment.app.Fragment

/**
 * Implemented by [MainFragment]: a tab reports which of its rows is selected and whether its list
 * has the focus, so the parent can show or hide its title.
 */
interface OnRowSelectedListener {
    fun onRowSelected(position: Int, hasFocus: Boolean, fragment: Fragment? = null)
}
