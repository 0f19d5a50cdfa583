package ru.valvonex.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-tolerant helpers over collections: a null collection counts as empty.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * The element at index, or null when the index is outside the list.
     */
    public static <T> T get(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T find(Collection<T> collection, Checker<T> checker) {
        if (collection != null) {
            for (T item : collection) {
                if (checker.accept(item)) return item;
            }
        }
        return null;
    }

    public static <T> List<T> filter(Collection<T> collection, Checker<T> checker) {
        final List<T> result = new ArrayList<>();
        if (collection != null) {
            for (T item : collection) {
                if (checker.accept(item)) result.add(item);
            }
        }
        return result;
    }

    public static <T> void each(Collection<T> collection, Action<T> action) {
        if (collection != null) {
            for (T item : collection) action.run(item);
        }
    }

    /**
     * The transformed elements, in order.
     */
    public static <T, R> List<R> flatMap(Collection<T> collection, Transform<T, R> transform) {
        final List<R> result = new ArrayList<>();
        if (collection != null) {
            for (T item : collection) result.add(transform.transform(item));
        }
        return result;
    }

    public interface Action<T> {
        void run(T item);
    }
}
