/*
 * The classId picks the behaviour: 0 checks that a String is non-empty, and any other id renders a
 * ContentBrief as "count name", the same text as id 2 of Z7Lambda1.
 */
package com.misavel.prevention

import tv.beltenia.app.payment.models.ContentBrief

class Z7Lambda2(private val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any {
        when (classId) {
            0 -> return (it as String).isNotEmpty()
            else -> return (it as ContentBrief).let { "${it.count} ${it.name}" }
        }
    }
}
