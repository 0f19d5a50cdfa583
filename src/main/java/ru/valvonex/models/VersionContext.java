/*
 * Holds WhoAmI and VersionInfo in volatile fields, so a write from one thread is visible to
 * others.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class VersionContext extends BaseValue {
    @Value
    public volatile WhoAmI WhoAmI;
    @Value
    public volatile VersionInfo VersionInfo;
}
