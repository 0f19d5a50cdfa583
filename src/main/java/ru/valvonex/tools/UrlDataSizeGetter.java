package ru.valvonex.tools;

import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Class for getting size of data on URL
 */
@SuppressWarnings("unused")
public class UrlDataSizeGetter {
    /**
     * Gets size of the data on a worker thread and passes it to the listener.
     */
    public static void getSize(String url, OnSizeListener onSizeListener) {
        // The listener is called on a pool thread, never on the caller's thread, and
        // onSizeListener must not be null.
        ThreadUtils.getUnboundWorkerPool().submit(() -> onSizeListener.onSize(NetworkUtils.getSize(url)));
    }

    public interface OnSizeListener {
        void onSize(long size);
    }
}
