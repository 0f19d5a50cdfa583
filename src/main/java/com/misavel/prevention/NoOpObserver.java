/*
 * Empty Observer2 implementation; Observer2 declares no methods to implement.
 */
package com.misavel.prevention;

public final class NoOpObserver implements Observer2 {
}
