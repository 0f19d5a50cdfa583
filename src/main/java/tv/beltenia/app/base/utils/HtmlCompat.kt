package tv.beltenia.app.base.utils

import android.content.Context
import android.text.Html
import android.text.Spanned

object HtmlCompat {

    /**
     * Renders HTML text, with list items as bullets.
     */
    fun fromHtml(context: Context, html: String): Spanned {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, LiTagHandler())
    }
}
