/*
 * Masks PIN input with asterisks instead of the bullets that PasswordTransformationMethod
 * produces. It wraps the superclass's masked sequence, and each way of reading it (single index,
 * bulk copy, subsequence, string) swaps the bullet for '*'. As a result, the text never shows
 * bullets, whichever access path the view uses.
 */
package tv.beltenia.app.pin

import android.text.GetChars
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View

object PinMaskTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return AsteriskCharSequence(super.getTransformation(source, view))
    }

    class AsteriskCharSequence(val source: CharSequence) : CharSequence, GetChars {
        override val length: Int
            get() = this.source.length

        override operator fun get(index: Int): Char {
            val source = this.source[index]
            return if (source == '\u2022') '*' else source
        }

        override fun getChars(start: Int, end: Int, dest: CharArray, destOffset: Int) {
            TextUtils.getChars(source, start, end, dest, destOffset)
            // len is the exclusive end index in dest. For example, start 2, end 5 and destOffset 1
            // copy three chars into dest[1..3], giving len 4.
            val len = end + destOffset - start
            for (i in destOffset until len) {
                if (dest[i] == '\u2022') {
                    dest[i] = '*'
                }
            }
        }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            // The subsequence is wrapped again so that it keeps the asterisk substitution.
            return AsteriskCharSequence(source.subSequence(startIndex, endIndex))
        }

        override fun toString(): String {
            val length = source.length
            val buf = StringBuilder(length)
            // the loop runs over each masked character of source
            for (i in 0 until length) {
                buf.append(this[i])
            }
            return buf.toString()
        }
    }
}
