/*
 * Holds segment bytes by id for one-time pickup: getData removes what it returns, so a second call
 * gets null, and putData replaces any earlier entry.
 */
package com.dorsaren.core.webview

import okio.BufferedSource

class SegmentsStorage {

    private val data = mutableMapOf<String, BufferedSource>()

    @Synchronized
    fun putData(segmentId: String, buffer: BufferedSource) {
        data[segmentId] = buffer
    }

    @Synchronized
    fun getData(segmentId: String): BufferedSource? {
        return data.remove(segmentId)
    }

    @Synchronized
    fun remove(segmentId: String) {
        data.remove(segmentId)
    }

    @Synchronized
    fun clear() {
        data.clear()
    }
}
