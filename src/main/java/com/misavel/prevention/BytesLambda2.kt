package com.misavel.prevention

import tv.beltenia.app.serials.models.Season

private class BytesLambda2(private val classId: Int) :
    kotlin.jvm.functions.Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (classId) {
            // Returns true for a non-empty string; any other classId maps a Season to its
            // episodes.
            0 -> (p1 as kotlin.String).length > 0
            else -> {
                val season = p1 as Season

                // A lazy sequence over the episodes, ready for flattening across seasons.
                season.episodes.asSequence()
            }
        }
    }

}
