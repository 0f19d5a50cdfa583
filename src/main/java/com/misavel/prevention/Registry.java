/*
 * Holder exposing a shared instance and a shared HashMixer.
 */
package com.misavel.prevention;

public final class Registry {
    public static final Registry instance = new Registry();
    public static final HashMixer hasher = new HashMixer();
}
