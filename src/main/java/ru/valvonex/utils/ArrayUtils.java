package ru.valvonex.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Null-tolerant helpers over arrays: a null array counts as empty.
 */
public final class ArrayUtils {

    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean notEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean notEmpty(int[] array) {
        return !isEmpty(array);
    }

    public static int getLength(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int getArrayLength(Object[] array) {
        return getLength(array);
    }

    public static int getArrayLength(byte[] array) {
        return array == null ? 0 : array.length;
    }

    public static int sizeOf(Object[] array) {
        return getLength(array);
    }

    public static boolean inRange(Object[] array, int index) {
        return array != null && index >= 0 && index < array.length;
    }

    /**
     * The element at index, or null when the index is outside the array.
     */
    public static <T> T get(T[] array, int index) {
        return inRange(array, index) ? array[index] : null;
    }

    public static <T> T first(T[] array) {
        return get(array, 0);
    }

    public static <T> T[] newArray(Class<T> type, int length) {
        return (T[]) Array.newInstance(type, length);
    }

    public static <T> T[] emptyArray(Class<T> type) {
        return newArray(type, 0);
    }

    /**
     * An array of count slots, each holding element.
     */
    public static <T> T[] arrayOf(T element, int count) {
        final T[] result = newArray((Class<T>) element.getClass(), count);
        for (int i = 0; i < count; i++) result[i] = element;
        return result;
    }

    public static <T> int indexOf(T[] array, T value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value || (array[i] != null && array[i].equals(value))) return i;
            }
        }
        return -1;
    }

    public static <T> int indexOfAccepted(T[] array, Checker<T> checker) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (checker.accept(array[i])) return i;
            }
        }
        return -1;
    }

    public static <T> T find(T[] array, Checker<T> checker) {
        final int index = indexOfAccepted(array, checker);
        return index < 0 ? null : array[index];
    }

    public static <T> boolean contains(T[] array, Checker<T> checker) {
        return indexOfAccepted(array, checker) >= 0;
    }

    public static <T> boolean any(T[] array, Checker<T> checker) {
        return contains(array, checker);
    }

    /**
     * Whether the array holds value (the same object or an equal one).
     */
    public static boolean containsInstance(Object[] array, Object value) {
        return indexOf(array, value) >= 0;
    }

    /**
     * The elements the checker accepts, in order; null for a null array.
     */
    public static <T> T[] filter(T[] array, Checker<T> checker) {
        if (array == null) return null;
        final List<T> result = new ArrayList<>();
        for (T item : array) {
            if (checker.accept(item)) result.add(item);
        }
        return result.toArray(newArray((Class<T>) array.getClass().getComponentType(), result.size()));
    }

    /**
     * Keeps the first element for each key the transform gives.
     */
    public static <T> T[] filterUnique(T[] array, Transform<T, Object> key) {
        if (array == null) return null;
        final Set<Object> seen = new HashSet<>();
        final List<T> result = new ArrayList<>();
        for (T item : array) {
            if (seen.add(key.transform(item))) result.add(item);
        }
        return result.toArray(newArray((Class<T>) array.getClass().getComponentType(), result.size()));
    }

    /**
     * The value of the element whose key is largest; null for an empty array.
     */
    public static <T, K extends Comparable<K>, R> R findMaxBy(T[] array, Transform<T, K> key, Transform<T, R> value) {
        if (isEmpty(array)) return null;
        T best = array[0];
        K bestKey = key.transform(best);
        for (int i = 1; i < array.length; i++) {
            final K k = key.transform(array[i]);
            if (k != null && (bestKey == null || k.compareTo(bestKey) > 0)) {
                best = array[i];
                bestKey = k;
            }
        }
        return value.transform(best);
    }

    /**
     * Same length and each pair compares as 0.
     */
    public static <T> boolean isEqual(T[] first, T[] second, Comparator<T> comparator) {
        if (first == second) return true;
        if (first == null || second == null || first.length != second.length) return false;
        for (int i = 0; i < first.length; i++) {
            final T a = first[i];
            final T b = second[i];
            if (a == b) continue;
            if (a == null || b == null || comparator.compare(a, b) != 0) return false;
        }
        return true;
    }

    /**
     * first followed by second; a null side gives the other one.
     */
    public static <T> T[] concat(T[] first, T[] second) {
        if (first == null) return second;
        if (second == null) return first;
        final T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), first.length + second.length);
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * head followed by array.
     */
    public static <T> T[] concatToHead(T[] array, T[] head) {
        return concat(head, array);
    }

    /**
     * A copy without the elements equal to element.
     */
    public static <T> T[] removeElement(T[] array, T element) {
        return filter(array, item -> !(item == element || (item != null && item.equals(element))));
    }

    public static <T> List<T> asModifiableList(T[] array) {
        final List<T> result = new ArrayList<>();
        if (array != null) {
            for (T item : array) result.add(item);
        }
        return result;
    }

    public static <T> T[] toArray(Collection<? extends T> collection, Class<T> type) {
        if (collection == null) return null;
        return collection.toArray(newArray(type, collection.size()));
    }

    /**
     * The array's element class is the first element's class; null for a null or empty collection.
     */
    public static <T> T[] toArray(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) return null;
        return collection.toArray(newArray((Class<T>) collection.iterator().next().getClass(), collection.size()));
    }

    public static int[] toPrimitive(Collection<Integer> values) {
        if (values == null) return null;
        final int[] result = new int[values.size()];
        int i = 0;
        for (Integer value : values) result[i++] = value == null ? 0 : value;
        return result;
    }
}
