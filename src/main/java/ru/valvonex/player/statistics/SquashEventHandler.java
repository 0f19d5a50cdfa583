/*
 * Callback that squashBufEvents notifies each time two queued events merge.
 */
package ru.valvonex.player.statistics;

public interface SquashEventHandler {
    void onSquash(DelayedFilterStatistics.PendingEvent actual, DelayedFilterStatistics.PendingEvent discarded);
}
