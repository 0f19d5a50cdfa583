/*
 * Predicate that is true only for values strictly less than the fixed timestamp.
 */
package ru.valvoro.tvis

internal class EarlierThanTimestampPredicate(private val timestamp: Long) : (Long) -> Boolean {
    override fun invoke(value: Long): Boolean = value < timestamp
}
