/*
 * Turns each HTML li element into a BulletSpan over its text when passed as the tag handler to
 * Html.fromHtml. An opening tag drops an empty Bullet marker at the current end of the output, and
 * the closing tag takes the last marker found, removes it and spans from its position to the end.
 */
package tv.beltenia.app.base.utils

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class LiTagHandler : Html.TagHandler {

    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        xmlReader: XMLReader?
    ) {
        if (tag == "li" && opening) {
            output?.setSpan(Bullet(), output.length, output.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        if (tag == "li" && !opening) {
            val bullet: Bullet? =
                output?.getSpans(0, output.length, Bullet::class.java)?.lastOrNull()
            if (bullet != null && output != null) {
                val start: Int = output.getSpanStart(bullet)
                output.removeSpan(bullet)
                // An item with no text gets no bullet.
                if (start != output.length) {
                    output.setSpan(
                        BulletSpan(),
                        start,
                        output.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    class Bullet
}
