/*
 * Holds one timed text cue (a start time, an end time or -1 for no end, and non-empty text) and
 * checks those bounds when it is built. Entries order by start time, then by end time, with
 * open-ended entries after bounded ones.
 */
package ru.valvonex.player.timedtext

import ru.valvonex.utils.Assert

class TimedTextEntry(startTime: Long, endTime: Long, text: CharSequence?) : Comparable<TimedTextEntry> {
    val startTime: Long
    val endTime: Long
    val text: CharSequence?

    init {
        Assert.assertTrue(startTime >= 0)
        Assert.assertTrue(endTime > startTime || endTime == -1L)
        Assert.assertFalse(text == null || text.isEmpty())
        this.startTime = startTime
        this.endTime = endTime
        this.text = text
    }

    override fun compareTo(other: TimedTextEntry): Int {
        if (startTime != other.startTime) {
            return if (startTime < other.startTime) -1 else 1
        }

        // An end time of -1 means the entry has no end and sorts after bounded ones
        return when {
            endTime == other.endTime -> 0
            // For the same start, end 2000 sorts before end 3000, and both sort before -1.
            endTime != -1L && (other.endTime == -1L || endTime < other.endTime) -> -1
            else -> 1
        }
    }

    companion object
}
