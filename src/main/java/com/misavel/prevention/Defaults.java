/*
 * Holder exposing a single shared instance and no members of its own.
 */
package com.misavel.prevention;

public final class Defaults {
    public static final Defaults instance = new Defaults();
}
