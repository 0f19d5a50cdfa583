/*
 * Reads object fields by name through reflection, builds instances from no-argument constructors,
 * creates interface proxies and renders an object's fields as text. Field lookup walks from a
 * class up through its superclasses. For each class it tries a direct getDeclaredField call first,
 * then a reflective call of that same Class method, whose Method object is looked up once and
 * cached in a static field. readField and describeFields build on that lookup, and describeFields
 * gets its field list from getFields, which takes either one class or every class below Object.
 */
package ru.valvonex.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ReflectUtils {

    /**
     * Pairs each of the eight wrapper classes with its primitive class, for example Integer.class
     * with int.class; filled once in the static block below.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE_MAP = new HashMap<>();

    static {
        WRAPPER_TO_PRIMITIVE_MAP.put(Boolean.class, boolean.class);
        WRAPPER_TO_PRIMITIVE_MAP.put(Byte.class, byte.class);
        WRAPPER_TO_PRIMITIVE_MAP.put(Short.class, short.class);
        WRAPPER_TO_PRIMITIVE_MAP.put(Character.class, char.class);
        WRAPPER_TO_PRIMITIVE_MAP.put(Integer.class, int.class);
        WRAPPER_TO_PRIMITIVE_MAP.put(Long.class, long.class);
        WRAPPER_TO_PRIMITIVE_MAP.put(Float.class, float.class);
        WRAPPER_TO_PRIMITIVE_MAP.put(Double.class, double.class);
    }

    @NonNull
    public static Field getField(Class<?> cls, String name) throws NoSuchFieldException {
        // Each loop step searches one class; lookup failures are swallowed so the search moves on
        // to the superclass until it passes the root.
        while (cls != null) {
            try {
                final Field field = getDeclaredField(name, cls);
                if (field != null) {
                    // Made accessible so that private fields can be read by get() in readField.
                    field.setAccessible(true);
                    return field;
                }
            } catch (Throwable ex) {
            }
            cls = cls.getSuperclass();
        }
        // Reached when no class in the chain declares the name, and also when cls is null from the
        // start.
        throw new NoSuchFieldException("Can't find field " + name);
    }

    private static Field getDeclaredField(String name, Class<?> cls) {
        Field field = null;
        try {
            field = cls.getDeclaredField(name);
        } catch (Throwable ex) {
        }
        // The reflective route is tried only when the direct call failed; if it fails too, the
        // error is logged and null is returned, which getField treats as not found.
        if (field == null) {
            try {
                if (sGetDeclaredField == null) {
                    sGetDeclaredField = Class.class.getMethod("getDeclaredField", String.class);
                }
                field = (Field) sGetDeclaredField.invoke(cls, name);
            } catch (Throwable e) {
                Log.e("videohost", "Reflect: can't find field " + name);
            }
        }
        return field;
    }

    private static Method sGetDeclaredField = null;

    private static Field[] getDeclaredFields(Class<?> cls) {
        Field[] fields = null;
        try {
            // Same lazy caching as sGetDeclaredField; if the reflective call fails, the direct
            // getDeclaredFields is used instead, and its own exceptions propagate.
            if (sGetDeclaredFields == null) {
                sGetDeclaredFields = Class.class.getMethod("getDeclaredFields");
            }
            fields = (Field[]) sGetDeclaredFields.invoke(cls);
        } catch (Throwable e) {
            Log.e("videohost", "Reflect: can't find fields for class " + cls);
            fields = cls.getDeclaredFields();
        }
        return fields;
    }

    private static Method sGetDeclaredFields = null;

    /**
     * The search starts at the object's runtime class; a null object gives null without any
     * lookup.
     */
    public static <T> T readField(Object object, String fieldName) {
        return object == null ? null : (T) readField(object, fieldName, object.getClass());
    }

    public static <T> T readField(Object object, String fieldName, Class<?> cls) {
        Object result = null;
        try {
            // Any failure, such as a missing field or an object of the wrong type, turns into
            // null, so null cannot tell an absent field from a field holding null.
            result = getField(cls, fieldName).get(object);
        } catch (Throwable ignored) {
        }
        return (T) result;
    }

    /**
     * Create a new instance of the class using the no-arg constructor. If the constructor is not found, then exception will be thrown.
     *
     * @param clazz Some class.
     * @param <T>   The given type.
     * @return The object of the given type with using the default constructor, without params.
     */
    public static <T> T createReflect(Class<T> clazz) {
        try {
            // Picks a constructor whose parameter list is empty; getDeclaredConstructors includes
            // private constructors too.
            final Constructor<?> constructor = ArrayUtils.find(clazz.getDeclaredConstructors(), declaredConstructor -> ArrayUtils.isEmpty(declaredConstructor.getGenericParameterTypes()));
            if (constructor == null) {
                throw new RuntimeException("There is no empty constructor in " + clazz);
            }
            // Lets a private no-arg constructor be called.
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Not reachable", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Class " + clazz + " cannot be instantiated", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Constructor is not visible", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Exception in empty constructor has throwed", e);
        }
    }

    /**
     * Create empty Reflect stub proxy implementation. So every method will return null.
     *
     * @param clazz The class of interface.
     * @param <T>   The type specified.
     * @return The object which implements the same interface but without implementations.
     */
    public static <T> T createProxyStub(Class<T> clazz) {
        // The handler answers every call with null; for a method with a primitive return type,
        // Proxy then throws NullPointerException because null cannot be unboxed.
        return createProxy(clazz, (proxy, method, args) -> null);
    }

    /**
     * Create reflect proxy for interfaces which was marked with @Keep annotation for all methods.
     *
     * @param clazz   The interface class.
     * @param handler The invocation handler implementation.
     * @param <T>     The interface Type specified.
     * @return The object implements the interface of a given class.
     */
    public static <T> T createProxy(Class<T> clazz, final InvocationHandler handler) {
        try {
            // Proxy accepts only interfaces, so passing a class lands in the catch, where
            // Assert.fail is called and null is returned if it does not throw.
            return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, handler);
        } catch (Exception e) {
            Assert.fail("Can't create Reflect Proxy class. Please make sure you add @Keep annotation for class " + clazz, e);
            return null;
        }
    }

    public static String describeFields(Object object) {
        return describeFields(object, false);
    }

    public static String describeFields(Object object, boolean recursive) {
        if (object == null) return "null";
        final Field[] fields = getFields(object, recursive);
        final StringBuilder sb = new StringBuilder();
        for (Field f : fields) {
            // Static final fields are skipped; other static fields are still listed.
            if (isStaticFinal(f)) continue;
            final Object value = readField(object, f.getName());
            // Each entry is written as name=value;\n, with the value's text passed through
            // StringUtils.left with a limit of 500.
            sb.append(f.getName()).append("=").append(StringUtils.left(StringUtils.tryToString(value), 500)).append(";\n");
        }
        return sb.toString();
    }

    public static Field[] getFields(Object object, boolean recursive) {
        // A null object yields an empty array rather than null.
        return object == null ? new Field[0] : getFields(object.getClass(), recursive);
    }

    private static Field[] getFields(Class<?> cls, boolean recursive) {
        final Field[] result;
        if (recursive) {
            final ArrayList<Field> list = new ArrayList<>();
            addAllFields(list, cls);
            // Recursive mode lists the class's own fields first, then each superclass's fields in
            // turn.
            result = ArrayUtils.toArray(list, Field.class);
        } else {
            // Without recursion only the fields declared by the class itself are returned, not
            // inherited ones.
            result = getDeclaredFields(cls);
        }
        return result;
    }

    private static void addAllFields(Collection<Field> result, Class<?> klass) {
        // Stops before Object, so its fields are never included; a null superclass, as for an
        // interface, also ends the walk.
        if (klass == Object.class || klass == null) return;
        Collections.addAll(result, getDeclaredFields(klass));
        addAllFields(result, klass.getSuperclass());
    }

    public static boolean isStaticFinal(Member member) {
        final int modifiers = member.getModifiers();
        return Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers);
    }

}
