/*
 * Supplies a platform string through its single method.
 */
package ru.valvonex.mapi;

public interface PlatformProvider {
    String getPlatform();
}
