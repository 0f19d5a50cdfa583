package com.misavel.prevention

/**
 * Has no captured state; classId 0 yields EmptyResult and every other value yields Unit.
 */
class DependencyContainerLambda65(
    val classId: Int,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> EmptyResult
            else -> Unit
        }
    }
}
