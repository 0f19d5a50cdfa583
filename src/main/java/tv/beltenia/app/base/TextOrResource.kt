/*
 * Holds either literal text or a string resource id with its format arguments.
 */
package tv.beltenia.app.base

import androidx.annotation.StringRes

sealed class TextOrResource {
    class Text(val text: String) : TextOrResource()
    class Resource(@StringRes val id: Int, vararg val args: Any) : TextOrResource()
}
