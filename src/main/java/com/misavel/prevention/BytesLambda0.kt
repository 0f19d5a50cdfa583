package com.misavel.prevention

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * The classId chosen by the constructor decides which of the two bodies invoke runs.
 */
private class BytesLambda0 private constructor(private val classId: Int) :
    kotlin.jvm.functions.Function1<Any, Any> {

    constructor() : this(0)

    constructor(serializer: ContextualSerializer<*>) : this(1)

    override fun invoke(p1: Any): Any {
        return when (classId) {
            // Returns true only for a non-empty string.
            0 -> (p1 as kotlin.String).length > 0
            else -> {
                val classSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder

                // The descriptor is built with no annotations; the serializer argument is not
                // used.
                classSerialDescriptorBuilder.annotations = kotlin.collections.emptyList()

                kotlin.Unit
            }
        }
    }

}
