package ru.valvoro.tvis

import kotlinx.coroutines.Deferred

/* Возвращает первый элемент, для которого предикат ложен. Если предикат истинен,
 * ищет среди оставшихся элементов и, если там ничего не найдено, возвращает текущий.
 * Возвращает null, если итератор пуст или текущий результат равен null.
 */
internal suspend fun <T : Any> single(iterator: Iterator<Deferred<T?>>, predicate: suspend (T) -> Boolean): T? {
    // A null await ends the search even if elements remain, and each element matching the
    // predicate adds one recursion level.
    return iterator.takeIf(Iterator<Deferred<T?>>::hasNext)
            ?.next()
            ?.await()
            ?.let { if (!predicate(it)) it else single(iterator, predicate) ?: it }
}
