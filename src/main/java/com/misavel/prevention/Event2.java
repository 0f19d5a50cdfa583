/*
 * Empty abstract base for all event classes that handleEvent methods receive.
 */
package com.misavel.prevention;

public abstract class Event2 {}
