package com.misavel.prevention

private class HexStringToInt :
    kotlin.jvm.functions.Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        // Parses hexadecimal text and throws NumberFormatException on invalid input.
        return (p1 as kotlin.String).toInt(16)
    }

}
