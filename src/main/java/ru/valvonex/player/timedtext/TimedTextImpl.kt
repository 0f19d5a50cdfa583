/*
 * Finds the text to show at a time position. The constructor sorts the given entries and copies
 * their start times into a parallel array. getAt binary-searches that array for the entry starting
 * at or before the position, and returns its text, or an empty string when no entry applies.
 */
package ru.valvonex.player.timedtext

import java.util.Arrays

import ru.valvonex.utils.Assert

class TimedTextImpl(entries: MutableList<TimedTextEntry>) : TimedText {
    private val mEntries: List<TimedTextEntry>
    private val mIndex: LongArray

    init {
        Assert.assertNotNull(entries)
        mEntries = entries
        // This sorts the caller's list in place, and mEntries keeps that same list, so mIndex[i]
        // always matches mEntries[i].
        entries.sort()
        val size = entries.size
        mIndex = LongArray(size)
        for (i in 0 until size) {
            mIndex[i] = entries[i].startTime
        }
    }

    override fun getAt(timePos: Int): CharSequence {
        // A position of zero or below skips the search and yields an empty string.
        if (timePos > 0) {
            val timePosMsec = timePos.toLong()
            val pos = Arrays.binarySearch(mIndex, timePosMsec)
            if (pos < 0) {
                // See Javadoc for Arrays.binarySearch(long[], long).
                val candidate = -pos - 2
                if (candidate >= 0 && candidate < mIndex.size) {
                    val entry = mEntries[candidate]
                    if (entry.endTime >= timePosMsec) {
                        return entry.text!!
                    }
                }
            } else if (pos < mIndex.size) {
                return mEntries[pos].text!!
            }
        }
        return ""
    }
}
