package com.misavel.prevention

private class HexStringToInt :
    kotlin.jvm.functions.Function1<Any, Any> {

    override fun invoke(text: Any): Any {
        // Parses hexadecimal text and throws NumberFormatException on invalid input.
        return (text as kotlin.String).toInt(16)
    }

}
