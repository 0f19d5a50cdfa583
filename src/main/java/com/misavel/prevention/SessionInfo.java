/*
 * Read-only session description: id, timestamp, region, app id, tags, token, device id and label.
 */
package com.misavel.prevention;

import java.util.ArrayList;

public interface SessionInfo {
    long getId();

    long getTimestamp();

    String getRegion();

    String getAppId();

    ArrayList getTags();

    String getToken();

    String getDeviceId();

    String getLabel();
}
