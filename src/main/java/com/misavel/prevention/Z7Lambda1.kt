/*
 * The classId picks the behaviour: 0 parses hex text, 1 returns its input unchanged, 2 formats a
 * ContentBrief, and any other id returns a Filter.Option's name.
 */
package com.misavel.prevention

import tv.beltenia.app.payment.models.ContentBrief
import tv.beltenia.app.serials.models.Filter

class Z7Lambda1(private val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (classId) {
            // For example "ff" gives 255, and text that is not hexadecimal throws
            // NumberFormatException.
            0 -> return (it as String).toInt(16)
            1 -> return it
            // Count first, then name: count 3 and name Drama give "3 Drama".
            2 -> return (it as ContentBrief).let { "${it.count} ${it.name}" }
            else -> return (it as Filter.Option).name
        }
    }
}
