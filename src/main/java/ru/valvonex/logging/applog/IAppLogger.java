/*
 * Single-method sink that AppLogger forwards enabled log records to.
 */
package ru.valvonex.logging.applog;

import ru.valvonex.models.AppLog;

public interface IAppLogger {
    void log(final AppLog appLog);
}
