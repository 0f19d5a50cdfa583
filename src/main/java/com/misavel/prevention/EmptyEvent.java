/*
 * Event subtype with no fields and no shared instance.
 */
package com.misavel.prevention;

public final class EmptyEvent extends Event2 {
}
