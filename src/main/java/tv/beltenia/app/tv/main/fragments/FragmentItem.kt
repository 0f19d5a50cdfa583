package tv.beltenia.app.tv.main.fragments

import androidx.fragment.app.Fragment

/**
 * One tab of [MainFragment]: a stable [id] (its item id in [FragmentAdapter]), the tab title and
 * the fragment shown in it.
 */
class FragmentItem(
    val id: String,
    val title: String,
    val fragment: Fragment,
)
