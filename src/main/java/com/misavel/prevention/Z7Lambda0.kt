/*
 * The classId picks the behaviour: 0 tests that a String is non-empty, and any other id returns
 * the iterator of a Sequence.
 */
package com.misavel.prevention

class Z7Lambda0(private val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any {
        when (classId) {
            0 -> return (it as String).isNotEmpty()
            else -> return (it as Sequence<*>).iterator()
        }
    }
}
