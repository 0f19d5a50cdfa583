/*
 * Supplies stored tasks of a given type, looked up by key.
 */
package ru.valvonex.tools.persisttask;

import java.util.Collection;

public interface PersistTaskStorage {

    Collection<PersistTask> getPersistTasksOfType(String key);

}
