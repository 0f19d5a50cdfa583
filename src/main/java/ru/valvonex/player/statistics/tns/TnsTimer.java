/*
 * Runs a repeating task on the given Handler: each run calls the TnsPostDelay callback and then
 * reposts itself 30 seconds later, until stop removes it.
 */
package ru.valvonex.player.statistics.tns;

import android.os.Handler;

import ru.valvonex.statistics.TnsPostDelay;

public class TnsTimer {
    private final TnsPostDelay mTnsPostDelay;
    private final Handler mTnsHandler;

    public TnsTimer(final TnsPostDelay tnsPostDelay, final Handler tnsHandler) {
        mTnsPostDelay = tnsPostDelay;
        mTnsHandler = tnsHandler;
    }

    private final Runnable mScheduledTask = new Runnable() {
        @Override
        public void run() {
            mTnsPostDelay.onPostDelayed();

            mTnsHandler.postDelayed(this, 30000);
        }
    };

    public void start() {
        // Pending runs are removed first, so repeated start calls restart a single 30-second chain
        // instead of stacking parallel ones.
        mTnsHandler.removeCallbacks(mScheduledTask);
        mTnsHandler.post(mScheduledTask);
    }

    public void stop() {
        mTnsHandler.removeCallbacks(mScheduledTask);
    }
}
