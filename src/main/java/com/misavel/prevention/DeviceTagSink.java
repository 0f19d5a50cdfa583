/*
 * Contract for sending a device tag string and for returning a device tag.
 */
package com.misavel.prevention;

public interface DeviceTagSink {
    void send(String deviceTag);

    String getDeviceTag();
}
