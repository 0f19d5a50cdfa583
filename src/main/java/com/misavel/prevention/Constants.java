/*
 * Holder exposing a single shared instance and no members of its own.
 */
package com.misavel.prevention;

public final class Constants {
    public static final Constants instance = new Constants();
}
