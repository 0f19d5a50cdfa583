/*
 * Empty base type for stored session state; SessionStateHandler treats MainPreferences values as
 * instances of it.
 */
package com.misavel.prevention;

public class SessionState {
}
