/*
 * Copies objects and arrays. cloneObject uses the ObjectMap registered for the class, or, when
 * there is none, makes a new instance and copies its fields by reflection. Array fields get new
 * arrays, and other fields share their values with the source. After either path, a clone that
 * implements CustomCloneable has its clone method called with the source. cloneArray builds the
 * new array the same way and passes each element through cloneObject.
 */
package ru.valvonex.mapping;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

import ru.valvonex.mapping.value.ValueMapHolder;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class Copier {

    public static <T> T cloneObject(T object, Class<T> classType) {
        if (object == null) return null;
        // When ValueHelper reports a primitive-wrapper class, the same object is returned and
        // nothing is copied.
        if (ValueHelper.isPrimitiveWrapperClass(classType)) return object;
        T clone;
        ObjectMap map = ValueMapHolder.INSTANCE.getObjectMap(classType);
        if (map == null) {
            clone = copy(object);
        } else {
            clone = (T) map.clone(object);
        }
        // Runs after the map or reflective copy, so the hook sees an already filled clone.
        if (clone instanceof CustomCloneable) {
            ((CustomCloneable)clone).clone(object);
        }
        return clone;
    }

    public static <T> T[] cloneArray(T[] elements, Class<T> classType) {
        if (elements == null) return null;
        T[] clone;
        ObjectMap map = ValueMapHolder.INSTANCE.getObjectMap(classType);
        if (map == null) {
            clone = ArrayUtils.newArray(classType, elements.length);
        } else {
            clone = (T[]) map.createArray(elements.length);
        }
        // Primitives, enums and Strings are stored as they are. For example, a String[] of "a" and
        // "b" yields a new array holding the same two strings.
        boolean clonableClass = !(classType.isPrimitive() || classType.isEnum() || classType.equals(String.class));
        for (int i = 0, length = elements.length; i < length; i++) {
            T element = elements[i];
            if (clonableClass) {
                element = cloneObject(element, classType);
            }
            clone[i] = element;
        }

        return clone;
    }

    @Deprecated
    private static <T> void copy(T target, T source) {
        Assert.assertNotNull(target);
        Assert.assertNotNull(source);
        // The target's runtime class picks the fields, not the static type T.
        final Class c = target.getClass();
        Assert.assertNotNull(c);
        final List<ValueHelper.FieldInfo> fields = Jsoner.getAllFields(c);
        for (ValueHelper.FieldInfo field : fields) {
            try {
                final Class<?> type = field.Field.getType();
                if (type.isArray()) {
                    Object value = field.Field.get(source);
                    // A null array takes the else branch, where cloneArray returns null, so the
                    // target field becomes null.
                    if (value != null && type.getComponentType().isPrimitive()) {
                        // Primitive arrays such as int[] are not Object[], so they are copied as a whole.
                        int length = Array.getLength(value);
                        Object arr = Array.newInstance(type.getComponentType(), length);
                        System.arraycopy(value, 0, arr, 0, length);
                        field.Field.set(target, arr);
                    } else {
                        Object[] arr = cloneArray((Object[]) value, (Class<Object>) type.getComponentType());
                        field.Field.set(target, arr);
                    }
                } else {
                    // Non-array fields copy the reference, so the clone and source share nested
                    // objects.
                    Field reflectField = field.Field;
                    reflectField.set(target, reflectField.get(source));
                }
            } catch (IllegalAccessException e) {
                // Turns the checked exception into an unchecked one that names the field and
                // class.
                throw new RuntimeException("Field " + field.Field.getName() + " in class " + target.getClass().getSimpleName() + " is not accessible", e);
            }
        }
    }

    @Deprecated
    private static <T> T copy(T object) {
        Assert.assertNotNull(object);

        T clone;
        // Creates an instance of the runtime class, which then receives every field.
        clone = (T)(ValueHelper.create(object.getClass()));
        copy(clone, object);

        return clone;
    }

    /**
     * Returns the runtime class of a non-null object, else the fallback, e.g. null with
     * String.class gives String.class.
     */
    public static Class getClass(Object object, Class theClass) {
        return object != null ? object.getClass() : theClass;
    }
}
