package com.misavel.prevention

class Z7Lambda3 : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any {
        // Decimal parse; non-numeric text throws NumberFormatException.
        return (it as String).toInt()
    }
}
