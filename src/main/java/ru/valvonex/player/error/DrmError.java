/*
 * Marker interface shared by DRM error classes; it declares no methods.
 */
package ru.valvonex.player.error;

public interface DrmError {
}
