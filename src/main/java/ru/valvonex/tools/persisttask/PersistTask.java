/*
 * A keyed unit of work; execute returns true on success.
 */
package ru.valvonex.tools.persisttask;

public interface PersistTask {
    String getKey();
    boolean execute();
}
