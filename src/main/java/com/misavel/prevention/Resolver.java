/*
 * Contract that maps an array of tag strings to a CommandResult.
 */
package com.misavel.prevention;

public interface Resolver {
    CommandResult resolve(String[] tags);
}
