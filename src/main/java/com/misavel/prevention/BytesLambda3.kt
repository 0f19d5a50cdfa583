package com.misavel.prevention

import tv.beltenia.app.serials.models.Season

private class BytesLambda3(private val classId: Int) :
    kotlin.jvm.functions.Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (classId) {
            // Parses decimal text and throws NumberFormatException on invalid input.
            0 -> (p1 as kotlin.String).toInt()
            else -> {
                val season = p1 as Season

                season.episodes.asSequence()
            }
        }
    }

}
