/*
 * Empty interface with no methods, so implementing it only tags a type.
 */
package com.misavel.prevention.mobile_kit;

public interface KfpWhoCallsService {
}
