/*
 * Exposes a list of Delayed values as a read-only collection whose elements are computed only
 * during iteration. With a processor, each element becomes a new Delayed that reads its source
 * value, converts it on first access and caches the result. Without a processor, the source
 * Delayed objects are reused directly. Every mutating operation throws
 * UnsupportedOperationException.
 */
package ru.valvoro.tvis.extensions

import java.util.function.Predicate

class DelayedArray<BaseType, TargetType>(
    list: ArrayList<Delayed<BaseType>>,
    processor: ((BaseType) -> TargetType)?
) : MutableCollection<TargetType> {

    private val base: ArrayList<Delayed<TargetType>>

    init {
        // The cast is unchecked because of type erasure, so element types are not verified here; a
        // mismatch shows up only when a value is used.
        base = if (processor == null) {
            ArrayList<Delayed<TargetType>>().apply {
                list.forEach {
                    @Suppress("UNCHECKED_CAST")
                    (it as? Delayed<TargetType>)?.let { delayed -> add(delayed) }
                }
            }
        } else {
            // Capacity matches the input. Each wrapper only captures its source Delayed, so
            // neither the source factory nor the processor runs until that element is read.
            ArrayList<Delayed<TargetType>>(list.size).apply {
                list.forEach { baseDelayed ->
                    add(Delayed(processor@{ processor(baseDelayed.value()) }))
                }
            }
        }
    }

    override val size: Int
        get() = base.size

    override fun contains(element: TargetType): Boolean = false

    override fun containsAll(elements: Collection<TargetType>): Boolean = false

    override fun isEmpty(): Boolean = base.isEmpty()

    /**
     * Each call returns a fresh iterator starting at index zero over the shared wrappers, so
     * values computed on an earlier pass are reused rather than recomputed.
     */
    override fun iterator(): MutableIterator<TargetType> = SdkIterator()

    override fun add(element: TargetType): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun addAll(elements: Collection<TargetType>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun remove(element: TargetType): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun removeAll(elements: Collection<TargetType>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun removeIf(filter: Predicate<in TargetType>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun retainAll(elements: Collection<TargetType>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    private inner class SdkIterator : MutableIterator<TargetType> {
        private var currentIndex = 0
        override fun hasNext(): Boolean = currentIndex < base.size

        override fun next(): TargetType {
            // The index is advanced before reading, so currentIndex always points at the next
            // element to return.
            val index = currentIndex.also { currentIndex += 1 }
            return base[index].value()
        }

        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }

    }
}
