/*
 * Common execute for statistics tasks: it runs the subclass's send and returns true when send
 * completes. On any exception it logs the error and returns the network-connected state instead.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.utils.NetworkUtils;

public abstract class BaseStatSendAction implements PersistTask {
    @Value
    public String mKey = String.valueOf(System.nanoTime());

    @Override
    public boolean execute() {
        try {
            send();
            return true;
        } catch (Exception e) {
            L.e(e);
            EventBus inst = EventBus.getInst();
            // With no EventBus instance, a null context is passed to the connectivity check.
            return NetworkUtils.isNetworkConnected(inst != null ? inst.getApplicationContext() : null);
        }
    }

    @Override
    public String getKey() {
        return mKey;
    }

    protected abstract void send() throws Exception;
}
