package ru.valvoro.core

/**
 * Each element is wrapped as an already calculated Delayed, so no factory runs later.
 */
val <E : Any> Collection<E>.delayed: DelayedArray<E, E>
    get() {
        return DelayedArray(this.map{ Delayed(it) })
    }

/**
 * A read-only collection whose elements are computed only when iteration reaches them; with a
 * processor, each base value is mapped once, on first read.
 */
class DelayedArray<BaseType, TargetType>(
    list: List<Delayed<BaseType>>,
    processor: ((BaseType) -> TargetType)? = null
) : AbstractCollection<TargetType>() {

    @Suppress("UNCHECKED_CAST")
    private val base: List<Delayed<TargetType>> = if (processor == null) {
        list.map { it as Delayed<TargetType> }
    } else {
        list.map { baseDelayed -> Delayed { processor(baseDelayed.value()) } }
    }

    override val size: Int
        get() = base.size

    override fun iterator(): Iterator<TargetType> = base.asSequence().map { it.value() }.iterator()
}
