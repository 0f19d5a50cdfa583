/*
 * Holder exposing a single shared instance and no members of its own.
 */
package com.misavel.prevention;

public final class Scheduler {
    public static final Scheduler instance = new Scheduler();
}
