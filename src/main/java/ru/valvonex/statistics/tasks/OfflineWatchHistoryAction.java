/*
 * Persistable task that uploads an array of offline watch-history records with
 * Requester.sendWatchHistoryOffline. execute returns that call's result, or false when it throws.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.models.WatchHistoryOffline;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.persisttask.PersistTask;

public class OfflineWatchHistoryAction implements PersistTask {

    @Value
    public WatchHistoryOffline[] history;
    @Value
    public int appVersion;
    @Value
    public String session;

    @Value
    public String mKey = String.valueOf(System.nanoTime());

    /**
     * Leaves history and session null and appVersion 0; only mKey is set.
     */
    public OfflineWatchHistoryAction() {
    }

    public OfflineWatchHistoryAction(int appVersion, String session, WatchHistoryOffline[] history) {
        this.appVersion = appVersion;
        this.session = session;
        this.history = history;
    }

    @Override
    public boolean execute() {
        // Stays false if the request throws, since the catch only logs.
        boolean result = false;
        try {
            result = Requester.sendWatchHistoryOffline(appVersion, session, history);
        } catch (Exception e) {
            L.e(e);
        }
        return result;
    }

    @Override
    public String getKey() {
        return mKey;
    }
}
