/*
 * Lists two device categories; name() on them gives lowercase strings such as "stb".
 */
package nsk.ads.sdk.library.configurator.enums;

public enum DeviceType {
    mobile,
    stb;
}
