/*
 * Marker event subtype with no fields.
 */
package com.misavel.prevention;

public final class ErrorMarker extends Event2 {
}
