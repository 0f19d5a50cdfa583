/*
 * Persists each app log entry to the SQLite store as an IviAppLog, using the EventBus application
 * context. Entries are dropped while no EventBus instance exists.
 */
package ru.valvonex.storage.db;

import ru.valvonex.logging.applog.IAppLogger;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.IviAppLog;
import ru.valvonex.tools.EventBus;

public class DatabaseLogger implements IAppLogger {

    @Override
    public void log(AppLog appLog) {
        EventBus inst = EventBus.getInst();
        if(inst != null) {
            DatabaseStorageSqliteImpl.getInstance(inst.getApplicationContext()).insertAppLog(new IviAppLog(appLog));
        }
    }
}
