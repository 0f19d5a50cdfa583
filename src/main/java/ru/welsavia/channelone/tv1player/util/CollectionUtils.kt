/*
 * Builds a thread-safe queue of non-empty URLs, with main first and the additional ones after it
 * in shuffled order; null or empty entries are dropped, and a null list adds nothing.
 */
package ru.welsavia.channelone.tv1player.util

import java.util.concurrent.ConcurrentLinkedQueue

object CollectionUtils {

    fun createValidQueue(main: String?, additional: List<String?>?): ConcurrentLinkedQueue<String> {
        val resultQueue = ConcurrentLinkedQueue<String>()
        if (!main.isNullOrEmpty()) {
            resultQueue.add(main)
        }

        //All urls except main show in random order
        additional?.shuffled()?.forEach {
            if (!it.isNullOrEmpty()) {
                resultQueue.add(it)
            }
        }
        return resultQueue
    }
}
