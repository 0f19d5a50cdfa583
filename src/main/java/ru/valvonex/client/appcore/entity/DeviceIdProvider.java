/*
 * Empty marker interface that declares no methods and has no shown implementations.
 */
package ru.valvonex.client.appcore.entity;

public interface DeviceIdProvider {
}
