/*
 * Header item whose title is a string resource ID.
 */
package tv.beltenia.app.base.items

import androidx.annotation.StringRes

class ResourceHeaderPM(@StringRes val title: Int) : HeaderPM()
