/*
 * Empty marker interface with no methods.
 */
package com.misavel.prevention;

public interface Observable2 {}
