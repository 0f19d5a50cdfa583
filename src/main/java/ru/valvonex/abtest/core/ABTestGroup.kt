/*
 * Identifies one A/B test group by its test and group codes; equality compares both codes, and the
 * hash uses the combined name "test group".
 */
package ru.valvonex.abtest.core

class ABTestGroup(
    val test: String,
    private val group: String,
) {
    var value: String? = null
        private set

    val testName: String
        get() = "$test $group"

    override fun equals(other: Any?): Boolean {
        var `is` = false
        if (other is ABTestGroup) `is` = test == other.test && group == other.group
        else `is` = super.equals(other)
        return `is`
    }

    override fun hashCode(): Int {
        return testName.hashCode()
    }
}
