/*
 * Value type extending BaseValue whose public @Value fields hold device id, app version numbers,
 * version info and cast subsite.
 */
package ru.valvonex.player.model;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.Value;

public final class AppData extends BaseValue {
    @Value
    public String deviceId;

    @Value
    public int appVersion;

    @Value
    public VersionInfo versionInfo;

    @Value
    public int castSubsite;

    @Value
    public int castAppVersion;

    @Value
    public int baseAppVersion;
}
