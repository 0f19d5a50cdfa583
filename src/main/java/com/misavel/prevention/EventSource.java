/*
 * Names an event source and supplies its AdvertisingIdSource.
 */
package com.misavel.prevention;

public interface EventSource {
    String getSourceName();

    AdvertisingIdSource getProvider();
}
