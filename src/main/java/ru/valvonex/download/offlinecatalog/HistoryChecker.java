/*
 * History lookup by content id whose result, a watch time with a timestamp, goes to a Listener
 * callback.
 */
package ru.valvonex.download.offlinecatalog;

import ru.valvonex.models.content.VideoWatchtime;

public interface HistoryChecker {

    public static interface Listener {
        public void updated(VideoWatchtime watchtime, long timestamp);
    }

    public void checkHistory(int contentId, Listener listener);
}
