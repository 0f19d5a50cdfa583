/*
 * Lists the app's native libraries; toString gives the base name that the loader maps to file
 * names.
 */
package ru.valvonex.tools.jni;

/**
 * Native libraries, using in application.
 */
public enum NativeLibrary {

    NATIVE_KEYS_LIB("native-keys-lib");

    private final String mLibName;

    NativeLibrary(final String libName) {
        mLibName = libName;
    }

    @Override
    public String toString() {
        return mLibName;
    }
}
